/*
 * Carries one PracticeCommentItem that cannot be reassigned after construction. Nothing is
 * validated, so a receiver may get null.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 请求回复删除的广播
 */
public class ConfusedCommentDeleteEvent {
    private PracticeCommentItem mCommentItem;

    public ConfusedCommentDeleteEvent(PracticeCommentItem commentItem) {
        mCommentItem = commentItem;
    }

    public PracticeCommentItem getCommentItem() {
        return mCommentItem;
    }
}
