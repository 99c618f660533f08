/*
 * Runs the growth diary screen. It hides the custom action bar and sizes the toolbar to the status
 * bar height. It builds a tab strip bound to a ViewPager of four diary lists, loads a cover banner
 * in the background, and shows an animated unread-message chip. mDataList holds the tab titles and
 * feeds both the tab adapter and the pager adapter. initData uses views and pixel sizes that
 * initView assigns. The fragment registers as a message-count observer in initView and unregisters
 * in onDestroy; from then on, onChanged drives the chip through getV and setV.
 */
package com.nordalor.dsedu.module.practice;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.MessageItem;
import com.nordalor.dsedu.entry.MessageCountEntry;
import com.nordalor.dsedu.entry.OnMessageCountListener;
import com.nordalor.dsedu.module.message.MessageNotificationListActivity;
import com.nordalor.dsedu.module.practice.fragment.DiaryRecommendationFragment;
import com.nordalor.dsedu.module.practice.fragment.MyDiaryFragment;
import com.nordalor.dsedu.module.practice.widget.DiaryBannerView;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GrowthDiaryFragment extends BasicUpgradeFragment implements OnMessageCountListener {
    private ActionBarView mActionBarView;
    private AppBarLayout mAppBarLayout;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private DiaryBannerView mDiaryBannerView;

    private List<String> mDataList = new ArrayList<>();

    /**
     * Handler built with no explicit Looper, so it uses the Looper of the thread that creates the
     * fragment. initData hands it to the action bar. Only messages whose what is 1004 are
     * forwarded, unpacked as id = arg1, flag = arg2 and the message's Bundle.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1004) {
                onActionBarClicked(msg.arg1, msg.arg2, msg.getData());
            }
        }
    };

    /**
     * Only id 1022 does anything: it opens the same search screen as the search icon in onClick.
     * The flag and bundle are not read, and any other id is ignored.
     */
    protected void onActionBarClicked(int id, int flag, Bundle bundle) {
        switch (id) {
            case 1022: {
                DiarySearchActivity.show(mContext);
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growth_diary;
    }

    @Override
    public void initView(View currentView) {
        super.initView(currentView);
        mActionBarView = findView(R.id.view_ActionView);
        // The action bar stays hidden, but the block below still sizes it to 48dp plus the status
        // bar so it fits if it is shown.
        mActionBarView.setVisibility(View.GONE);

        Toolbar mToolbar = findView(R.id.view_tool_bar);
        // 48dp is converted to pixels; at density 3.0 it is 144px, added to the status bar height.
        // Any exception is printed and swallowed, so the views keep their layout sizes.
        try {
            mStatusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            mHeight = ConvertUtils.dp2px(getActivity(), 48);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight + mStatusBarHeight);
            mActionBarView.setLayoutParams(params);
            ViewGroup.LayoutParams toolbar_params = mToolbar.getLayoutParams();
            if (toolbar_params != null) {
                // The toolbar becomes a spacer exactly as tall as the status bar. Its existing
                // params are edited in place, so the change applies on the next layout pass.
                toolbar_params.height = mStatusBarHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAppBarLayout = findView(R.id.view_app_bar);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        mMagicIndicator = findView(R.id.magic_indicator);
        mViewPager = findView(R.id.view_pager);
        mDiaryBannerView = findView(R.id.view_banner_diary);
        // The banner stays hidden until bannerDataChanged receives a non-empty result.
        mDiaryBannerView.setVisibility(View.GONE);

        // Read once as float pixel values. They set the tab title text size and the indicator
        // line's width, height and corner radius in initMagicIndicator7.
        mTextSize = getResources().getDimension(R.dimen.dp_16);
        mLineWidth = getResources().getDimension(R.dimen.dp_25);
        mLineHeight = getResources().getDimension(R.dimen.dp_3);
        mRoundRadius = getResources().getDimension(R.dimen.dp_2);

        findView(R.id.view_fab_diary).setOnClickListener(this);

        mView_cd_message = findView(R.id.view_cd_message);
        mView_tv_message_title = findView(R.id.view_tv_message_title);
        mView_iv_message_more = findView(R.id.view_iv_message_more);
        mView_iv_message_head = findView(R.id.view_iv_message_head);
        mView_cd_message.setOnClickListener(this);
        findView(R.id.view_iv_growth_search).setOnClickListener(this);

        // From here on, onChanged can be called with message counts. onDestroy undoes the
        // registration.
        MessageCountEntry.getInstance().registerObserver(this);

        // Transparent status bar with dark icons. onHiddenChanged applies this again whenever the
        // fragment is shown after being hidden, because initView does not run again then.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            ImmersionBar.with(this)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    /**
     * Requests page 1 of covers of type 1, up to 10 rows, on the io scheduler and handles the
     * result on the main thread. The subscription goes into mCompositeDisposable. The banner is
     * shown and updated only for a non-null bean with total > 0. A null bean, zero total or any
     * error hides it, and completion does nothing.
     */
    private void bannerDataChanged() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("type", "1");
        map.put("rows", "10");

        CommApiWrapper.getInstance().getCoverByType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BannerBean> o) {
                        Entities.BannerBean bean = o.getIncludeNull();
                        if (bean != null && bean.total > 0) {
                            mDiaryBannerView.setVisibility(View.VISIBLE);
                            mDiaryBannerView.update(bean);
                        } else {
                            mDiaryBannerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDiaryBannerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows or hides the message chip. Showing happens only when the chip is GONE, so repeated
     * positive counts do not restart the animation. Over 600ms the chip and its three children
     * scale from 0 to 1 while the chip's width grows from 1px to dp_165 at a fixed height of
     * dp_40. Hiding has no animation: the width is reset to the height, a dp_40 square, and the
     * chip is set GONE.
     */
    private void getV(boolean visibility) {
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_165);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        if (visibility) {
            if (mView_cd_message.getVisibility() == View.GONE) {
                mView_cd_message.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(600);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        mView_cd_message.setScaleX(value);
                        mView_cd_message.setScaleY(value);
                        mView_tv_message_title.setScaleX(value);
                        mView_tv_message_title.setScaleY(value);
                        mView_iv_message_more.setScaleX(value);
                        mView_iv_message_more.setScaleY(value);
                        mView_iv_message_head.setScaleX(value);
                        mView_iv_message_head.setScaleY(value);
                    }
                });
                // The set's 600ms duration applies to both animators, so the width and the scale
                // finish together.
                ValueAnimator valueAnimator1 = ValueAnimator.ofInt(1, width);
                valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        setV(value, height, margin);
                    }
                });
                set.playTogether(valueAnimator, valueAnimator1);
                set.start();
            }
        } else {
            setV(height, height, margin);
            mView_cd_message.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the chip's layout params with new FrameLayout params that are centered horizontally
     * and have the same margin on all four sides. Any other attributes the chip's previous params
     * carried are dropped each call.
     */
    private void setV(int width, int height, int mMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = mMargin;
        params.leftMargin = mMargin;
        params.rightMargin = mMargin;
        params.bottomMargin = mMargin;
        mView_cd_message.requestLayout();
        mView_cd_message.setLayoutParams(params);
    }

    @Override
    public void initData() {
        super.initData();

        // The handler is attached before initialize so that action bar clicks can reach
        // onActionBarClicked.
        mActionBarView.setHandler(mHandler);
        mActionBarView.initialize(ActionBarView.TYPE_SHARE,
                0,
                0,
                getString(R.string.tab_history_title),
                R.color.navigate_tabitem_text
        );

        // Clearing first keeps tabs from being duplicated if initData runs again. Titles and
        // fragments go to the pager adapter as separate lists, so the string array's order has to
        // match getFragments.
        if (getTitles() != null) {
            mDataList.clear();
            List<String> stringList = Arrays.asList(getTitles());
            mDataList.addAll(stringList);

            // Built after mDataList is filled, because the navigator adapter reads its size and
            // entries.
            initMagicIndicator7();

            IFragmentPagerAdapter mPagerAdapter = new IFragmentPagerAdapter(getChildFragmentManager(), mDataList, getFragments());
            mViewPager.setAdapter(mPagerAdapter);

        }

        guideComments();
        // The banner request is asynchronous; its result arrives later through the observer in
        // bannerDataChanged.
        bannerDataChanged();
    }

    private void guideComments() {
        AppletsUtil.showGuideComments(getActivity());
    }

    private float mTextSize;
    private ImageView mView_iv_message_more;
    private ImageView mView_iv_message_head;
    private View mView_cd_message;
    private TextView mView_tv_message_title;
    private float mLineHeight;

    /**
     * The navigator has 12dp side padding and asks its adapter for one title view per mDataList
     * entry. Grey titles turn orange when selected, and a tap jumps to that page without smooth
     * scrolling. The indicator uses MODE_EXACTLY, so the line is always mLineWidth wide rather
     * than matching the title. Its ends move with different interpolators, which stretches the
     * line during a swipe. ViewPagerHelper.bind forwards the pager's scroll and selection events
     * to the indicator.
     */
    private void initMagicIndicator7() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_12));
        commonNavigator.setLeftPadding(getResources().getDimensionPixelSize(R.dimen.dp_12));
        final int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setCustomizePadding(padding);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffb33c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(mLineHeight);
                linePagerIndicator.setLineWidth(mLineWidth);
                linePagerIndicator.setRoundRadius(mRoundRadius);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffb33c"));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private float mLineWidth;
    private float mRoundRadius;

    /**
     * Builds the pages in tab order: recommendation lists with KEY_JUMP_TYPE 1, 4 and 2, then the
     * user's own diary, which gets the current user id under "type_comment_id". Reordering these
     * moves the tabs unless growth_diary_items is reordered to match.
     */
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(getDiaryFragment(1));
        fragments.add(getDiaryFragment(4));
        fragments.add(getDiaryFragment(2));
        MyDiaryFragment mMyDiaryFragment = new MyDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("type_comment_id", AccountUtils.getUserId());
        mMyDiaryFragment.setArguments(bundle);
        fragments.add(mMyDiaryFragment);
        return fragments;
    }

    private DiaryRecommendationFragment getDiaryFragment(int type) {
        DiaryRecommendationFragment mDiaryRecommendationFragment = new DiaryRecommendationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", type);
        mDiaryRecommendationFragment.setArguments(bundle);
        return mDiaryRecommendationFragment;
    }

    /**
     * Titles come from the growth_diary_items resource array, one per page from getFragments.
     */
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.growth_diary_items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerObserver call in initView, so the singleton no longer calls
        // onChanged on this fragment.
        MessageCountEntry.getInstance().unregisterObserver(this);
    }

    /**
     * The base handler runs first. The floating button opens diary submission, the message chip
     * opens the notification list, and the search icon opens diary search.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_fab_diary: {
                PracticeSubmitActivity.show(mContext);
            }
            break;

            case R.id.view_cd_message: {
                MessageNotificationListActivity.show(mContext);
            }
            break;

            case R.id.view_iv_growth_search: {
                DiarySearchActivity.show(mContext);
            }
            break;

            default:
                break;
        }
    }

    private int mStatusBarHeight, mHeight;
    private int mScrollY = 0;
    private float mCustomAlpha = 1;

    /**
     * A null item changes nothing. A positive count is shown as text capped at "99+": 42 shows
     * "42", while 150 shows "99+". The sender's avatar is loaded with an empty-avatar placeholder
     * and the chip is shown. A count of zero or less hides the chip at once.
     */
    @Override
    public void onChanged(MessageItem messageItem) {
        if (messageItem != null) {
            int count = messageItem.getCount();
            if (count > 0) {
                String countStr = String.valueOf(count);
                if (count > 99) {
                    countStr = "99+";
                }
                mView_tv_message_title.setText(getString(R.string.common_news_messages, countStr));
                ImageLoaderUtil.loadImage(Glide.with(mContext),
                        mView_iv_message_head,
                        messageItem.getImg(),
                        R.drawable.ic_avatar_empty_place);
                getV(true);
            } else {
                getV(false);
            }
        }
    }
}
