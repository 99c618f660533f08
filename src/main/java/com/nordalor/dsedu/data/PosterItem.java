/*
 * Pairs two strings that only the constructor sets; with no setters they stay fixed, and
 * Serializable lets instances be written out whole.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class PosterItem implements Serializable {

    private String url;
    private String iconUrl;

    public PosterItem(String url, String iconUrl) {
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
