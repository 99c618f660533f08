/*
 * Lists course vouchers that can be bought with points and runs an exchange when one is tapped.
 * The click listener sends the voucher id to the view model, and two observers then react. The
 * submit state drives a single loading or failure dialog held in mLoadingDialog. The returned code
 * tells the host activity its data changed and opens CouponExchangeSuccessFragment with that code.
 * The whole list arrives in one refresh, so load more is ended at once.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponExchangeItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.integral.viewmodel.CouponExchangeViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DialogHelpers;

import java.util.List;

/**
 * The points tab of course vouchers. A tap exchanges points for the voucher; on success the
 * voucher's redeem code is shown in {@link CouponExchangeSuccessFragment}.
 */
public class CouponExchangeFragment extends CommonRefreshFragment<CouponExchangeViewModel, List<CouponExchangeItem>, CouponExchangeItem> {

    /**
     * Holds at most one dialog: each state change dismisses the current one before making the
     * next, and onDestroyView dismisses whatever is left.
     */
    private Dialog mLoadingDialog;

    @Override
    protected BaseRecyclerAdapter<CouponExchangeItem> getRecyclerAdapter() {
        return new CouponAdapter(getActivity());
    }

    @Override
    protected Class<CouponExchangeViewModel> onBindViewModel() {
        return CouponExchangeViewModel.class;
    }

    @Override
    protected void initData() {
        // The first request is sent only after the click listener is in place.
        super.initData();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                CouponExchangeItem item = mAdapter.getItem(position);
                Integer state = mViewModel.getSubmitLiveData().getValue();
                // A second tap while an exchange is running is ignored.
                if (item != null && (state == null || state != 1)) {
                    mViewModel.scoreExchangeCourse(item.getId());
                }
            }
        });
        mViewModel.initData();
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        mViewModel.getSubmitLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                FragmentActivity activity = getActivity();
                // A null state, or a missing or finishing activity, is skipped because the dialogs
                // need a live activity.
                if (activity == null || activity.isFinishing() || state == null) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // State 1 shows the exchanging dialog and 3 the failure dialog; any other value
                // only closes the previous dialog and clears the field.
                if (state == 1) {
                    mLoadingDialog = DialogHelpers.getLoadingDialog(activity, "is_loading", getString(R.string.exchange_ing));
                } else if (state == 3) {
                    mLoadingDialog = DialogHelpers.getLoadingDialog(activity, "is_end_of_loading", getString(R.string.exchange_failed));
                } else {
                    mLoadingDialog = null;
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
        mViewModel.getSubmitDataLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String code) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // When the host is IntegralInfoActivity, it is told its data changed before the
                // code is shown.
                if (activity instanceof IntegralInfoActivity) {
                    ((IntegralInfoActivity) activity).dataChanged();
                }
                CouponExchangeSuccessFragment fragment = new CouponExchangeSuccessFragment();
                Bundle bundle = new Bundle();
                // The code is passed under COUPON_QC_CODE for the success fragment to read.
                bundle.putString(CouponExchangeSuccessFragment.COUPON_QC_CODE, code);
                fragment.setArguments(bundle);
                fragment.show(activity.getSupportFragmentManager(), "CouponExchangeSuccessFragment");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing when the view goes away, so it does not outlive
        // the fragment's view.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onRefreshSuccess(List<CouponExchangeItem> items) {
        // The refresh is marked finished even when the items are null, so the refresh indicator
        // stops either way.
        onRefreshFinish(true);
        if (items == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(items);
        // The vouchers come in one answer.
        onComplete(true);
    }

    @Override
    protected void onLoadMoreSuccess(List<CouponExchangeItem> items) {
        // Nothing is appended here; any load more just ends the list, because all vouchers came
        // with the refresh.
        onComplete(false);
    }

    /**
     * Binds each voucher to the view_coupon_exchange_item layout through data binding.
     */
    private static class CouponAdapter extends BaseRecyclerAdapter<CouponExchangeItem> {

        CouponAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_coupon_exchange_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CouponExchangeItem item, int position) {
            // A holder of any other type is left unbound.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.couponExchangeItem, item);
                // executePendingBindings applies the new item now rather than on the next frame,
                // so a recycled row does not briefly show old data.
                binding.executePendingBindings();
            }
        }
    }
}
