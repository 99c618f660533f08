/*
 * Read-only serializable record of one online retraining camp. It holds id, title, long begin and
 * end times, and the nested CampPayBean period.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class RetrainingOnlineItem implements Serializable {

    private int id;
    private String title;
    private CampPayBean.PeriodsListBean campPeriods;
    private long beginTime;
    private long endTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public CampPayBean.PeriodsListBean getCampPeriods() {
        return campPeriods;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
