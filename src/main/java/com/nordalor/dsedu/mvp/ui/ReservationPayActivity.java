/*
 * Shows a checkout screen for booking consultations with the advisory teachers passed in through
 * the Intent, then creates an order and pays for it through WeChat. show() packs the list into an
 * extra, and initData renders the tag row, the fixed price, the teacher grid and, after a network
 * call, the pre-consultation count header. The reserve button runs onSubmit, whose order response
 * feeds goPay. WeixinPayEntry reports back through onPayResult, which on success waits 2.5 seconds
 * before queryOrderInfo checks the order and opens the next screen. The pay listener is registered
 * in initView and removed in onDestroy, along with pending delayed callbacks.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.ConsultingPaymentEvent;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.ConsultingHeadView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements PayEntry.OnPayListener so WeixinPayEntry can deliver the payment outcome, and
 * View.OnClickListener for the reserve button.
 */
public class ReservationPayActivity extends BackActivity implements PayEntry.OnPayListener, View.OnClickListener {
    private RecyclerView view_fbl_consulting_pay_tags;
    private RecyclerView view_fbl_consulting_pay_consultants;
    private FlexboxLayout view_fbl_consulting_pay_heads;
    private TextView view_pay_advisory_pay_number;

    private TextView mView_pay_advisory_number;
    private TextView mView_pay_advisory_prompt;
    private TextView mView_pay_unit_price;
    private TextView mView_pay_total_price;

    /**
     * Total shown to the user, computed in initData as the fixed unit price times the number of
     * teachers; it is not among the order parameters built in onSubmit.
     */
    private float mPrice = 0;
    /**
     * Teachers read from the Intent extra; stays null when the extra is missing, in which case
     * onSubmit does nothing and the grid stays empty.
     */
    private ArrayList<AdvisoryTeacherItem> mAdvisoryTeacherItems;
    /**
     * Order response from createConsultOrder, kept so queryOrderInfo can look up its order id
     * after payment.
     */
    private WeChatItem mWeChatItem;
    /**
     * Paying dialog created in goPay; null until then, so showDialog and dismissLoadingDialogs do
     * nothing before a payment starts.
     */
    private Dialog mLoadingDialog;
    /**
     * Runs the delayed order query after a successful payment; its queue is cleared in onDestroy.
     */
    private Handler mHandler = new Handler();
    private TagsAdapter mTagsAdapter;

    /**
     * Copies the list into an ArrayList so it can go into the Intent as a Serializable extra,
     * under the key that initData reads; a null context or list starts nothing.
     */
    public static void show(Context mContext, List<AdvisoryTeacherItem> items) {
        if (mContext == null || items == null) return;
        ArrayList<AdvisoryTeacherItem> teacherItems = new ArrayList<>();
        for (AdvisoryTeacherItem item : items) {
            teacherItems.add(item);
        }
        Intent intent = new Intent(mContext, ReservationPayActivity.class);
        intent.putExtra("advisoryTeacherItems", teacherItems);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_pay);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                0, getString(R.string.consulting_appointment_title), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        view_fbl_consulting_pay_heads = findViewById(R.id.view_fbl_consulting_pay_heads);

        view_fbl_consulting_pay_tags = findViewById(R.id.view_fbl_consulting_pay_tags);

        mView_pay_advisory_number = findViewById(R.id.view_pay_advisory_number);
        mView_pay_advisory_prompt = findViewById(R.id.view_pay_advisory_prompt);
        mView_pay_unit_price = findViewById(R.id.view_pay_unit_price);
        mView_pay_total_price = findViewById(R.id.view_pay_total_price);

        view_fbl_consulting_pay_consultants = findViewById(R.id.view_fbl_consulting_pay_consultants);
        view_pay_advisory_pay_number = findViewById(R.id.view_pay_advisory_pay_number);

        findViewById(R.id.view_btn_reservation).setOnClickListener(this);

        // Paired with unregisterListener in onDestroy, so the shared pay entry stops holding this
        // activity once it is gone.
        WeixinPayEntry.getInstance().registerListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) return;
        // The tag row is built before the extras are read because it does not depend on them.
        tagsDataChanged();
        Object object = intent.getSerializableExtra("advisoryTeacherItems");
        // The cast assumes the extra holds the AdvisoryTeacherItem list written by show(); a list
        // of another element type would only fail when its items are read.
        if (object != null && object instanceof ArrayList) {
            mAdvisoryTeacherItems = (ArrayList<AdvisoryTeacherItem>) object;
        }
        if (mAdvisoryTeacherItems != null) {
            // The unit price is a fixed 33 per teacher and the total is unit times count, e.g.
            // three teachers give 33 × 3 = 99.
            mView_pay_unit_price.setText(getString(R.string.audio_pay_money, StringUtils.format2(33L)));
            int size = mAdvisoryTeacherItems.size();
            view_pay_advisory_pay_number.setText(String.valueOf(size));
            mPrice = 33L * size;
            mView_pay_total_price.setText(getString(R.string.audio_pay_money, StringUtils.format2(mPrice)));
        }
        // Runs even when no teachers were passed, so the grid still gets its layout manager and an
        // empty adapter.
        consultantsDataChanged();

        // This dialog covers only the count request; onNext and onError both dismiss it.
        showLoadingDialog();
        CommApiWrapper.getInstance().getPreConsultNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in mCompositeDisposable, as every request on this screen is.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> item) {
                        headDataChanged(item.getIncludeNull());
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the header still appears, showing a count of zero.
                        headDataChanged(0);
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Showing a dialog on a finishing or destroyed activity is rejected by Android, so those
     * states are skipped.
     */
    private void showDialog() {
        if (!isDestroyed() && !isFinishing() && mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * Closes only the paying dialog built in goPay, not the request dialog handled by
     * dismissLoadingDialog(boolean).
     */
    private void dismissLoadingDialogs() {
        if (!isDestroyed() && !isFinishing() && mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 用户数据刷新
     */
    private void consultantsDataChanged() {
        // Three teachers per row; each call creates a fresh adapter, so calling it again rebuilds
        // the whole grid.
        view_fbl_consulting_pay_consultants.setLayoutManager(new GridLayoutManager(this, 3));
        ConsultantsAdapter consultantsAdapter = new ConsultantsAdapter(this);
        view_fbl_consulting_pay_consultants.setAdapter(consultantsAdapter);
        if (mAdvisoryTeacherItems != null) {
            consultantsAdapter.setDatas(mAdvisoryTeacherItems);
        }
    }

    /**
     * 标签数据刷新
     */
    private void tagsDataChanged() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        view_fbl_consulting_pay_tags.setLayoutManager(manager);
        // The selection callback is empty; choosing a tag only changes which tag is highlighted.
        mTagsAdapter = new TagsAdapter(this, new TagsAdapter.onSelectCallBack() {
            @Override
            public void onSelected(ExpertItem item) {

            }
        });
        // setExpertItem also fires the selection callback once, before any tag is shown.
        mTagsAdapter.setExpertItem(new ExpertItem(1, ""));
        List<ExpertItem> items = new ArrayList<>();
        // The row holds a single tag labelled with the pre-consulting string.
        items.add(new ExpertItem(-1, getString(R.string.pre_consulting)));
        mTagsAdapter.setDatas(items);
        view_fbl_consulting_pay_tags.setAdapter(mTagsAdapter);
    }

    /**
     * 预约咨询信息刷新
     *
     * @param number 数量
     */
    private void headDataChanged(int number) {
        // A synthetic teacher item that carries only the count and a label for the header view.
        AdvisoryTeacherItem item = new AdvisoryTeacherItem();
        item.setConsultNumber(number);
        item.setName(getString(R.string.pre_consulting_services));
        // Reconciles the existing children with the required count of one. Children up to the
        // smaller size are updated in place, extra ones are removed from the end, and missing ones
        // are inflated. On the first call oldSize is 0, so one header is inflated; a later call
        // with oldSize 1 only updates it.
        int oldSize = view_fbl_consulting_pay_heads.getChildCount();
        int newSize = 1;
        int min = Math.min(oldSize, newSize);
        for (int i = 0; i < min; i++) {
            View view = view_fbl_consulting_pay_heads.getChildAt(i);
            if (view instanceof ConsultingHeadView) {
                ((ConsultingHeadView) view).update(item);
            }
        }
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        if (oldSize > newSize) {
            // Removing from the highest index down keeps the lower indices valid while the loop
            // runs.
            for (int i = oldSize - 1; i >= min; i--) {
                view_fbl_consulting_pay_heads.removeViewAt(i);
            }
        } else if (oldSize < newSize) {
            for (int i = min; i < newSize; i++) {
                // The cast requires the root of view_consulting_head_item to be a
                // ConsultingHeadView.
                ConsultingHeadView headView = (ConsultingHeadView) View.inflate(this, R.layout.view_consulting_head_item, null);
                headView.update(item);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = topMargin;
                view_fbl_consulting_pay_heads.addView(headView, layoutParams);
            }
        }
    }

    /**
     * 提交订单
     */
    private void onSubmit() {
        // Without teachers there is nothing to order, so the button does nothing.
        if (mAdvisoryTeacherItems == null) return;
        HashMap<String, String> params = new HashMap<>();
        int userId = (int) AccountUtils.getUserId();
        params.put("userId", String.valueOf(userId));
        params.put("payType", String.valueOf(2));
        // The set drops duplicate teacher ids, so a teacher listed twice is ordered once; null
        // entries are skipped.
        Set teacherIDs = new HashSet<>();
        for (AdvisoryTeacherItem item : mAdvisoryTeacherItems) {
            if (item != null) {
                teacherIDs.add(item.getId());
            }
        }
        String tids = Utils.getParameter(teacherIDs);
        // If getParameter yields an empty string, tids is left out of the request.
        if (!TextUtils.isEmpty(tids)) {
            params.put("tids", String.valueOf(tids));
        }
        params.put("type", String.valueOf(1));
        params.put("num", String.valueOf(1));
        params.put("fromType", String.valueOf(3));
        // Request dialog; both callbacks dismiss it before doing anything else.
        showLoadingDialog("");
        CommApiWrapper.getInstance().createConsultOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem weChatItem) {
                        dismissLoadingDialog(true);
                        mWeChatItem = weChatItem;
                        // The response is kept in mWeChatItem for the later order query and handed
                        // straight to payment.
                        goPay(mWeChatItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes and no payment starts.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 调用第三方支付
     *
     * @param item 付款详情
     */
    private void goPay(WeChatItem item) {
        if (item == null) return;
        WeixinPayEntry weixinPayEntry = WeixinPayEntry.getInstance();
        // Stops with a toast when WeChat is not available to pay.
        if (!weixinPayEntry.isAvilible()) {
            Utils.showToast(R.string.login_install_wechat);
            return;
        }
        // The event is posted before payment begins, so listeners receive it whatever the payment
        // outcome.
        RxBus.getInstance().post(new ConsultingPaymentEvent());
        weixinPayEntry.setModel(item);
        weixinPayEntry.pay();
        // A new dialog is built for each payment and replaces the reference, so
        // dismissLoadingDialogs reaches only the latest one.
        mLoadingDialog = DialogHelpers.getLoadingDialog(this, "is_loading", getString(R.string.pay_paying));
        showDialog();
    }

    /**
     * 查询订单
     */
    private void queryOrderInfo() {
        // Without an order id there is nothing to look up, so it goes straight to payComplete.
        if (mWeChatItem == null || TextUtils.isEmpty(mWeChatItem.getOrderId())) {
            payComplete();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("rooid", mWeChatItem.getOrderId());
        CommApiWrapper.getInstance().getOrderByRoo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<ConsultingOrderItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<ConsultingOrderItem>> item) {
                        List<ConsultingOrderItem> items = item.getIncludeNull();
                        // An empty result, a null first entry or a first entry whose state is not
                        // 1 all end in payComplete. Only the first order is checked, and only
                        // state 1 opens the info editor.
                        if (items == null || items.size() <= 0) {
                            payComplete();
                            return;
                        }
                        ConsultingOrderItem orderItem = items.get(0);
                        if (orderItem == null || orderItem.getState() != 1) {
                            payComplete();
                            return;
                        }
                        dismissLoadingDialogs();
                        Utils.showToast(R.string.pay_success);
                        // Opens the info editor for the paid order, then leaves this screen.
                        EditAdvisoryInfoActivity.show(ReservationPayActivity.this, orderItem.getId(), true);
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        payComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared ending for every path of queryOrderInfo except a confirmed first order: closes the
     * paying dialog, shows the toast, opens ConsultingOrderActivity with 1 and leaves this screen.
     */
    private void payComplete() {
        dismissLoadingDialogs();
        Utils.showToast(R.string.pay_success);
        ConsultingOrderActivity.show(ReservationPayActivity.this, 1);
        onBackPressed();
    }

    @Override
    public void onPayResult(int result, int errCode) {
        // Branches on the WeChat errCode and ignores result: 0 schedules the order query, -1 and
        // -2 close the dialog with an error or cancel message, and other codes do nothing.
        switch (errCode) {
            case 0:
                // The 2.5-second wait comes before the order query; onDestroy drops it if the
                // screen closes first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryOrderInfo();
                    }
                }, 2500);
                break;
            case -1:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_error);
                break;
            case -2:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_cancel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_reservation:
                onSubmit();
                break;
        }
    }

    /**
     * Grid adapter that shows each teacher's avatar and name, with data supplied through setDatas.
     */
    private static class ConsultantsAdapter extends BaseRecyclerAdapter<AdvisoryTeacherItem> {


        public ConsultantsAdapter(Context mContext) {
            super(mContext, 0);
        }


        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View convertView = mInflater.inflate(R.layout.view_consulting_pay_consultant_item, parent, false);
            return new BaseRecyclerViewHolder(convertView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, AdvisoryTeacherItem item, int position) {
            // Holders of another type and null entries are skipped, leaving the view as it was.
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) return;
            if (item == null) return;
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
            ImageView consultantHead = (ImageView) holder.getView(R.id.view_iv_consultant_head);
            RequestOptions options = new RequestOptions();
            // The placeholder avatar shows while the image loads.
            options.placeholder(R.drawable.ic_avatar_empty_place);
            Glide.with(mContext).load(item.getImg()).apply(options).into(consultantHead);
            holder.setText(R.id.view_iv_consultant_nickName, item.getName());
        }
    }

    /**
     * Adapter for the wrapping tag row; it tracks one selected tag and activates the title of the
     * item whose id matches it.
     */
    private static class TagsAdapter extends BaseRecyclerAdapter<ExpertItem> implements BaseRecyclerAdapter.OnItemClickListener {
        private ExpertItem mExpertItem;
        private onSelectCallBack mOnSelectCallBack;

        public TagsAdapter(Context mContext, onSelectCallBack onSelectCallBack) {
            super(mContext, 0);
            setOnItemClickListener(this);
            mOnSelectCallBack = onSelectCallBack;
            // The selection defaults to id 1 until setExpertItem or a tap changes it.
            mExpertItem = new ExpertItem(1, "");
        }

        /**
         * Replaces the selection and notifies the callback without calling notifyDataSetChanged,
         * so the highlight changes only at the next bind.
         */
        public void setExpertItem(ExpertItem item) {
            mExpertItem = item;
            if (mOnSelectCallBack != null) {
                mOnSelectCallBack.onSelected(item);
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bottom and right margins space the tags as they wrap across rows.
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
            View convertView = mInflater.inflate(R.layout.view_consulting_pay_tags_item, parent, false);
            convertView.setLayoutParams(layoutParams);
            return new BaseRecyclerViewHolder(convertView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ExpertItem item, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) return;
            if (item == null) return;
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
            TextView title = (TextView) holder.getView(R.id.view_pay_tag_title);
            title.setText(item.nickName);
            // Selection is matched by id rather than by reference, so a fresh ExpertItem with the
            // same id still highlights the tag.
            if (mExpertItem != null && mExpertItem.id == item.id) {
                title.setActivated(true);
            } else {
                title.setActivated(false);
            }
        }

        @Override
        public void onItemClick(View view, int position, long id) {
            // A tap moves the selection, notifies the callback and redraws every item so the old
            // highlight clears.
            ExpertItem item = getItem(position);
            mExpertItem = item;
            if (mOnSelectCallBack != null) {
                mOnSelectCallBack.onSelected(mExpertItem);
            }
            notifyDataSetChanged();
        }

        public interface onSelectCallBack {
            void onSelected(ExpertItem item);
        }
    }
}
