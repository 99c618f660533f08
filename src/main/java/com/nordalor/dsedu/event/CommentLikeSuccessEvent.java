/*
 * Holds one PracticeCommentItem passed to the constructor, with no setter. A null item is kept as
 * is, so readers should expect null.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 点赞成功通知
 */
public class CommentLikeSuccessEvent {
    private PracticeCommentItem mPracticeCommentItem;

    public CommentLikeSuccessEvent(PracticeCommentItem practiceCommentItem) {
        mPracticeCommentItem = practiceCommentItem;
    }

    public PracticeCommentItem getPracticeCommentItem() {
        return mPracticeCommentItem;
    }
}
