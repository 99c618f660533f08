/*
 * Serves a fixed list of fragments and tab titles to a ViewPager through
 * FragmentStatePagerAdapter, which may destroy off-screen fragments and keep only their saved
 * state. getItem hands back the same list instances each time. The titles list needs at least as
 * many entries as the fragment list.
 */
package com.nordalor.dsedu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IFragmentPagerAdapter2 extends FragmentStatePagerAdapter {

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments;

    public IFragmentPagerAdapter2(FragmentManager manager,List<String> titles, List<Fragment> fragments) {
        super(manager);
        // Both lists are kept by reference, replacing the field's initial empty list.
        mTitles = titles;
        mFragments = fragments;

    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
