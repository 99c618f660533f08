/*
 * Runs phone-number sign-in with an SMS code: the user picks an area code, requests a code, ticks
 * the agreement box and then submits the phone number and code. The login button goes through
 * requestExternalStorage, which settles the READ_PHONE_STATE question before calling login. login
 * checks the fields again and sends the request off the main thread. It replaces locally stored
 * user data in doOnNext, then saves the token and opens the next screen on the main thread.
 * mAreaCode, mIsChecked and mTimer are shared by the click handlers, the activity result and the
 * network callbacks.
 */
package com.nordalor.dsedu.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.LoginItem;
import com.nordalor.dsedu.module.country.Country;
import com.nordalor.dsedu.module.country.CountryUtils;
import com.nordalor.dsedu.module.country.SelectAreaCodeActivity;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SmsLoginFragment extends BasicUpgradeFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * mViewVerify is both the get-code button and the countdown label; mView_tv_select_code shows
     * the current area code as "+<code>".
     */
    private TextView mLoginView, mViewVerify, mView_tv_select_code, mViewVerifyError;
    private EditText mPhoneText;
    private EditText mVerifyText;
    private static final int RC_EXTERNAL_STORAGE = 4;
    private Activity mActivity;
    private CheckBox mView_login_sms;
    /**
     * Mirrors the agreement checkbox, and login is refused while it is false. The checkbox
     * listener keeps it in step, including when view_login_sms_ok toggles the box from code.
     */
    private boolean mIsChecked;
    private IWXAPI mApi;
    /**
     * Calling code sent as areaCode. It starts from the saved preference and changes only through
     * the area-code picker result; the CommonUtil.isMobile format check applies only while it is
     * 86.
     */
    private int mAreaCode;
    /**
     * Countdown for the get-code button. It is replaced on every code request and cancelled on a
     * request error or when the view is destroyed.
     */
    private CountTimer mTimer;

    /**
     * Creates and registers the WeChat API client with mActivity, which initView assigns, so this
     * depends on initView having run first.
     */
    @Override
    public void initData() {
        super.initData();
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mActivity = getActivity();
        mViewVerify = findView(R.id.viewVerify);
        mViewVerify.setOnClickListener(this);
        mLoginView = findView(R.id.viewLogin);
        mViewVerifyError = findView(R.id.viewVerifyError);
        mLoginView.setOnClickListener(this);
        findView(R.id.view_accont_protocol).setOnClickListener(this);
        mPhoneText = findView(R.id.edit_Phone);
        mVerifyText = findView(R.id.edit_verify);
        findView(R.id.view_ll_select_code).setOnClickListener(this);
        findView(R.id.view_login_sms_ok).setOnClickListener(this);
        findView(R.id.view_accont_user).setOnClickListener(this);
        mView_tv_select_code = findView(R.id.view_tv_select_code);
        // Restores the area code saved by the last successful login; for example 86 is shown as
        // "+86".
        mAreaCode = PreferencesUtils.getAreaCode();
        mView_tv_select_code.setText("+" + mAreaCode);

        mView_login_sms = findView(R.id.view_login_sms);
        mView_login_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;
            }
        });
    }

    /**
     * If READ_PHONE_STATE is already held, or an earlier agreement is stored under the permission
     * name as key, login runs at once. Otherwise the explanation dialog from PermissionsUtils
     * decides. Agreeing stores true and asks the system: a grant runs this method again through
     * the annotation and takes the first branch, and a denial reaches onPermissionsDenied.
     * Declining stores false and logs in without the permission.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            login();
        } else if (PreferencesUtils.getBoolean(Manifest.permission.READ_PHONE_STATE, false)) {
            login();
        } else {
            PermissionsUtils.hasPermissions(mActivity, new PermissionsUtils.CallBack() {
                @Override
                public void onAgree() {
                    PreferencesUtils.saveBoolean(Manifest.permission.READ_PHONE_STATE, true);
                    EasyPermissions.requestPermissions(SmsLoginFragment.this, "",
                            RC_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                }

                @Override
                public void onDisagree() {
                    PreferencesUtils.saveBoolean(Manifest.permission.READ_PHONE_STATE, false);
                    login();
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Hands the system result to EasyPermissions, which calls onPermissionsDenied or the annotated
     * requestExternalStorage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, because the annotated requestExternalStorage runs again on a grant and
     * performs the login.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Login still goes ahead without the permission, but only while the host activity is neither
     * finishing nor destroyed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            login();
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    /**
     * Cancelling here stops later ticks from writing to mViewVerify after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) mTimer.cancel();
    }

    /**
     * Binds a timer to the given view and disables that view at once. Ticks and the finish are
     * passed to updateButton, with -1 meaning finished; targets that are not TextViews are
     * ignored.
     */
    private CountTimer createCountTimer(View view, long totalTime, long interval) {
        CountTimer countTimer = new CountTimer(true, totalTime, interval);
        countTimer.setTargetView(view);
        view.setEnabled(false);
        countTimer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View v, long millisUntilFinished) {
                if (v == null || !(v instanceof TextView)) return;
                TextView tv = (TextView) v;
                updateButton(tv, millisUntilFinished);
            }

            @Override
            public void onFinish(View v) {
                if (v == null || !(v instanceof TextView)) return;
                TextView tv = (TextView) v;
                updateButton(tv, -1);
            }
        });
        return countTimer;
    }

    /**
     * num is the remaining time in milliseconds, or a negative value to restore the idle state.
     * For example, 45800 becomes 45 through integer division and is formatted into
     * login_reset_erify, while -1 re-enables the button and shows login_get_erify.
     */
    private void updateButton(TextView tv, long num) {
        if (tv == null) return;
        if (num < 0) {
            tv.setEnabled(true);
            tv.setText(getString(R.string.login_get_erify));
        } else {
            long showNum = num / 1000;
            String string = String.format(getString(R.string.login_reset_erify), showNum);
            tv.setText(string);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewVerify:
                // The number must be non-empty and, for area code 86, must pass
                // CommonUtil.isMobile. Other area codes get no format check, so a number such as
                // "123" is accepted for them.
                String phone2 = mPhoneText.getText().toString();
                if (TextUtils.isEmpty(phone2)) {
                    Utils.showToast(R.string.login_no_tel);
                    return;
                }
                if (mAreaCode == 86 && !CommonUtil.isMobile(phone2)) {
                    Utils.showToast(R.string.login_edit_correct_tel);
                    return;
                }
                Map<String, String> param2 = new HashMap<String, String>();
                param2.put("tel", phone2);
                param2.put("areaCode", String.valueOf(mAreaCode));
                // The response is ignored. The countdown below starts right after subscribing, and
                // an error stops it and re-enables the button.
                CommApiWrapper.getInstance().smsForLogin(param2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Object t) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Stops the countdown and restores the button so the user can ask
                                // for a new code at once.
                                if (mTimer != null) mTimer.cancel();
                                updateButton(mViewVerify, -1);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // 61000 ms total in 1000 ms steps. Unless the request fails, the button stays
                // disabled for that whole time, so a second request cannot be sent meanwhile.
                mTimer = createCountTimer(mViewVerify, 61000, 1000);
                mTimer.start();
                break;
            case R.id.viewLogin:
                // Only the agreement box is checked here. The phone and code checks happen in
                // login, after the permission step.
                if (!mIsChecked) {
                    Utils.showToast(R.string.common_login_ok_message);
                    return;
                }

                requestExternalStorage();
                break;
            case R.id.view_accont_protocol:
                WebActivity.show(mContext,
                        CommonUtil.getPrivacyUrl(),
                        MainApplication.getInstance().getString(R.string.privacy_policy_message)
                );
                break;
            case R.id.view_accont_user:
                WebActivity.show(mContext,
                        HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getRegistered",
                        MainApplication.getInstance().getString(R.string.user_agreement_messgae)
                );
                break;
            case R.id.view_ll_select_code:
                Intent intent = new Intent(mActivity, SelectAreaCodeActivity.class);
                // 333 is the request code that onActivityResult matches.
                startActivityForResult(intent, 333);
                break;
            case R.id.view_login_sms_ok:
                // setChecked also fires the checkbox listener, which stores the same value, so the
                // field and the box stay consistent.
                mIsChecked = !mIsChecked;
                mView_login_sms.setChecked(mIsChecked);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the picker started with 333 is handled, and a null country
        // leaves the current code unchanged.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            Country country = CountryUtils.fromJson(data.getStringExtra("country"));
            if (country == null) return;
            // The new code is kept in memory only; it is written to preferences after a successful
            // login.
            mAreaCode = country.code;
            mView_tv_select_code.setText("+" + country.code);
        }
    }

    /**
     * Checks the phone number and code again, since this can also be reached from the permission
     * callbacks. Then it posts tel, vCode, fromType and the device release, model and
     * manufacturer.
     */
    private void login() {
        String phone = mPhoneText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(R.string.login_no_tel);
            return;
        }

        if (mAreaCode == 86 && !CommonUtil.isMobile(phone)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }

        String verify = mVerifyText.getText().toString();
        if (TextUtils.isEmpty(verify)) {
            Utils.showToast(R.string.login_verify_no);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("tel", phone);
        param.put("vCode", verify);
        // fromType is sent as "4", the same value the WeChat login sends.
        param.put("fromType", String.valueOf(4));
        param.put("versionRelease", Build.VERSION.RELEASE);

        param.put("mobileModel", Build.MODEL);
        param.put("manufacturer", Build.MANUFACTURER);

        showLoadingDialog("");
        // The request runs on io, the local data rewrite in doOnNext runs on a new thread, and the
        // dialog and navigation run on the main thread. So stored user data is replaced before the
        // next screen opens.
        CommApiWrapper.getInstance().appLogin(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<LoginItem>>() {
                    @Override
                    public void accept(Optional2<LoginItem> optional) throws Exception {
                        LoginItem item = optional.getIncludeNull();
                        if (item != null) {
                            // Stored user data is wiped only when the server returned an item, and
                            // the new user is then inserted; an empty response leaves the old data
                            // in place.
                            AppProvider.deleteAllUserData(mActivity);
                            AccountUtils.insertUserCache(item.getUser());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<LoginItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<LoginItem> optional) {
                        dismissLoadingDialog(true);
                        // The area code is saved only here, on a successful response.
                        PreferencesUtils.setAreaCode(mAreaCode);
                        LoginItem item = optional.getIncludeNull();
                        if (item != null) {
                            AccountUtils.saveToken(item.getToken());
                            // A getFirst() value above 0 opens ExclusiveChoiceActivity with 1, and
                            // any other value opens the main screen.
                            if (item.getFirst() > 0) {
                                ExclusiveChoiceActivity.show(mActivity, 1);
                            } else {
                                MainActivity.startMainActivity(mActivity);
                            }
                        }

                        // The login activity is finished even when the response carried no item,
                        // in which case no token is saved and no screen is opened.
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog, so the user stays on the form and can try
                        // again.
                        e.printStackTrace();
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
