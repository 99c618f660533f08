/*
 * Shows a horizontally scrolling row of BookItem cards under a header area that opens
 * LearningCustomizationActivity. onFinishInflate sets up the RecyclerView with a horizontal
 * LinearLayoutManager and the private adapter, and addItems passes data to that adapter. Tapping a
 * card passes its BookItem to AudioDetailsActivity.bookShow, and tapping the viewMain view starts
 * the customization screen.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.LearningCustomizationActivity;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

public class CourseCustomizationView extends LinearLayout {

    private RecyclerView mGridView;
    private MyAdapter mAdapter;
    private View mMainView;

    public CourseCustomizationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CourseCustomizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseCustomizationView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        mMainView = findViewById(R.id.viewMain);
        mGridView = findViewById(R.id.viewGrid);

        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(OrientationHelper.HORIZONTAL);
        mGridView.setLayoutManager(lm);
        // With nested scrolling off, the list takes no part in nested scrolling with an enclosing
        // scrolling parent.
        mGridView.setNestedScrollingEnabled(false);

        mAdapter = new MyAdapter(context);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                BookItem item = mAdapter.getItem(position);
                // A null item ends the click without opening anything.
                if (item == null) {
                    return;
                }
                AudioDetailsActivity.bookShow(context, item);
            }
        });

        mGridView.setAdapter(mAdapter);
        mMainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }

                Intent intent = new Intent(context, LearningCustomizationActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                // Context that is not an Activity, and this view's context may be such a Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public void addItems(List<BookItem> items) {
        // Calls made before onFinishInflate has created the adapter are ignored.
        if (mAdapter != null) {
            mAdapter.addItems(items);
        }
    }

    private static class MyAdapter extends BaseRecyclerAdapter<BookItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        public void addItems(List<BookItem> items) {
            if (items == null) {
                return;
            }
            // The list is replaced rather than appended to, and the adapter keeps the caller's
            // list object itself, so later changes to it show on the next rebind; a null list
            // keeps the current items.
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.view_course_customization_list_item, parent, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            BaseRecyclerViewHolder baseHolder = (BaseRecyclerViewHolder) holder;

            Resources resources = mContext.getResources();
            // Corner radius of dp_6 in pixels; CenterCrop runs before RoundedCorners, so the
            // corners are rounded on the already cropped image.
            int ccValue = resources.getDimensionPixelOffset(R.dimen.dp_6);
            RoundedCorners corners = new RoundedCorners(ccValue);

            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), corners);
            if (item != null) {
                ImageView imageView = (ImageView) baseHolder.getView(R.id.view_iv_made_head);
                Glide.with(mContext).load(item.bookCover).apply(options).into(imageView);
                baseHolder.setText(R.id.view_tv_made_name, item.bookName);
                baseHolder.setText(R.id.view_tv_made_description, item.authorDescription);
                // The play count, formatted by Utils.getFormatedCount, fills the grow_play_volume
                // string.
                baseHolder.setText(R.id.view_tv_made_age, mContext.getString(
                        R.string.grow_play_volume,
                        Utils.getFormatedCount(mContext, item.virtualPlayTimes)));
                // setGone switches the boutique tab's visibility on whether classTypes equals 2.
                baseHolder.setGone(R.id.view_tv_boutique_tab, item.classTypes == 2);
            }
        }
    }
}
