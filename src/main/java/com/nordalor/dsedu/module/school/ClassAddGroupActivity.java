/*
 * Hosts ClassGroupAddFragment for choosing members to add to a class group, under a fixed
 * back-button title. show carries a jump id and a team id as extras, and initData copies both into
 * the fragment's arguments under the same keys.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.ClassGroupAddFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class ClassAddGroupActivity extends BaseNavigationActivity {

    private int mTeamId;

    public static void show(Context mContext, int jumpId, int teamId) {
        // A null context makes show a no-op instead of throwing.
        if (mContext == null) return;
        Intent intent = new Intent(mContext, ClassAddGroupActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("teamId", teamId);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }


    @Override
    public void initData() {
        super.initData();

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0
                , getString(R.string.please_select_the_group_member), R.color.navigate_tabitem_text);

        Intent intent = getIntent();
        // The action bar is already set, so a missing intent leaves a titled screen with no
        // fragment.
        if(intent == null) { return; }
        ClassGroupAddFragment mFragment = new ClassGroupAddFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("key_jump_id", intent.getIntExtra("key_jump_id", 0));
        // Absent extras default to 0, both in the field and in the fragment arguments.
        mTeamId = intent.getIntExtra("teamId", 0);
        mBundle.putInt("teamId", mTeamId);
        mFragment.setArguments(mBundle);
        replaceFragment(R.id.rootContents, mFragment);
    }
}
