/*
 * A vertical LinearLayoutManager that, when attached to a RecyclerView, installs a PagerSnapHelper
 * and a child attach listener, and removes both on detach. scrollVerticallyBy records the latest
 * scroll delta. When a child detaches, the sign of that delta tells the listener which way the
 * page left. When scrolling goes idle, the position of the snapped view is reported, along with
 * whether it is the last item.
 */
package com.nordalor.dsedu.module.video.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that moves one full page at a time, like a pager, and reports the page that
 * settles ({@link OnViewPagerListener#onPageSelected}), the one that leaves
 * ({@link OnViewPagerListener#onPageRelease}) and the first layout
 * ({@link OnViewPagerListener#onInitComplete}).
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * The dy of the latest scroll step. It is positive toward later items and negative toward
     * earlier ones; 0 counts as forward.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires whenever a child attaches while exactly one child is present, as
                    // happens for the first page laid out.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mOnViewPagerListener != null) {
                        // mDrift >= 0 reports the release as forward; getPosition gives the
                        // adapter position of the view that is leaving.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
                    }
                }
            };

    public PagerLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        // Passing null detaches the snap helper from the RecyclerView it was attached to.
        mSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // findSnapView returns null when there are no children, so an empty list reports no
            // selection.
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // With 10 items, position 9 is reported as the last one.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, snapView);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        // Records the requested dy before scrolling, not the distance actually scrolled.
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
