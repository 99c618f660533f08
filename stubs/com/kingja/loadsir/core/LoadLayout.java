/*
 * Keeps the target plus status pages keyed by class, so a page of the same class replaces the
 * earlier one; showCallback makes the target INVISIBLE under a status page, removes the previous
 * status page and throws for an unregistered class.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadLayout: takes the target view's place and shows either the target
 * (success) or one registered status page over it.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> mCallbacks = new LinkedHashMap<>();
    private final Callback.OnReloadListener mOnReloadListener;
    private Class<? extends Callback> mCurrent;
    private View mSuccessView;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        mOnReloadListener = onReloadListener;
    }

    void setupSuccessLayout(View target) {
        mSuccessView = target;
        SuccessCallback success = new SuccessCallback(target);
        addCallback(success);
        addView(target, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCurrent = SuccessCallback.class;
    }

    void addCallback(Callback callback) {
        callback.setCallback(getContext(), mOnReloadListener);
        mCallbacks.put(callback.getClass(), callback);
    }

    void setCallBack(Class<? extends Callback> callback, Transport transport) {
        Callback page = mCallbacks.get(callback);
        if (page == null) {
            throw new IllegalArgumentException("The Callback (" + callback.getSimpleName() + ") is not registered");
        }
        if (transport != null) {
            transport.order(getContext(), page.obtainRootView());
        }
    }

    void showCallback(Class<? extends Callback> callback) {
        Callback page = mCallbacks.get(callback);
        if (page == null) {
            throw new IllegalArgumentException("The Callback (" + callback.getSimpleName() + ") is not registered");
        }
        if (callback == mCurrent) {
            return;
        }
        Callback previous = mCallbacks.get(mCurrent);
        if (previous != null && !(previous instanceof SuccessCallback)) {
            removeView(previous.getRootView());
            previous.onDetach();
        }
        mCurrent = callback;
        if (page instanceof SuccessCallback) {
            mSuccessView.setVisibility(VISIBLE);
        } else {
            mSuccessView.setVisibility(INVISIBLE);
            View view = page.obtainRootView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.onAttach(getContext(), view);
        }
    }
}
