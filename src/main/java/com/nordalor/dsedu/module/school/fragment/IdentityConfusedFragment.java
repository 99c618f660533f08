/*
 * Shows a paged list of "confused" posts (PracticeCommentItem) for one user, loaded by
 * PracticeConfusedPresenter, which reports each result to onDataList with a numeric type. Each
 * page goes to the nested adapter, which marks items that share a day or year with the item before
 * them so rows can hide repeated date headers, and which remembers per item whether the text is
 * folded. Taps on a row come back to onItemClick, which opens comments, shares, likes, opens the
 * book details page, or offers delete in a popup. Changes made elsewhere arrive as bus events that
 * either patch matching rows by id or make the presenter reload. Every subscription and request
 * disposable is added to mDisposables.
 */
package com.nordalor.dsedu.module.school.fragment;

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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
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
import com.nordalor.dsedu.module.mvvm.view.BaseLoadMvpFragment;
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

public class IdentityConfusedFragment extends BaseLoadMvpFragment<PracticeConfusedPresenter> implements PracticeDiaryContact.View, TiOnItemClickListener {
    /**
     * Set in initView only when the layout's recyclerView is really a RecyclerView; the local
     * variable of the same name there is copied into this field.
     */
    private RecyclerView mRecyclerView;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mRefreshLayout;

    private ShareDiarySheetBar mShareDiarySheetBar;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * posted runnables below touch the adapter and views and expect that thread to be the main
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null if initView finds no RecyclerView, so every callback that uses it checks for null
     * first.
     */
    private MyAdapter mMyAdapter;

    /**
     * Read from the "type_comment_id" argument in onCreate and handed to the presenter in
     * initData; 0 if no arguments were given.
     */
    private long mUserId;
    private int mJumpType;

    private int mId;

    /**
     * The page most recently passed to onDataList; isRefresh and isLoadMore read its items and its
     * total from this field rather than taking them as parameters.
     */
    private Entities.PracticeCommentBean mBookBean;

    /**
     * Holds the popup opened by the latest tap on a row's more button, so the popup's own delete
     * handler can reach it to dismiss it.
     */
    private CommonPopupWindow window;

    /**
     * Only the ENTRY_PRACTICE_SHARE type is acted on. The redraw is posted to mHandler so
     * notifyDataSetChanged runs on the handler's thread, whichever thread calls the listener.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            //如果是分享成功, 那么刷新列表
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
     * Built in the instance initializer below, so it exists before the share sheet is created and
     * given it in onItemClick.
     */
    private UMShareListener mUMShareListener;

    {
        // Only onResult does work, reporting the finished share to the server through
        // addPracticeShare; start, error and cancel are ignored.
        mUMShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                addPracticeShare();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identity_confused;
    }

    @Override
    protected void initView() {

    }

    /**
     * Arguments are read before any view exists; with no bundle, all three fields keep their
     * default of 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mUserId = mBundle.getLong("type_comment_id");
            mJumpType = mBundle.getInt("KEY_JUMP_TYPE");
            mId = mBundle.getInt("key_jump_id");
        }

    }

    /**
     * Pull-to-refresh is turned off, so the only gesture is load-more from the footer; a finish
     * duration of 0 hides the footer as soon as a load ends.
     */
    @Override
    public void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View view = rootView.findViewById(R.id.recyclerView);
        if (view instanceof RecyclerView) {
            RecyclerView mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Change animations are disabled so the notifyItemChanged calls for like and comment
            // count updates redraw the row in place without a cross-fade flicker.
            if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            this.mRecyclerView = mRecyclerView;
            this.mMyAdapter = new MyAdapter(getActivity());
            this.mMyAdapter.setOnItemClickListener(this);
            this.mRecyclerView.setAdapter(this.mMyAdapter);
        }
        // Load-more is left to the presenter; its result returns through onDataList as type 3 on
        // success or type 4 on failure.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
            }
        });
        // Paired with unregisterListener in onDestroy so the shared entry does not keep calling
        // into a destroyed fragment.
        IntegralDisplayEntry entry = IntegralDisplayEntry.getInstance();
        if (entry != null) {
            entry.registerListener(mOnNotifyListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IntegralDisplayEntry entry = IntegralDisplayEntry.getInstance();
        if (entry != null) {
            entry.unregisterListener(mOnNotifyListener);
        }
    }

    /**
     * Creates and attaches the presenter, sets the user id before starting the first load, then
     * subscribes to six bus events: two on RxFlowableBus and four on RxBus. Each subscription goes
     * into mDisposables together with the request disposables added later.
     */
    @Override
    public void initData() {
        mPresenter = new PracticeConfusedPresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(mUserId);
        mPresenter.initData();


        // A practice deleted elsewhere removes every row with the same id. If that leaves no rows,
        // the empty page is shown. The handler post moves the work to a later turn of the main
        // loop, after the current dispatch.
        Disposable flowable1 = RxFlowableBus.getInstance()
                .toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.deleteData(practiceCommentItem);
                                            if (mMyAdapter.getItemCount() <= 0) {
                                                showEmpty("");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(flowable1);

        // This fragment posts this event itself for an optimistic like and for its rollback. Only
        // the like flag and like count are copied onto the row with the same id.
        Disposable flowable2 = RxFlowableBus.getInstance()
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
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.refreshData(practiceCommentItem, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(flowable2);


        // A newly created practice makes the presenter reload the first page instead of inserting
        // it locally, so order and grouping come from the server.
        Disposable disposable1 = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
        mDisposables.add(disposable1);

        // An edited practice also makes the presenter reload the first page rather than patching
        // one row; the event's item is read, but nothing uses it.
        Disposable disposable2 = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {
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
        mDisposables.add(disposable2);

        // Threading for this subscription comes from RxAdapter's shared transformer instead of
        // explicit subscribeOn and observeOn. Passing false to refreshData copies only the comment
        // count.
        Disposable disposable3 = RxBus.getInstance().toObservable(ConfusedCommentSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<ConfusedCommentSuccessEvent>() {
                    @Override
                    public void accept(ConfusedCommentSuccessEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem commentItem = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null && commentItem != null) {
                                            mMyAdapter.refreshData(commentItem, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(disposable3);

        // Handled the same way as PracticeDeleteEvent, but it arrives on RxBus; deletePractice
        // posts it once the server answers, and this subscription is the code that removes the
        // row.
        Disposable disposable4 = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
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
                                        if (mMyAdapter != null && practiceCommentItem != null) {
                                            mMyAdapter.deleteData(practiceCommentItem);
                                            if (mMyAdapter.getItemCount() <= 0) {
                                                showEmpty("");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(disposable4);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showLoading() {
        // Passes an empty message to the base class's loading state.
        showLoading("");
    }

    @Override
    public void hideLoading(boolean success) {
        // Switches to the content page whether or not the load succeeded; failures pick their page
        // later through onDataList.
        showContent();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * A retry from the network error page reloads the first page through the presenter.
     */
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    /**
     * Maps a failed first-page load to a page state. A null or empty API code is replaced by "" so
     * the string switch cannot throw a NullPointerException; "" falls to the default branch and
     * shows the empty page. Codes 1002 and 1003 show the failure page, 10001 shows the empty page
     * with the common_not_authority text, and errors that are not APIException also show the empty
     * page.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
            String errCode = exception.code;
            if (TextUtils.isEmpty(errCode)) {
                errCode = "";
            }
            switch (errCode) {
                case "1002":
                case "1003":
                    showFailure();
                    break;
                case "10001":
                    showEmpty(MainApplication.getInstance().getString(R.string.common_not_authority));
                    break;
                default:
                    showEmpty("");
                    break;
            }
        } else {
            showEmpty("");
        }
    }

    /**
     * Finishes a load-more. On success it appends the page and keeps the footer ready while the
     * server total is still above the row count. For example, with total 25, after a second page
     * of 10 the count is 20 and loading stays on; after the third page the count is 25 and the
     * footer switches to no more data. On failure the footer is closed as failed.
     */
    private void isLoadMore(boolean b) {
        //处理页面结果
        if (b) {
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, true);
            }
            if (mBookBean != null && (mBookBean.total > mMyAdapter.getItemCount())) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Finishes a refresh by replacing the rows with the page's items. setNoMoreData(false) first
     * clears any "no more data" state left from the previous list. Then, if the total does not
     * exceed the count, for example total 8 with 8 rows, the footer is set back to no more data.
     * When more remain, the empty branch leaves loading enabled.
     */
    private void isRefresh(boolean b) {
        //处理页面结果
        if (b) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, false);
            }
            if (mBookBean != null && (mBookBean.total > mMyAdapter.getItemCount())) {
            } else {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onDataList(Entities.PracticeCommentBean mBookBean, int type, Throwable throwable) {
        // Stored before the switch, since isRefresh and isLoadMore read the page from this field.
        this.mBookBean = mBookBean;
        // Type 1 is a first-page result: it shows content when the total is positive and the empty
        // page otherwise, without clearing the adapter. Type 2 closes the refresh as failed and
        // lets handlingErrorMessages choose the page. Types 3 and 4 are load-more success and
        // failure. Any other type is ignored.
        switch (type) {
            case 1:
                if (mBookBean != null && mBookBean.total > 0) {
                    isRefresh(true);
                    showContent();
                } else {
                    showEmpty("");
                }
                break;
            case 2:
                isRefresh(false);
                handlingErrorMessages(throwable);
                break;
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, final int position, Object data) {
        if (view == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (data instanceof PracticeCommentItem) {
            final PracticeCommentItem item = (PracticeCommentItem) data;
            int id = view.getId();
            switch (id) {
                case R.id.view_ll_diary_group:
                case R.id.view_tv_diary_content:
                case R.id.view_iv_diary_comment_btn:
                    ConfusedCommentActivity.show(getActivity(), item);
                    break;
                case R.id.view_iv_diary_share:
                    // The share sheet is created once and then reused; the share listener is set
                    // only at creation, and each tap just swaps in the new item before showing it.
                    if (mShareDiarySheetBar == null) {
                        mShareDiarySheetBar = ShareDiarySheetBar.delegation(getActivity(), 1);
                        mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                    }
                    mShareDiarySheetBar.setData(item);
                    mShareDiarySheetBar.show(getString(R.string.web_share_title));
                    break;
                case R.id.view_iv_like_btn:
                    // Only an unliked item can be liked. The item is updated locally before the
                    // request answers, and a failed request takes the like back. The posted event
                    // makes this fragment's own subscriber redraw the row.
                    if (item.getIfPraise() <= 0) {
                        addPracticePraise(item, position);
                        item.setIfPraise(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                    break;
                case R.id.view_tv_diary_title:
                    // The clicked post's bid becomes a BookItem with type 3, which opens the audio
                    // details screen.
                    BookItem mBookItem = new BookItem(item.getBid());
                    mBookItem.type = 3;
                    AudioDetailsActivity.bookShow(getActivity(), mBookItem);
                    break;
                case R.id.view_iv_diary_more:
                    // The popup size comes from the dp_80 and dp_30 dimension resources, in
                    // pixels.
                    int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
                    int height = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    // A new popup is built on every tap and replaces the field. Its delete handler
                    // dismisses the popup in the field and then calls deletePractice with the item
                    // and position captured from this tap.
                    window = new CommonPopupWindow(getActivity(), R.layout.view_popup_practice2, width, height) {
                        @Override
                        protected void initView() {

                        }

                        @Override
                        protected void initWindow() {
                            super.initWindow();
                            getPopupWindow().setAnimationStyle(R.style.picker_view_scale_anim);
                        }

                        @Override
                        protected void initEvent() {
                            View view = getContentView();
                            if (view != null) {
                                view.findViewById(R.id.view_popup_content).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (window != null) {
                                            window.getPopupWindow().dismiss();
                                        }
                                        deletePractice(item, position);
                                    }
                                });
                            }
                        }

                    };
                    // Anchored to the tapped more button, placed to its right and centred
                    // vertically, with no extra offset.
                    window.showBashOfAnchor(view, new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT), 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 练习分享成功
     */
    private void addPracticeShare() {
        // Sends only the current user's id. On a response it posts PracticeShareSuccessEvent for
        // other listeners; failures are dropped without telling the user. The disposable joins
        // mDisposables so it is cleared with the fragment's others.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().addPracticeShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//下游执行在主线程
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> responseBody) {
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

    private void deletePractice(final PracticeCommentItem item, final int position) {
        // A null item is ignored before the loading dialog appears, so no dialog is left open.
        if (item == null) {
            return;
        }

        // The delete goes through editorConfused with state 2 and the item's id as pid.
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(2));
        params.put("pid", String.valueOf(item.getId()));
        // The dialog is shown before subscribing and closed in onError or onComplete, whichever
        // ends the request.
        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().editorConfused(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(Optional2<Object> object) {
                // The row is not removed here; the ConfusedCommentDeleteEvent subscription set up
                // in initData removes it and shows the empty page if nothing is left.
                RxBus.getInstance().post(new ConfusedCommentDeleteEvent(item));
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog closes on error as well as on completion. A failed delete
                // leaves the row in place and tells the user.
                dismissCommonLoadingDialog();
                Utils.showToast("删除失败");
            }

            @Override
            public void onComplete() {
                dismissCommonLoadingDialog();
            }
        });
    }

    /**
     * Sends the like for the current user and this item's id. Success needs no handling because
     * the caller has already marked the item as liked.
     */
    private void addPracticePraise(final PracticeCommentItem item, final int position) {
        //添加练习点赞
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("pid", String.valueOf(item.getId()));
        CommApiWrapper.getInstance().addPracticePraise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//下游执行在主线程
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only while the item still counts as liked, so a rollback
                        // never lowers the count twice. For example, a count of 5 goes to 6 on the
                        // tap and back to 5 here if the request fails; the posted event makes the
                        // subscriber redraw the row.
                        if (item.getIfPraise() > 0) {
                            item.setIfPraise(0);
                            item.setPraiseCount(item.getPraiseCount() - 1);
                            RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Declared static, so it holds no reference to the fragment and reports clicks only through
     * mOnItemClickListener. It owns the row list, keeps the day and year grouping flags on each
     * item, and stores the fold state of each item's text.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Text longer than this many lines is folded behind an expand toggle.
         */
        private final int MAX_LINE_COUNT = 4;
        /**
         * UNKNOW means the item's text has not been measured yet. The other three states record
         * whether it fits, is folded or is unfolded.
         */
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;//收起来
        private final int STATE_EXPANDED = 3;//展开
        private Context mContext;
        /**
         * Keyed by item id, not by position, so a fold state stays with its item when rows shift.
         * No method here clears it, so states carry over across refreshes.
         */
        private SparseArray<Integer> mTextStateList;
        private List<PracticeCommentItem> mKindList = null;
        /**
         * mDate and mYear hold the day and year strings of the last item grouped. With isMore they
         * carry over, so the first item of a new page is compared with the last item of the
         * previous one.
         */
        private String mDate = "";
        private String mYear = "";

        private TiOnItemClickListener<PracticeCommentItem> mOnItemClickListener;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
            mTextStateList = new SparseArray<>();
        }

        public void setOnItemClickListener(TiOnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        /**
         * A null list is ignored, leaving the current rows as they are. The flags are set on the
         * passed item objects themselves. For items from days A, A and B of the same year, where
         * the year differs from the last grouped one, isNowadays becomes false, true, false and
         * isThisYear becomes false, true, true.
         */
        public void addList(List<PracticeCommentItem> kindList, boolean isMore) {
            if (kindList == null) {
                return;
            }

            if (this.mKindList == null) {
                this.mKindList = new ArrayList<>();
            }

            // A replacement list clears the remembered day and year so the old list's last item
            // cannot mark the new first item as same-day or same-year.
            if (!isMore) {
                mYear = "";
                mDate = "";
            }

            List<PracticeCommentItem> tempList = new ArrayList<>();
            for (PracticeCommentItem item : kindList) {
                // Null entries are skipped and never enter the list, so getItem can return null
                // only when its position is out of range.
                if (item != null) {
                    Date date = new Date(item.getCreateTime());
                    String dayString = DateUtils.getDayString(date);
                    if (TextUtils.equals(mDate, dayString)) {
                        item.setNowadays(true);
                    } else {
                        item.setNowadays(false);
                        mDate = dayString;
                    }

                    String yearString = DateUtils.convert2String(date, "yyyy");
                    if (TextUtils.equals(mYear, yearString)) {
                        item.setThisYear(true);
                    } else {
                        item.setThisYear(false);
                        mYear = yearString;
                    }
                    tempList.add(item);
                }
            }

            // Both branches end in one full notifyDataSetChanged rather than range notifications.
            if (isMore) {
                this.mKindList.addAll(tempList);
            } else {
                this.mKindList.clear();
                this.mKindList.addAll(tempList);
            }
            notifyDataSetChanged();
        }

        /**
         * Updates every row whose id matches. isLike true copies the like flag and like count;
         * false copies only the confused comment count. Matching rows are redrawn with
         * notifyItemChanged; a missing id changes nothing.
         */
        public void refreshData(PracticeCommentItem item, boolean isLike) {
            if (item == null) {
                return;
            }

            if (mKindList != null) {
                for (int i = 0; i < mKindList.size(); i++) {
                    PracticeCommentItem temp = mKindList.get(i);
                    if (temp != null && temp.getId() == item.getId()) {
                        if (isLike) {
                            temp.setIfPraise(item.getIfPraise());
                            temp.setPraiseCount(item.getPraiseCount());
                        } else {
                            temp.setConfusedCommentCount(item.getConfusedCommentCount());
                        }
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Copies more fields than the two-argument version: like state, content, weather and image
         * list. Matching is by id and each match is redrawn.
         */
        public void refreshData(PracticeCommentItem item) {
            if (item == null) {
                return;
            }

            if (mKindList != null) {
                for (int i = 0; i < mKindList.size(); i++) {
                    PracticeCommentItem temp = mKindList.get(i);
                    if (temp != null && temp.getId() == item.getId()) {
                        temp.setIfPraise(item.getIfPraise());
                        temp.setPraiseCount(item.getPraiseCount());
                        temp.setContent(item.getContent());
                        temp.setWeather(item.getWeather());
                        temp.setImgList(item.getImgList());
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        /**
         * Walks backwards so removing a row does not shift a row that has not been checked yet;
         * every row with the same id is removed.
         */
        public void deleteData(PracticeCommentItem item) {
            if (item == null || mKindList == null) {
                return;
            }
            for (int i = mKindList.size() - 1; i >= 0; i--) {
                PracticeCommentItem temp = mKindList.get(i);
                if (temp != null && temp.getId() == item.getId()) {
                    mKindList.remove(temp);
                }
            }

            // After a removal the grouping flags of the whole list are computed again from
            // scratch. If the deleted row was the first of its day or year, the next row must
            // become the one that shows the header.
            mYear = "";
            mDate = "";
            for (PracticeCommentItem itemp : mKindList) {
                if (itemp != null) {
                    Date date = new Date(itemp.getCreateTime());
                    String dayString = DateUtils.getDayString(date);
                    if (TextUtils.equals(mDate, dayString)) {
                        itemp.setNowadays(true);
                    } else {
                        itemp.setNowadays(false);
                        mDate = dayString;
                    }

                    String yearString = DateUtils.convert2String(date, "yyyy");
                    if (TextUtils.equals(mYear, yearString)) {
                        itemp.setThisYear(true);
                    } else {
                        itemp.setThisYear(false);
                        mYear = yearString;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * There is only one view type; every row inflates view_confused_list_item into a
         * BaseRecyclerViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.view_confused_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }

            if (holder instanceof BaseRecyclerViewHolder) {
                final PracticeCommentItem item = getItem(position);
                if (item == null) {
                    return;
                }

                BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
                View itemView = baseRecyclerViewHolder.itemView;

                if (itemView != null) {
                    ViewGroup.LayoutParams layoutParams = baseRecyclerViewHolder.itemView.getLayoutParams();
                    if (layoutParams instanceof RecyclerView.LayoutParams) {
                        // Only the first row gets a 10dp top gap; other rows reset it to 0,
                        // because a recycled holder may still carry the gap from an earlier
                        // first-row bind.
                        if (position == 0) {
                            ((RecyclerView.LayoutParams) layoutParams).topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                        } else {
                            ((RecyclerView.LayoutParams) layoutParams).topMargin = 0;
                        }
                    }
                }

                // The listener captures the position and item from this bind; the receiver uses
                // the item for all actions except deletePractice, which is also given the
                // position.
                baseRecyclerViewHolder.getView(R.id.view_ll_diary_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position, item);
                        }
                    }
                });

                final TextView view_tv_diary_content = baseRecyclerViewHolder.getView(R.id.view_tv_diary_content);
                final TextView view_tv_expand_and_collapse = baseRecyclerViewHolder.getView(R.id.view_tv_expand_and_collapse);
                final TextView viceTimeView = baseRecyclerViewHolder.getView(R.id.view_tv_diary_vice_time);
                final TextView headTimeView = baseRecyclerViewHolder.getView(R.id.view_tv_diary_head_time);
                final ImageView labelView = baseRecyclerViewHolder.getView(R.id.view_iv_diary_label);

                ImageView more = baseRecyclerViewHolder.getView(R.id.view_iv_diary_more);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position, item);
                        }
                    }
                });

                // The toggle only switches between COLLAPSED and EXPANDED. Taps while the state is
                // UNKNOW or NOT_OVERFLOW do nothing, and the new state is stored by item id so it
                // survives recycling.
                view_tv_expand_and_collapse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
                        if (state == STATE_COLLAPSED) {
                            view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                            view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                            // 展开
                            mTextStateList.put(item.getId(), STATE_EXPANDED);
                        } else if (state == STATE_EXPANDED) {
                            view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                            view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                            mTextStateList.put(item.getId(), STATE_COLLAPSED);
                        }
                    }
                });

                // Read here, before layout, to choose below how the text is drawn.
                int state = mTextStateList.get(item.getId(), STATE_UNKNOW);

                final int topM = mContext.getResources().getDimensionPixelSize(R.dimen.dp_14);
                final int leftM = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);

                // Starts with both headers hidden. The first item of a year shows the year header,
                // and its time line gets a 14dp top margin below it. Within a year, the label
                // shows only on the first item of each day. For days A, A and B of one year, the
                // year header and label go on the first row, nothing extra on the second, and the
                // label on the third.
                headTimeView.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                if (!item.isThisYear()) {
                    headTimeView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.GONE);
                    headTimeView.setText(DateUtils.convert2String(item.getCreateTime(), "yyyy"));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(leftM, topM, 0, 0);
                    viceTimeView.setLayoutParams(layoutParams);
                } else {
                    headTimeView.setVisibility(View.GONE);
                    if (!item.isNowadays()) {
                        labelView.setVisibility(View.VISIBLE);
                    } else {
                        labelView.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(leftM, 0, 0, 0);
                    viceTimeView.setLayoutParams(layoutParams);
                }
                // Every row shows its own month, day and time, whatever headers are visible.
                viceTimeView.setText(DateUtils.convert2String(item.getCreateTime(), "MM-dd HH:mm"));

                switch (state) {
                    case STATE_UNKNOW:
                        // Measures the text once: the listener removes itself first, then checks
                        // the real line count just before drawing. More than four lines folds the
                        // text to four and shows the expand toggle; otherwise the toggle is
                        // hidden. Either way the result is stored by id. The state is read again
                        // because another bind may already have measured the same item. Returning
                        // true lets the frame draw.
                        view_tv_diary_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                view_tv_diary_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                //只会调用一次
                                int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
                                if (state == STATE_UNKNOW) {
                                    if (view_tv_diary_content.getLineCount() > MAX_LINE_COUNT) {// 如果已经超过最大限制行数
                                        view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);// 设置默认展示最大行数
                                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                                        mTextStateList.put(item.getId(), STATE_COLLAPSED);
                                    } else { // 如果没有超过最大限制行数
                                        view_tv_expand_and_collapse.setVisibility(View.GONE);// 隐藏展开按钮
                                        mTextStateList.put(item.getId(), STATE_NOT_OVERFLOW);
                                    }
                                }
                                return true;
                            }
                        });
                        //赋值最后调用
                        String content = item.getConfused();
                        // The line limit is lifted before the text is set, so the measurement sees
                        // the full line count and not a limit left by a recycled holder.
                        view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                        view_tv_diary_content.setText(content);
                        break;
                    case STATE_NOT_OVERFLOW:
                        // maxLines is left as it is; text already known to fit in four lines shows
                        // in full under any limit of four or more.
                        view_tv_expand_and_collapse.setVisibility(View.GONE);// 隐藏展开按钮
                        view_tv_diary_content.setText(item.getConfused());
                        break;
                    case STATE_COLLAPSED:
                        view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);// 设置默认展示最大行数
                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                        view_tv_diary_content.setText(item.getConfused());
                        break;
                    case STATE_EXPANDED:
                        view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                        view_tv_diary_content.setText(item.getConfused());
                        break;
                    default:
                        view_tv_diary_content.setText(item.getConfused());
                        break;
                }
                // The comment count is formatted through Utils.getFormatedCount before it is
                // shown.
                baseRecyclerViewHolder.setText(R.id.view_tv_diary_comment_number, Utils.getFormatedCount(mContext, item.getConfusedCommentCount()));
                // Whether the more button, and with it the delete popup, is shown depends on
                // whether the logged-in user's id equals the item's front user id.
                baseRecyclerViewHolder.setGone(R.id.view_iv_diary_more, AccountUtils.getUserId() == item.getFrontUserId());

            }
        }

        @Override
        public int getItemCount() {
            // Reports 0 until the first non-null addList creates the list.
            return mKindList != null ? mKindList.size() : 0;
        }

        private PracticeCommentItem getItem(int position) {
            // An out-of-range or negative position returns null instead of throwing, and
            // onBindViewHolder treats that as nothing to bind.
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id does not follow its item when rows are added or
            // removed.
            return position;
        }
    }
}
