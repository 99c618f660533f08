package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's BaseMediaObject: what a share carries (title, thumbnail,
 * description), kept as given.
 */
public abstract class BaseMediaObject {

    protected String mTitle;
    protected UMImage mThumb;
    protected String mDescription;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
