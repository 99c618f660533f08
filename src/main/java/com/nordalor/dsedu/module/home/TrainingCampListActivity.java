/*
 * Opens a screen that holds one list fragment inside the shared navigation layout and titles its
 * action bar from a jump type carried in the launch intent. show() puts the type into the intent
 * extras. initData() reads it back, picks the title and passes the same value to the fragment's
 * arguments before placing the fragment in the root container.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.home.fragment.TrainingCampListFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 训练营列表界面
 */
public class TrainingCampListActivity extends BaseNavigationActivity {

    public static void show(Context context, int jumpType) {
        Intent intent = new Intent(context, TrainingCampListActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        // The new-task flag lets show() be called with a context that is not an activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The bar is set up with an empty title first, so it is still configured when the intent
        // is null or the jump type is neither 3 nor 4.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "", R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        TrainingCampListFragment fragment = new TrainingCampListFragment();
        Bundle bundle = new Bundle();
        // A missing extra reads as 0, which keeps the empty title.
        int jumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        // 根据跳转类型设置标题
        if (jumpType == 3) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.home_tab_instructor_class_title),
                    R.color.navigate_tabitem_text);
        } else if (jumpType == 4) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.home_tab_training_welfare_title),
                    R.color.navigate_tabitem_text);
        }
        // The fragment gets the value under the same key, so it sees exactly what show() was
        // given.
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
