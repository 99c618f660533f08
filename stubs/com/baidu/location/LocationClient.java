package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Location's LocationClient: the location service is not rebuilt, so after
 * start no fix ever arrives; the option and listeners are kept.
 */
public class LocationClient {

    private LocationClientOption mOption;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    /** Nothing is located, so no listener is ever called. */
    public void start() {
    }
}
