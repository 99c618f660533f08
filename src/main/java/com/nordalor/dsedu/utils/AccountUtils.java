/*
 * Holds the signed-in user's record and login token as one process-wide instance, loaded lazily
 * from the app provider and from preferences. init must run before the write and clear methods,
 * since they use the instance directly. A later init call reloads both values from storage.
 * getUser and getToken fall back to an empty UserItem or the stored token when no instance exists.
 * logout clears the cached user, token, stored token and provider rows, then stops playback, sends
 * a local LOGOUT broadcast and wipes the cache directories on a background thread.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordalor.dsedu.LoginActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.provider.AppProvider;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;

public final class AccountUtils {

    private static final String TAG = "AccountUtils";
    /**
     * Null means not read yet; after clearUserCache it is the empty string, which getToken returns
     * as is because only null triggers a reread.
     */
    private String token;
    private UserItem user;
    private Application application;

    private AccountUtils(Application mApp) {
        this.application = mApp;
    }

    private static AccountUtils instances;

    /**
     * The first call only stores the application, so user and token load on first read. Later
     * calls replace both from storage at once, dropping in-memory values such as those set by
     * updateUser.
     */
    public static void init(Application mApp) {
        if (instances == null) {
            instances = new AccountUtils(mApp);
        } else {
            instances.user = AppProvider.loadUserData(instances.application);
            instances.token = PreferencesUtils.getToken();
            Logger.d(TAG, "init reload:" + instances.user);
        }
    }

    /**
     * 根据用户ID判断是否登录
     */
    public static boolean isLogin() {
        // An id of 0 or below counts as logged out, including the 0 that getUserId returns for a
        // missing user.
        return getUserId() > 0;
    }

    public static long getUserId() {
        // getUser never returns null by its own branches, so the result is the cached or freshly
        // loaded user's id.
        return getUser() == null ? 0 : getUser().id;
    }

    /**
     * 获取用户信息
     */
    public synchronized static UserItem getUser() {
        // Without init, a new empty UserItem is returned on every call and nothing is cached.
        if (instances == null) {
            Logger.e(TAG, "AccountUtils instances is null");
            return new UserItem();
        }
        if (instances.user == null) {
            instances.user = AppProvider.loadUserData(instances.application);
        }
        // If the provider has no stored user, an empty UserItem is cached, so later calls skip
        // storage until the cache is cleared or init reloads.
        if (instances.user == null) {
            instances.user = new UserItem();
        }
        return instances.user;
    }

    /**
     * 获取登录用户Token
     */
    public synchronized static String getToken() {
        if (instances == null) {
            Logger.e(TAG, "AccountUtils instances is null");
            return PreferencesUtils.getToken();
        }
        // After the first read the token stays cached. Only saveToken and clearing the user cache replace it here.
        if (instances.token == null) {
            instances.token = PreferencesUtils.getToken();
        }
        return instances.token;
    }

    /**
     * 保存 Token
     */
    public static boolean saveToken(String token) {
        // A null or empty token is rejected before the cache is touched. Memory is updated before
        // the write, so it holds the new token even when persisting returns false.
        if (TextUtils.isEmpty(token)) return false;
        instances.token = token;
        return PreferencesUtils.saveToken(token);
    }

    /**
     * 更新用户信息
     */
    public static boolean updateUserCache(UserItem item) {
        if (item == null) return false;
        // The cache is replaced before the provider update, so a failed update still changes what
        // getUser returns.
        instances.user = item;
        return AppProvider.updateUserData(instances.application, item);
    }

    /**
     * 更新用户信息
     */
    public static boolean updateUser(UserItem item) {
        if (item == null) return false;
        // Only memory changes here; the next init or cache clear discards this item.
        instances.user = item;
        return true;
    }

    /**
     * 插入用户信息
     */
    public static boolean insertUserCache(UserItem item) {
        if (item == null) return false;
        instances.user = item;
        // Success means the provider insert reported a positive result.
        return AppProvider.insertUserData(instances.application, item) > 0;
    }

    /**
     * 清除用户缓存
     */
    private static void clearUserCache() {
        // The alias uses the user id read before the user is nulled below, so this call must stay
        // ahead of those lines. The callback ignores the result.
        PushAgent.getInstance(MainApplication.getInstance()).deleteAlias(String.valueOf(getUserId()), "U", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
        instances.user = null;
        // The token field and the stored preference are both cleared, so a later getToken returns
        // "" without reading preferences.
        instances.token = "";
        PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()).edit().remove(PreferencesUtils.KEYNAME_TOKEN).apply();
        AppProvider.deleteAllUserData(instances.application);
    }

    /**
     * 清除用户全部缓存,并发送本地广播
     */
    public static void logout(final View view, final Runnable runnable) {
        clearUserCache();
        // After 200 ms on the view's thread the broadcast is sent and the caller's runnable runs.
        // removeCallbacks drops any still-queued copy of this same runnable.
        view.postDelayed(new Runnable() {
            public void run() {
                view.removeCallbacks(this);
                clearAndPostBroadcast(instances.application);
                runnable.run();
            }
        }, 200);
    }

    private static void clearAndPostBroadcast(final Application application) {
        PlayerService.stopPlayerService();
        ExoAudioPlayer.getInstance().setNowPlaying(null);
        Intent i = new Intent("com.nordalor.dsedu.action.LOGOUT");
        LocalBroadcastManager.getInstance(application).sendBroadcast(i);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs later on another thread, so it rechecks the instance before
                    // touching cache files.
                    if (instances == null || instances.application == null)
                        return;
                    clearAppCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清除用户全部缓存,并且清除用户全部没有关闭的Activity
     */
    public static void clearActivity(Activity activity) {
        // A null activity leaves everything untouched. Unlike logout, no broadcast is sent and
        // cache files stay; the activity stack is cleared before login starts.
        if (activity == null) return;
        clearUserCache();
        MainApplication.getInstance().clearStack();
        PlayerService.stopPlayerService();
        ExoAudioPlayer.getInstance().setNowPlaying(null);
        LoginActivity.startLoginActivity(activity);
    }

    public static void clearAppCache() {
        deleteFilesByDirectory(MainApplication.getInstance().getCacheDir());
        // getExternalCacheDir can return null; deleteFilesByDirectory ignores a null directory.
        deleteFilesByDirectory(MainApplication.getInstance().getExternalCacheDir());
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Sub-directories are emptied depth-first before item.delete, because a non-empty
            // directory cannot be deleted. The top directory itself is kept.
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }

}
