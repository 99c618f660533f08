/*
 * Wraps one PracticeCommentItem, set once by the constructor and read through the getter. No null
 * check is applied anywhere.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.PracticeCommentItem;

/**
 * 困惑回复成功的广播
 */
public class ConfusedCommentSuccessEvent {
    private PracticeCommentItem mCommentItem;

    public ConfusedCommentSuccessEvent(PracticeCommentItem commentItem) {
        mCommentItem = commentItem;
    }

    public PracticeCommentItem getCommentItem() {
        return mCommentItem;
    }
}
