package com.nordalor.dsedu.entry;

/**
 * One entry of the personal page's tool grids: a label and its icon.
 */
public class PersonalItem {

    private String title;
    private int imgRes;

    public PersonalItem(String title, int imgRes) {
        this.title = title;
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }
}
