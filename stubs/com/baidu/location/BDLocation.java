package com.baidu.location;

/**
 * Stand-in for Baidu Location's BDLocation: one position fix.
 */
public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private float mDirection;

    BDLocation(double latitude, double longitude, float radius, float direction) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mDirection = direction;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public float getDirection() {
        return mDirection;
    }
}
