/*
 * Lists one of three content kinds under a title and a "more" control: tips, articles or weekly
 * book recommendations. The constructor inflates the binding into this layout and keeps it hidden
 * until updateData receives a non-empty list. updateData also stores the type, which onClick reads
 * to pick the screen for "more". Row layouts and item taps are chosen from each item's runtime
 * class, not from that type.
 */
package com.nordalor.dsedu.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.databinding.ViewMultipleTypesListItemBinding;
import com.nordalor.dsedu.module.home.ArticleBrowserActivity;
import com.nordalor.dsedu.module.home.ExcellentArticleListActivity;
import com.nordalor.dsedu.module.home.adapter.BookItemViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.PastTipsActivity;
import com.nordalor.dsedu.mvp.ui.TipsDetailsActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 三种 列表样式，有多种不同的封面类型
 * <br>
 * <br>一、 tips
 * <br>二、精彩文章
 * <br>三：本周推荐
 * <br>
 */
public class MultipleTypesView extends LinearLayout implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    private ViewMultipleTypesListItemBinding mMultipleTypesListItemBinding;
    private MultipleAdapter mMultipleAdapter;
    /**
     * Set by updateData, where 1 gives the tips title, 2 the article title and 3 the
     * recommendation title. onClick reads it.
     */
    private int mType;

    public MultipleTypesView(Context context) {
        this(context, null);
    }

    public MultipleTypesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs once for every instance.
     */
    public MultipleTypesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated views become children of this LinearLayout.
        mMultipleTypesListItemBinding = ViewMultipleTypesListItemBinding.inflate(layoutInflater,this, true);

        mMultipleTypesListItemBinding.viewMultipleMore.setOnClickListener(this);
        mMultipleTypesListItemBinding.viewMultipleList.setLayoutManager(new LinearLayoutManager(context));
        mMultipleAdapter = new MultipleAdapter(context);
        mMultipleAdapter.setOnItemClickListener(this);
        mMultipleTypesListItemBinding.viewMultipleList.setAdapter(mMultipleAdapter);
        // The whole section stays hidden until updateData brings at least one item.
        mMultipleTypesListItemBinding.getRoot().setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (v.getId() == R.id.view_multiple_more) {
            if (mType == 1) {
                Intent intent = new Intent(context, PastTipsActivity.class);
                // NEW_TASK lets the start succeed when getContext() is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (mType == 2) {
                ExcellentArticleListActivity.show(context);
            }
        }
    }

    /**
     * Visibility is only switched on here, so a null or empty list leaves it as it was. A type
     * outside 1 to 3 keeps the earlier title. Only type 3 changes the "more" text, so that text
     * persists if the type later changes. For example, updateData(2, list of 4 articles) shows the
     * section with the article title and four article rows.
     */
    public void updateData(int type, List<Object> list) {
        if (list != null && list.size() > 0) {
            mMultipleTypesListItemBinding.getRoot().setVisibility(VISIBLE);
        }
        this.mType = type;
        switch (type) {
            case 1:
                mMultipleTypesListItemBinding.viewMultipleTitle.setText(R.string.multiple_tips_title);
                break;
            case 2:
                mMultipleTypesListItemBinding.viewMultipleTitle.setText(R.string.multiple_good_text_title);
                break;
            case 3:
                mMultipleTypesListItemBinding.viewMultipleTitle.setText(R.string.multiple_week_recommend_title);
                mMultipleTypesListItemBinding.viewMultipleMore.setText(R.string.multiple_week_recommend_time);
                break;
        }
        if (mMultipleAdapter != null) {
            mMultipleAdapter.setDatas(list);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Items of any other class fall through every branch and the tap is ignored.
        Object item = mMultipleAdapter.getItem(position);
        if (item instanceof BookItem) {
            // 本周推荐
            BookItem bookItem = (BookItem) item;
            AudioDetailsActivity.bookShow(context, bookItem);
        } else if (item instanceof TipsItem) {
            // tips 每日一读
            TipsItem tipsItem = (TipsItem) item;
            Intent intent = new Intent(context, TipsDetailsActivity.class);
            intent.putExtra("tipsItem", tipsItem);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (item instanceof ArticleItem) {
            // 精彩文章
            ArticleItem articleItem = (ArticleItem) item;
            // An article without a URL is not opened, even though only its id is passed on.
            if (articleItem == null || TextUtils.isEmpty(articleItem.getUrl())) {
                return;
            }
            ArticleBrowserActivity.show(context, articleItem.getId());
        }
    }

    /**
     * A raw adapter that holds mixed Object items: TipsItem, ArticleItem and BookItem.
     */
    private static class MultipleAdapter extends BaseRecyclerAdapter {

        public MultipleAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Tips map to 1 and articles to 2. Everything else gets the base adapter's type, which
         * onCreateDefaultViewHolder treats as a book row.
         */
        @Override
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof TipsItem) {
                return 1;
            } else if (obj instanceof ArticleItem) {
                // 精品文章
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View contentView = null;
            // Tips reuse the article row layout. The distinct holder class is what later tells the
            // two apart during binding.
            if (viewType == 1) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.view_excllent_article_list_item, parent, false);
                return new TipsViewHolder2(contentView);
            } else if (viewType == 2) {
                // 精品文章
                contentView = mInflater.inflate(R.layout.view_excllent_article_list_item, parent, false);
                return new GoodTextViewHolder(contentView);
            } else {
                // 本周推荐
                contentView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item3, parent, false);
                return new BookItemViewHolder(contentView);
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder view, Object o, int position) {
            if (view == null) {
                return;
            }
            if (o == null) {
                return;
            }
            // Binding dispatches on the holder class. The direct casts of o depend on
            // getItemViewType having paired each item class with its holder.
            if (view instanceof TipsViewHolder2) {
                // tips 每日一读
                TipsItem tipsItem = (TipsItem) o;
                BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) view;
                holder.setText(R.id.view_tv_article_title, tipsItem.getTitle());
                holder.setText(R.id.view_tv_article_description, tipsItem.getContent());
                ImageView cover = (ImageView) holder.getView(R.id.view_iv_article_cover);
                // The cover's corners are rounded with the dp_6 dimension converted to pixels.
                ImageLoaderUtil.loadRoundedImage(
                        Glide.with(mContext),
                        cover,
                        tipsItem.getImg(),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6));
            } else if (view instanceof GoodTextViewHolder) {
                // 精品文章
                ArticleItem articleItem = (ArticleItem) o;
                BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) view;
                // Articles show their summary in the description slot where tips show their
                // content.
                holder.setText(R.id.view_tv_article_title, articleItem.getTitle());
                holder.setText(R.id.view_tv_article_description, articleItem.getSummary());
                ImageView cover = (ImageView) holder.getView(R.id.view_iv_article_cover);
                ImageLoaderUtil.loadRoundedImage(
                        Glide.with(mContext),
                        cover,
                        articleItem.getCover(),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6));
            } else if (view instanceof BookItemViewHolder) {
                // 本周推荐
                if (o instanceof BookItem) {
                    BookItem book = (BookItem) o;
                    ((BookItemViewHolder) view).update(book);
                }
            }
        }

        /**
         * These empty subclasses only give tips and article rows distinct holder types for the
         * instanceof checks in onBindDefaultViewHolder.
         */
        private static class TipsViewHolder2 extends BaseRecyclerViewHolder {

            public TipsViewHolder2(View itemView) {
                super(itemView);
            }
        }

        private static class GoodTextViewHolder extends BaseRecyclerViewHolder {

            public GoodTextViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
