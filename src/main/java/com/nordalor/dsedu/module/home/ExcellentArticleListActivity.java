/*
 * Shows five article lists in a pager. Each is a new ExcellentArticleListFragment told its
 * position under "KEY_JUMP_TYPE". Titles come from article_data_items and match pages by position,
 * so the array and the indexes 0 to 4 must stay in step.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.home.fragment.ExcellentArticleListFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class ExcellentArticleListActivity extends BasePagerActivity {
    public static void show(Context context) {
        if (context==null){
            return;
        }
        Intent intent=new Intent(context, ExcellentArticleListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // The tab text colors are set after super.initView() has run.
        mTabs.setTabTextColors(ContextCompat.getColor(this,R.color.item_text2),ContextCompat.getColor(this,R.color.item_text8));
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.bar_excellent_article_title), R.color.navigate_tabitem_text);
        // The root background is set to item_text4 after the base data setup.
        mView_base_root.setBackgroundResource(R.color.item_text4);
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.article_data_items);
    }

    @Override
    protected List<Fragment> getFragments() {
         List<Fragment> fragments=new ArrayList<>();
        fragments.add(getEAFragment(0));
        fragments.add(getEAFragment(1));
        fragments.add(getEAFragment(2));
        fragments.add(getEAFragment(3));
        fragments.add(getEAFragment(4));
        return fragments;
    }

    /**
     * Each call builds a new fragment whose only argument is the index; getEAFragment(2) gives a
     * fragment with KEY_JUMP_TYPE 2.
     */
    private ExcellentArticleListFragment getEAFragment(int index){
        ExcellentArticleListFragment fragment=new ExcellentArticleListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("KEY_JUMP_TYPE",index);
        fragment.setArguments(bundle);
        return fragment;
    }

}
