/*
 * Carries one PracticeCommentItem that is set only in the constructor. The getter returns it
 * uncopied, and a null item is not rejected.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 删除养成记录通知
 */
public class PracticeDeleteEvent {
    private PracticeCommentItem mPracticeCommentItem;

    public PracticeDeleteEvent(PracticeCommentItem practiceCommentItem) {
        mPracticeCommentItem = practiceCommentItem;
    }

    public PracticeCommentItem getPracticeCommentItem() {
        return mPracticeCommentItem;
    }
}
