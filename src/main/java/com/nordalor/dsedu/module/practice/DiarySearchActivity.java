/*
 * Diary search screen with two pager tabs: a DiaryRecommendationFragment built with type 11 and a
 * SearchDiaryFragment. Searches typed in the action bar arrive in onActionBarClicked and are
 * broadcast as a SearchDiaryEvent on RxBus, so any subscriber can react without a reference to
 * this activity. A search identical to the last one posted is dropped. setSuggest fills the search
 * box from outside.
 */
package com.nordalor.dsedu.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.event.SearchDiaryEvent;
import com.nordalor.dsedu.module.practice.fragment.DiaryRecommendationFragment;
import com.nordalor.dsedu.module.practice.fragment.SearchDiaryFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class DiarySearchActivity extends BasePagerActivity {
    /**
     * Last search text posted on RxBus. It is null until the first search.
     */
    private String mSuggest;

    public static void show(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent(context, DiarySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        mActionBarView.initialize(ActionBarView.TYPE_SEARCH, ActionBarView.FLAG_BACK, 0, "", R.color.navigate_tabitem_text);
        // The root background is set after super.initView, which creates mView_base_root.
        mView_base_root.setBackgroundResource(R.color.item_text4);
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(getDiaryFragment(11));
        fragments.add(new SearchDiaryFragment());
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // The search_diary_items array should list two titles, in the order getFragments builds
        // the tabs.
        return getResources().getStringArray(R.array.search_diary_items);
    }

    @Override
    protected void onActionBarClicked(int action, int btnId, Bundle data) {
        // Action 1020 is the back button and 1021 a submitted search. Other actions are ignored.
        switch (action) {
            // back
            case 1020: {
                finish();
                break;
            }

            // search
            case 1021: {
                if (data != null) {
                    String suggest = data.getString("suggest");
                    // TextUtils.equals treats two nulls as equal, so a null first search is
                    // dropped. Searching "math" twice in a row posts only once.
                    if (TextUtils.equals(suggest, mSuggest))
                        return;
                    mSuggest = suggest;
                    RxBus.getInstance().post(new SearchDiaryEvent(mSuggest));
                }
                break;
            }
        }
    }

    /**
     * An empty or null suggestion is ignored. This method only writes the text into the search box
     * and does not post an event itself.
     */
    public void setSuggest(String suggest) {
        if (TextUtils.isEmpty(suggest))
            return;
        mActionBarView.setSuggest(suggest);
    }

    /**
     * Wraps the type in KEY_JUMP_TYPE for the recommendation fragment to read from its arguments.
     */
    private DiaryRecommendationFragment getDiaryFragment(int type) {
        DiaryRecommendationFragment fragment = new DiaryRecommendationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
