/*
 * Read-only notice entry with a practice comment id, two titles, a type, the author's head icon
 * and nick name, content and creation time.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class MessageNotItem implements Serializable {

    /**
     * practiceCommentId is an int and createTime a long, and both read 0 when the data lacks them;
     * the string fields read null.
     */
    private int practiceCommentId;
    private String title;
    private String chapterTitle;
    private int type;
    private String headIcon;
    private String content;
    private String nickName;
    private long createTime;

    public int getPracticeCommentId() {
        return practiceCommentId;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getType() {
        return type;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
