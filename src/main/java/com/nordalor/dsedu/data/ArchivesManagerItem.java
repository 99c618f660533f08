/*
 * Holds a Serializable archive entry with a long creation time, a name, an int id and a state kept
 * as a String rather than a number, all read-only.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ArchivesManagerItem implements Serializable {

    private long createTime;
    private String name;
    private String state;
    private int id;

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public int getId() {
        return id;
    }
}
