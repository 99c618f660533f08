/*
 * Shows one user's paged list of confused-practice entries and keeps it in sync with likes,
 * comments, edits and deletes. PracticeConfusedPresenter loads pages and reports back through
 * onDataList with a result code, which either replaces or appends the adapter's list and drives
 * the refresh footer and the empty view. Bus subscriptions made in initData patch single rows or
 * reload the whole list when events arrive, including the like and delete events this fragment
 * posts itself after its own network calls. onCreate must read the arguments before onCreateView
 * runs initView, because the jump type picks the empty view's background.
 */
package com.nordalor.dsedu.module.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment2;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.ConfusedCommentSuccessEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.personal.presenter.PracticeConfusedPresenter;
import com.nordalor.dsedu.module.practice.ConfusedCommentActivity;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.PracticeDiaryContact;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the adapter's click listener. The adapter reports every row
 * click to onItemClick, which picks the action by the clicked view's id.
 */
public class PracticeConfusedFragment extends BaseMvpFragment2<PracticeConfusedPresenter> implements
        PracticeDiaryContact.View,
        TiOnItemClickListener {


    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructed
     * the fragment. Every bus handler and the share listener go through it before touching the
     * adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from the "type_comment_id" argument and handed to the presenter before its first load.
     */
    private long mUserId;
    private int mId;
    /**
     * Holds the empty view. showEmptyView shows it while the empty or loading state is up and
     * hides it again when the list is shown.
     */
    private NestedScrollView mNestedScrollView;

    private MyAdapter mMyAdapter;
    /**
     * Created on the first share click and reused afterwards, so the share listener is attached
     * only once.
     */
    private ShareDiarySheetBar mShareDiarySheetBar;
    /**
     * Registered with IntegralDisplayEntry in initView and removed in onDestroy, so it only reacts
     * while the fragment exists.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {

            // Only a share triggers a redraw; other types are ignored.
            if (type == IntegralDisplayEntry.ENTRY_PRACTICE_SHARE) {
                // 分享
                Logger.d("Shared, refresh list to PracticeDiaryFragment");
                // Posting defers the redraw to the handler's looper, so notifyDataSetChanged runs
                // there whatever thread delivered the notification.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMyAdapter != null) {
                                mMyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * When there are no arguments, the ids and the jump type keep their default of 0. A jump type
     * of 0 selects the item_text27 background for the empty view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUserId = args.getLong("type_comment_id");
            // Any value above 0 switches the empty view to the item_text36 background in initView.
            mJumpType = args.getInt("KEY_JUMP_TYPE");
            mId = args.getInt("key_jump_id");
        }
    }

    /**
     * Inflates only on the first call and returns the cached view afterwards. This keeps initView
     * and initData, and with them the presenter and every bus subscription, from being set up more
     * than once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_practice_diary,null);
            initView(mView);
            initData();
        }
        return mView;
    }

    /**
     * Wires the empty view, the refresh layout and the list, and must run before initData. The
     * presenter's first callbacks use mRefreshLayout and mMyAdapter, and those are only assigned
     * here.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        int top = getResources().getDimensionPixelOffset(R.dimen.dp_36);
        int emptyW = getResources().getDimensionPixelOffset(R.dimen.dp_220);
        int emptyH = getResources().getDimensionPixelOffset(R.dimen.dp_176);

        // The top offset and the width and height come from dimension resources in pixels, so the
        // empty view scales with screen density.
        mEmptyView.setCustomSize(top, emptyW, emptyH);
        mNestedScrollView = view.findViewById(R.id.view_scroll_nested);
        if(mJumpType > 0){
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));

        }else{
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text27));
        }

        // Pull-to-refresh is turned off, so only load-more comes from the user. Full reloads come
        // from presenter.refreshData, called by bus events or by the retry listener of the empty
        // view.
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A finish duration of 0 hides the footer as soon as a page finishes, with no delay.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);

        // 设置 RecyclerView
        View rv = view.findViewById(R.id.recyclerView);
        // The list and its adapter are created only when the view really is a RecyclerView.
        // Otherwise mMyAdapter stays null, and the null checks in the bus handlers skip their
        // updates.
        if (rv instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) rv;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Turning off change animations keeps notifyItemChanged, used for like and
            // comment-count updates, from playing a cross-fade on the row.
            if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // The adapter gets the fragment as its listener, so every row click lands in
            // onItemClick.
            mMyAdapter = new MyAdapter(getActivity());
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Logger.d("================");
                // The presenter answers through onDataList with result 3 or 4, and isLoadMore then
                // closes the footer.
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
            }
        });

        // The instance may be null, so the listener is only registered when it exists. onDestroy
        // makes the matching unregister call.
        IntegralDisplayEntry instance = IntegralDisplayEntry.getInstance();
        if (instance != null) {
            instance.registerListener(mOnNotifyListener);
        }

    }

    /**
     * Pairs with the registration in initView, so the singleton stops holding this fragment's
     * listener once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IntegralDisplayEntry instance = IntegralDisplayEntry.getInstance();
        if (instance != null) {
            instance.unregisterListener(mOnNotifyListener);
        }

    }

    /**
     * Builds the presenter in a fixed order: attach the view, set the user id, then start loading.
     * Whatever initData starts can therefore already report to this fragment and see the id. After
     * that it subscribes to the bus events, and every subscription is added to
     * mCompositeDisposable.
     */
    @Override
    public void initData() {
        super.initData();
        mPresenter = new PracticeConfusedPresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(mUserId);
        mPresenter.initData();

        // 使用 RxFlowableBus, 支持背压
        // 练习删除监听
        Disposable practiceDeleteDisposable = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(final PracticeDeleteEvent event) throws Exception {
                        // A delete event removes all rows with the same id. If the list becomes
                        // empty, it shows the empty message in place of a list with nothing in it.
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.deleteData(practiceCommentItem);
                                            if (mMyAdapter.getItemCount() <= 0) {
                                                showEmptyView(true, "Edu:empty",
                                                        R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        // Keeping the disposable in the shared composite ties the subscription's lifetime to it,
        // not to the anonymous consumer.
        mCompositeDisposable.add(practiceDeleteDisposable);

        // 使用 RxFlowableBus, 支持背压
        // 练习(心得/困惑)点赞监听
        Disposable commentLikeDisposable = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override
                    public void accept(CommentLikeSuccessEvent event) throws Exception {
                        // onItemClick posts this event itself after applying a like locally, and
                        // so does the rollback when a like request fails. The row is redrawn here
                        // with refreshData in local mode, which copies only the praise flag and
                        // the praise count.
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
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
        mCompositeDisposable.add(commentLikeDisposable);

        // 发完练习刷新开悟日记
        Disposable practiceSuccessfullyDisposable = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent bookDiary) throws Exception {
                        // A newly published practice reloads the list from the first page, not by
                        // inserting a row.
                        if (mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
        mCompositeDisposable.add(practiceSuccessfullyDisposable);

        // 练习详情编辑后马上刷新开悟日记
        Disposable practiceEditSuccessfullyDisposable = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(final PracticeEditSuccessfullyEvent event) throws Exception {

                        // After an edit, the whole list is reloaded from the presenter, not
                        // patched row by row.
                        if (event != null) {
                            event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPresenter != null) {
                                            mPresenter.refreshData();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(practiceEditSuccessfullyDisposable);

        // 困惑日记评论成功
        Disposable confusedCommentSuccessfullyDisposable = RxBus.getInstance().toObservable(ConfusedCommentSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<ConfusedCommentSuccessEvent>() {
                    @Override
                    public void accept(final ConfusedCommentSuccessEvent event) throws Exception {

                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            // Passing false to refreshData copies only the
                                            // confused comment count into the matching row. The
                                            // praise fields stay untouched.
                                            mMyAdapter.refreshData(practiceCommentItem, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(confusedCommentSuccessfullyDisposable);

        // 困惑删除评论成功
        Disposable confusedCommentDeleteDisposable = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(final ConfusedCommentDeleteEvent event) throws Exception {

                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            // deletePractice posts this event after the server
                                            // accepts a delete, so the row disappears through this
                                            // handler. When it was the last row, the empty message
                                            // appears.
                                            mMyAdapter.deleteData(practiceCommentItem);
                                            if (mMyAdapter.getItemCount() <= 0) {
                                                showEmptyView(true, "Edu:empty",
                                                        R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(confusedCommentDeleteDisposable);
    }

    /**
     * The loading state reuses the empty view with the loading state string and the audio icon,
     * and it hides the list.
     */
    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean animation) {
        // Hiding the loading state always brings the list back, whatever the animation flag says.
        showEmptyView(false);
    }

    /**
     * The first vararg is the state string passed to EmptyView.setContent, and the remaining args
     * are passed on as its content arguments. For example, (true, "Edu:empty", icon, message)
     * gives the state "Edu:empty" with [icon, message], while (true, "Edu:no-network") gives that
     * state with null arguments.
     */
    public void showEmptyView(boolean show, Object... args) {
        if (mEmptyView == null) {
            return;
        }
        // Hiding puts the refresh layout back and hides the scroll container that hosts the empty
        // view.
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else if (args == null) {
            return;
        } else {

            mNestedScrollView.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, so the refresh layout keeps its place in the layout while the
            // empty view is shown.
            mRefreshLayout.setVisibility(View.INVISIBLE);
            int len = args.length;

            String sState = (String) args[0];
            Object[] sArgs;
            // Copies everything after the state string. With len 3, the copy holds args[1] and
            // args[2].
            if (len > 1) {
                sArgs = new Object[len - 1];
                System.arraycopy(args, 1, sArgs, 0, len - 1);
            } else {
                sArgs = null;
            }
            mEmptyView.setContent(sState, sArgs);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network state gets the retry listener. Every other state clears it, so
            // tapping a leftover empty or loading view does nothing.
            switch (sState) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }

    /**
     * Retry from the no-network view reloads the first page through the presenter.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Picks the empty-view state from a load failure. API exceptions are mapped by their code,
     * with a missing code treated as "" and falling to the default message. Any other throwable is
     * shown as a network problem.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exp = (HttpRetrofitClient.APIException) throwable;
            String respcode = TextUtils.isEmpty(exp.code) ? "" : exp.code;
            switch (respcode) {
                case "1002":
                case "1003":
                    // The codes "1002" and "1003" get the no-network view, which has the retry
                    // listener.
                    showEmptyView(true, "Edu:no-network");
                    break;
                case ("10001"): // 10001=身份验证失败,请重新登陆
                    showEmptyView(true, "Edu:empty",
                            R.drawable.ic_empty_audio, getString(R.string.common_not_authority));
                    break;
                default:
                    showEmptyView(true, "Edu:empty",
                            R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    @Override
    public void showMsg(String msg) {

    }


    // 加载更多
    private void isLoadMore(final boolean isLoad) {
        if (isLoad) {
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, true);
            }
            if (mBookBean == null || mBookBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        } else {
            // Passing false marks the load as failed, so the footer lets the user try again.
            mRefreshLayout.finishLoadMore(false);
        }
    }

    // 数据刷新
    private void isRefresh(boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            // 重置"没有更多数据"的状态
            mRefreshLayout.setNoMoreData(false);
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, false);
            }
            if (mBookBean == null || mBookBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * The result codes are 1 for a refresh that succeeded, 2 for a refresh that failed, 3 for a
     * load-more that succeeded and 4 for a load-more that failed. mBookBean is stored first
     * because isRefresh and isLoadMore read the page from it, not from the argument.
     */
    @Override
    public void onDataList(final Entities.PracticeCommentBean bookBean, int result, Throwable throwable) {
        mBookBean = bookBean;
        switch (result) {
            case 1: {
                // A total of 0, or a null bean, skips the list update and shows the empty message.
                if (bookBean != null && bookBean.total > 0) {
                    isRefresh(true);
                    // Fills the list, shows the loading state briefly, then posts hideLoading. The
                    // list therefore becomes visible on the handler's next turn, after the adapter
                    // has been notified.
                    showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading(true);
                        }
                    });
                } else {
                    showEmptyView(true, "Edu:empty",
                            R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                }
            }
            break;
            case 2: {
                isRefresh(false);
                // The refresh is closed as failed first. Then the error view is chosen from the
                // throwable.
                handlingErrorMessages(throwable);
            }
            break;
            case 3: {
                isLoadMore(true);
            }
            break;
            case 4: {
                isLoadMore(false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * A static nested class, so it keeps no reference to the fragment and reaches it only through
     * the click listener. It owns the rows, the day and year grouping flags on each row, and the
     * expand or collapse state of each row's text.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Stays null until the first addList call. getItemCount and getItem treat null as an empty
         * list.
         */
        private List<PracticeCommentItem> mKindList = null;
        private TiOnItemClickListener<PracticeCommentItem> mOnItemClickListener;
        /**
         * Maps an item id to its text state. It is only ever written with put, so a row's expanded
         * or collapsed state survives rebinding, paging and full refreshes.
         */
        private SparseArray<Integer> mTextStateList;
        private Context mContext;

        // 这个值为前多少行可见
        private final int MAX_LINE_COUNT = 4;
        /**
         * Returned for ids that have not been measured yet. This tells onBindViewHolder to measure
         * the text before choosing a state.
         */
        private final int STATE_UNKNOW = -1;
        // 文本未超出 MAX_LINE_COUNT 行，所以没有 EXPAND 这一说
        private final int STATE_NOT_OVERFLOW = 1;
        // 文本收缩状态（超出 MAX_LINE_COUNT 行）
        private final int STATE_COLLAPSED = 2;
        // 文本展开状态
        private final int STATE_EXPANDED = 3;

        /**
         * The day string and the year string of the last row processed. They carry over between
         * pages, so the first row of a new page is compared with the last row of the page before.
         */
        private String mDate = "";
        private String mYear  = "";

        public MyAdapter(Context context) {
            mContext = context;
            mTextStateList = new SparseArray<>();
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * Sets each row's grouping flags from its creation time. nowadays is true when the row
         * falls on the same day as the row before, and thisYear is true when it falls in the same
         * year. Rows on day1, day1, day2 of one year, followed by a row from an earlier year, get
         * nowadays F,T,F,F and thisYear F,T,T,F. Null rows are dropped.
         */
        public void addList(List<PracticeCommentItem> dataList, boolean nextPage) {
            if (dataList == null) {
                return;
            }
            if (this.mKindList == null) {
                this.mKindList = new ArrayList<>();
            }
            List<PracticeCommentItem> addList = new ArrayList<>();
            // A refresh clears the carried day and year, so the first row always starts a new day
            // and a new year group, and its header is shown.
            if(!nextPage){
                mDate = "";
                mYear = "";
            }
            for (int i = 0; i < dataList.size(); i++) {
                final PracticeCommentItem bookItem = dataList.get(i);
                if (bookItem != null) {

                    Date date = new Date(bookItem.getCreateTime());
                    String time = DateUtils.getDayString(date);
                    if(TextUtils.equals(mDate, time)){
                        bookItem.setNowadays(true);
                    }else{
                        bookItem.setNowadays(false);
                        mDate = time;
                    }

                    String year = DateUtils.convert2String(date, "yyyy");
                    if(TextUtils.equals(mYear, year)){
                        bookItem.setThisYear(true);
                    }else{
                        bookItem.setThisYear(false);
                        mYear = year;
                    }
                    addList.add(bookItem);
                }
            }
            // A next page is appended. A refresh throws away the current rows, but the expand
            // states stay.
            if (nextPage) {
                this.mKindList.addAll(addList);
            } else {
                // 刷新, 去除本地缓存
                this.mKindList.clear();
                this.mKindList.addAll(addList);
                
            }
            notifyDataSetChanged();
        }

        // 刷新条目
        public void refreshData(final PracticeCommentItem bookItem, boolean local) {
            if (bookItem == null) {
                return;
            }
            if (mKindList == null) {
                return;
            }
            for (int i = 0; i < mKindList.size(); i++) {
                final PracticeCommentItem tempItem = mKindList.get(i);
                if (tempItem != null && tempItem.getId() == bookItem.getId()) {
                    if(local){
                        tempItem.setIfPraise(bookItem.getIfPraise());
                        tempItem.setPraiseCount(bookItem.getPraiseCount());
                    }else{
                        tempItem.setConfusedCommentCount(bookItem.getConfusedCommentCount());
                    }
                    // 防止 IndexOutOfBoundsException
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        /**
         * Copies praise, content, weather and images into the matching rows. The grouping flags
         * are not recomputed, because the creation time is not copied.
         */
        public void refreshData(final PracticeCommentItem bookItem) {
            if (bookItem == null) {
                return;
            }
            if (mKindList == null) {
                return;
            }
            for (int i = 0; i < mKindList.size(); i++) {
                final PracticeCommentItem tempItem = mKindList.get(i);
                if (tempItem != null && tempItem.getId() == bookItem.getId()) {
                    tempItem.setIfPraise(bookItem.getIfPraise());
                    tempItem.setPraiseCount(bookItem.getPraiseCount());
                    tempItem.setContent(bookItem.getContent());
                    tempItem.setWeather(bookItem.getWeather());
                    tempItem.setImgList(bookItem.getImgList());

                    // 防止 IndexOutOfBoundsException
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        /**
         * Removes all rows with the item's id. The loop walks backwards so a removal does not
         * shift indices that have not been visited yet.
         */
        public void deleteData(final PracticeCommentItem bookItem) {

            if (bookItem == null) {
                return;
            }
            if (mKindList == null) {
                return;
            }

            for (int i = mKindList.size()-1; i >= 0; i--) {
                final PracticeCommentItem tempItem = mKindList.get(i);
                if (tempItem != null && tempItem.getId() == bookItem.getId()) {

                    mKindList.remove(tempItem);
                }
            }
            // 删除后更新时间
            mDate = "";
            mYear = "";
            for (PracticeCommentItem bookItem2 : mKindList) {
                if (bookItem2 != null) {

                    Date date = new Date(bookItem2.getCreateTime());
                    String time = DateUtils.getDayString(date);
                    if(TextUtils.equals(mDate, time)){
                        bookItem2.setNowadays(true);
                    }else{
                        bookItem2.setNowadays(false);
                        mDate = time;
                    }

                    String year = DateUtils.convert2String(date, "yyyy");
                    if(TextUtils.equals(mYear, year)){
                        bookItem2.setThisYear(true);
                    }else{
                        bookItem2.setThisYear(false);
                        mYear = year;
                    }
                }
            }
            // A full refresh is needed, because recomputing the flags may have changed rows other
            // than the deleted one.
            notifyDataSetChanged();
        }


        /**
         * RecyclerView passes the view type as the second argument here. Every row uses the same
         * layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_confused_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        /**
         * Binds one row. It wires the clicks, sets the first row's top margin, restores or
         * measures whether the text is collapsed, shows the year header or the day label from the
         * grouping flags, and shows the more button only on the user's own rows.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder == null || !(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            final PracticeCommentItem bookItem = getItem(position);
            if (bookItem == null) {
                return;
            }
            final BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
            // A tap on the row group reaches onItemClick with the group's id, and that opens the
            // comment screen.
            holder.getView(R.id.view_ll_diary_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position, bookItem);
                    }
                }
            });

            if (holder.itemView != null) {

                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {

                    // Holders are recycled, so every position sets its margin. The first row gets
                    // dp_10 and all others are reset to 0.
                    if (position == 0) {
                        ((RecyclerView.LayoutParams) layoutParams).topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    } else {
                        ((RecyclerView.LayoutParams) layoutParams).topMargin = 0;
                    }
                }
            }

            final TextView view_tv_diary_content = (TextView) holder.getView(R.id.view_tv_diary_content);
            final TextView view_tv_expand_and_collapse = (TextView) holder.getView(R.id.view_tv_expand_and_collapse);
            final TextView view_tv_diary_vice_time = (TextView) holder.getView(R.id.view_tv_diary_vice_time);
            final TextView view_tv_diary_head_time = (TextView) holder.getView(R.id.view_tv_diary_head_time);
            final ImageView view_iv_diary_label = (ImageView) holder.getView(R.id.view_iv_diary_label);
            final ImageView view_iv_diary_more = (ImageView) holder.getView(R.id.view_iv_diary_more);
            // A tap on the more button reaches onItemClick with this button's id, and that opens
            // the delete popup.
            view_iv_diary_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, bookItem);
                    }
                }
            });

            // An unknown state sets unlimited lines and the full text, then waits for the pre-draw
            // pass to read the real line count. For example, 6 lines are cut to 4 with an expand
            // label and stored as COLLAPSED, while 3 lines hide the toggle and are stored as
            // NOT_OVERFLOW.
            int state = mTextStateList.get(bookItem.getId(), STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                ViewTreeObserver vto = view_tv_diary_content.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 防止重复监听
                        view_tv_diary_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The state is checked again because another bind of the same id may have
                        // stored it after this listener was added. The listener removes itself
                        // first, so it runs once per bind, and returning true lets the current
                        // draw go ahead.
                        int state2 = mTextStateList.get(bookItem.getId(), STATE_UNKNOW);
                        if (state2 == STATE_UNKNOW) {
                            if (view_tv_diary_content.getLineCount() > MAX_LINE_COUNT) {
                                view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                                view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                                view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                                mTextStateList.put(bookItem.getId(), STATE_COLLAPSED);
                            } else {
                                view_tv_expand_and_collapse.setVisibility(View.GONE);
                                mTextStateList.put(bookItem.getId(), STATE_NOT_OVERFLOW);
                            }
                        }

                        return true;
                    }
                });
                String desc = bookItem.getConfused();
                view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                view_tv_diary_content.setText(desc);
            } else {
                // 保存展开和收缩状态
                switch (state) {
                    case STATE_COLLAPSED:
                        view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                        break;
                    case STATE_EXPANDED:
                        view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                        break;
                    case STATE_NOT_OVERFLOW:
                        view_tv_expand_and_collapse.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                view_tv_diary_content.setText(bookItem.getConfused());
            }

            // The toggle switches only between COLLAPSED and EXPANDED and stores the new state
            // under the item id. It does nothing while the state is unknown or not overflowing.
            view_tv_expand_and_collapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state2 = mTextStateList.get(bookItem.getId(), STATE_UNKNOW);
                    if (state2 == STATE_COLLAPSED) {
                        view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                        mTextStateList.put(bookItem.getId(), STATE_EXPANDED);
                    } else if (state2 == STATE_EXPANDED) {
                        view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                        mTextStateList.put(bookItem.getId(), STATE_COLLAPSED);
                    }
                }
            });

            int dp_14 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
            int dp_10 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            // Both headers are hidden first, because a recycled holder may still show them from an
            // earlier row.
            view_tv_diary_head_time.setVisibility(View.GONE);
            view_iv_diary_label.setVisibility(View.GONE);
            // 显示头部时间
            if(!bookItem.isThisYear()){
                view_tv_diary_head_time.setVisibility(View.VISIBLE);
                view_iv_diary_label.setVisibility(View.GONE);
                view_tv_diary_head_time.setText(DateUtils.convert2String(bookItem.getCreateTime(), "yyyy"));

                LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fl.setMargins(dp_10, dp_14, 0, 0);
                view_tv_diary_vice_time.setLayoutParams(fl);

            }else{
                view_tv_diary_head_time.setVisibility(View.GONE);
                if(!bookItem.isNowadays()){
                    view_iv_diary_label.setVisibility(View.VISIBLE);
                }else{
                    view_iv_diary_label.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fl.setMargins(dp_10, 0, 0, 0);
                view_tv_diary_vice_time.setLayoutParams(fl);
            }

            // The per-row time shows month, day, hour and minute, and the year appears only in the
            // header above.
            view_tv_diary_vice_time.setText(DateUtils.convert2String(bookItem.getCreateTime(),"MM-dd HH:mm"));

            holder.setText(R.id.view_tv_diary_comment_number, Utils.getFormatedCount(mContext, bookItem.getConfusedCommentCount()));
            // The more button, which leads to delete, is shown only when the row's front user id
            // equals the signed-in account's id.
            if(bookItem.getFrontUserId() == AccountUtils.getUserId()){

                view_iv_diary_more.setVisibility(View.VISIBLE);
            }else{
                view_iv_diary_more.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        /**
         * The id is the position, so ids move when rows are inserted or removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns null for an index outside the list, and onBindViewHolder then returns early.
         */
        private PracticeCommentItem getItem(int index) {
            if (mKindList != null && index >= 0 && index < mKindList.size()) {
                return mKindList.get(index);
            }
            return null;
        }

    }

    /**
     * Set from "KEY_JUMP_TYPE" in onCreate and read once in initView.
     */
    private int mJumpType;
    private RecyclerView mRecyclerView;
    /**
     * The cached root view. Because it is kept, onCreateView returns the same view when it is
     * called again.
     */
    private View mView;

    private ClassicsFooter mClassicsFooter;
    private EmptyView mEmptyView;
    /**
     * The last page reported to onDataList, stored before isRefresh or isLoadMore read its items
     * and total.
     */
    private Entities.PracticeCommentBean mBookBean;

    private SmartRefreshLayout mRefreshLayout;


    /**
     * Returns early when there is no view or no activity. It acts only on PracticeCommentItem
     * values and picks the action by the id of the clicked view.
     */
    @Override
    public void onItemClick(final View view, final int position, Object value) {
        if (view == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        if (value instanceof PracticeCommentItem) {
            final PracticeCommentItem item = (PracticeCommentItem) value;
            switch (view.getId()) {
                case R.id.view_tv_diary_title:
                {
                    BookItem bookItem = new BookItem(item.getBid());
                    // Opens the audio details screen with a BookItem built from the item's bid and
                    // type 3.
                    bookItem.type = 3;
                    AudioDetailsActivity.bookShow(getActivity(), bookItem);
                }
                break;
                case R.id.view_iv_diary_more:
                {

                    // The popup is dp_80 by dp_30 and is kept in the window field, so its click
                    // handler can dismiss it before starting the delete request.
                    int dp80 = getResources().getDimensionPixelSize(R.dimen.dp_80);
                    int dp30 = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    window = new CommonPopupWindow(getActivity(), R.layout.view_popup_practice2, dp80, dp30) {
                        @Override
                        protected void initView() {
                        }

                        @Override
                        protected void initEvent() {
                            // 给每个item添加事件
                            View contentView = getContentView();
                            if(contentView!=null){
                                contentView.findViewById(R.id.view_popup_content).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (PracticeConfusedFragment.this.window != null) {
                                            PracticeConfusedFragment.this.window.getPopupWindow().dismiss();
                                        }
                                        deletePractice(item, position);

                                    }
                                });
                            }
                        }
                        @Override
                        protected void initWindow() {
                            super.initWindow();
                            getPopupWindow().setAnimationStyle(R.style.picker_view_scale_anim);
                        }
                    };

                    // 弹窗相对锚点的位置标志
                    CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT);
                    window.showBashOfAnchor(view, layoutGravity, 0, 0);
                }
                    break;
                case R.id.view_ll_diary_group:
                case R.id.view_iv_diary_comment_btn:
                case R.id.view_tv_diary_content:
                {
                    // 跳转
                    ConfusedCommentActivity.show(getActivity(), item);
                }
                break;
                case R.id.view_iv_like_btn: {
                    // 练习点赞
                    if(item.getIfPraise() <= 0){
                        addPracticePraise(item.getId(), position);
                        item.setIfPraise(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                }
                break;
                case R.id.view_iv_diary_share: {
                    // 练习分享
                    if (null == mShareDiarySheetBar) {
                        // Created on the first share click, with the share listener attached.
                        // Later shares only swap in the item's data.
                        mShareDiarySheetBar = ShareDiarySheetBar.delegation(getActivity(), 1);
                        mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                    }
                    mShareDiarySheetBar.setData(item);
                    mShareDiarySheetBar.show(getString(R.string.web_share_title));
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Only a successful share result reports the share to the server. Start, cancel and error
     * callbacks do nothing.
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
     * Sends the current user id to the share endpoint. When it succeeds, PracticeShareSuccessEvent
     * is posted on RxFlowableBus. Failures are dropped without a message.
     */
    private void addPracticeShare() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance()
                .addPracticeShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the request's disposable to the composite lets it be disposed
                        // together with the bus subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {

                        RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除困惑
     *
     * @param item
     */
    private void deletePractice(final PracticeCommentItem item, final int position) {
        if (item == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("state", String.valueOf(2));
        map.put("pid", String.valueOf(item.getId()));
        showLoadingDialog("");

        CommApiWrapper
                .getInstance()
                .editorConfused(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        // 从列表中删除这条记录
                        RxBus.getInstance().post(new ConfusedCommentDeleteEvent(item));
                    }

                    @Override
                    public void onError(Throwable e) {

                        dismissLoadingDialog(true);
                        if (getActivity() != null) {
                            // The request runs with observeOn on the main thread, so the toast is
                            // shown there, and only while an activity is still attached.
                            Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * The like was already applied locally in onItemClick, so success is ignored and a failure
     * undoes it.
     */
    private void addPracticePraise(int pid, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(pid));
        CommApiWrapper.getInstance()
                .addPracticePraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // PracticeCommentItem.undoPraise looks up the pid in the adapter's own
                        // list. When it returns an item, the like event is posted again, so the
                        // bus handler redraws that row.
                        PracticeCommentItem item = mMyAdapter != null ? PracticeCommentItem.undoPraise(mMyAdapter.mKindList, pid) : null;
                        if (item != null) {
                            RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The most recently created popup. Each tap on a more button replaces it, and the popup's
     * delete click dismisses whichever one is stored here.
     */
    private CommonPopupWindow window;

}
