/*
 * Shows the VIP membership purchase screen: a plan selector sets the displayed price and
 * description, and a bottom popup holds the pay selector and the confirm button. Confirming
 * creates a VIP order on the server and hands the returned order to the WeChat pay entry, whose
 * result comes back through onPayResult. A successful payment, or resuming while a payment is
 * flagged in progress, re-fetches the user, refreshes the cached account and shows the VIP dialog
 * when the user now has a VIP type. A separate question-count query decides whether the
 * answer-service entry opens the apply screen or the purchase popup, and it is re-run whenever an
 * answer-service apply event arrives.
 */
package com.nordalor.dsedu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.MemberCentreActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.AnswerServiceApplyEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.mvp.ui.AnswerServiceApplyActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.PaySelectorView;
import com.nordalor.dsedu.view.ServiceSelectorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseServiceFragment extends BaseFragment implements PayEntry.OnPayListener {

    /**
     * Passed to DialogHelpers.getVipDialog; showVip implements vipShow to close that dialog and
     * move the host on to renewal.
     */
    public interface CallBack {
        void vipShow();
    }

    /**
     * The two price views live inside the popup layout, so they stay null until the popup's
     * initView finds them; every write to them in selectDataChanged is null-checked for that
     * reason.
     */
    private TextView mViewPurchasingPrice;
    private TextView mView_tv_pop_money;
    private TextView mView_tv_description;
    private ServiceSelectorView mServiceSelectorView;
    private PaySelectorView mPaySelectorView;
    private MemberCentreActivity mMemberCentreActivity;
    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the delayed user
     * refresh after a successful payment and is cleared in onDestroy.
     */
    private Handler mHandler = new Handler();
    private CommonPopupWindow window;
    private TextView mViewDetermine;
    private LinearLayout viewshowLayout,view_ll_member_answer_entry;

    private Dialog mVipDialog;//vip弹窗
    /**
     * Snapshot of the plan chosen at the moment a payment succeeds, taken in onPayResult so that
     * later selector changes do not affect which follow-up the VIP dialog runs.
     */
    private ExpertItem mSelectItem;

    private TextView view_vip_tv_QuestionCount;
    /**
     * Stays zero until the first getQuestionCount reply, and while it is zero the answer entry
     * opens the purchase popup instead of the apply screen.
     */
    private  int mQuestionCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast directly, so this fragment must be attached to a MemberCentreActivity
        // or the cast throws.
        mMemberCentreActivity = (MemberCentreActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.fragment_renewal_pur,null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here because it needs getActivity() for the popup and uses the views found
        // in initView.
        initData();
    }

    @Override
    public void initView(View layout) {
        viewshowLayout = layout.findViewById(R.id.viewshowLayout);
        view_ll_member_answer_entry = layout.findViewById(R.id.view_ll_member_answer_entry);
        view_vip_tv_QuestionCount = layout.findViewById(R.id.view_vip_tv_QuestionCount);

        // Both the answer entry and the apply button route to this fragment's onClick, which
        // switches on the view id.
        view_ll_member_answer_entry.setOnClickListener(this);

        layout.findViewById(R.id.viewApply).setOnClickListener(this);
        mServiceSelectorView = layout.findViewById(R.id.view_service_selector);
        mView_tv_description = layout.findViewById(R.id.view_tv_description);

        // Plan ids 1, 2 and 3 are the keys selectDataChanged switches on for price and
        // description, and payEvent sends the chosen id as vipType.
        ArrayList<ExpertItem> expertItemList = new ArrayList<ExpertItem>();
        expertItemList.add(new ExpertItem(1,getString(R.string.service_one_year_tiem)));
        expertItemList.add(new ExpertItem(2,getString(R.string.service_season_time)));
        expertItemList.add(new ExpertItem(3,getString(R.string.servie_one_month_time)));
        mServiceSelectorView.addData(expertItemList);

        // Every selection change re-renders the price and description.
        mServiceSelectorView.setICallBack(new ServiceSelectorView.ICallback() {
            @Override
            public void onSelectChanged(com.nordalor.dsedu.data.ExpertItem item) {
                selectDataChanged();
            }
        });
    }

    /**
     * Maps the selected plan id to fixed prices: 1 gives 399, 2 gives 129 and 3 gives 49. For
     * example, selecting id 2 writes "129" to the popup price and "¥129.00" to the popup total.
     * Returns without any change while nothing is selected.
     */
    private void selectDataChanged() {

        ExpertItem expertItem = mServiceSelectorView.getSelectItem();
        if(expertItem==null){
            return;
        }
        switch(expertItem.id){
            case 1:
                if(mView_tv_pop_money!=null){
                    mView_tv_pop_money.setText("¥399.00");
                }
                if(mViewPurchasingPrice!=null){
                    mViewPurchasingPrice.setText("399");
                }
                if(mView_tv_description!=null){
                    String description = getString(R.string.rebate_year_description);
                    String subTxt = getString(R.string.rebate_year_chaotic_text);
                    // Colours the occurrence of subTxt inside the year description with item_text8
                    // through Utils.setSearchTextColor before it is shown.
                    SpannableString span = new SpannableString(description);
                    Utils.setSearchTextColor(span, description, subTxt,
                            mContext.getResources().getColor(R.color.item_text8));
                    mView_tv_description.setText(span);
                }

                break;
            case 2:
                if(mViewPurchasingPrice!=null){
                    mViewPurchasingPrice.setText("129");
                }
                if(mView_tv_pop_money!=null){
                    mView_tv_pop_money.setText("¥129.00");
                }
                if(mView_tv_description!=null){
                    mView_tv_description.setText(getString(R.string.rebate_season_description));
                }
                break;
            case 3:
                if(mViewPurchasingPrice!=null){
                    mViewPurchasingPrice.setText("49");
                }
                if(mView_tv_pop_money!=null){
                    mView_tv_pop_money.setText("¥49.00");
                }
                if(mView_tv_description!=null){
                    mView_tv_description.setText(getString(R.string.rebate_month_description));
                }

                break;
            // Any id other than 1, 2 or 3 renders exactly like the year plan.
            default:
                if(mView_tv_pop_money!=null){
                    mView_tv_pop_money.setText("¥399.00");
                }
                if(mViewPurchasingPrice!=null){
                    mViewPurchasingPrice.setText("399");
                }
                if(mView_tv_description!=null){
                    String description = getString(R.string.rebate_year_description);
                    String subTxt = getString(R.string.rebate_year_chaotic_text);
                    SpannableString span = new SpannableString(description);
                    Utils.setSearchTextColor(span, description, subTxt,
                            mContext.getResources().getColor(R.color.item_text8));
                    mView_tv_description.setText(span);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        //window
        int winHeight = ConvertUtils.getScreenHeight();
        // The popup takes 56% of the screen height; on a 2000px screen that is (int)(2000 * 0.56)
        // = 1120px.
        int popHeight = (int) (winHeight * 0.56);
        window = new CommonPopupWindow(getActivity(), R.layout.view_popup_renewal, ViewGroup.LayoutParams.MATCH_PARENT, popHeight) {
            @Override
            protected void initView() {
                // These views belong to the popup content, not to the fragment layout, and the
                // confirm button reuses this fragment's onClick.
                View view = getContentView();
                mViewDetermine = view.findViewById(R.id.viewDetermine);
                mViewDetermine.setOnClickListener(PurchaseServiceFragment.this);

                mPaySelectorView = view.findViewById(R.id.view_pay_selector);
                mView_tv_pop_money = view.findViewById(R.id.view_tv_pop_money);
                mViewPurchasingPrice = view.findViewById(R.id.viewPurchasingPrice);

                // The pay selector gets a single option with id 1; onClick places an order only
                // when the chosen pay option's id is not 2.
                ArrayList<ExpertItem> expertItemList = new ArrayList<ExpertItem>();
                expertItemList.add(new ExpertItem(1,""));
                mPaySelectorView.addData(expertItemList);
            }

            @Override
            protected void initEvent() {

            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow instance = getPopupWindow();
                instance.setAnimationStyle(R.style.animTranslate);
                // Dismissing the popup by any path restores full window alpha, undoing the 0.5 dim
                // set in showPlayListPop.
                instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        PurchaseServiceFragment.this.backgroundAlpha(PurchaseServiceFragment.this.getActivity(), 1f);
                    }
                });

            }
        };

        // Pairs with unregisterListener in onDestroy; between the two, onPayResult receives
        // results from the shared WeChat pay entry.
        WeixinPayEntry.getInstance().registerListener(this);
        //=========select=============
        selectDataChanged();

        // The first load shows the loading dialog; the later event-driven reloads do not.
        getQuestionCount(true); //用于初始化提问数量

        // After an answer-service application, the remaining question count is re-read quietly;
        // the subscription is disposed with mCompositeDisposable.
        Disposable disposable1 = RxFlowableBus
                .getInstance().toFlowable(AnswerServiceApplyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnswerServiceApplyEvent>() {
                    @Override
                    public void accept(AnswerServiceApplyEvent event) throws Exception {
                        getQuestionCount(false);
                    }
                });
        mCompositeDisposable.add(disposable1);
    }

    //提问数量
    private void getQuestionCount(boolean showLoading){
        // The loading dialog is dismissed on error or completion only when showLoading was true,
        // so show and dismiss stay paired.
        if(showLoading){
            showLoadingDialog();
        }
        CommApiWrapper.getInstance().getQuestionCount(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> optional) {
                        // Stores the count for onClick's check and shows it through a formatted
                        // string resource.
                        mQuestionCount = optional.getIncludeNull();
                        view_vip_tv_QuestionCount.setText(getString(R.string.member_number_of_questions,mQuestionCount));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(showLoading){
                            dismissLoadingDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(showLoading){
                            dismissLoadingDialog(true);
                        }
                    }
                });
    }

    /**
     * Builds the order request: the selected plan id goes as vipType, defaulting to 1 when no plan
     * is selected, while payType and fromType are fixed values.
     */
    private void payEvent(ExpertItem selectItem){
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("userId", String.valueOf(AccountUtils.getUserId()));
        params.put("payType", String.valueOf(2));
        params.put("vipType", String.valueOf(selectItem!=null ? selectItem.id: 1));
        params.put("fromType", String.valueOf(3));

        // The loading dialog stays up when the order succeeds; goWechatPay shows it again with the
        // paying text, and it is closed later by the pay result or the user refresh. Only an order
        // error dismisses it here.
        showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.common_loading_more));
        CommApiWrapper.getInstance().createVIPOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem weChatItem) {
                        // The order reply carries the WeChat pay data, which goes straight to the
                        // pay entry.
                        goWechatPay(weChatItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                        e.printStackTrace();
                        Utils.showBottomToast(R.string.common_server_error_description);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //微信支付
    private void goWechatPay(final WeChatItem weChatItem){
        // Skips payment when the host activity is gone or finishing, or when the order reply is
        // null.
        if(mMemberCentreActivity!=null&&!mMemberCentreActivity.isDestroyed()&&!mMemberCentreActivity.isFinishing()&&weChatItem!=null){
            showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.pay_paying));
            final WeixinPayEntry entity = WeixinPayEntry.getInstance();
            // When WeChat is not available, only a toast is shown and no pay request is sent.
            if (entity.isAvilible()) {
                entity.setModel(weChatItem);
                entity.pay();
            } else {
                Utils.showToast(R.string.login_install_wechat);
            }
        }
    }

    /**
     * 添加或取消背景透明度
     * @param activity
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity activity, float bgAlpha)
    {
        // Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND; 0.5 dims it
        // while the popup is open and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("PurchaseService onResume");
        // When the screen resumes while the pay entry still reports a payment in progress, the
        // user is re-fetched so that VIP status is checked on return.
        if(WeixinPayEntry.getInstance().isPaying()){
            Logger.d("PurchaseService onResume isPaying");
            dataChanged(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        // Drops the pending 2.5 second refresh posted by onPayResult so that it cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void dataChanged(final boolean showLoading){
        UserItem userItem = AccountUtils.getUser();
        // Does nothing without a cached user whose id is positive.
        if(userItem==null || userItem.getId()<=0){
            return;
        }

        CommApiWrapper.getInstance().getUserInfo(userItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> optional) {
                        AccountUtils.updateUserCache(optional.getIncludeNull());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> optional) {
                        // Other screens are told that user info changed before the VIP check runs.
                        RxBus.getInstance().post(new UserInfoUpdateEvent());
                        UserItem userItem = optional.getIncludeNull();
                        // A non-null user ends the paying or loading dialog, and a vipType above
                        // zero triggers the VIP dialog.
                        if(userItem!=null) {
                            dismissLoadingDialogs();

                            if(userItem.getVipType()>0) {
                                showVip();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewApply:
                showPlayListPop();
                break;
            case R.id.view_ll_member_answer_entry:
                // With questions left, the user goes to the apply screen; with none, the year plan
                // is forced as the selection and the purchase popup opens.
                if(mQuestionCount>0){
                    AnswerServiceApplyActivity.show(mMemberCentreActivity);
                }else{
                    if(mServiceSelectorView!=null){
                        mServiceSelectorView.setSelectItem(new ExpertItem(1,getString(R.string.service_one_year_tiem)));
                        selectDataChanged();
                    }

                    showPlayListPop();
                }
                break;
            case R.id.viewDetermine:
                // Dismissing first also restores window alpha through the popup's dismiss
                // listener.
                if(window!=null){
                    window.getPopupWindow().dismiss();
                }

                if(mPaySelectorView!=null){
                    ExpertItem selectItem = mPaySelectorView.getSelectItem();

                    if(selectItem!=null){
                        // An order is placed only for a chosen pay option whose id is not 2, and
                        // it uses the plan from the service selector.
                        if(selectItem.id!=2) {
                            if(mServiceSelectorView!=null){
                                payEvent(mServiceSelectorView.getSelectItem());
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Dims the window and shows the popup at the bottom, anchored to viewshowLayout; window must
     * already have been built by initData.
     */
    private void showPlayListPop() {
        backgroundAlpha(getActivity(), 0.5f);
        window.showAtLocation(viewshowLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPayResult(int payType, int errCode) {
        Logger.d("PurchaseService onPayResult errCode:"+errCode);

        // errCode 0 means success, -2 a cancel and -1 a failure, while other codes are ignored.
        switch (errCode) {
            case 0:
                if(mServiceSelectorView!=null) {
                    // Records the paid plan before the delayed refresh so the VIP dialog callback
                    // knows whether a year plan was bought.
                    mSelectItem = mServiceSelectorView.getSelectItem();
                }
                // The user is re-read 2500 ms later, and the VIP dialog appears only if that reply
                // has a vipType above zero.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mMemberCentreActivity!=null) {
                            dataChanged(false);
                        }
                    }
                },2500);
                break;
            case -2:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_cancel);
                break;
            case -1:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_error);
                break;
            default:
                break;
        }
    }

    private void dismissLoadingDialogs(){
        // Dismisses only while the host activity is neither destroyed nor finishing.
        if(mMemberCentreActivity!=null&&!mMemberCentreActivity.isDestroyed()&&!mMemberCentreActivity.isFinishing()){
            dismissCommonLoadingDialog();
        }
    }

    /**
     * Dismisses any VIP dialog already showing, so only one is ever open. Its callback shows the
     * renewal view, calls getActivityTime after a year purchase, and clears mSelectItem so that
     * step runs once per payment.
     */
    public void showVip() {
        // Does nothing once the host is destroyed or finishing.
        if(mMemberCentreActivity!=null&&!mMemberCentreActivity.isDestroyed()&&!mMemberCentreActivity.isFinishing()) {
            if (mVipDialog != null && mVipDialog.isShowing()) {
                mVipDialog.dismiss();
            }
            mVipDialog = DialogHelpers.getVipDialog(getActivity(), new CallBack() {
                @Override
                public void vipShow() {

                    if (mVipDialog != null) {
                        mVipDialog.dismiss();
                    }
                    if(mMemberCentreActivity!=null){
                        mMemberCentreActivity.showRenewal();
                    }

                    // A year plan (id 1) additionally calls getActivityTime on the host.
                    if(mSelectItem!=null){
                        if(mSelectItem.id==1){
                            if (mMemberCentreActivity != null) {
                                mMemberCentreActivity.getActivityTime();
                            }
                        }
                        mSelectItem=null;
                    }
                }
            });
            if (mVipDialog != null) {
                mVipDialog.show();
            }
        }
    }
}
