/*
 * Runs a multi-step agent application screen. On creation it builds an AgentPresenter and asks it
 * for the user's agent state, and onGetUserAgentState then picks the fragment that fills
 * rootContents: type selection, verifying, the verification form or the agent center. Fragments
 * call the public methods here to move between steps and to fill the shared ApplyAgentItem, which
 * applyAgent turns into a request map for the presenter. Payment goes through WeixinPayEntry: this
 * activity is its listener from initView until onDestroy, and results arrive in onPayResult.
 * mShowType drives onBackPressed, and mState with mJumpType gate the action-bar withdraw command.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.ApplyTeacherSuccessfullyEvent;
import com.nordalor.dsedu.module.agent.fragment.SuccessfullyOpenedFragment;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.contract.AgentContract;
import com.nordalor.dsedu.mvp.presenter.AgentPresenter;
import com.nordalor.dsedu.mvp.ui.fragment.AgentCenterFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AgentIdentityFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AgentPayFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AgentPayingFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AgentTypeFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AgentVerifyFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AgentVerifyingFragment;
import com.nordalor.dsedu.mvp.ui.fragment.ServiceStationFragment;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AgencyIncomeActivity extends SubjectMvpActivity<AgentPresenter>
        implements AgentContract.View, PayEntry.OnPayListener {
    /**
     * Agent type codes stored through ApplyAgentItem.setType. Only TYPE_AGENT_TEACHER is compared
     * by name in this file; type 12 is matched as the string "12" inside applyAgent.
     */
    public static final int TYPE_AGENT_PATRIARCH = 1;//家长
    public static final int TYPE_AGENT_GANG = 2;//团长
    public static final int TYPE_AGENT_ALLIANCE = 3;//联盟商家
    public static final int TYPE_AGENT_PARENT = 4;//家长联盟
    public static final int TYPE_AGENT_SENIOR = 5;//高级招商
    public static final int TYPE_AGENT_HAPPY_TEACHER = 12;//快乐老师
    public static final int TYPE_AGENT_JOY_LEADER = 13;//创乐掌柜
    public static final int TYPE_AGENT_HAPPINESS_LEADER = 14;//快乐掌柜
    public static final int TYPE_AGENT_INTELLIGENT_LEADER = 15;//智享掌柜

    /**
     * Identity codes. TYPE_IDENTITY_COMPANY makes applyAgent add the company fields to the
     * request.
     */
    public static final int TYPE_IDENTITY_PERSONAL = 1;//个人
    public static final int TYPE_IDENTITY_COMPANY = 2;//企业

    /**
     * When the item's type equals this, applyAgent builds a shorter map and sends it to
     * applyTeacher instead of applyAgent.
     */
    public static final int TYPE_AGENT_TEACHER = 33;//加盟教师

    private ActionBarView mActionBarView;
    /**
     * Values used here are 1, 3 and 8, with 0 as the default. Only 3 changes back behaviour:
     * onBackPressed returns to type selection instead of leaving.
     */
    private int mShowType;
    /**
     * Last state from onGetUserAgentState, or 4 when set by showAgentRebate(). At 4, action-bar
     * command 1019 starts a withdrawal instead of opening the web page.
     */
    private int mState ;
    /**
     * Application data shared by every step. Fragments read it through getApplyAgentItem or from
     * the "applyAgentItem" Bundle argument. goPay, showAgentVerifyFragment(ApplyAgentItem) and
     * showPlay replace it with another object.
     */
    private ApplyAgentItem mApplyAgentItem;

    private EmptyView mEmptyView;
    /**
     * Set to true once onGetAgentOrder has started a payment, and cleared in onPayResult. Exposed
     * through isWechatPay.
     */
    private boolean mIspay;

    /**
     * Payment-in-progress dialog, kept apart from the base-class dialog behind showLoadingDialog.
     * Only dismissLoadingDialogs closes it.
     */
    private Dialog mLoadingDialog;

    /**
     * -2 means the type has not been fetched yet, and getAgentStateType overwrites it.
     * goToWithdraw allows a withdrawal only at 1 or above, so a fetched 0 or -1 still shows the
     * cannot-withdraw toast.
     */
    private int mJumpType =-2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_income);
        mActionBarView = getActionBarView();
        // First action bar: a title and back only, shown before the presenter reports a state.
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply),
                R.color.navigate_tabitem_text);
        // initView runs first so mEmptyView is found before the presenter starts; until then
        // showEmptyView just returns.
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int command, int index, Bundle extras) {
        // Command 1019 is the action-bar button handled below; 1020 is routed to onBackPressed so
        // it follows the same mShowType rules.
        switch (command) {
            case 1019:
                // Any state other than 4 opens an informational web page instead of withdrawing.
                if(mState==4) {//审核通过 提现
                    // Passing true makes getAgentStateType call goToWithdraw once the type arrives,
                    // so one tap both fetches and acts.
                    if (mJumpType <= -2) {
                        if (mPresenter != null) {
                            mPresenter.getAgentStateType(true);
                        }
                    } else {
                        // The type is already known, for example from the prefetch in
                        // showAgentRebate(), so no request is needed.
                        goToWithdraw();
                    }
                }else{
                    WebActivity.show(this,
                         "https://mp.weixin.qq.com/s/CHc7R7fS-3N5Dlh-20llcA",getString(R.string.agent_bar_about_as));
                }
                break;
            case 1020:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void goToWithdraw() {

        // Example: mJumpType 2 opens AgentWithdrawActivity with 2; 0, or the unfetched -2, shows
        // the cannot-withdraw toast.
        if (mJumpType >= 1) {
            AgentWithdrawActivity.show(this, 2);
        } else {
            Utils.showToast(R.string.common_cannot_withdraw_message);
        }

    }

    @Override
    public void initView() {
        super.initView();
        mEmptyView = findViewById(R.id.viewEmpty);
        // Paired with unregisterListener in onDestroy, so payment results stop reaching this
        // activity once it is gone.
        WeixinPayEntry.getInstance().registerListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // attachView must run before initData so the presenter's callbacks have a view to reach.
        mPresenter = new AgentPresenter();
        mPresenter.attachView(this);
        // Created before mPresenter.initData because a state-0 reply calls showAgentTypeFragment,
        // which writes into this item straight away.
        mApplyAgentItem = new ApplyAgentItem();
        mPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
    }

    @Override
    public void onBackPressed() {
        // 3 is set by the form screens. Back re-enters type selection, and since mShowType becomes
        // 1 first, the identity type stored is reset to 1 (personal).
        if (mShowType == 3) {
            mShowType = 1;
            showAgentTypeFragment(mShowType);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetAgentMoney(float money) {

    }

    @Override
    public void onGetUserAgentState(int state) {
        mState = state;
        switch (state) {
            case 0:
                showAgentTypeFragment(1);
                break;
            case 1:
            case 3:
                // false leaves mShowType unchanged.
                showAgentVerifying(false);
                break;
            case 2:
                goPay();
                break;
            case 4:
                showAgentRebate(false);
                break;
        }
    }

    public boolean isWechatPay(){
        return mIspay;
    }

    @Override
    public void onGetUserAgentInfo(ApplyAgentItem applyAgentItem) {

    }

    @Override
    public void onGetUserAgentStateError(Throwable e) {
        handlingErrorMessages(e);
    }

    /**
     * For API exceptions, only codes 1002 and 1003 show the retryable no-network view; other codes
     * are ignored. Any other throwable always shows it.
     */
    private void handlingErrorMessages(Throwable e){
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) e;
            String code = exception.code;
            // A switch on a null String throws NullPointerException, so a missing code is mapped
            // to an empty string first.
            if (TextUtils.isEmpty(code)) {
                code = "";
            }
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    private void goPay() {
        showLoadingDialog("");
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply_bar_title),
                R.color.navigate_tabitem_text);
        // The query runs on the io scheduler and is delivered on the main thread, because onNext
        // replaces fragments. The disposable is kept in mCompositeDisposable.
        CommApiWrapper.getInstance().queryUserAgentInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<ApplyAgentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<ApplyAgentItem> itemOptional2) {
                        dismissLoadingDialog(true);
                        // A null result keeps the current item, which is the empty one from
                        // initData when nothing was loaded before.
                        ApplyAgentItem item = itemOptional2.getIncludeNull();
                        if (item != null) {
                            mApplyAgentItem = item;
                        }
                        // The form opened here counts as a form screen, so back returns to type
                        // selection.
                        mShowType = 3;
                        AgentVerifyFragment fragment = new AgentVerifyFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("applyAgentItem", mApplyAgentItem);
                        // The only path in this file that sets application_payment, and it sets it
                        // to false.
                        bundle.putBoolean("application_payment", false);
                        fragment.setArguments(bundle);
                        replaceFragment(R.id.rootContents, fragment);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        handlingErrorMessages(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showAgentPlaying(boolean flag) {
        // true sets mShowType to 1, so back then leaves the activity instead of returning to type
        // selection.
        if (flag) {
            mShowType = 1;
        }
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply),
                R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new AgentPayingFragment());
    }

    /**
     * Same screen as showAgentRebate() without prefetching the jump type; onGetUserAgentState
     * calls it with false.
     */
    public  void showAgentRebate(boolean flag) {
        if (flag) {
            mShowType = 1;
        }
          mActionBarView.initialize(
                  ActionBarView.TYPE_TITLE,
                  ActionBarView.FLAG_BACK,
                  0,
                  getString(R.string.setting_agency_income),
                  R.color.item_text22,
                  getString(R.string.withdraw_money));
        replaceFragment(R.id.rootContents, new AgentCenterFragment());
    }

    public void showAgentRebate() {
        // Sets mState itself because this path does not go through onGetUserAgentState. The
        // prefetch passes false, so it only stores the type and a later tap on 1019 can skip the
        // fetch.
        mState = 4;
        if (mPresenter != null) {
            mPresenter.getAgentStateType(false);
        }
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.setting_agency_income),
                R.color.item_text22,
                getString(R.string.withdraw_money));
        replaceFragment(R.id.rootContents, new AgentCenterFragment());
    }

    public void showAgentVerifying(boolean flag) {
        if (flag) {
            mShowType = 1;
        }
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply),
                R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new AgentVerifyingFragment());
    }

    public void showAgentVerifyPassed(){
        // Shown when onGetApplyTeacherState reports status 4; mShowType 1 makes back leave the
        // activity.
        mShowType = 1;
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.apply_success),
                R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new SuccessfullyOpenedFragment());
    }

    @Override
    public void onGetApplyState(Object o) {
        // After a successful submission, a real-name check decides the next screen. A true flag
        // opens NameAuthenticationActivity and finishes; otherwise the verifying screen shows with
        // mShowType 1. Any error just finishes.
        Utils.showToast(R.string.receiving_submint_success);
        RealNameUtils.getRealNameInfo(this, new RealNameUtils.CallBack() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(VerifiedItem response) {
                dismissLoadingDialog(true);
                if(response!=null&&response.isFlag()){
                    NameAuthenticationActivity.show(AgencyIncomeActivity.this);
                    finish();
                }else {
                   showAgentVerifying(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
                finish();
            }
        });

    }

    @Override
    public void onGetApplyTeacherState(int status) {
        // Any status other than 4 shows the verifying screen. Status 4 shows success and posts
        // ApplyTeacherSuccessfullyEvent on RxBus for other listeners.
        if (status!=4){
            showAgentVerifying(true);
        }else {
            showAgentVerifyPassed();
            RxBus.getInstance().post(new ApplyTeacherSuccessfullyEvent());
        }
    }

    @Override
    public void onSmsForKnow(Object o) {
        // Notice-only dialog with a no-op confirm listener. It is shown only while the activity is
        // not destroyed, because this callback can arrive after teardown.
        Dialog dialog = DialogHelpers.getConfirmDialog(
                this,
                getString(R.string.common_prompt),
                getString(R.string.agent_submit_understand_success),
                getString(R.string.common_confirm),
                null,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                null);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public void onGetAgentOrder( WeChatItem weChatItem) {
        // The payment reply can arrive after the activity is closing; in that case no dialog is
        // opened and no payment is started.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (weChatItem != null) {
            WeixinPayEntry pay = WeixinPayEntry.getInstance();
            // If isAvilible is false, the user gets an install prompt and no payment. A null
            // weChatItem does nothing at all.
            boolean flag = pay.isAvilible();
            if (flag) {
                // A new dialog is built on each order and replaces the previous reference.
                mLoadingDialog = DialogHelpers.getLoadingDialog(this
                        , "is_loading", getString(R.string.pay_paying));
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                pay.setModel(weChatItem);
                pay.pay();
                mIspay = true;
            } else {
                Utils.showToast(R.string.login_install_wechat);
            }
        }
    }

    @Override
    public void getAgentStateType(int type, boolean flag) {
        mJumpType = type;
        if(flag) {
            goToWithdraw();
        }
    }

    @Override
    public void showLoading() {
        // Loading uses the empty view. Its tag is not "Edu:no-network", so showEmptyView clears
        // the retry listener.
        showEmptyView(true, "Edu:loading");
    }

    @Override
    public void hideLoading(boolean success) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {
        // Submission progress uses the base-class dialog instead of the empty view, so the current
        // fragment stays visible.
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {
        Utils.showToast(msg);
    }

    public void showIdentityFragment() {
        // mShowType 1, so back from identity selection leaves the activity.
        mShowType = 1;
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agency_choose_identity),
                R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new AgentIdentityFragment());
    }

    public void showAgentTypeFragment(int type) {
        // The argument is stored as the identity type, not the agent type, and mShowType is left
        // as it was.
        mApplyAgentItem.setIdentityType(type);
        mActionBarView.initialize(
                ActionBarView.TYPE_SAVE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply),
                R.color.navigate_tabitem_text,
                getString(R.string.agent_type_introduction_bar));
        replaceFragment(R.id.rootContents, new AgentTypeFragment());
    }

    public void showServiceStationFragment() {
        // A form screen, so back returns to type selection.
        mShowType = 3;
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.join_the_service_station),
                R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new ServiceStationFragment());
    }

    public void onSubmitForKnow() {
        if (mPresenter != null) {
            mPresenter.smsForKnow();
        }
    }

    /**
     * Builds the request map from mApplyAgentItem. Optional text fields go in only when non-empty,
     * and addressType only when above 0. tel and the name are put unconditionally, so a null value
     * goes into the map as null.
     */
    public void applyAgent() {
        if (mApplyAgentItem.getType() == AgencyIncomeActivity.TYPE_AGENT_TEACHER) {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(mApplyAgentItem.getProvince())) {
                map.put("province", mApplyAgentItem.getProvince());
            }
            if (!TextUtils.isEmpty(mApplyAgentItem.getCity())) {
                map.put("city", mApplyAgentItem.getCity());
            }
            if (!TextUtils.isEmpty(mApplyAgentItem.getArea())) {
                map.put("area", mApplyAgentItem.getArea());
            }
            if (!TextUtils.isEmpty(mApplyAgentItem.getAddress())) {
                map.put("address", mApplyAgentItem.getAddress());
            }
            if (mApplyAgentItem.getAddressType() > 0) {
                map.put("addressType", String.valueOf(mApplyAgentItem.getAddressType()));
            }
            // The user id always comes from AccountUtils, not from the item.
            map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            map.put("tel", mApplyAgentItem.getTel());
            map.put("name", mApplyAgentItem.getRealName());

            if (mPresenter != null) {
                mPresenter.applyTeacher(map);
            }
        } else {
            // With no presenter, nothing is built or sent.
            if (mPresenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));//用户id
                map.put("type", String.valueOf(mApplyAgentItem.getType()));
                // An identity type of 0 (never set) is left out.
                if (mApplyAgentItem.getIdentityType() > 0) {
                    map.put("identityType", String.valueOf(mApplyAgentItem.getIdentityType()));//身份
                }
                map.put("realName", mApplyAgentItem.getRealName());//真实姓名

                if (!TextUtils.isEmpty(mApplyAgentItem.getIdCardNo())) {
                    map.put("idCardNo", mApplyAgentItem.getIdCardNo());//身份证号
                }
                map.put("tel", mApplyAgentItem.getTel());//电话号码

                // Company name, licence number and licence image are sent only for identity type
                // 2.
                if (mApplyAgentItem.getIdentityType() == AgencyIncomeActivity.TYPE_IDENTITY_COMPANY) {
                    //公司
                    String companyName = mApplyAgentItem.getCompanyName();
                    if (!TextUtils.isEmpty(companyName)) {
                        map.put("companyName", companyName);//公司名称
                    }
                    String licenseNo = mApplyAgentItem.getLicenseNo();
                    if (!TextUtils.isEmpty(licenseNo)) {
                        map.put("licenseNo", licenseNo);//营业执照id
                    }
                    String licenseImage = mApplyAgentItem.getLicenseImage();
                    if (!TextUtils.isEmpty(licenseImage)) {
                        map.put("licenseImage", licenseImage);//营业执照image id
                    }
                }
                if (!TextUtils.isEmpty(mApplyAgentItem.getIdentityHeadImage())) {
                    map.put("identityHeadImage", mApplyAgentItem.getIdentityHeadImage());//身份证或护照正面图片id
                }
                if (!TextUtils.isEmpty(mApplyAgentItem.getIdentityEmblemImage())) {
                    map.put("identityEmblemImage", mApplyAgentItem.getIdentityEmblemImage());//身份证或护照反面图片id
                }

                if (!TextUtils.isEmpty(mApplyAgentItem.getProvince())) {
                    map.put("province", mApplyAgentItem.getProvince());
                }
                if (!TextUtils.isEmpty(mApplyAgentItem.getCity())) {
                    map.put("city", mApplyAgentItem.getCity());
                }
                if (!TextUtils.isEmpty(mApplyAgentItem.getArea())) {
                    map.put("area", mApplyAgentItem.getArea());
                }
                if (!TextUtils.isEmpty(mApplyAgentItem.getAddress())) {
                    map.put("address", mApplyAgentItem.getAddress());
                }
                if (mApplyAgentItem.getAddressType() > 0) {
                    map.put("addressType", String.valueOf(mApplyAgentItem.getAddressType()));
                }
                // The map holds strings, so type 12 is matched as "12". For that type,
                // getAgentKLState must emit before applyAgent is called; on error the dialog is
                // closed and nothing is submitted.
                if (TextUtils.equals("12", map.get("type"))) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", String.valueOf(AccountUtils.getUserId()));
                    showLoadingDialog("");
                    CommApiWrapper.getInstance().getAgentKLState(params)
                            .compose(RxAdapter.schedulersTransformer())
                            .subscribe(new Observer<Optional2<Object>>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                    mCompositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(Optional2<Object> objectOptional2) {
                                    // Uses the map built above, so the fields submitted are those
                                    // captured before the check request.
                                    mPresenter.applyAgent(map);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissLoadingDialog(true);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    mPresenter.applyAgent(map);
                }
            }
        }
    }

    public void showAgentVerifyFragment(int type){
        // Stores the chosen agent type and marks a form screen, so back returns to type selection.
        mShowType = 3;
        mApplyAgentItem.setType(type);
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply_bar_title),
                R.color.navigate_tabitem_text);
        AgentVerifyFragment fragment = new AgentVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("applyAgentItem",mApplyAgentItem);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }

    /**
     * Shows no fragment. It copies the form values into the item and submits at once. isZfb true
     * stores addressType 1 and false stores 2, so applyAgent always sends addressType.
     */
    public void showAgentVerifyFragment2(String name,final String idcard,final String phone
    ,String enterpriseName,String businessNumber, boolean isback,final String province,final String city,final String area
    ,final String address,boolean isZfb){
        // isback true leaves mShowType as it was.
        if(!isback){
            mShowType = 3;
        }
        mApplyAgentItem.setRealName(name);
        mApplyAgentItem.setIdCardNo(idcard);
        mApplyAgentItem.setTel(phone);
        mApplyAgentItem.setCompanyName(enterpriseName);
        mApplyAgentItem.setLicenseNo(businessNumber);
        mApplyAgentItem.setProvince(province);
        mApplyAgentItem.setCity(city);
        mApplyAgentItem.setArea(area);
        mApplyAgentItem.setAddress(address);
        mApplyAgentItem.setAddressType(isZfb?1:2);
        applyAgent();
    }

    /**
     * Same as the variant above, but without company name or licence number; those keep whatever
     * the item already held.
     */
    public void showAgentVerifyFragment2(String name,final String idcard,final String phone
            ,boolean isback,final String province,final String city,final String area
            ,final String address, boolean isZfb){
        if(!isback){
            mShowType = 3;
        }
        mApplyAgentItem.setRealName(name);
        mApplyAgentItem.setIdCardNo(idcard);
        mApplyAgentItem.setTel(phone);
        mApplyAgentItem.setProvince(province);
        mApplyAgentItem.setCity(city);
        mApplyAgentItem.setArea(area);
        mApplyAgentItem.setAddress(address);
        mApplyAgentItem.setAddressType(isZfb?1:2);
        applyAgent();
    }

    public void showAgentVerifyFragment(ApplyAgentItem applyAgentItem) {
        mShowType = 3;
        // A null argument keeps the current item, so the form opens with the data collected so
        // far.
        if(applyAgentItem!=null) {
            mApplyAgentItem = applyAgentItem;
        }
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply_bar_title),
                R.color.navigate_tabitem_text);
        AgentVerifyFragment fragment = new AgentVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("applyAgentItem",mApplyAgentItem);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }

    /**
     * Image ids that applyAgent sends only when non-empty; the licence image is used only for
     * company identity.
     */
    public void setlicenseImage(String id){

        mApplyAgentItem.setLicenseImage(id);
    }
    public void setidentityHeadImage(String id){
        mApplyAgentItem.setIdentityHeadImage(id);
    }
    public void setIdentityEmblemImage(String id){
        mApplyAgentItem.setIdentityEmblemImage(id);
    }

    /**
     * Attached only to the no-network view. A tap asks the presenter for the state again, and the
     * reply goes back through onGetUserAgentState.
     */
    private final EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.queryAgentState();
            }
        }
    };

    /**
     * args[0] must be the tag string; any later args are copied into param, which stays null when
     * only the tag is given. Example: (true, "Edu:loading") gives len 1 and param null. Hiding it
     * always makes rootContents visible again.
     */
    public void showEmptyView(boolean visible, Object... args) {
        if(mEmptyView == null)
            return;
        if (!visible) {
            mEmptyView.setVisibility(View.GONE);
            findViewById(R.id.rootContents).setVisibility(View.VISIBLE);
        } else {
            if(args == null)
                return;

            int len = args.length;
            String tag = (String) args[0];

            Object[] param = len > 1 ? new Object[len - 1] : null;
            if (param != null) {
                System.arraycopy(args, 1, param, 0, len - 1);
            }
            findViewById(R.id.rootContents).setVisibility(View.GONE);
            mEmptyView.setContent(tag, param);
            mEmptyView.setVisibility(View.VISIBLE);

            switch (tag) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }


    /**
     * 显示缴费UI
     */
    public void showPlay(ApplyAgentItem applyAgentItem) {
        // 8 has no branch in onBackPressed, so back from the payment screen leaves the activity.
        mShowType = 8;
        mApplyAgentItem = applyAgentItem;
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_apply),
                R.color.navigate_tabitem_text);
        AgentPayFragment fragment = new AgentPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("applyAgentItem",mApplyAgentItem);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }


    @Override
    public void onPayResult(int type, int result) {
        mIspay = false;
        switch (result){
            case 0:
                Utils.showToast(R.string.pay_success);
                dismissLoadingDialogs();
                // Same real-name check as onGetApplyState, but without a true flag it shows the
                // paying screen instead of the verifying screen.
                RealNameUtils.getRealNameInfo(this, new RealNameUtils.CallBack() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onComplete(VerifiedItem response) {
                        dismissLoadingDialog(true);
                        if(response!=null&&response.isFlag()){
                            NameAuthenticationActivity.show(AgencyIncomeActivity.this);
                            finish();
                        }else {
                            showAgentPlaying(true);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        finish();
                    }
                });
                break;
            case -2:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_cancel);
                break;
            case -1:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_error);
                break;
        }
    }




    /**
     * Closes only the payment dialog from onGetAgentOrder, and skips it while the activity is
     * finishing or destroyed.
     */
    private void dismissLoadingDialogs() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns the live shared item, so changes a fragment makes reach the next applyAgent call.
     */
    public ApplyAgentItem getApplyAgentItem(){
        return mApplyAgentItem;
    }


}
