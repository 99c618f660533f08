/*
 * Shows the expense records of one user as a list with both swipe gestures off. The user id
 * arrives in the fragment arguments under key_user_id and is read in onCreate. initData hands it
 * to the ViewModel just before starting the load. Loaded records reach onRefreshSuccess, which
 * ends the refresh state and replaces the rows, and MyAdapter binds each record and fills its
 * amount text.
 */
package com.nordalor.dsedu.module.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExpensesRecordItem;
import com.nordalor.dsedu.module.assistant.viewmodel.CampExpensesRecordViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

public class CampExpensesRecordFragment extends CommonRefreshFragment<CampExpensesRecordViewModel, List<ExpensesRecordItem>, ExpensesRecordItem> {

    private long mUserId ;

    @Override
    protected BaseRecyclerAdapter<ExpensesRecordItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 when key_user_id is absent, so the ViewModel then receives user
        // id 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("key_user_id");
        }
    }

    @Override
    protected void onRefreshSuccess(List<ExpensesRecordItem> list) {
        // Ends the refresh state before the null checks, so a null list still finishes it.
        onRefreshFinish(true);
        if (list == null || mAdapter == null) {
            return ;
        }
        mAdapter.setDatas(list);
    }

    @Override
    protected void onLoadMoreSuccess(List<ExpensesRecordItem> list) {
        if (list != null && mAdapter != null) {
            return ;
        }
        onLoadMoreFinish(true);
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        // The user id is set ahead of the initData call that starts the ViewModel's work.
        mViewModel.setUserId(mUserId);
        mViewModel.initData();
    }

    @Override
    protected Class<CampExpensesRecordViewModel> onBindViewModel() {
        return CampExpensesRecordViewModel.class;
    }

    private static class MyAdapter extends BaseRecyclerAdapter<ExpensesRecordItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates view_camp_expenses_record_item into a BaseBindingViewHolder.
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_camp_expenses_record_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ExpensesRecordItem expensesRecordItem, int position) {
            if (!(viewHolder instanceof BaseBindingViewHolder)) {
                return ;
            }
            if (expensesRecordItem == null) {
                return;
            }
            BaseBindingViewHolder holder = (BaseBindingViewHolder) viewHolder;
            ViewDataBinding binding = holder.getBinding();
            if (binding != null) {
                // Binds the record to the expensesRecordItem layout variable and flushes the
                // bindings at once.
                binding.setVariable(BR.expensesRecordItem, expensesRecordItem);
                binding.executePendingBindings();
            }
            // The amount cell is set by hand after binding. The money value goes through
            // String.valueOf into the audio_pay_money format, so a money of 12 enters the format
            // as 12.
            holder.setText(R.id.view_record_value4, mContext.getString(R.string.audio_pay_money, String.valueOf(expensesRecordItem.getMoney())));

        }
    }
}
