/*
 * Builds a StateListDrawable from plain colour shapes and clips rounded or circular views through
 * an outline. It covers fewer attributes than the library helper: no gradients, ripple, shadow or
 * dashed borders.
 */
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Stand-in for RWidgetHelper's RBaseHelper (com.ruffian.library.widget): draws a view's
 * background from state colours (normal, pressed, selected, unable), corner radii and a border,
 * read from the layout attributes background_*, border_width_normal, border_color_*,
 * corner_radius(_top_left, ...) and changed in code by the setters.
 */
public class RBaseHelper<T extends View> {

    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    protected final T mView;
    protected final RAttrs mAttrs;

    private Integer mBackgroundNormal;
    private Integer mBackgroundPressed;
    private Integer mBackgroundSelected;
    private Integer mBackgroundUnable;
    private Drawable mBackgroundDrawableNormal;
    private Integer mBorderColorNormal;
    private Integer mBorderColorPressed;
    private Integer mBorderColorSelected;
    /**
     * This stub has one border width for every state; the library also reads per-state widths such
     * as border_width_pressed.
     */
    private float mBorderWidth;
    private final float[] mCorners = new float[4];
    private boolean mCircle;

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        mAttrs = new RAttrs(context, attrs);
        mBackgroundNormal = mAttrs.color("background_normal");
        mBackgroundDrawableNormal = mAttrs.drawable("background_normal");
        mBackgroundPressed = mAttrs.color("background_pressed");
        mBackgroundSelected = mAttrs.color("background_selected");
        mBackgroundUnable = mAttrs.color("background_unable");
        mBorderColorNormal = mAttrs.color("border_color_normal");
        mBorderColorPressed = mAttrs.color("border_color_pressed");
        mBorderColorSelected = mAttrs.color("border_color_selected");
        mBorderWidth = mAttrs.dimension("border_width_normal", 0);
        float radius = mAttrs.dimension("corner_radius", 0);
        mCorners[0] = mAttrs.dimension("corner_radius_top_left", radius);
        mCorners[1] = mAttrs.dimension("corner_radius_top_right", radius);
        mCorners[2] = mAttrs.dimension("corner_radius_bottom_right", radius);
        mCorners[3] = mAttrs.dimension("corner_radius_bottom_left", radius);
        mCircle = mAttrs.bool("is_circle", false);
        if (mBackgroundNormal != null || mBackgroundDrawableNormal != null || mBackgroundPressed != null
                || mBackgroundSelected != null || mBorderColorNormal != null) {
            applyBackground();
        }
        applyOutline();
    }

    /**
     * These two setters are the only code-side changes here, while the library helper also has
     * setters for the pressed, selected and unable states.
     */
    public void setBackgroundColorNormal(int color) {
        mBackgroundNormal = color;
        mBackgroundDrawableNormal = null;
        applyBackground();
    }

    public void setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        applyBackground();
    }

    private GradientDrawable shape(Integer color, Integer borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(mCircle ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(color == null ? 0 : color);
        if (!mCircle) {
            drawable.setCornerRadii(new float[]{mCorners[0], mCorners[0], mCorners[1], mCorners[1],
                    mCorners[2], mCorners[2], mCorners[3], mCorners[3]});
        }
        if (mBorderWidth > 0 && borderColor != null) {
            drawable.setStroke((int) mBorderWidth, borderColor);
        }
        return drawable;
    }

    private void applyBackground() {
        StateListDrawable states = new StateListDrawable();
        if (mBackgroundUnable != null) {
            states.addState(STATE_UNABLE, shape(mBackgroundUnable, mBorderColorNormal));
        }
        if (mBackgroundPressed != null || mBorderColorPressed != null) {
            states.addState(STATE_PRESSED, shape(mBackgroundPressed != null ? mBackgroundPressed : mBackgroundNormal,
                    mBorderColorPressed != null ? mBorderColorPressed : mBorderColorNormal));
        }
        if (mBackgroundSelected != null || mBorderColorSelected != null) {
            states.addState(STATE_SELECTED, shape(mBackgroundSelected != null ? mBackgroundSelected : mBackgroundNormal,
                    mBorderColorSelected != null ? mBorderColorSelected : mBorderColorNormal));
        }
        states.addState(new int[0], mBackgroundDrawableNormal != null ? mBackgroundDrawableNormal
                : shape(mBackgroundNormal, mBorderColorNormal));
        mView.setBackground(states);
    }

    /** Clips the view (e.g. an image) to the corners or to a circle. */
    private void applyOutline() {
        boolean rounded = mCircle || mCorners[0] > 0 || mCorners[1] > 0 || mCorners[2] > 0 || mCorners[3] > 0;
        if (!rounded) {
            return;
        }
        final float radius = Math.max(Math.max(mCorners[0], mCorners[1]), Math.max(mCorners[2], mCorners[3]));
        mView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (mCircle) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        });
        mView.setClipToOutline(true);
    }
}
