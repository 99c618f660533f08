/*
 * Holds one PracticeCommentItem that is fixed at construction and returned by the getter. Null
 * passes through unchecked, and the item is not copied.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 回复或赞更新通知
 */
public class CommentUpdateEvent {
    private PracticeCommentItem mPracticeCommentItem;

    public CommentUpdateEvent(PracticeCommentItem practiceCommentItem) {
        mPracticeCommentItem = practiceCommentItem;
    }

    public PracticeCommentItem getPracticeCommentItem() {
        return mPracticeCommentItem;
    }
}
