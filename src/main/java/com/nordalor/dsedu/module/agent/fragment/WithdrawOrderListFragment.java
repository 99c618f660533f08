/*
 * Lists withdraw orders on top of CommonRefreshFragment, with a header view inflated from its own
 * binding. An int type read from the arguments in onCreate is handed to the view model before that
 * view model's initData runs. Row views are inflated from the item layout but receive no data in
 * onBindDefaultViewHolder. The refresh and load-more callbacks, header binding and item clicks all
 * have empty bodies.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.ViewWithdrawOrderListHeadItemBinding;
import com.nordalor.dsedu.module.agent.viewmodel.WithdrawOrderViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

public class WithdrawOrderListFragment extends CommonRefreshFragment<WithdrawOrderViewModel, Object, Object> {


    /**
     * Holds the list type taken from the "KEY_JUMP_TYPE" argument.
     */
    private int mType;

    private ViewWithdrawOrderListHeadItemBinding mListHeadItemBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, mType keeps Java's default of 0, and setType then receives 0.
            mType = bundle.getInt("KEY_JUMP_TYPE");
        }

    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        // The adapter is built with the activity context.
        return new OrderAdapter(getActivity());
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The header is inflated with no parent, so it has no layout params until
        // onCreateHeaderHolder sets them.
        mListHeadItemBinding = ViewWithdrawOrderListHeadItemBinding.inflate(LayoutInflater.from(getActivity()));
        // If mAdapter is still null here, the binding is kept but the header is never attached.
        if (mAdapter != null) {
            mAdapter.setHeaderView(mListHeadItemBinding.getRoot());
        }
    }

    @Override
    protected Class<WithdrawOrderViewModel> onBindViewModel() {
        return WithdrawOrderViewModel.class;
    }

    @Override
    protected void onRefreshSuccess(Object t) {

    }

    @Override
    protected void onLoadMoreSuccess(Object t) {

    }

    @Override
    protected void initData() {
        super.initData();
        // setType must come before initData so that the view model already knows the type when it
        // loads.
        mViewModel.setType(mType);
        mViewModel.initData();
    }

    /**
     * Being static, the adapter keeps no reference to the fragment. It registers itself as both
     * its header callback and its item click listener.
     */
    private static class OrderAdapter extends BaseRecyclerAdapter<Object> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack, BaseRecyclerAdapter.OnItemClickListener {

        public OrderAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
            setOnItemClickListener(this);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {

        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Only the root view is kept in the holder, and the binding object itself is dropped.
            ViewDataBinding dataBinding = DataBindingUtil.inflate(mInflater, R.layout.view_withdraw_order_list_item, parent, false);
            return new BaseBindingViewHolder(dataBinding.getRoot());
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // The header has no parent at inflation, so it is given full width and wrap-content
            // height before it is wrapped.
            if (mHeaderView != null) {
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onItemClick(View v, int position, long id) {

        }
    }
}
