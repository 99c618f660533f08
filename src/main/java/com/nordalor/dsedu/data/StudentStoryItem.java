/*
 * Read-only serializable student story entry: author head icon and name, long creation time,
 * title, summary, a URL and the id.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class StudentStoryItem implements Serializable {

    private String headIcon;
    private String name;
    private long createTime;
    private String title;
    private String summary;
    private String url;
    private int id;

    public String getHeadIcon() {
        return headIcon;
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
