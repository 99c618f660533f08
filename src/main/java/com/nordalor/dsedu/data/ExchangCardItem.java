/*
 * Read-only card record with an id, code, state, holder nick name, end time and two type fields.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ExchangCardItem implements Serializable {

    private int id;
    private int timeType;
    private String code;
    private int state;
    private String nickName;
    private long endTime;
    /**
     * type is a String while timeType is an int, so the two cannot be compared directly.
     */
    private String type;

    public int getId() {
        return id;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getCode() {
        return code;
    }

    public int getState() {
        return state;
    }

    public String getNickName() {
        return nickName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }
}
