package com.baidu.location;

/**
 * Stand-in for Baidu Location's BDAbstractLocationListener: told each position fix.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
