package com.nordalor.dsedu.data;

import java.io.Serializable;

/**
 * What a download task keeps as its extra1 so the downloads list can show and open the file later;
 * built by NetdiscDownItem.bindLoad.
 */
public class DownloadModel implements Serializable {

    private String title;
    private int id;
    private int type;
    private String fileDownloadUrl;
    private String content;

    public DownloadModel(int id, String title, int type, String fileDownloadUrl, String content) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.fileDownloadUrl = fileDownloadUrl;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public String getContent() {
        return content;
    }
}
