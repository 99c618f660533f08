/*
 * Drives phone-number and WeChat sign-in. initView registers the WeChat API and wires the buttons.
 * initData puts either an SMS or a WeChat fragment into root_Contents. Clicks pass through the
 * permission helpers into login() (phone plus verification code) or loginWei() (Umeng platform
 * info, then getWeixiInfo). Both server calls clear stored user data and cache the returned user
 * on a worker thread, then save the token on the main thread and open the next screen. Request
 * subscriptions go into mCompositeDisposable, which onDestroy clears along with the verification
 * countdown.
 */
package com.nordalor.dsedu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.LoginItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeixiItem;
import com.nordalor.dsedu.module.login.SmsLoginFragment;
import com.nordalor.dsedu.module.login.WeChatLogingFragment;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity listens for clicks on the login, verification, WeChat and protocol views. It is
 * also the EasyPermissions callback target, so permission results come back here.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks{

    private TextView mViewVerify, mLoginView;
    /**
     * Countdown for the verification-code button. A new one is made on each send request, and it
     * is cancelled on request error and in onDestroy.
     */
    private CountTimer mTimer;
    private EditText mPhoneText, mVerifyText;
    /**
     * Separate request codes let the same permission set lead to different actions.
     * RC_EXTERNAL_STORAGE re-runs requestExternalStorage (phone login) and RC_EXTERNAL_STORAGE2
     * re-runs requestExternalStorage2 (WeChat login).
     */
    private static final int RC_EXTERNAL_STORAGE = 0x04;
    private static final int RC_EXTERNAL_STORAGE2 = 0x05;
    /**
     * Set by the Umeng auth listener just before getWeixiInfo runs. getWeixiInfo and analysisInfo
     * both read it, so it must be non-null by then.
     */
    private WeixiItem mWeixiItem;
    private TextView mViewVerifyError;
    public static final int GET_TOKEN = 1;
    public static final int GET_INFO = 2;

    private IWXAPI mApi;


    /**
     * Collects the request subscriptions made here so onDestroy can cancel them together and no
     * callback touches a destroyed screen.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    /**
     * Starts this activity from a Context with no extras. startLoginActivity builds the same
     * Intent, and LogoutSuccessActivity calls this one.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();

        // The API object is created and registered here because initData asks it whether WeChat is
        // installed.
        mApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        mApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        mViewVerify = (TextView) findViewById(R.id.viewVerify);
        mViewVerify.setOnClickListener(this);
        mLoginView = (TextView) findViewById(R.id.viewLogin);
        mViewVerifyError = (TextView) findViewById(R.id.viewVerifyError);

        mLoginView.setOnClickListener(this);
        findViewById(R.id.viewWechat).setOnClickListener(this);
        findViewById(R.id.view_accont_protocol).setOnClickListener(this);
        mPhoneText = (EditText) findViewById(R.id.edit_Phone);
        mVerifyText  = (EditText) findViewById(R.id.edit_verify);
    }

    /**
     * Shows the WeChat login fragment only when the WeChat app is installed, otherwise the SMS
     * fragment. Both go into the same container, so goToSms can later swap one for the other.
     */
    @Override
    protected void initData() {
        if (!mApi.isWXAppInstalled()) {

            replaceFragment(R.id.root_Contents, new SmsLoginFragment());
        } else {
            replaceFragment(R.id.root_Contents, new WeChatLogingFragment());
        }

    }

    public static void startLoginActivity(Context context){

        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);
    }

    /**
     * Lets a hosted fragment switch the container to the SMS login form, replacing whatever
     * fragment is shown.
     */
    public void goToSms(){

        replaceFragment(R.id.root_Contents, new SmsLoginFragment());
    }

    /**
     * If all three permissions are held, login runs at once. Otherwise they are requested under
     * RC_EXTERNAL_STORAGE, and once granted, EasyPermissions calls this method again through the
     * annotation, which then reaches login.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            login();
        } else {
            EasyPermissions.requestPermissions(this, "", RC_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Same flow as requestExternalStorage, but under RC_EXTERNAL_STORAGE2, so a grant leads to
     * loginWei instead.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE2)
    public void requestExternalStorage2() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loginWei();
        } else {
            EasyPermissions.requestPermissions(this, "", RC_EXTERNAL_STORAGE2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Sends the identity held in mWeixiItem to WxAuthLogin, together with fromType "4" and the
     * device's OS release, model and manufacturer. The returned user is then passed to
     * analysisInfo.
     */
    private void getWeixiInfo() {
        Map<String, String> param = new HashMap<>();

        param.put("unionId", mWeixiItem.getUnionid());
        param.put("fromType", String.valueOf(4));
        param.put("versionRelease", android.os.Build.VERSION.RELEASE);
        param.put("mobileModel", android.os.Build.MODEL);
        param.put("manufacturer", android.os.Build.MANUFACTURER);

        param.put("refreshToken", mWeixiItem.getRefreshToken());
        showLoadingDialog("");

        // The request runs on the io scheduler. doOnNext then runs on a new thread so the database
        // work stays off the main thread. Only the last observeOn moves onNext and onError to the
        // main thread for UI work.
        CommApiWrapper.getInstance().WxAuthLogin(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> loginItemOptional) throws Exception {

                        // 缓存用户数据
                        UserItem userItem = loginItemOptional.getIncludeNull();
                        if (userItem != null) {
                            // Existing user rows are deleted before the new user is inserted, so
                            // the cache holds only the account that just signed in. A null user
                            // leaves the old data in place.
                            AppProvider.deleteAllUserData(LoginActivity.this);

                            AccountUtils.insertUserCache(userItem);
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> userItemOptional) {
                        // The loading dialog opened before the request is closed in both onNext
                        // and onError. onComplete does nothing, so those two are the paths that
                        // close it.
                        dismissLoadingDialog(true);

                        analysisInfo(userItemOptional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * 解析数据
     * @param userItem
     */
    private void analysisInfo(UserItem userItem){

        // A null user returns early: no token is saved and this screen stays open.
        if(userItem == null)
        {
            return;
        }

        AccountUtils.saveToken(userItem.getToken());

        // A tel that is empty or the literal text "null" counts as no bound phone. That user goes
        // to PhoneBindingActivity with nickname, head icon and sex filled from the WeChat profile;
        // anyone else goes straight to MainActivity. Either way this screen finishes.
        if (TextUtils.isEmpty(userItem.getTel()) || TextUtils.equals("null", userItem.getTel())) {
            Intent intent = new Intent(this, PhoneBindingActivity.class);
            userItem.setNickName(mWeixiItem.getNickname());
            userItem.setHeadIcon(mWeixiItem.getHeadimgurl());
            // Sex becomes "1" only when the WeChat gender text equals the info_male string
            // resource. Any other value, including null, becomes "2".
            if (TextUtils.equals(mWeixiItem.getSex(), getString(R.string.info_male))) {
                userItem.setSex("1");
            } else {
                userItem.setSex("2");
            }
            // The whole UserItem travels in the Intent under the key "useritem", so
            // PhoneBindingActivity must read that same key.
            intent.putExtra("useritem", userItem);
            startActivity(intent);
            finish();
        } else {
            MainActivity.startMainActivity(LoginActivity.this);
            finish();
        }
    }

    /**
     * Clearing the disposables stops pending login or SMS callbacks from running after
     * destruction. Cancelling the timer stops ticks from updating the button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Creates a timer bound to targetView and disables the view at once. Each tick rewrites the
     * view with the remaining seconds, and finish passes -1 to updateButton, which enables it
     * again. The caller must call start.
     */
    private CountTimer createCountTimer(View targetView, long millisInFuture, long
            countDownInterval) {
        CountTimer countTimer = new CountTimer(true, millisInFuture, countDownInterval);

        countTimer.setTargetView(targetView);
        targetView.setEnabled(false);
        countTimer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                if (view != null && view instanceof TextView) {
                    updateButton((TextView)view, millisUntilFinished);
                }
            }

            @Override
            public void onFinish(View view) {
                if (view != null && view instanceof TextView) {
                    updateButton((TextView)view, -1);
                }
            }
        });

        return countTimer;
    }

    /**
     * A negative time means the countdown is over: the button is enabled and shows login_get_erify
     * again. Otherwise the text is login_reset_erify formatted with whole seconds; for example,
     * 60500 ms left gives 60500 / 1000 = 60. Ticks never enable the button, so it stays off until
     * finish or an error reset.
     */
    private void updateButton(TextView textView, long time) {
        if (textView != null) {
            if (time < 0) {
                textView.setEnabled(true);
                textView.setText(getString(R.string.login_get_erify));
            } else {
                textView.setText(String.format(getString(R.string.login_reset_erify), time / 1000));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewLogin:

                //实现手机登陆
                requestExternalStorage();

                break;
            case R.id.viewVerify:

                // The phone is checked for emptiness first and then with CommonUtil.isMobile.
                // Either failure shows a toast and returns before any request or countdown starts.
                String tel = mPhoneText.getText().toString();

                if(TextUtils.isEmpty(tel)){
                    Utils.showToast(R.string.login_no_tel);
                    return;
                }

                if(!CommonUtil.isMobile(tel)){
                    Utils.showToast(R.string.login_edit_correct_tel);
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("tel",tel);

                // Only onError acts: it stops the countdown, restores the button and shows the
                // error message. A successful response leaves the countdown running.
                CommApiWrapper.getInstance().smsForLogin(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Object responseBodyResponse) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                updateButton(mViewVerify, -1);
                                Utils.showToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // The countdown starts right after the request is sent; an error cancels it and
                // enables the button again. The timer runs 61000 ms in 1000 ms steps.
                mTimer = createCountTimer(mViewVerify, 61000L, 1000L);
                mTimer.start();
                break;
            // WeChat login goes through the permission check first; loginWei runs only once the
            // permissions are held.
            case R.id.viewWechat:
                requestExternalStorage2();
                break;
            case R.id.view_accont_protocol:
                // Opens the user agreement screen, passing the value 17.
                UserAgreementActivity.show(this, 17);
                break;

        }
    }

    /**
     * Checks again that WeChat is installed and shows a toast if not. Otherwise it asks Umeng for
     * the WeChat profile, which arrives in the listener from getUmAuthListener.
     */
    private void loginWei() {
        if (!mApi.isWXAppInstalled()) {
            Utils.showToast(R.string.login_install_wechat);
        } else {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, getUmAuthListener());
        }
    }

    private UMAuthListener getUmAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null profile map stops here silently. Otherwise the values under name, gender,
                // iconurl, uid and refreshToken build mWeixiItem before getWeixiInfo reads it.
                // Error and cancel are ignored, so the user stays on this screen.
                if (map == null) {
                    return;
                }
                mWeixiItem = new WeixiItem(map.get("name"), map.get("gender"),
                        map.get("iconurl"), map.get("uid"), map.get("refreshToken"));
                getWeixiInfo();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };
    }


    /**
     * Validates the phone and verification code on the main thread, then posts them to appLogin
     * with fromType "4" and the same device fields getWeixiInfo sends. An empty phone, invalid
     * phone or empty code shows a toast and returns before the loading dialog appears.
     */
    private void login(){
        String tel = mPhoneText.getText().toString();

        if(TextUtils.isEmpty(tel)){
            Utils.showToast(R.string.login_no_tel);
            return;
        }

        if(!CommonUtil.isMobile(tel)){
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }

        String verify = mVerifyText.getText().toString();

        if(TextUtils.isEmpty(verify)){
            Utils.showToast(R.string.login_verify_no);
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("tel",tel);
        params.put("vCode",verify);
        params.put("fromType", String.valueOf(4));
        params.put("versionRelease", android.os.Build.VERSION.RELEASE);
        params.put("mobileModel", android.os.Build.MODEL);
        params.put("manufacturer", android.os.Build.MANUFACTURER);


        showLoadingDialog("");
        CommApiWrapper.getInstance().appLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<LoginItem>>() {
                    @Override
                    public void accept(Optional2<LoginItem> loginInfoOptional)
                            throws Exception {
                        LoginItem loginItem = loginInfoOptional.getIncludeNull();
                        if (loginItem != null) {

                            // Same cache replacement as in getWeixiInfo, here with the user nested
                            // in the LoginItem.
                            AppProvider.deleteAllUserData(LoginActivity.this);

                            AccountUtils.insertUserCache(loginItem.getUser());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<LoginItem>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<LoginItem> loginItemOptional) {
                        dismissLoadingDialog(true);
                        LoginItem loginItem = loginItemOptional.getIncludeNull();
                        if (loginItem != null) {
                            AccountUtils.saveToken(loginItem.getToken());
                            // A getFirst value above zero sends the user to
                            // ExclusiveChoiceActivity with 1; zero or less goes to MainActivity.
                            // The token is saved first, before either screen opens.
                            if (loginItem.getFirst() > 0) {
                                ExclusiveChoiceActivity.show(LoginActivity.this, 1);
                            } else {
                                MainActivity.startMainActivity(LoginActivity.this);
                            }

                        }
                        // The screen finishes after any response. With a null LoginItem, no token
                        // is saved and no next screen opens.
                        finish();
                    }

                    // On error the dialog closes and the screen stays open for a retry; no toast
                    // is shown.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog(true);
                    }


                });
    }

}
