/*
 * Shows a statistics list backed by InstructorStatisticsViewModel, with a header row bound to the
 * current account user placed above the list rows. For the first page, onRefreshSuccess replaces
 * the adapter data; for later pages, onLoadMoreSuccess appends to it. Both compare the response's
 * totalPage with the view model's current page to decide when paging ends. Pull-to-refresh is
 * switched off, so new pages arrive only through load-more.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.view.LayoutInflater;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.StatisticsItem;
import com.nordalor.dsedu.databinding.ViewAdministratorHeadItemBinding;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.record.adapter.StatisticsAdapter;
import com.nordalor.dsedu.module.record.viewmodel.InstructorStatisticsViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;

public class AdministratorDetailsFragment extends CommonRefreshFragment<InstructorStatisticsViewModel, Entities.StatisticsBean, StatisticsItem> {

    /**
     * Binding for the header row; it is created only when an adapter exists at the time initData
     * runs.
     */
    private ViewAdministratorHeadItemBinding mAdministratorHeadItemBinding;

    @Override
    protected void initData() {
        super.initData();
        showContent();

        // Set after super.initData, so this disabled state is the one in force once setup
        // finishes.
        mBinding.refreshLayout.setEnableRefresh(false);

        // 添加头部
        if (mAdapter != null) {
            // Inflated with a null parent because the adapter, not a ViewGroup here, receives the
            // header's root view.
            mAdministratorHeadItemBinding = ViewAdministratorHeadItemBinding
                    .inflate(LayoutInflater.from(mFragmentActivity), null, false);

            mAdministratorHeadItemBinding.setUserItem(AccountUtils.getUser());
            mAdapter.setHeaderView(mAdministratorHeadItemBinding.getRoot());
        }
    }

    @Override
    protected BaseRecyclerAdapter<StatisticsItem> getRecyclerAdapter() {
        return new StatisticsAdapter(mFragmentActivity);
    }

    @Override
    protected Class<InstructorStatisticsViewModel> onBindViewModel() {
        return InstructorStatisticsViewModel.class;
    }

    @Override
    protected void onRefreshSuccess(Entities.StatisticsBean data) {
        onRefreshFinish(true);
        if (data == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.setDatas(data.items);
            // Example: with totalPage 2 at page 2 there is no further page, so onComplete(true) is
            // called; with totalPage 3 the method returns without another call.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.StatisticsBean data) {

        if (data == null) {
            onLoadMoreFinish(true);
            return;
        }
        if (mAdapter != null) {
            mAdapter.addDatas(data.items);
            // Example: with totalPage 5 at page 3 this load-more finishes normally; at page 5,
            // onComplete(false) is called instead of onLoadMoreFinish.
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

}
