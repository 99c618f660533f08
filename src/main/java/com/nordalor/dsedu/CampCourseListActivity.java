/*
 * Shows a paged list of camp course items for one camp and period, plus a retraining entry that
 * appears only when the online or offline retraining list for that period has items. start packs
 * the ids, title, secondary type and study item into the intent, and onCreate reads them back
 * before building the list. Every load goes through loadData: first open, pull-to-refresh,
 * load-more, or a RESULT_OK return from the retraining screen. loadData moves the shared page
 * counter and fires the course request and both retraining requests. All their subscriptions go
 * into one CompositeDisposable that onDestroy disposes.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.CampCourseBinder;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RetrainingOffLineItem;
import com.nordalor.dsedu.data.RetrainingOnlineItem;
import com.nordalor.dsedu.data.StudyItem;
import com.nordalor.dsedu.databinding.ActivityRecyclerviewBinding;
import com.nordalor.dsedu.module.home.model.CommModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 训练营课表
 */
public class CampCourseListActivity extends AppCompatActivity implements OnRefreshListener, OnRefreshLoadMoreListener {

    private ActivityRecyclerviewBinding binding;

    /**
     * Holds the CampCourseItem rows: a refresh replaces them with setList, a load-more appends
     * with addData. Its size also decides whether a failure shows the error view.
     */
    private final BaseBinderAdapter listAdapter = new BaseBinderAdapter();

    /**
     * These keys are shared by start and onCreate; the period id key is also reused to pass
     * campPeriodsId to RetrainingListActivity.
     */
    private static final String INTENT_KEY_TITLE = "title";
    private static final String INTENT_KEY_TYPE = "secondaryType";
    private static final String INTENT_KEY_CAMP_ID = "campId";
    private static final String INTENT_KEY_PERIODS_ID = "campPeriodsId";
    private static final String INTENT_KEY_STUDY_ITEM = "StudyItem";
    /**
     * 1-based page number sent with the course request: reset to 1 on refresh, incremented on
     * load-more, and stepped back after a failure.
     */
    private int mPage;
    private int campId;
    private int campPeriodsId;
    private StudyItem mStudyItem;

    private RefreshWrapper mRefreshWrapper;

    /**
     * Collects the subscriptions of the course request and both retraining requests so onDestroy
     * can dispose them together.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Only entry point that fills all five extras; an activity started another way gets 0 for the
     * ids and type, and a null study item.
     */
    public static void start(Context context, StudyItem item,int campId, String title, int secondaryType,int campPeriodsId) {
        Intent starter = new Intent(context, CampCourseListActivity.class);
        starter.putExtra(INTENT_KEY_CAMP_ID, campId);
        starter.putExtra(INTENT_KEY_TITLE, title);
        starter.putExtra(INTENT_KEY_TYPE, secondaryType);
        starter.putExtra(INTENT_KEY_PERIODS_ID, campPeriodsId);
        starter.putExtra(INTENT_KEY_STUDY_ITEM, item);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecyclerviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        campId = getIntent().getIntExtra(INTENT_KEY_CAMP_ID, 0);
        campPeriodsId = getIntent().getIntExtra(INTENT_KEY_PERIODS_ID, 0);
        // Read before initRecyclerView, because the CampCourseBinder is constructed with campId
        // and this item.
        mStudyItem = getIntent().getParcelableExtra(INTENT_KEY_STUDY_ITEM);

        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();
        binding.clRoot.setBackgroundColor(Color.parseColor("#F5F5F5"));

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampCourseListActivity.this.finish();
            }
        });
        // The wrapper exposes the SmartRefreshLayout that every response and error handler
        // finishes.
        mRefreshWrapper = new RefreshWrapper(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        // init recyclerview
        initRecyclerView();

        // The right-hand label is shown only when secondaryType is 6; a missing extra defaults to
        // 0 and hides it.
        int intExtra = getIntent().getIntExtra(INTENT_KEY_TYPE,0);
        if(intExtra == 6){
            binding.tvRight.setVisibility(View.VISIBLE);
        }else{
            binding.tvRight.setVisibility(View.GONE);
        }
        binding.tvRight.setText("档案");
        binding.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CampCourseListActivity.this,ArchivesManagerActivity.class));
            }
        });

        // The response is delivered on the main thread after onCreate returns, so showLoading here
        // runs before any callback can switch to content, empty or error.
        loadData(true);
        binding.loadingview.showLoading();


        startAnim();

        binding.rlRetraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampCourseListActivity.this,RetrainingListActivity.class);
                intent.putExtra(INTENT_KEY_PERIODS_ID,campPeriodsId);
                // Request code 17 is the one onActivityResult checks to reload this screen.
                CampCourseListActivity.this.startActivityForResult(intent,17);
            }
        });
    }

    /**
     * Moves the retraining icon down by 10% of its own height over 500 ms. REVERSE with INFINITE
     * repeats makes it bob back and forth until the view is gone.
     */
    private void startAnim() {
        TranslateAnimation textAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.1f);
        textAnimation.setDuration(500);
        textAnimation.setInterpolator(new LinearInterpolator());//设置动画插值器
        textAnimation.setRepeatMode(Animation.REVERSE);//设置动画播放模式
        textAnimation.setRepeatCount(Animation.INFINITE);//设置播放次数
        binding.ivRetraining.startAnimation(textAnimation);
    }

    /**
     * Must run after campId and mStudyItem are read in onCreate, since the binder captures their
     * values at construction.
     */
    private void initRecyclerView() {
        binding.viewTitle.setText(getIntent().getStringExtra(INTENT_KEY_TITLE));

        listAdapter.addItemBinder(CampCourseItem.class, new CampCourseBinder(campId,mStudyItem));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(listAdapter);

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * Only the course request follows mPage; both retraining requests always ask for page 1. They
     * are sent again on every refresh and load-more.
     */
    private void loadData(boolean isRefresh) {
        if(isRefresh){
            mPage = 1;
        }else{
            mPage++;
        }
        loadCampCourseList(isRefresh);
        getRetrainingOnlineList();
        getRetrainingOfflineList();
    }

    /**
     * The rows value of 10 pairs with the size check below. For example, a refresh returning 7
     * items means the last page, so load-more is turned off; 10 items leaves it on for page 2.
     */
    private void loadCampCourseList(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("campId", String.valueOf(campId));
        params.put("campPeriodsId", String.valueOf(campPeriodsId));
        Disposable subscribe = CommModel.getInstance().getCampCourseList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<Entities.CampCourseBean>>() {
                    @Override
                    public void accept(Optional2<Entities.CampCourseBean> response) throws Exception {
                        Entities.CampCourseBean resp = response.getIncludeNull();
                        // A null body or a total of 0 is treated as no data, whatever items holds.
                        if (resp != null && resp.total > 0) {
                            if (isRefresh) {
                                binding.loadingview.showContent();
                                List<CampCourseItem> storeList = resp.items;
                                listAdapter.setList(storeList);
                                if (storeList.size() < 10) {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                                }
                            } else {
                                // On load-more, an empty page ends paging; a non-empty page is
                                // appended, even if shorter than 10.
                                if (resp.items.size() > 0) {
                                    listAdapter.addData(resp.items);
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                                } else {
                                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                                }
                            }

                        } else {
                            // A refresh with no data shows the empty view but finishes with plain
                            // finishRefresh, so load-more stays enabled.
                            if (isRefresh) {
                                binding.loadingview.showEmpty();
                                mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                            } else {
                                mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Rolls back the page advanced in loadData, so the next load-more asks for
                        // the same page again. For example, going from 2 to 3 and failing returns
                        // mPage to 2. A refresh keeps it at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isRefresh) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh(false);
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore(false);
                        }
                        // The error view replaces the list only when there are no rows yet;
                        // otherwise the rows already shown stay. Its retry calls
                        // loadCampCourseList(true) directly, keeping the current mPage and
                        // skipping both retraining requests.
                        if (listAdapter.getData().size() == 0) {
                            binding.loadingview.showError(view -> loadCampCourseList(true));
                        }
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite cancels any request still running, so no callback reaches the
        // views after destruction.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Can only make the retraining entry visible, never hide it. Errors are ignored, so a failed
     * call leaves the entry's visibility unchanged.
     */
    private void getRetrainingOnlineList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        params.put("campPeriodsId", String.valueOf(campPeriodsId));

        Disposable subscribe = CommModel.getInstance().getRetrainingOnlineList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<List<RetrainingOnlineItem>>>() {
                    @Override
                    public void accept(Optional2<List<RetrainingOnlineItem>> response) throws Exception {
                        List<RetrainingOnlineItem> resp = response.getIncludeNull();
                        if (resp != null && resp.size()>0) {
                            binding.rlRetraining.setVisibility(View.VISIBLE);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Mirrors the online request; if either list has at least one item, the retraining entry
     * becomes visible.
     */
    private void getRetrainingOfflineList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        params.put("campPeriodsId", String.valueOf(campPeriodsId));

        Disposable subscribe = CommModel.getInstance().getRetrainingOfflineList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<List<RetrainingOffLineItem>>>() {
                    @Override
                    public void accept(Optional2<List<RetrainingOffLineItem>> response) throws Exception {
                        List<RetrainingOffLineItem> resp = response.getIncludeNull();
                        if (resp != null && resp.size()>0) {
                            binding.rlRetraining.setVisibility(View.VISIBLE);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the retraining screen, opened with request code 17,
        // reports RESULT_OK.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            loadData(true);
        }
    }
}
