/*
 * Wraps a single PracticeCommentItem that is set once at construction and exposed read-only. The
 * item is neither copied nor null-checked.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 回复成功通知
 */
public class CommentSendSuccessEvent {
    private PracticeCommentItem mPracticeCommentItem;

    public CommentSendSuccessEvent(PracticeCommentItem practiceCommentItem) {
        mPracticeCommentItem = practiceCommentItem;
    }

    public PracticeCommentItem getPracticeCommentItem() {
        return mPracticeCommentItem;
    }
}
