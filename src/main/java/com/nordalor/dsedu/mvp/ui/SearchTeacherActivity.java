/*
 * Shows a searchable list of book items: a search submitted from the action bar goes through
 * dataChanged to the presenter, which answers through onRefreshSuccess or onRefreshFailed, and
 * later pages arrive through onLoadMoreSuccess or onLoadMoreFailed. isLoading, mSuggest and
 * mLoadingSuggest together keep at most one search refresh in flight, and the newest query is
 * re-sent once the running one ends. MyAdapter holds the rows and calls back into this activity,
 * as its ImageLoaderListener, to load each cover with Glide.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.SearchTeacherContact;
import com.nordalor.dsedu.mvp.presenter.SearchTeacherPresenter;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.List;

public class SearchTeacherActivity extends
        BaseRecyclerViewActivity<BookItem, SearchTeacherPresenter> implements SearchTeacherContact.View,
        ImageLoaderListener {

    /**
     * Latest query the user asked for; it can be newer than the one in flight.
     */
    private String mSuggest;

    /**
     * True from the moment dataChanged sends a refresh until a refresh callback arrives.
     */
    private boolean isLoading;

    /**
     * Query text of the refresh in flight; the callbacks compare it with mSuggest to spot stale
     * results.
     */
    private String mLoadingSuggest;

    /**
     * A null context does nothing; no extras are passed, so the list starts with no query.
     */
    public static void show(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onActionBarClicked(int id, int menuId, Bundle data) {
        super.onActionBarClicked(id, menuId, data);
        switch (id) {
            // search submitted from the action bar
            case 1021:
                if (null != data) {
                    // The bundle carries the query under the key "suggest"; a null bundle is
                    // ignored.
                    String suggest = data.getString("suggest");
                    dataChanged(suggest, true);
                }
                break;
        }
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        // The activity itself is passed as the image listener, so rows load covers through
        // displayImage below.
        return new MyAdapter(this, this);
    }

    @Override
    protected void onRefreshing() {
        if(mPresenter != null){
            // The presenter refreshes with whatever suggest it last received from dataChanged.
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if(mPresenter != null){
            mPresenter.loadMore();
        }
    }


    @Override
    protected void initialization() {
        // Search-style action bar with a back button and an empty title.
        mActionBarView.initialize(ActionBarView.TYPE_SEARCH, ActionBarView.FLAG_BACK, 0, "", R.color.navigate_tabitem_text);
        mPresenter = new SearchTeacherPresenter();
        mPresenter.attachView(this);

        if(mRefreshLayout != null){
            // Turns off the pull gesture, so a search submission is the user's way to start a
            // refresh.
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * A null or empty query becomes "". While a request is in flight, the new text is stored in
     * mSuggest and sent once that request finishes.
     */
    private void dataChanged(String suggest, boolean isSearch) {
        mSuggest = TextUtils.isEmpty(suggest) ? "" : suggest;
        if (isLoading)
            return;
        // Cleared in onRefreshSuccess and onRefreshFailed; until then, further submissions are
        // only stored.
        isLoading = true;
        mLoadingSuggest = mSuggest;
        if (mPresenter != null) {
            mPresenter.setSuggest(mSuggest);
            mPresenter.refreshData();
        }
    }

    @Override
    public void onRefreshSuccess(Entities.BookBean data) {
        isLoading = false;
        // Stale result: if the user searched "math" and then "mathematics" while "math" was
        // running, mSuggest is "mathematics" and mLoadingSuggest is "math", so this data is
        // dropped and a new search is sent.
        if (!TextUtils.equals(mSuggest, mLoadingSuggest)) {
            dataChanged(mSuggest, true);
            return;
        }
        if (mAdapter == null) {
            return;
        }

        // Reached only for the current query.
        onRefreshFinish(true);
        if (data != null && data.total > 0) {
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).addItems(data.items, false);
            }
            if (mPresenter != null) {
                // With totalPage 1 and page 1, onComplete(true) marks the list as having no
                // further pages.
                if (data.totalPage <= mPresenter.getPage()) {
                    onComplete(true);
                }
            }
        } else {
            // Null data or a total of 0 shows the empty view; rows already in the adapter are not
            // cleared here.
            showEmptyContent();
        }
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        onRefreshFinish(false);
        isLoading = false;
        // Same stale check as on success, so an error is reported only when it belongs to the
        // current query.
        if (!TextUtils.equals(mSuggest, mLoadingSuggest)) {
            dataChanged(mSuggest, true);
            return;
        }
        handlingErrorMessages(e);
    }


    @Override
    public void showMsg(String s) {

    }



    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean show) {
        showEmptyView(false);
    }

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
    public void onLoadMoreSuccess(Entities.BookBean data) {
        // Load-more results are appended rather than replacing the list.
        if(mAdapter != null && data != null){
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).addItems(data.items, true);
            }

            if (mPresenter != null) {
                // With totalPage 3, page 2 keeps load-more enabled, while page 3 reaches the else
                // branch and ends paging.
                if (data.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void displayImage(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder stays until the bitmap finishes loading.
        requestOptions.placeholder(R.drawable.ic_placeholder);

        getImageLoader()
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Recycler adapter that binds each BookItem into a consultation list row and delegates image
     * loading to its listener.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<BookItem> {

        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener listener) {
            super(context, 0);
            this.mLoaderListener = listener;
        }

        /**
         * A null list leaves the rows untouched; otherwise every change redraws the whole list.
         */
        public void addItems(List<BookItem> items, boolean append) {
            if (items == null)
                return;

            if (append) {
                mItems.addAll(items);
            } else {
                mItems.clear();
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.consultation_teacher_list_item, parent, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem data, int position) {
            // Holders of any other type are left unbound.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (data != null) {
                BaseRecyclerViewHolder h = (BaseRecyclerViewHolder) holder;
                ImageView avatarView = (ImageView) h.getView(R.id.view_iv_teacher_head);

                if (mLoaderListener != null) {
                    mLoaderListener.displayImage(avatarView, data.bookCover);
                }

                h.setText(R.id.view_tv_list_teacher_name, data.bookName);
                h.setText(R.id.view_tv_list_teacher_description, data.authorDescription);
                // The count is formatted by Utils.getFormatedCount and the price by
                // StringUtils.format2 before being put into their string templates.
                h.setText(R.id.view_tv_list_advisory_count, mContext.getString(R.string.number_of_consultation_teachers, Utils.getFormatedCount(mContext,data.catalogCount)));
                h.setText(R.id.view_tv_list_teacher_price, mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.price)));
            }
        }
    }

}
