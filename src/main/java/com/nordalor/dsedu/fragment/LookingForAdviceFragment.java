/*
 * A consulting screen: a header view holding a banner, category tabs, a top-three ranking,
 * private-service activities and a hidden case view sits on top of a RecyclerView of voice
 * consultation items. Every request goes through CommApiWrapper, subscribes on the io scheduler,
 * delivers on the main thread and adds its Disposable to mCompositeDisposable. initView builds the
 * views and listeners first, then initData fires the header requests, the red-dot query, the
 * one-time guide and the order check. Scroll distance drives the navigation bar's alpha and the
 * status-bar font. The order red dot is driven through the OrderStateEntry observer callback
 * onChanged.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.AdvisoryBannerItem;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.AdvisoryVoiceItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TabItem;
import com.nordalor.dsedu.data.TagItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.entry.OnOrderStateListener;
import com.nordalor.dsedu.entry.OrderStateEntry;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.event.ReservationPaySuccessEvent;
import com.nordalor.dsedu.module.advisory.AdvisoryTypeListActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.guide.HomeConsultingOneComponent;
import com.nordalor.dsedu.module.guide.HomeConsultingTwoComponent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderActivity;
import com.nordalor.dsedu.mvp.ui.SearchAdvisoryActivity;
import com.nordalor.dsedu.mvp.ui.UnderstandingConsultingActivity;
import com.nordalor.dsedu.personal.activity.MyPrivateServiceActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.AdvisoryBannerView;
import com.nordalor.dsedu.view.AdvisoryCaseView;
import com.nordalor.dsedu.view.AdvisoryCategoryView;
import com.nordalor.dsedu.view.PrivateActivityView;
import com.nordalor.dsedu.view.TopRankingView;
import com.nordalor.dsedu.widget.AutoScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找顾问
 */
public class LookingForAdviceFragment extends BasicUpgradeFragment implements OnOrderStateListener {

    /**
     * Pull-to-refresh and load-more are both switched off in initView. voiceDataChanged still ends
     * its refresh or load-more states, with success or failure and the no-more-data flag.
     */
    private SmartRefreshLayout          mRefreshLayout;
    /**
     * The background fades in with scrolling through mCustomAlpha. The circle is the order red dot
     * that onChanged shows or hides.
     */
    private View                        mView_bg_advice_navigationbar,mView_advice_order_circle;
    /**
     * view_ranking_window starts hidden and is the view that goToGone slides out and back.
     */
    private ImageView                   view_ranking_window,mView_iv_advice_order;
    /**
     * mIsInit is set true on the first scroll callback. mIsGone records that goToGone has already
     * slid the window out, so repeated hide requests do not restart the animation.
     */
    private boolean                     mIsInit, mIsGone;
    /**
     * mDistance is the running sum of vertical scroll deltas, clamped so it never goes below zero.
     */
    private float                       mDistance = 0;
    private AdvisoryBannerView          mAdvisoryBannerView;//家庭等banner
    private AdvisoryCategoryView        mAdvisoryCategoryView;
    private TopRankingView              mTopRankingView;
    private AdvisoryCaseView            mAdvisoryCaseView;//成功案例
    private PrivateActivityView         mPrivateActivityView;
    private LinearLayout                mView_ll_advice_search;
    private TextView                    mView_tv_advice_order;
    private View                        mView_ll_advice_order;

    /**
     * This holds the last value from setCustomAlpha, from 0 to 1. onHiddenChanged reads it to
     * restore the matching status-bar font.
     */
    private float                     mCustomAlpha;//滑动导航栏透明度范围


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_looking_for_advice;
    }

    /**
     * The order matters: the header view and its children must exist before the adapter takes the
     * header, and mRecyclerView must be assigned before the scroll listener is added.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // At scroll offset zero the bar background has alpha 0, so the light (non-dark) status-bar
        // font matches the transparent top.
        ImmersionBar.with(this)
            .statusBarColorInt(Color.TRANSPARENT)
            .statusBarDarkFont(false)
            .init();
        // The handler keeps only a weak reference to this fragment.
        mHandler = new MyHandler(this);
        view_ranking_window = findView(R.id.view_ranking_window);
        // The header is inflated on its own and handed to the adapter as its header view. Its
        // children are therefore found through recyclerHeadView, not through rootView.
        AdvisoryHeadView recyclerHeadView = new AdvisoryHeadView(getActivity());
        mAdvisoryCategoryView = recyclerHeadView.findViewById(R.id.view_cg_advice_tag);
        mAdvisoryBannerView = recyclerHeadView.findViewById(R.id.view_advice_banner);
        mTopRankingView = recyclerHeadView.findViewById(R.id.view_advice_top_ranking);
        mPrivateActivityView = recyclerHeadView.findViewById(R.id.view_private_activity);
        mAdvisoryCaseView = recyclerHeadView.findViewById(R.id.view_advice_case);
        //隐藏成功案例
        mAdvisoryCaseView.setVisibility(View.GONE);
        // Both category tiles are handled by this fragment's onClick, which maps them to advisory
        // type 1 and type 2.
        recyclerHeadView.findViewById(R.id.view_iv_jia_ting).setOnClickListener(this);
        recyclerHeadView.findViewById(R.id.view_iv_xing_li).setOnClickListener(this);

        // statusbarHeight is used twice: it is added to the top bar's height and it is used as the
        // top margin of the navigation content.
        int statusbarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout view_advice_navigation_content = (LinearLayout)findView(R.id.view_ll_advice_navigation_content);
        mView_bg_advice_navigationbar = findView(R.id.view_bg_advice_navigationbar);
        mView_bg_advice_navigationbar.setAlpha(0);
        mView_iv_advice_order =  findView(R.id.view_iv_advice_order);
        mView_advice_order_circle =  findView(R.id.view_advice_order_circle);
        mView_tv_advice_order =  findView(R.id.view_tv_advice_order);
        mView_ll_advice_order = findView(R.id.view_ll_advice_order);
        mView_ll_advice_order.setOnClickListener(this);
        mView_ll_advice_search = findView(R.id.view_ll_advice_search);
        mView_ll_advice_search.setOnClickListener(this);
        // The bar height is the larger of the dp_48 resource and 48dp converted by ConvertUtils.
        // For example, at 3x density with a 72px status bar and both values at 144px, the top
        // container is 216px tall.
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        int defaultHeight = ConvertUtils.dp2px(getActivity(),48);
        if (defaultHeight >= height){
            height = defaultHeight;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, statusbarHeight+height);
        RelativeLayout top = findView(R.id.view_ll_top);
        top.setLayoutParams(params);


        //设置导航栏
        RelativeLayout.LayoutParams navigationBarParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The navigation content is pushed below the transparent status bar so its buttons are not
        // drawn under it.
        navigationBarParams.setMargins(0, statusbarHeight, 0, 0);
        view_advice_navigation_content.setLayoutParams(navigationBarParams);

        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // With load-more disabled here, the OnLoadMoreListener below only runs if something
        // enables load-more later.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The cast requires the layout's footer to be a ClassicsFooter. A finish duration of 0
        // makes it close immediately when loading ends.
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50f);
        View viewRecyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter and item-click wiring happen only when the view really is a RecyclerView.
        if (viewRecyclerView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) viewRecyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            mRecyclerView.setNestedScrollingEnabled(false);
            mMyAdapter = new MyAdapter(getActivity());
            mMyAdapter.setHeaderView(recyclerHeadView);
            mRecyclerView.setAdapter(mMyAdapter);
            // Only clicks on view_ll_advisory_teacher arrive here, because onBindDefaultViewHolder
            // registers just that child. The item is looked up at the reported position and must
            // be a voice item that has a teacher.
            mMyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (view == null) {
                        return;
                    }

                    if (view.getId() == R.id.view_ll_advisory_teacher && mMyAdapter != null) {
                        Object obj = mMyAdapter.getItem(position);
                        if (obj instanceof AdvisoryVoiceItem) {
                            AdvisoryVoiceItem item = (AdvisoryVoiceItem) obj;
                            AdvisoryTeacherItem model = item.getConsultTeacher();
                            if (model != null) {
                                ConsultantDetailsActivity.show(getActivity(), model.getId());
                            }
                        }
                    }
                }
            });
        }
        // The page number is advanced before the request. voiceDataChanged's onError steps it back
        // when the request fails.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                voiceDataChanged(false);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // state keeps the last dy from onScrolled. It decides which MainActivity callback
            // fires when scrolling settles.
            private int newState;
            private int state;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newStatus) {
                super.onScrollStateChanged(recyclerView, newStatus);
                newState = newStatus;
                // When the state becomes idle (0) or settling (2), a positive last dy calls
                // onScrolledDown and a negative one calls onScrolledUp. A dy of zero calls
                // neither. Both calls happen only when the host is a MainActivity.
                if (newStatus == 0 || newStatus == 2) {
                    if (state > 0) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).onScrolledDown();
                        }
                    } else if (state < 0) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).onScrolledUp();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Clamping keeps an overscroll from pushing the sum negative. For example, deltas
                // of 100, 150 and -300 give 100, 250 and then 0 instead of -50.
                mDistance += dy;
                if (mDistance < 0){
                    mDistance = 0;
                }
                // The alpha is recomputed from the clamped distance on every scroll callback and
                // applied right away.
                mCustomAlpha = setCustomAlpha(mDistance);
                setstatusBarColor(mCustomAlpha);
                mIsInit = true;
                state = dy;
            }
        });
        // The observer registration lasts until onDestroy, not onDestroyView.
        OrderStateEntry.getInstance().registerObserver(this);

        //方案信息编辑成功
        Disposable mainTabDisposable = RxBus.getInstance().toObservable(EditAdvisoryInfoEvent.class)
                .subscribe(new Consumer<EditAdvisoryInfoEvent>() {
                    @Override
                    public void accept(EditAdvisoryInfoEvent event) throws Exception {
                        getRedHot();
                    }
                });

        //预约支付成功
        Disposable payDisposable = RxBus.getInstance().toObservable(ReservationPaySuccessEvent.class)
                .subscribe(new Consumer<ReservationPaySuccessEvent>() {
                    @Override
                    public void accept(ReservationPaySuccessEvent event) throws Exception {
                        getRedHot();
                    }
                });
        mCompositeDisposable.add(mainTabDisposable);
        mCompositeDisposable.add(payDisposable);

        // The ranking window is hidden here, but it still gets a click handler that opens
        // UnderstandingConsultingActivity.
        view_ranking_window.setVisibility(View.GONE);
        view_ranking_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnderstandingConsultingActivity.show(mContext);
            }
        });
    }

    /**
     * When the fragment is shown again, it reapplies the status-bar font from the last
     * mCustomAlpha, using the same 0.7 threshold as setstatusBarColor. It then reloads the
     * top-three ranking and the activity list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (mCustomAlpha > 0.7f) {
                ImmersionBar.with(this)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(true)
                    .init();
            }else {
                ImmersionBar.with(this)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(false)
                    .init();
            }
            //重新获取排行榜3个用户
            topRankingDataChanged(-1);
            //专属服务 活动类型 6
            getPrivateActivityList();
        }
    }

    /**
     * This does nothing while the fragment is hidden. Above alpha 0.7 the bar is mostly opaque, so
     * the screen switches to a dark status-bar font, the item_text35 colour, the bk_advice_search
     * background and the black order icon. Otherwise it uses the light set. Any exception is
     * caught and printed, such as getResources failing on a detached fragment.
     */
    private void setstatusBarColor(float alpha) {
        if(this.isHidden()){
            return;
        }
        try {
            // The background reads the mCustomAlpha field instead of the parameter. onScrolled
            // sets the field just before calling this, so the two hold the same value there.
            if ( mView_bg_advice_navigationbar != null ){
                mView_bg_advice_navigationbar.setAlpha(mCustomAlpha);
            }
            if (alpha > 0.7f) {
                ImmersionBar.with(this)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(true)
                    .init();
                mView_tv_advice_order.setTextColor(getResources().getColor(R.color.item_text35));
                mView_ll_advice_search.setBackground(getResources().getDrawable(R.drawable.bk_advice_search));
                mView_iv_advice_order.setImageDrawable(getResources().getDrawable(R.drawable.consultation_icon_order_black));
            }else {
                ImmersionBar.with(this)
                        .statusBarColorInt(Color.TRANSPARENT)
                        .statusBarDarkFont(false)
                        .init();
                mView_tv_advice_order.setTextColor(getResources().getColor(R.color.item_text4));
                mView_ll_advice_search.setBackground(getResources().getDrawable(R.drawable.bk_home_search));
                mView_iv_advice_order.setImageDrawable(getResources().getDrawable(R.drawable.consultation_icon_order));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This is the first step of the one-time guide. It highlights the search box with a dp_13
     * corner radius over a mask of alpha 155, and dismissing it opens showGuideView2. Failures in
     * creating or showing the guide are caught and printed.
     */
    private void showGuideView(){
        int padding = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_13);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mView_ll_advice_search)
            .setAlpha(155)
            .setHighTargetCorner(padding);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        try {
            builder.addComponent(new HomeConsultingOneComponent());
            Guide guide = builder.createGuide();
            guide.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the last guide step. It highlights the order entry using graph style 1 and dp_10
     * padding, and its onDismiss chains to nothing.
     */
    private void showGuideView2() {
        int padding = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mView_ll_advice_order)
            .setAlpha(155)
            .setHighTargetGraphStyle(1)
            .setHighTargetPadding(padding);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {

            }
        });
        try {
            builder.addComponent(new HomeConsultingTwoComponent());
            Guide guide = builder.createGuide();
            guide.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MyAdapter mMyAdapter;
    private RecyclerView mRecyclerView;
    /**
     * mVoiceDatas is the list handed to the adapter through setDatas. On refresh it is rebuilt as
     * a TitleItem followed by voice items, and load-more appends to it.
     */
    private List<Object> mVoiceDatas = new ArrayList<>();
    private ClassicsFooter mClassicsFooter;
    /**
     * mPage is a 1-based page number. voiceDataChanged moves it, and getPrivateActivityList also
     * sends it as its page parameter.
     */
    private int mPage = 1;
    private Handler mHandler;

    /**
     * 设置滑动时的透明度
     * @param distance
     */
    private float setCustomAlpha(float distance){
        if (distance <= 0){
            return 0;
        }
        int maxDistance = getResources().getDimensionPixelOffset(R.dimen.dp_234)/2;
        if (maxDistance <= 0){
            maxDistance = 400;
        }
        float alpha = distance/maxDistance;
        if (alpha > 1){
            alpha = 1;
        }
        return alpha;
    }

    /**
     * The header data and the red dot are requested in parallel, and only the banner request shows
     * a loading dialog. queryOrder runs last.
     */
    @Override
    public void initData() {
        super.initData();
        bannerDataChanged();
        categoryDataChanged();

        topRankingDataChanged(-1);
        getPrivateActivityList();
        getRedHot();

        // The preference defaults to true, so the guide shows on the first run only. The flag is
        // cleared before showing, so an interrupted guide is not shown again.
        if (PreferencesUtils.getBoolean("key_guide_home_consulting_page", true)) {
            PreferencesUtils.saveBoolean("key_guide_home_consulting_page", false);
            // Posting to the search box delays the guide until after layout, so the target view
            // has a size to highlight.
            mView_ll_advice_search.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
        queryOrder();
    }

    /**
     * 查询用户的咨询资料是否已提交
     */
    private void queryOrder() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance().getUserConsultQuestion(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> response) {
                        int loginStatus = response.getIncludeNull();
                        if (loginStatus != 1) {
                            AppletsUtil.showGuideComments(getActivity());
                            return;
                        }
                        // The dialog is built only while the host activity is alive, so it is
                        // never attached to a finishing or destroyed window.
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            new ConfirmDialog.Builder(getActivity())
                                    .setTitleText(getString(R.string.common_prompt))
                                    .setMessageText(getString(R.string.consultation_materials_not_submit_message))
                                    .setCancelText(getString(R.string.common_not_processing))
                                    .setConfirmText(getString(R.string.common_go_to_submit))
                                    .setTextCenter(true)
                                    .setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //点击确定跳转到咨询订单
                                            ConsultingOrderActivity.show(getActivity(), 1);
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppletsUtil.showGuideComments(getActivity());

                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initView.
        OrderStateEntry.getInstance().unregisterObserver(this);
    }

    /**
     * 获取咨询小红点
     */
    private void getRedHot() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance().getRedHot(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Boolean> response) {
                        Boolean isRedHot = response.getIncludeNull();
                        OrderStateEntry.getInstance().setIsVisibility(isRedHot);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * 最新方案语音咨询
     */
    private void voiceDataChanged(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        CommApiWrapper.getInstance().getVoiceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AdvisoryVoiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AdvisoryVoiceBean> response) {
                        Entities.AdvisoryVoiceBean bean = response.getIncludeNull();
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                            // The no-more-data flag is cleared first, so a refresh can reopen
                            // loading after an earlier last page.
                            mRefreshLayout.setNoMoreData(false);
                            if (bean == null || bean.total <= 0) {
                                mRefreshLayout.finishRefreshWithNoMoreData();
                                return;
                            }

                            mVoiceDatas.clear();
                            mVoiceDatas.add(new TitleItem(""));
                            if (bean.items != null) {
                                for (AdvisoryVoiceItem item : bean.items) {
                                    mVoiceDatas.add(item);
                                }
                            }

                            mMyAdapter.setDatas(mVoiceDatas);

                            if (bean.totalPage <= mPage) {
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (bean != null && bean.items != null) {
                                for (AdvisoryVoiceItem item : bean.items) {
                                    mVoiceDatas.add(item);
                                }
                            }
                            mMyAdapter.setDatas(mVoiceDatas);

                            if (bean != null && bean.totalPage > mPage) {
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This rolls back the increment made by the load-more listener, but never
                        // below page 1. It then ends the active state with a failure flag.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 顾问排行榜，取前三条
     */
    private void topRankingDataChanged(int serviceTag) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(3));
        map.put("serviceTag", String.valueOf(serviceTag));
        CommApiWrapper.getInstance().getPrivateList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AdvisoryTeacherBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AdvisoryTeacherBean> response) {
                        Entities.AdvisoryTeacherBean bean = response.getIncludeNull();
                        mTopRankingView.setDatas(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTopRankingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 专属服务活动列表，类型 6，取三条
     */
    public void getPrivateActivityList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows",String.valueOf(3));
        map.put("type", "6");
        CommApiWrapper.getInstance().getRegList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ActivityBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ActivityBean> response) {
                        Entities.ActivityBean bean = response.get();
                        if (bean != null){
                            mPrivateActivityView.setDatas(bean.items);
                        }else {
                            mPrivateActivityView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPrivateActivityView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 成功案例
     */
    private void caseDataChanged() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(3));
        CommApiWrapper.getInstance().getConsultCaseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ConsultingCaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ConsultingCaseBean> response) {
                        Entities.ConsultingCaseBean bean = response.getIncludeNull();
                        mAdvisoryCaseView.setDatas(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAdvisoryCaseView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The ids below then route each header tile, the
        // search box and the order entry to their screens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_iv_jia_ting:// 家庭关系
                AdvisoryTypeListActivity.show(getActivity(), 1);
                return;
            case R.id.view_iv_xing_li:// 性理健康
                AdvisoryTypeListActivity.show(getActivity(), 2);
                return;
            case R.id.view_ll_advice_search:// 搜索咨询
                SearchAdvisoryActivity.show(mContext);
                return;
            case R.id.view_ll_advice_order:// 服务订单
                MyPrivateServiceActivity.start(getActivity());
                return;
            default:
                return;
        }
    }

    /**
     * AutoScrollView inflates view_advisory_head into itself, so the whole header becomes one view
     * given to the adapter.
     */
    private static class AdvisoryHeadView extends AutoScrollView {

        public AdvisoryHeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.view_advisory_head, this, true);
        }
    }

    /**
     * The loading dialog opened here is closed both when a banner list arrives and when the
     * request fails. The list, which may be null, goes to AdvisoryBannerView.update.
     */
    private void bannerDataChanged() {
        showLoadingDialog();
        CommApiWrapper.getInstance().getAdvisoryBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<AdvisoryBannerItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<AdvisoryBannerItem>> response) {
                        dismissLoadingDialog(true);
                        List<AdvisoryBannerItem> bean = response.getIncludeNull();
                        mAdvisoryBannerView.update(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Six built-in tabs with ids 54 to 59 are shown at once. Server tags (page 1, 6 rows) replace
     * them only when at least one non-null tag arrives. A null body, a null item list or an error
     * keeps the defaults.
     */
    private void categoryDataChanged() {
        List<TabItem> defaultList = new ArrayList<>();
        defaultList.add(new TabItem(54, getString(R.string.advisory_tab_title_one), R.drawable.icon_advisory_parenting, TabItem.TYPE_NO, 0));
        defaultList.add(new TabItem(55, getString(R.string.advisory_tab_title_two), R.drawable.icon_advisory_internet, TabItem.TYPE_NO, 0));
        defaultList.add(new TabItem(56, getString(R.string.advisory_tab_title_three), R.drawable.icon_advisory_weariness, TabItem.TYPE_NO, 0));
        defaultList.add(new TabItem(57, getString(R.string.advisory_tab_title_four), R.drawable.icon_advisory_depressed, TabItem.TYPE_NO, 0));
        defaultList.add(new TabItem(58, getString(R.string.advisory_tab_title_five), R.drawable.icon_advisory_marriage, TabItem.TYPE_NO, 0));
        defaultList.add(new TabItem(59, getString(R.string.advisory_tab_title_six), R.drawable.icon_advisory_other, TabItem.TYPE_NO, 0));
        mAdvisoryCategoryView.setList(defaultList);

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(6));
        CommApiWrapper.getInstance().getTagsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.TagBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.TagBean> response) {
                        Entities.TagBean bean = response.getIncludeNull();
                        if (bean == null || bean.items == null) {
                            return;
                        }
                        List<TagItem> list = bean.items;
                        List<TabItem> datas = new ArrayList<>();
                        // Icons are picked by position, not by tag id. Positions 0 to 5 reuse the
                        // six default icons, and later positions fall back to the parenting icon.
                        // A null item is skipped, but its index is still used, so with tags [A,
                        // null, C] tag C gets the weariness icon.
                        for (int index = 0; index < list.size(); index++) {
                            TagItem item = list.get(index);
                            int iconId = 0;
                            if (item == null || index == 0) {
                                iconId = R.drawable.icon_advisory_parenting;
                            } else if (index == 1) {
                                iconId = R.drawable.icon_advisory_internet;
                            } else if (index == 2) {
                                iconId = R.drawable.icon_advisory_weariness;
                            } else if (index == 3) {
                                iconId = R.drawable.icon_advisory_depressed;
                            } else if (index == 4) {
                                iconId = R.drawable.icon_advisory_marriage;
                            } else if (index == 5) {
                                iconId = R.drawable.icon_advisory_other;
                            } else {
                                iconId = R.drawable.icon_advisory_parenting;
                            }

                            if (item != null) {
                                datas.add(new TabItem(item.getId(), item.getTag(), iconId, TabItem.TYPE_NO, 0));
                            }
                        }

                        if (datas.size() > 0) {//如果有获取到数据 进行更新
                            Logger.d("AdvisoryCategory Network replacement data");
                            mAdvisoryCategoryView.setList(datas);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * This is the OrderStateEntry callback. It is ignored until initView has found the circle
     * view.
     */
    @Override
    public void onChanged(boolean visibility) {
        if (mView_advice_order_circle != null) {
            mView_advice_order_circle.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The adapter holds the header plus mixed rows. TitleItem maps to view type 1 and
     * AdvisoryVoiceItem to 2, and anything else gets the base type. It registers itself as the
     * header callback, so header creation and binding come from this class.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        public MyAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof TitleItem) {
                return 1;
            } else if (obj instanceof AdvisoryVoiceItem) {
                return 2;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Only type 1 gets the title layout. Every other type, including the base class's
            // types, is built as a voice row.
            if (viewType == 1) {
                View view = mInflater.inflate(R.layout.view_advisory_voice_title_item, parent, false);
                return new TitleViewHolder(view);
            }
            View view = mInflater.inflate(R.layout.view_advisory_voice_list_item, parent, false);
            return new VoiceViewHolder(view);
        }

        /**
         * Only a VoiceViewHolder bound to an AdvisoryVoiceItem is filled in; title rows keep their
         * inflated layout. The teacher block is set only when the item has a teacher. Adding the
         * listener on view_ll_advisory_teacher is what sends teacher taps to the item-click
         * listener set in initView.
         */
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, Object data, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            if (viewHolder instanceof VoiceViewHolder && data instanceof AdvisoryVoiceItem) {
                AdvisoryVoiceItem item =(AdvisoryVoiceItem)data;
                AdvisoryTeacherItem model = item.getConsultTeacher();
                // One placeholder option set is shared by the teacher and user avatar loads in
                // this bind.
                RequestOptions fitCenterTransform = new RequestOptions();
                fitCenterTransform.placeholder(R.drawable.ic_avatar_empty_place);

                VoiceViewHolder holder = (VoiceViewHolder) viewHolder;
                if (model != null) {
                    ImageView iv_report_thumb = (ImageView) holder.getView(R.id.view_tv_advisory_teacher_head);
                    Glide.with(mContext)
                        .asBitmap()
                        .load(model.getImg())
                        .apply(fitCenterTransform)
                        .into(iv_report_thumb);

                    holder.setText(R.id.view_tv_list_teacher_name, model.getName());

                    holder.setText(R.id.view_tv_list_teacher_description, model.getIntroduce());

                    holder.setText(R.id.view_tv_list_advisory_count,
                        mContext.getString(R.string.number_of_consultation_teachers, Utils.getFormatedCount(mContext, model.getConsultNumber())));
                }

                ImageView view_tv_advisory_user_head = (ImageView) holder.getView(R.id.view_tv_advisory_user_head);
                // An anonymous flag of 0 shows the user's own avatar and name; any other value
                // shows the anonymous title.
                if ( item.getAnonymousFlag() == 0 ) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(item.getImg())
                            .apply(fitCenterTransform)
                            .into(view_tv_advisory_user_head);

                    holder.setText(R.id.view_tv_advisory_user_nickname, item.getName());
                } else {
                    // Clearing cancels any Glide load still pending for a recycled row, so an
                    // earlier user's avatar cannot land on an anonymous row after the placeholder
                    // is set.
                    Glide.with(mContext).clear(view_tv_advisory_user_head);
                    view_tv_advisory_user_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_avatar_empty_place));
                    holder.setText(R.id.view_tv_advisory_user_nickname, mContext.getString(R.string.advisory_anonymous_user_title));
                }

                String description = item.getContent();
                // An empty or null content string is replaced by the default review text.
                holder.setText(R.id.view_tv_advisory_user_description, TextUtils.isEmpty(description) ? mContext.getString(R.string.review_recommended_text_mesage) : description);
                holder.addOnClickListener(R.id.view_ll_advisory_teacher);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup viewGroup) {
            // The header holder wraps the view given to setHeaderView in initView. The empty
            // onBindHeaderHolder leaves that view as it is.
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder viewHolder, int i) {
        }

        private static class VoiceViewHolder extends BaseRecyclerViewHolder {

            public VoiceViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class TitleViewHolder extends BaseRecyclerViewHolder {

            public TitleViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * The window's width sets the slide distance, so nothing happens before layout gives it a
     * positive width. Hiding slides it right by its own width and fades it to 0.3, only once until
     * it is shown again. Showing always animates it back to offset 0 and full opacity.
     */
    private void goToGone(boolean isGone) {
        int width = view_ranking_window.getWidth();
        if (width <= 0) {
            return;
        }
        Logger.d("ranking_window height:" + width);
        if (isGone) {
            if (!mIsGone) {
                Logger.d("22222222222222222");
                view_ranking_window.animate().translationX(width).alpha(0.3f);
                mIsGone = true;
            }
        } else {
            mIsGone = false;
            view_ranking_window.animate().translationX(0).alpha(1f);
        }
    }

    /**
     * The weak reference means a pending delayed message does not keep the fragment in memory, and
     * it is dropped once the fragment has been collected. Message 1 hides the ranking window and
     * schedules message 2 one second later to bring it back. Other message values are ignored.
     */
    private static class MyHandler extends Handler {

        WeakReference<LookingForAdviceFragment> mActivity;

        MyHandler(LookingForAdviceFragment activity) {
            mActivity = new WeakReference<LookingForAdviceFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LookingForAdviceFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.goToGone(true);
                    sendEmptyMessageDelayed(2, 1000);
                    break;

                case 2:
                    activity.goToGone(false);
                    break;
            }
        }

    }

}
