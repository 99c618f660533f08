/*
 * Shows a single list of CreditBean rows for the id passed under "key_jump_id". Loads are started
 * by initData and again after a network retry, not by pull gestures. Results reaching
 * onRefreshSuccess replace the adapter data, and onLoadMoreSuccess ignores its input. Rows are
 * filled through data binding: the private adapter inflates one item layout and sets the
 * creditBean variable on each row's binding.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.record.model.CreditBean;
import com.nordalor.dsedu.module.record.viewmodel.CreditListViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

public class CreditListFragment extends CommonRefreshFragment<CreditListViewModel, List<CreditBean>, CreditBean> {

    /**
     * Stays 0 when no arguments were supplied.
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
    protected BaseRecyclerAdapter<CreditBean> getRecyclerAdapter() {
        return new Myadpter(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // Both gestures are turned off after the base setup, so this list only loads through the
        // explicit initData calls in this class.
        mRefreshWrapper.getSmartRefreshLayout().setEnableRefresh(false);
        mRefreshWrapper.getSmartRefreshLayout().setEnableLoadMore(false);
        // The id is set before initData, so the view model holds it when loading starts.
        mViewModel.setId(mId);
        mViewModel.initData();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    protected Class<CreditListViewModel> onBindViewModel() {
        return CreditListViewModel.class;
    }

    @Override
    protected void onRefreshSuccess(List<CreditBean> data) {
        if (mAdapter == null) {
            return;
        }
        // The whole list is replaced on each result; the list is passed to setDatas unchecked,
        // including when it is null.
        mAdapter.setDatas(data);
    }

    @Override
    protected void onLoadMoreSuccess(List<CreditBean> datas) {

    }

    private static class Myadpter extends BaseRecyclerAdapter<CreditBean> {

        public Myadpter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            final View itemView = mInflater.inflate(R.layout.view_credit_list_item, parent, false);
            return new BaseBindingViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CreditBean item, int position) {
            // Only holders created by onCreateDefaultViewHolder, which are always
            // BaseBindingViewHolder, are filled; any other holder is left untouched.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.creditBean, item);
                // Applies the binding at once, so a recycled row shows the new item rather than
                // the previous one when it is next drawn.
                binding.executePendingBindings();
            }
        }
    }
}
