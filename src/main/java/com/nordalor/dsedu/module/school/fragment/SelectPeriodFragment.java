/*
 * Shows the periods for one id taken from the fragment arguments, as a list that loads once with
 * pull-to-refresh and load-more both turned off. onCreate reads the id, and initData wires item
 * clicks and hands the id to SelectPeriodViewModel before asking it to load. The loaded list
 * reaches onRefreshSuccess, which replaces the adapter's rows. Each row is filled through data
 * binding, plus a date range label built from the item's begin and end days.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.SchoolClassDetailsActivity;
import com.nordalor.dsedu.module.school.viewmodel.SelectPeriodViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.List;

/**
 * 选择期数
 */
public class SelectPeriodFragment extends CommonRefreshFragment<SelectPeriodViewModel, List<SelectPeriodItem>, SelectPeriodItem> {

    /**
     * Read from the arguments under key_jump_id; it stays 0 when there are no arguments or the key
     * is missing, and is only used when initData passes it to the view model.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getInt("key_jump_id");
        }
    }

    @Override
    protected BaseRecyclerAdapter<SelectPeriodItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void initData() {
        super.initData();
        // With both gestures off, onLoadMoreSuccess can stay empty and rows change only when
        // onRefreshSuccess delivers a list.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    SelectPeriodItem item = mAdapter.getItem(position);
                    // A click on a position with no item, or one reported without a view, is
                    // ignored.
                    if (item == null || view == null) {
                        return;
                    }
                    SchoolClassDetailsActivity.show(mFragmentActivity, item);
                }
            });
        }

        // The id is handed over before initData, so any loading that initData starts can already
        // see it.
        mViewModel.setCid(mId);
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(List<SelectPeriodItem> data) {
        onRefreshFinish(true);
        // The refresh state is finished even when data is null; a null list keeps the previous
        // rows, and any other list replaces them all.
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<SelectPeriodItem> data) { }

    @Override
    protected Class<SelectPeriodViewModel> onBindViewModel() {
        return SelectPeriodViewModel.class;
    }

    private static class MyAdapter extends BaseRecyclerAdapter<SelectPeriodItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_select_period_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SelectPeriodItem info, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (info == null) {
                return;
            }
            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            final ViewDataBinding binding = viewHolder.getBinding();
            if (binding != null) {
                // executePendingBindings applies the item at once rather than on the next frame,
                // so a recycled row does not briefly show its old item.
                binding.setVariable(BR.selectPeriodItem, info);
                binding.executePendingBindings();
            }
            // Set after binding; both days use the same date pattern and are joined by a hyphen,
            // so begin text A and end text B give A-B.
            viewHolder.setText(R.id.view_tv_class_time, String.format("%1$s-%2$s",
                    DateUtils.convert2String(info.getBeginDay(), "yyyy\u5e74MM\u6708dd\u65e5"),
                    DateUtils.convert2String(info.getEndDay(), "yyyy\u5e74MM\u6708dd\u65e5")));
        }
    }
}
