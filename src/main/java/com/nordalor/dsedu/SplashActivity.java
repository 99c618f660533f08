/*
 * Shows a privacy consent dialog and, once the user consents, routes the app onward. On the first
 * consented launch it opens the guide pages. On later launches, if a user with a positive id is
 * stored, it re-fetches that user on an IO thread and replaces the local user cache on a new
 * thread. Then, on the main thread, it waits until at least SPLASH_TIME has passed and opens
 * MainActivity or the login screen. The pending delayed navigation, the network subscription and
 * the mIsPause flag are all owned by the activity and released in onDestroy or checked before
 * showing dialogs.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.PrivacyUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Minimum time the splash stays visible, counted from the moment the user-info request is
     * issued, not from onCreate.
     */
    private static final long SPLASH_TIME = 2000L;
    private static final int RC_EXTERNAL_STORAGE = 0x04;
    private static final int RC_EXTERNAL_STORAGE2 = 0x05;

    private Handler mHandler;

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread, so postDelayed runnables run on the UI thread.
     */
    public SplashActivity() {
        mHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PrivacyUtil.showPopupTipDialog(this, new PrivacyUtil.IListener() {
            @Override
            public void onConsent() {
                // The guide flag is written before leaving, so the guide appears only once; this
                // branch finishes without calling initData, so no user check happens on that
                // launch.
                if (!PreferencesUtils.isGuide()) {
                    PreferencesUtils.saveGuide(true);
                    GuidePagesActivity.show(SplashActivity.this);
                    finish();
                } else {
                    initData();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets callers start this from a non-activity Context; CLEAR_TOP removes any
        // activities stacked above an existing SplashActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 回收各种资源
        mCompositeDisposable.clear();

        // Removing every queued callback stops a pending goToOther from starting a new screen
        // after the splash is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the exit animation on every finish, including those triggered from goToOther and
        // the error path.
        overridePendingTransition(0, 0);
    }

    private void initData() {
        Intent intent = getIntent();

        Uri uriData = null;
        if (null != intent) {
            // Any deep-link data on the launching intent is kept and later forwarded to
            // MainActivity.
            uriData = intent.getData();
        }

        PreferencesUtils.savePlaySingleTimeMode(false);

        UserItem userItem = AccountUtils.getUser();

        if (null != userItem) {
            // Only a positive id is treated as a fetchable account; a stored user with id zero or
            // less is sent straight to login.
            if (userItem.getId() > 0) {

                final long oldTime = System.currentTimeMillis();

                final Uri finalUriData = uriData;

                // Threading is split in three: the request runs on Schedulers.io, the cache
                // rewrite in doOnNext runs on a fresh thread, and navigation runs on the main
                // thread.
                CommApiWrapper.getInstance().getUserInfo(userItem.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .doOnNext(new Consumer<Optional2<UserItem>>() {
                            @Override
                            public void accept(@NonNull Optional2<UserItem> oldUserItem) throws Exception {

                                // All stored user data is wiped before the fetched user is
                                // inserted, so the cache ends up holding only the fresh copy;
                                // doOnNext finishes this before onNext is delivered.
                                AppProvider.deleteAllUserData(SplashActivity.this);

                                AccountUtils.insertUserCache(oldUserItem.getIncludeNull());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Optional2<UserItem>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Registering the disposable lets onDestroy's clear() drop the
                                // request if the activity is destroyed before it completes.
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull final Optional2<UserItem> oldUserItem) {

                                // Math.abs keeps the value non-negative if the wall clock moved
                                // backwards. For example, a request that answers after 700 ms
                                // gives elapsed 700, and the code below waits another 1300 ms; an
                                // answer after 2500 ms navigates at once.
                                long elapsed = Math.abs(System.currentTimeMillis() - oldTime);

                                if (elapsed >= SPLASH_TIME) {
                                    if (null != oldUserItem) {
                                        goToOther(oldUserItem, finalUriData);
                                    }
                                    return;
                                }

                                long delayTime = SPLASH_TIME - elapsed;

                                if (delayTime <= 0) {
                                    delayTime = 100L;
                                }

                                // The delayed navigation goes through mHandler so onDestroy can
                                // cancel it.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        goToOther(oldUserItem, finalUriData);
                                    }
                                }, delayTime);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Only the error code string is read here; the code 10003 leads to
                                // the re-login prompt, and every other code goes straight to the
                                // login screen.
                                String err = ((HttpRetrofitClient.APIException) e).getCode();
                                if ("10003".equals(err)) {
                                    showMissonDialog();
                                    return;
                                }

                                LoginActivity.startLoginActivity(SplashActivity.this);
                                SplashActivity.this.finish();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                LoginActivity.startLoginActivity(SplashActivity.this);
                finish();
            }
        }
    }

    protected boolean mIsPause;

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsPause = true;
    }

    /**
     * Builds a prompt with a single confirm button that cannot be dismissed by a back press or an
     * outside touch, so confirming is the only way out.
     */
    private void showMissonDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.common_prompt));
        builder.setMessage(getString(R.string.please_login_again));
        builder.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != dialog) {
                    dialog.dismiss();
                }

                AccountUtils.clearActivity(SplashActivity.this);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // mIsPause is true between onStop and the next onResume; the dialog is shown only while
        // the activity is alive, not finishing and not stopped.
        if (!isDestroyed() && !isFinishing() && !mIsPause) {
            dialog.show();
        }
    }

    /**
     * 去其他的界面
     *
     * @param userItemOptional
     * @param uriData
     */
    private void goToOther(@NonNull Optional2<UserItem> userItemOptional, @Nullable Uri uriData) {

        UserItem userItem = userItemOptional.getIncludeNull();

        // MainActivity is chosen only when the fetched user exists and has a non-empty tel value;
        // a null user or an empty tel sends the user to login instead.
        if (null != userItem && !TextUtils.isEmpty(userItem.getTel())) {

            Intent mainIntent = new Intent(this, MainActivity.class);

            if (null != uriData) {
                mainIntent.setData(uriData);
            }

            startActivity(mainIntent);

            finish();

        } else {
            LoginActivity.startLoginActivity(this);

            finish();
        }

    }
}
