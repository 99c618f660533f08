/*
 * Hosts the advisory teacher search screen, built the same way as the book search: the action bar
 * runs in search mode, and one container swaps between a search history fragment and a teacher
 * results fragment. show() opens it, and initData starts with the history. onActionBarClicked goes
 * back on id 1020 and, on id 1021, reads the text under "suggest" from the Bundle. mSuggest holds
 * the last text, so an unchanged value causes no fragment swap. setSuggest pushes text into the
 * search box from outside.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.mvp.ui.fragment.AdvisorySearchRecordFragment;
import com.nordalor.dsedu.mvp.ui.fragment.SearchAdvisoryTeacherFragment;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class SearchAdvisoryActivity extends SubjectActivity {
    private ActionBarView mActionBarView;
    private String mSuggest;

    /**
     * A null context starts nothing; no extras are needed because the screen always opens on the
     * history.
     */
    public static void show(Context mContext) {
        if (mContext == null) return;
        Intent intent = new Intent(mContext, SearchAdvisoryActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SEARCH, ActionBarView.FLAG_BACK,
                0, "", R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        replaceFragment(R.id.view_search_Contents, new AdvisorySearchRecordFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
    }

    @Override
    protected void onActionBarClicked(int id, int extra, Bundle context) {
        switch (id) {
            case 1020:
                UmengUtils.onEvent(SearchAdvisoryActivity.this, "search_back");
                onBackPressed();
                break;
            case 1021:
                if (context == null) return;
                String suggest = context.getString("suggest");
                // Returns early for unchanged text, so typing the same value does not recreate the
                // fragment; null and empty still count as different.
                if (TextUtils.equals(suggest, mSuggest)) return;
                mSuggest = suggest;
                // Empty text goes back to the history; otherwise a new teacher results fragment
                // receives the text as its "suggest" argument.
                if (TextUtils.isEmpty(mSuggest)) {
                    replaceFragment(R.id.view_search_Contents, new AdvisorySearchRecordFragment());
                } else {
                    SearchAdvisoryTeacherFragment searchFragment = new SearchAdvisoryTeacherFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("suggest", mSuggest);
                    searchFragment.setArguments(bundle);
                    replaceFragment(R.id.view_search_Contents, searchFragment);
                }
                break;
        }
    }

    public void setSuggest(String mSuggest) {
        // Empty text is ignored, so the box can only be filled from here, never cleared.
        if (TextUtils.isEmpty(mSuggest)) return;
        mActionBarView.setSuggest(mSuggest);
    }
}
