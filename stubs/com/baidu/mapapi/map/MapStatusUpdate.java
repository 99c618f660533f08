package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map's MapStatusUpdate: a change of the map status, a whole new status or a
 * new centre.
 */
public final class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLng mCenter;

    MapStatusUpdate(MapStatus status, LatLng center) {
        mStatus = status;
        mCenter = center;
    }

    MapStatus applyTo(MapStatus current) {
        if (mStatus != null) {
            return mStatus;
        }
        return new MapStatus.Builder().zoom(current.zoom).target(mCenter).build();
    }
}
