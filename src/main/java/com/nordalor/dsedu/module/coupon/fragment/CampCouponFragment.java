/*
 * Shows a paged, refreshable list of camp coupons in one of two modes set by the "KEY_JUMP_TYPE"
 * argument. Mode 1 is the user's own coupons and mode 2 is coupons that can be given away. The
 * mode is read in onCreate, copied into the adapter by getRecyclerAdapter and into the view model
 * by initData, and pages come back through onRefreshSuccess and onLoadMoreSuccess. Item buttons
 * either open a camp, show a code dialog, or build a share link that sendShare hands to the shared
 * CampShareUtils instance. A CampShareEvent on RxBus then calls turnCoupon, and its reply or a
 * CampPaySuccessEvent reloads the list; every subscription is kept in the base class's
 * mDisposables.
 */
package com.nordalor.dsedu.module.coupon.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.event.CampPaySuccessEvent;
import com.nordalor.dsedu.event.CampShareEvent;
import com.nordalor.dsedu.module.coupon.viewmodel.ChooseCouponViewModel;
import com.nordalor.dsedu.module.home.CampListActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampShareUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.OrderInfoTagView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *      desc  : Camp优惠券
 * </pre>
 */
public class CampCouponFragment extends CommonRefreshFragment<ChooseCouponViewModel, Entities.CouponBean, CouponItem> {

    /**
     * List mode; the click handler and adapter branch on 1 and 2. It stays 1 only when the
     * fragment has no arguments at all.
     */
    private int mType = 1;
    /**
     * The detail dialog built most recently by showPromptDialogs; each call replaces it, and both
     * dialog buttons dismiss whatever it holds at click time.
     */
    private Dialog mDialog;

    /**
     * The adapter receives the value mType holds at the moment this runs and keeps its own copy,
     * so later changes to mType do not reach it.
     */
    @Override
    protected BaseRecyclerAdapter<CouponItem> getRecyclerAdapter() {
        CouponAdapter adapter = new CouponAdapter(getActivity());
        adapter.setType(mType);
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without this key give mode
            // 0, which matches neither 1 nor 2 in the branches below.
            mType = arguments.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.CouponBean coupons) {
        // Finishing the refresh comes before the null check so the refresh indicator stops even
        // when no data arrives.
        onRefreshFinish(true);
        if (coupons == null || mAdapter == null) return;
        // Replaces the whole list with the first page, unlike addDatas in onLoadMoreSuccess, which
        // appends.
        mAdapter.setDatas(coupons.items);
        // No further pages once the server's total is reached: with totalPage 1 and page 1 the
        // list is marked complete right after the first load.
        if (coupons.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CouponBean coupons) {
        // A null page or a missing adapter still ends the load-more state so the footer does not
        // stay spinning.
        if (coupons == null || mAdapter == null) {
            onLoadMoreFinish(true);
        } else {
            mAdapter.addDatas(coupons.items);
            // With totalPage 3, page 2 leaves more to fetch and just ends this load; page 3 marks
            // the list complete.
            if (coupons.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared CampShareUtils state that sendShare initialises with this fragment's
        // activity; the null check covers getInstance returning nothing.
        CampShareUtils instance = CampShareUtils.getInstance();
        if (instance != null) {
            instance.release();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // The mode must reach the view model before initData so the first request is made for the
        // right list.
        mViewModel.setType(mType);
        mViewModel.initData();
        // Dispatch is by the clicked view's id; the three button ids come from addOnClickListener
        // in the adapter, and any other id falls to the default branch.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long rowId) {
                if (mAdapter != null && view != null) {
                    CouponItem bean = mAdapter.getItem(position);
                    if (bean == null) return;
                    switch (view.getId()) {
                        case R.id.view_camp_share:
                            //分享我的优惠券
                            if (bean.getState() == 0) {
                                // The share link takes the coupon id and the current user id as
                                // its two format arguments; the empty image URL makes sendShare
                                // use the bundled icon at once.
                                String url = String.format("https://h5.example/yc-portal/WXH5/authorize2?returnUrl=https://h5.example/yc-portal/applyOffline/t_lqyhq/id/%1$s/uid/%2$s", bean.getId(), AccountUtils.getUserId());
                                sendShare(bean.getId(), url, "", MainApplication.getInstance().getString(R.string.camp_coupon_share_title), bean.getIntroduce());
                            }
                            break;
                        case R.id.view_tv_coupon_code:
                            //二维码兑换
                            if (mType == 1) {
                                if (getActivity() != null) {
                                    CouponQcCodeFragment fragment = new CouponQcCodeFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("coupon_qc_code", bean.getImg());
                                    fragment.setArguments(bundle);
                                    fragment.show(getActivity().getSupportFragmentManager(), "CouponQcCodeFragment");
                                }
                            }
                            break;
                        case R.id.view_tv_exchange_use:
                            //1.我的优惠券的立即使用
                            //2.可赠优惠券的赠送
                            if (mType == 1) {
                                // The project id is a comma list and only its first entry is used,
                                // so "12,15" opens camp 12; an entry that parses to 0 or less
                                // opens nothing.
                                if (!TextUtils.isEmpty(bean.getProjectId())) {
                                    String[] split = bean.getProjectId().split(",");
                                    if (split != null && split.length > 0) {
                                        int campId = Utils.parseInt(split[0]);
                                        if (campId > 0) {
                                            TrainingCampDetailsActivity.show(mFragmentActivity, campId, "");
                                        }
                                    }
                                } else {
                                    // A coupon with no project id opens the full camp list instead
                                    // of one camp.
                                    if (mFragmentActivity != null) {
                                        CampListActivity.show(mFragmentActivity, mFragmentActivity.getString(R.string.camp_all_tab_title));
                                    }
                                }
                            } else if (bean.getState() == 0) {
                                String url = String.format("https://h5.example/yc-portal/WXH5/authorize2?returnUrl=https://h5.example/yc-portal/applyOffline/t_lqyhq/id/%1$s/uid/%2$s", bean.getId(), AccountUtils.getUserId());
                                sendShare(bean.getId(), url, "", MainApplication.getInstance().getString(R.string.camp_coupon_share_title), bean.getIntroduce());
                            }
                            break;
                        default:
                            // Only mode 2 shows the detail dialog for taps outside the three
                            // buttons.
                            if (mType == 2) {
                                showPromptDialogs(bean);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a centred, full-width detail dialog: a list of label and value pairs is
     * rendered by flbDataChanged, and the action button is enabled only for a state 0 coupon whose
     * userId is not positive. The action button dismisses the dialog and shares the coupon; the
     * back button only dismisses it.
     */
    private void showPromptDialogs(CouponItem couponItem) {
        FragmentActivity activity = getActivity();
        if (activity == null || couponItem == null) {
            return;
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_ecchane_card_details, null, false);
        if (view != null) {
            TextView view_tv_message = view.findViewById(R.id.view_tv_message);
            view_tv_message.setText(activity.getString(R.string.exchange_card_details_prompt_message_for));

            FlexboxLayout view_fbl_card_details = view.findViewById(R.id.view_fbl_card_details);
            List<Pair<String, String>> dataList2 = new ArrayList<>();
            // The name row is always first; the friend and time rows follow depending on whether
            // the coupon was given.
            dataList2.add(new Pair<>(getString(R.string.card_roll_name), couponItem.getName()));

            String no_pick_up_yet = getString(R.string.not_picked_up_yet);
            //赠送
            if (couponItem.getUserId() > 0) {
                String friends_name = !TextUtils.isEmpty(couponItem.getAcceptName()) ? couponItem.getAcceptName() : no_pick_up_yet;
                dataList2.add(new Pair<>(getString(R.string.common_experience_friends_two), friends_name));
                // The pick-up date row is added only when a pick-up time exists, so a given but
                // unclaimed coupon shows two rows.
                if (couponItem.getGetTime() > 0) {
                    String time = DateUtils.convert2String(couponItem.getGetTime(), "yyyy-MM-dd");
                    dataList2.add(new Pair<>(getString(R.string.common_effective_time_two), time));
                }
            } else {//未赠送
                dataList2.add(new Pair<>(getString(R.string.common_experience_friends_two), no_pick_up_yet));
                // Expiry is the receive time plus effectDays in milliseconds: 7 days add 7 ×
                // 86,400,000 = 604,800,000 ms before formatting as yyyy-MM-dd.
                String time = DateUtils.convert2String(couponItem.getRecGetTime() + couponItem.getEffectDays() * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
                dataList2.add(new Pair<>(getString(R.string.common_effective_time), time));
            }
            flbDataChanged(view_fbl_card_details, dataList2);

            TextView view_btn_know = view.findViewById(R.id.view_btn_know);
            // Enabled only for state 0 with no positive userId; a given coupon and every other
            // state leave the share button disabled.
            if (couponItem.getState() == 0) {
                if (couponItem.getUserId() > 0) {
                    view_btn_know.setEnabled(false);
                } else {
                    view_btn_know.setEnabled(true);
                }
            } else {
                view_btn_know.setEnabled(false);
            }

            View view_iv_back = view.findViewById(R.id.view_iv_back);

            view_btn_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is captured from the outer call, so the click may arrive after
                    // it is finishing; the check stops the dialog and share from touching it then.
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    String url = String.format("https://h5.example/yc-portal/WXH5/authorize2?returnUrl=https://h5.example/yc-portal/applyOffline/t_lqyhq/id/%1$s/uid/%2$s", couponItem.getId(), AccountUtils.getUserId());
                    sendShare(couponItem.getId(), url, "", MainApplication.getInstance().getString(R.string.camp_coupon_share_title), couponItem.getIntroduce());
                }
            });
            view_iv_back.setOnClickListener(new View.OnClickListener() {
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
            // A transparent root together with the MATCH_PARENT width and zero decor padding below
            // lets the layout's own shape span the full window width.
            view.setBackgroundColor(Color.TRANSPARENT);
            mDialog = new Dialog(activity, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(view);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle); // 添加动画
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(lp);
            }
            // Showing a dialog for a destroyed or finishing activity would fail, so the show is
            // skipped in that case.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Syncs the flexbox rows with dataList by reusing existing children: the first min(children,
     * pairs) are updated in place, surplus children are removed, and missing ones are inflated.
     * With 2 children and 3 pairs, 2 are updated and 1 is added; with 4 children and 3 pairs, 3
     * are updated and the last is removed.
     */
    private void flbDataChanged(FlexboxLayout flexboxLayout, List<Pair<String, String>> dataList) {
        if (flexboxLayout == null || dataList == null) {
            return;
        }
        int childCount = flexboxLayout.getChildCount();
        int dataCount = dataList.size();
        //可复用的子视图数量
        int trueCount = Math.min(childCount, dataCount);
        View itemView;
        for (int i = 0; i < trueCount; i++) {
            itemView = flexboxLayout.getChildAt(i);
            // A reused child that is not an OrderInfoTagView keeps its old content.
            if (itemView instanceof OrderInfoTagView) {
                Pair<String, String> pair = dataList.get(i);
                ((OrderInfoTagView) itemView).update(pair);
            }
        }

        // Bottom gap placed under each newly added row.
        int dp5 = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        if (childCount > dataCount) {
            // Removing from the end backwards keeps the indices of the remaining children valid
            // while looping.
            for (int i = (childCount - 1); i >= trueCount; i--) {
                flexboxLayout.removeViewAt(i);
            }
        } else if (childCount < dataCount) {
            for (int j = trueCount; j < dataCount; j++) {
                // The cast relies on the item layout's root view being an OrderInfoTagView.
                OrderInfoTagView tagView = (OrderInfoTagView) View.inflate(getActivity(), R.layout.view_order_info_tag_item, null);
                tagView.setCustomSelectable(true);
                tagView.setCustomColor(0xFF222222);
                tagView.update(dataList.get(j));
                FlexboxLayout.LayoutParams inparams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                inparams.bottomMargin = dp5;
                flexboxLayout.addView(tagView, inparams);
            }
        }

    }


    @Override
    public void initListener() {
        super.initListener();
        // This subscription is recorded through doOnSubscribe while the second keeps its returned
        // Disposable; both end up in mDisposables for the base class.
        RxBus.getInstance().toObservable(CampShareEvent.class)
                .compose(RxAdapter.<CampShareEvent>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                })
                .subscribe(new Consumer<CampShareEvent>() {
                    @Override
                    public void accept(CampShareEvent event) throws Exception {
                        int shareId = event.getShareId();
                        // Only a positive share id triggers the turn-coupon call; other events are
                        // ignored.
                        if (shareId > 0) {
                            turnCoupon(shareId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer stops RxJava from routing an error to its global
                    // handler; the subscription still ends after an error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        Disposable disposable = RxBus.getInstance().toObservable(CampPaySuccessEvent.class)
                .compose(RxAdapter.<CampPaySuccessEvent>schedulersTransformer())
                .subscribe(new Consumer<CampPaySuccessEvent>() {
                    @Override
                    public void accept(CampPaySuccessEvent campPaySuccessEvent) throws Exception {
                        if (mViewModel != null) {
                            // A payment success reloads the list from the view model.
                            mViewModel.onViewRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        mDisposables.add(disposable);
    }


    @Override
    protected void initObservable() {
        super.initObservable();
    }

    /**
     * Sends the coupon id as "cid" and the current user id as "uid" to the turn-coupon API.
     * Success and failure both reload the list, so the rows reflect the server's state either way.
     */
    private void turnCoupon(int couponId) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("cid", String.valueOf(couponId));
        mMap.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance().turnCoupon(mMap)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so the request is disposed along with the fragment's other
                        // subscriptions.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptionalState) {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With an empty bitmapRUL the bundled share icon is used at once. Otherwise the image is first
     * loaded at 150x150, and the dialog opens when the image is ready, or with the bundled icon
     * when it fails to load.
     */
    private void sendShare(int id, String url, String bitmapRUL, final String shareTitle, final String shareDescription) {
        // The shared instance is re-initialised with this fragment's activity before every share.
        final CampShareUtils instance = CampShareUtils.getInstance();
        instance.init(mFragmentActivity);
        if (TextUtils.isEmpty(bitmapRUL)) {
            ShareBean bean = new ShareBean();
            bean.setTitle(shareTitle);
            // The cast relies on the ic_share resource being a bitmap drawable.
            bean.icon = ((BitmapDrawable) mFragmentActivity.getResources().getDrawable(R.drawable.ic_share)).getBitmap();
            bean.url = url;
            bean.isOpenPoster = false;
            // An empty description leaves whatever default ShareBean has.
            if (!TextUtils.isEmpty(shareDescription)) {
                bean.description = shareDescription;
            }
            instance.setShareBean(bean);
            instance.showSharedDialog(id);
        } else {
            // Loads the image as a 150 by 150 bitmap; the dialog opens only from the callbacks
            // below.
            Glide.with(mFragmentActivity)
                    .asBitmap()
                    .load(bitmapRUL)
                    .into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Fetches the instance again rather than using the outer local.
                            CampShareUtils instance = CampShareUtils.getInstance();
                            ShareBean bean = new ShareBean();
                            bean.setTitle(shareTitle);
                            bean.icon = resource;
                            bean.url = url;
                            bean.isOpenPoster = false;
                            if (!TextUtils.isEmpty(shareDescription)) {
                                bean.description = shareDescription;
                            }
                            instance.setShareBean(bean);
                            instance.showSharedDialog(id);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load reuses onResourceReady with the bundled icon and a
                            // null transition, so the dialog still opens.
                            onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_share)).getBitmap(), null);
                        }
                    });
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            // Reloads the first page after the base class handles the reload tap.
            mViewModel.initData();
        }
    }

    @Override
    protected Class<ChooseCouponViewModel> onBindViewModel() {
        return ChooseCouponViewModel.class;
    }

    /**
     * Binds CouponItem rows to the item layout, keeping its own copy of the list mode. Being
     * static, it holds no reference to the fragment.
     */
    private static class CouponAdapter extends BaseRecyclerAdapter<CouponItem> {
        private int mType = 1;

        public CouponAdapter(Context context) {
            super(context, 0);
        }


        public void setType(int type) {
            mType = type;
        }

        /**
         * Each bind first resets the recycled row to a base state, then applies mode-specific
         * buttons, then state-specific images and text, then the amount and click targets.
         */
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CouponItem model, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            if (model == null) return;
            BaseRecyclerViewHolder itemViewHolder = (BaseRecyclerViewHolder) holder;
            //设置过期时间
            String timeMessage = "";
            // Mode 2 measures expiry from the receive time, other modes from the get time; a get
            // time at the start of a day plus 30 effect days shows the date 30 days later.
            if (mType == 2) {
                timeMessage = DateUtils.convert2String(model.getRecGetTime() + model.getEffectDays() * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
            } else {
                timeMessage = DateUtils.convert2String(model.getGetTime() + model.getEffectDays() * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
            }
            itemViewHolder.setText(R.id.view_tv_time, String.format(mContext.getString(R.string.common_valid_until_message), timeMessage));

            TextView view_tv_card_days = (TextView) itemViewHolder.getView(R.id.view_tv_card_days);
            //设置券的内容
            View view_rl_content = itemViewHolder.getView(R.id.view_rl_content);
            // These resets run on every bind so a row recycled from a used or given coupon starts
            // from the same base state.
            itemViewHolder.setGone(R.id.view_iv_card_use, false);
            itemViewHolder.setGone(R.id.view_ll_card_give, false);//赠送
            itemViewHolder.setEnabled(R.id.view_tv_title, false);
            itemViewHolder.setText(R.id.view_tv_title, model.getName());

            if (mType == 2) {
                itemViewHolder.setBackgroundRes(R.id.view_tv_exchange_use, R.drawable.bk_exchange_card_give);
                itemViewHolder.setGone(R.id.view_camp_share, false);
                itemViewHolder.setText(R.id.view_tv_exchange_use, R.string.common_give_away);
                itemViewHolder.setGone(R.id.view_tv_coupon_code, false);
            } else {//我的优惠券
                itemViewHolder.setBackgroundRes(R.id.view_tv_exchange_use, R.drawable.bk_exchange_card_use);
                itemViewHolder.setGone(R.id.view_camp_share, false);
                itemViewHolder.setText(R.id.view_tv_exchange_use, R.string.common_use_choose_two);
                itemViewHolder.setText(R.id.view_tv_coupon_code, R.string.common_qc_code);
                // The second argument is true exactly when the coupon has an image string, the
                // same value the code dialog uses.
                itemViewHolder.setGone(R.id.view_tv_coupon_code, !TextUtils.isEmpty(model.getImg()));
            }
            // In mode 2 a positive userId shows the sent stamp for states 0 to 2; otherwise state
            // 0 is the only active look, 1 shows the used stamp, 2 the expired stamp, and 3 the
            // sent stamp in every mode.
            switch (model.getState()) {
                case 0:
                    // Given away in mode 2: the row keeps the receive logo and a disabled share
                    // entry even though its state is 0.
                    if (mType == 2 && model.getUserId() > 0) {//送的
                        itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_receive);
                        view_rl_content.setEnabled(false);
                        itemViewHolder.setGone(R.id.view_iv_card_use, true);
                        itemViewHolder.setImageResource(R.id.view_iv_card_use, R.drawable.ic_share_send);//已送出
                        itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_disabled_list);
                        itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_not_send_share);
                        itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text55));

                    } else {
                        itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_default);
                        view_rl_content.setEnabled(true);
                        itemViewHolder.setGone(R.id.view_ll_card_give, true);//赠送
                        itemViewHolder.setEnabled(R.id.view_tv_title, true);
                        itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_list);
                        itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_send_share);
                        itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text3));
                    }
                    break;
                case 1:
                    if (mType == 2 && model.getUserId() > 0) {
                        itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_receive);
                        view_rl_content.setEnabled(false);
                        itemViewHolder.setGone(R.id.view_iv_card_use, true);
                        itemViewHolder.setImageResource(R.id.view_iv_card_use, R.drawable.ic_share_send);//已送出
                        itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_disabled_list);
                        itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_not_send_share);
                        itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text55));

                    } else {
                        itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_receive);
                        view_rl_content.setEnabled(false);
                        itemViewHolder.setGone(R.id.view_iv_card_use, true);
                        itemViewHolder.setImageResource(R.id.view_iv_card_use, R.drawable.pic_yishiyong);//已使用
                        itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_disabled_list);
                        itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_not_send_share);
                        itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text55));
                    }
                    break;
                case 2:
                    if (mType == 2 && model.getUserId() > 0) {
                        itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_receive);
                        view_rl_content.setEnabled(false);
                        itemViewHolder.setGone(R.id.view_iv_card_use, true);
                        itemViewHolder.setImageResource(R.id.view_iv_card_use, R.drawable.ic_share_send);//已送出
                        itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_disabled_list);
                        itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_not_send_share);
                        itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text55));
                    } else {
                        itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_receive);
                        view_rl_content.setEnabled(false);
                        itemViewHolder.setGone(R.id.view_iv_card_use, true);
                        itemViewHolder.setImageResource(R.id.view_iv_card_use, R.drawable.pic_yiguoqi);//已过期
                        itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_disabled_list);
                        itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_not_send_share);
                        itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text55));
                    }
                    break;
                case 3:
                    itemViewHolder.setBackgroundRes(R.id.view_iv_logo, R.drawable.pic_coupon_receive);
                    view_rl_content.setEnabled(false);
                    itemViewHolder.setGone(R.id.view_iv_card_use, true);
                    itemViewHolder.setImageResource(R.id.view_iv_card_use, R.drawable.ic_share_send);
                    itemViewHolder.setImageResource(R.id.view_camp_iv_share, R.drawable.ic_share_disabled_list);
                    itemViewHolder.setText(R.id.view_camp_tv_share, R.string.common_not_send_share);
                    itemViewHolder.setTextColor(R.id.view_camp_tv_share, ContextCompat.getColor(mContext, R.color.item_text55));
                    break;
                // Any other state sets none of the logo, stamp or share views, so the row keeps
                // what its recycled holder last showed.
                default:
                    break;
            }

            //抵扣金额及说明文字
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            // The amount is cast to int, so any fractional part is dropped: 49.9 shows as 49.
            spannableBuilder.append(String.valueOf((int) model.getDeductMoney()));
            spannableBuilder.append("\n");
            String course_training_camp_message = mContext.getString(R.string.course_training_camp_message);
            SpannableString spannableString = new SpannableString(course_training_camp_message);
            // The caption goes on its own line at 0.35 of the amount's text size.
            StringUtils.setRelativeSize(spannableString, course_training_camp_message, course_training_camp_message, 0.35f);
            spannableBuilder.append(spannableString);
            view_tv_card_days.setText(spannableBuilder);

            // Registers the three button ids whose clicks reach the fragment's item click
            // listener.
            itemViewHolder.addOnClickListener(R.id.view_tv_exchange_use, R.id.view_camp_share, R.id.view_tv_coupon_code);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_camp_coupon_item, parent, false));
        }
    }
}
