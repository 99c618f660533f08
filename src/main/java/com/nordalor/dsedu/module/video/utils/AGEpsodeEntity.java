package com.nordalor.dsedu.module.video.utils;

/**
 * One episode offered by the episode popup: its video address and name.
 */
public class AGEpsodeEntity {
    private String videoUrl;
    private String videoName;

    public AGEpsodeEntity(String videoUrl, String videoName) {
        this.videoUrl = videoUrl;
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }
}
