/*
 * A generic RecyclerView adapter base that inflates one layout for every row and leaves per-row
 * binding to subclasses through initView. With the default practice history layout it also marks
 * the first row as the head and the last row as the foot of the TimeAxisView line before calling
 * initView. The list reference is stored, not copied; refresh swaps it and deleteList removes from
 * it, and both redraw every row.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.TimeAxisView;

import java.util.List;

public abstract class TimeAxisAdapter<T> extends RecyclerView.Adapter {

    protected List<T> mDataSource;

    private Context mContext;

    /**
     * Defaults to the practice history layout, and only that layout gets the head and foot
     * handling in onBindViewHolder.
     */
    private int resID = R.layout.practice_history_list_item;

    public TimeAxisAdapter(List<T> dataSource, Context context) {
        this.mDataSource = dataSource;
        this.mContext = context;
    }


    public TimeAxisAdapter(List<T> mDataSource, Context mContext, int resID) {
        this.mDataSource = mDataSource;
        this.mContext = mContext;
        this.resID = resID;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the root layout params declared in the row XML are not
        // applied.
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(resID, null), mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;

        //如果是默认的layer
        if (resID == R.layout.practice_history_list_item) {
            TimeAxisView tavLine = (TimeAxisView) commonViewHolder.getView(R.id.tav_line);
            //head
            if (position == 0) {
                tavLine.isHeadView(true);
                tavLine.setPointRadius(80);
            } else {
                tavLine.isHeadView(false);
            }
            //foot
            if (position == mDataSource.size() - 1) {
                tavLine.isFootView(true);
            } else {
                tavLine.isFootView(false);
            }
        }

        initView(commonViewHolder, position);
    }

    protected abstract void initView(final CommonViewHolder holder, final int position);


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    /**
     * 刷新界面
     *
     * @param dataSource 数据源
     */
    public void refresh(List<T> dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
    }

    public void deleteList(int index) {
        // The full notify redraws every row, so head and foot flags are recomputed for the new
        // last item.
        mDataSource.remove(index);
        notifyDataSetChanged();
    }
}
