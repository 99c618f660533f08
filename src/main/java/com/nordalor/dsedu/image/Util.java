package com.nordalor.dsedu.image;

import android.content.Context;
import android.os.Environment;

import com.nordalor.dsedu.MainApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths and sizes for taking and picking pictures.
 */
public class Util {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's folder for camera photos, ending with a separator; "" when storage is missing.
     */
    public static String getCameraPath() {
        File dir = MainApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return "";
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A new photo file name from the current time, e.g. "IMG_20240101_120000.jpg".
     */
    public static String getSaveImageFullName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".jpg";
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
