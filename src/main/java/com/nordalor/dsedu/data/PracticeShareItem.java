/*
 * Carries a PracticeCommentItem, an int day count and an image string, matching the keys in its
 * class comment.
 */
package com.nordalor.dsedu.data;

public class PracticeShareItem {

    /**
     * practiceComment : {}
     * keepDays : 1
     * shareImg :
     */

    private PracticeCommentItem practiceComment;
    /**
     * keepDays is a primitive int, so it reads 0 until set; the value 1 shown in the listing is
     * not applied by any code here.
     */
    private int keepDays;
    private String shareImg;

    public PracticeCommentItem getPracticeComment() {
        return practiceComment;
    }

    public void setPracticeComment(PracticeCommentItem practiceComment) {
        this.practiceComment = practiceComment;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
