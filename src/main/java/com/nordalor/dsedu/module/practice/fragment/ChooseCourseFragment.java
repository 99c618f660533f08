/*
 * A paged list of audio items that lets the user pick one and hands it back to the calling
 * activity. The base fragment's refresh and load-more hooks ask the presenter for data. The
 * presenter answers through the view callbacks, which compare the response's totalPage with the
 * presenter's current page to decide whether more pages can be loaded. A tap on a row puts that
 * AudioItem into a RESULT_OK intent under "audioItem" and finishes the activity.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.practice.presenter.ChooseCoursePresenter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.ChooseCourseContact;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.view.EmptyView;

/**
 * Rows are shown by MyAdapter, and the presenter is built and attached in initialization.
 */
public class ChooseCourseFragment extends BaseRecyclerViewFragment<AudioItem, ChooseCoursePresenter>
        implements ChooseCourseContact.View {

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

    /**
     * The refresh state is closed and the empty view hidden before the bean is checked. A null
     * bean or a total of 0 or less then shows empty content instead of the list. Otherwise the
     * list is replaced, and when the last page is already loaded it is marked complete: totalPage
     * 1 with presenter page 1 gives onComplete(true) at once, so no load-more follows.
     */
    @Override
    public void onRefreshSuccess(Entities.AudioBean bean) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        if (bean == null || bean.total <= 0) {
            // 显示空内容
            showEmptyContent();
        } else {
            mAdapter.setDatas(bean.items);
            if (mPresenter != null && bean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        }
    }

    /**
     * Appends the page, then keeps load-more open only while pages remain. With totalPage 3 and
     * page 2 it calls onLoadMoreFinish(true); with totalPage 2 and page 2 it calls
     * onComplete(false). A null bean makes no call at all.
     */
    @Override
    public void onLoadMoreSuccess(Entities.AudioBean bean) {
        if (mAdapter != null && bean != null) {
            mAdapter.addDatas(bean.items);
            if (mPresenter != null) {
                if (bean.totalPage > mPresenter.getPage()) {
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
    public void onRefreshFailed(Throwable e) {
        // The refresh spinner is stopped first, and then the base class turns the throwable into a
        // message.
        onRefreshFinish(false);
        handlingErrorMessages(e);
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
    public void showMsg(String msg) {

    }

    @Override
    protected void showEmptyContent() {
        // The empty state reuses the audio drawable with the shared empty-message string.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter<AudioItem> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }

    /**
     * The presenter must be attached before initData so its callbacks reach this view. The click
     * listener is added only if the base class has already created mAdapter.
     */
    @Override
    protected void initialization() {
        mPresenter = new ChooseCoursePresenter();
        mPresenter.attachView(this);
        mPresenter.initData();

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (mAdapter != null) {
                        // The position comes straight from the adapter, so the returned item is
                        // the one bound to the tapped row.
                        AudioItem audioItem = mAdapter.getItem(position);
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.putExtra("audioItem", audioItem);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // The loading state reuses the empty view. hideLoading hides it whether or not the load
        // succeeded.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isSuccess) {
        showEmptyView(false);
    }

    private static class MyAdapter extends BaseRecyclerAdapter<AudioItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.view_recommend_list_item2, viewGroup, false);
            return new BaseRecyclerViewHolder(view);
        }

        /**
         * Rows whose holder is not a BaseRecyclerViewHolder, or whose item is null, are left
         * unbound.
         */
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AudioItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BookItem book = item.book;
            BaseRecyclerViewHolder holderWrapper = (BaseRecyclerViewHolder) holder;
            // With a book, the cover is loaded with corners rounded to the dp_6 dimension, and the
            // volume line formats the book name into search_from_message. The boutique tag follows
            // the book's classTypes value, being passed true only when it equals 2.
            if (book != null) {
                ImageView viewHead = (ImageView) holderWrapper.getView(R.id.viewHead);
                ImageLoaderUtil.loadRoundedImage(Glide.with(mContext),
                        viewHead, book.bookCover,
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_6));
                holderWrapper.setText(R.id.viewCrowd, book.authorDescription);
                holderWrapper.setText(R.id.viewVolume,
                        String.format(mContext.getString(R.string.search_from_message), book.bookName));
                holderWrapper.setGone(R.id.view_tv_boutique_tab, book.classTypes == 2);
            } else {
                ImageView viewHead = (ImageView) holderWrapper.getView(R.id.viewHead);
                // With no book, the pending image load is cleared and the texts emptied. Without
                // this a recycled holder would keep the previous row's cover and text.
                Glide.with(mContext).clear(viewHead);
                holderWrapper.setText(R.id.viewCrowd, "");
                holderWrapper.setText(R.id.viewVolume, "");
                holderWrapper.setGone(R.id.view_tv_boutique_tab, false);
            }
            // The title is set from the item in both branches, even when the book is null.
            holderWrapper.setText(R.id.viewTitle, item.title);
        }
    }
}
