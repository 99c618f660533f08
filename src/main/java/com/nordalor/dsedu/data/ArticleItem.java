/*
 * Holds a Serializable article entry with a url, a cover, a title, a summary, an id and
 * shareContent, each readable only through its getter. Nothing here checks that url or cover is
 * well formed or non-null.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ArticleItem implements Serializable {

    private String url;
    private String cover;
    private String title;
    private String summary;
    private int id;
    private String shareContent;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getId() {
        return id;
    }

    public String getShareContent() {
        return shareContent;
    }
}
