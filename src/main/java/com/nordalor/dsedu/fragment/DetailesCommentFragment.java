/*
 * Shows a paged list of practice comments for the item given by the audio_id argument, with a
 * filter by camp period when the practice type is 2. onCreateView inflates the layout, then calls
 * initView to wire the RecyclerView and its tap handling, then initData to add the load-more
 * listener, load page 1, subscribe to bus events and fetch the period list. dataChanged is the one
 * list request path: it builds the query from mPage, audio_id, mPracticeType and mPeriodsId and
 * passes the result to isRefresh or isLoadMore. Those finish the SmartRefreshLayout state and push
 * rows into DynamicAdapter. Bus events from other screens patch matching rows in place instead of
 * reloading, and their subscriptions are kept in mCompositeDisposable.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DetailesCommentViewHolder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.CampPeriod;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailesCommentFragment extends BaseFragment {

    /**
     * The inflated root is kept in this field, so a later onCreateView returns the same hierarchy
     * instead of inflating again.
     */
    private View mView;
    /**
     * Empty-state container. It is shown in place of mRefreshLayout when a first-page load has no
     * items or the last row is deleted.
     */
    private NestedScrollView mNestedScrollView;
    private TextView tv_option;
    /**
     * Period filter bar. initView makes it visible only when mPracticeType is 2; otherwise the
     * layout's own visibility stays.
     */
    private RelativeLayout rv_filter;

    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;

    private RecyclerView mRecyclerView;
    private DynamicAdapter mDynamicAdapter;
    private CampPeriodsAdapter mCampPeriodsAdapter;

    /**
     * The 1-based page last requested. Load-more raises it before the request and onError lowers
     * it again, so after a failure it points at the last page that loaded.
     */
    private int mPage = 1;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that creates the
     * fragment. The bus handlers post their adapter changes through it.
     */
    private Handler mHandler = new Handler();
    /**
     * The latest page response, taken with getIncludeNull, so it can be null. isRefresh and
     * isLoadMore read its items and totalPage.
     */
    private Entities.PracticeCommentBean mDynamicList;

    /**
     * Sent as bid with each list request and as cid with the period request.
     */
    private int audio_id;
    private int  play_aduio_type;
    /**
     * Sent as practiceType with each list request. The value 2 also turns on the period filter in
     * initView.
     */
    private int mPracticeType;
    /**
     * Sent as periodsId with each list request. It starts at 0 and is replaced by the id of the
     * period tapped in the popup.
     */
    private int mPeriodsId;

    /**
     * A new instance is built each time the filter is opened. A tap on a period dismisses it.
     */
    private CommonPopupWindow mPopupWindow;
    /**
     * The same list object is handed to CampPeriodsAdapter. Refilling it in getCampPeriods and
     * then notifying the adapter therefore also updates a popup that is open.
     */
    private List<CampPeriod> mCampPeriods = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, audio_id, play_aduio_type and mPracticeType keep their default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            audio_id = bundle.getInt("audio_id");
            play_aduio_type = bundle.getInt("play_aduio_type");
            mPracticeType = bundle.getInt("practiceType");
        }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_detailes_comment, null);
        }
        // Both calls run on every onCreateView, including when mView is reused from an earlier
        // call.
        initView(mView);
        initData();

        return mView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRefreshLayout = view.findViewById(R.id.view_srl_refresh);
        // Pull-to-refresh is turned off. Page-1 reloads come only from direct dataChanged calls:
        // the first load, a PracticeSuccessfullyEvent, or a period choice.
        mRefreshLayout.setEnableRefresh(false);
        mNestedScrollView = view.findViewById(R.id.view_nsl_empty);
        rv_filter = view.findViewById(R.id.rv_filter);
        tv_option = view.findViewById(R.id.tv_option);
        TextView emptyTextView = view.findViewById(R.id.view_tv_detailes_comment_empty);
        emptyTextView.setText(getString(R.string.detailes_comment_empty_message));
        // These casts expect the layout to use classic header and footer views. Any other type
        // throws ClassCastException here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        // A zero finish duration ends the header and footer animations at once when a load
        // completes.
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);
        View viewRecyclerView = view.findViewById(R.id.view_rl_recycler);
        // The list is set up only when the view is a RecyclerView. Otherwise mDynamicAdapter stays
        // null, and isRefresh and isLoadMore return early.
        if (viewRecyclerView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) viewRecyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView = recyclerView;
            mDynamicAdapter = new DynamicAdapter(getActivity());
            // One listener serves all rows. Each holder passes the tapped child view, the position
            // and the row's item, and the switch picks the action by the child view's id.
            mDynamicAdapter.setTiOnItemClickListener(new TiOnItemClickListener() {
                @Override public void onItemClick(View view, int position, Object obj) {
                    if (view == null) {
                        return;
                    }
                    if (obj instanceof PracticeCommentItem) {
                        PracticeCommentItem commentItem = (PracticeCommentItem) obj;
                        int viewId = view.getId();
                        switch (viewId) {
                            case R.id.view_ll_follow:
                                // An ifFocus of 0 or less counts as not followed, so the tap sends
                                // a follow request. Otherwise it opens the author's home page.
                                if (commentItem.getIfFocus() <= 0) {
                                    setAttention(commentItem);
                                } else {
                                    HomePageActivity.show(getActivity(),
                                        commentItem.getFrontUserId());
                                }
                                break;
                            case R.id.view_iv_like_btn:
                                // Liking is one-way here: a row already liked ignores the tap. The
                                // local item is marked liked and its count is raised right away,
                                // without waiting for the request; a failed request takes it back.
                                if (commentItem.getIfPraise() <= 0) {
                                    addPracticePraise(commentItem, position);
                                    commentItem.setIfPraise(1);
                                    commentItem.setPraiseCount(commentItem.getPraiseCount() + 1);
                                    RxFlowableBus.getInstance()
                                        .post(new CommentLikeSuccessEvent(commentItem));
                                }
                                break;
                            // The reply list and the content text both open the detail screen for
                            // the same comment.
                            case R.id.view_ll_comment_reply_list:
                            case R.id.view_tv_diary_content:
                                PracticeDetailsActivity.show(getActivity(), commentItem);
                                break;
                            case R.id.view_iv_comment_head:
                                HomePageActivity.show(getActivity(), commentItem.getFrontUserId());
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(mDynamicAdapter);
        }

        if (mPracticeType == 2){
            rv_filter.setVisibility(View.VISIBLE);
            tv_option.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showCampPeriodPopup(v);
                }
            });
        }

    }

    /**
     * Sends a follow request from the current user (uid) to the comment's author (fid). On success
     * it marks the item as followed and posts AttentionSuccessEvent. This fragment also listens
     * for that event, so refreshAttentionData updates every row by that author, not only the
     * tapped one.
     */
    private void setAttention(PracticeCommentItem item) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", String.valueOf(AccountUtils.getUserId()));
        maps.put("fid", String.valueOf(item.getFrontUserId()));
        SettingsUtils.setAttention(maps, new SettingsUtils.CallBack() {

            @Override public void onSubscribe(Disposable d) {
                // Keeping the disposable in the shared composite lets the fragment's teardown
                // cancel a request still in flight.
                mCompositeDisposable.add(d);
            }

            @Override public void onStart() {
                // The loading dialog covers the request. Success and error both dismiss it.
                showLoadingDialog("");
            }

            @Override public void onComplete(Object o) {
                dismissLoadingDialog(true);
                // The item is changed only on success. On error, the follow state stays as it was.
                item.setIfFocus(1);
                item.setFocusFlag(true);
                RxBus.getInstance().post(new AttentionSuccessEvent(item));
            }

            @Override public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Sends the like request. When it fails, the like state set by the caller is taken back.
     */
    private void addPracticePraise(final PracticeCommentItem item, final int position) {
        // uid is the current user and pid is the id of the liked comment.
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(item.getId()));
        CommApiWrapper.getInstance()
            .addPracticePraise(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Optional2<Object>>() {
                @Override public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                // A successful response needs no action, because the caller has already marked the
                // item as liked.
                @Override public void onNext(Optional2<Object> listOptional2) {

                }

                @Override public void onError(Throwable e) {
                    // The rollback runs only while the item is still marked liked. Example: a
                    // count raised from 5 to 6 on tap goes back to 5, and the posted event makes
                    // refreshData redraw the row.
                    if (item.getIfPraise() > 0) {
                        item.setIfPraise(0);
                        item.setPraiseCount(item.getPraiseCount() - 1);
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                }

                @Override public void onComplete() {

                }
            });
    }

    @Override
    public void initData() {
        super.initData();
        // Auto load-more fires onLoadMore when the list scrolls to its end, as long as
        // no-more-data has not been set.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, onError steps it
                // back down.
                mPage += 1;
                dataChanged(mPage, true, false);
            }

            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                dataChanged(mPage, false, true);
            }
        });

        // The first load uses isShowLoadingDialog true, so an empty first page switches to the
        // empty view.
        dataChanged(mPage, false, true);

        // A new practice submitted elsewhere makes this list reload from page 1, with the
        // empty-view check.
        Disposable roleDisposable =
            RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    // The consumer already runs on the main thread because of observeOn. Posting
                    // to mHandler puts the reload in a later message.
                    @Override public void accept(PracticeSuccessfullyEvent practiceSuccessfullyEvent) throws Exception {
                        mPage = 1;
                        dataChanged(mPage, false, true);
                    }
                });
        mCompositeDisposable.add(roleDisposable);

        Disposable practiceDeleteDisposable =
            RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override public void accept(PracticeDeleteEvent practiceDeleteEvent) throws Exception {
                        if (practiceDeleteEvent != null) {
                            final PracticeCommentItem practiceCommentItem = practiceDeleteEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            // All rows with the deleted id are removed. If none
                                            // are left, the empty view replaces the list.
                                            mDynamicAdapter.deleteData(practiceCommentItem);
                                            if (mDynamicAdapter.getItemCount() <= 0) {
                                                if (mNestedScrollView != null) {
                                                    mNestedScrollView.setVisibility(View.VISIBLE);
                                                }
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(practiceDeleteDisposable);

        // Like events come from this fragment's own tap and rollback, and from any other poster.
        // Rows with the same id get the event's praise flag and count.
        Disposable practiceLikeDisposable =
            RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override public void accept(CommentLikeSuccessEvent commentLikeSuccessEvent) throws Exception {
                        if (commentLikeSuccessEvent != null) {
                            final PracticeCommentItem practiceCommentItem =
                                commentLikeSuccessEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshData(practiceCommentItem, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(practiceLikeDisposable);
        // Comment updates copy only the comment count and the comment list into rows with the same
        // id. Praise fields are left alone.
        Disposable commentUpdateDisposable =
            RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentUpdateEvent>() {
                    @Override public void accept(CommentUpdateEvent commentUpdateEvent) throws Exception {
                        if (commentUpdateEvent != null) {
                            final PracticeCommentItem practiceCommentItem =
                                commentUpdateEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override public void run() {
                                        if (mDynamicAdapter != null && practiceCommentItem != null) {
                                            mDynamicAdapter.refreshData(practiceCommentItem, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(commentUpdateDisposable);
        // Follow events match rows by author, not by comment id, because following applies to a
        // user.
        Disposable attentionDisposable = RxBus.getInstance()
            .toObservable(AttentionSuccessEvent.class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<AttentionSuccessEvent>() {
                @Override public void accept(AttentionSuccessEvent attentionSuccessEvent) throws Exception {
                    if (attentionSuccessEvent != null) {
                        final
                        PracticeCommentItem practiceCommentItem =
                            attentionSuccessEvent.getPracticeCommentItem();
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override public void run() {
                                    if (mDynamicAdapter != null && practiceCommentItem != null) {
                                        mDynamicAdapter.refreshAttentionData(practiceCommentItem);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        mCompositeDisposable.add(attentionDisposable);
        
        // An edit made elsewhere copies praise, content, weather, images and the confused text
        // into rows with the same id.
        Disposable commentEditDisposable = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override public void accept(PracticeEditSuccessfullyEvent editSuccessfullyEvent) throws Exception {
                        if (editSuccessfullyEvent != null) {
                            final PracticeCommentItem commentItem =
                                    editSuccessfullyEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override public void run() {
                                        if (mDynamicAdapter != null && commentItem != null) {
                                            mDynamicAdapter.refreshData(commentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(commentEditDisposable);

        // A deleted confused entry clears the confused text on rows with the same id. The rest of
        // the row is kept.
        Disposable confusedDisposable = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override public void accept(ConfusedCommentDeleteEvent confusedCommentDeleteEvent) throws Exception {
                        if (confusedCommentDeleteEvent != null) {
                            final PracticeCommentItem commentItem = confusedCommentDeleteEvent.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override public void run() {
                                        if (mDynamicAdapter != null && commentItem != null) {
                                            mDynamicAdapter.refreshConfusedData(commentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(confusedDisposable);

        // The period list is fetched on every initData call, whatever mPracticeType is. Only type
        // 2 shows the control that uses it.
        getCampPeriods();
    }

    /**
     * On success, the load-more footer stays open only while pages remain. Example: with totalPage
     * 3, page 2 calls finishLoadMore, while page 3 calls finishLoadMoreWithNoMoreData. The rows
     * are then appended. On failure the footer reports failure and the rows are unchanged.
     */
    private void isLoadMore(boolean isSuccess) {
        if (mDynamicAdapter == null) {
            return;
        }
        if (isSuccess) {
            if (mDynamicList != null && mDynamicList.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (mDynamicList != null) {
                mDynamicAdapter.setData(mDynamicList.items, true);
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * On success, the rows are replaced and the no-more-data flag from an earlier session is
     * cleared. The flag is set again when this page is the last one. Example: totalPage 1 and
     * mPage 1 mark no more data straight after the first load. On failure, only the header reports
     * failure.
     */
    private void isRefresh(boolean isSuccess) {
        if (mDynamicAdapter == null) {
            return;
        }
        if (isSuccess) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mDynamicList != null) {
                mDynamicAdapter.setData(mDynamicList.items, false);
            }
            if (mDynamicList == null || mDynamicList.totalPage <= mPage) {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }
    
    /**
     * Rebuilds mCampPeriods as one leading entry with a fixed label, followed by the periods from
     * the server. A response without a list, or an error, leaves the current list as it is.
     */
    private void getCampPeriods(){
        Map<String,String> map = new HashMap<>();
        map.put("cid",String.valueOf(audio_id));
        mCompositeDisposable.add(CommApiWrapper.getInstance()
            .getCampPeriods(map)
            .subscribe(new Consumer<Optional2<List<CampPeriod>>>() {
                @Override public void accept(Optional2<List<CampPeriod>> listOptional2) throws Exception {
                    if (listOptional2 != null) {
                        if (listOptional2.get() != null) {
                            mCampPeriods.clear();
                            // This entry fills position 0. CampPeriodsAdapter shows its own label
                            // there and does not read this entry's periods value.
                            mCampPeriods.add(new CampPeriod("全部"));
                            mCampPeriods.addAll(listOptional2.get());
                            // the adapter only exists once the popup has been shown
                            if (mCampPeriodsAdapter != null) {
                                mCampPeriodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {

                }
            }));
    }

    /**
     * Requests one page of 10 rows. isShowLoadingDialog only decides whether an empty result
     * switches to the empty view; no dialog is opened here. isLoadMore decides whether the rows
     * are appended or replace the list.
     */
    private void dataChanged(int page, boolean isLoadMore, boolean isShowLoadingDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("bid", String.valueOf(audio_id));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("rows", String.valueOf(10));
        map.put("practiceType", String.valueOf(mPracticeType));
        // The value is 0 until a period is chosen in the popup. After that it is the chosen
        // entry's id.
        map.put("periodsId", String.valueOf(mPeriodsId));
        CommApiWrapper.getInstance()
            .getBookPracticeList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Optional2<Entities.PracticeCommentBean>>() {
                @Override public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override public void onError(Throwable e) {
                    dismissLoadingDialog(true);
                    // Rolls back the page that failed, so that the next load-more asks for it
                    // again. Example: page 3 fails and mPage goes back to 2. Page 1 is never
                    // lowered.
                    if (mPage > 1){
                        mPage--;
                    }
                    if (isLoadMore) {
                        isLoadMore(false);
                    } else {
                        isRefresh(false);
                    }
                }

                @Override public void onComplete() {

                }

                @Override public void onNext(Optional2<Entities.PracticeCommentBean> entitiesPracticeCommentBeanOptional2) {
                    dismissLoadingDialog(true);
                    mDynamicList = entitiesPracticeCommentBeanOptional2.getIncludeNull();
                    if (isShowLoadingDialog) {
                        // With a total above 0, the list is shown and the rows are applied. With
                        // none, the empty view is shown and the adapter is not touched, so earlier
                        // rows stay in it while hidden.
                        if (mDynamicList != null && mDynamicList.total > 0) {
                            mNestedScrollView.setVisibility(View.GONE);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            if (isLoadMore) {
                                isLoadMore(true);
                            } else {
                                isRefresh(true);
                            }
                        } else {
                            mNestedScrollView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Without the empty-view check, load-more pages go straight to the
                        // adapter, even when they are empty.
                        if (isLoadMore) {
                            isLoadMore(true);
                        } else {
                            isRefresh(true);
                        }
                    }
                }
            });
    }

    /**
     * This class is an inner class, not static, because a tap on a period writes mPeriodsId and
     * tv_option, dismisses mPopupWindow and calls dataChanged.
     */
    class CampPeriodsAdapter extends RecyclerView.Adapter<CampPeriodsAdapter.ViewHolder>{

        /**
         * Index of the highlighted entry. It is 0 until setSelect or a tap changes it.
         */
        private int selectPosition;

        /**
         * The same list object as mCampPeriods, so it changes whenever getCampPeriods refills that
         * list.
         */
        private List<CampPeriod>periods;

        public CampPeriodsAdapter(List<CampPeriod>periods){
            this.periods = periods;
        }

        /**
         * Highlights the first entry whose id equals periodsId and scrolls to it. If no entry
         * matches, selectPosition keeps its last value, which is 0 for a new adapter.
         */
        public void setSelect(int periodsId, RecyclerView recyclerView){
            for (int i = 0; i < periods.size(); i++) {
                if (periodsId == periods.get(i).getId()){
                    selectPosition = i;
                    break;
                }
            }
            notifyDataSetChanged();
            recyclerView.scrollToPosition(selectPosition);
        }

        @NonNull @Override public CampPeriodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_periods,parent,false));
        }

        @Override public void onBindViewHolder(@NonNull CampPeriodsAdapter.ViewHolder holder, int position) {
            // Position 0 always shows the fixed label. Other positions format the period number.
            // If getPeriods returns a number, MessageFormat applies locale grouping, so 1200 would
            // show as 1,200.
            if (position == 0){
                holder.tv_camp_period.setText("全部");
            }else {
                holder.tv_camp_period.setText(MessageFormat.format("第{0}期", periods.get(position).getPeriods()));
            }
            holder.tv_camp_period.setSelected(position == selectPosition);
            holder.tv_camp_period.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // stays correct after the list has changed.
                    selectPosition = holder.getAdapterPosition();
                    // The tapped entry's id becomes the filter sent with every later list request,
                    // including load-more.
                    mPeriodsId = periods.get(selectPosition).getId();
                    notifyDataSetChanged();
                    if (selectPosition == 0){
                        tv_option.setText("筛选：全部");
                    }else {
                        tv_option.setText(MessageFormat.format("筛选：第{0}期", periods.get(selectPosition).getPeriods()));
                    }
                    if(mPopupWindow != null){
                        mPopupWindow.getPopupWindow().dismiss();
                    }
                    // A filter change restarts at page 1 and shows a loading dialog. dataChanged
                    // dismisses the dialog in both onNext and onError.
                    mPage = 1;
                    showLoadingDialog();
                    dataChanged(mPage,false,true);
                }
            });
        }

        @Override public int getItemCount() {
            return periods.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RTextView tv_camp_period ;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_camp_period = itemView.findViewById(R.id.tv_camp_period);
            }
        }
    }

    /**
     * Holds the comment rows. The update methods patch rows matched by id or author and redraw
     * each one that matches. The class is static, so it keeps no reference to the fragment, only
     * the Context it was given.
     */
    private static class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<PracticeCommentItem> mList;

        private Context mContext;
        private TiOnItemClickListener mTiOnItemClickListener;

        /**
         * One SparseArray is shared by every holder this adapter creates. It is handed to
         * DetailesCommentViewHolder at creation.
         */
        private SparseArray<Integer> mTextStateList;

        private DynamicAdapter(Context context) {
            mContext = context;
            mTextStateList = new SparseArray<>();
        }

        public void setTiOnItemClickListener(TiOnItemClickListener listener) {
            mTiOnItemClickListener = listener;
        }

        /**
         * With isLoadMore set, the new rows are appended; otherwise they replace the current rows.
         * Either way the whole list is redrawn.
         */
        public void setData(List<PracticeCommentItem> mList, boolean isLoadMore) {
            if (this.mList == null) {
                this.mList = new ArrayList<>();
            }
            if (this.mList == null) {
                this.mList = new ArrayList<>();
            }
            if (isLoadMore) {
                this.mList.addAll(mList);
            } else {
                this.mList.clear();
                this.mList.addAll(mList);
            }
            notifyDataSetChanged();
        }

        /**
         * Every row with the same id is updated. isLike picks which fields are copied: the praise
         * flag and count, or the comment count and comments.
         */
        public void refreshData(@NonNull PracticeCommentItem practiceCommentItem, boolean isLike) {
            if (practiceCommentItem != null && mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    PracticeCommentItem practiceCommentItemTemp = mList.get(i);
                    if (practiceCommentItemTemp != null) {
                        if (practiceCommentItemTemp.getId() == practiceCommentItem.getId()) {
                            if (isLike) {
                                practiceCommentItemTemp.setIfPraise(practiceCommentItem.getIfPraise());
                                practiceCommentItemTemp.setPraiseCount(practiceCommentItem.getPraiseCount());
                            } else {
                                practiceCommentItemTemp.setCommentCount(practiceCommentItem.getCommentCount());
                                practiceCommentItemTemp.setComments(practiceCommentItem.getComments());
                            }
                            // This bound check keeps notifyItemChanged within the adapter's
                            // current size.
                            if (getItemCount() > i) {
                                notifyItemChanged(i);
                            }
                        }
                    }
                }

            }
        }
        
        /**
         * Copies the fields an edit can change into each row with the same id.
         */
        public void refreshData(@NonNull PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem != null && mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    PracticeCommentItem practiceCommentItemTemp = mList.get(i);
                    if (practiceCommentItemTemp != null) {
                        if (practiceCommentItemTemp.getId() == practiceCommentItem.getId()) {
                                practiceCommentItemTemp.setIfPraise(practiceCommentItem.getIfPraise());
                                practiceCommentItemTemp.setPraiseCount(practiceCommentItem.getPraiseCount());
                                practiceCommentItemTemp.setContent(practiceCommentItem.getContent());
                                practiceCommentItemTemp.setWeather(practiceCommentItem.getWeather());
                                practiceCommentItemTemp.setImgList(practiceCommentItem.getImgList());
                                practiceCommentItemTemp.setConfused(practiceCommentItem.getConfused());
                            if (getItemCount() > i) {
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Clears the confused text of each row with the same id, then redraws those rows.
         */
        public void refreshConfusedData(@NonNull PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem != null && mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    PracticeCommentItem practiceCommentItemTemp = mList.get(i);
                    if (practiceCommentItemTemp != null) {
                        if (practiceCommentItemTemp.getId() == practiceCommentItem.getId()) {

                            practiceCommentItemTemp.setConfused("");

                            if (getItemCount() > i) {
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Matches rows by author. Example: if one author has three rows in the list, following
         * them updates and redraws all three.
         */
        public void refreshAttentionData(@NonNull PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem != null && mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    PracticeCommentItem practiceCommentItemTemp = mList.get(i);
                    if (practiceCommentItemTemp != null) {
                        if (practiceCommentItemTemp.getFrontUserId()
                            == practiceCommentItem.getFrontUserId()) {
                            practiceCommentItemTemp.setIfFocus(practiceCommentItem.getIfFocus());
                            practiceCommentItemTemp.setFocusFlag(practiceCommentItem.isFocusFlag());
                            if (getItemCount() > i) {
                                notifyItemChanged(i);
                            }
                        }
                    }
                }

            }
        }

        /**
         * Walks backward, so removing a match does not shift the rows still to be checked. Every
         * row with that id is removed, and then the whole list is redrawn.
         */
        public void deleteData(@NonNull PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem != null && mList != null) {
                for (int i = mList.size() - 1; i >= 0; i--) {
                    PracticeCommentItem practiceCommentItemPar = mList.get(i);
                    if (practiceCommentItemPar != null) {
                        if (practiceCommentItemPar.getId() == practiceCommentItem.getId()) {
                            mList.remove(practiceCommentItemPar);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view =
                LayoutInflater.from(mContext).inflate(R.layout.view_detailes_comment_item, parent, false);
            // The listener is passed in when the holder is created. A later
            // setTiOnItemClickListener call reaches only holders created after it.
            DetailesCommentViewHolder holder = new DetailesCommentViewHolder(view, mTextStateList);
            holder.setTiOnItemClickListener(mTiOnItemClickListener);
            return holder;
        }

        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                // getItem returns null for an out-of-range position. The null is passed to update
                // as it is.
                PracticeCommentItem diary = getItem(position);
                ((BaseViewHolder) holder).update(diary, position, 0, false);
            }
        }

        @Override public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        public PracticeCommentItem getItem(int block) {
            // Returns null for a missing or empty list and for any position outside 0 to size
            // minus 1.
            if (mList == null || mList.isEmpty() || block < 0 || block >= mList.size()) {
                return null;
            }
            return mList.get(block);
        }

        @Override public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Opens nothing until the period list has loaded. Each time, it builds a new 180dp-high popup
     * and a new CampPeriodsAdapter over mCampPeriods, and highlights the current mPeriodsId.
     */
    private void showCampPeriodPopup(View view) {
        if (mCampPeriods != null && mCampPeriods.size() > 0){
            mPopupWindow = new CommonPopupWindow(mContext, R.layout.popup_camp_period, ViewGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dp2px(mContext, 180)) {
                @Override protected void initView() {
                    View view = getContentView();
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_option);
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
                    mCampPeriodsAdapter = new CampPeriodsAdapter(mCampPeriods);
                    // setSelect runs with the RecyclerView that will show the adapter. It uses it
                    // to scroll the chosen period into view.
                    mCampPeriodsAdapter.setSelect(mPeriodsId, recyclerView);
                    recyclerView.setAdapter(mCampPeriodsAdapter);
                }

                @Override protected void initEvent() {

                }

                @Override protected void initWindow() {
                    super.initWindow();
                    PopupWindow popupWindow = getPopupWindow();
                    popupWindow.setAnimationStyle(R.style.picker_view_scale_anim);
                }
            };
            PopupWindow popupWindow = mPopupWindow.getPopupWindow();
            // The popup drops down from the end edge of the tapped view, moved 20dp along x and
            // 20dp upward.
            PopupWindowCompat.showAsDropDown(popupWindow, view, ConvertUtils.dp2px(requireActivity(), 20), -ConvertUtils.dp2px(requireActivity(), 20), Gravity.END);
        }
    }

}
