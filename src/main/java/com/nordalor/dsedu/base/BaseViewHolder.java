package com.nordalor.dsedu.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder bound by the adapter through update.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The context of the row view.
     */
    protected Context mContext;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * @param data     the row's item, of any type; holders ignore items they do not know
     * @param position the adapter position
     * @param extra    an adapter-specific value, 0 when unused
     * @param flag     an adapter-specific flag, false when unused
     */
    public void update(Object data, int position, int extra, boolean flag) {
    }
}
