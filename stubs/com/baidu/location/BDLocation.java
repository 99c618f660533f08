package com.baidu.location;

/**
 * Stand-in for Baidu Location's BDLocation: one position fix.
 */
public class BDLocation {

    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private float mDirection;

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
