/*
 * Opens a screen that shows an IncreaseCampFragment under a title bar with a back button. show
 * starts it with no extras and does nothing for a null context; initData fills the base navigation
 * layout's rootContents container.
 */
package com.nordalor.dsedu.module.camp;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.audio.fragment.IncreaseCampFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class IncreaseCampActivity extends BaseNavigationActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    public static void show(Context c) {
        if (c == null) {
            return;
        }

        Intent intent = new Intent(c, IncreaseCampActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The title text comes from the agent_camp_item_title string resource.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_camp_item_title), R.color.navigate_tabitem_text);

        replaceFragment(R.id.rootContents, new IncreaseCampFragment());
    }
}
