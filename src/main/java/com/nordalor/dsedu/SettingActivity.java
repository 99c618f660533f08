/*
 * Settings screen that ties switches and rows to local preferences, two server-side notification
 * flags, cache management and account actions. onCreate runs initView, which finds the views and
 * attaches toggle handlers, and then initData, which reads the mobile-network preference, measures
 * the cache and fetches the notification flags. That order matters because initData uses switches
 * that initView assigns. The two notification switches are written by setToggleNot when changed
 * and set by inquireData when loaded, and both invert between switch position and the server's
 * value. A local LOGOUT broadcast finishes the screen; its receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.nordalor.dsedu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.MNotificationItem;
import com.nordalor.dsedu.event.ExclusiveCourseHideEvent;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.ui.AboutActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.SwitchButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends SubjectActivity implements View.OnClickListener {
    /**
     * Switches for the mobile-network preference and the two server-backed notification flags; all
     * three are assigned in initView and are null before it runs.
     */
    private SwitchButton mSwitchButton, mView_listen, mView_registered;

    private ActionBarView mActionBarView;
    private View mViewLogout;

    /**
     * Switch whose value lives only in preferences, under a key that includes the current user id.
     */
    private SwitchButton mView_course_hide;
    private SwitchButton sb_customize;

    /**
     * Set by calculateCacheSize, and reset to 0KB as soon as clearing is confirmed.
     */
    private TextView view_cache_size;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                getString(R.string.setting_title), R.color.navigate_tabitem_text);
        initView();
        initData();
        // Only the app-local broadcast bus is watched, so the logout action reaches this screen
        // only when it is sent through LocalBroadcastManager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nordalor.dsedu.action.LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, intentFilter);
    }

    @Override
    protected void onActionBarClicked(int actionId, int dropDownItemPosition, Bundle bundle) {
        if (actionId == 1020) {
            onBackPressed();
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        mSwitchButton = (SwitchButton) findViewById(R.id.view_wifi);
        mSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Saved on every toggle; initData reads the same value back through
                // isMobileNetwork to set the starting position.
                PreferencesUtils.saveMobileNetwork(on);
            }
        });

        // viewLogout and view_logout are different rows: the first confirms and logs out here, the
        // second opens LogoutActivity.
        mViewLogout = findViewById(R.id.viewLogout);
        mViewLogout.setOnClickListener(this);
        findViewById(R.id.view_clear_cache).setOnClickListener(this);
        findViewById(R.id.view_about).setOnClickListener(this);
        findViewById(R.id.view_logout).setOnClickListener(this);
        findViewById(R.id.view_network).setOnClickListener(this);

        findViewById(R.id.view_rl_registered).setOnClickListener(this);
        findViewById(R.id.view_rl_listen).setOnClickListener(this);
        findViewById(R.id.view_my_cash_back).setOnClickListener(this);
        findViewById(R.id.view_rl_course_hide).setOnClickListener(this);
        findViewById(R.id.view_feed_back).setOnClickListener(this);
        findViewById(R.id.view_permissions_setting).setOnClickListener(this);
        view_cache_size = findViewById(R.id.view_cache_size);

        mView_registered = (SwitchButton) findViewById(R.id.view_registered);
        // Type 2 identifies this switch; the error path in setToggleNot picks the switch to
        // restore from the type, and any type other than 2 restores mView_listen.
        mView_registered.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The request result is ignored. If the call fails, setToggleNot moves the switch
                // back to its previous position.
                setToggleNot(2, on ? 0 : 1); // 1-禁用 0-启用 ;
            }
        });

        // Same scheme as the registered switch, but sent with type 3.
        mView_listen = (SwitchButton) findViewById(R.id.view_listen);
        mView_listen.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                setToggleNot(3, on ? 0 : 1);
            }
        });

        mView_course_hide = findViewById(R.id.view_course_hide);

        // Key is the prefix plus the current user id, so each account keeps its own value, and a
        // missing value starts the switch on; for example, user 42 reads exclusive_course_hide_42.
        if (PreferencesUtils.getBoolean("exclusive_course_hide_" + AccountUtils.getUserId(), true)) {
            mView_course_hide.setToggleOn();
        } else {
            mView_course_hide.setToggleOff();
        }

        mView_course_hide.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                PreferencesUtils.saveBoolean("exclusive_course_hide_" + AccountUtils.getUserId(), on);
                // Posted after the save, so subscribers that read the preference see the new
                // value.
                RxBus.getInstance().post(new ExclusiveCourseHideEvent());
            }
        });


        sb_customize = findViewById(R.id.sb_customize);

        // No separator comes before the id here, so user 42 uses key_customize42; it also defaults
        // to on.
        if (PreferencesUtils.getBoolean("key_customize" + AccountUtils.getUserId(), true)) {
            sb_customize.setToggleOn();
        } else {
            sb_customize.setToggleOff();
        }

        sb_customize.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                PreferencesUtils.saveBoolean("key_customize" + AccountUtils.getUserId(), on);
            }
        });
    }


    /**
     * Finishes the screen when the local logout broadcast arrives; an empty or different action is
     * ignored.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "com.nordalor.dsedu.action.LOGOUT":
                    //登出
                    finish();
                    break;
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        if (PreferencesUtils.isMobileNetwork()) {
            mSwitchButton.setToggleOn();
        } else {
            mSwitchButton.setToggleOff();
        }
        // Measuring walks both cache directories on the calling thread before the flags are
        // requested.
        calculateCacheSize();
        inquireData();
    }

    /**
     * Sends one flag change for the current user, where type selects the flag and state is the
     * inverted switch position. A successful response is not inspected. State 0 comes from
     * switching on, so a failed request with state 0 sets the switch off again. For example, a
     * failed request with type 2 and state 0 turns mView_registered off.
     */
    private void setToggleNot(int type, int state) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("state", String.valueOf(state));
        map.put("type", String.valueOf(type));

        CommApiWrapper.getInstance().pushWeiXinswitch(map)
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited composite together with inquireData's
                        // subscription.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> note) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SwitchButton button = type == 2 ? mView_registered : mView_listen;
                        if (state == 0) {
                            button.setToggleOff();
                        } else {
                            button.setToggleOn();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads both flags for the current user. Both switches are set off first, so they stay off if
     * the request fails or returns no data. A positive server value means the flag is disabled and
     * turns its switch off, while zero or a negative value turns it on. For example, listen 1 and
     * registered 0 leave listen off and registered on.
     */
    private void inquireData() {
        mView_registered.setToggleOff();
        mView_listen.setToggleOff();

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        // Dismissed in both onNext and onError; onComplete does nothing.
        showLoadingDialog();

        CommApiWrapper.getInstance().getWeiXinswitch(map)
                .compose(RxAdapter.<Optional2<MNotificationItem>>schedulersTransformer())
                .subscribe(new Observer<Optional2<MNotificationItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<MNotificationItem> note) {
                        dismissLoadingDialog(true);
                        MNotificationItem data = note.getIncludeNull();
                        if (data != null) {
                            if (data.getListen() > 0) {
                                mView_listen.setToggleOff();
                            } else {
                                mView_listen.setToggleOn();
                            }
                            if (data.getRegistered() > 0) {
                                mView_registered.setToggleOff();
                            } else {
                                mView_registered.setToggleOn();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Both the internal and external cache directories are measured, matching what clearAppCache
     * empties. If formatting throws, the text stays "0KB".
     */
    private void calculateCacheSize() {
        //计算内部缓存目录大小
        long size = 0;
        size += com.nordalor.dsedu.utils.FileUtil.getDirSize(getCacheDir());
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            size += com.nordalor.dsedu.utils.FileUtil.getDirSize(externalCacheDir);
        }
        // A total of zero skips formatting and shows 0KB directly.
        String text = "0KB";
        if (size > 0) {
            try {
                text = com.nordalor.dsedu.utils.FileUtil.formatFileSize(size);
            } catch (Exception e) {
            }
        }
        view_cache_size.setText(text);
    }

    /**
     * Listener passed to deleteOauth during logout; every callback is empty, so the result of
     * revoking the WeChat authorization does not change the logout flow.
     */
    private UMAuthListener getUmAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both dialog cases check for a finishing or destroyed activity first, because showing
            // a dialog on a window that is going away can fail.
            case R.id.viewLogout:
                //退出登录
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                new ConfirmDialog.Builder(this)
                        .setMessageText(getString(R.string.personal_logout))
                        .setConfirmText(getString(R.string.common_confirm))
                        .setTextCenter(true)
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Navigation waits for AccountUtils.logout to run this Runnable;
                                // the login screen starts before finish so the user lands there.
                                AccountUtils.logout(mViewLogout, new Runnable() {
                                    @Override
                                    public void run() {
                                        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, getUmAuthListener());
                                        LoginActivity.show(SettingActivity.this);
                                        finish();
                                    }
                                });
                            }
                        })
                        .show();
                break;
            case R.id.view_logout:
                Intent intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                break;
            case R.id.view_about:
                AboutActivity.show(this);
                break;
            case R.id.view_clear_cache:
                //清空缓存
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                new ConfirmDialog.Builder(this)
                        .setTitleText(getString(R.string.common_prompt))
                        .setMessageText(getString(R.string.clear_cached_data))
                        .setConfirmText(getString(R.string.common_ok))
                        .setTextCenter(true)
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // clearAppCache(true) deletes on another thread, so the label
                                // reads 0KB before deletion finishes, and a toast reports the
                                // outcome later.
                                clearAppCache(true);
                                view_cache_size.setText("0KB");
                            }
                        })
                        .show();
                break;
            case R.id.view_network:
                // Tapping a row toggles its switch; the registered, listen and course-hide rows
                // below work the same way.
                mSwitchButton.toggle();
                break;
            case R.id.view_rl_registered:
                mView_registered.toggle();
                break;
            case R.id.view_rl_listen:
                mView_listen.toggle();
                break;
            case R.id.view_my_cash_back:
                MyRebateActivity.show(this, AccountUtils.getUserId());
                break;
            case R.id.view_rl_course_hide:
                mView_course_hide.toggle();
                break;

            case R.id.view_feed_back:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.view_permissions_setting:
                // Opens the system app-details page for the package named in the URI, where the
                // user can change permissions, and NEW_TASK starts it as a separate task.
                Intent intentP = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:com.nordalor.dsedu");
                intentP.setData(uri);
                intentP.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentP);
                break;
        }
    }

    /**
     * 清除缓存
     */
    public static void clearAppCache(final boolean showResult) {
        // The Handler is bound to the calling thread, so when showResult is true this must run on
        // a thread with a Looper, such as the main thread, where the toast then appears.
        final Handler handler = showResult ? new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Utils.showToast(R.string.cache_clear_succeeded);
                } else {
                    Utils.showToast(R.string.cache_clear_failed);
                }
            }
        } : null;
        // Deletion runs through AppOperator.runOnThread. what is 1 on success and -1 on any
        // exception, and nothing is sent when showResult is false.
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    clearAppCache();
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Empties the internal and external cache directories of the application instance on the
     * caller's thread; the directories themselves remain.
     */
    public static void clearAppCache() {
        deleteFilesByDirectory(MainApplication.getInstance().getCacheDir());
        deleteFilesByDirectory(MainApplication.getInstance().getExternalCacheDir());
    }

    /**
     * Works depth-first: a subdirectory's children are removed before the subdirectory, because
     * File.delete fails on a non-empty directory. A null, missing or non-directory argument does
     * nothing, which covers an unavailable external cache.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    deleteFilesByDirectory(file);
                }
                file.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        }
    }
}
