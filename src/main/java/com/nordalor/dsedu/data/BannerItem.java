/*
 * Holds a Serializable banner entry with an int type, an image, a projectId and a url, each
 * exposed only through a getter.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class BannerItem implements Serializable {

    private int type;
    private String image;
    private int projectId;
    private String url;

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getUrl() {
        return url;
    }
}
