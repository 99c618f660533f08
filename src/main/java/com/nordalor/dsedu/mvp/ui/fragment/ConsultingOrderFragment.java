/*
 * Shows a paged list of consulting orders. The rows, buttons and click actions depend on two
 * integer arguments: the identity (0 or 1) and the order type. initialization builds a
 * ConsultingOrderPresenter, which drives refresh and load-more and calls back onRefreshSuccess,
 * onLoadMoreSuccess and the failure hooks that update the list and its empty view. A row click
 * either opens another screen or submits a new order state through OrderUpdateUtils, chosen from
 * the pay status, the state number and the identity. When the type is 0 the fragment also handles
 * WeChat payment: it listens on the shared WeixinPayEntry, requests payment data for an order,
 * starts the payment and refreshes the list when a result arrives.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.ConsultingOrderContact;
import com.nordalor.dsedu.mvp.presenter.ConsultingOrderPresenter;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderDetailsActivity;
import com.nordalor.dsedu.mvp.ui.EditAdvisoryInfoActivity;
import com.nordalor.dsedu.mvp.ui.SubmitReviewActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.OrderUpdateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultingOrderFragment extends BaseRecyclerViewFragment<ConsultingOrderItem, ConsultingOrderPresenter>
        implements ConsultingOrderContact.View, PayEntry.OnPayListener {

    /**
     * Order type read from the arguments in onCreate. It is -1 when the bundle lacks the key and
     * stays 0 when there are no arguments at all. Value 0 turns on pay listener registration,
     * payment for rows whose pay status is not 1, and listener cleanup in onDestroy.
     */
    private int mType;
    /**
     * Identity read from the arguments, with the same defaults as mType. It goes to the presenter
     * and the adapter. At 0 or 1 it decides which buttons appear and which clicks act; at -1 every
     * state-changing click is skipped and row clicks only open details.
     */
    private int mIdentity;
    /**
     * Main-thread handler owned by the fragment. It is used only for the delayed refresh after a
     * successful payment, and onDestroy clears its queue when the type is 0.
     */
    private Handler mHandler = new Handler();

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIdentity = arguments.getInt("key_order_identity", -1);
            mType = arguments.getInt("key_order_type", -1);
        }
    }

    @Override
    protected BaseRecyclerAdapter<ConsultingOrderItem> getRecyclerAdapter() {
        // The adapter gets its own copy of the identity when it is built, so it must be created
        // after onCreate has read the arguments.
        return new MyAdapter(getActivity(), mIdentity);
    }

    @Override
    protected void onRefreshing() {
        // Refresh and load-more requests are ignored until initialization has created the
        // presenter.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initialization() {
        if (mEmptyView != null) {
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));
        }
        // Only type-0 lists listen for payment results; onDestroy unregisters under the same test,
        // so each list that registers also unregisters.
        if (mType == 0) {
            WeixinPayEntry.getInstance().registerListener(this);
        }
        // Identity and type are handed to the presenter before initData, so they are already set
        // when the first load starts.
        mPresenter = new ConsultingOrderPresenter();
        mPresenter.attachView(this);
        mPresenter.setIdentity(mIdentity);
        mPresenter.setType(mType);
        mPresenter.initData();

        // The click listener is attached only if mAdapter already exists; it reads mAdapter,
        // mIdentity and mType at click time.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, long rowId) {
                    if (itemView == null) {
                        return;
                    }

                    if (mAdapter == null) {
                        return;
                    }

                    final ConsultingOrderItem consultingOrderInfo = mAdapter.getItem(position);
                    if (consultingOrderInfo == null) {
                        return;
                    }

                    // Three kinds of click arrive here: the state button and the cancel button,
                    // both registered in MyAdapter through addOnClickListener, and any other view
                    // id, which is handled as a click on the whole row.
                    switch (itemView.getId()) {
                        // The state button acts only when pay status is 1 and the identity matches
                        // the one for which MyAdapter showed it, so actions mirror the labels.
                        // Example: state 4 with identity 0 submits state 6, while identity 1 does
                        // nothing; states 8 to 10 never act.
                        case R.id.view_tv_consulting_order_state:
                            if (consultingOrderInfo.getPayStatue() == 1) {
                                switch (consultingOrderInfo.getState()) {
                                    case 1://待编辑
                                        if (mIdentity == 1) {
                                            EditAdvisoryInfoActivity.show(getActivity(), consultingOrderInfo.getId());
                                        }
                                        break;
                                    case 2://待接单
                                    case 3:
                                        if (mIdentity == 0) {
                                            onSubmitState(consultingOrderInfo, 4);
                                        }
                                        break;
                                    case 4://待咨询
                                    case 5:
                                        if (mIdentity == 0) {
                                            onSubmitState(consultingOrderInfo, 6);
                                        }
                                        break;
                                    case 6://待完成
                                        if (mIdentity == 1) {
                                            onSubmitState(consultingOrderInfo, 7);
                                        }
                                        break;
                                    case 7://待评价
                                        if (mIdentity == 1) {
                                            SubmitReviewActivity.show(getActivity(), consultingOrderInfo);
                                        }
                                        break;
                                    case 8://已完成
                                    case 9://已取消
                                    case 10:
                                        break;
                                }
                            }
                            break;
                        // The cancel button submits state 9 only for identity 0 with pay status 1.
                        // MyAdapter shows it only for states 2 and 3 at identity 0.
                        case R.id.view_tv_consulting_order_cancel:
                            if (consultingOrderInfo.getPayStatue() == 1) {
                                if (mIdentity == 0) {
                                    onSubmitState(consultingOrderInfo, 9);
                                }
                            }
                            break;
                        // Row click with pay status 1: states 1 and 7 open the edit or review
                        // screen for identity 1 and the details screen otherwise, and every other
                        // state opens details. With any other pay status, only type 0 requests
                        // payment; other types do nothing.
                        default:
                            if (consultingOrderInfo.getPayStatue() == 1) {
                                switch (consultingOrderInfo.getState()) {
                                    case 1://待编辑
                                        if (mIdentity == 1) {
                                            EditAdvisoryInfoActivity.show(getActivity(), consultingOrderInfo.getId());
                                        } else {
                                            ConsultingOrderDetailsActivity.show(getActivity(), mIdentity, consultingOrderInfo.getId());
                                        }
                                        break;
                                    case 7://待评价
                                        if (mIdentity == 1) {
                                            SubmitReviewActivity.show(getActivity(), consultingOrderInfo);
                                        } else {
                                            ConsultingOrderDetailsActivity.show(getActivity(), mIdentity, consultingOrderInfo.getId());
                                        }
                                        break;
                                    default:
                                        ConsultingOrderDetailsActivity.show(getActivity(), mIdentity, consultingOrderInfo.getId());
                                        break;
                                }
                            } else {
                                if (mType == 0) {
                                    notPayOrder(consultingOrderInfo.getId());
                                }
                            }
                            break;
                    }
                }
            });
        }

        // Any EditAdvisoryInfoEvent posted on RxBus scrolls the list to the top and starts an
        // automatic refresh. The subscription joins mCompositeDisposable along with the network
        // requests.
        Disposable disposable = RxBus.getInstance().toObservable(EditAdvisoryInfoEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditAdvisoryInfoEvent>() {
                    @Override
                    public void accept(EditAdvisoryInfoEvent event) throws Exception {
                        if (mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(0);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoRefresh();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onRefreshSuccess(Entities.ConsultingOrderBean info) {
        if (mAdapter == null) {
            return;
        }
        // A successful refresh first ends the refresh indicator and hides the empty view, before
        // the data is checked.
        onRefreshFinish(true);
        showEmptyView(false);

        // A null bean or a total of 0 or less shows the empty content, and setDatas is not called
        // in that case.
        if (info != null && info.total > 0) {
            mAdapter.setDatas(info.items);
            // When totalPage is not above the presenter's current page, onComplete(true) is
            // called; e.g. totalPage 1 at page 1 takes this branch, while totalPage 2 at page 1
            // does not.
            if (mPresenter != null && info.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onLoadMoreSuccess(Entities.ConsultingOrderBean info) {
        if (mAdapter == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // Items are appended to the list. Example: totalPage 3 at page 2 ends load-more normally
        // with true, while totalPage 3 at page 3 calls onComplete(false).
        mAdapter.addDatas(info.items);
        if (mPresenter != null) {
            if (info.totalPage > mPresenter.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // A refresh failure ends the refresh with false and passes the error to
        // handlingErrorMessages; a load-more failure only ends load-more.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    protected void showEmptyContent() {
        // The empty state uses the tag "Edu:empty" and the common empty message; showLoading uses
        // "Edu:loading" with the same image.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                getString(R.string.common_empty_message));
    }

    /**
     * Requests payment data for the given order id, with fixed values fromType 3 and type 1 and
     * the id as oid. The loading dialog stays open after a successful reply, and goWechatPay then
     * shows the paying dialog. On error the dialog is dismissed and a server error toast is shown.
     */
    private void notPayOrder(int id) {
        HashMap<String, String> options = new HashMap<>();
        options.put("fromType", String.valueOf(3));
        options.put("oid", String.valueOf(id));
        options.put("type", String.valueOf(1));
        showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.common_loading_more));
        CommApiWrapper.getInstance().notPayOrder(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request's disposable joins the fragment's CompositeDisposable along
                        // with the other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem weChatItem) {
                        if (weChatItem != null) {
                            goWechatPay(weChatItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                        Utils.showBottomToast(R.string.common_server_error_description);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts WeChat payment on the shared WeixinPayEntry with the payment data from the server. It
     * returns at once if the activity is gone, destroyed or finishing, so no dialog is shown on
     * it. When isAvilible is false, a login_install_wechat toast appears instead of a payment. The
     * paying dialog is dismissed in onPayResult.
     */
    private void goWechatPay(WeChatItem item) {
        if (getActivity() == null
                || getActivity().isDestroyed()
                || getActivity().isFinishing()) {
            return;
        }

        if (item == null) {
            return;
        }
        showCommonLoadingDialog(MainApplication.getInstance()
                .getString(R.string.pay_paying));

        WeixinPayEntry wechatEntry = WeixinPayEntry.getInstance();
        if (wechatEntry.isAvilible()) {
            wechatEntry.setModel(item);
            wechatEntry.pay();
        } else {
            Utils.showToast(R.string.login_install_wechat);
        }
    }

    /**
     * Passes the order id and target state to OrderUpdateUtils.showPromptDialogs and maps its
     * callbacks onto this fragment. The disposable joins mCompositeDisposable, onStart shows the
     * loading dialog, and both completion and error dismiss it. The list is not refreshed here.
     */
    private void onSubmitState(ConsultingOrderItem consultingOrderInfo, final int state) {
        if (consultingOrderInfo == null) {
            return;
        }
        OrderUpdateUtils.showPromptDialogs(getActivity(), consultingOrderInfo.getId(), state, new OrderUpdateUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object o) {
                dismissLoadingDialog(true);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean error) {
        showEmptyView(false);
    }

    @Override
    public void showMsg(String message) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    /**
     * Handles results from WeixinPayEntry by code alone; the type argument is not read. Code 0
     * waits 2500 ms on mHandler before it dismisses the dialog, scrolls to the top, refreshes and
     * shows pay_success. Codes -1 and -2 dismiss at once and show pay_error or pay_cancel; any
     * other code does nothing.
     */
    @Override
    public void onPayResult(int type, int code) {
        switch (code) {
            case 0:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissCommonLoadingDialog();
                        // The delayed runnable checks the views for null because the fragment's
                        // views may be gone 2500 ms after the post.
                        if (mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(0);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoRefresh();
                        }
                        Utils.showToast(R.string.pay_success);
                    }
                }, 2500);
                break;
            case -1:
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_error);
                break;
            case -2:
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_cancel);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback drops a scheduled post-payment refresh, so it cannot run
        // after the fragment is destroyed.
        if (mType == 0) {
            WeixinPayEntry.getInstance().unregisterListener(this);

            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Binds one consulting order per row. The class is static and keeps its own identity copy, so
     * it holds no reference to the fragment.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ConsultingOrderItem> {
        private int mIdentity;

        public MyAdapter(Context context, int identity) {
            super(context, 0);
            this.mIdentity = identity;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_consulting_order_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(
                RecyclerView.ViewHolder holder,
                ConsultingOrderItem data, int position) {
            // Only BaseRecyclerViewHolder rows, as created in onCreateDefaultViewHolder, are
            // bound; a null item leaves the recycled row unchanged.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (data != null) {
                BaseRecyclerViewHolder recyclerHolder = (BaseRecyclerViewHolder) holder;

                ImageView iv = (ImageView) recyclerHolder.getView(R.id.view_iv_consulting_order_head);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_avatar_empty_place);
                // Glide loads the order image into the head view and shows a placeholder avatar
                // while it loads.
                Glide.with(mContext).load(data.getImg()).apply(options).into(iv);

                recyclerHolder.setText(R.id.view_tv_consulting_order_nickName, data.getName());
                // The create time is formatted as yyyy/MM/dd HH:mm, and times is shown as x
                // followed by the value, e.g. 3 becomes x3.
                recyclerHolder.setText(R.id.view_tv_consulting_order_time, DateUtils.convert2String(data.getCreateTime(), "yyyy/MM/dd HH:mm"));
                recyclerHolder.setText(R.id.view_tv_consulting_order_number, String.format("x%1$s", data.getTimes()));
                recyclerHolder.setText(R.id.view_tv_consulting_order_total_price, mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getTotalMoney())));

                TextView cancelTv = (TextView) recyclerHolder.getView(R.id.view_tv_consulting_order_cancel);
                cancelTv.setActivated(true);
                TextView operateTv = (TextView) recyclerHolder.getView(R.id.view_tv_consulting_order_state);
                TextView statusTv = (TextView) recyclerHolder.getView(R.id.view_tv_consulting_order_fulfill);

                // The cancel text is reset and all three text views are hidden before the state
                // switch, because a recycled row would otherwise keep the buttons and labels of an
                // earlier order.
                cancelTv.setText(mContext.getString(R.string.consulting_order_btn_refuse));
                cancelTv.setVisibility(View.GONE);
                operateTv.setVisibility(View.GONE);
                statusTv.setVisibility(View.GONE);

                // Identity 1 passes true to setGone for the total price block and shows getPrice.
                // Any other identity passes false and shows getTotalMoney in both price fields.
                if (mIdentity == 1) {
                    recyclerHolder.setGone(R.id.view_ll_consulting_order_total_price, true);
                    recyclerHolder.setText(R.id.view_tv_consulting_order_price, mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getPrice())));
                } else {
                    recyclerHolder.setGone(R.id.view_ll_consulting_order_total_price, false);
                    recyclerHolder.setText(R.id.view_tv_consulting_order_price, mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getTotalMoney())));
                }

                // With pay status 1, each state shows the action button to the identity that may
                // act and status text to the other. Cancel is added for states 2 and 3 at identity
                // 0, and state 1 shows nothing unless the identity is 1. States 8 to 10 show
                // status text for any identity. These labels must stay in step with the click
                // handling in initialization.
                if (data.getPayStatue() == 1) {
                    switch (data.getState()) {
                        case 1://待编辑
                            if (mIdentity == 1) {
                                operateTv.setVisibility(View.VISIBLE);
                                operateTv.setText(mContext.getString(R.string.consulting_edit_info));
                            }
                            break;
                        case 2://待接单
                        case 3:
                            if (mIdentity == 0) {
                                cancelTv.setVisibility(View.VISIBLE);
                                operateTv.setVisibility(View.VISIBLE);
                                operateTv.setText(mContext.getString(R.string.consulting_order_btn_accept));
                            } else {
                                statusTv.setVisibility(View.VISIBLE);
                                statusTv.setText(mContext.getString(R.string.consulting_order_text_pending));
                            }
                            break;
                        case 4://待咨询
                        case 5:
                            if (mIdentity == 0) {
                                operateTv.setVisibility(View.VISIBLE);
                                operateTv.setText(mContext.getString(R.string.consulting_order_btn_competed));
                            } else {
                                statusTv.setVisibility(View.VISIBLE);
                                statusTv.setText(mContext.getString(R.string.consulting_order_text_consulting));
                            }
                            break;
                        case 6://待完成
                            if (mIdentity == 1) {
                                operateTv.setVisibility(View.VISIBLE);
                                operateTv.setText(mContext.getString(R.string.consulting_order_btn_competed));
                            } else {
                                statusTv.setVisibility(View.VISIBLE);
                                statusTv.setText(mContext.getString(R.string.consulting_order_text_wait));
                            }
                            break;
                        case 7://待评价
                            if (mIdentity == 1) {
                                operateTv.setVisibility(View.VISIBLE);
                                operateTv.setText(mContext.getString(R.string.consulting_order_btn_evaluation));
                            } else {
                                statusTv.setVisibility(View.VISIBLE);
                                statusTv.setText(mContext.getString(R.string.consulting_order_text_wait));
                            }
                            break;
                        case 8://已完成
                            statusTv.setVisibility(View.VISIBLE);
                            statusTv.setText(mContext.getString(R.string.consulting_order_text_competed));
                            break;
                        case 9://已取消
                        case 10:
                            statusTv.setVisibility(View.VISIBLE);
                            statusTv.setText(mContext.getString(R.string.consulting_order_text_cancel));
                            break;
                    }
                } else {
                    if (mIdentity == 1) {
                        statusTv.setVisibility(View.VISIBLE);
                        statusTv.setText(mContext.getString(R.string.consulting_order_text_unpaid));
                    }
                }

                // Registers the two buttons so their clicks reach the fragment's item listener
                // with their own view ids, which lets it tell them apart from a row click.
                recyclerHolder.addOnClickListener(R.id.view_tv_consulting_order_cancel,
                        R.id.view_tv_consulting_order_state);
            }
        }
    }
}
