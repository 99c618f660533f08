/*
 * Keeps each child view it finds in a SparseArray keyed by id, so later lookups for the same id
 * skip findViewById. The setters read through that cache and silently skip ids that the row does
 * not contain. Images are loaded with Glide against the context passed to the constructor.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Row holder of the time line lists: finds each child view once and fills texts and images.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public CommonViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with a ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get then returns null again, so an id absent from
            // the row is searched on every call.
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        if (view != null) {
            Glide.with(mContext).load(url).into(view);
        }
    }
}
