package com.nordalor.dsedu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * A {@link NotSlideBottomDialog} whose sheet has no background of its own, so the content's own
 * background (e.g. rounded top corners) shows as drawn.
 */
public class NotSlideBgBottomDialog extends NotSlideBottomDialog {

    public NotSlideBgBottomDialog(Context context, boolean tapBlank) {
        super(context, tapBlank);
    }

    @Override
    protected void onSheetContainer(ViewGroup container) {
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
