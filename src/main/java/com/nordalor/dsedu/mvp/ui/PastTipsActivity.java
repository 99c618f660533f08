/*
 * Shows a paged list of tips from PastTipsPresenter with a fixed header row, and opens
 * TipsDetailsActivity when a tip is tapped. initialization wires the adapter, creates and attaches
 * the presenter, and asks it for the first page. The presenter answers through onRefreshSuccess or
 * onLoadMoreSuccess: the first replaces the adapter's items and the second appends to them. Each
 * then compares the bean's totalPage with the presenter's current page to decide whether more
 * pages remain. The adapter loads each row's image by calling back into this activity's
 * displayImage, and relies on initHeader having filled mHeadView before initialization hands it
 * over.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.PastTipsContact;
import com.nordalor.dsedu.mvp.presenter.PastTipsPresenter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.List;

/**
 * 往期育儿小贴士
 * ClassName：PastTipsActivity
 */
public class PastTipsActivity extends BaseRecyclerViewActivity<TipsItem, PastTipsPresenter>
        implements PastTipsContact.View, ImageLoaderListener {

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets the call start the screen from a
     * context that is not an Activity, where Android requires that flag.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PastTipsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Inflated in initHeader and passed to the adapter as its header view in initialization; it
     * stays null if initHeader has not run yet.
     */
    private View mHeadView;

    @Override
    protected void showEmptyContent() {
        // Used when a refresh returns no bean or a total of zero items.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio
                , getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<TipsItem> getRecyclerAdapter() {
        // This activity serves as both the context and the image loader, so every row image goes
        // through displayImage.
        return new MyAdapter(this, this);
    }

    @Override
    protected void onRefreshing() {
        // The presenter is only created in initialization, so a refresh or load-more gesture
        // before that is ignored.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // Inflated with no parent, so it gets no layout params here; onCreateHeaderHolder sets
        // full-width params later.
        mHeadView = View.inflate(this, R.layout.view_past_tips_head_item, null);
    }

    @Override
    protected void initialization() {
        if (mAdapter != null) {
            mAdapter.setHeaderView(mHeadView);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long id) {
                    // A position with no item returns null and the click is ignored.
                    TipsItem tip = mAdapter.getItem(position);
                    if (tip != null) {
                        TipsDetailsActivity.show(PastTipsActivity.this, tip);
                    }
                }
            });
        }

        mActionBarView.initialize(ActionBarView.TYPE_TITLE
                , ActionBarView.FLAG_BACK
                , 0
                , getString(R.string.parenting_tips_title)
                , R.color.navigate_tabitem_text);

        // attachView runs before initData so the presenter has a view to call back when the first
        // page arrives.
        mPresenter = new PastTipsPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void displayImage(ImageView view, String url) {
        // The radius is the dp_6 dimension in pixels. CenterCrop runs before RoundedCorners, so
        // the corners are cut on the cropped bitmap that fills the ImageView.
        int radius = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(radius);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new CenterCrop(), roundedCorners);

        getImageLoader()
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

    @Override
    public void showLoading() {
        // The empty view is reused as a loading placeholder, with its own tag and no message.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isError) {
        // The placeholder is hidden whether or not the load failed; a refresh error is reported
        // separately by onRefreshFailed.
        showEmptyView(false);
    }


    @Override
    public void onRefreshSuccess(Entities.TipsBean bean) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // A non-empty first page replaces any old items (false means replace). If totalPage is at
        // most the current page, for example 1 of 1, the list is marked complete so load-more
        // stops.
        if (bean != null && bean.total > 0) {
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).addItems(bean.items, false);
            }
            if (mPresenter != null && bean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.TipsBean bean) {
        if (mAdapter == null) {
            return;
        }
        // Loaded items are appended. If more pages remain, for example totalPage 3 at page 2,
        // load-more is re-armed; at page 3 the list is marked complete. A null bean ends load-more
        // as a failure.
        if (bean != null) {
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).addItems(bean.items, true);
            }

            if (mPresenter != null) {
                if (bean.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        } else {
            onLoadMoreFinish(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // Ends the refresh indicator first, then shows the error message through the base class.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    /**
     * Row adapter that reads its image loader from the constructor, not from an enclosing
     * instance, and serves as its own header callback so the header gets a holder.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<TipsItem>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{

        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener loaderListener) {
            super(context, 1);
            mLoaderListener = loaderListener;
            setOnLoadingHeaderCallBack(this);
        }

        /**
         * A null list leaves the items unchanged. true appends for load-more; false clears and
         * refills for a refresh. notifyDataSetChanged then rebinds every visible row.
         */
        public void addItems(List<TipsItem> values, boolean pullUpToRefresh) {
            if (values == null) {
                return;
            }

            if (pullUpToRefresh) {
                mItems.addAll(values);
            } else {
                mItems.clear();
                mItems.addAll(values);
            }

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // 设置headView强制撑满全屏
            if (mHeaderView != null) {
                // Full width with wrap height, because the header was inflated without a parent
                // and so has no layout params of its own.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent gives the row RecyclerView layout params; attach is
            // false because RecyclerView adds the view itself.
            View rootView = mInflater.inflate(R.layout.view_past_tips_list_item, parent, false);
            return new BaseRecyclerViewHolder(rootView);
        }

        @Override
        protected void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, final TipsItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;

                ImageView imageView = (ImageView) viewHolder.getView(R.id.view_iv_past_tips_head);
                if (mLoaderListener != null) {
                    mLoaderListener.displayImage(imageView, item.getImg());
                }

                viewHolder.setText(R.id.view_tv_past_tips_description, item.getContent());
                viewHolder.setText(R.id.view_tv_past_tips_title, item.getTitle());

                // createTime is shown as year-month-day with dashes.
                String publishTime = DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd");
                viewHolder.setText(R.id.view_tv_past_tips_time, publishTime);
            }
        }

        /**
         * The header layout is static, so there is nothing to bind.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }

    /**
     * These contract callbacks do nothing on this screen; only refresh failures produce a visible
     * error.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }
}
