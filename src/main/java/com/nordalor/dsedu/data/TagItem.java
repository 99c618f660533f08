/*
 * Read-only serializable tag that pairs an id with its text.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class TagItem implements Serializable {

    private int id;
    private String tag;

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
