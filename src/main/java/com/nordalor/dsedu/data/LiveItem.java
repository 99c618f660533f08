/*
 * Read-only live session entry with titles, images, a video address, content, host, state and
 * begin time; there are no setters, so every field comes from deserialization.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class LiveItem implements Serializable {

    private int id;
    /**
     * sharePic, coverImage and sharePoster are three separate image strings, and any one of them
     * may be null on its own.
     */
    private String sharePic;
    private String coverImage;
    private String firstLevelTitle;
    private String title;
    private String sharePoster;
    private String prefixTitle;
    /**
     * posterType and state are ints that default to 0; beginTime is a long that also reads 0 when
     * absent.
     */
    private int posterType;
    private String videoAddress;
    private String content;
    private int state;
    private String hoster;
    private long beginTime;

    public int getId() {
        return id;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getFirstLevelTitle() {
        return firstLevelTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public String getPrefixTitle() {
        return prefixTitle;
    }

    public int getPosterType() {
        return posterType;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public String getHoster() {
        return hoster;
    }

    public long getBeginTime() {
        return beginTime;
    }
}
