/*
 * Binds a phone number to a user passed in by intent. The user asks for an SMS code, enters it and
 * submits. The area code comes from preferences or from SelectAreaCodeActivity, and it decides
 * whether the mobile-format check runs. A code request starts a countdown that keeps the code
 * button disabled. Submitting sends the number, code and user id; on the IO thread the code then
 * clears stored user data, caches the returned user with the old profile fields copied over, and
 * sends those fields back with editUser. Success saves the area code, opens
 * ExclusiveChoiceActivity and closes this screen; back opens LoginActivity before closing.
 */
package com.nordalor.dsedu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.country.Country;
import com.nordalor.dsedu.module.country.CountryUtils;
import com.nordalor.dsedu.module.country.SelectAreaCodeActivity;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PhoneBindingActivity extends SubjectActivity implements View.OnClickListener {
    private ImageView  mLoginView; //提交
    private TextView   mViewVerify; //验证码
    private TextView   mViewVerifyError;//验证码错误提示
    private EditText   mPhoneText;  //键入手机号
    private ActionBarView mActionBarView;
    private EditText      mVerifyText;     //验证码
    /**
     * Label that shows "+" followed by the current area code; initView and onActivityResult keep
     * it in sync with mAreaCode.
     */
    private TextView      mView_tv_select_code;
    /**
     * Area code used to decide phone validation and sent with the SMS request; it is written back
     * to preferences only after a successful binding.
     */
    private int mAreaCode;
    /**
     * User taken from the intent; its id, sex, nickname and head icon feed the binding and the
     * follow-up editUser call, and submit does nothing while it is null.
     */
    private UserItem mUserItem;
    /**
     * Countdown for the code button; a new one is created on each code request and cancelled on
     * SMS error and in onDestroy.
     */
    private CountTimer        mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.login_phone_binding), R.color.item_text22);
        initView();
        // Reads the user from the launching intent; onNewIntent repeats this for later intents.
        initData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces mUserItem only if it carries a UserItem, otherwise the earlier one
        // is kept.
        initData(intent);
    }
    private void initData(Intent intent){
        if(intent == null){
            return;
        }
        Serializable serializable = intent.getSerializableExtra("useritem");
        // instanceof is false for null, so a missing or wrong-typed extra leaves mUserItem
        // unchanged.
        if(serializable instanceof UserItem){
            mUserItem = (UserItem) serializable;
        }

    }

    /**************************************************************************
     * Methods(Init)
     *************************************************************************/
    @Override
    public void initView() {
        mViewVerify = findViewById(R.id.viewVerify);
        mViewVerify.setOnClickListener(this);
        mLoginView = findViewById(R.id.viewLogin);
        mViewVerifyError = findViewById(R.id.viewVerifyError);
        mLoginView.setOnClickListener(this);
        mPhoneText = findViewById(R.id.edit_Phone);
        mVerifyText = findViewById(R.id.edit_verify);
        findViewById(R.id.view_ll_select_code).setOnClickListener(this);
        mView_tv_select_code = findViewById(R.id.view_tv_select_code);
        // Starts from the stored area code, so a stored 86 shows "+86".
        mAreaCode = PreferencesUtils.getAreaCode();
        mView_tv_select_code.setText("+" + mAreaCode);
    }


    /**
     * interval is the total length and countDownInterval the tick step. The target view is
     * disabled here at once and is re-enabled only when updateRejectButton receives a negative
     * value, from onFinish or from the SMS error path.
     */
    private CountTimer createCountTimer(View targetView, long interval, long countDownInterval) {
        CountTimer countTimer = new CountTimer(true, interval, countDownInterval);
        countTimer.setTargetView(targetView);
        targetView.setEnabled(false);
        countTimer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View view, long millis) {
                if (view != null && view instanceof TextView) {
                    updateRejectButton((TextView) view, millis);
                }
            }

            @Override
            public void onFinish(View view) {
                if (view != null && view instanceof TextView) {
                    // -1 marks the countdown as over, which restores the button text and enables
                    // it.
                    updateRejectButton((TextView) view, -1);
                }
            }
        });
        return countTimer;
    }


    /**
     * Negative millis restores the button; any other value shows whole seconds left, since integer
     * division truncates, e.g. 45300 ms shows 45. The else branch never changes the enabled state.
     */
    private void updateRejectButton(TextView targetView, long millis) {
        if (targetView != null) {
            if(millis < 0){
                targetView.setEnabled(true);
                targetView.setText(getString(R.string.login_get_erify));
            }else{
                targetView.setText(String.format(getString(R.string.login_reset_erify),
                        millis / 1000));
            }
        }
    }

    @Override
    protected void onActionBarClicked(int actionId, int menuId, Bundle bundle) {
        // Only action id 1020 is handled, by going back; other ids are ignored.
        switch (actionId) {
            case 1020:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A failure to start LoginActivity is only printed, so the inherited back handling below
        // still runs.
        try {
            LoginActivity.startLoginActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating the code button after the activity is
        // gone.
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * Requires mUserItem to be non-null, which onClick checks before calling this.
     */
    private void bindingForTel() {
        String tel = StringUtils.getContentText(mPhoneText);
        if (TextUtils.isEmpty(tel)) {
            Utils.showToast(R.string.login_no_tel);
            return;
        }
        // The mobile-format check runs only for area code 86; other codes need just a non-empty
        // number.
        if (mAreaCode == 86) {
            if (!CommonUtil.isMobile(tel)) {
                Utils.showToast(R.string.login_edit_correct_tel);
                return;
            }
        }
        String vcode = StringUtils.getContentText(mVerifyText);
        if (TextUtils.isEmpty(vcode)) {
            Utils.showToast(R.string.login_verify_no);
            return;
        }
        // The binding request carries number, code and user id, but not the area code.
        Map<String, String> params = new HashMap<>(2);
        params.put("tel", tel);
        params.put("vCode", vcode);
        params.put("uid", String.valueOf(mUserItem.getId()));
        showLoadingDialog("");
        // subscribeOn puts the request and the flatMap step on the IO thread, so the database wipe
        // and cache write below run off the main thread.
        CommApiWrapper.getInstance().bindingForTel(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<UserItem>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Optional2<UserItem> userItemOptional2) throws Exception {
                        UserItem userItem = userItemOptional2.getIncludeNull();
                        if(userItem != null){
                            // Stored user data is wiped before the returned user is cached, so
                            // only the bound account remains.
                            AppProvider.deleteAllUserData(MainApplication.getInstance());
                            // Sex, nickname and head icon from the intent user overwrite what the
                            // binding response returned.
                            userItem.setSex(mUserItem.getSex());
                            userItem.setNickName(mUserItem.getNickName());
                            userItem.setHeadIcon(mUserItem.getHeadIcon());
                            AccountUtils.insertUserCache(userItem);
                            Map<String,String> params = new HashMap<>(4);
                            params.put("id",String.valueOf(userItem.getId()));
                            params.put("headIcon",userItem.getHeadIcon());
                            params.put("nickName",userItem.getNickName());
                            params.put("sex",userItem.getSex());
                            // The editUser result is what reaches onNext, so success means both
                            // calls went through.
                            return CommApiWrapper.getInstance().editUser(params);

                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        dismissLoadingDialog(true);
                        // The area code is persisted only here, so a picked code is remembered
                        // only after binding succeeds.
                        PreferencesUtils.setAreaCode(mAreaCode);
                        ExclusiveChoiceActivity.show(PhoneBindingActivity.this,1);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed and the error message is shown. The entered
                        // number and code stay in place for a retry.
                        dismissLoadingDialog(true);
                        e.printStackTrace();
                        Utils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewLogin:
                // Without a user there is no uid to send, so the tap is ignored without a message.
                if (mUserItem == null) {
                    return;
                }
                bindingForTel();
                break;
            case R.id.viewVerify:
                // Same number checks as bindingForTel: non-empty, and mobile format when the area
                // code is 86.
                String tel = StringUtils.getContentText(mPhoneText);
                if(TextUtils.isEmpty(tel)){
                    Utils.showToast(R.string.login_no_tel);
                    return;
                }
                //添加判断手机号码中国才验证
                if(mAreaCode == 86){
                    if(!CommonUtil.isMobile(tel)){
                        Utils.showToast(R.string.login_edit_correct_tel);
                        return;
                    }
                }
                Map<String, String> params = new HashMap<>(2);
                params.put("tel", tel);
                // The SMS request carries the area code, unlike the binding request.
                params.put("areaCode", String.valueOf(mAreaCode));
                // The countdown below starts at once. If the SMS request fails, it is stopped
                // and the button re-enabled.
                CommApiWrapper.getInstance().smsForLogin(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Object o) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                updateRejectButton(mViewVerify, -1);
                                Utils.showToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                //开始倒计时
                mTimer = createCountTimer(mViewVerify, 61 * 1000, 1000);
                mTimer.start();
               break;
            case R.id.view_ll_select_code:
                Intent intent = new Intent(this, SelectAreaCodeActivity.class);
                // Request code 333 is the one onActivityResult matches to read the picked country.
                startActivityForResult(intent, 333);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the area code unchanged.
        if (requestCode == 333 && resultCode == RESULT_OK) {
            String contactJson = data.getStringExtra("country");
            Country contacts = CountryUtils.fromJson(contactJson);
            // JSON that does not parse into a Country is ignored.
            if (contacts == null) {
                return;
            }
            // The new code takes effect for the next validation and SMS request but is not saved
            // to preferences here.
            mAreaCode = contacts.code;
            mView_tv_select_code.setText("+" + contacts.code);
        }
    }
}
