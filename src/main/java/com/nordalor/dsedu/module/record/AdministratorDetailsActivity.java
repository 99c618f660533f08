/*
 * Opens a screen showing the administrator details fragment under a title bar with a back button.
 * The static show method starts it, and initData sets up the action bar and puts a new fragment
 * into the root container of the shared navigation layout.
 */
package com.nordalor.dsedu.module.record;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.record.fragment.AdministratorDetailsFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class AdministratorDetailsActivity extends BaseNavigationActivity{
    /**
     * 打开该界面
     */
    public static void show(Context context) {
        // A null context makes the call a silent no-op rather than a crash.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AdministratorDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.credit_details_statisitcs_tab), R.color.navigate_tabitem_text);
        AdministratorDetailsFragment adminFrg = new AdministratorDetailsFragment();
        replaceFragment(R.id.rootContents, adminFrg);
    }
}
