/*
 * Shows a class group through ClassGroupFragment and offers a right-hand action that opens
 * ClassAddGroupActivity for adding members. show packs the jump id, team id, identity type, bar
 * title and class title into the intent. initData reads them back, sets the bar title and forwards
 * the ids and identity type to the fragment. The click handler relies on mCid and mTeamId, which
 * only initData fills in.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.ClassGroupFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class ClassGroupActivity extends BaseNavigationActivity {

    private String mClassTitle;

    private int mCid, mTeamId;

    public static void show(Context mContext, int jumpId, String title
            , int teamId, String classTitle, int identityType) {
        if(mContext == null) { return; }
        Intent intent = new Intent(mContext, ClassGroupActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("teamId", teamId);
        intent.putExtra("identityType", identityType);
        intent.putExtra("key_jump_title", title);
        intent.putExtra("classTitle", classTitle);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    protected void onActionBarClicked(final int layoutId, final int eventType, final Bundle eventArgs) {
        super.onActionBarClicked(layoutId, eventType, eventArgs);
        switch (layoutId) {
            // right text button: add group members
            case 1019 :
                // Before initData has read the intent, both ids are still 0 and are passed on as
                // such.
                ClassAddGroupActivity.show(ClassGroupActivity.this, mCid, mTeamId);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // This first setup with an empty title leaves a usable back bar even when the intent is
        // missing and the method returns below.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0
                , "", R.color.navigate_tabitem_text);

        Intent intent = getIntent();
        if(intent == null) { return; }
        String title = intent.getStringExtra("key_jump_title");
        mClassTitle = intent.getStringExtra("classTitle");
        if(TextUtils.isEmpty(title)) {
            title = "";
        }
        // Re-initialises the bar as TYPE_SAVE so it carries the add-member text button alongside
        // the title taken from the intent.
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0
                , title, R.color.navigate_tabitem_text
                , getString(R.string.my_class_group_add_message));

        ClassGroupFragment mFragment = new ClassGroupFragment();
        Bundle mBundle = new Bundle();
        mCid = intent.getIntExtra("key_jump_id", 0);
        mTeamId = intent.getIntExtra("teamId", 0);
        mBundle.putInt("key_jump_id", mCid);
        mBundle.putInt("teamId", mTeamId);
        mBundle.putInt("identityType", intent.getIntExtra("identityType", 0));
        mFragment.setArguments(mBundle);
        replaceFragment(R.id.rootContents, mFragment);
    }

    public String getBarTitle() {
        // Returns the classTitle extra, not the bar title, and is null when that extra was not
        // supplied.
        return mClassTitle;
    }
}
