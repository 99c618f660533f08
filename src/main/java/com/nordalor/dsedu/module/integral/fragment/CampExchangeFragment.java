/*
 * Shows a paged list of camps that can be redeemed with points, on top of CommonRefreshFragment.
 * The view model loads the pages, and onRefreshSuccess and onLoadMoreSuccess put the items into
 * the adapter. Each of them ends or completes paging by comparing the bean's totalPage with the
 * view model's current page. initData turns off pull-to-refresh, sets type 1 and starts loading,
 * and sends exchange-button taps to a confirm dialog that opens the camp details screen. It also
 * redraws the rows whenever an IntegralExchangeSuccessEvent comes through RxBus, keeping that
 * subscription in mDisposables.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.event.IntegralExchangeSuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.integral.viewmodel.CampExchangeViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Message: 积分兑换营地 fragment
 */
public class CampExchangeFragment extends CommonRefreshFragment<CampExchangeViewModel, Entities.CampBean, CampItem> {

    @Override
    protected void onRefreshSuccess(Entities.CampBean campBean) {
        // The refresh state is ended before the null check, so the indicator stops even when the
        // result has no body.
        onRefreshFinish(true);
        if (campBean == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.setDatas(campBean.items);
            // For example, totalPage 1 on page 1 calls onComplete(true) straight after the first
            // load; totalPage 3 on page 1 leaves load-more available.
            if (campBean.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampBean campBean) {
        // A null page still ends the load-more state, so the footer does not stay in loading.
        if (campBean == null) {
            onLoadMoreFinish(true);
            return;
        }
        if (mAdapter != null) {
            mAdapter.addDatas(campBean.items);
            // For example, totalPage 3 on page 2 leaves more to load; on page 3 the list is marked
            // complete with onComplete(false).
            if (campBean.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Only load-more paging is left active; the list cannot be pulled to refresh.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setBackgroundResource(R.color.item_text6);
        if (mLoadService != null && mLoadService.getLoadLayout() != null) {
            mLoadService.getLoadLayout().setBackgroundResource(R.color.item_text6);
        }
        // The type is set before initData so that the first request is already made with it.
        mViewModel.setType(1);
        mViewModel.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long itemId) {
                    // The listener runs long after setup, so the adapter and the clicked view are
                    // checked again at click time.
                    if (mAdapter == null || v == null) {
                        return;
                    }
                    Logger.d("itemId:" + itemId);
                    CampItem campItem = mAdapter.getItem(position);
                    if (campItem == null) {
                        return;
                    }
                    // Only the exchange button is handled; the adapter registers that id for each
                    // row with addOnClickListener.
                    if (v.getId() == R.id.viewExchange) {
                        // No dialog is shown for an activity that is finishing or destroyed,
                        // because its window can no longer host one.
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            DialogHelpers.getConfirmDialog(getActivity(), getString(R.string.integral_exchange), getString(R.string.confirm_to_redeem_this_item), getString(R.string.common_ok), getString(R.string.common_cancle), true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming does not redeem anything here; it opens the camp
                                    // details screen with the row's id and title and 1 as the last
                                    // argument.
                                    TrainingCampDetailsActivity.show(mFragmentActivity, campItem.getId(), campItem.getTitle(), 1);
                                }
                            }, null).show();
                        }
                    }
                }
            });
        }
        // The event only triggers notifyDataSetChanged, which rebinds the rows already loaded and
        // requests no new page.
        Disposable disposable = RxBus.getInstance().toObservable(IntegralExchangeSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<IntegralExchangeSuccessEvent>() {

                    @Override
                    public void accept(IntegralExchangeSuccessEvent integralExchangeSuccessEvent) throws Exception {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Keeping the subscription in mDisposables ties its release to the fragment's other
        // subscriptions.
        mDisposables.add(disposable);
    }

    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());
    }

    @Override
    protected Class<CampExchangeViewModel> onBindViewModel() {
        return CampExchangeViewModel.class;
    }

    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_all_camps_item2, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampItem data, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (data == null) {
                return;
            }
            BaseBindingViewHolder baseBindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = baseBindingViewHolder.getBinding();
            if (binding != null) {
                // executePendingBindings applies the campItem binding right away, so pending
                // binding writes cannot later overwrite the texts set by hand below.
                binding.setVariable(BR.campItem, data);
                binding.executePendingBindings();
            }
            TextView viewTvCampOriginalPrice = (TextView) baseBindingViewHolder.getView(R.id.view_tv_camp_original_price);
            TextView viewTvCampState = (TextView) baseBindingViewHolder.getView(R.id.view_tv_camp_state);
            // Both prices go through the withdraw_yuan format string, with the price turned into a
            // string by String.valueOf.
            viewTvCampOriginalPrice.setText(mContext.getString(R.string.withdraw_yuan, String.valueOf(data.getOriginalPrice())));
            TextPaint paint = viewTvCampOriginalPrice.getPaint();
            if (paint != null) {
                paint.setAntiAlias(true);
                // setFlags replaces the whole flag set, so on every bind the original price is
                // drawn anti-aliased and struck through.
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            baseBindingViewHolder.setText(R.id.view_tv_camp_preferential_price, mContext.getString(R.string.withdraw_yuan, String.valueOf(data.getRealPrice())));
            // The participant count is the virtual join count, formatted by Utils.getFormatedCount
            // before it is put into the format string.
            baseBindingViewHolder.setText(R.id.view_tv_camp_participate, mContext.getString(R.string.training_camp_participate_number, Utils.getFormatedCount(mContext, data.getJoinCountVirtual())));
            // The state label is reset to enabled "register now" and then hidden, so a recycled
            // row never shows an older state.
            viewTvCampState.setText(mContext.getString(R.string.training_camp_register_now));
            viewTvCampState.setEnabled(true);
            viewTvCampState.setVisibility(View.GONE);
            baseBindingViewHolder.setGone(R.id.view_integral_exchange, true);
            // This registration is what sends taps on the exchange button to the fragment's
            // OnItemClickListener.
            baseBindingViewHolder.addOnClickListener(R.id.viewExchange);
        }
    }
}
