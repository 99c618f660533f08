/*
 * Flattens a list of groups into RecyclerView rows: each group takes one row, an expanded group
 * with a non-null child list adds one row per child, and in the footer modes a single row after
 * all groups shows the load state. getItemCount counts these rows and, as it goes, stores in
 * mIndexMap one entry per position holding the group index, the child index (-1 for a group row)
 * and the group's child count, which the subclass hooks can read after a count pass.
 * getItemViewType walks the same layout. onCreateViewHolder and onBindViewHolder handle the footer
 * here and pass group and child rows to the subclass.
 */
package com.nordalor.dsedu.expand;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.pinnedheader.PinnedHeaderAdapter;

import java.util.List;

public abstract class RecyclerExpandBaseAdapter<G, C> extends PinnedHeaderAdapter {

    public static final int NEITHER = 0;
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    protected static final int VIEW_TYPE_ITEM_TIME = 0;//父菜单
    protected static final int VIEW_TYPE_ITEM_CONTENT = 1;//子菜单
    private static final int VIEW_TYPE_FOOTER = 3;//底部

    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_INVALID_NETWORK = 3;
    public static final int STATE_HIDE = 5;
    private static final int STATE_REFRESHING = 6;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;
    public static final int STATE_LOAD = 9;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<ExpandGroupItemEntity<G, C>> mDataList;
    protected SparseArray<ExpandGroupIndexEntity> mIndexMap = new SparseArray<>();
    /**
     * Only ONLY_FOOTER and BOTH_HEADER_FOOTER change the layout here, by adding the footer row;
     * NEITHER and ONLY_HEADER add no row.
     */
    private final int BEHAVIOR_MODE;
    /**
     * Holds one of the STATE_ constants and is read only when the footer row is bound, so a change
     * shows only after a notify.
     */
    protected int mState;

    public RecyclerExpandBaseAdapter(Context context, int mode) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        BEHAVIOR_MODE = mode;
        mState = STATE_HIDE;
    }

    public void setData(List<ExpandGroupItemEntity<G, C>> list) {
        this.mDataList = list;
        // Drops the position entries built for the old list; the next getItemCount call fills them
        // again.
        mIndexMap.clear();
        notifyDataSetChanged();
    }

    public List<ExpandGroupItemEntity<G, C>> getData() {
        return this.mDataList;
    }

    // 用于ItemDecoration判断悬停header的view类型
    @Override
    public boolean isPinnedPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_ITEM_TIME;//group的type为0，child的type为1
    }

    /**
     * Replays the getItemCount layout group by group, with index one past the last row so far.
     * Example with group A expanded with 2 children, B collapsed with 3, and a footer: position 0
     * is A, 1 and 2 are its children, 3 is B, and 4 matches no group, so with getItemCount
     * returning 5 it is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (ExpandGroupItemEntity<G, C> o : mDataList) {
            //1，首先判断是否为group
            index++;//group也占个位，所以先加一
            if (position == index - 1)
                return VIEW_TYPE_ITEM_TIME;
            if (null != o.getChildList() && o.isExpand())
                index += o.getChildList().size();//判断子是否展开
            if (position < index)
                return VIEW_TYPE_ITEM_CONTENT;
        }
        // Reached only for positions past every group and child row; in modes without a footer the
        // type comes from the parent class.
        if (position + 1 == getItemCount()) {
            //2，判断是否为Footer
            if (BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER)
                return VIEW_TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int position = 0;
        // An empty or null list gives 0, so no footer row appears until there is at least one
        // group.
        if (null != mDataList && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                ExpandGroupItemEntity<G, C> gItem = mDataList.get(i);
                int startPosition = position;
                position++;//加上自己（group）占的位置
                //赋值count表用于buildHolder时判断需要创建哪种类型holder
                mIndexMap.put(position - 1, new ExpandGroupIndexEntity(i, -1, gItem.getChildList() == null ? 0 : gItem.getChildList().size()));
                //得到这个节点（group）所有子项的结束位置
                int endPosition = (null != gItem.getChildList() && gItem.isExpand()) ? position + gItem.getChildList().size() : position;
                // Child rows run from startPosition + 1 to endPosition - 1, giving child indexes 0
                // to size - 1; for a collapsed group endPosition equals position and the loop
                // writes nothing.
                for (int j = startPosition + 1; j < endPosition; j++) {
                    mIndexMap.put(j, new ExpandGroupIndexEntity(i, j - startPosition - 1, gItem.getChildList() == null ? 0 : gItem.getChildList().size()));
                }
                position = endPosition;
            }
            if (BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER)
                position++;//额外多占一个位置
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(mInflater.inflate(R.layout.view_expand_recycler_footer, parent, false));
            default:
                return onCreateDefaultViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            FooterViewHolder fHolder = (FooterViewHolder) holder;
            // Reset to visible first because a recycled footer may have been hidden by STATE_HIDE;
            // a state with no case keeps whatever text the holder last showed.
            fHolder.itemView.setVisibility(View.VISIBLE);
            switch (mState) {
                case STATE_LOAD_MORE:// 显示正在加载更多
                case STATE_LOAD: // 显示正在加载更多
                    fHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_load));
                    fHolder.pb_footer.setVisibility(View.GONE);
                    break;
                case STATE_NO_MORE:// 表示没有更多数据了
                    fHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_not_more));
                    fHolder.pb_footer.setVisibility(View.GONE);
                    break;
                case STATE_LOADING:// 表示正在加载中
                    fHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_loading));
                    // Only STATE_LOADING shows the progress bar; every other visible state hides
                    // it.
                    fHolder.pb_footer.setVisibility(View.VISIBLE);
                    break;
                case STATE_INVALID_NETWORK:// 表示网络异常
                    fHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_network_error));
                    fHolder.pb_footer.setVisibility(View.GONE);
                    break;
                case STATE_REFRESHING:// 表示下拉刷新
                    fHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_refreshing));
                    fHolder.pb_footer.setVisibility(View.GONE);
                    break;
                case STATE_LOAD_ERROR:// 表示加载失败，请重试
                    fHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_load_error));
                    fHolder.pb_footer.setVisibility(View.GONE);
                    break;
                case STATE_HIDE:
                    fHolder.itemView.setVisibility(View.GONE);
                    break;
            }
        } else {
            onBindDefaultViewHolder(holder, position);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * getItemCount also rebuilds mIndexMap, so this check refreshes the position entries before
     * the changed row is rebound; positions at or past the count are ignored.
     */
    public void updateItem(int position) {
        if (getItemCount() > position)
            notifyItemChanged(position);
    }

    /**
     * Only hides the footer; the group list and mIndexMap are kept, and one full refresh follows.
     */
    public final void clear() {
        setState(STATE_HIDE, false);
        notifyDataSetChanged();
    }

    /**
     * Passing false lets a caller change the state and refresh later, as clear does.
     */
    public void setState(int state, boolean isNotify) {
        this.mState = state;
        if (isNotify)
            notifyDataSetChanged();
    }

    public int getState() {
        return mState;
    }

    /**
     * Holds the footer's progress bar and text, looked up once by id and set in onBindViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pb_footer;
        TextView tv_footer;

        FooterViewHolder(View itemView) {
            super(itemView);
            pb_footer = (ProgressBar) itemView
                    .findViewById(R.id.view_expand_pb_footer);
            tv_footer = (TextView) itemView
                    .findViewById(R.id.view_expand_tv_footer);
        }
    }

}
