/*
 * Shows the user's instructor camps as a tabbed pager whose only page is a camps fragment. The
 * pager base class takes its fragment list and tab titles from the two overrides. initData adds
 * the title bar and hides the tab strip when it would hold at most one tab.
 */
package com.nordalor.dsedu.module.record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.home.fragment.MyCampsFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class MyInstructorActivity extends BasePagerActivity {
    /**
     * 打开该界面
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyInstructorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> frgList = new ArrayList<>();
        frgList.add(new MyCampsFragment());

        return frgList;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.class_practive_items);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,getString(R.string.my_instructor_title), R.color.navigate_tabitem_text);
        // With a single page the tab strip adds nothing, so it is removed, and GONE also frees the
        // space it took.
        if (mTabs.getTabCount() <= 1){
            mTabs.setVisibility(View.GONE);
        }
    }
}
