/*
 * Moves its child vertically in step with nested scrolls. Each scroll step adds its dy to the
 * child's translation, clamped between 0 (fully in place) and the child's height (pushed fully
 * below its place). The behavior takes part in any nested scroll that has a vertical axis and
 * never touches the consumed array, so the scrolling view still gets the whole scroll.
 */
package com.nordalor.dsedu.module.video.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a bottom bar out of sight while the content is scrolled up and back in when it is
 * scrolled down.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int axes, int type) {
        // Only vertical scrolls are accepted, so onNestedPreScroll runs only for those, and a
        // purely horizontal scroll leaves the bar where it is.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        float translation = child.getTranslationY() + dy;
        // Clamp example with height 120: translation 100 plus dy 50 gives 150, kept at 120;
        // translation 120 plus dy -130 gives -10, kept at 0.
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), translation)));
    }
}
