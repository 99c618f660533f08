/*
 * Shows an AgentRebateFragment for either the agent's own total income or a team member's income,
 * copying the launch extras into the fragment's arguments. The title starts as the general
 * breakdown title and is swapped for another one when the jump type is 2. The two show overloads
 * set different extras, so the fragment receives default values for the extras that were not set.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.mvp.ui.fragment.AgentRebateFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class IncomeBreakdownActivity extends SubjectActivity {
    /**
     * Keys shared by the intent extras and the fragment arguments.
     */
    public static final String KEY_AREA_MONET = "key_area_monet";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_USER_HEADURL = "key_user_headUrl";
    private ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_breakdown);
        mActionBarView = getActionBarView();
        String actionBarTitle = getString(R.string.agent_income_breakdown_two);
        // The title is set here so the bar has text even without an intent, then set again below
        // once the jump type is known.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, actionBarTitle, R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if (intent != null) {
            AgentRebateFragment agentRebateFragment = new AgentRebateFragment();
            Bundle bundle = new Bundle();
            // The default of 1 applies to the team-member overload, which sets no KEY_JUMP_TYPE.
            int jumpType = intent.getIntExtra("KEY_JUMP_TYPE", 1);
            bundle.putInt("KEY_JUMP_TYPE", jumpType);
            // Missing numbers read as 0 and missing strings as null; the agent overload sets no
            // name or head URL, and the member overload sets no amount.
            bundle.putFloat(KEY_AREA_MONET, intent.getFloatExtra(KEY_AREA_MONET, 0));
            bundle.putLong("key_jump_id", intent.getLongExtra("key_jump_id", 0));
            bundle.putString(KEY_USER_NAME, intent.getStringExtra(KEY_USER_NAME));
            bundle.putString(KEY_USER_HEADURL, intent.getStringExtra(KEY_USER_HEADURL));
            agentRebateFragment.setArguments(bundle);
            replaceFragment(R.id.rootContents, agentRebateFragment);
            // For example, show(ctx, 2, amount) switches the title to
            // agent_income_breakdown_three, while the member overload (type defaults to 1) keeps
            // agent_income_breakdown_two.
            if (jumpType == 2) {
                actionBarTitle = getString(R.string.agent_income_breakdown_three);
            }
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, actionBarTitle, R.color.navigate_tabitem_text);
        }
    }

    /**
     * 代理商总收益
     */
    public static void show(Context context, int areaType, float areaMoneNet) {
        if (context == null) return;
        Intent intent = new Intent(context, IncomeBreakdownActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", areaType);
        // key_jump_id carries the signed-in user's id here and the given member id in the other
        // overload.
        intent.putExtra("key_jump_id", AccountUtils.getUserId());
        intent.putExtra(KEY_AREA_MONET, areaMoneNet);
        context.startActivity(intent);
    }

    /**
     * 团队成员总收益
     */
    public static void show(Context context, long userId, String mUserName, String mHeadUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, IncomeBreakdownActivity.class);
        intent.putExtra("key_jump_id", userId);
        intent.putExtra(KEY_USER_NAME, mUserName);
        intent.putExtra(KEY_USER_HEADURL, mHeadUrl);
        // NEW_TASK allows starting this screen from a Context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int position, Bundle args) {
        // Only id 1020 is handled, and it behaves like the back key.
        if (id == 1020) {
            this.onBackPressed();
        }
    }
}
