/*
 * Activity base whose action bar callback calls onBackPressed for action id 1020 and ignores every
 * other id; subclasses fill mActionBarView.
 */
package com.nordalor.dsedu.mvp.base;

import android.os.Bundle;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class BackActivity extends SubjectActivity {

    protected ActionBarView mActionBarView;

    @Override
    protected void onActionBarClicked(int actionId, int button, Bundle viewState) {
        // 1020: 返回按钮
        if(actionId == 1020){
            onBackPressed();
        }
     }
}
