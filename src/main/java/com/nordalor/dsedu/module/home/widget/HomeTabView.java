/*
 * Shows home-screen tab icons in a five-column grid backed by one adapter, which onFinishInflate
 * creates. Callers hand over the tabs and an optional click listener through setList, so setList
 * must run after inflation. Each cell shows the tab's name and an icon whose URL is chosen from
 * the item's display flag.
 */
package com.nordalor.dsedu.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TabIconItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.view.CategoryGridView;

import java.util.List;

public class HomeTabView extends CategoryGridView {
    public static final int TAB_TYPE_VIP = 49;
    public static final int TAB_TYPE_ACTIVITY = 50;
    public static final int TAB_TYPE_BOUTIQUE = 51;
    public static final int TAB_TYPE_CUSTOMIZE = 52;
    public static final int TAB_TYPE_INTEGRAL = 53;
    public static final int TAB_TYPE_INSTRUCTOR = 54;
    public static final int TAB_TYPE_PRACTICE = 55;
    public static final int TAB_TYPE_TIPS = 56;
    public static final int TAB_TYPE_DAY_CLASS = 57;

    private MyAdapter mAdapter;

    private RecycledViewPool mSharedPool = new RecycledViewPool();

    public HomeTabView(Context context) {
        super(context);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        mAdapter = new MyAdapter(context);
        // Five icons per row. Nested scrolling is off so the grid does not scroll apart from its
        // parent.
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    /**
     * A null listener keeps whatever listener was set before instead of clearing it. The list,
     * null included, goes to the adapter unchanged.
     */
    public void setList(List<TabIconItem> list, BaseRecyclerAdapter.OnItemClickListener listener) {
        if (listener != null) {
            mAdapter.setOnItemClickListener(listener);
        }
        mAdapter.setDatas(list == null ? null : list);
    }

    /**
     * The narrowed return type gives callers the concrete MyAdapter without a cast.
     */
    @Override
    public MyAdapter getAdapter() {
        return mAdapter;
    }

    public static class MyAdapter extends BaseRecyclerAdapter<TabIconItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            final View contentView = mInflater.inflate(R.layout.view_categories_griditem_interest, parent, false);
            return new BaseRecyclerViewHolder(contentView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder view, TabIconItem item, int position) {
            // A holder of another class or a null item returns early, so a recycled cell keeps the
            // text and icon it was bound with before.
            if (view == null || !(view instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) view;
            holder.setText(R.id.viewTitle, item.getName());
            ImageView viewIcon = (ImageView) holder.getView(R.id.viewIcon);
            // An ifDisplay value of 2 selects the activity image and any other value selects the
            // normal image; for example, ifDisplay 1 loads getImg().
            String url = item.getIfDisplay() == 2 ? item.getActivityImg() : item.getImg();
            ImageLoaderUtil.loadImage(Glide.with(mContext), viewIcon, url);
        }
    }

}
