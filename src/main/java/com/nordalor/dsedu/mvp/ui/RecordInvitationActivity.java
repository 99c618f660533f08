/*
 * Shows the invitation history as two pager tabs, registered invitees and paying invitees, with
 * titles from a string array.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.mvp.ui.fragment.InvitationRegistrationFragment;
import com.nordalor.dsedu.mvp.ui.fragment.InvitationUserPayedFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 */
public class RecordInvitationActivity extends BasePagerActivity {
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, RecordInvitationActivity.class));
    }

    @Override
    public void initData() {
        // The title bar and background are styled after the base setup, which presumably creates
        // mActionBarView and mView_base_root; each is null-checked.
        super.initData();
        if (mActionBarView != null) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_record_invitaton_title), R.color.navigate_tabitem_text);
        }
        if (mView_base_root != null) {
            mView_base_root.setBackgroundResource(R.color.item_text36);
        }
    }

    @Override
    protected List<Fragment> getFragments() {
        // Order must match record_invitation_items: registration first, paid users second.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new InvitationRegistrationFragment());
        fragments.add(new InvitationUserPayedFragment());
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.record_invitation_items);
    }
}
