/*
 * Opens a list of advisers for the numeric type passed to show. It sets the action bar title from
 * that type and hosts AdvisoryTypeListFragment in the rootContents container. show puts the type
 * into the Intent under KEY_JUMP_TYPE, and initData reads it back and forwards it under the same
 * key. The fragment reads it with the same literal.
 */
package com.nordalor.dsedu.module.advisory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.advisory.fragment.AdvisoryTypeListFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class AdvisoryTypeListActivity extends BaseNavigationActivity {

    private static final String KEY_JUMP_TYPE = "KEY_JUMP_TYPE";

    public static void show(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AdvisoryTypeListActivity.class);
        intent.putExtra(KEY_JUMP_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }


    @Override
    public void initData() {
        super.initData();
        // Sets a back-only bar with an empty title first, so the bar is set up even when there is
        // no Intent or the type is neither 1 nor 2.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "", R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra falls back to type 1, the same default the fragment uses.
        int jumpType = intent.getIntExtra(KEY_JUMP_TYPE, 1);
        switch (jumpType) {
            case 1:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "家庭咨询师", R.color.navigate_tabitem_text);
                break;
            case 2:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "心理咨询师", R.color.navigate_tabitem_text);
                break;
        }

        AdvisoryTypeListFragment fragment = new AdvisoryTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_JUMP_TYPE, jumpType);
        fragment.setArguments(bundle);
        // Without an Intent the method returns above and no fragment is added.
        replaceFragment(R.id.rootContents, fragment);
    }
}
