/*
 * Hosts three CharitableFragment pages in a ViewPager2 with tabs above them. Each page is built
 * with a state argument under KEY_JUMP_TYPE. TabLayoutMediator names each tab from the
 * activity_details_selection string array by position, so the array order must follow the page
 * order.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.mvp.ui.fragment.CharitableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有公益活动
 */
public class AllActivityFragment extends BasicUpgradeFragment {

    private ViewPager2 mView_ff_viewPage2;
    private TabLayout mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_activity;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTabs = (TabLayout) findView(R.id.tabs);
        mView_ff_viewPage2 = (ViewPager2) findView(R.id.view_ff_viewPage2);
        // This limit is replaced in initData by the page count.
        mView_ff_viewPage2.setOffscreenPageLimit(2);
    }

    @Override
    public void initData() {
        super.initData();
        List<Fragment> fragments = new ArrayList<>();
        // The pages are in state order 1, 0, 3, and the tab titles are matched to this same order.
        fragments.add(getCharitableFragment(1));
        fragments.add(getCharitableFragment(0));
        fragments.add(getCharitableFragment(3));
        FragmentStateAdapter mAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        mView_ff_viewPage2.setAdapter(mAdapter);
        // With three pages this keeps all of them alive off screen, so switching tabs does not
        // rebuild them.
        mView_ff_viewPage2.setOffscreenPageLimit(fragments.size());
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabs, mView_ff_viewPage2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String[] stringArray = AllActivityFragment.this.getResources().getStringArray(R.array.activity_details_selection);
                // If the title array is shorter than the page count, the extra tabs get no text
                // instead of throwing.
                if (null != stringArray && stringArray.length > position)
                    tab.setText(stringArray[position]);
            }
        });
        // attach must come after setAdapter, since the mediator reads the pager's adapter to
        // create the tabs.
        tabLayoutMediator.attach();
    }

    /**
     * Each call builds a new fragment whose only argument is the given state under KEY_JUMP_TYPE.
     */
    private CharitableFragment getCharitableFragment(int state) {
        CharitableFragment charitableFragment = new CharitableFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", state);
        charitableFragment.setArguments(bundle);
        return charitableFragment;
    }
}
