/*
 * Opens the expert list screen. show can start it from any Context. initData sets up a title bar
 * with a back button and places an ExpertListFragment in the root container.
 */
package com.nordalor.dsedu.module.expert;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.expert.fragment.ExpertListFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class ExpertListActivity extends BaseNavigationActivity {
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ExpertListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                "专家列表", R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new ExpertListFragment());
    }
}
