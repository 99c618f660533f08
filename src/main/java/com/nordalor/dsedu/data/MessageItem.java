/*
 * Read-only pair of a count and an image; count reads 0 and img null when absent.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class MessageItem implements Serializable {

    private int count;
    private String img;

    public int getCount() {
        return count;
    }

    public String getImg() {
        return img;
    }
}
