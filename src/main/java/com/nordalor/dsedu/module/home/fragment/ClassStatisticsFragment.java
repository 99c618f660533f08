/*
 * Shows a paged, pull-to-refresh list of statistics rows. initData binds the refresh wrapper to
 * the recycler view, attaches a data-binding adapter and then asks the view model to load. Results
 * arrive in onRefreshSuccess or onLoadMoreSuccess, which replace or append the adapter data. Both
 * compare totalPage with the view model's current page to decide whether further pages may be
 * loaded.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.StatisticsItem;
import com.nordalor.dsedu.databinding.FragmentCampClassStatisticsBinding;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.home.viewmodel.ClassStatisticsViewModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseRefreshMvvmFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

/**
 * 班级统计Fragment
 */
public class ClassStatisticsFragment extends BaseRefreshMvvmFragment<FragmentCampClassStatisticsBinding, ClassStatisticsViewModel, Entities.StatisticsBean> {

    /**
     * Created in initData and null before it, so both success callbacks check it before touching
     * data.
     */
    private MyAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camp_class_statistics;
    }

    @Override
    protected void initObservable() {

    }

    @Override
    protected Class<ClassStatisticsViewModel> onBindViewModel() {
        return ClassStatisticsViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();

        // The wrapper must be bound before getRecyclerView is used. The adapter is set before
        // mViewModel.initData so the first result is not dropped by the null check in
        // onRefreshSuccess.
        mRefreshWrapper.bindToRecyclerView(getLayoutManager());
        mAdapter = new MyAdapter(mFragmentActivity);
        mRefreshWrapper.getRecyclerView().setAdapter(mAdapter);
        mViewModel.initData();
    }


    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected RefreshWrapper onBindRefreshWrapper() {
        // Reads views from mBinding, so the layout must already be inflated when the base class
        // calls this.
        return new RefreshWrapper(mBinding.refreshLayout, mBinding.recyclerView);
    }


    @Override
    protected void onRefreshSuccess(Entities.StatisticsBean bean) {
        // The refresh indicator is ended even when the bean is null, so the spinner never stays
        // stuck.
        onRefreshFinish(true);
        if (bean != null && mAdapter != null) {
            mAdapter.setDatas(bean.items);
            // Example: totalPage 3 with page 3 calls onComplete(true) and stops further loading;
            // with page 1 loading more stays enabled.
            if (bean.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.StatisticsBean bean) {
        if (bean != null && mAdapter != null) {
            mAdapter.addDatas(bean.items);
            // Example: totalPage 5 with page 2 ends this load and allows the next; with page 5
            // onComplete(false) marks the list as finished.
            if (bean.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            // A null bean still closes the load-more state so the footer does not keep spinning.
            onLoadMoreFinish(true);
        }
    }


    private static class MyAdapter extends BaseRecyclerAdapter<StatisticsItem> {

        public MyAdapter(Context mContext) {
            super(mContext, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {

            View itemView = mInflater.inflate(R.layout.view_class_statistics_item, parent, false);
            return new BaseBindingViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, StatisticsItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binddingViewDataBinding = viewHolder.getBinding();
            if (binddingViewDataBinding != null) {
                // executePendingBindings applies the item at once, so a recycled row does not
                // briefly show the previous item's values.
                binddingViewDataBinding.setVariable(BR.statisticsItem, item);
                binddingViewDataBinding.executePendingBindings();
            }
        }
    }
}
