/*
 * Opens the member income list. show stores a long id and an int type in the intent. initData
 * copies both into the arguments of a list fragment hosted in rootContents. The two keys differ in
 * case ("key_jump_id" and "KEY_JUMP_TYPE"), and every read must use the exact same spelling.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.agent.fragment.AgentMemberIncomeListFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class AgentMemberIncomeListActivity extends BaseNavigationActivity {

    /**
     * jumpId is a long, so it must be read back with getLongExtra. An int read of a long extra
     * would return the default instead.
     */
    public static void show(Context context, long jumpId,int jumpType) {
        if (context == null) return;
        Intent intent = new Intent(context, AgentMemberIncomeListActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_member_income_bar_title),
                R.color.navigate_tabitem_text);


        Intent intent = getIntent();
        if (intent != null) {
            AgentMemberIncomeListFragment fragment = new AgentMemberIncomeListFragment();
            Bundle bundle = new Bundle();
            // Missing extras default to 0L and 0, so the fragment always receives both keys, even
            // when the activity is started without them.
            bundle.putLong("key_jump_id", intent.getLongExtra("key_jump_id",0L));
            bundle.putInt("KEY_JUMP_TYPE", intent.getIntExtra("KEY_JUMP_TYPE",0));
            fragment.setArguments(bundle);
            replaceFragment(R.id.rootContents, fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
