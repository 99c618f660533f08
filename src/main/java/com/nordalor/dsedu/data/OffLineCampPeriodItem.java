/*
 * Read-only serializable record of one offline camp period: its id, name, an int type, the
 * registration id it belongs to and a long begin time.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class OffLineCampPeriodItem implements Serializable {

    private long beginTime;
    private String name;
    private int type;
    private int registrationId;
    private int id;

    public long getBeginTime() {
        return beginTime;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getRegistrationId() {
        return registrationId;
    }

    public int getId() {
        return id;
    }
}
