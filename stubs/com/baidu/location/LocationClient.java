package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Location's LocationClient: the Baidu location service is not rebuilt; after
 * start the fixes of the platform's GPS provider (LocationManager) are passed to the listeners,
 * as they are, without a Baidu coordinate conversion. Without the provider or the permission no
 * fix arrives.
 */
public class LocationClient {

    private final Context mContext;
    private LocationClientOption mOption;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();

    private final LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
                    location.getAccuracy(), location.getBearing());
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    /** Asks the platform for GPS fixes at the option's scan span. */
    public void start() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    mOption != null ? mOption.getScanSpan() : 0, 0f, mPlatformListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission or no GPS provider: nothing is located.
        }
    }

    /** Stops the fixes that start asked for. */
    public void stop() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(mPlatformListener);
        }
    }
}
