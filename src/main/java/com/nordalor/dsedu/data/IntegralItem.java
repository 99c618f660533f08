/*
 * Read-only points entry with user name, type, score and creation time; score is an int, so a
 * missing value reads as 0.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class IntegralItem implements Serializable {

    private String frontUsrName;
    private int type;
    private int score;
    private long createTime;

    public String getFrontUsrName() {
        return frontUsrName;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public long getCreateTime() {
        return createTime;
    }
}
