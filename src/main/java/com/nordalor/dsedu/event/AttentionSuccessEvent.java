/*
 * Holds one PracticeCommentItem, which is set at construction and read through the getter. The
 * reference cannot be changed afterwards, and null is stored as given.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 关注成功通知
 */
public class AttentionSuccessEvent {
    private PracticeCommentItem mPracticeCommentItem;

    public AttentionSuccessEvent(PracticeCommentItem practiceCommentItem) {
        mPracticeCommentItem = practiceCommentItem;
    }

    public PracticeCommentItem getPracticeCommentItem() {
        return mPracticeCommentItem;
    }
}
