package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GuideView's GuideBuilder: collects the target view, the dim alpha, the highlight
 * shape (graph style 0 rectangle, 1 circle), its corner and padding, the components and the
 * visibility listener, and makes the Guide.
 */
public class GuideBuilder {

    View mTargetView;
    int mAlpha = 255;
    int mGraphStyle = 0;
    int mCorner = 0;
    int mPadding = 0;
    final List<Component> mComponents = new ArrayList<>();
    OnVisibilityChangedListener mListener;

    public GuideBuilder setTargetView(View v) {
        mTargetView = v;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        mGraphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        mCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        mPadding = padding;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
