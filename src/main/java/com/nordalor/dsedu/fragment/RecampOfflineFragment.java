/*
 * Shows a paged, pull-to-refresh list of offline retraining items for the camp period whose id
 * arrives in the fragment arguments. A refresh requests page 1 and a load-more requests the next
 * page, 10 rows each, and both go through loadCampCourseList, which fills the adapter and tells
 * the refresh layout whether more data remains. Nothing is requested when the fragment has no
 * arguments.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.nordalor.dsedu.adapter.RetrainingOffBinder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.RetrainingOffLineItem;
import com.nordalor.dsedu.databinding.FragmentRecyclerviewBinding;
import com.nordalor.dsedu.module.home.model.CommModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class RecampOfflineFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    private FragmentRecyclerviewBinding binding;
    private RefreshWrapper mRefreshWrapper;
    /**
     * Maps RetrainingOffLineItem to RetrainingOffBinder; items are replaced on refresh and
     * appended on load-more.
     */
    private final BaseBinderAdapter listAdapter = new BaseBinderAdapter();
    /**
     * Holds every list request and is disposed in onDestroy, which cancels replies still in
     * flight.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private int campPeriodsId;

    /**
     * The page last requested, counted from 1; a refresh resets it and a failed load-more rolls it
     * back.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the first load before the list is wired; the reply is observed on the main
        // thread, where mRefreshWrapper and the adapter are used.
        initData();

        mRefreshWrapper = new RefreshWrapper(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listAdapter.addItemBinder(RetrainingOffLineItem.class, new RetrainingOffBinder());
        binding.recyclerView.setAdapter(listAdapter);

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            campPeriodsId = bundle.getInt("campPeriodsId");
            loadData(true);
            // Shows the full-screen loading state until the first reply switches it to content,
            // empty or error.
            binding.loadingview.showLoading();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean refresh) {
        // Example: after pages 1 and 2, a load-more asks for page 3, and a refresh goes back to
        // page 1.
        if (refresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        loadCampCourseList(refresh);

    }

    private void loadCampCourseList(boolean refresh) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        parameters.put("page", String.valueOf(mPage));
        parameters.put("rows", String.valueOf(10));
        parameters.put("campPeriodsId", String.valueOf(campPeriodsId));


        Disposable disposable = CommModel.getInstance().getRetrainingOfflineList(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> {
                    List<RetrainingOffLineItem> items =
                            optional.getIncludeNull();

                    if (items != null && items.size() > 0) {
                        if (refresh) {
                            binding.loadingview.showContent();
                            listAdapter.setList(items);
                            // A first page shorter than 10 rows, say 7, means there is nothing
                            // more to load, so load-more is closed off.
                            if (items.size() < 10) {
                                mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                            } else {
                                mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                            }
                        } else {
                            listAdapter.addData(items);
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                    } else {
                        // An empty refresh shows the empty state, while an empty load-more marks
                        // the end of the data.
                        if (refresh) {
                            binding.loadingview.showEmpty();
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        } else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                    }
                }, throwable -> {
                    // Rolls the page back so the next load-more retries it: a failed page 3
                    // returns mPage to 2.
                    if (mPage > 1) {
                        mPage--;
                    }

                    if (refresh) {
                        mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                    } else {
                        mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                    }

                    // The error view replaces the list only when nothing has been loaded, and its
                    // retry reloads as a refresh with the current page.
                    if (listAdapter.getData().size() == 0) {
                        binding.loadingview.showError(v -> loadCampCourseList(true));
                    }
                });
        mCompositeDisposable.add(disposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
