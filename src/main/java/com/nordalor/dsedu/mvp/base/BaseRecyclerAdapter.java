/*
 * Adapts a list of items of type T to a RecyclerView and can add one header row at adapter
 * position 0 and one footer row at the last position, as chosen by the mode passed to the
 * constructor. getItemCount, getItemViewType and getIndex all read that mode to translate between
 * adapter positions and list indices, so the list operations here take adapter positions and shift
 * them by one when a header is present. Subclasses create and bind normal rows, the header comes
 * from an OnLoadingHeaderCallBack, and the footer's text and spinner follow mState as set through
 * setState. Clicks reach the listeners through the holder stored as each row's tag.
 */
package com.nordalor.dsedu.mvp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nordalor.dsedu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView需要使用的BaseAdapter
 * <p>
 * 添加header和footer
 *
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Holds NEITHER, ONLY_HEADER, ONLY_FOOTER or BOTH_HEADER_FOOTER, fixed for the adapter's life,
     * and decides which extra rows exist; getItemCount, getItemViewType and getIndex treat any
     * other value like NEITHER.
     */
    private final int BEHAVIOR_MODE; //布局方向
    /**
     * Footer states read by onBindViewHolder: STATE_HIDE collapses the footer, the others each
     * pick a text, and only STATE_LOADING shows the spinner.
     */
    public final static int STATE_NO_MORE = 1;    //到底
    public final static int STATE_LOAD_MORE = 2;  //加载更多
    public final static int STATE_INVALID_NETWORK = 3; //无网络
    private final static int STATE_REFRESHING = 6;  //刷新中
    public final static int STATE_LOAD_ERROR = 7; //加载失败
    public final static int STATE_LOADING = 8;    //加载中
    public final static int STATE_LOAD = 9;       //加载更多
    public final static int STATE_HIDE = 5;       //隐藏

    /**
     * BOTH_HEADER_FOOTER is the bitwise OR of the other two flags, but the mode is always compared
     * with == and never masked.
     */
    public final static int NEITHER = 0; // normal
    public final static int ONLY_HEADER = 1; // only header
    public final static int ONLY_FOOTER = 2; // only footer
    public final static int BOTH_HEADER_FOOTER = ONLY_HEADER | ONLY_FOOTER; // 3

    //item类型
    private final static int VIEW_TYPE_HEADER = -1;//head
    private final static int VIEW_TYPE_FOOTER = -2;//foot
    protected static final int VIEW_TYPE_NORMAL = 0; // 普通item

    /**
     * Current footer state, one of the STATE_ constants; it starts as STATE_HIDE.
     */
    protected int mState;
    /**
     * getSelectedItem uses this directly as an index into mItems, and setSelectedPosition passes
     * it to updateItem.
     */
    protected int mSelectedPosition = 0;   //选中
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * getItems returns this same instance, so any change made to it from outside skips the notify
     * calls made here.
     */
    protected List<T> mItems = new ArrayList<>();
    protected View mHeaderView;       //头布局
    protected String mSystemTime;     //系统时间
    /**
     * 0 means no colour was set, and onBindViewHolder then leaves the footer text colour alone.
     */
    private int mFooterColor;         //足布局颜色

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;
    private OnLoadingHeaderCallBack onLoadingHeaderCallBack;

    /**
     * The footer starts hidden. The click and long-click wrappers are built before any holder
     * exists because onCreateViewHolder attaches them to every normal row.
     */
    public BaseRecyclerAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        BEHAVIOR_MODE = mode;
        mState = STATE_HIDE;
        initListener();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        //默认点击事件
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, id);
                }
            }
        };
        //默认长按事件
        onLongClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(int position, long id) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongClick(position, id);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 设置系统时间
     *
     * @param mSystemTime 时间
     */
    public void setSystemTime(String mSystemTime) {
        this.mSystemTime = mSystemTime;
    }

    /**
     * 设置footer颜色,调用时机应在设置footer状态之前
     *
     * @param footerColor 足布局色值
     */
    public void setFooterColor(int footerColor) {
        // The colour is applied on the footer's next bind, which comes from setState(state, true)
        // or a full refresh.
        mFooterColor = footerColor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER://添加头布局
                if (onLoadingHeaderCallBack == null) {
                    throw new IllegalArgumentException("you have to impl the interface when using this viewType");
                }
                return onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
            case VIEW_TYPE_FOOTER://添加足布局
                return new FooterViewHolder(mInflater.inflate(R.layout.view_expand_recycler_footer, parent, false));
            default://添加数据内容
                holder = onCreateDefaultViewHolder(parent, viewType);
                if (holder != null) {
                    holder.itemView.setTag(holder);
                    holder.itemView.setOnLongClickListener(onLongClickListener);
                    holder.itemView.setOnClickListener(onClickListener);
                    onBindClickListener(holder);
                }
                return holder;
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                if (onLoadingHeaderCallBack != null) {
                    onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
                }
                break;
            case VIEW_TYPE_FOOTER:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                // Visibility is reset first because a recycled footer may have been hidden by an
                // earlier STATE_HIDE bind.
                footerHolder.itemView.setVisibility(View.VISIBLE);
                if (mFooterColor != 0) {
                    footerHolder.tv_footer.setTextColor(mFooterColor);
                }
                // A state outside the listed cases leaves the text and spinner as the previous
                // bind left them.
                switch (mState) {
                    case STATE_HIDE:
                        footerHolder.itemView.setVisibility(View.GONE);
                        break;
                    case STATE_LOADING:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_loading));
                        footerHolder.pb_footer.setVisibility(View.VISIBLE);
                        break;
                    case STATE_REFRESHING:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_refreshing));
                        footerHolder.pb_footer.setVisibility(View.GONE);
                        break;
                    case STATE_LOAD_ERROR:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_load_error));
                        footerHolder.pb_footer.setVisibility(View.GONE);
                        break;
                    case STATE_INVALID_NETWORK:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_network_error));
                        footerHolder.pb_footer.setVisibility(View.GONE);
                        break;
                    case STATE_LOAD_MORE:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_load));
                        footerHolder.pb_footer.setVisibility(View.GONE);
                        break;
                    case STATE_LOAD:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_load));
                        footerHolder.pb_footer.setVisibility(View.GONE);
                        break;
                    case STATE_NO_MORE:
                        footerHolder.tv_footer.setText(mContext.getResources().getString(R.string.state_not_more));
                        footerHolder.pb_footer.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                onBindDefaultViewHolder(holder, getItems().get(getIndex(position)), position);
        }
    }

    /**
     * index receives the adapter position, not the list index.
     */
    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int index);

    /**
     * Runs once for each normal holder created, and gives holders that extend
     * BaseRecyclerViewHolder a reference to this adapter; subclasses may override it to attach
     * more listeners.
     */
    protected void onBindClickListener(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof BaseRecyclerViewHolder) {
            ((BaseRecyclerViewHolder) holder).setAdapter(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == VIEW_TYPE_HEADER || getItemViewType(position) == VIEW_TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (BEHAVIOR_MODE == ONLY_HEADER) {
                p.setFullSpan(holder.getLayoutPosition() == 0);
            } else if (BEHAVIOR_MODE == ONLY_FOOTER) {
                p.setFullSpan(holder.getLayoutPosition() == mItems.size());
            } else if (BEHAVIOR_MODE == BOTH_HEADER_FOOTER) {
                if (holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == mItems.size() + 1) {
                    p.setFullSpan(true);
                }
            }
        }
    }

    /**
     * 获取item类型
     *
     * @param position 位置
     * @return VIEW_TYPE_HEADER  VIEW_TYPE_FOOTER  VIEW_TYPE_NORMAL
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && (BEHAVIOR_MODE == ONLY_HEADER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER)) {
            return VIEW_TYPE_HEADER;
        } else if (position + 1 == this.getItemCount() && (BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER)) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * 获取选中的item
     *
     * @return
     */
    public T getSelectedItem() {
        // Returns null when the stored value lies outside mItems.
        return (mSelectedPosition >= 0 && mSelectedPosition < mItems.size()) ? mItems.get(mSelectedPosition) : null;
    }

    /**
     * 设置选中item
     *
     * @param position 位置
     */
    public void setSelectedPosition(int position) {
        if (position != mSelectedPosition) {
            updateItem(mSelectedPosition);
            mSelectedPosition = position;
            updateItem(position);
        }
        mSelectedPosition = position;
        updateItem(position);
    }

    /**
     * 获取index
     *
     * @param position
     * @return
     */
    protected int getIndex(int position) {
        if (BEHAVIOR_MODE == ONLY_HEADER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER) {
            position = position - 1;
        }
        return position;
    }

    /**
     * item数量，也需要加上header、footer
     *
     * @return
     */
    @Override
    public int getItemCount() {
        if (BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == ONLY_HEADER)
            return mItems.size() + 1;

        else if (BEHAVIOR_MODE == BOTH_HEADER_FOOTER)
            return mItems.size() + 2;

        return mItems.size();
    }

    /**
     * 获取列表数量
     *
     * @return
     */
    public int getCount() {
        return mItems.size();
    }

    /**
     * 获取头布局
     *
     * @return
     */
    public final View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 设置头布局
     *
     * @param headerView 头布局
     */
    public final void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    /**
     * 获取list数据
     *
     * @return
     */
    public final List<T> getItems() {
        return mItems;
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addAll(List<T> items) {
        if (items != null) {
            int start = mItems.size() - getIndex(0);
            mItems.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addDatas(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setDatas(List<T> items) {
        if (items != null) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加item
     *
     * @param item
     */
    public final void addItem(T item) {
        if (item != null) {
            mItems.add(item);
            notifyItemInserted(mItems.size() - 1 - getIndex(0));
        }
    }

    /**
     * 添加item
     *
     * @param position
     * @param item
     */
    public void addItem(int position, T item) {
        if (item != null) {
            mItems.add(getIndex(position), item);
            notifyItemInserted(position);
        }
    }

    /**
     * 替换item
     *
     * @param position
     * @param item
     */
    public void replaceItem(int position, T item) {
        // Like addItem(int, T), this maps the adapter position through getIndex for the list and
        // notifies the unshifted position; a null item changes nothing.
        if (item != null) {
            mItems.set(getIndex(position), item);
            notifyItemChanged(position);
        }
    }

    /**
     * 刷新item
     *
     * @param position
     */
    public void updateItem(int position) {
        // Takes an adapter position and skips it only when it is at or past getItemCount.
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
    }

    /**
     * 删除item
     *
     * @param item
     */
    public final void removeItem(T item) {
        // Removes the first element equal to item by equals and then redraws everything; nothing
        // happens when the item is absent.
        if (mItems.contains(item)) {
            mItems.indexOf(item);
            mItems.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除item
     *
     * @param position
     */
    public final void removeItem(int position) {
        // The adapter position is mapped through getIndex before removal, and the whole list is
        // redrawn afterwards.
        if (getItemCount() > position) {
            mItems.remove(getIndex(position));
            notifyDataSetChanged();
        }
    }

    /**
     * 移动item
     *
     * @param from
     * @param to
     */
    public void moveItem(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mItems, getIndex(i), getIndex(i + 1));
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mItems, getIndex(i), getIndex(i - 1));
            }
        }
        notifyItemMoved(from, to);
    }

    /**
     * 获取item
     *
     * @param position
     * @return
     */
    public final T getItem(int position) {
        // Returns null for positions that map outside mItems, such as the header or footer rows.
        int index = getIndex(position);
        return (index >= 0 && index < mItems.size()) ? mItems.get(getIndex(position)) : null;
    }

    /**
     * 重置数据
     *
     * @param items
     */
    public final void resetItem(List<T> items) {
        // clear also hides the footer before the new items are appended; a null list keeps the
        // current items.
        if (items != null) {
            clear();
            addAll(items);
        }
    }

    /**
     * 清空
     */
    public final void clear() {
        // The footer state is reset without its own refresh because notifyDataSetChanged rebinds
        // every row right after.
        mItems.clear();
        setState(STATE_HIDE, false);
        notifyDataSetChanged();
    }

    /**
     * 设置脚布局状态
     *
     * @param state  状态
     * @param isHide 是否立即刷新脚布局
     */
    public void setState(int state, boolean isHide) {
        // Stores the state. When isHide is true the last row, which is the footer in the footer
        // modes, rebinds at once; otherwise the change shows at the next bind.
        mState = state;
        if (isHide) {
            updateItem(getItemCount() - 1);
        }
    }

    /**
     * 获取当前状态
     *
     * @return mState
     */
    public int getState() {
        return mState;
    }

    /**
     * Item点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Item长按监听
     *
     * @param listener
     */
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * set HeaderView actions listener
     *
     * @param callback the HeaderView callback functions
     */
    protected void setOnLoadingHeaderCallBack(final OnLoadingHeaderCallBack callback) {
        // Must be set before a header row is created, or onCreateViewHolder throws.
        onLoadingHeaderCallBack = callback;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Item点击事件实现接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    /**
     * item点击实现
     */
    public static abstract class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            onClick(v, holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract void onClick(View v, int position, long id);
    }

    /**
     * view点击实现
     */
    public static abstract class OnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            onClick(v, holder.getAdapterPosition());
        }

        public abstract void onClick(View v, int position);
    }

    /**
     * 长按事件
     */
    public interface OnItemLongClickListener {
        void onLongClick(int position, long id);
    }

    /**
     * 长按事件实现
     */
    public static abstract class OnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            return onLongClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract boolean onLongClick(int position, long id);
    }

    /**
     * Adds nothing to RecyclerView.ViewHolder; it is a concrete holder type for wrapping a header
     * view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the spinner and text from view_expand_recycler_footer that onBindViewHolder sets for
     * each footer state.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pb_footer;
        TextView tv_footer;

        FooterViewHolder(View view) {
            super(view);
            pb_footer = view.findViewById(R.id.view_expand_pb_footer);
            tv_footer = view.findViewById(R.id.view_expand_tv_footer);
        }
    }

    /**
     * 不仅用于head的回调，还可以在外部对header的一些控件设置点击监听事件
     */
    public interface OnLoadingHeaderCallBack {

        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        /**
         * position is the adapter position of the header row, which is 0.
         */
        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }
}
