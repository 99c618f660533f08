package com.nordalor.dsedu.base;

/**
 * A list entry identified by an int id.
 */
public class BaseDataItem {

    private int mId;

    public BaseDataItem(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
