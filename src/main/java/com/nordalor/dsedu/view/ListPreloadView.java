/*
 * Placeholder view that, when enabled by a styled attribute, pulses its width forever as a loading
 * hint. init reads the enable flag and the duration, then posts a Runnable that builds and starts
 * the animation. A random boolean picks whether it shrinks from full width or grows back to it,
 * and a random factor clamped to 0.3–0.8 sets how far.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.nordalor.dsedu.R;

import java.util.Random;

public class ListPreloadView extends View {

    public ListPreloadView(Context context) {
        this(context, null);
    }

    public ListPreloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPreloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean enable;
        int duration;
        final boolean randomFlag;
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ListPreloadView);
        // Attributes are read by index: 1 is the enable flag (default true) and 0 the duration in
        // milliseconds (default 500), so these must match the positions in the ListPreloadView
        // styleable array.
        enable = styledAttributes.getBoolean(1, true);
        duration = styledAttributes.getInt(0, 500);
        styledAttributes.recycle();

        if (!enable) {
            return;
        }

        Random random = new Random();
        // Chosen once per view, outside the Runnable, so the direction is fixed for this instance.
        randomFlag = random.nextBoolean();

        post(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                float scale = random.nextFloat();
                // Clamps the random factor, e.g. 0.1 becomes 0.3 and 0.95 becomes 0.8, so the
                // width never goes below 30% or past 80% at the narrow end.
                if (scale < 0.3) {
                    scale = 0.3f;
                } else if (scale > 0.8) {
                    scale = 0.8f;
                }
                float fromX = 1F;
                float toX = 1F;
                float fromY = 1F;
                float toY = 1F;

                // Only X changes and Y stays 1: true animates from full width down to scale, false
                // from scale up to full width.
                if (randomFlag) {
                    toX = scale;
                } else {
                    fromX = scale;
                }

                // Pivot at (0, 0) relative to the view itself, so the width changes toward its
                // left edge.
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        fromX, toX, fromY, toY,
                        Animation.RELATIVE_TO_SELF, 0F,
                        Animation.RELATIVE_TO_SELF, 0F);

                scaleAnimation.setDuration(duration);
                // REVERSE together with INFINITE plays the scale back and forth with no end.
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                startAnimation(scaleAnimation);
            }
        });

    }

}
