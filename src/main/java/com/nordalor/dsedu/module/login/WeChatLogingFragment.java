/*
 * Runs WeChat sign-in. Once the agreement box is ticked, requestExternalStorage2 settles
 * READ_PHONE_STATE and calls loginWei, which checks that WeChat is installed and asks UMShareAPI
 * for the WeChat profile. The auth listener stores that profile in mWeixiItem and calls
 * getWeixiInfo, which posts the WeChat ids, replaces local user data off the main thread and
 * passes the returned user to analysisInfo. analysisInfo saves the token and opens phone binding
 * when the account has no phone number, and the main screen otherwise. Seven taps on the logo
 * within 1.5 s switch the host LoginActivity to SMS login.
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

import androidx.annotation.NonNull;

import com.nordalor.dsedu.LoginActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.PhoneBindingActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeixiItem;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

public class WeChatLogingFragment extends BasicUpgradeFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private Activity mActivity;
    private IWXAPI mApi;
    /**
     * WeChat profile set in the auth callback and read later by getWeixiInfo and analysisInfo, so
     * both rely on that callback having run first.
     */
    private WeixiItem mWeixiItem;
    /**
     * Mirrors the agreement checkbox, and WeChat login is refused while it is false.
     */
    private boolean mIsChecked;
    private CheckBox mCheckBox;
    private static final int RC_EXTERNAL_STORAGE2 = 5;


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mActivity = getActivity();
        findView(R.id.viewWechat).setOnClickListener(this);
        findView(R.id.view_accont_protocol).setOnClickListener(this);
        findView(R.id.view_iv_logo).setOnClickListener(this);
        findView(R.id.view_check_login).setOnClickListener(this);
        findView(R.id.view_tv_login_ok).setOnClickListener(this);
        findView(R.id.view_accont_user).setOnClickListener(this);
        mCheckBox = findView(R.id.view_login_cb);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;

            }
        });
    }

    /**
     * Needs mActivity from initView. loginWei uses this client to check whether WeChat is
     * installed.
     */
    @Override
    public void initData() {
        super.initData();
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_login;
    }

    /**
     * State for the logo taps. mClickTime counts the taps after the first one of a burst, and
     * mLastClickTime holds when that burst began. CLICK_TIME is the window in milliseconds and
     * CLICK_COUNT is how many counted taps are needed.
     */
    private int mClickTime;
    private long mLastClickTime;
    private static final int CLICK_COUNT = 6;
    private static final long CLICK_TIME = 1500;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.viewWechat:
                if (!mIsChecked) {
                    Utils.showToast(R.string.common_login_ok_message);
                    return;
                }
                requestExternalStorage2();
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
            case R.id.view_iv_logo:
                // The window is measured from the first tap of a burst, because mLastClickTime is
                // reset only in the else branch. For example, taps at 0, 200, 400, 600, 800, 1000
                // and 1200 ms give counts 0 to 6, and the seventh tap calls goToSms. A tap at 1600
                // ms would instead start a new burst with the count at 0.
                if (System.currentTimeMillis() - mLastClickTime < CLICK_TIME) {
                    mClickTime++;
                    // Once the count is reached, every further tap inside the same window calls
                    // goToSms again.
                    if (mClickTime >= CLICK_COUNT) {
                        if (getActivity() instanceof LoginActivity) {
                            ((LoginActivity) getActivity()).goToSms();
                        }
                    }

                    Logger.d("mClick:" + mClickTime);
                } else {
                    mClickTime = 0;
                    mLastClickTime = System.currentTimeMillis();
                    Logger.d("mLastClickTime:" + mLastClickTime);
                }
                break;
            case R.id.view_tv_login_ok:
                mIsChecked = !mIsChecked;
                // setChecked fires the checkbox listener, which stores the same value, so the
                // field and the box stay in step.
                mCheckBox.setChecked(mIsChecked);
                break;
        }
    }

    /**
     * 微信登录
     */
    private void loginWei() {
        //判断微信是否安装
        if (!mApi.isWXAppInstalled()) {
            Utils.showToast(R.string.login_install_wechat);
            return;
        }
        /**
         * 获取登录的用户信息
         */
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        // Sets the share config on the UMShareAPI instance, then requests the WeChat profile. The
        // result arrives later in the listener from getUmAuthListener.
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(shareConfig);
        umShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, getUmAuthListener());
    }

    /**
     * Only onComplete acts. Start, error and cancel do nothing, so a failed or cancelled
     * authorization leaves the screen as it was, with no message.
     */
    private UMAuthListener getUmAuthListener() {
        return new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null map ends the flow silently. Otherwise mWeixiItem is built from the name,
                // gender, iconurl, uid and refreshToken entries before the server call reads it.
                if (data == null) return;
                mWeixiItem = new WeixiItem(data.get("name"), data.get("gender"),
                        data.get("iconurl"), data.get("uid"), data.get("refreshToken"));
                getWeixiInfo();
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
    }

    /**
     * Same check as the SMS login. If the permission is held or an earlier agreement is stored,
     * loginWei runs at once. Otherwise the explanation dialog either asks the system after storing
     * true, or goes on without the permission after storing false.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE2)
    public void requestExternalStorage2() {
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            loginWei();
        } else if (PreferencesUtils.getBoolean(Manifest.permission.READ_PHONE_STATE, false)) {
            loginWei();
        } else {
            PermissionsUtils.hasPermissions(mActivity, new PermissionsUtils.CallBack() {
                @Override
                public void onAgree() {
                    PreferencesUtils.saveBoolean(Manifest.permission.READ_PHONE_STATE, true);
                    EasyPermissions.requestPermissions(WeChatLogingFragment.this, "",
                            RC_EXTERNAL_STORAGE2, Manifest.permission.READ_PHONE_STATE);
                }

                @Override
                public void onDisagree() {
                    PreferencesUtils.saveBoolean(Manifest.permission.READ_PHONE_STATE, false);
                    loginWei();
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsDenied here or runs
     * requestExternalStorage2 again on a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // WeChat login goes ahead without the permission, but only while the host activity is
        // neither finishing nor destroyed.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            loginWei();
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    /**
     * 调用CommApi接口，使用微信授权登录
     */
    private void getWeixiInfo() {
        // Besides the WeChat union id and refresh token, it sends fromType 4 and the device
        // release, model and manufacturer, as the SMS login request does.
        Map<String, String> param = new HashMap<String, String>();
        param.put("unionId", mWeixiItem.getUnionid());
        param.put("fromType", String.valueOf(4));
        param.put("versionRelease", Build.VERSION.RELEASE);

        param.put("mobileModel", Build.MODEL);
        param.put("manufacturer", Build.MANUFACTURER);

        param.put("refreshToken", mWeixiItem.getRefreshToken());

        showLoadingDialog("");
        // The request runs on io, the local data rewrite on a new thread, and the dialog and
        // navigation on the main thread.
        CommApiWrapper.getInstance().WxAuthLogin(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> userRecord) throws Exception {
                        // As in the SMS flow, local user data is replaced only when a user comes
                        // back.
                        UserItem userItem = userRecord.getIncludeNull();
                        if (userItem != null) {
                            AppProvider.deleteAllUserData(mActivity);
                            AccountUtils.insertUserCache(userItem);
                        }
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
                        // A response without a user only closes the dialog, because analysisInfo
                        // returns early and the login screen stays.
                        dismissLoadingDialog(true);
                        analysisInfo(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog, and no message is shown.
                        e.printStackTrace();
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The token is saved for both outcomes. A phone number that is empty or the literal string
     * "null" means the account still has to be bound. In that case PhoneBindingActivity receives
     * the user under "useritem", filled with the WeChat nickname, avatar and sex.
     */
    private void analysisInfo(UserItem item) {
        if (item == null) return;
        AccountUtils.saveToken(item.getToken());
        if (TextUtils.isEmpty(item.getTel()) || TextUtils.equals("null", item.getTel())) {
            Intent intent = new Intent(mActivity, PhoneBindingActivity.class);
            item.setNickName(mWeixiItem.getNickname());
            item.setHeadIcon(mWeixiItem.getHeadimgurl());
            // Sex becomes "1" only when the WeChat gender equals the localized info_male string;
            // any other value, including null, becomes "2".
            if (TextUtils.equals(mWeixiItem.getSex(),  MainApplication.getInstance().getString(R.string.info_male))) {
                item.setSex("1");
            } else {
                item.setSex("2");
            }
            intent.putExtra("useritem", item);
            if (mActivity != null) {
                mActivity.startActivity(intent);
                mActivity.finish();
            }
        } else {
            // The account already has a phone number, so this goes straight to the main screen and
            // closes the login activity.
            MainActivity.startMainActivity(mActivity);
            if (mActivity != null) mActivity.finish();
        }
    }
}
