/*
 * Static helpers that read device, network and audio state through system services, mostly via the
 * context from MainApplication. Two kinds of state live in static fields. lastRingTime lets
 * canRing throttle alert sounds. The wake and keyguard locks let wakeAndUnlock keep what a bright
 * call acquired until a later call releases it. Other methods open the dialer or SMS app, or build
 * a JSON description of the device.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nordalor.dsedu.MainApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;

import org.json.JSONObject;

/**
 * 手机相关公用类
 *
 */
public class PhoneUtils {

	private static final String TAG = "PhoneUtils";

    /**
     * These are kept between wakeAndUnlock calls so that a later call can release what the bright
     * call acquired, and they are null when nothing is stored.
     */
    private static PowerManager.WakeLock sWakeLock;
    private static KeyguardManager.KeyguardLock sKeyguardLock;

    /**
     * Millisecond timestamp of the last canRing call, whether or not that call allowed a ring.
     */
    public static long lastRingTime = 0;
    //铃声静音时间间隔
    public static final long MUTE_TIEM = 500;

    public static boolean canRing(){
        // lastRingTime is updated even when false is returned, so rings requested every 300 ms
        // stay muted. With lastRingTime at 1000, a call at 1400 gives a gap of 400, which is not
        // over 500, so it returns false; a call at 1700 then gives 300 and also returns false. The
        // first call compares against 0 and returns true.
        long nowTime = new Date().getTime();
        //和上一次的铃声提示时间间隔超过500毫秒，则返回true
        boolean b = (nowTime - lastRingTime) > MUTE_TIEM;
        lastRingTime = nowTime;
        System.out.println("--------nowTime：" + nowTime);
        return b;
    }

    /**
     * 检测是否能联网
     * @return true 有网  false 没网
     */
    public static boolean isNetAvailable()
    {
        try
        {
            // Any exception thrown while looking up the network is caught and reported as no
            // network.
            ConnectivityManager connMgr = (ConnectivityManager) MainApplication.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null)
            {
                NetworkInfo net_info = connMgr.getActiveNetworkInfo();
                // The network must be both available and connected, so a network that is still
                // connecting counts as offline.
                if( net_info != null && net_info.isAvailable() && net_info.isConnected()){
                    return true;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static void signalPrompt(Context context) {
        if(context == null ) return;
        if ( NetworkUtil.getNetworkType(MainApplication.getInstance()) == 3 ) {
        } else if ( NetworkUtil.getNetworkType(MainApplication.getInstance()) == 4 ) {
        } else if ( NetworkUtil.getNetworkType(MainApplication.getInstance()) == 2 ) {
        }

    }

    public static boolean is3G() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MainApplication.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true for any active mobile-data connection, whatever its generation, and false
        // when there is no active network.
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 手机wifi网络
     */
    public static boolean isWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MainApplication.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    //是否2g网络
    public static boolean is2G() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MainApplication.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only the GPRS, EDGE and CDMA subtypes count, and the subtype is read from the active
        // network whatever its type.
        return activeNetInfo != null && (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                || activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                || activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA);

    }

    /**
     * 判断wifi连接或是gprs连接
     */
    public static boolean isWifiEnabled() {
        Context context = MainApplication.getInstance().getContext();
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns true when any active network is connected, or when the telephony network type is
        // UMTS even without an active connection.
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
                || mTelephony.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;
    }

    public static String GetHostIp() {
        try {
            // Returns the first non-loopback address in interface order, which may be IPv4 or
            // IPv6, and null when there is none or the enumeration throws.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface ni = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 得到设备对象
     *
     * @return TelephonyManager
     */
    public static TelephonyManager getPhoneInfo() {
        return (TelephonyManager) MainApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static DisplayMetrics getMetrics(Activity ac) {

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // The metrics are filled from the activity's default display, so the activity must already
        // be attached to a window manager.
        ac.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics;
    }

    public static Vibrator getVibrator() {
        return (Vibrator) MainApplication.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 判断当前手机的工作模式
     *
     * @return true 静音模式
     * false 为响铃模式
     */
    public static boolean isSilentMode() {
        // 判断手机的为工作模式
        AudioManager mAudioManager = (AudioManager) MainApplication.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_SILENT counts as silent, so vibrate mode returns false.
        return mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public static void call(Activity ac,String phoneNumber) {
        if (!StringUtils.hasLength(phoneNumber)) {
            Utils.showToast("没有找到联系方式");
        } else {
            try {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. If starting it fails, the exception is caught and a toast is shown.
                ac.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            } catch (Exception e) {
                Utils.showToast("拨打功能出错，请检查SIM卡是否正常");
            }
        }
    }

    public static void sendMessage(Activity ac,String phoneNumber) {
        // The number is used as given, with no empty check, unlike call.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        ac.startActivity(it);
    }

    /**
     * 获取设备必要信息
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            String device_id = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            // The MAC is stored as read, before the fallback below, so "mac" and "device_id" can
            // end up holding the same value.
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            // device_id falls back first to the MAC and then to ANDROID_ID, keeping the first
            // non-empty value.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 点亮屏幕
     */
    public static void wakeAndUnlock(Context context, boolean isBright) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // New locks are created on each call, and only the ones stored in the static fields are
        // released later.
        PowerManager.WakeLock m_wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardlock = km.newKeyguardLock("unLock");
        //亮屏
        if (isBright){
            m_wakeLock.acquire();
            keyguardlock.disableKeyguard();
            if (sWakeLock != null && sWakeLock.isHeld()) sWakeLock.release();
            if (sKeyguardLock != null) sKeyguardLock.reenableKeyguard();
            sWakeLock = m_wakeLock;
            sKeyguardLock = keyguardlock;
        } else{

            // Release is guarded by null and isHeld checks, so calling with false twice, or with
            // no earlier bright call, does nothing.
            if (sKeyguardLock != null) sKeyguardLock.reenableKeyguard();
            sKeyguardLock = null;
            if (sWakeLock != null && sWakeLock.isHeld()) sWakeLock.release();
            sWakeLock = null;
        }
    }

    /**
     * 获取手机串号
     */
    public static String getDeviceId(){
        return ((TelephonyManager)MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * 获取手机号
     * 出错会抛异常，请try catch
     */
    public static String[] getDevicePhoneNumber(){
        TelephonyManager phoneMgr=(TelephonyManager)MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        String phoneNumber = "";
        // The line number is read on every API level, but group id level 1 is read only from API
        // 18 and otherwise stays empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            phoneNumber = phoneMgr.getLine1Number();
            deviceId = phoneMgr.getGroupIdLevel1();
        }else{
            phoneNumber = phoneMgr.getLine1Number();
        }
        // Index 0 holds the phone number and index 1 holds the group id, which is named deviceId
        // here.
        return new String[]{phoneNumber,deviceId};
    }

}
