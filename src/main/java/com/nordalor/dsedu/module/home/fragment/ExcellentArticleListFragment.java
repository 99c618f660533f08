/*
 * Lists articles in pages through a presenter. onCreate reads a type from the arguments.
 * initialization adds a divider, creates the presenter, passes it the type, starts loading and
 * routes item clicks to the in-app browser. Pull-to-refresh and load-more call the presenter's
 * refreshData and loadMore. The presenter answers through the contract methods: onRefreshSuccess
 * replaces data or shows the empty content, and onLoadMoreSuccess appends. Comparing totalPage
 * with the presenter's page decides whether loading more stays enabled. Loading and empty states
 * share one empty view toggled through showEmptyView.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.contract.ExcellentArticleListContract;
import com.nordalor.dsedu.module.home.ArticleBrowserActivity;
import com.nordalor.dsedu.module.home.presenter.ExcellentArticleListPresenter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.view.EmptyView;

/**
 * 优秀文章列表
 */
public class ExcellentArticleListFragment extends BaseRecyclerViewFragment<ArticleItem, ExcellentArticleListPresenter> implements ExcellentArticleListContract.View {

    /**
     * Set from KEY_JUMP_TYPE, 0 when absent. It must be read before initialization hands it to the
     * presenter.
     */
    private int mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter<ArticleItem> getRecyclerAdapter() {
        ArticleAdapter articleAdapter = new ArticleAdapter(getActivity());
        // getItemId returns the position, which does not identify an article once data changes, so
        // stable ids stay off.
        articleAdapter.setHasStableIds(false);
        return articleAdapter;
    }

    @Override
    protected void onRefreshing() {
        // mPresenter is only created in initialization, so refresh or load-more requests before
        // that are ignored.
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
    protected void initialization() {
        if (mRecyclerView != null) {
            int dimensionPixelOffset = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_16);
            // The same 16dp offset is passed for both offset arguments of the divider.
            mRecyclerView.addItemDecoration(new ListDividerItemDecoration(mContext, 1, dimensionPixelOffset, dimensionPixelOffset));
        }
        mPresenter = new ExcellentArticleListPresenter();
        // The view is attached, and the type set, before initData so the first request uses the
        // type and its callbacks reach this fragment.
        mPresenter.attachView(this);
        mPresenter.setType(mType);
        mPresenter.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (view != null && mAdapter != null) {
                        // Articles without a URL are not opened. The browser is launched with the
                        // article id, not the URL.
                        ArticleItem item = mAdapter.getItem(position);
                        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                            //内置的浏览器
                            ArticleBrowserActivity.show(mContext, item.getId());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void showLoading() {
        // Loading reuses the empty view. hideLoading hides it whether or not loading succeeded,
        // and failures are reported through onRefreshFailed.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isSuccess) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onRefreshSuccess(Entities.ArticleBean articleBean) {
        // Without an adapter nothing is done, not even ending the refresh indicator.
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // A null bean or total of 0 shows the empty content. Example: totalPage 2 with page 2
        // calls onComplete(true).
        if (articleBean != null && articleBean.total > 0) {
            mAdapter.setDatas(articleBean.items);
            if (mPresenter != null) {
                if (articleBean.totalPage <= mPresenter.getPage()) {
                    onComplete(true);
                }
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.ArticleBean articleBean) {
        if (mAdapter != null && articleBean != null) {
            mAdapter.addDatas(articleBean.items);
            if (mPresenter != null) {
                // Example: totalPage 4 with page 3 allows another load; with page 4
                // onComplete(false) ends paging.
                if (articleBean.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        } else {
            // A missing adapter or bean is treated like a failed load.
            onLoadMoreFinish(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable error) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable error) {
        // Ends the refresh as failed, then lets the base class present the error.
        onRefreshFinish(false);
        handlingErrorMessages(error);
    }


    private static class ArticleAdapter extends BaseRecyclerAdapter<ArticleItem> {

        public ArticleAdapter(Context mContext) {
            super(mContext, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.view_excllent_article_list_item, parent, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ArticleItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
            //标题
            baseRecyclerViewHolder.setText(R.id.view_tv_article_title, item.getTitle());
            //描述
            baseRecyclerViewHolder.setText(R.id.view_tv_article_description, item.getSummary());
            // The row layout must hold an ImageView with this id or the cast throws. The cover is
            // drawn with 6dp rounded corners.
            ImageView imageView = (ImageView) baseRecyclerViewHolder.getView(R.id.view_iv_article_cover);
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), imageView, item.getCover(), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6));

        }

        @Override
        public long getItemId(int position) {
            // The row position serves as id, matching the disabled stable ids.
            return position;
        }
    }
}
