/*
 * Opens the sign-in code screen. show carries an int jump id in the intent, and initData copies it
 * into the arguments of an ActivitiesSignInFragment placed in the root container.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.ActivitiesSignInFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 活动签到
 */
public class ActivitiesSignInActivity extends BaseNavigationActivity {

    public static void show(Context context, int jumpId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivitiesSignInActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,0, "签到码", R.color.item_text22);

        ActivitiesSignInFragment fragment = new ActivitiesSignInFragment();
        Bundle bundle = new Bundle();
        if(getIntent() !=null){
            // A missing extra becomes 0; with no intent at all, the key is left out of the bundle.
            bundle.putInt("key_jump_id" , getIntent().getIntExtra("key_jump_id",0));
        }

        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
