/*
 * Shows a paged list of experience cards (ExchangCardItem) loaded by
 * CourseSecuritiesListPresenter, and lets the user share, redeem or inspect each card. The base
 * fragment's refresh and load-more hooks call the presenter, which answers through the contract's
 * success and failure callbacks; those callbacks fill MyAdapter. The set mIds of shared card ids
 * is handed to the adapter by reference. It is restored from SharedPreferences under a per-user
 * key in initialization, and it grows when the share listener reports success for
 * mExchangeCardItem, the last clicked card. A bus event for a successful exchange triggers a
 * refresh, and ShareVipUtils is set up in initialization and released in onDestroy.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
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
import com.nordalor.dsedu.module.exchange.RedeemVipFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.CourseSecuritiesListContact;
import com.nordalor.dsedu.mvp.presenter.CourseSecuritiesListPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareVipUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;
import com.nordalor.dsedu.view.OrderInfoTagView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 体验卡Fragment
 */
public class ExperienceCardListFragment extends BaseRecyclerViewFragment<ExchangCardItem, CourseSecuritiesListPresenter> implements CourseSecuritiesListContact.View {

    /**
     * The card from the most recent list click. A successful share credits this card, so it has to
     * be set before shareUmeng runs.
     */
    private ExchangCardItem mExchangeCardItem;
    // 记录已分享过的体验卡
    private HashSet<Integer> mIds = new HashSet<>();
    /**
     * Opened in initialization only when mContext is non-null. If it stays null, the share
     * callback skips saving the shared ids.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Holds only the most recently built details dialog. Each showPromptDialogs call replaces it,
     * and the dialog buttons dismiss whatever it holds when they are clicked.
     */
    private Dialog mDialog;

    /**
     * Replaces the list on refresh. When total is above zero, the items replace the adapter data.
     * If totalPage is not above the presenter's current page (for example totalPage 1 and page 1),
     * paging is marked complete at once. A null bean or a total of zero shows the empty content
     * instead.
     */
    @Override
    public void onRefreshSuccess(Entities.ExchangCardBean exchangCardBean) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        if (exchangCardBean != null && exchangCardBean.total > 0) {
            mAdapter.setDatas(exchangCardBean.items);
            if (mPresenter != null && exchangCardBean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    /**
     * Appends one page. With totalPage 3 and page 2, load-more stays open; at page 3,
     * onComplete(false) ends paging. A null bean returns early and leaves the load-more state
     * unchanged.
     */
    @Override
    public void onLoadMoreSuccess(Entities.ExchangCardBean exchangCardBean) {
        if (mAdapter == null || exchangCardBean == null) {
            return;
        }
        mAdapter.addDatas(exchangCardBean.items);
        if (mPresenter != null) {
            if (exchangCardBean.totalPage > mPresenter.getPage()) {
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
    public void onError(Throwable e) {

    }

    /**
     * Stops the refresh indicator as failed, then hands the error to handlingErrorMessages for
     * display.
     */
    @Override
    public void onRefreshFailed(Throwable e) {
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Loading reuses the empty view with a loading message. hideLoading hides it whatever the
     * value of isError.
     */
    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isError) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    /**
     * The empty view's button opens RedeemCardSubmitFragment with argument 1 on the activity's
     * fragment manager, so the user can redeem a card when the list is empty.
     */
    @Override
    protected EmptyView.IListener getEmptyListener() {
        return new EmptyView.IListener() {
            @Override
            public void onClicked() {
                RedeemCardSubmitFragment.newInstance(1)
                        .show(getActivity().getSupportFragmentManager(),
                                "RedeemCardSubmitFragment");
            }
        };
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty",
                R.drawable.ic_empty_audio,
                getString(R.string.exchange_card_redeem_empty_title),
                getString(R.string.exchange_card_empty_message),
                getString(R.string.exchange_card_empty_btn_title));
    }

    /**
     * Returning MyAdapter here is what lets initialization cast mAdapter and give it the shared-id
     * set.
     */
    @Override
    protected BaseRecyclerAdapter<ExchangCardItem> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }

    /**
     * The presenter is created in initialization, so a refresh requested before that is ignored.
     */
    @Override
    protected void onRefreshing() {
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

    /**
     * Releases the sharing helper that initialization set up; the two calls have to stay paired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareVipUtils.getInstance().release();
    }

    /**
     * Runs in this order: sharing helper and listener, presenter attach and initData, restore of
     * shared ids from preferences, then the adapter's id set and click listener, and last the bus
     * subscription.
     */
    @Override
    protected void initialization() {
        ShareVipUtils.getInstance().init(getActivity());
        ShareVipUtils.getInstance().setUMShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // mExchangeCardItem is the item last clicked in the list, so a successful share
                // marks that card as shared.
                if (mExchangeCardItem != null) {
                    mIds.add(mExchangeCardItem.getId());
                }
                // The adapter already holds mIds by reference, so passing the set again mainly
                // serves to trigger notifyDataSetChanged and redraw the share button.
                if (mAdapter instanceof MyAdapter) {
                    ((MyAdapter) mAdapter).setSelects(mIds);
                }
                if (mSharedPreferences != null) {
                    // Saves the whole set under a key ending in the user id, so each account keeps
                    // its own list. initialization reads the value back by splitting on commas.
                    mSharedPreferences
                            .edit()
                            .putString("vip_card_id_" + AccountUtils.getUserId(), Utils.getParameter(mIds))
                            .apply();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        mPresenter = new CourseSecuritiesListPresenter();
        // The view is attached before initData so the presenter's callbacks have a view to report
        // to.
        mPresenter.attachView(this);
        mPresenter.setType(1);
        mPresenter.initData();
        if (mEmptyView != null) {
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));
        }
        if (mContext != null) {
            // Restores the shared ids for the current user. For example, a stored "12,15" adds 12
            // and 15 to mIds after each token passes through Utils.parseInt.
            mSharedPreferences = mContext.getSharedPreferences("share_vip_card", Context.MODE_PRIVATE);
            final String vipCardIds = mSharedPreferences
                    .getString("vip_card_id_" + AccountUtils.getUserId(), null);
            if (!TextUtils.isEmpty(vipCardIds)) {
                final String[] split = vipCardIds.split(",");
                if (split != null && split.length > 0) {
                    for (String id : split) {
                        final int i = Utils.parseInt(id);
                        mIds.add(i);
                    }
                }
            }
        }

        if (mAdapter != null) {
            // Gives the adapter the restored set before any rows bind, so cards that were already
            // shared show the shared text.
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).setSelects(mIds);
            }
            // Dispatches clicks by view id. The share button calls shareUmeng. The use button
            // opens RedeemVipFragment with the card's time type and code. Any other reported view
            // opens the details dialog. The clicked item is stored first, so a later share success
            // marks the right card.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (mAdapter != null && view != null) {
                        if (view == null) {
                            return;
                        }
                        mExchangeCardItem = mAdapter.getItem(position);
                        if (mExchangeCardItem != null) {
                            switch (view.getId()) {
                                 case R.id.view_tv_exchange://分享
                                     shareUmeng(mExchangeCardItem);
                                     break;
                                case R.id.view_tv_exchange_use:
                                    if (getActivity() != null && mExchangeCardItem != null) {
                                        RedeemVipFragment.getInstance(
                                                mExchangeCardItem.getTimeType(),
                                                mExchangeCardItem.getCode()
                                        ).show(getActivity().getSupportFragmentManager(), "RedeemVipFragment");
                                    }
                                    break;
                                default:
                                    showPromptDialogs(mExchangeCardItem);
                                    break;
                            }
                        }
                    }
                }
            });
        }
        // When ExChangeCardSuccessEvent is posted on RxBus, the list is refreshed on the main
        // thread. The disposable is kept in mCompositeDisposable instead of being dropped.
        final Disposable disposable = RxBus.getInstance()
                .toObservable(ExChangeCardSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExChangeCardSuccessEvent>() {
                    @Override
                    public void accept(ExChangeCardSuccessEvent exChangeCardSuccessEvent) throws Exception {
                        if (mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Builds a centered, full-width dialog of card details and shows it. It returns early when the
     * activity, the bean or the inflated view is null.
     */
    private void showPromptDialogs(ExchangCardItem bean) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_ecchane_card_details, null, false);
        if (view == null) {
            return;
        }
        TextView tvMessage = (TextView) view.findViewById(R.id.view_tv_message);
        int timeType = bean.getTimeType();
        FlexboxLayout fblCardDetails = (FlexboxLayout) view.findViewById(R.id.view_fbl_card_details);
        // 创建数据
        List<Pair<String, String>> data = new ArrayList<>();
        // Picks the card-name text from timeType. The default is the thirty string; 1 gives
        // ninety, 3 seven, 6 year and 7 fours.
        String dayTimeTitle = getString(R.string.day_experience_card_thirty);
        switch (bean.getTimeType()) {
            case 1:
                dayTimeTitle = getString(R.string.day_experience_card_ninety);
                break;
            case 3:
                dayTimeTitle = getString(R.string.day_experience_card_seven);
                break;
            case 6:
                dayTimeTitle = getString(R.string.day_experience_card_year);
                break;
            case 7:
                dayTimeTitle = getString(R.string.day_experience_card_fours);
                break;
        }
        data.add(new Pair<>(getString(R.string.card_roll_name), dayTimeTitle));
        // The friend row shows the card's nickname only when state is 1; in every other state it
        // shows the not-picked-up text.
        String noTitle = getString(R.string.not_picked_up_yet);
        if (bean.getState() == 1) {
            noTitle = bean.getNickName();
        }
        data.add(new Pair<>(getString(R.string.common_experience_friends), noTitle));
        // Time types 4, 5 and 8 or above count as permanent. Type 5, for example, replaces the
        // formatted end date with the permanent text and sets the prompt message; types 6 and 7
        // keep the date.
        String endTimeStr = DateUtils.convert2String(bean.getEndTime(), "yyyy/MM/dd");
        // 永久有效的体验卡
        if (timeType >= 4 && bean.getTimeType() != 6
                && bean.getTimeType() != 7) {
            tvMessage.setText(activity.getString(R.string.exchange_card_details_prompt_message));
            endTimeStr = getString(R.string.exchange_card_time_permanent);
        }
        data.add(new Pair<>(getString(R.string.common_effective_time), endTimeStr));
        data.add(new Pair<>(getString(R.string.common_redemption_code), bean.getCode()));
        // The four rows go into the flexbox in this order: name, friend, effective time,
        // redemption code.
        this.flbDataChanged(fblCardDetails, data);
        final TextView tvKnow = (TextView) view.findViewById(R.id.view_btn_know);
        // The know button is enabled only for state 0 cards. Its click closes the dialog and
        // shares this card.
        if (bean.getState() == 0) {
            tvKnow.setEnabled(true);
        } else {
            tvKnow.setEnabled(false);
        }
        final View backView = view.findViewById(R.id.view_iv_back);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                shareUmeng(bean);
            }
        });

        // The back view only dismisses the dialog. Like the know button, it does nothing once the
        // activity is finishing or destroyed.
        backView.setOnClickListener(new View.OnClickListener() {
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
        // The transparent content background and zero decor padding let the custom layout fill the
        // width set on the window below.
        view.setBackgroundColor(0x00000000);
        mDialog = new Dialog(activity, R.style.custom_dialog2);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.EDialogAnimStyle);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
        }
        // Showing a dialog for a finishing or destroyed activity fails on Android, so in that case
        // the dialog is built but never shown.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Binds card rows. mSelects is the fragment's mIds set and is used to mark cards that were
     * already shared. The layout id passed to super is 0 because onCreateDefaultViewHolder
     * inflates the row itself.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ExchangCardItem> {
        private HashSet<Integer> mSelects;

        public MyAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Keeps the caller's set itself, without copying it, and redraws every row so share
         * markers refresh.
         */
        public void setSelects(HashSet<Integer> selects) {
            mSelects = selects;
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View inflate = mInflater.inflate(R.layout.view_exchange_card_list_item2, parent, false);
            return new BaseRecyclerViewHolder(inflate);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ExchangCardItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                BaseRecyclerViewHolder proHolder = (BaseRecyclerViewHolder) holder;
                // An empty formatted date falls back to common_no_message. The same permanent rule
                // as the dialog then overrides it for time types 4, 5 and 8 or above.
                final String endTimeStr = DateUtils.convert2String(item.getEndTime(), "yyyy/MM/dd");
                String endTime = TextUtils.isEmpty(endTimeStr) ? mContext.getString(R.string.common_no_message) : endTimeStr;
                if (item.getTimeType() >= 4 && item.getTimeType() != 6
                        && item.getTimeType() != 7) {
                    endTime = mContext.getString(R.string.exchange_card_time_permanent);
                }
                final String format = String.format(mContext.getString(R.string.exchang_card_effective_time), endTime);
                proHolder.setText(R.id.view_tv_time, format);
                final TextView tvBtn = (TextView) proHolder.getView(R.id.view_tv_exchange);
                final TextView tvDays = (TextView) proHolder.getView(R.id.view_tv_card_days);
                final View content = proHolder.getView(R.id.view_rl_content);
                // Holders are recycled, so the use stamp, the give area and the title state are
                // reset before the state switch sets them for this card.
                proHolder.setGone(R.id.view_iv_card_use, false);
                proHolder.setGone(R.id.view_ll_card_give, false);
                proHolder.setEnabled(R.id.view_tv_title, false);
                // 判断 标签的展示
                proHolder.setGone(R.id.tv_bind_tag, item.getType() != null && item.getType().equals("2"));
                // States 1 and 2 grey out the logo, disable the content and show a stamp image.
                // State 0 shows the give area and enables the title. Any other state keeps the
                // reset values.
                switch (item.getState()) {
                    case 1://已使用
                        proHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_hui);
                        content.setEnabled(false);
                        proHolder.setGone(R.id.view_iv_card_use, true);
                        proHolder.setImageResource(R.id.view_iv_card_use, R.drawable.pic_yishiyong);
                        break;
                    case 2://已过期
                        proHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_hui);
                        content.setEnabled(false);
                        proHolder.setGone(R.id.view_iv_card_use, true);
                        proHolder.setImageResource(R.id.view_iv_card_use, R.drawable.pic_yiguoqi);
                        break;
                    case 0://可使用
                        proHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_cheng);
                        tvBtn.setText(R.string.common_give_away);
                        // When mSelects is null, the button's activated flag is left as a previous
                        // binding of this holder set it.
                        if (mSelects != null) {
                            // 说明已经被分享过
                            if (mSelects.contains(item.getId())) {
                                tvBtn.setActivated(true);
                                tvBtn.setText(R.string.common_use_share);
                            } else {
                                tvBtn.setActivated(false);
                            }
                        }
                        content.setEnabled(true);
                        proHolder.setGone(R.id.view_ll_card_give, true);
                        proHolder.setText(R.id.view_tv_exchange_use, R.string.common_use_immediately);
                        proHolder.setEnabled(R.id.view_tv_title, true);
                        break;
                }
                String currentTime;
                // The day label follows the same time-type mapping as the dialog but uses the
                // common_* strings, falling back to common_30_days.
                switch (item.getTimeType()) {
                    case 1:
                        currentTime = mContext.getString(R.string.common_90_days);
                        break;
                    case 3:
                        currentTime = mContext.getString(R.string.common_7_days);
                        break;
                    case 6:
                        currentTime = mContext.getString(R.string.common_year_days);
                        break;
                    case 7:
                        currentTime = mContext.getString(R.string.common_180_days);
                        break;
                    default:
                        currentTime = mContext.getString(R.string.common_30_days);
                        break;
                }
                // The common_day_relaive part of the label is passed to
                // StringUtils.setRelativeSize with factor 0.4f, so it is styled separately from
                // the rest of the text.
                final SpannableString spannableString = new SpannableString(currentTime);
                StringUtils.setRelativeSize(spannableString, currentTime, mContext.getString(R.string.common_day_relaive), 0.4f);
                tvDays.setText(spannableString);
                // Registers both button ids so their clicks reach the fragment's item listener
                // with their own view ids, which the listener's switch depends on.
                proHolder.addOnClickListener(R.id.view_tv_exchange, R.id.view_tv_exchange_use);
            }

        }
    }


    /**
     * 分享闲置的体验卡
     */
    private void shareUmeng(ExchangCardItem bean) {
        // Builds the share payload and opens the share dialog. Only the listener set in
        // initialization records a successful share.
        final BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo);
        final ShareVipUtils shareVipUtils = ShareVipUtils.getInstance();
        ShareBean shareBean = new ShareBean();
        shareBean.isOpenPoster = false;
        final UserItem user = AccountUtils.getUser();
        // When no user is logged in, the title uses an empty string in place of the nickname.
        shareBean.setTitle(String.format(getString(R.string.exchang_vip_card), user != null ? user.nickName : ""));
        shareBean.icon = drawable.getBitmap();
        // The card code fills the first placeholder and the user id, as a Long, fills the second.
        final String url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/payJune/couponActive/code/%1$s/uid/%2$s",
                bean.getCode(), Long.valueOf(AccountUtils.getUserId()));
        Logger.d("share url:" + url);
        shareBean.url = url;
        if (shareVipUtils != null) {
            shareVipUtils.setShareBean(shareBean);
            shareVipUtils.showSharedDialog();
        }
    }

    /**
     * 更新 continaer
     */
    private void flbDataChanged(FlexboxLayout container, List<Pair<String, String>> list) {
        // Reuses existing child views instead of rebuilding the container. With 2 children and 4
        // pairs, children 0 and 1 are updated and two new tags are inflated. With 5 children and 4
        // pairs, children 0 to 3 are updated and index 4 is removed.
        if (container == null || list == null) return;
        final int childCount = container.getChildCount();
        final int size = list.size();
        final int minCount = Math.min(childCount, size);

        for (int i = 0; i < minCount; i++) {
            final View child = container.getChildAt(i);
            // A child that is not an OrderInfoTagView is skipped but still counts toward
            // childCount.
            if (child instanceof OrderInfoTagView) {
                final Pair<String, String> data = list.get(i);
                ((OrderInfoTagView) child).update(data);
            }
        }
        final int pt6 = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        if (childCount > size) {
            // Removes from the highest index down, so the lower indices still to be removed keep
            // their positions.
            for (int i = childCount - 1; i >= minCount; i--) {
                container.removeViewAt(i);
            }
        } else if (childCount < size) {
            // New tags are selectable, use a dark text color and get a 6dp bottom margin, so the
            // rows are spaced evenly in the flexbox.
            for (int index = minCount; index < size; index++) {
                final OrderInfoTagView tagView = (OrderInfoTagView) View.inflate(
                        getActivity(), R.layout.view_order_info_tag_item, null);
                tagView.setCustomSelectable(true);
                tagView.setCustomColor(0xff222222);
                tagView.update(list.get(index));
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = pt6;
                container.addView(tagView, lp);
            }
        }
    }

}
