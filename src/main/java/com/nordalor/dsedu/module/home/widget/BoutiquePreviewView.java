/*
 * Shows a home-screen section of at most three course covers in a three-column grid, plus a main
 * area that opens the full course list. onFinishInflate builds the grid, its spacing, the adapter
 * and both click handlers once. setDatas only has an effect after that; before it, the list is
 * dropped. Tapping a cover looks up its BookItem by adapter position and opens its audio details.
 */
package com.nordalor.dsedu.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.module.home.FineClassListActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 精品课程 ，预览视图
 */
public class BoutiquePreviewView extends LinearLayout {
    private View mMainView;
    private RecyclerView mGridView;
    private MyAdapter mAdapter;

    public BoutiquePreviewView(Context context) {
        super(context);
    }

    public BoutiquePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoutiquePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context context = getContext();
        mMainView = findViewById(R.id.viewMain);
        mGridView = (RecyclerView) findViewById(R.id.viewGrid);
        // Three columns line up with the three-item cap in setDatas, so the preview fills a single
        // row.
        mGridView.setLayoutManager(new GridLayoutManager(context, 3));
        // Turning off nested scrolling leaves scrolling to the enclosing container rather than
        // this grid.
        mGridView.setNestedScrollingEnabled(false);
        // The dp_8 dimension is resolved to whole pixels and used as the gap between grid cells.
        final int itemMargin = context.getResources().getDimensionPixelOffset(
                R.dimen.dp_8);
        SpaceGridItemDecoration spaceItemDecoration = new SpaceGridItemDecoration(
                itemMargin);
        mGridView.addItemDecoration(spaceItemDecoration);
        mAdapter = new MyAdapter(context);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                BookItem item = mAdapter.getItem(position);
                // A position with no item behind it is ignored instead of opening a details
                // screen.
                if (item == null) {
                    return;
                }
                AudioDetailsActivity.bookShow(context, item);
            }
        });
        mGridView.setAdapter(mAdapter);
        // The main view is the entry point to the complete list, separate from taps on single
        // covers.
        mMainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FineClassListActivity.show(context);
            }
        });
    }

    /**
     * Keeps only the first three books, e.g. a list of 5 shows items 0 to 2, while null or shorter
     * lists pass through unchanged. If called before onFinishInflate has created the adapter, the
     * list is ignored.
     */
    public void setDatas(List<BookItem> list) {
        if (mAdapter != null) {
            if (list != null && list.size() > 3) {
                list = list.subList(0, 3);
            }
            mAdapter.setDatas(list);
        }
    }

    /**
     * Binds each BookItem to view_boutaique_preview_list_item, with a cover, a name, a position
     * badge and a boutique tab.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<BookItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View contentView = mInflater.inflate(R.layout.view_boutaique_preview_list_item, parent, false);
            return new BaseRecyclerViewHolder(contentView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder view, BookItem item, int position) {
            if (!(view instanceof BaseRecyclerViewHolder)) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) view;
            // Fresh options on each bind show the placeholder while the cover loads and
            // center-crop the result.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_placeholder);
            requestOptions.centerCrop();
            if (item != null) {
                ImageView viewCover = (ImageView) holder.getView(R.id.view_iv_made_head);
                Glide.with(mContext).load(item.bookCover).apply(requestOptions).into(viewCover);
                holder.setText(R.id.view_tv_made_name, item.bookName);
                ImageView viewIcon = (ImageView) holder.getView(R.id.view_iv_preview_icon);
                // The badge follows the position: 0, 1 and 2 get images a, b and c. Any later
                // position falls back to a, which the three-item cap in setDatas keeps from being
                // reached through it.
                if (position == 0) {
                    viewIcon.setBackgroundResource(R.drawable.home_pic_a);
                } else if (position == 1) {
                    viewIcon.setBackgroundResource(R.drawable.home_pic_b);
                } else if (position == 2) {
                    viewIcon.setBackgroundResource(R.drawable.home_pic_c);
                } else {
                    viewIcon.setBackgroundResource(R.drawable.home_pic_a);
                }
                // Only a classTypes value of exactly 2 counts as boutique, and that flag is what
                // setGone receives for the tab view.
                boolean isBoutique = item.classTypes == 2;
                holder.setGone(R.id.view_tv_boutique_tab, isBoutique);
            }
        }
    }


}
