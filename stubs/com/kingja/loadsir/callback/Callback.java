package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for LoadSir's Callback (com.kingja.loadsir): one status page (loading, empty,
 * error, ...). A subclass names its layout in onCreateView (or builds it in onBuildView); a tap
 * on the page goes to onReloadEvent, and unless that consumes it, to the reload listener given
 * to LoadSir.register.
 */
public abstract class Callback {

    private View mRootView;
    private Context mContext;
    private OnReloadListener mOnReloadListener;

    public Callback() {
    }

    /** The layout of this page, or 0 to build it in onBuildView. */
    protected abstract int onCreateView();

    protected View onBuildView(Context context) {
        return null;
    }

    /** Return true to consume a tap on the page instead of reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public View getRootView() {
        return mRootView;
    }

    /** Binds this page to a load layout; called by LoadLayout. */
    public void setCallback(Context context, OnReloadListener onReloadListener) {
        mContext = context;
        mOnReloadListener = onReloadListener;
    }

    /** The page's view, created on first use. */
    public View obtainRootView() {
        if (mRootView == null) {
            int layout = onCreateView();
            mRootView = layout != 0 ? LayoutInflater.from(mContext).inflate(layout, null) : onBuildView(mContext);
            if (mRootView == null) {
                mRootView = new View(mContext);
            }
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(mContext, mRootView)) {
                        return;
                    }
                    if (mOnReloadListener != null) {
                        mOnReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(mContext, mRootView);
        }
        return mRootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
