/*
 * Lists the tips one user has shared, loading them in pages through TipsHistoryPresenter with
 * pull-to-refresh and load-more. initialization reads the user id from the intent, wires row taps
 * to TipsDetailsActivity and sets the title. It then creates the presenter, attaches this view,
 * gives it the id and starts the first load. The presenter reports back through onRefreshSuccess
 * and onLoadMoreSuccess, which compare the bean's totalPage with the presenter's current page to
 * decide whether paging may continue. The row adapter hands image loading back to the activity
 * through ImageLoaderListener, so every row image is center-cropped with rounded corners.
 */
package com.nordalor.dsedu.mvp.info;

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
import com.nordalor.dsedu.mvp.contract.TipsHistoryContact;
import com.nordalor.dsedu.mvp.info.presenter.TipsHistoryPresenter;
import com.nordalor.dsedu.mvp.ui.TipsDetailsActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * Tips分享的历史
 */
public class TipsShareHistoryActivity extends BaseRecyclerViewActivity<TipsItem, TipsHistoryPresenter>
        implements TipsHistoryContact.View, ImageLoaderListener {

    /**
     * A null context does nothing. The new-task flag allows launching from a non-Activity context.
     */
    public static void show(Context mContext, long id) {
        if (mContext == null) return;
        Intent intent = new Intent(mContext, TipsShareHistoryActivity.class);
        intent.putExtra("key_user_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<TipsItem> getRecyclerAdapter() {
        // The activity is passed twice: once as the Context, and once as the ImageLoaderListener
        // whose displayImage draws each row's picture.
        return new MyAdapter(this, this);
    }

    @Override
    protected void onRefreshing() {
        if (mPresenter != null)
            mPresenter.refreshData();
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) mPresenter.loadMore();
    }

    @Override
    protected void initialization() {
        Intent intent = getIntent();
        // With no intent the screen closes before any presenter is created, so nothing is
        // requested.
        if (intent == null) {
            finish();
            return;
        }

        // Falls back to -1 when the extra is missing; the presenter receives that value unchanged.
        long mLongExtra = intent.getLongExtra("key_user_id", -1);
        if (mAdapter != null)
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i, long l) {
                    // Looks up the row by its clicked position; a null item opens nothing.
                    TipsItem item = mAdapter.getItem(i);
                    if (item != null) {
                        TipsDetailsActivity.show(TipsShareHistoryActivity.this, item);
                    }
                }
            });
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.tips_for_sharing_history), R.color.navigate_tabitem_text);

        // The view is attached and the id set before initData, so the first request already
        // carries the user id.
        mPresenter = new TipsHistoryPresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(mLongExtra);
        mPresenter.initData();
    }


    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isRefreshing) {
        showEmptyView(false);
    }

    @Override
    public void onRefreshSuccess(Entities.TipsBean tipsBean) {
        if (mAdapter == null) return;

        // The refresh indicator is stopped before the data is checked, so it also ends on an empty
        // result.
        onRefreshFinish(true);

        showEmptyView(false);

        // A null bean or a total of 0 falls through to the empty message, and the old rows stay in
        // the adapter.
        if (tipsBean != null && tipsBean.total > 0) {
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).setDatas(tipsBean.items);
            }

            // For example, totalPage 1 with the presenter on page 1 ends paging at once through
            // onComplete(true).
            if (mPresenter != null && tipsBean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
            return;

        }
        showEmptyContent();
    }

    @Override
    public void onLoadMoreSuccess(Entities.TipsBean tipsBean) {
        // A null bean on load-more ends the load-more as failed.
        if (mAdapter == null) return;
        if (tipsBean == null) {
            onLoadMoreFinish(false);
            return;
        }
        // Load-more appends to the existing rows instead of replacing them.
        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).addAll(tipsBean.items);
        }

        if (mPresenter != null) {
            // For example, with totalPage 3, page 2 keeps load-more available, while page 3 ends
            // paging through onComplete(false).
            if (tipsBean.totalPage > mPresenter.getPage()) {
                // 加载更多完成
                onLoadMoreFinish(true);
            } else {
                // 完成
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        onRefreshFinish(false);
        // The indicator is stopped first, and then the error goes to the base class's handler.
        handlingErrorMessages(e);
    }

    /**
     * These four contract callbacks are intentionally left empty on this screen.
     */
    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void showMsg(String s) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void displayImage(ImageView view, String imageUrl) {
        //设置图片圆角角度
        int roundPx = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        // The dp_6 dimension, converted to whole pixels, is the corner radius.
        RoundedCorners roundedCorners = new RoundedCorners(roundPx);

        RequestOptions options = new RequestOptions();
        // Glide applies the transforms in order, so the picture is cropped to the view first and
        // its corners are rounded afterwards.
        options.transforms(new CenterCrop(), roundedCorners);
        getImageLoader().asBitmap().load(imageUrl).apply(options).into(view);
    }

    /**
     * Binds TipsItem rows. It draws no images itself and only forwards each image URL to the
     * listener.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<TipsItem> {

        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener listener) {
            // Passes 0 as the layout argument; rows are inflated in onCreateDefaultViewHolder
            // instead.
            super(context, 0);
            mLoaderListener = listener;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int i) {
            View itemView = mInflater.inflate(R.layout.view_past_tips_list_item, viewGroup, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, TipsItem item, int i) {
            // Foreign holder types and null items are skipped, so the row keeps whatever it last
            // showed.
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) return;
            if (item == null) {
                return;
            }

            BaseRecyclerViewHolder mHolder = (BaseRecyclerViewHolder) viewHolder;
            ImageView imageView = mHolder.getView(R.id.view_iv_past_tips_head);
            // With no listener the image view is left as it was, possibly showing a recycled
            // picture.
            if (mLoaderListener != null)
                mLoaderListener.displayImage(imageView, item.getImg());

            mHolder.setText(R.id.view_tv_past_tips_description, item.getContent());
            mHolder.setText(R.id.view_tv_past_tips_title, item.getTitle());

            // Shows only the date of the creation time, in the yyyy-MM-dd pattern.
            mHolder.setText(R.id.view_tv_past_tips_time, DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd"));
        }
    }
}
