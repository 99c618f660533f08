/*
 * Lists items that can be exchanged for points as a single list with no paging. onRefreshSuccess
 * sets the whole list, and both refresh and load-more are turned off. The adapter activates an
 * item's exchange button when the score in IntegralInfoActivity's MoneyItem is at least the item's
 * score. Tapping an activated button asks for confirmation and then calls scoreExchange, whose
 * result getObserver2 reports in a dialog, while tapping an inactive one shows
 * ExchangeErrorFragment. mLoadingDialog is shared by these steps: each new dialog replaces the one
 * showing, and onDestroyView dismisses the last one.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExchangeItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.event.IntegralExchangeSuccessEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.integral.viewmodel.VipExchangeViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RxBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VipExchangeFragment extends CommonRefreshFragment<VipExchangeViewModel, List<ExchangeItem>, ExchangeItem> {

    /**
     * Holds at most one dialog at a time (exchanging, success or failure), so each step can close
     * the previous one before showing its own.
     */
    private Dialog mLoadingDialog;

    /**
     * A new observer is made for each request, and its onSubscribe adds the subscription to
     * mDisposables so it is released with the fragment's others.
     */
    private Observer<Object> getObserver2() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                FragmentActivity activity = getActivity();
                // The result can arrive after the activity has gone, so the dialog work is skipped
                // then.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    // The "exchanging" dialog is closed first so that the success message replaces
                    // it rather than stacking on top.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_end_of_loading", getString(R.string.exchange_success));
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    // On success the host activity is told its data changed and a
                    // UserInfoUpdateEvent is posted; this list is redrawn only through
                    // IntegralExchangeSuccessEvent.
                    if (activity instanceof IntegralInfoActivity) {
                        ((IntegralInfoActivity) activity).dataChanged();
                    }
                    RxBus.getInstance().post(new UserInfoUpdateEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    // A failure only shows a message; no data is refreshed and no event is posted.
                    mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_end_of_loading", getString(R.string.exchange_failed));
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }

                }
            }

            // Nothing happens on completion; the result dialog stays until it is replaced or the
            // view is destroyed.
            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a dialog from outliving the fragment's view and leaking its
        // window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // With both turned off, the list is loaded once by the view model and never paged.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setBackgroundResource(R.color.item_text6);
        if (mLoadService != null && mLoadService.getLoadLayout() != null) {
            mLoadService.getLoadLayout().setBackgroundResource(R.color.item_text6);
        }
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position, long itemId) {
                final ExchangeItem item = mAdapter.getItem(position);
                if (v == null || item == null) {
                    return;
                }
                if (v.getId() == R.id.viewExchange) {
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        // "Activated" is set by the adapter when the balance covered the item's
                        // score at bind time.
                        if (v.isActivated()) {
                            DialogHelpers.getConfirmDialog(getActivity(), getString(R.string.integral_exchange), getString(R.string.confirm_to_redeem_this_item), getString(R.string.common_ok), getString(R.string.common_cancle), true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.dismiss();
                                    }
                                    mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_loading", getString(R.string.exchange_ing));
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.show();
                                    }
                                    // The request sends the item's score and the current user id;
                                    // it runs on the io scheduler and is observed on the main
                                    // thread, because the observer touches dialogs.
                                    CommApiWrapper.getInstance().scoreExchange(item.getScore(), AccountUtils.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver2());
                                }
                            }, null).show();
                        } else {
                            ExchangeErrorFragment exchangeErrorFragment = new ExchangeErrorFragment();
                            // An inactive button means the balance was too low, so the error
                            // dialog is shown instead of a request.
                            exchangeErrorFragment.show(getActivity().getSupportFragmentManager(),"ExchangeErrorFragment");
                        }
                    }
                }

            }
        });
        // Loading starts after the click listener is attached.
        mViewModel.initData();
        Disposable disposable = RxBus.getInstance().toObservable(IntegralExchangeSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<IntegralExchangeSuccessEvent>() {
                    @Override
                    public void accept(IntegralExchangeSuccessEvent integralExchangeSuccessEvent) throws Exception {
                        if (mAdapter != null) {
                            // Rebinding recomputes each button's activated state against the
                            // current MoneyItem.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    protected Class<VipExchangeViewModel> onBindViewModel() {
        return VipExchangeViewModel.class;
    }

    @Override
    protected void onRefreshSuccess(List<ExchangeItem> exchangeItemList) {
        // A null list is ignored and the rows already shown stay in place.
        if (exchangeItemList == null) {
            return;
        }
        mAdapter.setDatas(exchangeItemList);
    }

    @Override
    protected BaseRecyclerAdapter<ExchangeItem> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }

    /**
     * Left empty because load-more is turned off in initData.
     */
    @Override
    protected void onLoadMoreSuccess(List<ExchangeItem> exchangeItemList) {

    }

    private static class MyAdapter extends BaseRecyclerAdapter<ExchangeItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View viewTypeView = mInflater.inflate(R.layout.view_intgral_ex_ser, parent, false);
            return new BaseRecyclerViewHolder(viewTypeView);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExchangeItem data, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (data == null) {
                return;
            }
            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
            baseRecyclerViewHolder.addOnClickListener(R.id.viewExchange);
            baseRecyclerViewHolder.setText(R.id.viewTitle, data.getTitle());
            baseRecyclerViewHolder.setText(R.id.viewSummary, data.getSummary());
            View viewExchange = baseRecyclerViewHolder.getView(R.id.viewExchange);
            // The context is the activity passed in getRecyclerAdapter; the score text and button
            // state are set only when it is IntegralInfoActivity.
            if (mContext instanceof IntegralInfoActivity) {
                IntegralInfoActivity integralInfoActivity = (IntegralInfoActivity) mContext;
                baseRecyclerViewHolder.setText(R.id.viewIntegral, String.format(mContext.getString(R.string.integral_integral), String.valueOf(data.getScore())));
                MoneyItem moneyItem = integralInfoActivity.getMoneyItem();
                if (moneyItem != null) {
                    // For example, a balance of 80 against a score of 100 deactivates the button,
                    // while a balance of 100 against 100 activates it, since equal counts as
                    // enough.
                    if (moneyItem.getScore() < data.getScore()) {
                        viewExchange.setActivated(false);
                    } else {
                        viewExchange.setActivated(true);
                    }
                }
            }

        }


    }
}
