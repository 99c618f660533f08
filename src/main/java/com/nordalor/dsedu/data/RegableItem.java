/*
 * Read-only serializable counts of sign-ups, selections, total places and users, each held as an
 * int.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class RegableItem implements Serializable {

    private int signNum;
    private int selectNumber;
    private int totalNum;
    private int userNum;

    public int getSignNum() {
        return signNum;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    /**
     * selectNumber is the only count with a setter, so it is the only one a loaded item can change
     * in place.
     */
    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getUserNum() {
        return userNum;
    }
}
