/*
 * Holds one serializable count, periods, which is read and written through plain accessors without
 * checks.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CommentDataItem implements Serializable {
    private int periods; // 当前打卡天数

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;

    }
}
