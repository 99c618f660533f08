/*
 * Holds five read-only level values: signCount, sort, name, count and upgrade. The ints read 0 and
 * name reads null when unset.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class VolunteerLevelItem implements Serializable {

    private int signCount;
    private int sort;
    private String name;
    private int count;
    private int upgrade;

    public int getSignCount() {
        return signCount;
    }

    public int getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getUpgrade() {
        return upgrade;
    }
}
