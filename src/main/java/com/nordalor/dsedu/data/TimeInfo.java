/*
 * Read-only serializable time display entry that holds big and small texts, an int state, an image
 * path and a message.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class TimeInfo implements Serializable {

    private String bigText;
    private String smallText;
    private int state;
    private String imagePath;
    private String msg;

    public String getBigText() {
        return bigText;
    }

    public String getSmallText() {
        return smallText;
    }

    public int getState() {
        return state;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getMsg() {
        return msg;
    }
}
