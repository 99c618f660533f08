package com.nordalor.dsedu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Locale;

/**
 * Small helpers shared across the app: toasts, number parsing and formatting, and files.
 */
public class Utils {

    /**
     * Authority of the app's FileProvider (also given to the WeChat SDK).
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.nordalor.dsedu.fileprovider";

    private static Toast sToast;

    public static void showToast(int resId) {
        showToast(MainApplication.getInstance().getString(resId));
    }

    /**
     * Replaces the toast still on screen, so quick calls do not queue up. Empty text is ignored.
     */
    public static void showToast(String text) {
        showToast(text, Gravity.CENTER);
    }

    public static void showBottomToast(int resId) {
        showBottomToast(MainApplication.getInstance().getString(resId));
    }

    /**
     * Like showToast, near the bottom of the screen.
     */
    public static void showBottomToast(String text) {
        showToast(text, Gravity.BOTTOM);
    }

    private static void showToast(final String text, final int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A toast needs a looper: calls from worker threads (image saves) show on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text, gravity);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT);
        if (gravity == Gravity.CENTER) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }

    /**
     * Counts below 10000 as they are; larger ones in units of ten thousand with one decimal,
     * e.g. 12345 gives "1.2万".
     */
    public static String getFormatedCount(Context context, long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String value = String.format(Locale.getDefault(), "%.1f", count / 10000f);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return context.getString(R.string.base_count_ten_thousand, value);
    }

    /**
     * Colours every occurrence of keyword in text; spannable must hold text.
     */
    public static void setSearchTextColor(SpannableString spannable, String text, String keyword, int color) {
        if (spannable == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
    }

    /**
     * The values joined with commas, e.g. [1, 2] gives "1,2"; "" for null or none.
     */
    public static String getParameter(Collection<?> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", values);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * true when the device runs the given API level or newer.
     */
    public static boolean isVersion(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * A content Uri for a file of the app, for other apps (camera, installer).
     */
    public static Uri getFileUri(File file) {
        return FileProvider.getUriForFile(MainApplication.getInstance(), FILE_PROVIDER_AUTHORITY, file);
    }

    /**
     * The public folder downloaded audio goes to.
     */
    public static String getTargetFolder(Context context) {
        return Environment.DIRECTORY_MUSIC;
    }

    /**
     * The name with characters that are not allowed in file names replaced, ending in ".mp3".
     */
    public static String getMp3FileName(String name) {
        String fileName = TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis())
                : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        return fileName.toLowerCase(Locale.ROOT).endsWith(".mp3") ? fileName : fileName + ".mp3";
    }

    /**
     * PNG bytes of the bitmap, recycled afterwards when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
