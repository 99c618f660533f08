package com.nordalor.dsedu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nordalor.dsedu.data.DownloadInfo;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.TokenExpiredEvent;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.manager.AutoAudioManager;
import com.nordalor.dsedu.manager.CheckUpdateManager;
import com.nordalor.dsedu.module.video.utils.VideoProxyCacheUtil;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ThirdPartyUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The application: keeps the open activities, the download ids of DownloadManager requests and
 * the daily integral states, and starts the SDKs once the user has agreed to the privacy terms.
 */
public class MainApplication extends Application {

    private static final String TAG_PREFIX = "DSEdu_";

    /**
     * Bytes read through the cache proxy when a neighbouring audio is preloaded.
     */
    private static final int PRELOAD_BYTES = 512 * 1024;

    private static MainApplication sInstance;

    private final List<Activity> mActivityStack = new ArrayList<>();

    private final Map<Long, DownloadInfo> mDownloadList = new HashMap<>();

    private int mShareState;

    private int mPracticeState;

    private boolean mSdkInitialized;

    /**
     * The activity in front (resumed), on which the re-login dialog shows.
     */
    private Activity mResumedActivity;

    private boolean mReloginShowing;

    private Disposable mTokenExpiredDisposable;

    public static MainApplication getInstance() {
        return sInstance;
    }

    public static String TAG(String name) {
        return TAG_PREFIX + name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        PreferencesUtils.init(this);
        AccountUtils.init(this);
        new CheckUpdateManager(this);
        new PlayStatusManger(this);
        new AddressManager(this);
        new AutoAudioManager(this);
        registerActivityLifecycleCallbacks(new StackCallbacks());
        mTokenExpiredDisposable = RxBus.getInstance().toObservable(TokenExpiredEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TokenExpiredEvent>() {
                    @Override
                    public void accept(TokenExpiredEvent event) {
                        showReloginDialog();
                    }
                });
        ThirdPartyUtils.preInit(this);
        // Without consent the SDKs wait for PrivacyUtil, which calls initSdk after the user agrees.
        if (PreferencesUtils.isPrivacyTips()) {
            initSdk();
        }
    }

    /**
     * Called only where the process is emulated (the host here ends each run with it): the bus
     * outlives the application, so its subscription ends with it.
     */
    @Override
    public void onTerminate() {
        mTokenExpiredDisposable.dispose();
        super.onTerminate();
    }

    /**
     * Starts push, share and the download client. Runs once per process.
     */
    public void initSdk() {
        if (mSdkInitialized) {
            return;
        }
        mSdkInitialized = true;
        ThirdPartyUtils.initOkGo(this);
        ThirdPartyUtils.initUmengShare(this);
    }

    /**
     * Asks the user in front to log in again, as the start does for an expired token: one dialog
     * however many requests fail, whose confirm opens the login screen.
     */
    private void showReloginDialog() {
        final Activity activity = mResumedActivity;
        if (mReloginShowing || activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.common_prompt));
        builder.setMessage(getString(R.string.please_login_again));
        builder.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AccountUtils.clearActivity(activity);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mReloginShowing = false;
            }
        });
        mReloginShowing = true;
        dialog.show();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public Map<Long, DownloadInfo> getDownloadList() {
        return mDownloadList;
    }

    public int getShareState() {
        return mShareState;
    }

    public void setShareState(int shareState) {
        mShareState = shareState;
    }

    public int getPracticeState() {
        return mPracticeState;
    }

    public void setPracticeState(int practiceState) {
        mPracticeState = practiceState;
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void removeActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void clearStack() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }

    /**
     * Reads the start of the audio through the cache proxy, so that it is cached before it is
     * played. Blocking: callers run it off the main thread.
     *
     * @return whether the bytes could be read
     */
    public boolean preload(String url) {
        try {
            String proxyUrl = VideoProxyCacheUtil.getAudioProxy().getProxyUrl(url);
            InputStream in = new URL(proxyUrl).openStream();
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                while (total < PRELOAD_BYTES && (read = in.read(buffer)) != -1) {
                    total += read;
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG("Preload"), url + " : " + e.getMessage());
            return false;
        }
    }

    private class StackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mResumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mResumedActivity == activity) {
                mResumedActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityStack.remove(activity);
        }
    }
}
