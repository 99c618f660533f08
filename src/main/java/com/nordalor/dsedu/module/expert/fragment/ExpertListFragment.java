/*
 * Lists experts in one unpaged load. initData turns off both refresh and load-more, makes a tapped
 * expert open ExpertDetailActivity, and asks the view model for data. onRefreshSuccess replaces
 * the adapter contents and marks the list complete. onLoadMoreSuccess does nothing because
 * load-more is off. Rows come from the nested adapter, which inflates a data-bound item layout and
 * sets each expert as its binding variable.
 */
package com.nordalor.dsedu.module.expert.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.expert.ExpertDetailActivity;
import com.nordalor.dsedu.module.expert.viewmodel.ExpertListViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

public class ExpertListFragment extends CommonRefreshFragment<ExpertListViewModel, List<ExpertItem>, ExpertItem> {
    @Override
    protected BaseRecyclerAdapter<ExpertItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(List<ExpertItem> expertItems) {
        onRefreshFinish(true);
        // A null result leaves the current rows as they are.
        if (expertItems == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.setDatas(expertItems);
        // The whole list arrives at once, so it is marked complete right after the first result.
        onComplete(true);
    }

    @Override
    protected void onLoadMoreSuccess(List<ExpertItem> expertItems) {

    }

    @Override
    protected Class<ExpertListViewModel> onBindViewModel() {
        return ExpertListViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    ExpertItem item = mAdapter.getItem(position);
                    // A null item at the tapped position is ignored.
                    if (item == null) {
                        return;
                    }
                    ExpertDetailActivity.show(mFragmentActivity, item);
                }
            });
        }
        // The load runs even without an adapter; onRefreshSuccess then drops the result.
        mViewModel.initData();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            // Repeats the same single load after a network error.
            mViewModel.initData();
        }
    }

    /**
     * Binds rows through data binding: each row layout gets its ExpertItem through a single
     * binding variable.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ExpertItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_expert_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExpertItem expertItem, int position) {
            // Holders of any other type are left untouched, as are null items.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (expertItem == null) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                // binding variable id of the expert item in the list item layout
                binding.setVariable(BR.expertItem, expertItem);
                // Applies the variable at once, so a recycled row does not briefly show the
                // previous expert.
                binding.executePendingBindings();
            }
        }
    }
}
