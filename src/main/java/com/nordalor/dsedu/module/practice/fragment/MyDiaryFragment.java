/*
 * Shows a user's own diary entries in a paged list whose footer loads more pages while
 * pull-to-refresh stays off. The presenter created in initData fetches pages for the user id read
 * from the arguments and hands each result to onDataList, which fills the nested MyAdapter and
 * switches between the list and an EmptyView that shows loading, empty or no-network states. Row
 * taps arrive through onItemClick and start likes, deletes, edits, shares or navigation. Likes and
 * deletes post bus events that this fragment also subscribes to, so the list updates through the
 * same handlers as changes made on other screens.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DiaryViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment2;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.contract.PracticeDiaryContact;
import com.nordalor.dsedu.mvp.presenter.PracticeDiaryPresenter;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampSignUpUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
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
 * @Description: 我的日记（个人）
 */

public class MyDiaryFragment extends BaseMvpFragment2<PracticeDiaryPresenter> implements PracticeDiaryContact.View, TiOnItemClickListener {

    /**
     * Stays null if the recyclerView id is not a RecyclerView; initData uses it without a check,
     * so the layout must supply one.
     */
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * Set only when the host activity is a MainActivity; the scroll listener then reports scroll
     * direction to it.
     */
    private MainActivity mMainActivity;
    /**
     * Holds the EmptyView and is shown in place of the refresh layout whenever showEmptyView
     * displays a state.
     */
    private NestedScrollView mNestedScrollView;
    private View mView;
    private EmptyView mEmptyView;
    /**
     * Popup from the latest more-button tap; each tap builds a new one, and its buttons dismiss
     * whichever window this field holds.
     */
    private CommonPopupWindow window;
    /**
     * Created at construction, so it posts to the looper of the thread that built the fragment;
     * the bus handlers and onDataList use it to defer list changes to a later message.
     */
    private Handler mHandler = new Handler();
    /**
     * Last page handed to onDataList, possibly null; isRefresh and isLoadMore read its items and
     * total.
     */
    private Entities.PracticeCommentBean mBookBean;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Built on the first share tap and reused afterwards, so its constructor flags come from that
     * first item.
     */
    private ShareDiarySheetBar mShareDiarySheetBar;
    private ClassicsFooter mClassicsFooter;
    /**
     * Stays 0 when the arguments lack the key; passed to the presenter before its first load.
     */
    private long mUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument stored under type_comment_id becomes the user id given to the presenter
            // in initData.
            mUserId = bundle.getLong("type_comment_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept. initView and initData therefore run once per
        // fragment instance, along with their listener registrations and bus subscriptions, even
        // when the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_practice_diary, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        if (mEmptyView != null) {
            // Pushes the empty-state content down by the dp_48 dimension.
            int topOffset = getResources().getDimensionPixelOffset(R.dimen.dp_48);
            mEmptyView.setCustomTop(topOffset);
        }
        mNestedScrollView = view.findViewById(R.id.view_scroll_nested);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Only loading more from the footer is enabled. A full reload comes from the presenter's
        // refreshData, triggered by a bus event or the no-network retry.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter= (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A zero finish duration drops the footer's pause after a load ends.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView instanceof RecyclerView) {
            RecyclerView listView = (RecyclerView) recyclerView;
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setItemAnimator(new DefaultItemAnimator());
            // Disabling change animations stops notifyItemChanged from cross-fading a row when its
            // like count or comment count updates.
            if (listView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            mRecyclerView = listView;
            mMyAdapter = new MyAdapter(getActivity());
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // Each footer pull asks the presenter for the next page, and onDataList handles the
        // outcome as type 3 or 4. The null check covers a pull before initData assigns the
        // presenter.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.d("================");
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
            }
        });
        // Registered here and removed in onDestroy. Because initView runs once per instance, the
        // two calls stay paired.
        IntegralDisplayEntry integralEntry = IntegralDisplayEntry.getInstance();
        if (integralEntry != null) {
            integralEntry.registerListener(mOnNotifyListener);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared IntegralDisplayEntry from calling into this fragment
        // after it is destroyed.
        IntegralDisplayEntry integralEntry = IntegralDisplayEntry.getInstance();
        if (integralEntry != null) {
            integralEntry.unregisterListener(mOnNotifyListener);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created here and not earlier, so mPresenter is null until the view is
        // first built.
        mPresenter = new PracticeDiaryPresenter();
        mPresenter.attachView(this);
        // The user id must be set before initData so the first load is made for that user.
        mPresenter.setUserId(mUserId);
        mPresenter.initData();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mMainActivity = (MainActivity) activity;
        }
        // Reports the direction of the last scroll step to MainActivity once scrolling settles or
        // stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds only the dy of the most recent onScrolled call, not a running total.
            private int mScrollY;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: a final step of dy 12 before settling calls onScrolledDown, dy -8 calls
                // onScrolledUp, and a last dy of 0 calls neither.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (mScrollY > 0) {
                        if (mMainActivity != null) {
                            mMainActivity.onScrolledDown();
                        }
                    } else if (mScrollY < 0) {
                        if (mMainActivity != null) {
                            mMainActivity.onScrolledUp();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY = dy;
            }
        });

        /**
         * 注册感悟删除事件
         */
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem commentItem = event.getPracticeCommentItem();
                            // The subscriber already runs on the main thread, but the change is
                            // still posted to the handler and applied on a later message.
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes every row with the deleted entry's id, and the
                                        // empty state replaces the list when nothing is left. The
                                        // delete posted by deletePractice reaches this same
                                        // handler.
                                        if (mMyAdapter != null && commentItem != null) {
                                            mMyAdapter.deleteData(commentItem);
                                            if (mMyAdapter.getItemCount() <= 0) {
                                                showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                                                        getString(R.string.common_empty_message));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        // Each subscription is kept in the base class's mCompositeDisposable, alongside the
        // network calls this fragment starts.
        mCompositeDisposable.add(disposable);
        /**
         * 注册感悟点赞事件
         */
        Disposable disposable1 = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override
                    public void accept(CommentLikeSuccessEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem commentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Copies only the praise flag and count onto matching
                                        // rows. onItemClick posts this event after a local like,
                                        // and addPracticePraise reposts it after undoing one.
                                        if (mMyAdapter != null && commentItem != null) {
                                            mMyAdapter.refreshData(commentItem, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable1);
        /**
         * 注册评论更新事件
         */
        Disposable disposable2 = RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentUpdateEvent>() {
                    @Override
                    public void accept(CommentUpdateEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem commentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && commentItem != null) {
                                            // Copies only the comment count onto matching rows.
                                            mMyAdapter.refreshData(commentItem, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable2);
        /**
         * 注册日记发布成功事件
         */
        Disposable disposable3 = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        // A newly published diary is not in the loaded pages, so the whole list is
                        // reloaded through the presenter instead of patched.
                        if (mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
        mCompositeDisposable.add(disposable3);
        /**
         * 注册日记编辑成功事件
         */
        Disposable disposable4 = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem commentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && commentItem != null) {
                                            // Edited entries are patched in place, keeping their
                                            // list position and date grouping.
                                            mMyAdapter.refreshData(commentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable4);
        /**
         * 注册日记疑问回答删除事件
         */
        Disposable disposable5 = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {
                        if (event != null) {
                            PracticeCommentItem commentItem = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && commentItem != null) {
                                            // Blanks the confused text of the matching row.
                                            mMyAdapter.refreshConfusedData(commentItem);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable5);
    }

    @Override
    public void showLoading() {
        // Loading uses the same EmptyView with the Edu:loading tag and the audio empty icon,
        // hiding the list while it is up.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isSuccess) {
        // Ignores isSuccess, so any finished load reveals the list again; error states are drawn
        // by onDataList instead.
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

    /**
     * The first vararg is the state tag passed to EmptyView.setContent, and any further values are
     * copied into extras, which stays null when only the tag is given. Example: (true,
     * "Edu:empty", icon, message) gives tag Edu:empty and extras [icon, message]. Hiding shows the
     * refresh layout; showing makes it INVISIBLE, so it keeps its space.
     */
    public void showEmptyView(boolean isShow, Object... args) {
        if (mEmptyView == null) {
            return;
        }
        if (!isShow) {
            mEmptyView.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (args == null) {
                return;
            }
            mNestedScrollView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
            int length = args.length;
            String tag = (String) args[0];
            Object[] extras = null;
            if (length > 1) {
                extras = new Object[length - 1];
                System.arraycopy(args, 1, extras, 0, extras.length);
            }
            mEmptyView.setContent(tag, extras);
            mEmptyView.setVisibility(View.VISIBLE);

            // Only the no-network state gets a click listener, which retries through the
            // presenter. Any other tag clears a listener left over from an earlier no-network
            // state.
            switch (tag) {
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
     * Registered in initView and removed in onDestroy.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            // Only a share redraws. The redraw rebinds every row without changing the data.
            if (type == IntegralDisplayEntry.ENTRY_PRACTICE_SHARE) {
                Logger.d("Shared, refresh list to PracticeDiaryFragment");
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
     * Retry handler for the no-network state; it reloads the list through the presenter.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    /**
     * Chooses the empty state after a failed refresh. API errors with code 1002 or 1003 show the
     * retryable no-network state, and other API codes show the plain empty state. Any other
     * throwable, including null, shows no-network.
     */
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            // A null code becomes an empty string because a switch on a null String throws
            // NullPointerException.
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;

            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                            getString(R.string.common_empty_message));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * Finishes a footer load. On success the page is appended, and the footer stays open only
     * while the server total exceeds the rows held. Example: total 25 with 20 rows after appending
     * keeps loading enabled; at 25 rows it reports no more data. A null page counts as no more
     * data, and a failure just ends the load as failed.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess) {
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, true);
            }
            if (mBookBean != null && mBookBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Finishes a first-page load. It resets the no-more flag, replaces the list with the page,
     * then closes the footer if the page already covers the total. Example: total 8 with 8 rows
     * closes it; total 30 with 10 rows leaves it open.
     */
    private void isRefresh(boolean isSuccess) {
        if (isSuccess) {
            mRefreshLayout.finishRefresh();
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

    @Override
    public void onDataList(Entities.PracticeCommentBean data, int type, Throwable throwable) {
        // Stored before the switch so that isRefresh and isLoadMore see this page.
        mBookBean = data;
        // 1: 刷新成功，2: 刷新失败，3: 加载更多成功，4: 加载更多失败
        switch (type) {
            case 1:
                // A missing page or a zero total shows the empty state and leaves the adapter as
                // it was.
                if (data == null || data.total <= 0) {
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                            getString(R.string.common_empty_message));
                } else {
                    isRefresh(true);
                    // The loading state is shown and then hidden on the next handler message,
                    // after the new rows have been handed to the adapter.
                    showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading(true);
                        }
                    });
                }
                break;
            case 2:
                // The refresh is closed as failed before the error decides which empty state to
                // show.
                isRefresh(false);
                handlingErrorMessages(throwable);
                break;
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
        }
    }

    /**
     * Handles clicks forwarded from row holders. The clicked view's id selects the action, and o
     * must be the row's PracticeCommentItem or the click is ignored.
     */
    @Override
    public void onItemClick(View v, int position, Object o) {
        if (v == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (o instanceof PracticeCommentItem) {
            PracticeCommentItem item = (PracticeCommentItem) o;
            switch (v.getId()) {
                case R.id.view_iv_like_btn:
                    //进行点赞
                    if (item.getIfPraise() <= 0) {
                        // The request goes out first, then the item is marked liked and its count
                        // raised locally, and the like event makes matching rows in this list
                        // redraw. Example: count 4 becomes 5 with the flag at 1, and further taps
                        // do nothing while the flag stays above 0.
                        addPracticePraise(item.getId(), position);
                        item.setIfPraise(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                    break;
                case R.id.view_tv_diary_title:
                    // Practice type 1 opens the audio book details with a BookItem of type 3, and
                    // types 2 and 3 go through a camp sign-up check. Any other type does nothing.
                    if (item.getPracticeType() == 1) {
                        BookItem bookItem = new BookItem(item.getBid());
                        bookItem.type = 3;
                        AudioDetailsActivity.bookShow(getActivity(), bookItem);
                    } else if (item.getPracticeType() == 2 || item.getPracticeType() == 3) {
                        // The check's disposable joins the fragment's collection, and a loading
                        // dialog covers the wait; the dialog is dismissed on both completion and
                        // error.
                        CampSignUpUtils.isCampSignUp(getActivity(), item, new CampSignUpUtils.CallBack<Integer>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                mCompositeDisposable.add(disposable);
                            }

                            @Override
                            public void onStart() {
                                showCommonLoadingDialog("");
                            }

                            @Override
                            public void onComplete(Integer isSignUp) {
                                dismissCommonLoadingDialog();
                                // A positive sign-up value opens the course player with that
                                // value; zero or less opens the camp details page.
                                if (isSignUp > 0) {
                                    CoursePlayActivity.show(getActivity(), item.getBid(), isSignUp);
                                } else {
                                    TrainingCampDetailsActivity.show(getActivity(), item.getBid(),
                                            item.getBookTitle());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissCommonLoadingDialog();
                            }
                        });
                    }
                    break;
                case R.id.view_iv_diary_comment_btn:
                case R.id.view_tv_diary_content:
                    // Tapping either the comment button or the text opens the details screen for
                    // the entry.
                    PracticeDetailsActivity.show(getActivity(), item);
                    break;
                case R.id.view_iv_diary_more:
                    // Captured as final so the popup's click listeners can use it.
                    final PracticeCommentItem selectedItem = item;
                    int w1 = getResources().getDimensionPixelSize(R.dimen.dp_150);
                    int h1 = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    // The popup offers delete and edit. Each button first dismisses the window
                    // held in the fragment's field, which is this popup because a new one is
                    // assigned on every tap.
                    window = new CommonPopupWindow(getActivity(), R.layout.view_popup_practice, w1, h1) {

                        @Override
                        protected void initEvent() {
                            View contentView = getContentView();
                            if (contentView != null) {
                                contentView.findViewById(R.id.view_popup_content).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (MyDiaryFragment.this.window != null) {
                                            MyDiaryFragment.this.window.getPopupWindow().dismiss();
                                        }
                                        deletePractice(selectedItem, position);
                                    }
                                });
                                contentView.findViewById(R.id.view_popup_edit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (MyDiaryFragment.this.window != null) {
                                            MyDiaryFragment.this.window.getPopupWindow().dismiss();
                                        }
                                        // Editing opens the submit screen with the selected entry.
                                        PracticeSubmitActivity.show(MyDiaryFragment.this.getActivity(), selectedItem);
                                    }
                                });
                            }
                        }

                        @Override
                        protected void initWindow() {
                            super.initWindow();
                            getPopupWindow().setAnimationStyle(R.style.picker_view_scale_anim);
                        }

                        @Override
                        protected void initView() {

                        }
                    };
                    // Places the popup to the right of the more button, centred vertically on it.
                    CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT);
                    window.showBashOfAnchor(v, layoutGravity, 0, 0);
                    break;
                case R.id.view_iv_diary_share:
                    // The sheet is built once. A non-zero cid on the first shared item sets its
                    // boolean flag, and later taps only swap the data.
                    if (mShareDiarySheetBar == null) {
                        mShareDiarySheetBar = ShareDiarySheetBar.delegation(getActivity(),
                                1, item.getCid() == 0 ? false : true);
                        mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                    }
                    mShareDiarySheetBar.setData(item);
                    mShareDiarySheetBar.show(getString(R.string.web_share_title));
                    break;
            }
        }

    }

    /**
     * Only a successful share reports to the server; start, error and cancel are ignored.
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
     * 觉悟分享
     */
    private void addPracticeShare() {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Sends the id from AccountUtils, which may differ from mUserId.
        paramMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance()
                .addPracticeShare(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    // Each success posts PracticeShareSuccessEvent for other listeners; this
                    // fragment does not subscribe to it. Failures are dropped.
                    @Override
                    public void onNext(Optional2<Object> o) {
                        /**
                         * 通知日记刷新页面
                         */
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
     * 删除我的感悟
     *
     * @param practiceCommentItem
     * @param postion
     */
    private void deletePractice(PracticeCommentItem practiceCommentItem, int postion) {
        // Deletes an entry on the server. The row disappears only after a successful reply, when
        // the PracticeDeleteEvent posted here reaches this fragment's own subscription.
        if (practiceCommentItem == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        paramMap.put("pid", String.valueOf(practiceCommentItem.getId()));
        final PracticeCommentItem finalPracticeCommentItem = practiceCommentItem;
        // The loading dialog closes on error or completion, and on error the row stays.
        showLoadingDialog("");
        CommApiWrapper.getInstance()
                .deletePractice(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> o) {
                        /**
                         * 发送事件通知日记刷新页面
                         */
                        PracticeDeleteEvent deleteEvent = new PracticeDeleteEvent(finalPracticeCommentItem);
                        RxFlowableBus.getInstance().post(deleteEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * 觉悟点赞
     *
     * @param pid      感悟ID
     * @param position 记录列表索引
     */
    private void addPracticePraise(int pid, final int position) {
        // The like was already applied locally by onItemClick; it is undone if the request fails.
        Map<String, String> paramMap = new HashMap<String, String>();
        // Sends the account id and the entry id. A successful reply needs no handling because the
        // local state already shows the like.
        paramMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        paramMap.put("pid", String.valueOf(pid));
        CommApiWrapper.getInstance()
                .addPracticePraise(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // undoPraise works directly on the adapter's list. When it returns an
                        // item, the like event is reposted so matching rows redraw from that item.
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
     * Holds the rows and derives date-group flags. An item is marked nowadays when its day matches
     * the row before it, and thisYear when its year does.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The listener is passed on to each DiaryViewHolder at creation, so it must be set before
         * rows are created.
         */
        private TiOnItemClickListener<PracticeCommentItem> mOnItemClickListener;
        private List<PracticeCommentItem> mKindList = null;
        private Context mContext;
        /**
         * One SparseArray shared by all view holders, so their saved text state outlives
         * recycling.
         */
        private SparseArray<Integer> mTextStateList;//保存item的状态
        /**
         * Day and year of the last processed item; together with mYear they carry over between
         * appended pages.
         */
        private String mDate = "";
        private String mYear = "";

        public MyAdapter(Context context) {
            mContext = context;
            mTextStateList = new SparseArray<>();
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * A null list changes nothing, and null items are dropped. Replacing resets the carried
         * day and year so the first new row starts a group. Example: days A, A, B mark nowadays
         * false, true, false; an appended page starting on day B then marks its first row true.
         */
        public void addList(List<PracticeCommentItem> list, boolean isAppend) {
            if (list == null) {
                return;
            }
            if (mKindList == null) {
                mKindList = new ArrayList<>();
            }
            if (!isAppend) {
                mYear = "";
                mDate = "";
            }
            List<PracticeCommentItem> newItems = new ArrayList<>();
            for (PracticeCommentItem item : list) {
                if (item != null) {
                    Date date = new Date(item.getCreateTime());
                    String dayString = DateUtils.getDayString(date);
                    // A day equal to the previous item's continues the group. Otherwise the row
                    // starts a new group and becomes the reference.
                    if (TextUtils.equals(mDate, dayString)) {
                        item.setNowadays(true);
                    } else {
                        item.setNowadays(false);
                        mDate = dayString;
                    }
                    String year = DateUtils.convert2String(date, "yyyy");
                    if (TextUtils.equals(mYear, year)) {
                        item.setThisYear(true);
                    } else {
                        item.setThisYear(false);
                        mYear = year;
                    }
                    newItems.add(item);
                }
            }
            if (isAppend) {
                mKindList.addAll(newItems);
            } else {
                mKindList.clear();
                mKindList.addAll(newItems);
            }
            // A full refresh covers both the replace and the append case.
            notifyDataSetChanged();
        }

        /**
         * 刷新单个数据
         *
         * @param item     感悟详情
         * @param isPraise 是否更新点赞，true: 点赞，false: 评论数
         */
        public void refreshData(PracticeCommentItem item, boolean isPraise) {
            if (item == null || mKindList == null) {
                return;
            }
            // Updates every row with the matching id, not just the first, and redraws each one.
            for (int i = 0; i < mKindList.size(); i++) {
                PracticeCommentItem current = mKindList.get(i);
                if (current != null && current.getId() == item.getId()) {
                    if (isPraise) {
                        current.setIfPraise(item.getIfPraise());
                        current.setPraiseCount(item.getPraiseCount());
                    } else {
                        current.setCommentCount(item.getCommentCount());
                    }
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        /**
         * 刷新修改后的数据
         *
         * @param item 感悟详情
         */
        public void refreshData(PracticeCommentItem item) {
            if (item == null || mKindList == null) {
                return;
            }
            for (int i = 0; i < mKindList.size(); i++) {
                PracticeCommentItem current = mKindList.get(i);
                if (current != null && current.getId() == item.getId()) {
                    // Besides content, weather, images and confused text, the praise state is
                    // copied too.
                    current.setIfPraise(item.getIfPraise());
                    current.setPraiseCount(item.getPraiseCount());
                    current.setContent(item.getContent());
                    current.setWeather(item.getWeather());
                    current.setImgList(item.getImgList());
                    current.setConfused(item.getConfused());
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        /**
         * 清除疑问内容
         *
         * @param item 感悟详情
         */
        public void refreshConfusedData(PracticeCommentItem item) {
            if (item == null || mKindList == null) {
                return;
            }
            for (int i = 0; i < mKindList.size(); i++) {
                PracticeCommentItem current = mKindList.get(i);
                if (current != null && current.getId() == item.getId()) {
                    current.setConfused("");
                    if (getItemCount() > i) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        /**
         * 删除数据
         */
        public void deleteData(PracticeCommentItem practiceCommentItem) {
            if (practiceCommentItem == null || mKindList == null) {
                return;
            }
            // Walks backwards so removing an entry does not shift the rows still to be checked.
            for (int i = mKindList.size() - 1; i >= 0; i--) {
                PracticeCommentItem practiceCommentItem1 = mKindList.get(i);
                if (practiceCommentItem1 != null && practiceCommentItem1.getId() == practiceCommentItem.getId()) {
                    mKindList.remove(practiceCommentItem1);
                }
            }
            /**
             * 重新处理时间索引
             */
            mYear = "";
            mDate = "";
            // Flags are rebuilt from the top because removing the first row of a day would
            // otherwise leave the next row marked as a continuation. Example: days A, B, B with
            // the first B removed leaves A, B flagged false, false.
            for (PracticeCommentItem item : mKindList) {
                if (item != null) {
                    Date date = new Date(item.getCreateTime());
                    String dayString = DateUtils.getDayString(date);
                    if (TextUtils.equals(mDate, dayString)) {
                        item.setNowadays(true);
                    } else {
                        item.setNowadays(false);
                        mDate = dayString;
                    }
                    String year = DateUtils.convert2String(date, "yyyy");
                    if (TextUtils.equals(mYear, year)) {
                        item.setThisYear(true);
                    } else {
                        item.setThisYear(false);
                        mYear = year;
                    }
                }
            }
            // A whole-list refresh, since removals and flag changes can touch any row.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses this one layout.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_diary_list_item, parent, false);
            DiaryViewHolder holder = new DiaryViewHolder(itemView, mTextStateList);
            // Gives each new holder the click listener so taps reach onItemClick.
            holder.setOnItemClickListener(mOnItemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                PracticeCommentItem item = getItem(position);
                // 顶部加间距
                if (viewHolder.itemView != null) {
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    if (layoutParams instanceof RecyclerView.LayoutParams) {
                        // Recycled holders keep their old margins, so rows other than the first
                        // are reset to 0 and only position 0 gets the dp_10 gap.
                        if (position == 0) {
                            ((RecyclerView.LayoutParams) layoutParams).topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                        } else {
                            ((RecyclerView.LayoutParams) layoutParams).topMargin = 0;
                        }
                    }
                }
                // getItem can return null for a position outside the list, and the holder receives
                // that value unchanged.
                viewHolder.update(item, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        /**
         * Returns null for an out-of-range position or an empty adapter instead of throwing.
         */
        private PracticeCommentItem getItem(int position) {
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes whenever rows are removed.
            return position;
        }
    }

}
