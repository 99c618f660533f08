package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu Map's BitmapDescriptor: a marker image, by resource id.
 */
public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
