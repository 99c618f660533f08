/*
 * Opens a titled screen holding one ClassStatisticsFragment in the shared navigation layout. The
 * bar title and fragment are set in initData after the base setup.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.home.fragment.ClassStatisticsFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class ClassStatisticsActivity extends BaseNavigationActivity {
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, ClassStatisticsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.class_practice_bar_title), R.color.navigate_tabitem_text);

        // replaceFragment targets rootContents in activity_base_navigation, so that layout must
        // keep this id.
        replaceFragment(R.id.rootContents, new ClassStatisticsFragment());
    }
}
