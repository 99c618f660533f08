/*
 * Displays one user's sign-up details by passing a UserActivityItem from the launching intent to
 * an ActivitiesUserInfoFragment under the same key, KEY_ACTIVITY_SERIALIZABLE.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.module.activity.fragment.ActivitiesUserInfoFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 用户信息
 */
public class ActivitiesUserInfoActivity extends BaseNavigationActivity {

    public static void show(Context context , UserActivityItem activityItem) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivitiesUserInfoActivity.class);
        // initData reads this extra back with getSerializableExtra.
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", activityItem);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,0, "用户信息", R.color.item_text22);

        ActivitiesUserInfoFragment fragment = new ActivitiesUserInfoFragment();
        Bundle bundle = new Bundle();
        if(getIntent() !=null){
            // The value is copied without a check, so the fragment gets null when the extra is
            // absent.
            bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE" , getIntent().getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE"));
        }

        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
