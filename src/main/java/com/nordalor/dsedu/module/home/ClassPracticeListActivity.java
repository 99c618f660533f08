/*
 * Pager screen for the study record with a single instructor-record tab; tab titles come from the
 * class_practive_items array.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.record.fragment.InstructorRecordFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class ClassPracticeListActivity extends BasePagerActivity {
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, ClassPracticeListActivity.class));
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                0, getString(R.string.my_study_record_bar_title), R.color.navigate_tabitem_text);
        // With one fragment the tab strip is hidden, since a lone tab offers no choice. The check
        // runs after super.initData.
        if (mTabs.getTabCount() <= 1) {
            mTabs.setVisibility(View.GONE);
        }
    }

    /**
     * Returns only one fragment, so only the first page has content behind it.
     */
    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // 讲师
        fragments.add(new InstructorRecordFragment());
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.class_practive_items);
    }


}
