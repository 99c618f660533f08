/*
 * Lets the user pick a camp period. show() puts an id under "key_jump_id", and initData copies it
 * into the arguments of a SelectCampPeriodFragment. The fragment is then placed in the shared
 * navigation layout under a fixed bar title.
 */
package com.nordalor.dsedu.module.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.assistant.fragment.SelectCampPeriodFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class SelectionCampPeriodActivity extends BaseNavigationActivity {
    /**
     * A null context starts nothing; the id is the only extra added.
     */
    public static void show(Context context, int id) {
        if (context == null) return;
        Intent intent = new Intent(context, SelectionCampPeriodActivity.class);
        intent.putExtra("key_jump_id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.assistant_select_period), R.color.navigate_tabitem_text);
        Bundle bundle = new Bundle();
        // A missing extra gives 0, so the fragment always receives an int under this key.
        bundle.putInt("key_jump_id", getIntent().getIntExtra("key_jump_id", 0));

        SelectCampPeriodFragment schoolClassFragment = new SelectCampPeriodFragment();
        schoolClassFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, schoolClassFragment);
    }
}
