/*
 * Lists the user's collected items, each a HistoryItem holding either a book chapter or a short
 * audio, with a swipe-left delete menu. initialization creates and attaches the presenter, gives
 * it the current user id and starts the first load. Results return through the contract callbacks:
 * refresh and load-more pages fill CollectAdapter, which drops unusable entries, and errors end
 * the matching loading state. Deleting a row sends the item to the presenter's addCollection and
 * removes the row locally. onCollectionSuccess then refetches if the list became empty and clears
 * the collected flag on matching entries in the shared ExoAudioPlayer queue.
 */
package com.nordalor.dsedu.module.collect;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.module.base.BaseSwipeAdapter;
import com.nordalor.dsedu.module.collect.presenter.CollectListPresenter;
import com.nordalor.dsedu.module.contract.CollectListContract;
import com.nordalor.dsedu.mvp.base.BaseSwipeRecyclerViewFragment;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * HistoryItem rows use CollectAdapter, and data operations go through CollectListPresenter.
 */
public class CollectListFragment extends BaseSwipeRecyclerViewFragment<HistoryItem, CollectListPresenter> implements CollectListContract.View {

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected void setSwipeListener(SwipeRecyclerView recyclerView) {
        if (recyclerView == null) return;

        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets a single right-side menu item, 70dp wide and full row height,
                // labelled with the delete string.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                rightMenu.addMenuItem(new SwipeMenuItem(mContext).setBackground(R.drawable.bk_selector_red).setText(getString(R.string.common_delete)).setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();//左侧还是右侧菜单
                int menuPosition = menuBridge.getPosition();// 菜单在RecyclerView中的Position
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    // The item is read before removeItem, because after removal the same position
                    // would refer to the next row.
                    HistoryItem historyItem = mAdapter.getItem(position);
                    if (mPresenter != null) mPresenter.addCollection(historyItem);

                    if (mAdapter != null) mAdapter.removeItem(position);
                }
            }
        });
    }

    @Override
    protected void showEmptyContent() {
        // The empty state reuses the audio empty icon with a generic message.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseSwipeAdapter<HistoryItem> getRecyclerAdapter() {
        return new CollectAdapter(getActivity());
    }

    @Override
    protected void onRefreshing() {
        if (mPresenter != null) mPresenter.refreshData();
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) mPresenter.loadMore();
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected void initialization() {
        // The presenter must be attached before setUserId and initData so that its callbacks reach
        // this view.
        mPresenter = new CollectListPresenter();
        mPresenter.attachView(this);

        mPresenter.setUserId(AccountUtils.getUserId());
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean finishing) {
        showEmptyView(false);
    }

    @Override
    public void onRefreshSuccess(Entities.HistoryBean historyBean) {
        if (mAdapter == null) return;

        onRefreshFinish(true);//刷新结束

        showEmptyView(false);
        // A total of 0, or a null response, goes straight to the empty content.
        if (historyBean != null && historyBean.total > 0) {
            if (mAdapter instanceof CollectAdapter) ((CollectAdapter) mAdapter).setDatas(historyBean.items);

            // The list can still be empty when total is positive, because CollectAdapter discards
            // entries that have neither a book nor a short audio.
            if (mAdapter.getItemCount() <= 0) showEmptyContent();

            // This follows the same last-page rule as load-more: if totalPage is at or below the
            // presenter's current page, the list is marked complete.
            if (mPresenter != null && historyBean.totalPage <= mPresenter.getPage()) onComplete(true);
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.HistoryBean historyBean) {
        if (mAdapter == null) return;
        // A null page ends load-more as failed and leaves the list unchanged.
        if (historyBean == null) {
            onLoadMoreFinish(false);
            return;
        }

        if (mAdapter instanceof CollectAdapter) ((CollectAdapter) mAdapter).addDatas(historyBean.items);
        if (mPresenter != null) {
            // For example, totalPage 4 with page 4 marks the list complete, while page 2 lets more
            // loading continue.
            if (historyBean.totalPage <= mPresenter.getPage()) {
                onComplete(false);
            } else {
                onLoadMoreFinish(true);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        // A load-more failure only resets the footer and keeps the rows already shown.
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        onRefreshFinish(false);

        // Only refresh failures are reported to the user; load-more failures are silent.
        handlingErrorMessages(throwable);
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void onSubmitLoading() {
    }

    @Override
    public void onHideSubmitLoading() {
    }

    @Override
    public void onCollectionSuccess(HistoryItem historyItem) {
        if (historyItem == null) return;

        // Once the last row has been removed locally, a refresh is requested so the next page or
        // the empty state can appear.
        if (mAdapter.getItemCount() <= 0 && mPresenter != null) mPresenter.refreshData();

        // The player's queue holds its own AudioItem objects, so their collected flag has to be
        // cleared here for the player to stop showing them as collected.
        List<AudioItem> mAudioItems = ExoAudioPlayer.getInstance().getQueue();//取消收藏状态
        BookItem bookItem = historyItem.book;
        AudioItem audioItem = historyItem.shortAudio;
        if (mAudioItems != null && !mAudioItems.isEmpty()) {
            for (AudioItem audioItem1 : mAudioItems) {
                if (audioItem1 == null) continue;

                // For a book chapter, an entry matches when its bookId equals the book id and its
                // id equals the history item's catalogId.
                if (bookItem != null) {//收听音频
                    if (bookItem.id == audioItem1.bookId
                            && historyItem.catalogId == audioItem1.id) {
                        audioItem1.ifCollection = 0;
                    }
                } else {//收听短音频
                    // For a short audio, an entry matches only when both the id and the audio URL
                    // are equal.
                    if (audioItem1 != null && (audioItem != null && audioItem.id == audioItem1.id)
                            && TextUtils.equals(audioItem.audioUrl, audioItem1.audioUrl)) {
                        audioItem1.ifCollection = 0;
                    }
                }
            }
        }
    }

    /**
     * Adapter that filters every incoming list before storing it, so that each bound row has a
     * book or a short audio to render.
     */
    private static class CollectAdapter extends BaseSwipeAdapter<HistoryItem> {

        public CollectAdapter(Context context) {
            super(context);
        }

        @Override
        public void setDatas(List<HistoryItem> list) {
            if (list == null) return;

            List<HistoryItem> mHistoryItems = new ArrayList<>();
            if (list != null) {
                for (HistoryItem historyItem : list) {
                    // An entry is skipped when it is null or when both its book and its short
                    // audio are null.
                    if (historyItem == null || (historyItem != null && historyItem.book == null && historyItem.shortAudio == null))
                        continue;

                    mHistoryItems.add(historyItem);
                }
            }

            super.setDatas(mHistoryItems);
        }

        @Override
        public void addDatas(List<HistoryItem> list) {
            if (list == null) return;

            List<HistoryItem> mHistoryItems = new ArrayList<>();
            if (list != null) {
                for (HistoryItem historyItem : list) {
                    if (historyItem == null || (historyItem != null && historyItem.book == null && historyItem.shortAudio == null))
                        continue;

                    mHistoryItems.add(historyItem);
                }
            }

            // Appended pages go through the same filter as the first page, so an appended batch
            // may be smaller than the page the server returned.
            super.addDatas(mHistoryItems);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_recommend_list_item2, parent, false);
            return new CollectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only BaseViewHolder rows are bound, always with type 0 and no refresh flag.
            if (holder == null || (holder != null && !(holder instanceof BaseViewHolder))) return;
            ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
        }
    }
}
