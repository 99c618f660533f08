/*
 * Shows a paged list of users linked to one account, either those it follows or its followers, and
 * lets the viewer follow or unfollow each one. show() starts the screen with a user id and jump
 * type, and initialization() reads them back to set the title, create and configure
 * WatchlistPresenter, and wire up clicks and an RxBus subscription. The base class's refresh and
 * load-more hooks call into the presenter, whose results come back through onRefreshSuccess,
 * onLoadMoreSuccess and the two failure methods. Follow changes go out through SettingsUtils, and
 * the resulting AttentionSuccessEvent, whether posted here or elsewhere, is what updates the
 * matching rows in MyAdapter.
 */
package com.nordalor.dsedu.module.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AttentionItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.module.personal.presenter.WatchlistPresenter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.WatchlistContact;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 关注列表界面
 */
public class WatchlistActivity extends BaseRecyclerViewActivity<AttentionItem, WatchlistPresenter> implements WatchlistContact.View {

    /**
     * Does nothing for a null context. These extra keys must match the ones read in
     * initialization(), where a missing user id falls back to -1 and a missing jump type to 0.
     */
    public static void show(Context context, long userId, int jumpType) {
        if (context == null) return;
        Intent intent = new Intent(context, WatchlistActivity.class);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // The empty view doubles as the loading indicator, so hiding loading just hides it again;
        // the flag passed to hideLoading is ignored.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isLoading) {
        showEmptyView(false);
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
    public void onError(Throwable e) {

    }

    @Override
    public void onRefreshSuccess(Entities.AttentionBean mBean) {
        // A refresh replaces the whole list, and a null bean or a total of 0 shows the empty
        // message instead. When totalPage is not above the presenter's current page, for example
        // totalPage 1 and page 1, onComplete(true) is called so no further page is asked for.
        if (mAdapter == null) return;
        onRefreshFinish(true);
        showEmptyView(false);
        if (mBean != null && mBean.total > 0) {
            mAdapter.setDatas(mBean.items);
            if (mPresenter != null && mBean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.AttentionBean mBean) {
        // Appends the new page; a null bean returns before the load-more state is touched. With
        // totalPage 3, page 2 keeps loading open through onLoadMoreFinish(true), while page 3 ends
        // it with onComplete(false).
        if (mAdapter == null || mBean == null) return;
        mAdapter.addDatas(mBean.items);
        if (mPresenter == null) return;
        if (mBean.totalPage > mPresenter.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // Ends the refresh state first, then passes the error to the base class's error handling.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<AttentionItem> getRecyclerAdapter() {
        // Each call builds a new MyAdapter; the RxBus handler in initialization() only updates
        // rows when mAdapter is of this type.
        return new MyAdapter(this);
    }

    @Override
    protected void onRefreshing() {
        // Both paging hooks do nothing until initialization() has created the presenter.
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
        Intent intent = getIntent();
        // Without an intent there is no user id to load, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }
        int mJumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        long userId = intent.getLongExtra("key_user_id", -1);
        if (mActionBarView != null) {
            String title = "";
            // Jump type 2 picks the focus titles and 1 the fans titles, each in its my_ form when
            // userId equals the logged-in account and its ta_ form otherwise; any other type
            // leaves the title empty.
            if (mJumpType == 2) {
                if (userId == AccountUtils.getUserId()) {
                    title = getString(R.string.watchlist_my_focus_title);
                } else {
                    title = getString(R.string.watchlist_ta_focus_title);
                }
            } else if (mJumpType == 1) {
                if (userId == AccountUtils.getUserId()) {
                    title = getString(R.string.watchlist_my_fans_title);
                } else {
                    title = getString(R.string.watchlist_ta_fans_title);
                }
            }
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, title, R.color.navigate_tabitem_text);
        }
        // The view is attached and user id and jump type are set before initData(), so they are in
        // place when loading starts.
        this.mPresenter = new WatchlistPresenter();
        this.mPresenter.attachView(this);
        mPresenter.setUserId(userId);
        mPresenter.setJumpType(mJumpType);
        mPresenter.initData();

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // A click on the follow view toggles following; a click on any other view,
                    // including the row itself, opens that user's home page.
                    if (mAdapter == null || view == null) return;
                    AttentionItem item = mAdapter.getItem(position);
                    if (item == null) return;
                    int viewId = view.getId();
                    if (viewId == R.id.view_ll_follow) {
                        if (item != null) {
                            // A fresh PracticeCommentItem carries only the target id. The row's
                            // own AttentionItem is not changed here, so the button only flips once
                            // the success event comes back through the bus.
                            PracticeCommentItem practiceCommentItem = new PracticeCommentItem();
                            practiceCommentItem.setFrontUserId(item.getId());
                            // An ifFocus of 0 or below means not yet followed, so the click
                            // follows; any positive value unfollows.
                            if (item.getIfFocus() <= 0) {
                                setAttention(practiceCommentItem);
                            } else {
                                cancelFocus(practiceCommentItem);
                            }
                        }
                    } else {
                        HomePageActivity.show(WatchlistActivity.this, item.getId());
                    }
                }
            });
        }
        // Listens for every AttentionSuccessEvent wherever it was posted, so follow changes made
        // on other screens also update this list. The update is posted to mHandler and skipped
        // when the event has no item, and the disposable joins the request subscriptions in
        // mCompositeDisposable.
        Disposable disposable = RxBus.getInstance().toObservable(AttentionSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AttentionSuccessEvent>() {
                    @Override
                    public void accept(AttentionSuccessEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter instanceof MyAdapter) {
                                            if (practiceCommentItem != null) {
                                                ((MyAdapter) mAdapter).refreshAttentionData(practiceCommentItem);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Sends the logged-in account as uid and the target as fid. On success the item is marked 0
     * and broadcast. On error only the dialog is closed, so the row keeps its old state.
     */
    private void cancelFocus(PracticeCommentItem practiceCommentItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("fid", String.valueOf(practiceCommentItem.getFrontUserId()));
        SettingsUtils.cancelFocus(params, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object object) {
                dismissLoadingDialog(true);
                practiceCommentItem.setIfFocus(0);
                RxBus.getInstance().post(new AttentionSuccessEvent(practiceCommentItem));
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Mirrors cancelFocus with the same uid and fid parameters, but marks the item 1 on success
     * before broadcasting it.
     */
    private void setAttention(PracticeCommentItem practiceCommentItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("fid", String.valueOf(practiceCommentItem.getFrontUserId()));
        SettingsUtils.setAttention(params, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object object) {
                dismissLoadingDialog(true);
                practiceCommentItem.setIfFocus(1);
                RxBus.getInstance().post(new AttentionSuccessEvent(practiceCommentItem));
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Being static, the adapter holds no reference to the activity and reaches resources only
     * through the context it was given.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<AttentionItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Walks every row rather than stopping at the first match, so duplicate entries for the
         * same user all get the new ifFocus value. A row is redrawn only when its index is below
         * getItemCount().
         */
        public void refreshAttentionData(PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem == null || mItems == null) return;
            for (int i = 0; i < mItems.size(); i++) {
                AttentionItem attentionItem = mItems.get(i);
                if (attentionItem == null) continue;
                if (attentionItem.getId() == practiceCommentItem.getFrontUserId()) {
                    attentionItem.setIfFocus(practiceCommentItem.getIfFocus());
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_watchlist_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AttentionItem item, int i) {
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            if (item == null) return;
            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
            // Registers the follow view for clicks; onItemClick compares the clicked view's id
            // against this same id to tell follow taps from row taps.
            viewHolder.addOnClickListener(R.id.view_ll_follow);
            View llFollow = viewHolder.getView(R.id.view_ll_follow);
            ImageView ivAdd = (ImageView) viewHolder.getView(R.id.view_iv_add_attention);
            TextView tvAttentionState = (TextView) viewHolder.getView(R.id.view_tv_attention_state);
            ImageView ivHead = (ImageView) viewHolder.getView(R.id.view_iv_practice_det_head);
            // The viewer's own row gets no follow control. For other users, activated marks a
            // followed row, and the add icon shows only while not followed.
            if (item.getId() != AccountUtils.getUserId()) {
                llFollow.setVisibility(View.VISIBLE);
                if (item.getIfFocus() <= 0) {
                    tvAttentionState.setText(mContext.getString(R.string.common_not_following_title));
                    ivAdd.setVisibility(View.VISIBLE);
                    llFollow.setActivated(false);
                } else {
                    llFollow.setActivated(true);
                    tvAttentionState.setText(mContext.getString(R.string.common_followed_title));
                    ivAdd.setVisibility(View.GONE);
                }
            } else {
                llFollow.setActivated(true);
                llFollow.setVisibility(View.GONE);
            }
            // Loads the avatar from the item's head icon, with the empty-avatar drawable as
            // placeholder.
            ImageLoaderUtil.loadImage(Glide.with(mContext), ivHead, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);

            viewHolder.setText(R.id.view_watchlist_tv_nickName, item.getNickName());
            String defaultState = mContext.getString(R.string.watchlist_not_practiced_today);
            // An ifPractice above 0 picks the practiced-today text; 0 or below keeps the
            // not-practiced default.
            if (item.getIfPractice() > 0) {
                defaultState = mContext.getString(R.string.watchlist_practiced_today);
            }
            viewHolder.setText(R.id.view_watchlist_tv_diary_state, defaultState);
        }
    }
}
