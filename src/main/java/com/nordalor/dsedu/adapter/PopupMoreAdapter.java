/*
 * Shows a list of arbitrary objects in a popup and reports row taps to a single listener.
 * setObjects keeps the caller's list and refreshes everything. onCreateViewHolder hands each new
 * holder the listener current at that moment, so setOnItemClickListener needs to be called before
 * rows are created. onBindViewHolder passes each position's object to its holder, which only
 * remembers it so it can return it on a tap.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;

import java.util.List;

public class PopupMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Object> mObjects = null;
    private TiOnItemClickListener<Object> mOnItemClickListener;

    public PopupMoreAdapter(Context c) {
        mContext = c;
    }

    public void setOnItemClickListener(TiOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setObjects(List<Object> objects) {
        // Null is ignored instead of clearing, so the previous list stays on screen.
        if (objects == null) {
            return;
        }
        // The list is kept by reference, so changes the caller makes to it appear only after
        // another notify call.
        mObjects = objects;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so no parent's layout params are applied to its
        // root.
        View v = View.inflate(mContext, R.layout.view_popup_more_list_item, null);
        IViewHolder vh = new IViewHolder(v);
        vh.setOnItemClickListener(mOnItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh == null || !(vh instanceof BaseViewHolder)) {
            return;
        }
        BaseViewHolder ivh = (BaseViewHolder) vh;
        Object item = getItem(position);
        ivh.update(item, position, 0, false);
    }

    @Override
    public int getItemCount() {
        return (mObjects != null) ? mObjects.size() : 0;
    }

    private Object getItem(int position) {
        // An out-of-range position yields null, and the holder stores that null as its item.
        if (mObjects == null || position < 0 || position >= mObjects.size()) {
            return null;
        }

        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    /**
     * Holder for one popup row. It keeps the listener passed in at creation and hands a tap on
     * the row to it, with the row's position and its last bound item.
     */
    private static class IViewHolder extends BaseViewHolder {

        private TiOnItemClickListener<Object> mOnItemClickListener;
        private Object mItem;

        public IViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // getAdapterPosition is read at tap time, so it reflects where the row is
                        // now, not where it was when bound.
                        mOnItemClickListener.onItemClick(v, getAdapterPosition(), mItem);
                    }
                }
            });
        }

        @Override
        public void update(Object data, int position, int extra, boolean flag) {
            mItem = data;
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            mOnItemClickListener = listener;
        }
    }
}
