/*
 * Lists camps in a refresh-style list whose pull-to-refresh and load-more gestures are switched
 * off, so the one load starts from mViewModel.initData() in initData. Results come back through
 * onRefreshSuccess, which ends the refresh state and replaces the adapter's rows. MyAdapter binds
 * each row with data binding. A click on a row opens SelectionCampPeriodActivity for that camp's
 * id.
 */
package com.nordalor.dsedu.module.assistant.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.assistant.SelectionCampPeriodActivity;
import com.nordalor.dsedu.module.assistant.viewmodel.CampAssistantViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

public class CampAssistantFragment extends CommonRefreshFragment<CampAssistantViewModel, List<CampItem>, CampItem> {



    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Paints the root with a fixed colour resource and turns off both swipe gestures, so the
        // list fills only from the ViewModel call that follows.
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        mViewModel.initData();

        // The click listener is attached only when an adapter exists. The clicked position is
        // resolved back to its CampItem, and a null item or view ends the click without
        // navigating.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    CampItem campItem = mAdapter.getItem(position);
                    if (campItem == null || view == null) {
                        return;
                    }
                    SelectionCampPeriodActivity.show(mFragmentActivity,campItem.getId());
                }
            });
        }
    }

    @Override
    protected void onRefreshSuccess(List<CampItem> list) {
        // Ends the refresh state before the null checks, so a null list or missing adapter still
        // finishes it before returning.
        onRefreshFinish(true);
        if (list == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(list);
    }

    @Override
    protected void onLoadMoreSuccess(List<CampItem> list) {
        if (list != null && mAdapter != null) {
            return;
        }
        onLoadMoreFinish(true);
    }

    @Override
    protected Class<CampAssistantViewModel> onBindViewModel() {
        return CampAssistantViewModel.class;
    }

    /**
     * Row adapter for camps; every row inflates view_school_info_list_item2 into a
     * BaseBindingViewHolder.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<CampItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_school_info_list_item2, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, CampItem campItem, int position) {
            // Holders of another type, or a null item, are left unbound.
            if (!(viewHolder instanceof BaseBindingViewHolder)) {
                return ;
            }
            if (campItem == null) {
                return;
            }
            BaseBindingViewHolder holder = (BaseBindingViewHolder) viewHolder;
            ViewDataBinding binding = holder.getBinding();
            if (binding != null) {
                // Sets the campItem layout variable and runs pending bindings now, so the row
                // shows this item's values at once rather than those of a recycled row.
                binding.setVariable(BR.campItem, campItem);
                binding.executePendingBindings();
            }
            // Registers the view_to_details child with the holder's click handling on every bind.
            holder.addOnClickListener(R.id.view_to_details);
        }
    }
}
