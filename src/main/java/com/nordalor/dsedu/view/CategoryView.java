/*
 * A titled section card with a vertical list, filled by setList from a RecmmendBean. Type 7 shows
 * tip items, and any other type shows book items. A missing or empty list hides the whole card.
 * Tapping the header opens the tips archive for type 7 or a load-more screen carrying the type.
 * The inner adapter picks a holder layout from each item's class, and tip rows open their own
 * detail screen. onFinishInflate must run before setList, because setList uses the title view and
 * the adapter that it creates.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.LoadMoreActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.RecommendViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RecmmendBean;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.mvp.ui.PastTipsActivity;
import com.nordalor.dsedu.mvp.ui.TipsDetailsActivity;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目View
 */

public class CategoryView extends LinearLayout {
    private View mMainView;
    private TextView mTitleView;
    private RecyclerView mGridView;
    private MyAdapter mAdapter;
    /**
     * Last bean given to setList; while it is null, header taps do nothing.
     */
    private RecmmendBean mBean;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context context = getContext();
        mMainView = findViewById(R.id.viewMain);
        mTitleView = (TextView) findViewById(R.id.viewTitle);
        mGridView = (RecyclerView) findViewById(R.id.viewGrid);
        mGridView.setLayoutManager(new LinearLayoutManager(context));
        // The list does not take part in nested scrolling, so a parent scroller handles the
        // scrolling.
        mGridView.setNestedScrollingEnabled(false);
        mAdapter = new MyAdapter(context);
        mGridView.setAdapter(mAdapter);

        mMainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean == null) {
                    return;
                }
                if (mBean.getType() == 7) {
                    Intent intent = new Intent(context, PastTipsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoadMoreActivity.class);
                    // The section type travels as the "type" extra so the next screen knows which
                    // list to load.
                    intent.putExtra("type", mBean.getType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * A null bean keeps the previous content; otherwise the title is set before the list checks,
     * so it updates even if the card ends up hidden.
     */
    public void setList(RecmmendBean bean) {
        if (bean == null) {
            return;
        }
        this.mBean = bean;
        String title = mBean.getTitle();
        mTitleView.setText(title);
        if (mBean.getType() == 7) { // 特殊处理
            Entities.TipsBean tipsBean = mBean.getTipsBean();
            if (tipsBean == null) {
                setVisibility(View.GONE);
                return;
            }
            List<TipsItem> list1 = tipsBean.items;
            if (list1 == null || list1.size() <= 0) {
                setVisibility(View.GONE);
                return;
            }
            // Items are copied into a List<Object> so tips and books can share one adapter list.
            List<Object> list = new ArrayList<>();
            list.addAll(list1);
            mAdapter.setKindList(list);
            setVisibility(View.VISIBLE);
        } else {
            Entities.BookBean bookBean = mBean.getBean();
            if (bookBean == null) {
                setVisibility(View.GONE);
                return;
            }

            List<BookItem> items11 = bookBean.items;
            if (items11 == null || items11.size() <= 0) {
                setVisibility(View.GONE);
                return;
            }
            List<Object> list = new ArrayList<>();
            list.addAll(items11);

            mAdapter.setKindList(list);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds a mixed list of TipsItem and BookItem and binds each through a BaseViewHolder.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<Object> mKindList = null;

        /**
         * Keeps the given list itself, not a copy, and redraws every row.
         */
        public void setKindList(List<Object> kindList) {
            mKindList = kindList;
            notifyDataSetChanged();
        }

        public MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * 1 marks a TipsItem and 2 a BookItem; anything else, including null, falls back to the
         * default type, which onCreateViewHolder treats like a book row.
         */
        @Override
        public int getItemViewType(int position) {
            Object data = getItem(position);

            if (data instanceof TipsItem) {
                return 1;
            } else if (data instanceof BookItem) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            if (type == 1) {
                View inflate = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_past_tips_list_item, viewGroup, false);
                return new TipsViewHolder(inflate);
            } else {
                View inflate = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_recommend_list_item, viewGroup, false);
                return new RecommendViewHolder(inflate);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only BaseViewHolder rows are bound, always with flag 0 and isPlaying false.
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return (mKindList != null ? mKindList.size() : 0);
        }

        /**
         * Out-of-range or missing-list positions yield null instead of throwing.
         */
        private Object getItem(int position) {
            if (mKindList == null || position < 0 || position >= mKindList.size()) {
                return null;
            }
            return mKindList.get(position);
        }

        /**
         * The id is just the position, so ids shift whenever the list changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Row for a past tip: shows image, date, title and content, and opens the tip's detail
         * screen on tap.
         */
        private static class TipsViewHolder extends BaseViewHolder {
            private ImageView mView_iv_past_tips_head;
            private TextView mView_tv_past_tips_time;
            private TextView mView_tv_past_tips_title;
            private TextView mView_tv_past_tips_description;
            private TipsItem mTipsItem;

            public TipsViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before the first bind has no item to open and does nothing.
                        if (mTipsItem == null || mContext == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, TipsDetailsActivity.class);
                        intent.putExtra("tipsItem", mTipsItem);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                // Looks up the child views once per holder; this is the holder's own helper, not
                // the View callback.
                onFinishInflate(itemView);
            }

            private void onFinishInflate(View itemView) {
                mView_iv_past_tips_head = (ImageView) itemView.findViewById(R.id.view_iv_past_tips_head);
                mView_tv_past_tips_time = (TextView) itemView.findViewById(R.id.view_tv_past_tips_time);
                mView_tv_past_tips_title = (TextView) itemView.findViewById(R.id.view_tv_past_tips_title);
                mView_tv_past_tips_description = (TextView) itemView.findViewById(R.id.view_tv_past_tips_description);
            }

            @Override
            public void update(Object data, int position, int flag, boolean isPlaying) {
                if (!(data instanceof TipsItem)) {
                    return;
                }

                mTipsItem = (TipsItem) data;
                // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
                // image and stay visible.
                int radiusPx = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                RoundedCorners roundedCorners = new RoundedCorners(radiusPx);
                RequestOptions options = new RequestOptions();
                options.transforms(new CenterCrop(), roundedCorners);

                Glide.with(mContext)
                        .asBitmap()
                        .load(mTipsItem.getImg())
                        .apply(options)
                        .into(mView_iv_past_tips_head);

                mView_tv_past_tips_description.setText(mTipsItem.getContent());
                mView_tv_past_tips_title.setText(mTipsItem.getTitle());

                // createTime is shown as a yyyy-MM-dd date.
                mView_tv_past_tips_time.setText(DateUtils.convert2String(mTipsItem.getCreateTime(), "yyyy-MM-dd"));

            }

        }

    }
}
