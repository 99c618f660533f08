/*
 * Holds one title string, set only through the constructor and read through getTitle, since no
 * setter exists.
 */
package com.nordalor.dsedu.data;

public class DownloadInfo {
    private String title;//资料名称

    public DownloadInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
