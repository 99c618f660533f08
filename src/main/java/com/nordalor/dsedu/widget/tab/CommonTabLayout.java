/*
 * A horizontal row of tabs, each a vertical icon and title of equal width, built from a list of
 * entities. mCurrentTab drives two steps: updateTabs sets each tab's icon and title color, and
 * showFragment shows the fragment at the same index and hides the rest. The four-argument
 * setTabData adds all fragments hidden to the container, removes other fragments found there, then
 * builds the tabs and shows the current one. A tap calls setCurrentTab and then notifies the
 * listener, while calling setCurrentTab directly notifies no one.
 */
package com.nordalor.dsedu.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * A row of icon-and-title tabs. With {@link #setTabData(ArrayList, FragmentActivity, int, ArrayList)}
 * each tab shows the fragment of the same index in the given container; the others are hidden.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#F4254F");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    /**
     * These three lists share the same indexes and are rebuilt together in setTabData.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<ImageView> mIcons = new ArrayList<>();
    private final ArrayList<TextView> mTitles = new ArrayList<>();
    /**
     * Not reset by setTabData, so the previous index carries over to new tab data.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentManager mFragmentManager;
    private int mContainerViewId;
    /**
     * Fragments that match the tabs by index; null when only tabs are used.
     */
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // The entities are copied, so later changes to the caller's list do not affect the tabs.
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        // Old tab views and their icon and title references are dropped before the tabs are
        // rebuilt.
        removeAllViews();
        mIcons.clear();
        mTitles.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTabEntities.size(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) (22 * density);
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(entity.getTabTitle());
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab only reports a reselect; a tap on another tab
                    // selects it first and then reports it.
                    if (mCurrentTab == position) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            mIcons.add(icon);
            mTitles.add(title);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    /**
     * Sets the tabs and the fragments they switch between inside containerViewId.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity,
                           int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = activity.getSupportFragmentManager();
        mContainerViewId = containerViewId;
        mFragments = fragments;
        if (fragments != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Fragments already in this container that are not in the new list are removed, so
            // they cannot show under the new ones.
            for (Fragment old : mFragmentManager.getFragments()) {
                if (old.getId() == containerViewId && !fragments.contains(old)) {
                    transaction.remove(old);
                }
            }
            for (Fragment fragment : fragments) {
                // Only fragments not yet added are added; all of them are hidden, so showFragment
                // alone decides which one is visible.
                if (!fragment.isAdded()) {
                    transaction.add(containerViewId, fragment);
                }
                transaction.hide(fragment);
            }
            // Committed synchronously, so the fragments are in place before showFragment's
            // transaction, and state loss is allowed so the call still works after the activity
            // has saved its state.
            transaction.commitNowAllowingStateLoss();
        }
        setTabData(tabEntities);
        showFragment();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    /**
     * Selects a tab without telling the listener. Positions outside the tabs are ignored.
     */
    public void setCurrentTab(int currentTab) {
        // Out-of-range positions leave both the tabs and the fragments unchanged.
        if (currentTab < 0 || currentTab >= mTabEntities.size()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabs();
        showFragment();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabEntities.size(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            mIcons.get(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            mTitles.get(i).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private void showFragment() {
        // Without fragments or with a destroyed manager, only the tab look changes.
        if (mFragmentManager == null || mFragments == null || mFragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            // If there are fewer fragments than tabs, selecting a tab past the last fragment hides
            // all of them.
            if (i == mCurrentTab) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Unlike the setup commit this one runs asynchronously, and it also allows state loss.
        transaction.commitAllowingStateLoss();
    }
}
