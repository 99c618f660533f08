package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a live session's replay: an {@link AGVideo} with speed and episode choice.
 */
public class ReplayVideo extends AGVideo {

    public ReplayVideo(Context context) {
        super(context);
    }

    public ReplayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
