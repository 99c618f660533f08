/*
 * Read-only serializable record of one news entry, with its id, title, remark, cover image,
 * summary, body content, a view count and a long creation time. Every field is private and has
 * only a getter, so code outside the class can read an entry but never change it.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class NewsItem implements Serializable {

    private int id;
    private String remark;
    private String title;
    private String coverImage;
    private String summary;
    private int showViewCount;
    private long createTime;
    private String content;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getSummary() {
        return summary;
    }

    public int getShowViewCount() {
        return showViewCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
