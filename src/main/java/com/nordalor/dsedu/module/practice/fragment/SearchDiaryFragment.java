/*
 * Lists users found by a search, paged through SearchDiaryPresenter, and lets the user follow or
 * unfollow each one from its row. The search term arrives as a SearchDiaryEvent on RxBus, which
 * sets the presenter's suggest value and triggers a refresh. A click on the follow area calls
 * SettingsUtils.setAttention or cancelFocus depending on the row's current state. On success the
 * new state is posted as an AttentionSuccessEvent, which this fragment also subscribes to, and the
 * adapter then updates the rows for that user. Subscriptions and request disposables go into
 * mCompositeDisposable, and page completion is decided by comparing totalPage with the presenter's
 * current page.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AttentionItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.SearchDiaryEvent;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.practice.presenter.SearchDiaryPresenter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.SearchDiaryContract;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SearchDiaryFragment extends BaseRecyclerViewFragment<AttentionItem, SearchDiaryPresenter> implements SearchDiaryContract.View {
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment. The
     * event subscriber posts row updates through it, so they run as a separate task on that
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void showEmptyContent() {
        // Called for an empty or missing refresh result; it shows the search no-data text in the
        // empty view.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.search_no_data));
    }

    @Override
    protected BaseRecyclerAdapter getRecyclerAdapter() {
        return new MyAdapter(getActivity());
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
        // The empty view is pushed down by dp_48 when it exists.
        if (mEmptyView != null) {
            int concatTop = getResources().getDimensionPixelOffset(R.dimen.dp_48);
            mEmptyView.setCustomTop(concatTop);
        }
        // The presenter is created and attached before onlisteners, so search events received
        // afterwards find it ready.
        mPresenter = new SearchDiaryPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
        onlisteners();
    }

    /**
     * Installs the row click handler and both RxBus subscriptions. The click handler is only
     * installed when the adapter already exists.
     */
    private void onlisteners() {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (mAdapter == null || view == null) {
                        return;
                    }
                    AttentionItem attentionItem = mAdapter.getItem(position);
                    if (attentionItem == null) {
                        return;
                    }
                    int viewId = view.getId();
                    // A click inside the follow area toggles the follow state; any other click
                    // opens that user's home page.
                    if (viewId == R.id.view_ll_follow) {
                        if (attentionItem != null) {
                            // Only the target user's id is copied in. The request and the success
                            // event carry this object rather than the row, so the row itself
                            // changes later through refreshAttentionData.
                            PracticeCommentItem commentItem = new PracticeCommentItem();
                            commentItem.setFrontUserId(attentionItem.getId());
                            // An ifFocus of 0 or less means not followed, so the click follows;
                            // any positive value unfollows.
                            if (attentionItem.getIfFocus() <= 0) {
                                setAttention(commentItem);
                            } else {
                                cancelFocus(commentItem);
                            }
                        }
                    } else {
                        HomePageActivity.show(getActivity(), attentionItem.getId());
                    }
                }
            });
        }
        //订阅关注成功刷新数据
        Disposable disposable = RxBus.getInstance().toObservable(AttentionSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AttentionSuccessEvent>() {
                    @Override
                    public void accept(AttentionSuccessEvent attentionSuccessEvent) throws Exception {
                        if (attentionSuccessEvent != null) {
                            final PracticeCommentItem practiceCommentItem = attentionSuccessEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The instanceof check also rejects a null adapter.
                                        if (mAdapter instanceof SearchDiaryFragment.MyAdapter) {
                                            if (practiceCommentItem != null) {
                                                ((SearchDiaryFragment.MyAdapter) mAdapter).refreshAttentionData(practiceCommentItem);
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    }
                });
        // Both subscriptions go into the fragment's composite so they are disposed along with it.
        mCompositeDisposable.add(disposable);

        Disposable disposable1 = RxBus.getInstance().toObservable(SearchDiaryEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchDiaryEvent>() {
                    @Override
                    public void accept(SearchDiaryEvent searchDiaryEvent) throws Exception {
                        // A search event first shows the loading view, then sets the new term
                        // before refreshing, so the refresh uses that term.
                        if (mPresenter == null || searchDiaryEvent == null) {
                            return;
                        }
                        showLoading();
                        mPresenter.setSuggest(searchDiaryEvent.getSuggest());
                        mPresenter.refreshData();
                    }
                });
        mCompositeDisposable.add(disposable1);

    }

    /**
     * Sends uid (the current account) and fid (the target user) to unfollow. The loading dialog
     * opens on start and closes on both success and error. On success ifFocus becomes 0 and an
     * AttentionSuccessEvent is posted, which reaches this fragment's own subscriber and updates
     * the matching rows. An error changes nothing else.
     */
    private void cancelFocus(PracticeCommentItem practiceCommentItem) {
        final PracticeCommentItem item = practiceCommentItem;
        HashMap<String, String> params = new HashMap<>();
        String uid = String.valueOf(AccountUtils.getUserId());
        params.put("uid", uid);
        String fid = String.valueOf(practiceCommentItem.getFrontUserId());
        params.put("fid", fid);
        SettingsUtils.cancelFocus(params, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                // The request's disposable joins the composite, tying the call to the fragment's
                // lifetime.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object result) {
                dismissLoadingDialog(true);
                item.setIfFocus(0);
                RxBus.getInstance().post(new AttentionSuccessEvent(item));
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Works the same way as cancelFocus with the same parameters, but success sets ifFocus to 1.
     */
    private void setAttention(PracticeCommentItem practiceCommentItem) {
        final PracticeCommentItem item = practiceCommentItem;
        HashMap<String, String> params = new HashMap<>();
        String uid = String.valueOf(AccountUtils.getUserId());
        params.put("uid", uid);
        String fid = String.valueOf(practiceCommentItem.getFrontUserId());
        params.put("fid", fid);
        SettingsUtils.setAttention(params, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object result) {
                dismissLoadingDialog(true);
                item.setIfFocus(1);
                RxBus.getInstance().post(new AttentionSuccessEvent(item));
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    @Override
    public void showLoading() {
        // Loading reuses the empty view with a loading tag, and hideLoading simply hides that
        // view.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isSwipe) {
        showEmptyView(false);
    }

    @Override
    public void onRefreshSuccess(Entities.AttentionBean item) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // A positive total replaces all rows. Example: totalPage 1 with the presenter on page 1
        // marks paging complete at once, while totalPage 3 leaves it open.
        if (item != null && item.total > 0) {
            mAdapter.setDatas(item.items);
            if (mPresenter != null) {
                if (item.totalPage <= mPresenter.getPage()) {
                    onComplete(true);
                }
            }
        } else {
            // A null item, or a total of 0 or less, shows the no-data view instead.
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.AttentionBean item) {
        if (mAdapter == null) {
            return;
        }
        if (item != null) {
            // Each page is appended to the existing rows. Example with totalPage 3: after page 2
            // loading stays open, and after page 3 onComplete(false) ends it. A null item changes
            // nothing.
            mAdapter.addDatas(item.items);
            if (mPresenter != null) {
                if (item.totalPage > mPresenter.getPage()) {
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
        onRefreshFinish(false);
        // Unlike a load-more failure, a refresh failure also passes the error to
        // handlingErrorMessages.
        handlingErrorMessages(e);
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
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

    private static class MyAdapter extends BaseRecyclerAdapter<AttentionItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Walks every held item and updates each one whose id equals the event's frontUserId, so
         * repeated rows for the same user all change. Only positions below getItemCount() are
         * notified. Nothing happens if the event item or mItems is null.
         */
        public void refreshAttentionData(PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem == null || mItems == null) {
                return;
            }
            for (int i = 0; i < mItems.size(); i++) {
                AttentionItem observableItem = mItems.get(i);
                if (observableItem != null && observableItem.getId() == practiceCommentItem.getFrontUserId()) {
                    observableItem.setIfFocus(practiceCommentItem.getIfFocus());
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }

        }


        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout with a plain BaseRecyclerViewHolder.
            View view = mInflater.inflate(R.layout.view_watchlist_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AttentionItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
            // Registers the follow area so its clicks reach onItemClick with that view, where the
            // view id is checked.
            baseRecyclerViewHolder.addOnClickListener(R.id.view_ll_follow);
            View view_ll_follow = baseRecyclerViewHolder.getView(R.id.view_ll_follow);
            ImageView view_iv_add_attention = baseRecyclerViewHolder.getView(R.id.view_iv_add_attention);
            ImageView view_iv_gender_icon = baseRecyclerViewHolder.getView(R.id.view_iv_gender_icon);
            TextView view_tv_attention_state = baseRecyclerViewHolder.getView(R.id.view_tv_attention_state);
            ImageView view_iv_practice_det_head = baseRecyclerViewHolder.getView(R.id.view_iv_practice_det_head);

            // The signed-in user's own row hides the follow area entirely.
            if (item.getId() != AccountUtils.getUserId()) {
                view_ll_follow.setVisibility(View.VISIBLE);
                // Not followed shows the not-following text and the add icon, with the area
                // deactivated. Followed activates the area, shows the followed text and hides the
                // add icon.
                if (item.getIfFocus() <= 0) {
                    view_tv_attention_state.setText(mContext.getString(R.string.common_not_following_title));
                    view_iv_add_attention.setVisibility(View.VISIBLE);
                    view_ll_follow.setActivated(false);
                } else {
                    view_ll_follow.setActivated(true);
                    view_tv_attention_state.setText(mContext.getString(R.string.common_followed_title));
                    view_iv_add_attention.setVisibility(View.GONE);
                }
            } else {
                view_ll_follow.setActivated(true);
                view_ll_follow.setVisibility(View.GONE);
            }
            ImageLoaderUtil.loadImage(Glide.with(mContext), view_iv_practice_det_head, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);
            baseRecyclerViewHolder.setText(R.id.view_watchlist_tv_nickName, item.getNickName());
            // Each bind starts from the not-practiced-today text and a hidden gender icon. Both
            // are replaced only when the item has data, so a row without data drops any values
            // left from a recycled view.
            String message = mContext.getString(R.string.watchlist_not_practiced_today);
            AttentionItem.DataBean data = item.getData();
            view_iv_gender_icon.setVisibility(View.GONE);
            if (data != null) {
                int fansNum = data.getFansNum();
                int diaryNum = data.getDiaryNum();
                // The fan count and diary count are formatted with Utils.getFormatedCount before
                // being placed into the search_user_info_message template.
                message = mContext.getString(R.string.search_user_info_message, Utils.getFormatedCount(mContext, fansNum), Utils.getFormatedCount(mContext, diaryNum));
                view_iv_gender_icon.setVisibility(View.VISIBLE);
                // A sex value of 2 selects icon_xingbie_nv; any other value, including 0, selects
                // icon_xingbie_nan.
                if (data.getSex() == 2) {
                    view_iv_gender_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_xingbie_nv));
                } else {
                    view_iv_gender_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_xingbie_nan));
                }
            }
            baseRecyclerViewHolder.setText(R.id.view_watchlist_tv_diary_state, message);
        }
    }
}
