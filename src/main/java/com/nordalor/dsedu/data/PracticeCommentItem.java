/*
 * Holds one practice post with its author, book and catalog context, its like and comment counters
 * and its comment list, and lets list code undo a refused like. Flags and counters such as
 * ifPraise, praiseCount, commentCount, ifFocus and focusFlag have setters, so a loaded item can be
 * changed in place, while nickName, headIcon, bid and cid have only getters. undoPraise changes
 * the matching entry of the given list directly, so every holder of that same object sees the new
 * like state and count.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class PracticeCommentItem implements Serializable {

    private int ifFocus;
    private int frontUserId;
    private int ifPraise;
    private int id;
    private int praiseCount;
    private boolean focusFlag;
    private int commentCount;
    /**
     * Java serialization of this item also writes every CommentItem in this list, the
     * CommentDataItem in data and the ReplyItem in addComment, so those types must be Serializable
     * too or writing fails.
     */
    private List<CommentItem> comments;
    private String content;
    private String weather;
    private List<String> imgList;
    private String confused;
    private String nickName;
    private int practiceType;
    private String bookTitle;
    private String catalogTitle;
    private CommentDataItem data;
    private long createTime;
    private int bid;
    private boolean nowadays;
    private boolean thisYear;
    private String bookCover;
    private int cid;
    /**
     * lastId and nextId have only getters, so they keep whatever values the item was built with.
     */
    private int lastId;
    private int nextId;
    private int browseNum;
    private int periodsId;
    private int confusedCommentCount;
    private String headIcon;
    private int level;
    private int ifTch;
    private int type;
    private int ifReply;
    private ReplyItem addComment;

    public int getIfFocus() {
        return ifFocus;
    }

    public void setIfFocus(int ifFocus) {
        this.ifFocus = ifFocus;
    }

    public int getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(int frontUserId) {
        this.frontUserId = frontUserId;
    }

    public int getIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(int ifPraise) {
        this.ifPraise = ifPraise;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isFocusFlag() {
        return focusFlag;
    }

    public void setFocusFlag(boolean focusFlag) {
        this.focusFlag = focusFlag;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    /**
     * The setter stores the list reference it is given, so later changes to that list are seen
     * through getComments.
     */
    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getConfused() {
        return confused;
    }

    public void setConfused(String confused) {
        this.confused = confused;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public CommentDataItem getData() {
        return data;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getBid() {
        return bid;
    }

    public boolean isNowadays() {
        return nowadays;
    }

    public void setNowadays(boolean nowadays) {
        this.nowadays = nowadays;
    }

    public boolean isThisYear() {
        return thisYear;
    }

    public void setThisYear(boolean thisYear) {
        this.thisYear = thisYear;
    }

    public String getBookCover() {
        return bookCover;
    }

    public int getCid() {
        return cid;
    }

    public int getLastId() {
        return lastId;
    }

    public int getNextId() {
        return nextId;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public int getPeriodsId() {
        return periodsId;
    }

    public int getConfusedCommentCount() {
        return confusedCommentCount;
    }

    public void setConfusedCommentCount(int confusedCommentCount) {
        this.confusedCommentCount = confusedCommentCount;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getLevel() {
        return level;
    }

    public int getIfTch() {
        return ifTch;
    }

    public int getType() {
        return type;
    }

    public int getIfReply() {
        return ifReply;
    }

    public ReplyItem getAddComment() {
        return addComment;
    }

    /**
     * Takes back a like that the server refused: the liked item of the list with the id loses its
     * like and one from its count. Returns that item, or null when the list holds none.
     */
    public static PracticeCommentItem undoPraise(List<PracticeCommentItem> items, int id) {
        // A null list gives null straight away, with no loop.
        if (items != null) {
            for (PracticeCommentItem item : items) {
                // Null entries are skipped, and an entry whose ifPraise is already 0 is passed
                // over, so a second call for the same id changes nothing and returns null unless
                // another entry with that id is still liked.
                if (item != null && item.getId() == id && item.getIfPraise() > 0) {
                    item.setIfPraise(0);
                    // The count is clamped at zero: a praiseCount of 5 becomes 4, while 0 stays 0
                    // instead of dropping to -1.
                    item.setPraiseCount(Math.max(0, item.getPraiseCount() - 1));
                    // Returning here means only the first liked entry with that id changes; later
                    // duplicates in the list keep their like.
                    return item;
                }
            }
        }
        return null;
    }
}
