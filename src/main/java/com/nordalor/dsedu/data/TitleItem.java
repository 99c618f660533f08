package com.nordalor.dsedu.data;

/**
 * A section title row placed among the items of a mixed list; description is the optional second
 * text.
 */
public class TitleItem {

    private String title;
    private String description;

    public TitleItem(String title) {
        this.title = title;
    }

    public TitleItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
