/*
 * Shows a paged comment list for one project inside a bottom dialog, which is built once by
 * delegation. show() opens the dialog and fetches page 1 when the project changes or a reload is
 * owed. It also subscribes to send-comment events, each of which refetches page 1, and pulling up
 * loads the next page. getCommentData keeps mPage and mPendingRequests in step with each request's
 * outcome. Every request and the event subscription go into one CompositeDisposable that dismissal
 * clears. The adapter is supplied separately; while it is null, results only update the title and
 * the refresh state.
 */
package com.nordalor.dsedu.module.video.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.databinding.ViewBottomVideoCommentBarBinding;
import com.nordalor.dsedu.event.ShortVideoSendCommentEvent;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.video.adapter.ShortVideoCommentListAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.CommonBottomDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BottomVideoCommentBar {

    private Context mContext;
    private CommonBottomDialog mDialog;
    private ViewBottomVideoCommentBarBinding mRootView;
    private ShortVideoCommentListAdapter mShortVideoCommentListAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View.OnClickListener mClickListener;
    /**
     * Page of the latest request: reset to 1 for an initial load, advanced for load more, and
     * stepped back when a request fails.
     */
    private int mPage = 1;
    /**
     * Project whose comments are loaded; it starts at 0, so a first show(0) matches it and skips
     * loading unless a reload is owed.
     */
    private int mProjectId;
    /**
     * Requests started but not yet completed or failed; a nonzero count at dismissal means a
     * request was dropped.
     */
    private int mPendingRequests;
    /**
     * Set when dismissal dropped a request, so the next show reloads page 1 even for the same
     * project.
     */
    private boolean mReloadOnShow;
    /**
     * Collects every page request and the event subscription so dismissal can drop them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BottomVideoCommentBar(Context context) {
        mContext = context;
    }

    /**
     * Builds the bar with its binding inflated and its views wired; the bare constructor leaves
     * the binding null, and initView depends on it.
     */
    public static BottomVideoCommentBar delegation(Context context) {
        BottomVideoCommentBar holder = new BottomVideoCommentBar(context);
        holder.mRootView = ViewBottomVideoCommentBarBinding.inflate(LayoutInflater.from(context));
        holder.initView();
        return holder;
    }

    private void initView() {
        mDialog = new CommonBottomDialog(mContext, false);
        mRootView.setUserItem(AccountUtils.getUser());

        // Load more first notifies the caller's listener, then fetches the next page itself.
        mRootView.viewVideoSrfl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore(refreshLayout);
                }
                getCommentData(false);
            }
        });
        mRootView.viewVideoEditComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
        mRootView.viewBarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.viewVideoSrfl.setEnableNestedScroll(false);
        mRootView.viewCommentRlVideo.setLayoutManager(new LinearLayoutManager(mContext));
        mRootView.viewCommentRlVideo.addItemDecoration(
                new ListDividerItemDecoration(mContext, LinearLayout.VERTICAL,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dp_56), 0));

        // Turning off change animations stops the default cross-fade when a row is changed in
        // place.
        if (mRootView.viewCommentRlVideo.getItemAnimator() instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) mRootView.viewCommentRlVideo.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }
        mDialog.setContentView(mRootView.getRoot());
        // Dismissing drops the RxBus subscription and any in-flight page requests; clear() leaves
        // the composite usable for the next show, which reloads page 1 if a request was dropped.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCompositeDisposable.clear();
                if (mPendingRequests > 0) {
                    mPendingRequests = 0;
                    mReloadOnShow = true;
                    // The dropped request can no longer finish the load-more footer, so the footer
                    // is closed here as failed.
                    mRootView.viewVideoSrfl.finishLoadMore(false);
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setShortVideoCommentListAdapter(ShortVideoCommentListAdapter adapter) {
        mShortVideoCommentListAdapter = adapter;
        mRootView.viewCommentRlVideo.setAdapter(mShortVideoCommentListAdapter);
    }

    public void show(int projectId) {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Logger.d("projectId:" + projectId + ",mProjectId:" + mProjectId);
        // A new project or an owed reload clears the list and blanks the title until page 1
        // supplies a count; otherwise the loaded list is kept and scrolled back to the top.
        if (projectId != mProjectId || mReloadOnShow) {
            mReloadOnShow = false;
            mProjectId = projectId;
            if (mShortVideoCommentListAdapter != null) {
                mShortVideoCommentListAdapter.clear();
            }
            mRootView.viewVideoBarTitle.setText("");
            getCommentData(true);
        } else {
            if (mShortVideoCommentListAdapter != null) {
                mRootView.viewCommentRlVideo.scrollToPosition(0);
            }
        }

        // Subscribes on every show because dismissal clears the composite; each sent comment then
        // refetches page 1 for the current project.
        Disposable disposable = RxBus.getInstance().toObservable(ShortVideoSendCommentEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<ShortVideoSendCommentEvent>() {
                    @Override
                    public void accept(ShortVideoSendCommentEvent baseEvent) throws Exception {
                        getCommentData(true);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * isInitial resets to page 1; otherwise the page advances by one. For example, after pages 1
     * and 2, load more requests page 3 with 10 rows.
     */
    private void getCommentData(final boolean isInitial) {
        if (isInitial) {
            mPage = 1;
        } else {
            mPage++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("userId", String.valueOf(AccountUtils.getUserId()));
        params.put("projectId", String.valueOf(mProjectId));
        params.put("type", String.valueOf(7));
        // Counted before subscribing, so a dismissal while the request is in flight sees it as
        // pending.
        mPendingRequests++;
        CommApiWrapper.getInstance().getCommentPage(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the request in the composite lets dismissal dispose of it.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.CommentBean> beanOptional2) {
                        // getIncludeNull may yield null, and both branches treat a null body as
                        // having no more data.
                        Entities.CommentBean data = beanOptional2.getIncludeNull();
                        if (isInitial) {
                            mRootView.viewVideoSrfl.finishRefresh();
                            mRootView.viewVideoSrfl.setNoMoreData(false);//恢复没有更多数据的原始状态
                            if (data != null) {
                                mRootView.viewVideoBarTitle.setText(mContext.getString(R.string.video_comment_count, Utils.getFormatedCount(mContext, data.total)));
                                if (mShortVideoCommentListAdapter != null) {
                                    mShortVideoCommentListAdapter.setDatas(data.items);
                                }
                            }
                            //如果可以加载更多，因为之前刷新过了，因此不用再次刷新
                            //如果没有更多数据的话，需要重置状态
                            if (data == null || data.totalPage <= mPage) {
                                // With totalPage 1 and mPage 1, the footer switches to no more
                                // data right after the first page.
                                mRootView.viewVideoSrfl.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (data != null && mShortVideoCommentListAdapter != null) {
                                mShortVideoCommentListAdapter.addDatas(data.items);
                            }
                            // With totalPage 3, page 2 leaves load more enabled and page 3 ends
                            // it.
                            if (data != null && data.totalPage > mPage) {
                                mRootView.viewVideoSrfl.finishLoadMore();
                            } else {
                                mRootView.viewVideoSrfl.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both guards stop the counter from dropping below 0 and the page from
                        // dropping below 1.
                        if (mPendingRequests > 0) {
                            mPendingRequests--;
                        }
                        // Stepping back makes the next load more retry the same page; for example,
                        // a failed page 3 leaves mPage at 2. An initial load is already at 1 and
                        // stays there.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // On failure only the load-more footer is closed; a failed initial refresh
                        // is not finished here.
                        if (!isInitial) {
                            mRootView.viewVideoSrfl.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion ends the request without changing the page.
                        if (mPendingRequests > 0) {
                            mPendingRequests--;
                        }
                    }
                });
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Removes one row and recounts the title from the adapter's item count rather than from the
     * server total.
     */
    public void deleteItem(int adapterPosition) {
        if (mShortVideoCommentListAdapter != null) {
            mShortVideoCommentListAdapter.deleteItem(adapterPosition);
            mRootView.viewVideoBarTitle.setText(mContext.getString(R.string.video_comment_count, Utils.getFormatedCount(mContext, mShortVideoCommentListAdapter.getCount())));
        }

    }
}
