/*
 * Chapter picker with three pager tabs, titled from the course_chapter_item_data string array in
 * the same order. The first tab is a SelectCampChapterFragment with no arguments, the second is a
 * SelectBookChapterFragment, and the third is a second SelectCampChapterFragment that receives
 * KEY_JUMP_TYPE 2.
 */
package com.nordalor.dsedu.module.practice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.camp.fragment.SelectBookChapterFragment;
import com.nordalor.dsedu.module.camp.fragment.SelectCampChapterFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterActivity extends BasePagerActivity {
    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.choose_chapter_bar_title), R.color.navigate_tabitem_text);
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SelectCampChapterFragment());
        fragments.add(new SelectBookChapterFragment());
        // This third tab uses the same fragment class as the first, and only the KEY_JUMP_TYPE
        // value of 2 sets it apart.
        SelectCampChapterFragment bookChapterFragment = new SelectCampChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", 2);
        bookChapterFragment.setArguments(bundle);
        fragments.add(bookChapterFragment);
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // The title array must have one entry per fragment, in the order getFragments builds them.
        return getResources().getStringArray(R.array.course_chapter_item_data);
    }
}
