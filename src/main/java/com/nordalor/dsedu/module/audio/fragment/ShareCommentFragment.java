/*
 * Shows a paged, pull-to-refresh list of comments for one audio item and practice type, with pages
 * fetched by ShareCommentViewModel: a refresh replaces the rows, a load-more appends them, and the
 * reported total page count decides when loading stops. Subscriptions on RxBus and RxFlowableBus
 * keep rows in sync with new practices, deletions, likes, comment updates, edits, follows and
 * removal of confused text raised anywhere in the app, each applied to the adapter through the
 * fragment's Handler. Row clicks open the details or profile screens, or start a like or follow
 * request. A like is shown at once and reverted if the request fails. mDynamicAdapter stays null
 * until initData casts mAdapter, so events that arrive before then are dropped by the null checks.
 */
package com.nordalor.dsedu.module.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DetailesCommentViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.module.audio.viewmodel.ShareCommentViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.SettingsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShareCommentFragment extends CommonRefreshFragment<ShareCommentViewModel, Entities.PracticeCommentBean, PracticeCommentItem> {
    /**
     * Read from the fragment arguments in onCreate and handed to the view model in initData; stays
     * 0 when no arguments were supplied.
     */
    private int audio_id;
    /**
     * Same origin and default as audio_id; passed to the view model before its first load.
     */
    private int mPracticeType;
    /**
     * Typed alias of mAdapter, assigned in initData, so the adapter's update methods can be called
     * without casting each time.
     */
    private DynamicAdapter mDynamicAdapter;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be missing; both fields then keep their default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            audio_id = bundle.getInt("audio_id");
            mPracticeType = bundle.getInt("practiceType");
        }
    }

    @Override
    protected BaseRecyclerAdapter<PracticeCommentItem> getRecyclerAdapter() {
        // The base class gets its adapter from here; returning a DynamicAdapter is what makes the
        // cast in initData hold.
        return new DynamicAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(Entities.PracticeCommentBean data) {
        // The refresh indicator is stopped first, so it also ends when the data is null.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data.items);
            // When the total page count is no more than the view model's current page, no more
            // pages are offered. For example, totalPage 1 with page 1 completes at once, while
            // totalPage 3 with page 1 leaves load-more available.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.PracticeCommentBean data) {
        if (data != null && mAdapter != null) {
            mAdapter.addDatas(data.items);
            // For example, totalPage 5 with page 2 only ends this load and keeps paging open,
            // while totalPage 5 with page 5 marks the list complete.
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            // A null result only ends the current load-more, so the user can try again.
            onLoadMoreFinish(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // A new practice posted anywhere reloads the whole list from the first page through the
        // view model.
        Disposable pd = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent practiceSuccessfullyEvent) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });
        mDisposables.add(pd);
        // A deleted practice is removed from every matching row. If no rows remain, the empty
        // state is shown.
        Disposable pd1 = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                // Although delivery is already on the main thread, the change is
                                // posted again to the Handler, so it runs after the current event
                                // dispatch returns.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.deleteData(practiceCommentItem);
                                            if (mDynamicAdapter.getItemCount() <= 0){
                                                // Shown once the last row is gone, with an empty
                                                // message string.
                                                showEmpty("");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(pd1);
        // A like change copies only the praise flag and count into rows with the same id. The like
        // click and a failed like request post this event too.
        Disposable pd2 = RxFlowableBus.getInstance()
                .toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override
                    public void accept(CommentLikeSuccessEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshData(practiceCommentItem, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(pd2);
        // A comment update copies only the comment count and the comment list into matching rows
        // (the like flag is false).
        Disposable pd3 = RxFlowableBus.getInstance()
                .toFlowable(CommentUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentUpdateEvent>() {
                    @Override
                    public void accept(CommentUpdateEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshData(practiceCommentItem, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(pd3);
        // Follow results are matched by author id rather than comment id, so every row by that
        // author switches to followed.
        Disposable pd4 = RxBus.getInstance()
                .toObservable(AttentionSuccessEvent.class)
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
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshAttentionData(practiceCommentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(pd4);
        // An edited practice overwrites praise, content, weather, images and confused text of rows
        // with the same id.
        Disposable pd5 = RxBus.getInstance()
                .toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshData(practiceCommentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(pd5);

        // Deleting a confused comment clears the confused text of the matching row instead of
        // removing the row.
        Disposable pd6 = RxBus.getInstance()
                .toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshConfusedData(practiceCommentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(pd6);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast holds because getRecyclerAdapter always returns a DynamicAdapter.
        mDynamicAdapter = (DynamicAdapter) mAdapter;
        // The audio id and practice type are set before the view model's initData, so its first
        // request can use them.
        mViewModel.setAudioId(audio_id);
        mViewModel.setPracticeType(mPracticeType);
        mViewModel.initData();

        if (mDynamicAdapter != null) {
            // This must be set before the adapter creates any holders, because each holder copies
            // the listener only when it is created.
            mDynamicAdapter.setTiOnItemClickListener(new TiOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, Object object) {
                    // A click without a view carries no id to switch on, so it is ignored.
                    if (v == null)
                        return;
                    if (object instanceof PracticeCommentItem) {
                        PracticeCommentItem item = (PracticeCommentItem) object;
                        switch (v.getId()) {
                            case R.id.view_iv_like_btn:
                                // Only comments not yet liked (flag 0 or below) are handled;
                                // tapping an already liked comment does nothing here, since there
                                // is no unlike path.
                                if (item.getIfPraise() <= 0) {
                                    addPracticePraise(item.getId(), position);
                                    // The local item is changed and the event posted straight
                                    // away, without waiting for addPracticePraise; its onError
                                    // takes the like back.
                                    item.setIfPraise(1);
                                    // For example, a count of 4 becomes 5 and the flag becomes 1;
                                    // if the request fails, undoPraise reverts the row found by
                                    // id.
                                    item.setPraiseCount(item.getPraiseCount() + 1);
                                    // Posting the event makes the pd2 subscriber copy these values
                                    // into every row with this id and redraw them.
                                    RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));

                                }
                                break;
                            case R.id.view_tv_diary_content:
                            case R.id.view_ll_comment_reply_list:
                                // Tapping either the text or the reply list opens the same details
                                // screen for this comment.
                                PracticeDetailsActivity.show(getActivity(), item);
                                break;
                            case R.id.view_iv_comment_head:
                                HomePageActivity.show(getActivity(), item.getFrontUserId());
                                break;
                            case R.id.view_ll_follow:
                                // A not-followed author (flag 0 or below) triggers a follow
                                // request; an author already followed opens their home page
                                // instead.
                                if (item.getIfFocus() <= 0) {
                                    setAttention(item);
                                } else {
                                    HomePageActivity.show(getActivity(), item.getFrontUserId());
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the current user id as uid and the author id as fid, with a loading dialog shown while
     * the request runs. On success, the item is marked followed (flag 1 and focus flag true) and
     * AttentionSuccessEvent is posted, so pd4 updates every row by the same author. On error, only
     * the dialog is closed and the item keeps its previous state.
     */
    private void setAttention(final PracticeCommentItem item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("fid", String.valueOf(item.getFrontUserId()));
        SettingsUtils.setAttention(map, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept with the fragment's other subscriptions in mDisposables.
                mDisposables.add(d);
            }

            @Override
            public void onStart() {
                showCommonLoadingDialog("");
            }

            @Override
            public void onComplete(Object data) {
                dismissCommonLoadingDialog();
                item.setIfFocus(1);
                item.setFocusFlag(true);
                RxBus.getInstance().post(new AttentionSuccessEvent(item));
            }

            @Override
            public void onError(Throwable ex) {
                dismissCommonLoadingDialog();
            }
        });
    }

    /**
     * Sends the current user id as uid and the comment id as pid. Success needs no handling
     * because the click handler has already changed the item. On error,
     * PracticeCommentItem.undoPraise is asked to revert the row with this id in the adapter's
     * list. When it returns an item, a CommentLikeSuccessEvent redraws that row with the restored
     * values.
     */
    private void addPracticePraise(final int id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(id));
        CommApiWrapper.getInstance().addPracticePraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in mDisposables alongside the bus subscriptions.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDynamicAdapter != null) {
                            PracticeCommentItem item = mDynamicAdapter.undoPraise(id);
                            if (item != null) {
                                RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Holds the comment rows in the base class's mItems. Its update methods copy fields from an
     * event's item into every row matching by comment id, or by author id for follows, and redraw
     * only those rows. Deletion removes the matching rows and redraws everything. Every holder it
     * creates shares one SparseArray of text state and the click listener set on it.
     */
    private static class DynamicAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {
        /**
         * One instance is passed to every view holder, so the integer state kept in it by
         * position-independent keys outlives holder recycling.
         */
        private SparseArray<Integer> mTextStateList;
        private Context mContext;
        private TiOnItemClickListener mTiOnItemClickListener;

        private DynamicAdapter(Context context) {
            super(context, 0);
            mContext = context;
            mTextStateList = new SparseArray<>();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so a row's id changes when rows above it are deleted.
            return position;
        }

        /**
         * Only holders created after this call get the listener, because onCreateDefaultViewHolder
         * copies it into each new holder.
         */
        public void setTiOnItemClickListener(TiOnItemClickListener tiOnItemClickListener) {
            this.mTiOnItemClickListener = tiOnItemClickListener;
        }

        private PracticeCommentItem undoPraise(int id) {
            return PracticeCommentItem.undoPraise(mItems, id);
        }

        /**
         * The like flag chooses which fields are copied: praise flag and count when true, comment
         * count and comment list when false. Every row with the same id is updated, not only the
         * first one.
         */
        public void refreshData(PracticeCommentItem info, boolean like) {
            if (info != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == info.getId()) {
                        if (like) {
                            item.setIfPraise(info.getIfPraise());
                            item.setPraiseCount(info.getPraiseCount());
                        } else {
                            item.setCommentCount(info.getCommentCount());
                            item.setComments(info.getComments());
                        }
                        // A row is notified only when its index is within the count the adapter
                        // reports.
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Used for edited practices. It copies praise state, content, weather, images and confused
         * text in one pass, for every row with the same id.
         */
        public void refreshData(PracticeCommentItem info) {
            if (info != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == info.getId()) {
                        item.setIfPraise(info.getIfPraise());
                        item.setPraiseCount(info.getPraiseCount());
                        item.setContent(info.getContent());
                        item.setWeather(info.getWeather());
                        item.setImgList(info.getImgList());
                        item.setConfused(info.getConfused());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Clears confused text to an empty string rather than null, then redraws each matching
         * row.
         */
        public void refreshConfusedData(PracticeCommentItem info) {
            if (info != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == info.getId()) {
                        item.setConfused("");
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Matches on the author id, so one follow updates every comment by that author in the
         * list.
         */
        public void refreshAttentionData(PracticeCommentItem info) {
            if (info != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getFrontUserId() == info.getFrontUserId()) {
                        item.setIfFocus(info.getIfFocus());
                        item.setFocusFlag(info.isFocusFlag());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        public void deleteData(PracticeCommentItem info) {
            if (info != null && mItems != null) {
                // The list is walked from the end, so removing a row shifts only rows that have
                // already been checked and no match is skipped.
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == info.getId()) {
                        mItems.remove(item);
                    }
                }
                // A full refresh is used because the removals shift the positions of all later
                // rows.
                notifyDataSetChanged();
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_detailes_comment_item, parent, false);
            // Every holder gets the same shared text-state array.
            DetailesCommentViewHolder viewHolder = new DetailesCommentViewHolder(view, mTextStateList);
            viewHolder.setTiOnItemClickListener(mTiOnItemClickListener);
            return viewHolder;
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PracticeCommentItem item, int position) {
            // Only BaseViewHolder instances are bound; each gets the item and position with 0 and
            // false as the remaining arguments.
            if (holder != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).update(item, position, 0, false);
            }
        }
    }

    @Override
    protected Class<ShareCommentViewModel> onBindViewModel() {
        // Tells the base class which view model type to create for this fragment.
        return ShareCommentViewModel.class;
    }
}
