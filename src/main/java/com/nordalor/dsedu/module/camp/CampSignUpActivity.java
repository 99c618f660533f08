/*
 * Hosts the sign-up list screen. show starts it with a camp id as an extra. initData then sets a
 * back-button title bar, copies that id into the arguments of a new CampSignUpFragment and places
 * the fragment in the rootContents container.
 */
package com.nordalor.dsedu.module.camp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.camp.fragment.CampSignUpFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 报名列表
 */
public class CampSignUpActivity extends BaseNavigationActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    /**
     * 带id参数的
     * @param c
     * @param id
     */
    public static void show(Context c, int id) {
        if (c == null) {
            return;
        }

        Intent intent = new Intent(c, CampSignUpActivity.class);
        intent.putExtra("key_jump_id", id);
        c.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "报名列表", R.color.navigate_tabitem_text);

        if (getIntent() == null) {
            return;
        }

        // A missing extra yields 0, and 0 is still passed on to the fragment. The key must match
        // the one show writes and the one the fragment reads.
        int id = getIntent().getIntExtra("key_jump_id", 0);

        Bundle arguments = new Bundle();
        arguments.putInt("key_jump_id", id);
        CampSignUpFragment campSignUpFragment = new CampSignUpFragment();
        campSignUpFragment.setArguments(arguments);
        replaceFragment(R.id.rootContents, campSignUpFragment);
    }
}
