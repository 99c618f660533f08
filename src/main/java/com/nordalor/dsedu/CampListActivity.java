/*
 * Shows a paged list of camp items fetched through CampListModel with the type parameter set to 1,
 * supporting pull-to-refresh and load-more. onCreate wires the refresh listeners and the CampItem
 * binder, then starts the first load. Refresh and load-more both go through loadData, which sets
 * the page number, sends the request and, in the callback, updates the adapter, the refresh state
 * and the loading view. The subscription of each request is kept in mSubscribe, which onDestroy
 * disposes.
 */
package com.nordalor.dsedu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.CampBinder;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.databinding.ActivityRecyclerviewBinding;
import com.nordalor.dsedu.module.home.model.CampListModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 训练营列表
 */
public class CampListActivity extends AppCompatActivity implements OnRefreshListener, OnRefreshLoadMoreListener {

    private ActivityRecyclerviewBinding binding;

    /**
     * Rows are replaced on refresh and appended on load-more; an empty adapter is the condition
     * for showing the error view.
     */
    private BaseBinderAdapter trainingCampAdapter = new BaseBinderAdapter();

    private RefreshWrapper mRefreshWrapper;

    private CampListModel mCampListModel;

    /**
     * Overwritten by each loadData call with that request's subscription.
     */
    private Disposable mSubscribe;

    /**
     * 1-based page number: reset to 1 on refresh, incremented on load-more, and decremented after
     * a failure when above 1.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecyclerviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .init();

        binding.viewTitle.setText("训练营");
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampListActivity.this.finish();
            }
        });
        mRefreshWrapper = new RefreshWrapper(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        trainingCampAdapter.addItemBinder(CampItem.class, new CampBinder());
        // The wrapper receives the layout manager, while the adapter is attached to the
        // RecyclerView directly on the next line.
        mRefreshWrapper.bindToRecyclerView(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(trainingCampAdapter);
        mCampListModel = new CampListModel();

        // Refresh and load-more callbacks also go to loadData, so this first call is the same path
        // with the page reset to 1.
        loadData(true);
        binding.loadingview.showLoading();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        params.put("page", String.valueOf(mPage));
        // Each page holds 10 rows, which is why a refresh returning fewer than 10 items below is
        // treated as the last page.
        params.put("rows", String.valueOf(10));
        params.put("type", String.valueOf(1));

        mSubscribe = mCampListModel.getCampList(params).subscribe(new io.reactivex.functions.Consumer<Optional2<Entities.CampBean>>() {
            @Override
            public void accept(Optional2<Entities.CampBean> response) throws Exception {
                Entities.CampBean resp = response.getIncludeNull();
                // A null body or a total of 0 counts as no data.
                if (resp != null && resp.total > 0) {
                    if (isRefresh) {
                        binding.loadingview.showContent();
                        List<CampItem> campItemList = resp.items;
                        trainingCampAdapter.setList(campItemList);
                        if (campItemList.size() < 10) {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        }
                    } else {
                        // On load-more, an empty page ends paging, while a non-empty page is
                        // appended whatever its size.
                        if (resp.items.size() > 0) {
                            trainingCampAdapter.addData(resp.items);
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                    }

                } else {
                    // Unlike the course list screen, an empty first page also disables load-more
                    // until the next refresh.
                    if (isRefresh) {
                        binding.loadingview.showEmpty();
                        mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                    } else {
                        mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                    }

                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Undoes the page advance, so a retried load-more asks for the same page. For
                // example, moving from 3 to 4 and failing sets mPage back to 3.
                if (mPage > 1) {
                    mPage--;
                }
                if (isRefresh) {
                    mRefreshWrapper.getSmartRefreshLayout().finishRefresh(false);
                } else {
                    mRefreshWrapper.getSmartRefreshLayout().finishLoadMore(false);
                }
                // Rows already shown stay on failure; only an empty list switches to the error
                // view, whose retry runs a full refresh from page 1.
                if (trainingCampAdapter.getData().size() == 0) {
                    binding.loadingview.showError(view -> loadData(true));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no request has been sent yet; otherwise disposing stops the callback from
        // touching views after destruction.
        if(null != mSubscribe){
            mSubscribe.dispose();
        }
    }
}
