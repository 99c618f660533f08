package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class NetdiscDownItem implements Serializable {

    private int type;
    private String fileDownloadUrl;
    private List<String> imgsList;
    private int id;
    private String title;
    private String content;

    /**
     * The copy that a download task keeps as its extra, so the downloads list can show and open the
     * file later.
     */
    public DownloadModel bindLoad() {
        return new DownloadModel(id, title, type, fileDownloadUrl, content);
    }

    public int getType() {
        return type;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public List<String> getImgsList() {
        return imgsList;
    }

    public void setImgsList(List<String> imgsList) {
        this.imgsList = imgsList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
