/*
 * Hosts the school list screen: show starts it, and initData titles the navigation bar and places
 * a SchoolChoiceFragment in the root container, passing on the key_jump_id extra.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.SchoolChoiceFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * @name: SchoolChoiceActivity
 * @description: 学校列表
 */
public class SchoolChoiceActivity extends BaseNavigationActivity {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SchoolChoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.my_school_list_bar_title), R.color.navigate_tabitem_text);

        SchoolChoiceFragment showCaseFragment = new SchoolChoiceFragment();
        Bundle bundle = new Bundle();
        // show puts no key_jump_id extra, so when the screen is launched through it the fragment
        // receives the default 0; only a caller that sets the extra itself passes another id.
        bundle.putInt("key_jump_id", getIntent().getIntExtra("key_jump_id", 0));

        showCaseFragment.setArguments(bundle);

        replaceFragment(R.id.rootContents, showCaseFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

}
