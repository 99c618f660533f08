/*
 * RecyclerView adapter base that keeps its rows in a list that is never null. It offers append,
 * replace, bounds-checked lookup and single-row removal. Subclasses provide view holders and
 * binding, and can use the shared inflater and context.
 */
package com.nordalor.dsedu.module.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeAdapter<T> extends RecyclerView.Adapter {

    /**
     * Created empty in the constructor and changed only in place, so getItemCount never sees null.
     */
    protected List<T> mItems;

    protected LayoutInflater mInflater;

    protected Context mContext;

    public BaseSwipeAdapter(Context context){
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItems = new ArrayList<T>();
    }

    /**
     * 新增并追加列表数据
     *
     * @param datas
     */
    public void addDatas(List<T> datas) {
        // A null list is ignored; any other list is appended, and a full notifyDataSetChanged
        // follows.
        if (datas != null) {
            mItems.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置或更新列表数据
     *
     * @param datas
     */
    public void setDatas(List<T> datas) {
        // A null argument keeps the current rows; an empty list clears them.
        if (datas != null) {
            mItems.clear();
            mItems.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 根据索引位置获取列表数据指定项，如果列表数据为空或者索引位置数据不存在，返回null
     *
     * @param i
     * @return
     */
    public final T getItem(int i) {
        if (mItems != null && i >= 0 && i < mItems.size()) {
            return mItems.get(i);
        }
        return null;
    }

    /**
     * 移除列表数据中指定项
     *
     * @param i
     */
    public final void removeItem(int i) {
        // Removes the row when i is below the count, then notifyItemRemoved updates that single
        // row instead of refreshing the whole list.
        if (getItemCount() > i) {
            mItems.remove(i);
            notifyItemRemoved(i);
        }
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

}
