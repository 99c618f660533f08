package com.nordalor.dsedu.module.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one list of rows, all inflated from the same layout. Subclasses give the layout,
 * wrap the inflated view in their holder and bind a row; a click on a row reports its position
 * and data.
 */
public abstract class SimpleRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> mItemClickListener;

    public abstract int getViewHolderLayoutResId();

    public abstract VH onCreateViewHolder(View view);

    public abstract void bindView(VH holder, T data);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getViewHolderLayoutResId(), parent, false);
        final VH holder = onCreateViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position, mData.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindView(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the row at position, or null outside the list.
     */
    public T getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * Replaces all rows; a null list empties the adapter.
     */
    public void updateData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }
}
