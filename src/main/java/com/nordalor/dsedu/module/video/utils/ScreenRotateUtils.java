package com.nordalor.dsedu.module.video.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Follows the device's physical orientation while a video screen is in front, so the player
 * can go fullscreen when the phone is turned sideways and back when it is turned upright. Only
 * active when the system's auto-rotate setting is on.
 */
public class ScreenRotateUtils {

    /**
     * The side the device was last turned to: positive for landscape (turned left), negative for
     * reverse landscape, in the form {@link cn.jzvd.Jzvd#autoFullscreen(float)} takes.
     */
    public static float orientationDirection = 1;

    public interface OrientationChangeListener {
        void orientationChange(int orientation);
    }

    private static ScreenRotateUtils sInstance;

    private final Context mContext;
    private OrientationEventListener mOrientationEventListener;
    private OrientationChangeListener mListener;

    private ScreenRotateUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenRotateUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenRotateUtils(context);
        }
        return sInstance;
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        mListener = listener;
    }

    public void start(Activity activity) {
        if (!isAutoRotateOn()) {
            return;
        }
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(mContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    if (orientation >= 45 && orientation <= 315) {
                        orientationDirection = orientation > 180 ? 1 : -1;
                    }
                    if (mListener != null) {
                        mListener.orientationChange(orientation);
                    }
                }
            };
        }
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    public void stop() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    private boolean isAutoRotateOn() {
        try {
            return Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
