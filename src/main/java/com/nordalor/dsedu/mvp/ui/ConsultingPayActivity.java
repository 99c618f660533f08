/*
 * Lets a user book a consultation with one advisor and pay for it through WeChat. The advisor id
 * arrives as an intent extra. Loading the advisor's package fills the head card, and a second
 * request, which says whether pre-consultation is allowed, then builds the list of price tags.
 * Picking a tag sets the unit price, the quantity cap and the texts, and the quantity view keeps
 * the total price current. Submitting creates an order and starts WeChat payment unless the order
 * is already paid; the pay result then leads to an order lookup that opens either the advisory
 * form or the order list.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.data.CustomPriceItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.ReservationPaySuccessEvent;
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
import com.nordalor.dsedu.view.QuantityView;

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
 * 提交预约信息
 */

public class ConsultingPayActivity extends BackActivity implements PayEntry.OnPayListener {
    /**
     * Created only when the pre-consult check returns, in tagsDataChanged, so it is null before
     * that. Its selected item decides the order type sent on submit.
     */
    private TagsAdapter mTagsAdapter;
    /**
     * Kept apart from the base class's loading dialog. goPay builds it for the paying state, and
     * only dismissLoadingDialogs and setLoadingCancelable act on it.
     */
    private Dialog mLoadingDialog;
    /**
     * Set from the selected tag's price in the selection callback and multiplied by the quantity
     * for the total.
     */
    private float mPrice = 0.0f; //当前单价
    private QuantityView mQuantityView;
    private FlexboxLayout view_fbl_consulting_pay_heads;
    private RecyclerView view_fbl_consulting_pay_tags;
    private TextView mView_pay_advisory_number;
    private TextView mView_pay_advisory_prompt;
    private TextView mView_pay_unit_price;
    private TextView mView_pay_total_price;

    private AdvisoryTeacherItem mTeacherItem;
    private WeChatItem mWeChatItem;
    /**
     * Read from the "key_advisory_id" extra, with 0 when the extra is absent, and sent as "tid"
     * when the package is loaded.
     */
    private long mTeacherId; //老师Id
    /**
     * Quantity sent as "num". It is reset to 1 on every tag selection and kept in step by the
     * quantity view listener.
     */
    private int mNewQuantity = 1;
    /**
     * Set only when WeChat reports code 0. onBackPressed reads and clears it, so the refresh event
     * is posted once per success.
     */
    private boolean mIsPaySuccess;

    /**
     * Built together with the activity, so runnables posted here run on the main thread. onDestroy
     * drops any that are still pending.
     */
    private Handler mHandler = new Handler();


    /**
     * Opens the screen for one advisor id and does nothing for a null context.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    public static void show(Context context, long advisoryId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConsultingPayActivity.class);
        intent.putExtra("key_advisory_id", advisoryId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting_pay);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE
                , ActionBarView.FLAG_BACK
                , 0
                , getString(R.string.consulting_appointment_title)
                , R.color.navigate_tabitem_text);
        // initView must run first, because the request callbacks started by initData write into
        // the views and the listener set up there.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mTeacherId = intent.getLongExtra("key_advisory_id", 0);
        view_fbl_consulting_pay_heads = findViewById(R.id.view_fbl_consulting_pay_heads);
        view_fbl_consulting_pay_tags = findViewById(R.id.view_fbl_consulting_pay_tags);
        mView_pay_advisory_number = findViewById(R.id.view_pay_advisory_number);
        mView_pay_advisory_prompt = findViewById(R.id.view_pay_advisory_prompt);
        mView_pay_unit_price = findViewById(R.id.view_pay_unit_price);
        mView_pay_total_price = findViewById(R.id.view_pay_total_price);
        mQuantityView = findViewById(R.id.view_btn_quantity_ll);
        // Recomputes the total from the current unit price, e.g. unit price 99 and new quantity 3
        // pass 297.0 to StringUtils.format2 for the money string.
        mQuantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity) {
                mNewQuantity = newQuantity;
                //更新总价
                if (mView_pay_total_price != null) {
                    mView_pay_total_price.setText(ConsultingPayActivity.this.getString(R.string.audio_pay_money, StringUtils.format2(mPrice * newQuantity)));
                }
            }

            @Override
            public void onLimitReached(boolean isMax) {
                if (isMax) {
                    Utils.showToast(R.string.add_quantity_max_massage);
                } else {
                    Utils.showToast(R.string.add_quantity_min_massage);
                }
            }
        });
        mQuantityView.setQuantity(mNewQuantity);
        findViewById(R.id.view_btn_reservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
        // Results arrive through onPayResult, and onDestroy undoes this registration.
        WeixinPayEntry.getInstance().registerListener(this);
    }


    /**
     * Does nothing until the package has loaded. A pre-consult tag (id -1) first asks the server
     * again whether it is still allowed; that path opens its own progress, which is why
     * onSubmitNek is then called with false.
     */
    private void onSubmit() {
        if (mTeacherItem == null) {
            return;
        }
        CustomPriceItem expertItem = mTagsAdapter.getExpertItem();
        if (expertItem != null && expertItem.getId() == -1) {
            //需要优先查询下能否预约两个以上的顾问，如果不能，直接提示
            getPreConsultRecommend2();
            return;
        } else {
            onSubmitNek(true);
        }
    }

    /**
     * Builds and sends the order request. The selected tag id picks the type: a positive id is one
     * of the advisor's own courses and is sent as type 3 with its id as "cid"; 0 sends 2, -1 sends
     * 1 and -2 sends 4. Any other id, or no selection, adds no "type" key.
     */
    private void onSubmitNek(boolean isShowProgress) {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("userId", String.valueOf(AccountUtils.getUserId()));
        keyMap.put("payType", String.valueOf(2));//2微信
        keyMap.put("num", String.valueOf(mNewQuantity));
        // The set holds only this advisor's id. Utils.getParameter turns it into the "tids" value,
        // and the key is left out when that value is empty.
        Set<Long> tids = new HashSet<>();
        tids.add((long) mTeacherItem.getId());
        String parameter = Utils.getParameter(tids);
        if (!TextUtils.isEmpty(parameter)) {
            keyMap.put("tids", String.valueOf(parameter));
        }
        //1为预询，2为追问，3单次咨询
        CustomPriceItem item = mTagsAdapter.getExpertItem();
        if ((item != null && item.getId() > 0)) {
            keyMap.put("type", String.valueOf(3));
            keyMap.put("cid", String.valueOf(item.getId()));
        } else if (item != null && item.getId() == 0) {
            keyMap.put("type", String.valueOf(2));
        } else if (item != null && item.getId() == -1) {
            keyMap.put("type", String.valueOf(1));
        } else if (item != null && item.getId() == -2) {
            keyMap.put("type", String.valueOf(4));
        }
        keyMap.put("fromType", String.valueOf(3));//0 查阅 1 预约  2付费 3咨询
        if (isShowProgress) {
            showLoadingDialog("");
        }
        CommApiWrapper.getInstance().createConsultOrder(keyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem result) {
                        dismissLoadingDialog(true);
                        mWeChatItem = result;
                        if (mWeChatItem != null) {
                            if (TextUtils.equals(mWeChatItem.getStatus(), "2")) {
                                //已经支付成功了,查询订单状态
                                queryOrderInfo();
                            } else {
                                goPay(mWeChatItem);
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Stops with a toast when WeChat is not available. Otherwise it hands the order data to the
     * pay entry, starts payment and shows the paying dialog, which stays open until onPayResult or
     * the order lookup closes it.
     */
    private void goPay(WeChatItem item) {
        if (item != null) {
            WeixinPayEntry instance = WeixinPayEntry.getInstance();
            if (!instance.isAvilible()) {
                Utils.showToast(R.string.login_install_wechat);
                return;
            }
            instance.setModel(item);
            instance.pay();
            mLoadingDialog = DialogHelpers.getLoadingDialog(this, "is_loading", getString(R.string.pay_paying));
            showDialog();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Starts loading with mTeacherId, which is 0 when the extra was missing.
        requestDataChanged(mTeacherId);
    }

    /**
     * First step of loading. The progress shown here stays open on success until
     * getPreConsultRecommend answers, and it is closed here only for an empty package or a failed
     * request.
     */
    private void requestDataChanged(long teacherId) {
        showLoadingDialog();
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("tid", String.valueOf(teacherId));
        CommApiWrapper.getInstance().getConsultPackage(keyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AdvisoryTeacherItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AdvisoryTeacherItem> result) {
                        // The advisor is stored before the tags exist. That is why onSubmit also
                        // depends on the tag adapter being built.
                        mTeacherItem = result.getIncludeNull();
                        if (mTeacherItem != null) {
                            headDataChanged(mTeacherItem);
                            getPreConsultRecommend(mTeacherItem);
                        } else {
                            dismissLoadingDialog(true);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Submit-time check for the pre-consult tag. True goes on to order creation and keeps this
     * progress open; false or a null payload closes it and shows that several advisors cannot be
     * booked.
     */
    private void getPreConsultRecommend2() {
        if (mTeacherItem == null) {
            return;
        }
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("tid", String.valueOf(mTeacherItem.getId()));
        keyMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().getPreConsultRecommend(keyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Boolean> result) {
                        // Boolean.TRUE.equals counts a null payload as false.
                        boolean isPreConsult = Boolean.TRUE.equals(result.getIncludeNull());
                        if (isPreConsult) {
                            onSubmitNek(false);
                        } else {
                            dismissLoadingDialog(true);
                            Utils.showToast(R.string.appointments_no_multiple);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Second step of loading: its answer decides whether the pre-consult tag is offered. A failure
     * counts as false, so the tags are still shown, only without that option.
     */
    private void getPreConsultRecommend(AdvisoryTeacherItem item) {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("tid", String.valueOf(item.getId()));
        keyMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getPreConsultRecommend(keyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Boolean> result) {
                        dismissLoadingDialog(true);
                        tagsDataChanged(Boolean.TRUE.equals(result.getIncludeNull()));
                    }

                    @Override
                    public void onError(final Throwable e) {
                        dismissLoadingDialog(true);
                        tagsDataChanged(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Single-choice list of price tags. mExpertItem holds the selected tag, and the callback
     * passes each selection to the activity, which updates the price, the cap and the texts.
     */
    private static class TagsAdapter extends BaseRecyclerAdapter<CustomPriceItem> implements BaseRecyclerAdapter.OnItemClickListener {
        public interface onSelectCallBack {
            void onSelected(CustomPriceItem item);
        }

        private CustomPriceItem mExpertItem;
        private onSelectCallBack mOnSelectCallBack;

        public TagsAdapter(Context context, onSelectCallBack callBack) {
            super(context, 0);
            setOnItemClickListener(this);
            mOnSelectCallBack = callBack;
        }

        /**
         * Selects a tag from code and fires the callback, but does not redraw rows. It is used
         * before the data is set, so the first binding already shows the selection.
         */
        public void setExpertItem(CustomPriceItem item) {
            this.mExpertItem = item;
            if (mOnSelectCallBack != null) {
                mOnSelectCallBack.onSelected(item);
            }
        }


        public CustomPriceItem getExpertItem() {
            return mExpertItem;
        }


        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Flexbox layout params let the tags wrap into rows, with a dp_20 right margin and a
            // dp_15 bottom margin between them.
            FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15));

            View itemView = mInflater.inflate(R.layout.view_consulting_pay_tags_item, parent, false);
            itemView.setLayoutParams(layoutParams);
            return new BaseRecyclerViewHolder(itemView);
        }


        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, CustomPriceItem item, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                TextView view_pay_tag_title = (TextView) ((BaseRecyclerViewHolder) viewHolder).getView(R.id.view_pay_tag_title);
                view_pay_tag_title.setText(item.getCourseTitle());
                // Compares ids rather than objects, so a row lights up when its id equals the
                // selected id. For that reason each tag in the list needs a distinct id.
                if (mExpertItem != null && mExpertItem.getId() == item.getId()) {
                    view_pay_tag_title.setActivated(true);
                } else {
                    view_pay_tag_title.setActivated(false);
                }
            }
        }

        @Override
        public void onItemClick(View view, int position, long itemId) {
            CustomPriceItem item = getItem(position);
            mExpertItem = item;
            if (mOnSelectCallBack != null) {
                mOnSelectCallBack.onSelected(item);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * This helper and the two below return early while the activity is finishing or destroyed, and
     * they act only on mLoadingDialog.
     */
    private void showDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (null != mLoadingDialog) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialogs() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Has an effect only on a dialog that is already showing.
     */
    private void setLoadingCancelable(boolean flag) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.setCancelable(flag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        if (mIsPaySuccess) {
            mIsPaySuccess = false;
            try {
                //支付成功的时候需要通知预约页面刷新一下
                if (mTeacherItem != null) {
                    ReservationPaySuccessEvent event = new ReservationPaySuccessEvent();
                    RxBus.getInstance().post(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the layout manager and adapter on each call. List order is: the general tag (id 0)
     * always first; pre-consult (-1) when allowed; public welfare (-2) when the free count is
     * above 0; then the advisor's non-null courses. For example, pre-consult allowed, free count 0
     * and two courses give four tags.
     */
    private void tagsDataChanged(boolean isPreConsult) {
        if (mTeacherItem == null) {
            return;
        }
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        view_fbl_consulting_pay_tags.setLayoutManager(manager);
        mTagsAdapter = new TagsAdapter(this, new TagsAdapter.onSelectCallBack() {
            @Override
            public void onSelected(CustomPriceItem customPriceItem) {
                if (customPriceItem != null) {
                    // The general tag (id 0) allows up to 99 units. Every other tag is capped at
                    // 1.
                    if (customPriceItem.getId() == 0) {
                        mPrice = customPriceItem.getPrise();
                        if (mView_pay_advisory_number != null) {
                            // Price type 2 picks a different text. Its span covers characters 4 to
                            // 6 (end 7, exclusive), while the other text covers 4 to 7 (end 8);
                            // both are drawn at 80% size in item_text3.
                            if (mTeacherItem != null && mTeacherItem.getPriceType() == 2) {
                                String contemp = getString(R.string.consulting_pay_consultation_one2);
                                SpannableString stringBuilder = new SpannableString(contemp);
                                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.item_text3));
                                stringBuilder.setSpan(sizeSpan, 4, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                stringBuilder.setSpan(colorSpan, 4, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                mView_pay_advisory_number.setText(stringBuilder);
                            } else {
                                String contemp = getString(R.string.consulting_pay_consultation_one);
                                SpannableString stringBuilder = new SpannableString(contemp);
                                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.item_text3));
                                stringBuilder.setSpan(sizeSpan, 4, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                stringBuilder.setSpan(colorSpan, 4, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                mView_pay_advisory_number.setText(stringBuilder);

                            }
                        }
                        mQuantityView.setMaxQuantity(99);
                    } else {
                        mPrice = customPriceItem.getPrise();
                        if (mView_pay_advisory_number != null) {
                            mView_pay_advisory_number.setText(getString(R.string.consulting_pay_consultation_two));
                        }
                        mQuantityView.setMaxQuantity(1);
                    }
                    if (mView_pay_advisory_prompt != null) {
                        mView_pay_advisory_prompt.setText(customPriceItem.getCourseContent());
                    }
                    mView_pay_unit_price.setText(ConsultingPayActivity.this.getString(R.string.audio_pay_money, StringUtils.format2(mPrice)));
                    // Each selection restarts the quantity at 1, so the total starts again from
                    // the new unit price.
                    mNewQuantity = 1;
                    mQuantityView.setQuantity(mNewQuantity);
                }
            }
        });
        List<CustomPriceItem> list = new ArrayList<>();
        CustomPriceItem item = new CustomPriceItem();
        item.setId(0);
        item.setCourseTitle(getString(R.string.consulting_pay_general_consultation));
        // The general tag is priced at the advisor's hour cost. Pre-consult is fixed at 99 and
        // public welfare at 0.
        item.setPrise(mTeacherItem.getHourCost());
        if (mTeacherItem.getPriceType() == 2) {
            item.setCourseContent(getString(R.string.consulting_pay_consultation_one_proent2));
        } else {
            item.setCourseContent(getString(R.string.consulting_pay_consultation_one_proent));
        }
        mQuantityView.setMaxQuantity(99); //这里需要注意的是最大数为99
        // Selecting before setDatas runs the callback first, so the price and texts of the general
        // tag are shown at once. The bind step then marks that tag active.
        mTagsAdapter.setExpertItem(item);
        list.add(item);
        if (isPreConsult) {
            CustomPriceItem item2 = new CustomPriceItem();
            item2.setId(-1);
            item2.setCourseTitle(getString(R.string.pre_consulting));
            item2.setCourseContent(getString(R.string.consulting_pay_consultation_two_proent));
            item2.setPrise(99);
            list.add(item2);
        }
        if (mTeacherItem.getFreeCount() > 0) {
            //说明可以公益咨询
            CustomPriceItem item3 = new CustomPriceItem();
            item3.setId(-2);
            item3.setCourseTitle(getString(R.string.public_welfare_consulting_title));
            item3.setCourseContent(getString(R.string.consulting_pay_consultation_three_proent));
            item3.setPrise(0);
            list.add(item3);
        }
        List<CustomPriceItem> courseTags = mTeacherItem.getConsultCourse();
        if (courseTags != null) {
            for (CustomPriceItem tagsItem : courseTags) {
                if (tagsItem != null) {
                    list.add(tagsItem);
                }
            }
        }
        mTagsAdapter.setDatas(list);
        view_fbl_consulting_pay_tags.setAdapter(mTagsAdapter);
    }

    /**
     * Keeps exactly one head card and updates it with the advisor. For example, three existing
     * children: child 0 is updated, then children 2 and 1 are removed. With no children, one card
     * is inflated and added with a dp_15 top margin.
     */
    private void headDataChanged(AdvisoryTeacherItem item) {
        if (item == null) {
            return;
        }
        int headCount = view_fbl_consulting_pay_heads.getChildCount();
        int itemSize = 1;
        int needCreateCount = Math.min(headCount, itemSize);
        for (int i = 0; i < needCreateCount; i++) {
            View childAt = view_fbl_consulting_pay_heads.getChildAt(i);
            if (childAt instanceof ConsultingHeadView) {
                ((ConsultingHeadView) childAt).update(item);
            }
        }
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        if (headCount > itemSize) {
            // Removes from the last index down, so the indices of the children still to be removed
            // stay valid.
            for (int i = headCount - 1; i >= needCreateCount; i--) {
                view_fbl_consulting_pay_heads.removeViewAt(i);
            }
        } else if (headCount < itemSize) {
            for (int i = needCreateCount; i < itemSize; i++) {
                ConsultingHeadView headView = (ConsultingHeadView) View.inflate(this, R.layout.view_consulting_head_item, null);
                headView.update(item);
                FlexboxLayout.LayoutParams flexParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flexParams.topMargin = margin;
                view_fbl_consulting_pay_heads.addView(headView, flexParams);
            }
        }
    }

    /**
     * With no order id, the payment counts as done. Otherwise it fetches the order by id and
     * checks only the first entry: state 1 opens the advisory form for that order; any other
     * state, an empty list or an error ends in payComplete.
     */
    private void queryOrderInfo() {
        if (mWeChatItem == null || TextUtils.isEmpty(mWeChatItem.getOrderId())) {
            payComplete();
            return;
        }
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("rooid", mWeChatItem.getOrderId());
        CommApiWrapper.getInstance().getOrderByRoo(keyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<ConsultingOrderItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<ConsultingOrderItem>> result) {
                        List<ConsultingOrderItem> tmpList = result.getIncludeNull();
                        if (tmpList != null && tmpList.size() > 0) {
                            ConsultingOrderItem item = tmpList.get(0);
                            //1 已支付
                            if (item != null && item.getState() == 1) {
                                dismissLoadingDialogs();
                                Utils.showToast(R.string.pay_success);
                                EditAdvisoryInfoActivity.show(ConsultingPayActivity.this, item.getId(), true);
                                onBackPressed();
                            } else {
                                payComplete();
                            }
                        } else {
                            payComplete();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        //支付成功后去查询订单信息，查询失败依然认为支付成功
                        payComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fallback end of payment: it closes the paying dialog, shows success, opens the order list
     * with argument 1 and closes this screen. On the already-paid path the success flag was never
     * set, so onBackPressed posts no event.
     */
    private void payComplete() {
        dismissLoadingDialogs();
        Utils.showToast(R.string.pay_success);
        ConsultingOrderActivity.show(this, 1);
        onBackPressed();
    }

    @Override
    public void onPayResult(int pay_type, int code) {
        switch (code) {
            case 0:
                mIsPaySuccess = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingCancelable(false);
                    }
                });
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
                break;
        }
    }
}
