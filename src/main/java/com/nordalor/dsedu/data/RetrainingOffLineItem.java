/*
 * Read-only serializable record of one offline retraining camp. It holds cover, title, long begin
 * and end times, an int state, a registration type and the id.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class RetrainingOffLineItem implements Serializable {

    private String cover;
    private String title;
    private long beginTime;
    private long endTime;
    private int state;
    /**
     * Uses the nested period type of CampPayBean, and Java serialization of this item also writes
     * that period object.
     */
    private CampPayBean.PeriodsListBean campPeriods;
    private int regType;
    private int id;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getState() {
        return state;
    }

    public CampPayBean.PeriodsListBean getCampPeriods() {
        return campPeriods;
    }

    public int getRegType() {
        return regType;
    }

    public int getId() {
        return id;
    }
}
