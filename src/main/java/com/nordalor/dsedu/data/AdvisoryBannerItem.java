/*
 * Holds a Serializable banner entry with an image, a type, an id and a toJump string. After
 * creation only the image can be replaced, through setImg.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AdvisoryBannerItem implements Serializable {

    private String img;
    private int type;
    private int id;
    private String toJump;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getToJump() {
        return toJump;
    }
}
