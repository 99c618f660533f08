package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu Map's BitmapDescriptorFactory: makes marker images.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
