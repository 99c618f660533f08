/*
 * Shows a paged list of consultation teachers, with each row built from a BookItem whose cover,
 * name, description, count and price fill the row. The base fragment triggers onRefreshing and
 * onLoadMoreing, which ask the presenter for data. The presenter answers through the success and
 * failure callbacks. Whether more pages remain is judged by comparing result.totalPage with the
 * presenter's getPage. Loading and empty states reuse the base class's EmptyView through
 * showEmptyView.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.ConsultationTeacherContact;
import com.nordalor.dsedu.mvp.presenter.ConsultationTeacherPresenter;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;

import java.util.List;

public class ConsultationTeacherFragment
        extends BaseRecyclerViewFragment<BookItem, ConsultationTeacherPresenter>
        implements ConsultationTeacherContact.View, ImageLoaderListener {

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {

        return new MyAdapter(getActivity(), this);
    }

    /**
     * No retry listener is supplied for the empty view.
     */
    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected void onRefreshing() {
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
        mPresenter = new ConsultationTeacherPresenter();
        // The "home_type" argument is optional; without arguments, setParameters is never called.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int homeType = arguments.getInt("home_type");
            mPresenter.setParameters(homeType);
        }
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void onError(Throwable t) {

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

    @Override
    public void showLoading() {
        // The loading indicator is the empty view in its "Edu:loading" state; hideLoading hides it
        // again.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean flag) {
        showEmptyView(false);
    }

    /**
     * The empty view is hidden before the total is checked. A total of 0 or less shows the empty
     * content and leaves the adapter as it was. Otherwise the items are replaced, and the list is
     * marked complete when totalPage does not exceed the presenter's page; for example, totalPage
     * 1 on page 1 completes it.
     */
    @Override
    public void onRefreshSuccess(Entities.BookBean result) {
        if (mAdapter == null) return;
        onRefreshFinish(true);
        showEmptyView(false);
        //判断是否有数据
        if (result == null || result.total <= 0 ) {
            showEmptyContent();
            return;
        }
        //处理数据
        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).addItems(result.items, false);
        }
        //判断是否完成获取数据(总页数小于等于当前页数，表示数据已经加载完)
        if (mPresenter != null && result.totalPage <= mPresenter.getPage()) {
            onComplete(true);
        }
    }

    /**
     * New items are appended. With totalPage 5, page 3 keeps load-more open, while page 5 calls
     * onComplete(false).
     */
    @Override
    public void onLoadMoreSuccess(Entities.BookBean result) {
        if (mAdapter == null || result == null) return;
        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).addItems(result.items, true);
        }
        if (mPresenter != null) {
            if (result.totalPage > mPresenter.getPage())
                onLoadMoreFinish(true);
            else
                onComplete(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // The list is marked as having failed to refresh, and then the error view is chosen from
        // the throwable.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    public void displayImage(ImageView imageView, String image) {
        // Each row shows the placeholder until Glide has loaded the bitmap.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder);
        getImageLoader().asBitmap().load(image).apply(requestOptions).into(imageView);
    }

    private static class MyAdapter extends BaseRecyclerAdapter<BookItem> {
        private ImageLoaderListener mLoaderListener;
        public MyAdapter(Context context, ImageLoaderListener listener) {
            super(context, 0);
            mLoaderListener = listener;
        }

        /**
         * A null list is ignored without notifying, so the current rows stay; otherwise load-more
         * appends and refresh replaces.
         */
        public void addItems(List<BookItem> items, boolean isLoadMore) {
            if (items == null)
                return;
            if (isLoadMore) {
                mItems.addAll(items);
            } else {
                mItems.clear();
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.consultation_teacher_list_item, parent, false);
            return new BaseRecyclerViewHolder(v);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
            // A null item leaves the recycled row with whatever it showed before.
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            if (item != null) {
                //头像
                ImageView imageView = ((BaseRecyclerViewHolder)holder).getView(R.id.view_iv_teacher_head);
                if (mLoaderListener != null) {
                    mLoaderListener.displayImage(imageView, item.bookCover);
                }
                //姓名
                ((BaseRecyclerViewHolder)holder).setText(R.id.view_tv_list_teacher_name, item.bookName);
                //老师简介
                ((BaseRecyclerViewHolder)holder).setText(R.id.view_tv_list_teacher_description, item.authorDescription);
                //咨询人数
                ((BaseRecyclerViewHolder)holder).setText(R.id.view_tv_list_advisory_count, mContext.getString(R.string.number_of_consultation_teachers, Utils.getFormatedCount(mContext, item.catalogCount)));
                //价格
                ((BaseRecyclerViewHolder)holder).setText(R.id.view_tv_list_teacher_price, mContext.getString(R.string.withdraw_yuan, StringUtils.format2(item.price)));
            }

        }
    }
}
