/*
 * Read-only serializable tab entry that holds an id, a name, an int ifDisplay flag and two image
 * fields, img and activityImg.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class TabIconItem implements Serializable {

    private int id;
    private String name;
    private int ifDisplay;
    private String activityImg;
    private String img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIfDisplay() {
        return ifDisplay;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getImg() {
        return img;
    }
}
