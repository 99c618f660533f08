/*
 * Opens a learning record screen for one user and forwards a jump id and a user id from the caller
 * to the record fragment. show writes both ids as intent extras. initData copies them into
 * fragment arguments under the same keys and places the fragment in the root container.
 */
package com.nordalor.dsedu.module.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.record.fragment.UserLearningRecordFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class UserLearningRecordActivity extends BaseNavigationActivity {
    /**
     * 打开统计界面
     */
    public static void show(Context context, int jumpId, long userId){
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, UserLearningRecordActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("key_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        // The title bar is set up before the intent check, so it appears even when no fragment
        // follows.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,getString(R.string.credit_details_statisitcs_tab), R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        // When the intent is absent, the activity stays open showing only the title bar. Missing
        // extras default to 0 here, not -1 as on the credit and instructor screens.
        if (intent != null){
            UserLearningRecordFragment frg = new UserLearningRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_jump_id", intent.getIntExtra("key_jump_id", 0));
            bundle.putLong("key_user_id", intent.getLongExtra("key_user_id", 0));
            frg.setArguments(bundle);
            replaceFragment(R.id.rootContents, frg);
        }

    }
}
