/*
 * Hosts the camp assistant screen. The static launcher starts this activity, and initData sets a
 * title bar with a back button. It then fills the shared navigation layout with a
 * CampAssistantFragment, passing on the "key_jump_id" extra as the fragment's argument.
 */
package com.nordalor.dsedu.module.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.assistant.fragment.CampAssistantFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class CampAssistantActivity extends BaseNavigationActivity {
    /**
     * A null context starts nothing. This launcher adds no extras, so the fragment always receives
     * the default id 0 when started this way.
     */
    public static void show(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, CampAssistantActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.my_camp_bar_title), R.color.navigate_tabitem_text);
        CampAssistantFragment schoolClassFragment = new CampAssistantFragment();
        Bundle bundle = new Bundle();
        // A missing extra becomes 0, so the fragment always gets an int argument.
        bundle.putInt("key_jump_id", getIntent().getIntExtra("key_jump_id", 0));
        schoolClassFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, schoolClassFragment);
    }
}
