/*
 * Shows the same book rows as BookItemAdapter, plus a header row. The constructor passes 1 to the
 * base adapter and registers this class as its header callback. The header holder wraps
 * mHeaderView, and each other row is filled by BookItemViewHolder.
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

public class CategoryBookItemAdapter extends BaseRecyclerAdapter<BookItem>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    public CategoryBookItemAdapter(Context context) {
        super(context, 1);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, parent, false);
        return new BookItemViewHolder(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof BookItemViewHolder) {
            BookItemViewHolder itemHolder = (BookItemViewHolder) holder;
            itemHolder.update(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header is given full-width, wrap-content RecyclerView params so that it spans the
        // list. When mHeaderView is null this step is skipped and null goes to HeaderViewHolder as
        // is.
        if (mHeaderView != null) {
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
