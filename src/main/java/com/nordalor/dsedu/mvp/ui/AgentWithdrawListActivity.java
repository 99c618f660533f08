/*
 * Hosts an AgentWithdrawalListFragment under a titled action bar and passes it the type_event int
 * that show() puts in the intent. A non-positive type closes the screen before the fragment is
 * added. When the intent itself is null, the fragment is added with no arguments.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.mvp.ui.fragment.AgentWithdrawalListFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class AgentWithdrawListActivity extends SubjectActivity {

    private ActionBarView mActionBarView;
    private int mValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_withdraw_list);

        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.withdraw_list),
                R.color.navigate_tabitem_text,
                R.drawable.ic_wdrk);

        AgentWithdrawalListFragment fragment = new AgentWithdrawalListFragment();
        Intent intent = getIntent();
        if (intent != null){
            // getIntExtra defaults to 0, so a launch without the extra counts as invalid. Launches
            // such as show(context, 0) or show(context, -1) finish immediately.
            int type = intent.getIntExtra("type_event", 0);
            if (type <= 0){
                finish();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type_event", type);
            fragment.setArguments(bundle);
        }

        // rootContents is assumed to be the container in activity_agent_withdraw_list.
        replaceFragment(R.id.rootContents, fragment);
    }

    public static void show(Context context, int type){
        if (context == null){
            return;
        }

        Intent intent = new Intent(context, AgentWithdrawListActivity.class);
        intent.putExtra("type_event", type);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int viewId, int clickPosition, Bundle menuBundle) {
        // Only view id 1020 is handled, and it acts as back.
        if (viewId == 1020){
            onBackPressed();
        }
    }
}
