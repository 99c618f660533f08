/*
 * Shows a single fine-class list in its own layout, activity_fine_class, which must provide
 * rootContents for the fragment. The fragment gets a fixed "home_type" and no intent data is read.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.home.fragment.FineClassListFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class FineClassListActivity extends BaseNavigationActivity {
    public static void show(Context context) {
        if (context==null){
            return;
        }
        Intent intent=new Intent(context, FineClassListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.bar_fine_class_title), R.color.navigate_tabitem_text);
        FineClassListFragment fineClassListFragment = new FineClassListFragment();
        Bundle bundle=new Bundle();
        // The list's only argument; 54 is sent however the screen was opened.
        bundle.putInt("home_type", 54);
        fineClassListFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fineClassListFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fine_class;
    }
}
