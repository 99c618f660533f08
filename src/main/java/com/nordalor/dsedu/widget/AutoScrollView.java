/*
 * A NestedScrollView that always measures itself at the full screen width, whatever width its
 * parent offers; height measuring is unchanged.
 */
package com.nordalor.dsedu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.nordalor.dsedu.image.Util;

public class AutoScrollView extends NestedScrollView {
    public AutoScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY replaces the parent's width spec, so even inside a narrower or wrap_content
        // parent the view is as wide as the screen.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Util.getScreenWidth(getContext()), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
