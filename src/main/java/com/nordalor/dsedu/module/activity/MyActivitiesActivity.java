/*
 * Shows the user's activity-management list in a MyActivitiesFragment with a back-button bar. A
 * floating button opens an applet management page through AppletsUtil.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.MyActivitiesFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 活动管理
 */
public class MyActivitiesActivity extends BaseNavigationActivity implements View.OnClickListener {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyActivitiesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the activity_school_class layout, which must contain both rootContents and
        // view_fab_diary.
        return R.layout.activity_school_class;
    }

    @Override
    public void initView() {
        super.initView();
        FloatingActionButton view_fab_diary = findViewById(R.id.view_fab_diary);
        // Tints the button icon with the color_common_fab_style state list and routes clicks to
        // onClick below.
        view_fab_diary.setSupportImageTintList(getResources().getColorStateList(R.color.color_common_fab_style));
        view_fab_diary.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,0, "活动管理", R.color.item_text22);


        MyActivitiesFragment fragment = new MyActivitiesFragment();
        Bundle bundle = new Bundle();
        replaceFragment(R.id.rootContents, fragment);
    }

    @Override
    public void onClick(View v) {
        // Only the floating button is handled; it opens the applet page at path
        // pages/activityManagement/index.
        if(v.getId() == R.id.view_fab_diary){
            AppletsUtil.jumpAppletActivity(this, "pages/activityManagement/index");
        }
    }
}
