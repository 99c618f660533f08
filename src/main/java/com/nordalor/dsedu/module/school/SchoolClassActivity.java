/*
 * Shows a school's classes as a two-page pager. show packs an id and a title into the intent, and
 * parsingParameters reads them back and titles the action bar. getFragments then builds one
 * SchoolClassFragment per page, each carrying that id and a page type, while the page labels come
 * from a string-array resource.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.school.fragment.SchoolClassFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @name: SchoolClassActivity
 * @description: 学校班级列表
 */
public class SchoolClassActivity extends BasePagerActivity {
    private String mTitle;
    private int mId;

    public static void show(Context context, int id, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SchoolClassActivity.class);
        intent.putExtra("key_jump_id", id);
        intent.putExtra("key_jump_title", title);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void parsingParameters(Intent intent) {
        super.parsingParameters(intent);
        // Without an intent there is no id or title to show, so the screen closes instead of
        // continuing with unset fields.
        if (intent == null) {
            finish();
            return;
        }
        mTitle = intent.getStringExtra("key_jump_title");

        // A missing title becomes an empty string so the action bar is never handed null.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        mId = intent.getIntExtra("key_jump_id", 0);

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, mTitle, R.color.navigate_tabitem_text);
    }

    @Override
    protected List<Fragment> getFragments() {
        // List order is page order: type 1 first, then type 2. mId is read as each fragment is
        // built, so this must run after parsingParameters has set it, or every page gets 0.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(getSchoolclassFragment(1));
        fragments.add(getSchoolclassFragment(2));

        return fragments;
    }

    private SchoolClassFragment getSchoolclassFragment(int type) {
        SchoolClassFragment schoolClassFragment = new SchoolClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_jump_id", mId);
        bundle.putInt("KEY_JUMP_TYPE", type);
        schoolClassFragment.setArguments(bundle);
        return schoolClassFragment;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.school_class_page_items);
    }

}
