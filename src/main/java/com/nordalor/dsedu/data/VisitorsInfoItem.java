/*
 * Holds two read-only int counters, count1 and count7, both 0 when unset.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class VisitorsInfoItem implements Serializable {

    private int count1;
    private int count7;

    public int getCount1() {
        return count1;
    }

    public int getCount7() {
        return count7;
    }
}
