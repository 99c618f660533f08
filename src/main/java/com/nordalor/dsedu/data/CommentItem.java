/*
 * Comment entry with author, text, praise state and count, an attached reply, and fields for the
 * item it belongs to (type, project, cover, title, summary). Only ifPraise and praiseCount have
 * setters, which lets a caller update the praise state of a shown entry in place without building
 * a new object.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class CommentItem implements Serializable {

    private int id;
    /**
     * ifPraise and ifReply are ints, not booleans; when unset they read as 0.
     */
    private int ifPraise;
    private int frontUserId;
    private String nickName;
    private int praiseCount;
    private long createTime;
    private String content;
    /**
     * addComment is a nested object that is null when absent; serializing this class writes it
     * too.
     */
    private ReplyItem addComment;
    private int ifReply;
    private String headIcon;
    private int type;
    private int projectId;
    private String coverPic;
    private String title;
    private String summary;

    public int getId() {
        return id;
    }

    public int getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(int ifPraise) {
        this.ifPraise = ifPraise;
    }

    public int getFrontUserId() {
        return frontUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public ReplyItem getAddComment() {
        return addComment;
    }

    public int getIfReply() {
        return ifReply;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getType() {
        return type;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
