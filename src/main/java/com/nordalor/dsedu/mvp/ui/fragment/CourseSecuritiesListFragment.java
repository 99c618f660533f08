/*
 * Shows a paged list of exchange cards and lets the user share or inspect each one. A
 * CourseSecuritiesListPresenter is created in initialization with type 2, and refresh and
 * load-more requests go through it. Results come back through onRefreshSuccess and
 * onLoadMoreSuccess, which fill the adapter and tell the base fragment whether more pages remain.
 * Tapping a row's exchange button builds a share payload from the card code and the current user
 * id; tapping anywhere else on the row opens a details dialog held in mDialog. A card-exchange
 * success event on RxBus triggers a fresh refresh.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ExchangCardItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.ExChangeCardSuccessEvent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.CourseSecuritiesListContact;
import com.nordalor.dsedu.mvp.presenter.CourseSecuritiesListPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.nordalor.dsedu.view.OrderInfoTagView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 兑换卡券主页
 */
public class CourseSecuritiesListFragment extends BaseRecyclerViewFragment<ExchangCardItem, CourseSecuritiesListPresenter> implements CourseSecuritiesListContact.View {
    /**
     * Holds the most recently created details dialog. showPromptDialogs replaces it on every call,
     * and onDestroyView dismisses it and clears it.
     */
    private Dialog mDialog;

    @Override
    public void onRefreshSuccess(Entities.ExchangCardBean data) {
        // With no adapter the response is dropped entirely, and the refresh indicator is not
        // finished either.
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // Only a positive total counts as content, so null data or a total of 0 shows the empty
        // state.
        if (data != null && data.total > 0) {
            mAdapter.setDatas(data.items);
            // Compares the server page count with the presenter's current page. For example,
            // totalPage 1 and page 1 means the first page is also the last, so onComplete(true) is
            // called instead of leaving load-more open.
            if (mPresenter != null && data.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.ExchangCardBean data) {
        if (mAdapter == null) {
            return;
        }
        // A null response ends load-more as unsuccessful and leaves the existing items untouched.
        if (data == null) {
            onLoadMoreFinish(false);
            return;
        }
        mAdapter.addDatas(data.items);
        if (mPresenter == null) {
            return;
        }
        // For example, totalPage 3 and page 2 keeps paging open with onLoadMoreFinish(true), while
        // page 3 calls onComplete(false).
        if (data.totalPage > mPresenter.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        // Stops the refresh indicator first, then passes the throwable to the base handler for the
        // user-facing message.
        onRefreshFinish(false);
        handlingErrorMessages(throwable);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super.onDestroyView runs, and the reference is cleared so
        // nothing refers to a window from the old view.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showLoading() {
        // Loading reuses the empty view, shown with a loading label instead of a list.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean result) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        // The empty state's button opens RedeemCardSubmitFragment with argument 1 in the
        // activity's fragment manager.
        return new EmptyView.IListener() {
            @Override
            public void onClicked() {
                RedeemCardSubmitFragment.newInstance(1).show(getActivity().getSupportFragmentManager(), "RedeemCardSubmitFragment");
            }
        };
    }

    @Override
    protected void showEmptyContent() {
        // Differs from the loading state by adding a title, a message and a button, and the button
        // is handled by getEmptyListener.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio
                , getString(R.string.exchange_card_redeem_empty_title), getString(R.string.exchange_card_empty_message)
                , getString(R.string.exchange_card_empty_btn_title));
    }

    @Override
    protected BaseRecyclerAdapter<ExchangCardItem> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }

    @Override
    protected void onRefreshing() {
        // Refresh and load-more do nothing until initialization has created the presenter.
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
        // The ShareUtils singleton is initialised with the activity here, before any share click
        // can reach showSharedDialog.
        ShareUtils.getInstance().init(getActivity());
        mPresenter = new CourseSecuritiesListPresenter();
        // The view is attached and the type is set before initData, so the first request uses type
        // 2 and can deliver its result to this fragment.
        mPresenter.attachView(this);
        mPresenter.setType(2);
        mPresenter.initData();
        if (mEmptyView != null) {
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));
        }
        if (mAdapter != null) {
            // Routes clicks by view id: view_tv_exchange, which MyAdapter registers as a child
            // click, shares the card, and any other id, including the row itself, opens the
            // details dialog.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long id) {
                    if (mAdapter == null || v == null) {
                        return;
                    }
                    if (v == null) {
                        return;
                    }
                    ExchangCardItem item = mAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.view_tv_exchange:
                            shareUmeng(item);
                            break;
                        default:
                            showPromptDialogs(item);
                            break;
                    }
                }
            });
        }
        // Events are observed on the main thread, so refreshData runs there. The disposable goes
        // into mCompositeDisposable so the base fragment can release the subscription.
        Disposable disposable = RxBus.getInstance().toObservable(ExChangeCardSuccessEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ExChangeCardSuccessEvent>() {
            @Override
            public void accept(ExChangeCardSuccessEvent event) throws Exception {
                if (mPresenter != null) {
                    mPresenter.refreshData();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 提示弹窗
     */
    private void showPromptDialogs(ExchangCardItem item) {
        // Builds and shows a card details dialog, and returns without showing anything if the
        // fragment has no activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // Inflated without a parent, because the dialog's window decides the final layout.
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_ecchane_card_details, null, false);
        if (layoutView == null) {
            return;
        }
        TextView tvMessage = layoutView.findViewById(R.id.view_tv_message);
        tvMessage.setText(activity.getString(R.string.exchange_card_details_prompt_message_three));
        FlexboxLayout infoView = (FlexboxLayout) layoutView.findViewById(R.id.view_fbl_card_details);
        // Four label/value pairs in a fixed order: card name, experience friend, effective time
        // and redemption code. flbDataChanged maps them by position onto tag views.
        List<Pair<String, String>> list = new ArrayList<>();
        list.add(new Pair<>(getString(R.string.card_roll_name), activity.getString(R.string.redeem_card_workshop_message)));
        String state = getString(R.string.not_picked_up_yet);
        // State 1 shows the nickname of the friend who picked up the card; every other state keeps
        // the "not picked up yet" text.
        if (item.getState() == 1) {
            state = item.getNickName();
        }
        list.add(new Pair<>(getString(R.string.common_experience_friends), state));
        String mTime = DateUtils.convert2String(item.getEndTime(), "yyyy/MM/dd");
        // A timeType of 4 or more replaces the end date with the permanent label, the same rule
        // MyAdapter applies. Unlike the adapter, an empty date string here is not replaced with a
        // fallback.
        if (item.getTimeType() >= 4) {
            mTime = getString(R.string.exchange_card_time_permanent);
        }
        list.add(new Pair<>(getString(R.string.common_effective_time), mTime));
        list.add(new Pair<>(getString(R.string.common_redemption_code), item.getCode()));
        flbDataChanged(infoView, list);
        TextView view = layoutView.findViewById(R.id.view_btn_know);
        // The button is usable only for state 0; clicking it closes the dialog and then starts a
        // share.
        if (item.getState() == 0) {
            view.setEnabled(true);
        } else {
            view.setEnabled(false);
        }
        View viewTwo = layoutView.findViewById(R.id.view_iv_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured activity is checked again at click time, since the dialog can
                // outlive the moment it was built.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                shareUmeng(item);
            }
        });
        viewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        // A colour of 0 is fully transparent, so only the dialog style and the layout's own
        // children are drawn.
        layoutView.setBackgroundColor(0);
        mDialog = new Dialog(activity, R.style.custom_dialog2);
        mDialog.setCancelable(true);
        mDialog.setContentView(layoutView);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Centres the window at full width and content height, and zeroes the decor padding so
            // the full width is not inset.
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
        }
        // Checked again just before show; if the activity is finishing, mDialog keeps a dialog
        // that was never shown.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * 友盟分享
     */
    private void shareUmeng(ExchangCardItem mItem) {
        // The cast requires the logo resource to resolve to a bitmap drawable, because its bitmap
        // becomes the share icon.
        BitmapDrawable mBitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo);
        ShareUtils mShareUtils = ShareUtils.getInstance();
        ShareBean bean = new ShareBean();
        bean.isOpenPoster = false;
        UserItem userItem = AccountUtils.getUser();
        // Falls back to an empty string when no user is logged in, so the title format still
        // receives an argument.
        String name = "";
        if (userItem != null) {
            name = userItem.nickName;
        }
        bean.setTitle(String.format(getString(R.string.exchange_course_card), name));
        bean.icon = mBitmapDrawable.getBitmap();
        // The share link takes the card code as its first positional argument and the current user
        // id as its second, and is then logged.
        String format = String.format("https://share.example/yc-portal/WXH5/authorize2?returnUrl=https://share.example/yc-portal/payJune/lqkcq/code/%1$s/uid/%2$s", mItem.getCode(), AccountUtils.getUserId());
        Logger.d("share url:" + format);
        bean.url = format;
        if (mShareUtils != null) {
            mShareUtils.setShareBean(bean);
            mShareUtils.showSharedDialog();
        }
    }

    /**
     * 列表数据刷新
     */
    private void flbDataChanged(FlexboxLayout flbView, List<Pair<String, String>> list) {
        // Reconciles the flexbox children with the list by reusing existing views and then
        // removing or adding the difference. For example, 2 children and 4 pairs update children 0
        // and 1 and inflate 2 and 3; 6 children and 4 pairs update 0 to 3 and remove 5, then 4.
        if (flbView == null || list == null) {
            return;
        }
        int childCount = flbView.getChildCount();
        int listSize = list.size();
        int minSize = Math.min(childCount, listSize);
        for (int i = 0; i < minSize; i++) {
            View childView = flbView.getChildAt(i);
            // A child that is not an OrderInfoTagView is skipped but kept, so its pair is not
            // shown.
            if (childView instanceof OrderInfoTagView) {
                Pair<String, String> pair = list.get(i);
                ((OrderInfoTagView) childView).update(pair);
            }
        }
        int paddingSpace = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        if (childCount > listSize) {//需要移除多余的view
            // Removing from the end keeps the remaining indices valid while the loop runs.
            for (int i = childCount - 1; i >= minSize; i--) {
                flbView.removeViewAt(i);
            }
        } else if (childCount < listSize) {//不够则填充
            for (int i = minSize; i < listSize; i++) {
                // The cast requires the root of view_order_info_tag_item to be an
                // OrderInfoTagView.
                OrderInfoTagView infoTagView = (OrderInfoTagView) View.inflate(getActivity(), R.layout.view_order_info_tag_item, null);
                infoTagView.setCustomSelectable(true);
                infoTagView.setCustomColor(0xff222222);
                infoTagView.update(list.get(i));
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = paddingSpace;
                flbView.addView(infoTagView, layoutParams);
            }
        }

    }

    /**
     * Binds each card row from its end time, time type and state, and exposes the exchange button
     * as a child click for the fragment's listener.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ExchangCardItem> {


        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_exchange_card_list_item2, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExchangCardItem item, int positions) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder baseHolder = (BaseRecyclerViewHolder) holder;
            String time = DateUtils.convert2String(item.getEndTime(), "yyyy/MM/dd");
            // An empty date falls back to the no-message text, and a timeType of 4 or more then
            // overrides both with the permanent label.
            if (TextUtils.isEmpty(time))
                time = mContext.getString(R.string.common_no_message);
            if (item.getTimeType() >= 4) {
                time = mContext.getString(R.string.exchange_card_time_permanent);
            }
            baseHolder.setText(R.id.view_tv_time, String.format(mContext.getString(R.string.exchang_card_effective_time), time));
            TextView tvExchange = baseHolder.getView(R.id.view_tv_exchange);
            TextView tvRow = baseHolder.getView(R.id.view_tv_card_days);
            View viewContent = baseHolder.getView(R.id.view_rl_content);
            // Holders are recycled, so every bind first hides the used badge, the give-away area
            // and the use button and disables the title; the state switch then turns on only what
            // that state needs. States other than 0, 1 and 2 keep just these defaults.
            baseHolder.setGone(R.id.view_iv_card_use, false);
            baseHolder.setGone(R.id.view_ll_card_give, false);
            baseHolder.setGone(R.id.view_tv_exchange_use, false);
            baseHolder.setEnabled(R.id.view_tv_title, false);
            switch (item.getState()) {
                case 1://已使用
                    // Used and expired cards share a grey logo and a disabled content area, and
                    // differ only in the badge image.
                    baseHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_hui);
                    viewContent.setEnabled(false);
                    baseHolder.setGone(R.id.view_iv_card_use, true);
                    baseHolder.setImageResource(R.id.view_iv_card_use, R.drawable.pic_yishiyong);
                    break;
                case 2://已过期

                    baseHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_hui);
                    viewContent.setEnabled(false);
                    baseHolder.setGone(R.id.view_iv_card_use, true);
                    baseHolder.setImageResource(R.id.view_iv_card_use, R.drawable.pic_yiguoqi);
                    break;
                case 0:
                    // Only an unused card gets the coloured logo, the give-away text, the
                    // use-immediately label and an enabled title.
                    baseHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_cheng);
                    tvExchange.setText(R.string.common_give_away);
                    viewContent.setEnabled(true);
                    baseHolder.setGone(R.id.view_ll_card_give, true);
                    baseHolder.setText(R.id.view_tv_exchange_use, R.string.common_use_immediately);
                    baseHolder.setEnabled(R.id.view_tv_title, true);
                    break;
            }
            baseHolder.setText(R.id.view_tv_title, mContext.getString(R.string.redeem_card_workshop_message));
            tvRow.setText(R.string.exchange_card_home_row);
            // Registers view_tv_exchange so its clicks reach the fragment's OnItemClickListener
            // with that view's id, which sends them to shareUmeng.
            baseHolder.addOnClickListener(R.id.view_tv_exchange);
        }
    }
}
