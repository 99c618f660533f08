/*
 * Shows a paged list of diary posts in one of several modes, chosen by an int fragment argument,
 * and keeps the rows in step with changes made on other screens. onCreate reads the mode, and
 * initialization creates the presenter, hands it the mode, starts it, and wires row clicks, scroll
 * reporting and event-bus subscriptions. The presenter reports back through onRefreshSuccess,
 * onLoadMoreSuccess and the failure callbacks, which fill or extend the inner adapter. Clicks on a
 * row route by child view id to navigation, follow, share or an optimistic like. Every
 * subscription and network call is added to the shared mCompositeDisposable, and the adapter keeps
 * each post's expand or collapse state keyed by post id.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CommentDataItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.SearchDiaryEvent;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.module.practice.presenter.DiaryRecommendationPresenter;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.DiaryRecommendationContact;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampSignUpUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DiaryImagesView;
import com.nordalor.dsedu.view.EmptyView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐 随笔
 */

public class DiaryRecommendationFragment extends BaseRecyclerViewFragment<PracticeCommentItem, DiaryRecommendationPresenter>
        implements DiaryRecommendationContact.View {

    /**
     * Values of the "KEY_JUMP_TYPE" argument. They decide the empty message and how attention,
     * new-practice and search events are handled. 11 breaks the 1 to 4 run, so compare against
     * these constants rather than relying on their order.
     */
    public static final int KEY_RECOMMENDATION_TYPE = 1;//跳转类型：推荐
    public static final int KEY_FOLLOW_TYPE = 2;//跳转类型：关注
    public static final int KEY_MY_DIARY_TYPE = 3;//跳转类型：我的日记
    public static final int KEY_SEARCH_TYPE = 11;//查询
    public static final int KEY_LATEST_TYPE = 4;//跳转类型：最新

    /**
     * Stays 0 when there is no argument bundle or no key. 0 matches no constant, so it takes the
     * generic path: the common empty message, and a full reload on attention events.
     */
    private int mJumpType; //跳转类型

    /**
     * Built on the first share click and reused after that. Each share click first passes the
     * clicked comment in through setData.
     */
    private ShareDiarySheetBar mShareDiarySheetBar;

    /**
     * Set true in onRefreshing and reset only in initialization. onRefreshSuccess uses it to tell
     * a pull-to-refresh apart from the first load or an event-driven reload.
     */
    private boolean mIsRefreshing;

    private MyAdapter mMyAdapter;

    /**
     * Non-null only when the host is MainActivity. Otherwise scroll direction is simply not
     * reported.
     */
    private MainActivity mMainActivity;

    /**
     * Posts from the listener and the bus handlers run on this handler's looper after the current
     * message finishes, so adapter changes are deferred rather than made inline.
     */
    private Handler mHandler = new Handler();
    /**
     * Registered in initialization and unregistered in onDestroy, so it only gets calls while the
     * view is set up.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            // Only a share triggers a redraw. It is posted to the handler so the adapter is
            // touched on the main thread.
            if (type == IntegralDisplayEntry.ENTRY_PRACTICE_SHARE) {
                Logger.d("Shared, refresh list to PracticeDiaryFragment");
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

            }
        }
    };


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. The mode
     * therefore travels in the argument bundle.
     */
    public DiaryRecommendationFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bundle, mJumpType keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mJumpType = bundle.getInt("KEY_JUMP_TYPE");
        }
    }

    /**
     * Called when a refresh returns a null result or a zero total. Follow and search modes get
     * their own messages, and every other mode, including 0, gets the common one.
     */
    @Override
    protected void showEmptyContent() {
        if (mJumpType == KEY_FOLLOW_TYPE) {
            showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.diary_list_empty_message));
        } else if (mJumpType == KEY_SEARCH_TYPE) {
            showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.search_no_data));
        } else {
            showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
        }
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter<PracticeCommentItem> getRecyclerAdapter() {
        // initialization later casts mAdapter back to MyAdapter to reach its refresh, delete and
        // attention helpers.
        return new MyAdapter(getActivity());
    }

    @Override
    protected void onRefreshing() {
        // The flag is set before the request goes out, so it is already true when onRefreshSuccess
        // handles the result.
        mIsRefreshing = true;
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
        // Views are set up first. The empty view is pushed down by dp_48 so its content sits below
        // whatever overlaps the top of the list.
        if (mRoot != null) {
            mRoot.setBackgroundResource(R.color.item_text54);
        }
        if (mEmptyView != null) {
            int customTop = getResources().getDimensionPixelOffset(R.dimen.dp_48);
            mEmptyView.setCustomTop(customTop);
        }
        mIsRefreshing = false;

        // The presenter gets the jump type before initData, so anything initData does can depend
        // on the mode.
        mPresenter = new DiaryRecommendationPresenter();
        mPresenter.attachView(this);
        mPresenter.setJumpType(mJumpType);
        mPresenter.initData();

        FragmentActivity activity=getActivity();
        if(activity instanceof MainActivity){
            mMainActivity=(MainActivity)activity;
        }
        // onScrolled stores only the latest frame's dy, so the direction reported when scrolling
        // settles or stops is that of the last movement, not the net distance. Example: scroll
        // down 400px, then the last frame moves up 3px; mScrollY is -3, so onScrolledUp is sent.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int mScrollY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking SETTLING as well as IDLE means a fling can report when the finger lifts
                // and again when it stops. mScrollY is never cleared, so a dy of 0 sends nothing,
                // and a later state change with no new movement repeats the last direction.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (mScrollY > 0) {
                        if(mMainActivity!=null) {
                            mMainActivity.onScrolledDown();
                        }
                    } else if (mScrollY < 0) {
                        if(mMainActivity!=null) {
                            mMainActivity.onScrolledUp();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY = dy;

            }
        });

        // If the adapter is not a MyAdapter, mMyAdapter stays null and the bus handlers that need
        // it do nothing.
        if(mAdapter instanceof MyAdapter){
            mMyAdapter=(MyAdapter)mAdapter;
        }
        if(mAdapter!=null) {
            // One listener serves every row. The adapter registers the clickable child ids in
            // onBindDefaultViewHolder, and the view id picks the action here.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (mAdapter != null && view != null) {
                        // The item is looked up by position at click time, and a null item ends
                        // the handling.
                        PracticeCommentItem comment = mAdapter.getItem(position);
                        if (comment == null) {
                            return;
                        }
                        switch (view.getId()) {
                            case R.id.view_tv_diary_title://课程
                                // Practice type 1 opens the audio book page with a BookItem of
                                // type 3. Types 2 and 3 first check camp sign-up. Any other type
                                // ignores title clicks.
                                if (comment.getPracticeType() == 1) {
                                    BookItem item = new BookItem(comment.getBid());
                                    item.type = 3;
                                    AudioDetailsActivity.bookShow(getActivity(), item);
                                } else if(comment.getPracticeType() == 2|| comment.getPracticeType() == 3){
                                    // The check's disposable joins the composite so it is cleared
                                    // along with the fragment's other work, and a loading dialog
                                    // covers the request. A result above 0 is treated as a group
                                    // purchase id and opens the course player; 0 or less opens the
                                    // camp details page with the book id and title.
                                    CampSignUpUtils.isCampSignUp(getActivity(), comment, new CampSignUpUtils.CallBack<Integer>() {

                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                            mCompositeDisposable.add(disposable);
                                        }

                                        @Override
                                        public void onStart() {
                                            showCommonLoadingDialog("");
                                        }

                                        @Override
                                        public void onComplete(Integer groupPurchaseId) {
                                            dismissCommonLoadingDialog();
                                            if(groupPurchaseId>0){
                                                CoursePlayActivity.show(getActivity(),comment.getBid(),groupPurchaseId);
                                            }else{
                                                TrainingCampDetailsActivity.show(getActivity(),comment.getBid(),comment.getBookTitle());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            dismissCommonLoadingDialog();
                                        }
                                    });


                                }
                                break;
                            case R.id.view_ll_follow://关注
                                // An ifFocus of 0 or less means the author is not followed yet, so
                                // the click follows them. Otherwise it opens the author's home
                                // page.
                                if (comment.getIfFocus() <= 0) {
                                    setAttention(comment);
                                } else {
                                    HomePageActivity.show(getActivity(), comment.getFrontUserId());
                                }
                                break;
                            case R.id.view_iv_diary_share:
                                // The share SDK listener is attached once, when the bar is built.
                                // Its onResult triggers addPracticeShare.
                                if (mShareDiarySheetBar == null) {
                                    mShareDiarySheetBar = ShareDiarySheetBar.delegation(getActivity(), 1, (comment.getCid() != 0));
                                    mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                                }
                                mShareDiarySheetBar.setData(comment);
                                mShareDiarySheetBar.show(getString(R.string.web_share_title));
                                break;
                            case R.id.view_iv_like_btn://点赞
                                // The like is optimistic. The request is sent, the count goes up
                                // at once, and the event redraws every list holding this post;
                                // addPracticePraise undoes it if the request fails. Example: a
                                // count of 7 shows 8 straight away and goes back to 7 on failure.
                                // Posts that are already liked ignore the click, so there is no
                                // unlike here.
                                if (comment.getIfPraise() <= 0) {
                                    addPracticePraise(comment.getId(), position);
                                    comment.setIfPraise(1);
                                    comment.setPraiseCount(comment.getPraiseCount()+1);
                                    RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(comment));
                                }
                                break;
                            // Tapping the text and tapping the comment button both open the
                            // details screen with the same item.
                            case R.id.view_tv_diary_content://查看详情
                                PracticeDetailsActivity.show(getActivity(), comment);
                                break;
                            case R.id.view_iv_diary_comment_btn://评论
                                PracticeDetailsActivity.show(getActivity(), comment);
                                break;
                            case R.id.view_iv_practice_det_head:
                                HomePageActivity.show(getActivity(), comment.getFrontUserId());
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        // getInstance may return null here, and then no listener is registered; onDestroy runs the
        // same null check before unregistering.
        IntegralDisplayEntry entry = IntegralDisplayEntry.getInstance();
        if (entry != null) {
            entry.registerListener(mOnNotifyListener);
        }

        // The bus subscriptions are made last, once mMyAdapter has been set from the adapter.
        onListeners();
    }


    /**
     * Only a completed share does anything. Start, error and cancel are ignored, so a failed share
     * is not reported.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            addPracticeShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * 成功分享调用接口
     */
    private void addPracticeShare() {
        // Only the current user id is sent, not the post id. On success a
        // PracticeShareSuccessEvent is broadcast; errors are dropped. The call runs on the io
        // scheduler and delivers on the main thread.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().addPracticeShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Follows the post's author: uid is the current user and fid is the author. On success the
     * clicked item is marked followed (ifFocus 1, focusFlag true) and AttentionSuccessEvent is
     * broadcast. This method notifies no row itself; the redraw comes from this fragment's own
     * subscription to that event.
     */
    private void setAttention(PracticeCommentItem commentItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("fid", String.valueOf(commentItem.getFrontUserId()));
        SettingsUtils.setAttention(params, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onStart() {
                // The dialog is closed on both success and error, so a failed follow leaves the
                // row unchanged and the screen usable.
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object result) {
                dismissLoadingDialog(true);
                commentItem.setIfFocus(1);
                commentItem.setFocusFlag(true);
                RxBus.getInstance().post(new AttentionSuccessEvent(commentItem));

            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Each subscription delivers on the main thread and joins the composite, so it ends when that
     * is cleared. Delete, like and comment events come from RxFlowableBus; the others come from
     * RxBus.
     */
    private void onListeners() {
        //删除随笔事件
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent event) throws Exception {
                        // Removes every row with the deleted post's id. If the list is then empty,
                        // the common empty message is shown in any mode, search included.
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.deleteData(practiceCommentItem);
                                            if(mMyAdapter.getItemCount()<=0){
                                                showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);

        // Like events come from this fragment's own click and rollback as well as from other
        // screens. The praise flag and count are copied onto each row with the same id, and those
        // rows are redrawn.
        Disposable addPraiseDisposable = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override
                    public void accept(CommentLikeSuccessEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.refreshData(practiceCommentItem, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(addPraiseDisposable);

        // Comment changes copy the comment count and the comment list onto the matching rows. Like
        // fields are left alone.
        Disposable replyDisposable = RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentUpdateEvent>() {
                    @Override
                    public void accept(CommentUpdateEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.refreshData(practiceCommentItem, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(replyDisposable);

        // In recommendation and latest modes, rows by the same author are patched in place.
        // Follow, my-diary, search and the default mode reload the whole list through the
        // presenter instead.
        Disposable attentionDisposable = RxBus.getInstance().toObservable(AttentionSuccessEvent.class)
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
                                        if (mJumpType == KEY_RECOMMENDATION_TYPE || mJumpType == KEY_LATEST_TYPE) {//推荐和最新中刷新数据
                                            if (mMyAdapter != null && practiceCommentItem != null) {
                                                mMyAdapter.refreshAttentionData(practiceCommentItem);
                                            }
                                        } else {
                                            if (mPresenter != null) {
                                                mPresenter.refreshData();
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(attentionDisposable);

        // A newly published practice reloads only the my-diary list. Other modes ignore it.
        Disposable practiceSuccessfullyDisposable = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (mJumpType == KEY_MY_DIARY_TYPE) {//刷新我的随笔页面
                            if (mPresenter != null) {
                                mPresenter.refreshData();
                            }
                        }
                    }
                });
        mCompositeDisposable.add(practiceSuccessfullyDisposable);

        // Only search mode reacts. The loading view is shown first, and setSuggest must come
        // before refreshData so the reload uses the new search term.
        Disposable disposable2 = RxBus.getInstance().toObservable(SearchDiaryEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchDiaryEvent>() {
                    @Override
                    public void accept(SearchDiaryEvent event) throws Exception {
                        if (mJumpType == KEY_SEARCH_TYPE && event != null) {
                            showLoading();
                            if (mPresenter != null) {
                                mPresenter.setSuggest(event.getSuggest());
                                mPresenter.refreshData();
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable2);
        // An edit overwrites praise, content, weather, images and the confused text on matching
        // rows through the one-argument refreshData.
        Disposable disposable3 = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.refreshData(practiceCommentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable3);

        // Deleting a confused comment clears the confused text on the matching post, leaving its
        // other fields as they are.
        Disposable disposable4 = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.refreshConfusedData(practiceCommentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable4);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singleton entry holds this listener, so it is unregistered here; otherwise the entry
        // would keep calling into a destroyed fragment.
        IntegralDisplayEntry entry = IntegralDisplayEntry.getInstance();
        if (entry != null) {
            entry.unregisterListener(mOnNotifyListener);
        }
    }

    @Override
    public void showLoading() {
        // The loading state hides the refresh layout. hideLoading itself only hides the empty
        // view.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
        mRefreshLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading(boolean isOpenAnim) {
        showEmptyView(false);
    }

    /**
     * The submit-loading, error and message callbacks do nothing in this view. Refresh errors are
     * reported through onRefreshFailed instead.
     */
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
    public void showMsg(String msg) {

    }

    @Override
    public void onRefreshSuccess(Entities.PracticeCommentBean result) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // A positive total replaces the list. If totalPage is no more than the presenter's page,
        // load-more is marked complete at once. Example: total 12 with totalPage 1 on page 1
        // completes, so no load-more footer is offered.
        if (result != null && result.total > 0) {
            mAdapter.setDatas(result.items);
            if (mPresenter != null && result.totalPage <= mPresenter.getPage()) {
                onComplete(true);//首次刷新时处理加载更多的显示
            }
            // For the first load or an event-driven reload, the loading view is shown again and
            // then hidden through a post. It clears after the current message, once the new data
            // has been set. A pull-to-refresh skips this step.
            if (!mIsRefreshing) {
                showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
                mRefreshLayout.setVisibility(View.INVISIBLE);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading(true);
                    }
                });
            }
        } else {
            // A null result or a zero total shows the mode's empty message.
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.PracticeCommentBean result) {
        // New items are appended. While totalPage is above the presenter's page, load-more stays
        // open; otherwise it is completed. Example: totalPage 3 stays open on page 2 and completes
        // on page 3. A null result leaves the load-more state untouched.
        if (mAdapter != null && result != null) {
            mAdapter.addDatas(result.items);
            if (mPresenter != null) {
                if (result.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        // A load-more failure only ends the loading state. A refresh failure also hands the error
        // to handlingErrorMessages.
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        onRefreshFinish(false);
        handlingErrorMessages(throwable);
    }

    /**
     * 点赞操作
     *
     * @param pid
     */
    private void addPracticePraise(int pid, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("pid", String.valueOf(pid));
        CommApiWrapper.getInstance().addPracticePraise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    // Success needs no handling, because the click already updated the item.
                    @Override
                    public void onNext(Optional2<Object> optional) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The rollback runs only if the position is still in range and the row
                        // there is still this post and still liked. That guards against the list
                        // having been refreshed or reordered while the request was pending.
                        // Example: post 55 at position 2 with a count of 8 goes back to 7 and
                        // unliked, and the event redraws it. If position 2 now holds another post,
                        // nothing changes.
                        if (mAdapter == null || position < 0 || position >= mAdapter.getItemCount()) {
                            return;
                        }
                        PracticeCommentItem comment = mAdapter.getItem(position);
                        if (comment != null && comment.getId() == pid && comment.getIfPraise() > 0) {
                            comment.setIfPraise(0);
                            comment.setPraiseCount(comment.getPraiseCount() - 1);
                            RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(comment));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Static, so it holds no reference to the fragment. mTextStateList maps a post id to its text
     * state and is never cleared, so a post's measured or chosen state lasts for the adapter's
     * lifetime, through refreshes and row recycling.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {

        /**
         * A collapsed post shows this many lines of text.
         */
        private final int MAX_LINE_COUNT = 4;// 最大显示行数

        /**
         * UNKNOW means not measured yet. NOT_OVERFLOW means the text fits within MAX_LINE_COUNT,
         * and COLLAPSED and EXPANDED mean it is longer and the toggle is shown.
         */
        private final int STATE_UNKNOW = -1; // 未知状态
        private final int STATE_NOT_OVERFLOW = 1; // 文本行数没有超过最大显示函数
        private final int STATE_COLLAPSED = 2; // 折叠状态 --> 进行全文操作
        private final int STATE_EXPANDED = 3; // 展开状态 -- > 进行收起操作

        private SparseArray<Integer> mTextStateList;

        public MyAdapter(Context context) {
            super(context, 0);
            mTextStateList = new SparseArray<>();
        }

        /**
         * Every item is scanned, so duplicate entries of a post are all updated. isPraise picks
         * like fields or comment fields. A row is notified only when its index is below the count
         * the adapter reports.
         */
        public void refreshData(PracticeCommentItem data, boolean isPraise) {
            if (data != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == data.getId()) {
                        if (isPraise) {
                            item.setIfPraise(data.getIfPraise());
                            item.setPraiseCount(data.getPraiseCount());
                        } else {
                            item.setCommentCount(data.getCommentCount());
                            item.setComments(data.getComments());
                        }
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Used after an edit: it copies the editable fields plus the praise state, matched by post
         * id. The comment count is not touched.
         */
        public void refreshData(PracticeCommentItem data) {
            if (data != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == data.getId()) {
                        item.setIfPraise(data.getIfPraise());
                        item.setPraiseCount(data.getPraiseCount());
                        item.setContent(data.getContent());
                        item.setWeather(data.getWeather());
                        item.setImgList(data.getImgList());
                        item.setConfused(data.getConfused());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Only the confused text is cleared, set to an empty string. The rest of the post stays as
         * it is.
         */
        public void refreshConfusedData(PracticeCommentItem data) {
            if (data != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == data.getId()) {
                        item.setConfused("");
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }


        /**
         * Matches on author id, not post id, so every post by the followed author updates.
         * Example: three posts by user 42 all redraw as followed.
         */
        public void refreshAttentionData(PracticeCommentItem data) {
            if (data != null && mItems != null) {
                for (int i = 0; i < mItems.size(); i++) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null
                            && item.getFrontUserId() == data.getFrontUserId()) {
                        item.setIfFocus(data.getIfFocus());
                        item.setFocusFlag(data.isFocusFlag());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        public void deleteData(PracticeCommentItem data) {
            if (data != null && mItems != null) {
                // The loop runs backwards so each removal leaves the indices still to be visited
                // unchanged. One full notify follows, instead of one per removal.
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    PracticeCommentItem item = mItems.get(i);
                    if (item != null && item.getId() == data.getId()) {
                        mItems.remove(item);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever the viewType.
            View view = mInflater.inflate(R.layout.view_diary_recommend_list_item2, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final PracticeCommentItem item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder baseHolder = (BaseRecyclerViewHolder) holder;

            // These ids are the ones the fragment's click switch handles. A new clickable child
            // needs adding both here and there.
            baseHolder.addOnClickListener(R.id.view_ll_follow,
                    R.id.view_iv_diary_share,
                    R.id.view_iv_like_btn,
                    R.id.view_tv_diary_content,
                    R.id.view_tv_diary_title,
                    R.id.view_iv_diary_comment_btn,
                    R.id.view_iv_practice_det_head);

            final View followLayout = baseHolder.getView(R.id.view_ll_follow);
            ImageView headImage = baseHolder.getView(R.id.view_iv_practice_det_head);
            final ImageView likeButton = baseHolder.getView(R.id.view_iv_like_btn);
            ImageView integralIcon = baseHolder.getView(R.id.view_iv_diary_integral);
            final ImageView addAttentionIcon = baseHolder.getView(R.id.view_iv_add_attention);
            TextView nickNameText = baseHolder.getView(R.id.view_tv_practice_det_nickName);
            TextView timeText = baseHolder.getView(R.id.view_tv_practice_det_time);
            final TextView diaryContent = baseHolder.getView(R.id.view_tv_diary_content);
            final TextView expandToggle = baseHolder.getView(R.id.view_tv_expand_and_collapse);
            TextView diaryTitle = baseHolder.getView(R.id.view_tv_diary_title);
            TextView commentCountText = baseHolder.getView(R.id.view_tv_diary_comment_number);
            TextView likeCountText = baseHolder.getView(R.id.view_tv_like_number);
            final TextView attentionStateText = baseHolder.getView(R.id.view_tv_attention_state);
            DiaryImagesView imagesView = baseHolder.getView(R.id.view_comment_diary_images);
            // The first bind of a post lays out the full text. The pre-draw listener then counts
            // its lines once, before drawing. Example: 6 lines gets capped to 4 with the expand
            // toggle shown and is stored as COLLAPSED; 3 lines hides the toggle and is stored as
            // NOT_OVERFLOW.
            int textState = mTextStateList.get(item.getId(), STATE_UNKNOW);
            if (textState == STATE_UNKNOW) {
                diaryContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so it measures only once. It checks the
                        // state again because another bind may have stored one in the meantime.
                        // Returning true lets the frame draw.
                        diaryContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
                        if (state == STATE_UNKNOW) {
                            if (diaryContent.getLineCount() > MAX_LINE_COUNT) {
                                diaryContent.setMaxLines(MAX_LINE_COUNT);
                                expandToggle.setVisibility(View.VISIBLE);
                                expandToggle.setText(mContext.getString(R.string.common_text_expand));
                                mTextStateList.put(item.getId(), STATE_COLLAPSED);
                            } else {
                                expandToggle.setVisibility(View.GONE);
                                mTextStateList.put(item.getId(), STATE_NOT_OVERFLOW);
                            }
                        }
                        return true;
                    }
                });

                String content = item.getContent();
                // A recycled view may still carry the 4-line cap from another post. Lifting it
                // before setting the text lets the measurement see every line.
                diaryContent.setMaxLines(Integer.MAX_VALUE);
                diaryContent.setText(content);
            } else {
                // A state that is already known is applied directly, with no measuring.
                switch (textState) {
                    case STATE_COLLAPSED:
                        diaryContent.setMaxLines(MAX_LINE_COUNT);
                        expandToggle.setVisibility(View.VISIBLE);
                        expandToggle.setText(mContext.getString(R.string.common_text_expand));
                        break;
                    case STATE_EXPANDED:
                        diaryContent.setMaxLines(Integer.MAX_VALUE);
                        expandToggle.setVisibility(View.VISIBLE);
                        expandToggle.setText(mContext.getString(R.string.common_text_collapse));
                        break;
                    case STATE_NOT_OVERFLOW:
                        expandToggle.setVisibility(View.GONE);
                        break;
                }
                diaryContent.setText(item.getContent());
            }
            // The listener is rebound on each bind so it works on the current item. It flips
            // between COLLAPSED and EXPANDED and stores the result; NOT_OVERFLOW and UNKNOW ignore
            // taps.
            expandToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int textState = mTextStateList.get(item.getId(), STATE_UNKNOW);
                    if (textState == STATE_COLLAPSED) {
                        diaryContent.setMaxLines(Integer.MAX_VALUE);
                        expandToggle.setText(mContext.getString(R.string.common_text_collapse));
                        mTextStateList.put(item.getId(), STATE_EXPANDED);
                    } else if (textState == STATE_EXPANDED) {
                        diaryContent.setMaxLines(MAX_LINE_COUNT);
                        expandToggle.setText(mContext.getString(R.string.common_text_expand));
                        mTextStateList.put(item.getId(), STATE_COLLAPSED);
                    }
                }
            });
            // An ifPraise of 0 or less shows the normal thumb, and anything above 0 shows the
            // clicked one.
            if (item.getIfPraise() <= 0) {
                likeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
            } else {
                likeButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
            }
            // The follow area is hidden on the user's own posts. On other posts it shows the
            // not-followed text and the plus icon. A followed author stays visible only when
            // focusFlag is set, which setAttention does on success.
            if (item.getFrontUserId() != AccountUtils.getUserId()) {
                followLayout.setVisibility(View.VISIBLE);
                if (item.getIfFocus() <= 0) {
                    attentionStateText.setText(mContext.getString(R.string.common_not_following_title));
                    addAttentionIcon.setVisibility(View.VISIBLE);
                    followLayout.setActivated(false);
                } else {
                    followLayout.setActivated(true);
                    attentionStateText.setText(mContext.getString(R.string.common_followed_title));
                    addAttentionIcon.setVisibility(View.GONE);
                    if (!item.isFocusFlag()) {
                        followLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                followLayout.setActivated(true);
                followLayout.setVisibility(View.GONE);
            }
            // The points icon shows only when the application's share state is 0.
            if (MainApplication.getInstance().getShareState() == 0) {
                integralIcon.setVisibility(View.VISIBLE);
            } else {
                integralIcon.setVisibility(View.GONE);
            }
            likeCountText.setText(Utils.getFormatedCount(mContext, item.getPraiseCount()));
            commentCountText.setText(Utils.getFormatedCount(mContext, item.getCommentCount()));

            // An empty or null title becomes "" so the formatted line never prints "null".
            String bookName = item.getBookTitle();
            String catalogName = item.getCatalogTitle();
            if (TextUtils.isEmpty(bookName)) {
                bookName = "";
            }
            if (TextUtils.isEmpty(catalogName)) {
                catalogName = "";
            }
            baseHolder.setGone(R.id.view_ll_comment_course, true);
            // A non-zero cid links the post to a course, and the title text is built by practice
            // type. A cid of 0 takes the other setGone call for the course row.
            if (item.getCid() != 0) {
                if (item.getPracticeType() == 1) {
                    diaryTitle.setText(String.format(mContext.getResources().getString(R.string.common_course_connection_message_three), bookName, catalogName));
                } else if (item.getPracticeType() == 2) {
                    CommentDataItem dataItem = item.getData();
                    // The period number defaults to 1 and is raised to 1 when it is not positive.
                    // Example: missing data gives 1, 0 gives 1, and 5 stays 5.
                    int periods = 1;
                    if(dataItem!=null){
                        periods = dataItem.getPeriods();
                    }
                    if(periods<=0){
                        periods=1;
                    }
                    diaryTitle.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_four),
                            String.valueOf(periods), bookName, catalogName));
                }else if (item.getPracticeType() == 3) {
                    CommentDataItem dataItem = item.getData();
                    int periods = 1;
                    if(dataItem!=null){
                        periods = dataItem.getPeriods();
                    }
                    if(periods<=0){
                        periods=1;
                    }
                    diaryTitle.setText(String.format(mContext.getResources().getString(R.string.common_camp_connection_message_free), String.valueOf(periods), bookName, catalogName));
                }
            } else {
                baseHolder.setGone(R.id.view_ll_comment_course, false);
            }
            nickNameText.setText(item.getNickName());
            // The creation time is shown as year-month-day and hour:minute.
            timeText.setText(DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // Glide loads the avatar into the head image, using the empty-avatar drawable as its
            // placeholder.
            ImageLoaderUtil.loadImage(Glide.with(mContext), headImage, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);
            imagesView.setDatas(0, item.getImgList(), item);
            item.getLevel();
            baseHolder.setGone(R.id.view_tv_info_agent_type, false);
            // The agent-type label always gets false, while the instructor label depends on ifTch
            // being 1.
            baseHolder.setGone(R.id.view_tv_diary_instructor2, 1 == item.getIfTch());
        }

    }

}
