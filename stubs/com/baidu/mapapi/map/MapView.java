package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Baidu Map's MapView: no map is drawn; the view holds a BaiduMap that keeps what
 * is set on it.
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Nothing is drawn, so the host's lifecycle needs nothing here. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
