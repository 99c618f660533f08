/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager through
 * FragmentPagerAdapter, which keeps created fragments in the FragmentManager. The page count comes
 * from the fragment list, so the titles list needs at least as many entries or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.nordalor.dsedu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments;

    public IFragmentPagerAdapter(FragmentManager manager,List<String> titles, List<Fragment> fragments) {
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
