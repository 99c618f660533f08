/*
 * Read-only serializable pair of a double drate and a long total time.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class SchoolChapterItem implements Serializable {

    private double drate;
    private long totalTime;

    public double getDrate() {
        return drate;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
