/*
 * Hosts the book search screen: the action bar runs in search mode, and the content area swaps
 * between a search history fragment and a book results fragment. initData shows the history first.
 * onActionBarClicked handles id 1020 by going back and id 1021 by reading new search text from the
 * Bundle under "suggest". mSuggest remembers the last text so that an unchanged value causes no
 * swap, and setSuggest lets other code fill the search box.
 */
package com.nordalor.dsedu.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.mvp.ui.fragment.SearchBookFragment;
import com.nordalor.dsedu.mvp.ui.fragment.SearchRecordFragment;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class SearchActivity extends SubjectActivity {
    private ActionBarView mActionBarView;
    private String mSuggest;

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
        replaceFragment(R.id.view_search_Contents, new SearchRecordFragment());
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
                UmengUtils.onEvent(SearchActivity.this, "search_back");
                onBackPressed();
                break;
            case 1021:
                if (context == null) return;
                String suggest = context.getString("suggest");
                // Unchanged text returns early, so the fragment is not rebuilt; null and empty
                // count as different values here.
                if (TextUtils.equals(suggest, mSuggest)) return;
                mSuggest = suggest;
                // Cleared text brings back the history; any other text starts a results fragment
                // with the text as its "suggest" argument.
                if (TextUtils.isEmpty(mSuggest)) {
                    replaceFragment(R.id.view_search_Contents, new SearchRecordFragment());
                } else {
                    SearchBookFragment searchFragment = new SearchBookFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("suggest", mSuggest);
                    searchFragment.setArguments(bundle);
                    replaceFragment(R.id.view_search_Contents, searchFragment);
                }
                break;
        }
    }

    public void setSuggest(String mSuggest) {
        // Empty text is ignored, so this method cannot clear the box.
        if (TextUtils.isEmpty(mSuggest)) return;
        mActionBarView.setSuggest(mSuggest);
    }
}
