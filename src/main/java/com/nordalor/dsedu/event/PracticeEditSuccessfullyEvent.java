/*
 * Holds one PracticeCommentItem fixed at construction with no setter. The same reference is
 * returned to readers, and null passes through unchecked.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 编辑完成
 */

public class PracticeEditSuccessfullyEvent {
    private PracticeCommentItem mPracticeCommentItem;

    public PracticeEditSuccessfullyEvent(PracticeCommentItem practiceCommentItem) {
        mPracticeCommentItem = practiceCommentItem;
    }

    public PracticeCommentItem getPracticeCommentItem() {
        return mPracticeCommentItem;
    }
}
