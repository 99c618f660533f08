/*
 * Opens a member's income detail screen. show puts the AgentMemberItem into the intent as a
 * serializable extra. initData copies that extra, under the same key, into the arguments of a
 * detail fragment and places it in rootContents of the shared navigation layout. The key string in
 * show and the key in initData must stay identical.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AgentMemberItem;
import com.nordalor.dsedu.module.agent.fragment.AgentMemberIncomeDetailsFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class AgentMemberIncomeDetailsActivity extends BaseNavigationActivity {

    public static void show(Context context, AgentMemberItem memberItem) {
        if (context == null) return;
        Intent intent = new Intent(context, AgentMemberIncomeDetailsActivity.class);
        // A null memberItem is still stored, so the fragment then receives null under this key.
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", memberItem);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_member_income_detail_bar_title),
                R.color.navigate_tabitem_text);

        Intent intent = getIntent();
        // With no intent, no fragment is added and only the action bar is shown.
        if (intent != null) {
            AgentMemberIncomeDetailsFragment fragment = new AgentMemberIncomeDetailsFragment();
            Bundle bundle = new Bundle();
            // The value is passed through as it is, with no cast, so the fragment gets the same
            // serializable item that show stored.
            bundle.putSerializable(
                    "KEY_ACTIVITY_SERIALIZABLE",
                    intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE"));
            fragment.setArguments(bundle);
            replaceFragment(R.id.rootContents, fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
