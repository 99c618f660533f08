/*
 * Sets up the app's third-party services and turns Umeng push messages into screen navigation.
 * preInit and initUmengShare configure the Umeng SDK, the share platforms and the PushAgent. The
 * registration callback binds the logged-in user id as an alias, and the message handler posts
 * SendMessageNotEvent on the bus. The click handler routes a tapped notification through
 * getIntent, which maps the push_type extra to extras on a MainActivity intent or falls back to
 * SplashActivity. initOkGo configures the shared HTTP client and the download manager, and
 * sendShare posts a bitmap to WeChat with a downscaled thumbnail.
 */
package com.nordalor.dsedu.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okserver.OkDownload;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.SplashActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.event.SendMessageNotEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * A stateless holder of static setup helpers; all shared state lives inside the SDK singletons it
 * configures (PushAgent, OkGo, OkDownload).
 */
public class ThirdPartyUtils {

    public static final String CHANNEL_ID = "channel_custom";

    private static final String TAG = ThirdPartyUtils.class.getName();

    /**
     * Delegates to UMUtils; initUmengShare uses it so the vendor push channels are registered only
     * from the app's main process and not from any other process the app runs in.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * 预初始化
     */
    public static void preInit(Application application) {
        // Any exception from this SDK setup is caught and only printed, so app startup continues
        // even if push pre-initialisation fails.
        try {
            PushAgent.setup(application, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET");
            UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", "rooedu");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the full initialisation: SDK init, share platform keys, then PushAgent configuration.
     * The message and click handlers are attached to the same agent after register() is called,
     * and the vendor channels are registered last and only in the main process.
     */
    public static void initUmengShare(final Application application) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.nordalor.dsedu.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        final PushAgent mPushAgent = PushAgent.getInstance(application);
        // Limits to 5 how many of the app's push notifications are displayed at once.
        mPushAgent.setDisplayNotificationNumber(5);

        //开启前台不展示通知
        mPushAgent.setNotificationOnForeground(false);
        // Registration is asynchronous, and its result arrives in one of the two callbacks below.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                // The alias is bound only for a logged-in user (id above 0), using the id's string
                // form; for example, user 42 becomes alias "42" of type "U". If nobody is logged
                // in when registration succeeds, this code sets no alias.
                if (AccountUtils.getUserId() > 0) {
                    Logger.d("ThirdPartyUtils", "userid:" + AccountUtils.getUserId());
                    mPushAgent.setAlias(String.valueOf(AccountUtils.getUserId()), "U", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Logger.d("ThirdPartyUtils", "userid:" + isSuccess);
                            Logger.d("ThirdPartyUtils", "message:" + message);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // The failure is only logged; this code does not retry registration.
                Logger.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                if (null != uMessage) {
                    Map<String, String> map = uMessage.extra;
                    if (map != null) {
                        String pushType = map.get("push_type");
                        Logger.d("pushType:" + pushType);
                        // Only push_type "4" also notifies bus listeners through
                        // SendMessageNotEvent. For every type, including "4", the notification
                        // itself is still built by the default implementation.
                        if (TextUtils.equals(pushType, "4")) {
                            Logger.d("SendMessageNotEvent");
                            RxFlowableBus.getInstance().post(new SendMessageNotEvent());
                        }
                    }
                }
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // A custom message is both shown as a notification and announced on the bus,
                // whatever its content; only the log call checks msg for null.
                super.dealWithCustomMessage(context, msg);
                ShowNotification.showNotification(context, msg);
                RxFlowableBus.getInstance().post(new SendMessageNotEvent());
                if (msg != null) {
                    Logger.i("UMessage", msg.custom);
                }
            }

        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // After the default launch, a logged-in user whose message has extras is sent to
                // the screen getIntent builds, and a user who is not logged in gets the splash
                // screen. A logged-in click with no extra map starts nothing beyond the default
                // launch.
                super.launchApp(context, uMessage);
                if (AccountUtils.isLogin()) {
                    Map<String, String> map = uMessage.extra;
                    if (map != null) {
                        Logger.d(map.toString());
                        context.startActivity(getIntent(context, uMessage));
                    }
                } else {
                    SplashActivity.show(context);
                }
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                Logger.e(TAG, "openUrl");
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Logger.e(TAG, "openActivity");
            }

            // Overridden without calling super, so custom-action clicks are only logged.
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Logger.e(TAG, "dealWithCustomAction");
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        if (isMainProcess(application)) {
            registerDeviceChannel(application);
        }
    }

    /**
     * Builds the target intent for a tapped push. It returns a MainActivity intent only when the
     * user is logged in and the message has an extra map; otherwise it returns a SplashActivity
     * intent. Both intents use NEW_TASK, which lets them start from a non-Activity context,
     * together with SINGLE_TOP.
     */
    public static Intent getIntent(Context context, UMessage uMessage) {
        if (AccountUtils.isLogin()) {
            Map<String, String> map = uMessage.extra;
            if (map != null) {
                Logger.d(map.toString());
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                String pushType = map.get("push_type");
                Logger.d("push_type:" + pushType);
                // For type "1", a book takes priority over audio. With extras bid="12" and aid="7"
                // the intent carries a BookItem with id 12; with bid empty and aid="7" it carries
                // AudioItem(7). If neither gives a positive id, only the flags are set and no
                // push_type extra is added.
                if (TextUtils.equals(pushType, "1")) {
                    int bid = Utils.parseInt(map.get("bid"));
                    int aid = Utils.parseInt(map.get("aid"));

                    if (!TextUtils.isEmpty(map.get("bid")) && bid > 0) {
                        BookItem info = new BookItem();
                        info.id = bid;
                        info.type = Utils.parseInt(map.get("btype"));
                        info.mMiPushCid = Utils.parseInt(map.get("cid"));
                        intent.putExtra("BookItem", info);
                    } else if (!TextUtils.isEmpty(map.get("aid")) && aid > 0) {
                        AudioItem ai = new AudioItem(aid);
                        intent.putExtra("AudioItem", ai);
                    }
                } else if (TextUtils.equals(pushType, "2")) { //订单
                    // Only flag "1" or "2" is forwarded as key_whose_order; any other flag leaves
                    // the intent without order extras.
                    String flag = map.get("flag");
                    if (TextUtils.equals(flag, "1")) {
                        intent.putExtra("key_whose_order", flag);
                    } else if (TextUtils.equals(flag, "2")) {
                        intent.putExtra("key_whose_order", flag);
                    }
                } else if (TextUtils.equals(pushType, "4")) {
                    intent.putExtra("push_type", pushType);
                } else if (TextUtils.equals(pushType, "5")) {
                    // Camp pushes pass their four ids as strings under key_jump_bundle; any key
                    // missing from the map is stored as null.
                    Bundle campBundle = new Bundle();
                    campBundle.putString("push_camp_id", map.get("campId"));
                    campBundle.putString("push_camp_type", map.get("type"));
                    campBundle.putString("push_camp_periods_id", map.get("periodsId"));
                    campBundle.putString("push_camp_cid", map.get("cid"));
                    intent.putExtra("key_jump_bundle", campBundle);
                    intent.putExtra("push_type", pushType);
                } else if (TextUtils.equals(pushType, "6")) {
                    Bundle essayBundle = new Bundle();
                    essayBundle.putString("push_essay_id", map.get("essayId"));
                    intent.putExtra("key_jump_bundle", essayBundle);
                    intent.putExtra("push_type", pushType);
                } else if (TextUtils.equals(pushType, "7")) {
                    intent.putExtra("push_type", pushType);
                    // Type "7" carries key_jump_bundle as an empty Bundle, while type "8" carries
                    // no bundle at all.
                    intent.putExtra("key_jump_bundle", new Bundle());
                } else if (TextUtils.equals(pushType, "8")) {
                    intent.putExtra("push_type", pushType);
                } else {
                    // Any other value, including a missing push_type, is forwarded as it is, so
                    // this extra may be null.
                    intent.putExtra("push_type", pushType);
                }
                return intent;
            }
        }
        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return splashIntent;
    }

    /**
     * 注册厂商通道
     */
    private static void registerDeviceChannel(Application application) {
        // Registers the four vendor push channels through their agoo registrars; initUmengShare
        // calls this only in the main process.
        MiPushRegistar.register(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        HuaWeiRegister.register(application);
        VivoRegister.register(application);
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }

    /**
     * Creates the channel only when none exists with this id. An existing channel causes an early
     * return, so later changes to these settings or to msg.play_vibrate do not reach it. msg must
     * be non-null, because play_vibrate is read from it directly.
     */
    private static void createNotificationChannel(NotificationManager notificationManager, String id, UMessage msg) {
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(id);
        if (notificationChannel != null) {
            return;
        }
        notificationChannel = new NotificationChannel(id, "customize_N", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(Uri.EMPTY, null);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(msg.play_vibrate);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Okgo
    ///////////////////////////////////////////////////////////////////////////
    public static void initOkGo(Application application) {
        // The read, write and connect timeouts are all 60 seconds.
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        mBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        mBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        // Cookies are held in memory only, so every OkGo request shares them, but they are lost
        // when the process ends.
        mBuilder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        // Responses are not cached, and a failed request is retried up to 3 times.
        OkGo.getInstance()
                .init(application)
                .setOkHttpClient(mBuilder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);

        // Downloads are saved to the app-specific external Downloads directory, and the download
        // pool keeps 3 core threads.
        OkDownload.getInstance().setFolder(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    /**
     * Does nothing for a null bitmap or context. Any SDK or scaling exception is caught and
     * printed, so the caller never sees a failed share. scene is passed through unchanged as the
     * WeChat target scene.
     */
    public static void sendShare(Context mContext, Bitmap bitmap, final int scene) {
        if (bitmap == null || mContext == null) {
            return;
        }
        try {
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;

            int targetWidth = bitmap.getWidth();
            int targetHeight = bitmap.getHeight();
            // Halves both sides together until each is at most 150, which roughly keeps the aspect
            // ratio; for example, 1080x1920 becomes 540x960, then 270x480, then 135x240, then
            // 67x120.
            while (targetWidth > 150 || targetHeight > 150) {
                targetWidth = targetWidth / 2;
                targetHeight = targetHeight / 2;
            }
            Bitmap thumbBitmap = bitmap;
            // The full bitmap stays in the image object; only this scaled copy becomes thumbData.
            thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, targetWidth, targetHeight, true);

            wxMediaMessage.thumbData = Utils.bmpToByteArray(thumbBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = wxMediaMessage;
            req.scene = scene;
            // A new API instance is created for each call, with signature checking turned off.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);

            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the transaction id from the type followed by the current time in milliseconds, or
     * from the time alone when type is null, so ids differ for calls made in different
     * milliseconds.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
