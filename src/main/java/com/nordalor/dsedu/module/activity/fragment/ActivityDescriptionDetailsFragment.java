/*
 * Shows the detail page of one registrable activity as a list with a header (address, time, view
 * and share counts, price), one content row that renders the activity's web content, and a footer
 * registration button. The view model delivers the activity to onRefreshSuccess and separately
 * publishes a RegableItem with the remaining places; both drive the button state and the checks in
 * showNext. The button or the price row runs showNext, which may fetch leader info, then fetches
 * payment options and opens a bottom dialog where an option and a quantity are chosen before
 * RegistrationApplyActivity opens. A registration-success bus event reloads the data, and
 * showEventShare builds a share link, loads an icon, then opens the share dialog.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.data.LeaderInfoItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.databinding.ViewEventRegistrationHeadBinding;
import com.nordalor.dsedu.databinding.ViewEventRegistrationNextDialogBinding;
import com.nordalor.dsedu.event.ActivityRegistrationSuccessEvent;
import com.nordalor.dsedu.module.activity.RegistrationApplyActivity;
import com.nordalor.dsedu.module.activity.viewmodel.EventRegistrationDetailsViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.view.WebContentView;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.MapUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.NotSlideBottomDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityDescriptionDetailsFragment
        extends CommonRefreshFragment<EventRegistrationDetailsViewModel, ActivityItem, ActivityItem> {

    /**
     * Last activity received from the view model; null until the first non-null refresh result,
     * and showNext and showEventShare do nothing while it is null.
     */
    private ActivityItem mActivityItem;
    /**
     * Created in initData only when an adapter exists; onRefreshSuccess skips all header filling
     * while it is null.
     */
    private ViewEventRegistrationHeadBinding mRegistrationHeadBinding;

    // 真正报名的类
    private RegableItem mRegableItem;
    /**
     * Payment options from the latest getPayType response; showBottomDialog treats null as an
     * empty list.
     */
    private List<ActivityPayItem> mActivityPayItems;
    /**
     * Set by the SelectAdapter callback, which also fires on setDatas for position 0, so a freshly
     * opened dialog starts with its first option selected.
     */
    private ActivityPayItem mSelectActivityPayItem;
    /**
     * Replaced each time showBottomDialog runs; the selection callback writes quantity limits into
     * this latest binding.
     */
    private ViewEventRegistrationNextDialogBinding mRegistrationNextDialogBinding;
    // 立即报名
    private TextView mView_tv_registration;

    /**
     * Activity id passed to the view model as aid and sent as "rid" in getPayType; it stays 0 when
     * the fragment has no arguments.
     */
    private int mAid;
    //领队信息
    private LeaderInfoItem mLeaderInfoItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent.
            mAid = arguments.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected Class<EventRegistrationDetailsViewModel> onBindViewModel() {
        return EventRegistrationDetailsViewModel.class;
    }

    @Override
    protected BaseRecyclerAdapter<ActivityItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(ActivityItem data) {
        // Runs before the null check so the refresh indicator finishes even when data is null.
        onRefreshFinish(true);
        // mView_tv_registration is used below without a check, so initFooter must have run before
        // the first result arrives.
        if (null == data || null == mAdapter) {
            return;
        }
        // The list always holds exactly one element, which becomes the single content row under
        // the header.
        List<ActivityItem> datas = new ArrayList<>();
        mActivityItem = data;
        datas.add(mActivityItem);
        mAdapter.setDatas(datas);
        if (null != mActivityItem) {
            // Any state other than 1 disables the button. showNext rejects the same states,
            // which matters because the money row calls it too.
            if (mActivityItem.getState() != 1) {//已结束
                mView_tv_registration.setText(mFragmentActivity.getString(R.string.activity_over));
                mView_tv_registration.setEnabled(false);
            } else {
                if (mActivityItem.getIfShowSubmit() == 1) {
                    //使用提交
                    mView_tv_registration.setEnabled(true);
                    mView_tv_registration.setText(mActivityItem.getButtonText());
                } else {
                    //不使用提交
                    if (mRegableItem == null || mRegableItem.getSignNum() > 0) {
                        mView_tv_registration.setEnabled(true);
                    } else {
                        mView_tv_registration.setText(R.string.activity_pay_over);
                        mView_tv_registration.setEnabled(false);
                    }
                }
            }
            if (null != mRegistrationHeadBinding) {
                // executePendingBindings applies the data-binding fields at once, before the
                // manual setText calls below.
                mRegistrationHeadBinding.setActivityItem(data);
                mRegistrationHeadBinding.executePendingBindings();

                mRegistrationHeadBinding.viewTvRegistrationAddress.setText(mActivityItem.getAddress());

                // Counts go through Utils.getFormatedCount rather than being shown raw.
                mRegistrationHeadBinding.viewTvRegistrationLook.setText(Utils.getFormatedCount(mFragmentActivity, mActivityItem.getViewCount()));
                mRegistrationHeadBinding.viewTvRegistrationShare.setText(Utils.getFormatedCount(mFragmentActivity, mActivityItem.getShareCount()));

                String             start     = DateUtils.convert2String(mActivityItem.getBeginTime(), "MM-dd HH:mm");
                String             end       = DateUtils.convert2String(mActivityItem.getEndTime(), "MM-dd HH:mm");
                // Begin and end are each formatted as "MM-dd HH:mm" and placed into the two
                // placeholders of activity_tv_time_two.
                String             timeShow  = String.format(mFragmentActivity.getString(R.string.activity_tv_time_two), start, end);
                mRegistrationHeadBinding.viewTvRegistrationTime.setText(timeShow);

               // The priced text is built first and replaced by the free label when money is zero
               // or negative; for example money 0 shows common_pay_free, while money 25 shows
               // format2 of 25 inside audio_pay_money.
               String             moneyShow = mFragmentActivity.getString(R.string.audio_pay_money, StringUtils.format2(mActivityItem.getMoney()));
                if (mActivityItem.getMoney() <= 0) {
                    moneyShow = mFragmentActivity.getString(R.string.common_pay_free);
                }
                mRegistrationHeadBinding.viewTvRegistrationMoney.setText(moneyShow);
            }
        }
    }

    /**
     * Adapter for one header plus the content rows; it registers itself as the header callback so
     * the base adapter asks it for the header holder.
     */
    private static class MyAdapter
            extends BaseRecyclerAdapter<ActivityItem>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        public MyAdapter(@NonNull Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every content row inflates a layout holding a WebContentView whose content is
            // replaced on each bind.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_live_content_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ActivityItem data, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            BaseRecyclerViewHolder     baseViewHolder    = (BaseRecyclerViewHolder) viewHolder;
            WebContentView webContentView = (WebContentView) baseViewHolder.getView(R.id.view_live_det_WebContentView);
            webContentView.setContent(data.getContent());

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Wraps mHeaderView, which initData supplies through setHeaderView; the header bind is
            // empty because the fragment fills the header through its own binding.
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * Load-more is turned off in initData, so this result has nothing to handle.
     */
    @Override
    protected void onLoadMoreSuccess(ActivityItem data) {
    }

    @Override
    protected void initFooter() {
        super.initFooter();
        // A ViewStub can be inflated only once, so the footer is set up a single time here and the
        // button reference kept for onRefreshSuccess.
        ViewStub viewStub = mBinding.viewFooterContent.getViewStub();
        viewStub.setLayoutResource(R.layout.view_event_registration_footer);
        View footerView = viewStub.inflate();
        mView_tv_registration = footerView.findViewById(R.id.view_tv_registration);

        mView_tv_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNext();
            }
        });
    }

    /**
     * Checks run in this order: item loaded, state 1, submit mode off, and places left. The
     * loading dialog shown below is dismissed only inside getPayType, so every path after it must
     * reach getPayType.
     */
    private void showNext() {
        if (null == mActivityItem) {
            return;
        }
        if (mActivityItem.getState() != 1) {
            return;
        }
        if(mActivityItem.getIfShowSubmit() == 1){
            //报名使用提交清单方式，取消弹出支付类型选择框
            return;
        }
        if (null == mRegableItem || mRegableItem.getSignNum() <= 0) {
            return;
        }
        showCommonLoadingDialog("");
        //领队免费时，获取领队信息
        if(mActivityItem.getLeaderFree() == 1){
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            CommApiWrapper.getInstance().getLeaderInfo(params)
                    .compose(RxAdapter.schedulersTransformer())
                    .subscribe(new Observer<Optional2<LeaderInfoItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Collected in mDisposables, the container every subscription in this
                            // fragment uses.
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(Optional2<LeaderInfoItem> shoppingListItemOptional) {
                            // The leader info is stored before the payment options are requested.
                            mLeaderInfoItem = shoppingListItemOptional.getIncludeNull();
                            getPayType();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getPayType();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else{
            getPayType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Walks every adapter position and asks each laid-out WebContentView to handle back;
        // positions without a laid-out view return null and the header has no WebContentView, so
        // both are skipped.
        if(mAdapter != null && mBinding.recyclerView != null){
            RecyclerView.LayoutManager layoutManager = mBinding.recyclerView.getLayoutManager();
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if(itemView != null){
                    WebContentView webContentView = itemView.findViewById(R.id.view_live_det_WebContentView);
                    if(webContentView != null){
                        webContentView.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Requests payment options for mAid and the current user; success dismisses the loading
     * dialog, stores the list and opens the dialog, while an error only dismisses the loading
     * dialog.
     */
    private void getPayType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", String.valueOf(mAid));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance().getPayType(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<List<ActivityPayItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<ActivityPayItem>> listOptional) {
                        dismissCommonLoadingDialog();
                        mActivityPayItems = listOptional.getIncludeNull();
                        showBottomDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showBottomDialog() {

        // The response can arrive after the user has left the screen, and a dialog cannot be shown
        // for a destroyed or finishing activity.
        if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
            return;
        }

        // 创建在最下面的dialo
        final NotSlideBottomDialog bottomDialog = new NotSlideBottomDialog(mFragmentActivity, false);

        mRegistrationNextDialogBinding = ViewEventRegistrationNextDialogBinding.inflate(LayoutInflater.from(mFragmentActivity)
                , null, false);

        bottomDialog.setContentView(mRegistrationNextDialogBinding.getRoot());

        mRegistrationNextDialogBinding.viewIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });

        // Next always dismisses the dialog first, then needs both a selected option and a
        // RegableItem; it copies the chosen quantity into mRegableItem before opening
        // RegistrationApplyActivity.
        mRegistrationNextDialogBinding.viewTvDialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                if (mSelectActivityPayItem == null) {
                    return;
                }
                if (null == mRegableItem) {
                    return;
                }
                mRegableItem.setSelectNumber(mRegistrationNextDialogBinding.viewBtnQuantityLl.getQuantity());
                RegistrationApplyActivity.show(mFragmentActivity, mSelectActivityPayItem, mRegableItem);
            }
        });

        // Remaining places shown are clamped at 0: a signNum of -3 or a missing RegableItem both
        // show 0.
        int    remaining    = mRegableItem != null ? mRegableItem.getSignNum() : 0;
        if (remaining < 0) {
            remaining = 0;
        }
        String remainingText = mFragmentActivity.getString(R.string.common_pay_select_remaing, remaining);
        SpannableString mSpannableString = new SpannableString(remainingText);
        Utils.setSearchTextColor(mSpannableString
                , remainingText
                , mFragmentActivity.getString(R.string.common_pay_select)
                , ContextCompat.getColor(mFragmentActivity, R.color.item_text2));
        mRegistrationNextDialogBinding.viewTvDialogRemaining.setText(mSpannableString);

        mRegistrationNextDialogBinding.viewRlDialogList.setLayoutManager(new LinearLayoutManager(mFragmentActivity));

        final SelectAdapter selectAdapter = new SelectAdapter(mFragmentActivity);
        // The callback sets the quantity limits for the chosen option: id -1 fixes the quantity at
        // 1, id -2 fixes it at 2, and any other id allows 1 up to the smaller of signNum and 10.
        selectAdapter.setCallBack(new SelectAdapter.CallBack() {
            @Override
            public void onSelect(ActivityPayItem payItem) {
                mSelectActivityPayItem = payItem;

                if (null != mSelectActivityPayItem) {
                    switch (payItem.getId()) {
                        case -1: {//领队免费
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(1);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setQuantity(1);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(1);
                        }
                        break;
                        case -2: {//亲友免费
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(2);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(2);
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setQuantity(2);
                        }
                        break;
                        default: {
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(1);
                            if (null != mRegableItem) {
                                // For example signNum 25 gives a maximum of 10, and signNum 4
                                // gives a maximum of 4.
                                if (mRegableItem.getSignNum() > 10) {
                                    mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(10);
                                } else {
                                    mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(mRegableItem.getSignNum());
                                }
                            } else {
                                // Without a RegableItem the maximum falls back to 10.
                                mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(10);
                            }
                        }
                        break;
                    }
                }
            }
        });

        // The adapter and its callback are in place before setDatas, so the first option's limits
        // are applied before the dialog shows.
        mRegistrationNextDialogBinding.viewRlDialogList.setAdapter(selectAdapter);

        List<ActivityPayItem> datas = new ArrayList<>();
        if (null != mActivityPayItems) {
            datas.addAll(mActivityPayItems);
        }
        selectAdapter.setDatas(datas);

        bottomDialog.show();
    }

    /**
     * Single-choice list of payment options; a new instance is made for each dialog, so the
     * selection starts again at the first row.
     */
    private static class SelectAdapter
            extends BaseRecyclerAdapter<ActivityPayItem>
            implements BaseRecyclerAdapter.OnItemClickListener {

        interface CallBack {
            void onSelect(ActivityPayItem payItem);
        }

        private CallBack mCallBack;
        /**
         * Index of the highlighted row; starting at 0 preselects the first option.
         */
        private int      mSelectPosition = 0;

        public SelectAdapter(@NonNull Context context) {
            super(context, 0);
            setOnItemClickListener(this);
        }

        public void setCallBack(CallBack mCallBack) {
            this.mCallBack = mCallBack;
        }

        @Override
        public void setDatas(List<ActivityPayItem> data) {
            super.setDatas(data);
            if (null != this.mCallBack) {
                // Reports the item at the stored position after every data change, so the
                // fragment's selection and quantity limits follow the new list.
                this.mCallBack.onSelect(getItem(this.mSelectPosition));
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_event_registration_dialog_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ActivityPayItem data, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (null == data) {
                return;
            }
            BaseRecyclerViewHolder baseViewHolder = (BaseRecyclerViewHolder) viewHolder;
            TextView     moneyNameTv = (TextView) baseViewHolder.getView(R.id.view_tv_dialog_old_price);
            View         tvTitle     = baseViewHolder.getView(R.id.view_ll_dialog_title);
            TextView     moneyTv     = (TextView) baseViewHolder.getView(R.id.view_tv_dialog_now_price);


            // The struck-through row shows only when front money differs from money; for example
            // money 100 and front money 80 show 100 struck through and 80 as the current price.
            if (data.getFrontMoney() != data.getMoney()) {
                moneyNameTv.setVisibility(View.VISIBLE);
            } else {
                moneyNameTv.setVisibility(View.GONE);
            }
            moneyNameTv.setText(mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getMoney())));

            TextPaint paint     = moneyNameTv.getPaint();

            if (paint != null) {
                paint.setAntiAlias(true);
                // setFlags replaces all paint flags with strike-through plus anti-aliasing, and it
                // runs on every bind.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // Front money of zero or less shows the free label instead of a price.
            if (data.getFrontMoney() > 0f) {
                moneyTv.setText(mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getFrontMoney())));
            } else {
                moneyTv.setText(R.string.common_pay_free);
            }

            baseViewHolder.setText(R.id.view_tv_dialog_title, data.getDescription());
            // Only the row at mSelectPosition is marked selected, which gives the highlight.
            if (position == mSelectPosition) {
                tvTitle.setSelected(true);
            } else {
                tvTitle.setSelected(false);
            }
        }

        @Override
        public void onItemClick(View view, int position, long id) {
            // Tapping the row that is already chosen fires no callback and rebinds nothing.
            if (position == mSelectPosition) {
                return;
            }

            mSelectPosition = position;
            ActivityPayItem item = getItem(position);

            if (null != mCallBack) {
                mCallBack.onSelect(item);
                // Rows are rebound only inside this branch, so the highlight refreshes only when a
                // callback is set.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each registration-success event reloads the page through the view model; the error
        // consumer is empty and the subscription joins mDisposables.
        RxBus.getInstance()
                .toObservable(ActivityRegistrationSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                }).subscribe(new Consumer<ActivityRegistrationSuccessEvent>() {
            @Override
            public void accept(ActivityRegistrationSuccessEvent event) throws Exception {
                if (mViewModel != null) {
                    mViewModel.initData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // The fragment is the lifecycle owner, so updates arrive only while it is active; a new
        // value does not rerun onRefreshSuccess, so the button reflects the RegableItem present at
        // the last refresh.
        mViewModel.getRegableItemMutableLiveData().observe(this, new androidx.lifecycle.Observer<RegableItem>() {
            @Override
            public void onChanged(@Nullable RegableItem regableItems) {
                mRegableItem = regableItems;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh and load-more are both off; reloads come from initData and the success
        // event.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        if (null != mAdapter) {
            // The header is inflated without a parent and handed to the adapter, which shows it
            // above the content row.
            mRegistrationHeadBinding = ViewEventRegistrationHeadBinding.inflate(LayoutInflater.from(mFragmentActivity)
                    , null, false);

            mAdapter.setHeaderView(mRegistrationHeadBinding.getRoot());

            mRegistrationHeadBinding.viewLlRegistrationAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map opens only when both coordinates are non-empty; an empty address
                    // becomes an empty site name.
                    if (null != mActivityItem
                            && !TextUtils.isEmpty(mActivityItem.getLongitude())
                            && !TextUtils.isEmpty(mActivityItem.getLatitude())) {
                        String siteName = mActivityItem.getAddress();
                        if (TextUtils.isEmpty(siteName)) {
                            siteName = "";
                        }
                        String latitude = mActivityItem.getLatitude();
                        String longitude = mActivityItem.getLongitude();
                        MapUtils.showMap(mFragmentActivity, siteName, latitude, longitude);
                    }
                }
            });

            // The price row goes through the same checks as the footer button.
            mRegistrationHeadBinding.viewLlRegistrationMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNext();
                }
            });
        }
        // The id is handed over before initData so the first request uses it.
        mViewModel.setAid(mAid);
        mViewModel.initData();
    }

    // 报名分享支持海报分享
    public void showEventShare() {
        if (null == mActivityItem) {
            return;
        }
        // The link is the fixed prefix followed by the activity id, then "/uid/" and the current
        // user id.
        String url = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/rid/";
        url += mActivityItem.getId();
        url += "/uid/";
        url += AccountUtils.getUserId();

        // The share image falls back to the cover when no share picture is set, and the
        // first-level title replaces the title when present.
        String imgUrl = mActivityItem.getSharePic();
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = mActivityItem.getCover();
        }
        String title = mActivityItem.getTitle();
        if (!TextUtils.isEmpty(mActivityItem.getFirstLevelTitle())) {
            title = mActivityItem.getFirstLevelTitle();
        }
        String description = mActivityItem.getPrefixTitle();

        String shareScanUrl = mActivityItem.getSharePoster();
        // Poster sharing is enabled exactly when sharePoster is non-empty; the share is recorded
        // right after, while the dialog still waits for the icon to load.
        sendShare(url, imgUrl, title, description, shareScanUrl, !TextUtils.isEmpty(mActivityItem.getSharePoster()), mActivityItem.getPosterType());

        mViewModel.addShare(mActivityItem.getId());
    }

    private void sendShare(final String url, String path, final String title, final String description, final String scanUrl, final boolean isOpenPoster, final int posterType) {
        // The shared ShareUtils instance is re-initialized with the current activity before each
        // share.
        final ShareUtils mShareUtils = ShareUtils.getInstance();
        mShareUtils.init(mFragmentActivity);
        // The share dialog opens after the icon loads at 150x150. If loading fails,
        // onResourceReady gets the app logo instead.
        Glide.with(mFragmentActivity)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareBean mShareBean = new ShareBean();
                        mShareBean.isOpenPoster = isOpenPoster;
                        mShareBean.setTitle(title);
                        mShareBean.icon = resource;
                        mShareBean.url = url;
                        mShareBean.iconUrl = scanUrl;
                        mShareBean.posterType = posterType;
                        // The description is set only when non-empty, so an empty prefix title
                        // leaves the ShareBean's own value.
                        if (!TextUtils.isEmpty(description)) {
                            mShareBean.description = description;
                        }
                        mShareUtils.setShareBean(mShareBean);
                        mShareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The fallback logo is decoded from app resources and passed with a null
                        // transition, so the dialog still opens.
                        onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }
}
