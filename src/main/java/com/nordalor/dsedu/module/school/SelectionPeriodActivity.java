/*
 * Hosts the period selection screen: show puts the given id into the intent, and initData titles
 * the bar and places a SelectPeriodFragment in the root container with that id in its arguments.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.SelectPeriodFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * @name: SelectionPeriodActivity
 * @description: 选择学段页面
 */
public class SelectionPeriodActivity extends BaseNavigationActivity {

    public static void show(Context context, int id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SelectionPeriodActivity.class);
        intent.putExtra("key_jump_id", id);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.school_select_period), R.color.navigate_tabitem_text);

        Bundle bundle = new Bundle();
        // The id from show is copied into the fragment's arguments under the same key; if the
        // extra is absent, the fragment gets 0.
        bundle.putInt("key_jump_id", getIntent().getIntExtra("key_jump_id", 0));

        SelectPeriodFragment showCaseFragment = new SelectPeriodFragment();
        showCaseFragment.setArguments(bundle);

        replaceFragment(R.id.rootContents, showCaseFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
