/*
 * Builds the home screen: a search box, an entry to the member reading history, and a ViewPager of
 * tab pages under a MagicIndicator title strip, all drawn under a transparent status bar with dark
 * icons. initView, called from onCreateView, looks up the views, fills the parallel tab-title and
 * fragment lists, and reads the indicator sizes. initData, called later from onActivityCreated,
 * wires the clicks, builds the indicator from those lists and sets the pager adapter. The first
 * time initData runs, as recorded in preferences, it also shows a one-time guide over the history
 * entry and posts a GuideHomeEvent on RxBus when that guide closes.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.event.GuideHomeEvent;
import com.nordalor.dsedu.module.guide.HomePageOneComponent;
import com.nordalor.dsedu.mvp.ui.MemberHistoryActivity;
import com.nordalor.dsedu.mvp.ui.SearchActivity;
import com.nordalor.dsedu.mvp.ui.fragment.LabelListFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ScaleTransitionPagerTitleView;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment extends BaseFragment {

    // 主页搜索框 Group
    private ViewGroup mSearchRoot;
    // 主页搜索框内的输入框
    private EditText mEditText;
    //定义tab数据
    private List<String> mDataList = new ArrayList<>();
    // 定义存放实体 fragment 的数组
    private List<Fragment> mFragments = new ArrayList<>();
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    /**
     * Target of both the history click and the one-time guide highlight.
     */
    private View mView_ll_home_history;

    /**
     * Indicator sizes in pixels, read from dimension resources in initView and later used by the
     * title and line views that initMagicIndicator7 creates.
     */
    private float mTextSize;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the views are set up here; initData waits for onActivityCreated, by which point the
        // view has been returned to the fragment.
        View view = inflater.inflate(R.layout.fragment_home, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView has filled mDataList and mFragments, which the indicator and pager
        // adapter below depend on.
        initData();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The transparent, dark-icon status bar is applied again each time the fragment is shown,
        // with the same settings as in initView.
        if (!hidden) {
            // 重新设置透明状态栏和深色字体
            ImmersionBar.with(this)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(true)
                    .init();
        }
    }
    @Override
    public void initView(View view) {
        super.initView(view);
        ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT)
                .statusBarDarkFont(true)
                .init();
        mView_ll_home_history = view.findViewById(R.id.view_ll_home_history);
        mView_ll_home_history.setOnClickListener(this);
        mSearchRoot = (ViewGroup) view.findViewById(R.id.editGroup);
        mEditText = (EditText) view.findViewById(R.id.search_edit_text);
        mMagicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        String[] home_tab = getResources().getStringArray(R.array.home_tab);
        int[] home_type = getResources().getIntArray(R.array.home_type);
        // Tabs are only built when both arrays exist and have the same length; otherwise the pager
        // and indicator get no pages.
        if (home_tab != null && home_type != null && home_tab.length == home_type.length) {
            for (int i = 0; i < home_tab.length; i++) {
                String title = home_tab[i];
                mDataList.add(title);
                // The first tab is always a GrowFragment, so home_type[0] is never read. For
                // example, three titles give a GrowFragment plus two LabelListFragments with
                // home_type[1] and home_type[2].
                if (i == 0) {
                    mFragments.add(new GrowFragment());
                    continue;
                }
                // Each later tab is a LabelListFragment, and the list it shows is chosen by the
                // "home_type" argument.
                LabelListFragment labelListFragment = new LabelListFragment();
                // 根据参数传递区别不同的fragment，显示不同的列表
                Bundle bundle = new Bundle();
                bundle.putInt("home_type", home_type[i]);
                labelListFragment.setArguments(bundle);
                mFragments.add(labelListFragment);
            }
        }
        // 代码实现了沉浸式状态栏，因此顶部布局留出状态栏的高度
        RelativeLayout viewById = (RelativeLayout) view.findViewById(R.id.view_ll_top);
        // The top padding equals the status bar height, so the top layout starts below the
        // transparent status bar that content is drawn under.
        viewById.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()),0,0);
        mTextSize = getResources().getDimension(R.dimen.dp_18);
        mLineWidth = getResources().getDimension(R.dimen.dp_11);
        mLineHeight = getResources().getDimension(R.dimen.dp_2);
        mRoundRadius = getResources().getDimension(R.dimen.dp_1);

    }

    @Override
    public void initData() {
        super.initData();
        // The search field cannot take focus or show a cursor, so a tap reaches onClick and opens
        // SearchActivity instead of the keyboard.
        mEditText.setCursorVisible(false);
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mSearchRoot.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        initMagicIndicator7();

        // Child fragments use getChildFragmentManager, so they are managed by this fragment rather
        // than by the activity.
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getChildFragmentManager(), mDataList, mFragments);
        mViewPager.setAdapter(adapter);

        // The preference defaults to true and is cleared before the guide is shown, so the guide
        // appears at most once per install even if showing it fails.
        if (PreferencesUtils.getBoolean("key_guide_home_page", true)) {
            PreferencesUtils.saveBoolean("key_guide_home_page", false);
            // Posting defers the guide to a later pass of the UI thread, after the new view has
            // been attached, so the target view has a position to highlight.
            mView_ll_home_history.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    private void showGuideView() {
        Resources resources = MainApplication.getInstance().getResources();
        int padding = resources.getDimensionPixelOffset(R.dimen.dp_10);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mView_ll_home_history)
                .setAlpha(155)
                .setHighTargetGraphStyle(1)
                .setHighTargetPadding(padding);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // The event is posted only on dismissal, so listeners on RxBus react once the user
                // has closed this guide.
                RxBus.getInstance().post(new GuideHomeEvent());
            }
        });
        try {
            builder.addComponent(new HomePageOneComponent());
            Guide guide = builder.createGuide();
            guide.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The search group and the search field share one case, so both open SearchActivity and
        // record the "click_search" event.
        switch (v.getId()) {
            case R.id.editGroup:
            case R.id.search_edit_text: {
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                UmengUtils.onEvent(mContext, "click_search");
                break;
            }
            case R.id.view_ll_home_history : {
                MemberHistoryActivity.show(mContext, AccountUtils.getUserId(), getString(R.string.history_bar_title));
                break;
            }
        }
    }

    /**
     * Builds one scaling bold title per entry in mDataList and a fixed-width rounded line as the
     * indicator, then binds the strip to mViewPager so scrolling and selection stay in step.
     */
    private void initMagicIndicator7() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        int px = getResources().getDimensionPixelSize(R.dimen.dp_12);
        commonNavigator.setRightPadding(px);
        commonNavigator.setLeftPadding(px);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // 设置 粗体字
                simplePagerTitleView.getPaint().setFakeBoldText(true);

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false jumps straight to the tapped page with no scroll animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use mLineWidth instead of the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(mLineHeight);
                indicator.setLineWidth(mLineWidth);
                indicator.setRoundRadius(mRoundRadius);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffb33c"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
