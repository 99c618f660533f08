/*
 * Opens a screen for adding a bank card, where the shared navigation layout hosts a
 * BankCardAddFragment under an action bar with a title and a back button.
 */
package com.nordalor.dsedu.module.agent;

import android.app.Activity;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.agent.fragment.BankCardAddFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 类描述 ：银行卡添加
 */
public class BankCardAddActivity extends BaseNavigationActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    /**
     * A null activity makes this a no-op. Otherwise the screen starts for a result under request
     * code 273, which the calling activity can match when the result comes back.
     */
    public static void show(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BankCardAddActivity.class);
        activity.startActivityForResult(intent, 273);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "添加银行卡",
                R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new BankCardAddFragment());
    }

}
