/*
 * Shows a plain list of books. Each row is inflated from the recommend list item layout and filled
 * by BookItemViewHolder.update.
 */
package com.nordalor.dsedu.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

public class BookItemAdapter extends BaseRecyclerAdapter<BookItem> {

    public BookItemAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item,
                parent, false);
        return new BookItemViewHolder(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
        if (holder == null) {
            return;
        }
        // Any holder that is not a BookItemViewHolder is left untouched.
        if (holder instanceof BookItemViewHolder) {
            BookItemViewHolder itemHolder = (BookItemViewHolder) holder;
            itemHolder.update(item);
        }
    }
}
