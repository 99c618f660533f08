package com.baidu.location;

/**
 * Stand-in for Baidu Location's LocationClientOption: how positions are asked for.
 */
public class LocationClientOption {

    private boolean mOpenGps;
    private String mCoorType;
    private int mScanSpan;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /**
     * Only stored; Baidu converts fixes to this type.
     */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
