/*
 * Makes status-bar icons dark, or colours the bar, by the means each ROM supports: a MIUI window
 * flag, a Meizu layout flag, the system light-status-bar flag on M and up, or a fixed bar colour.
 * setStatusBar asks getStatusBarMode for a type from 0 to 4; detection already applies the Meizu
 * and M settings, and setStatusBar then applies the setting for that type. The MIUI check runs
 * once in the static block and is kept in sIsMiUi. The methods are instance methods, and a
 * subclass can override isSetStatusBarColor.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nordalor.dsedu.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏
 */

public class StatusUtils {

    /**
     * 魅族、小米、6.0  需要手动设置状态栏
     */
    private static boolean sIsMiUi;
    /**
     * Set true once type 4 is chosen, even when the colour is not applied below LOLLIPOP.
     */
    public static boolean sHassetstatusbarcolor;

    static {
        try {
            // SystemProperties is a hidden class, so it is reached by reflection.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
            String miui = (String) getMethod.invoke(classType, new Object[]{"ro.miui.ui.version.name"});
            // The comparison is by string, not number: true only below N, for a name at or above
            // V6 that is either below V9 or on SDK below M. E.g. V8 on M gives true, V9 on M gives
            // false.
            sIsMiUi = (miui.compareTo("V9") < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    && miui.compareTo("V6") >= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        } catch (Exception e) {
            // On failure sIsMiUi keeps its default of false.
            e.printStackTrace();
        }
    }


    /**
     * 采用反射，若rom不支持meizu则返回false
     */
    private static boolean setMeizuMode(Window window) {
        // On N and later the Meizu path is never used and the method reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false;
        }
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static flag is read with a null receiver and OR'd into meizuFlags, so the
                // other bits are kept.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                value |= bit;
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                // True only when every reflective step succeeds, which getStatusBarMode takes to
                // mean the ROM supports it.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置miui状态栏深色模式
     */
    private void setMiuiStatusBarMode(Activity activity) {
        if (sIsMiUi) {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes value and mask; passing the dark flag as both turns on just
                // that bit.
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private int getStatusBarMode(Activity activity) {
        int type = 0;
        // Below KITKAT the type stays 0 and setStatusBar does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4
            if (sIsMiUi) { //miui 6.0
                type = 1;
            } else if (setMeizuMode(activity.getWindow())) {
                type = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0
                // Also applied during detection; setStatusBar sets the same flags for type 3.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                type = 3;
            } else {
                type = 4;
            }
        }
        return type;
    }


    public void setStatusBar(final Activity activity) {
        int type = getStatusBarMode(activity);
        if (type == 1) {
            setMiuiStatusBarMode(activity);
        } else if (type == 2) {
            setMeizuMode(activity.getWindow());
        } else if (type == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (type == 4) {
            sHassetstatusbarcolor = true;
            // isSetStatusBarColor is a hook that returns true here; a subclass can return false to
            // skip the colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSetStatusBarColor()) {
                Window window = activity.getWindow();
                // Translucency is cleared so the solid colour shows;
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                // effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color));
            }
        }

    }

    protected boolean isSetStatusBarColor() {
        return true;
    }
}
