/*
 * Serializable record of one short video with its URLs, cover images, title, type, author, share
 * picture, purchase text and a custom field, plus like and comment state. Only praiseCount,
 * ifPraise and commentCount have setters, so a loaded video can have its like and comment counters
 * changed in place while every other field keeps the value it was built with.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class ShortVideoItem implements Serializable {

    private String videoUrl;
    private String coverImage;
    private String coverStaticImage;
    private int id;
    /**
     * praiseCount and commentCount are long here, unlike the int counters of the other items, so
     * code that copies them into an int has to narrow the value.
     */
    private long praiseCount;
    private int ifPraise;
    private long commentCount;
    private String title;
    private int type;
    private String sharePic;
    private String nickName;
    private String purchase;
    private String headIcon;
    private String customField;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverStaticImage() {
        return coverStaticImage;
    }

    public int getId() {
        return id;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    /**
     * The setter stores any value it is given, with no clamping at zero.
     */
    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(int ifPraise) {
        this.ifPraise = ifPraise;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getCustomField() {
        return customField;
    }
}
