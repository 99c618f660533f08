/*
 * Holds an image URL, a video URL and a long totalTime, each with a plain getter and setter; with
 * no constructor, the strings start null and totalTime 0.
 */
package com.nordalor.dsedu.data;

public class VoiceItem {
    private String imgUrl;
    private long totalTime;
    private String videoUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
