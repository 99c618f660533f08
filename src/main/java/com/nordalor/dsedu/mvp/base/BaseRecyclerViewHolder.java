package com.nordalor.dsedu.mvp.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder with cached view lookups and setters by view id. Views registered with
 * addOnClickListener report their clicks to the adapter's OnItemClickListener, with the clicked
 * view, so the listener can tell them apart by id.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private BaseRecyclerAdapter mAdapter;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Set by BaseRecyclerAdapter when it creates the holder.
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The view with this id in the row, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) view.setText(text);
    }

    public void setText(int viewId, int textResId) {
        TextView view = getView(viewId);
        if (view != null) view.setText(textResId);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        if (view != null) view.setTextColor(color);
    }

    /**
     * @param visible true shows the view, false removes it from the layout (GONE)
     */
    public void setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param visible true shows the view, false hides it but keeps its space (INVISIBLE)
     */
    public void setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEnabled(int viewId, boolean enabled) {
        View view = getView(viewId);
        if (view != null) view.setEnabled(enabled);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        if (view != null) view.setBackgroundResource(backgroundRes);
    }

    public void setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        if (view != null) view.setImageResource(imageResId);
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        if (view != null) view.setImageDrawable(drawable);
    }

    /**
     * Clicks on these child views go to the adapter's OnItemClickListener with this row's
     * position and item id.
     */
    public void addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter == null || mAdapter.getOnItemClickListener() == null) {
                        return;
                    }
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mAdapter.getOnItemClickListener().onItemClick(v, position, getItemId());
                }
            });
        }
    }
}
