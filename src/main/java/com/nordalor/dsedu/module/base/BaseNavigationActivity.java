/*
 * Activity base that sets the layout from getLayoutId and then runs setup in a fixed order. It
 * stores the action bar view, initializes views and data, and then passes the launch intent to
 * parsingIntent. Intents that arrive later through onNewIntent go to parsingIntent as well.
 */
package com.nordalor.dsedu.module.base;

import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.mvp.base.BackActivity;

public abstract class BaseNavigationActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Stored after setContentView so the action bar view can be found in the inflated layout.
        mActionBarView = getActionBarView();
        initView();
        initData();
        // Called after initData, so intent values read here are not yet available inside initData.
        parsingIntent(getIntent());
    }

    /**
     * 获取布局layoutId
     *
     * @return
     */
    protected abstract int getLayoutId();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the new intent is parsed again; views and data are not rebuilt.
        parsingIntent(intent);
    }

    /**
     * 接收传递值，根据值进行显示
     *
     * @param intent
     */
    protected void parsingIntent(Intent intent) {
    }
}
