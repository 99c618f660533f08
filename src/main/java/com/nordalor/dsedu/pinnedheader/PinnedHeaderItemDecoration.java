/*
 * RecyclerView calls onDraw before drawing its rows and onDrawOver after them, so each frame
 * createPinnedHeader first finds, binds and lays out the header, and then onDrawOver paints it
 * over the rows. The two passes share the pinned position, offset and holder; the holder is
 * rebound every frame and recreated only when the header's view type changes.
 */
package com.nordalor.dsedu.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the group header of the topmost visible row over the top of a RecyclerView whose adapter
 * is a {@link PinnedHeaderAdapter}. The next group's header pushes the pinned one up as it
 * arrives. The pinned header's position and area are reported for click handling.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {

    /**
     * Filled in parent coordinates each frame and emptied when no header is pinned; callers get
     * this same instance, so they should copy it to keep it.
     */
    private final Rect mPinnedHeaderRect = new Rect();
    private int mPinnedHeaderPosition = RecyclerView.NO_POSITION;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedViewType = -1;
    /**
     * Zero or negative: how far the header is pushed up above the padding top.
     */
    private int mPinnedHeaderTop;

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        createPinnedHeader(parent);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPinnedHolder == null || mPinnedHeaderPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View pinnedView = mPinnedHolder.itemView;
        int saveCount = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + mPinnedHeaderTop);
        c.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
        pinnedView.draw(c);
        c.restoreToCount(saveCount);
    }

    @SuppressWarnings("unchecked")
    private void createPinnedHeader(RecyclerView parent) {
        // Reset first so that any early return leaves no header drawn and an empty click area.
        mPinnedHeaderPosition = RecyclerView.NO_POSITION;
        mPinnedHeaderRect.setEmpty();
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter<RecyclerView.ViewHolder> adapter = (PinnedHeaderAdapter<RecyclerView.ViewHolder>) parent.getAdapter();
        View firstView = parent.getChildAt(0);
        // It is NO_POSITION (-1) when the child's adapter position is unknown; the loop then never
        // runs and nothing is pinned.
        int firstPosition = parent.getChildAdapterPosition(firstView);
        int headerPosition = RecyclerView.NO_POSITION;
        // Walks back from the first visible row to the nearest pinned position, so a row in the
        // middle of a group still shows its group's header.
        for (int i = firstPosition; i >= 0; i--) {
            if (adapter.isPinnedPosition(i)) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int viewType = adapter.getItemViewType(headerPosition);
        if (mPinnedHolder == null || mPinnedViewType != viewType) {
            mPinnedHolder = adapter.onCreatePinnedViewHolder(parent, viewType);
            mPinnedViewType = viewType;
        }
        adapter.onBindPinnedViewHolder(mPinnedHolder, headerPosition);

        View pinnedView = mPinnedHolder.itemView;
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Height is exact when the layout params give a fixed one, else unspecified so the header
        // takes its own height; width is the parent's inner width.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pinnedView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin, because onDrawOver moves the canvas, not the view.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());

        // The next header pushes the pinned one up once it reaches its bottom edge.
        mPinnedHeaderTop = 0;
        int headerHeight = pinnedView.getMeasuredHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                int top = child.getTop() - parent.getPaddingTop();
                // Example: header height 48 and the next header's top at 30 give an offset of -18,
                // so the pinned header sits 18 px up and its bottom meets the next one.
                if (top < headerHeight) {
                    mPinnedHeaderTop = Math.min(0, top - headerHeight);
                }
                break;
            }
        }
        mPinnedHeaderPosition = headerPosition;
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + mPinnedHeaderTop;
        mPinnedHeaderRect.set(left, top, left + pinnedView.getMeasuredWidth(), top + headerHeight);
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }
}
