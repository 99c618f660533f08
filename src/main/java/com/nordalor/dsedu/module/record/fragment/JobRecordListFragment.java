/*
 * Shows a paged list of practice entries loaded by JobRecordViewModel and keeps the rows in step
 * with likes, comment counts, edits, deletions and cleared confused text announced on RxBus and
 * RxFlowableBus. The id and jump type from the fragment arguments are handed to the view model
 * before its initData call. Taps on a row reach onItemClick, which opens details, the share sheet,
 * a delete/edit popup, the linked book or camp page, or sends a like. Server calls go through
 * CommApiWrapper and report success by posting bus events that this fragment's own subscriptions
 * then apply to the adapter. JobAdapter owns the rows and marks each one by comparing its day and
 * year with the row before it.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DiaryViewHolder;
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
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.module.record.viewmodel.JobRecordViewModel;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampSignUpUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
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
 * Registers itself with the adapter as the row click listener, so every clickable view inside a
 * row ends up in onItemClick.
 */
public class JobRecordListFragment extends CommonRefreshFragment<JobRecordViewModel, Entities.PracticeCommentBean, PracticeCommentItem> implements TiOnItemClickListener {

    /**
     * Holds the popup from the latest "more" tap; a new one replaces it on each tap, and the
     * popup's own click listeners dismiss it through this field.
     */
    private CommonPopupWindow window;

    /**
     * Read from the arguments in onCreate and passed to the view model in initData; stays 0 when
     * no arguments were given.
     */
    private int mJumpType;
    private int mId;

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * fragment; all adapter changes triggered by bus events are routed through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Built lazily on the first share tap and then reused, with the tapped item swapped in each
     * time.
     */
    private ShareDiarySheetBar mShareDiarySheetBar;

    /**
     * Registered with IntegralDisplayEntry in initData and unregistered in onDestroy, so it only
     * receives results while the fragment exists.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            // Only a share triggers a redraw. The redraw is posted to mHandler, which is bound
            // to the thread that created the fragment, so notifyDataSetChanged runs there.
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
     * Only a successful share reports back to the server through addPracticeShare; errors, cancels
     * and start callbacks are ignored.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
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

        @Override
        public void onStart(SHARE_MEDIA arg0) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so absent arguments or keys leave both fields
        // at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mJumpType = bundle.getInt("KEY_JUMP_TYPE");
            mId = bundle.getInt("key_jump_id");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-down refresh is turned off; the first page instead comes from mViewModel.initData
        // below, and the list is reloaded by onNetReload or a published-practice event.
        mBinding.refreshLayout.setEnableRefresh(false);
        // getRecyclerAdapter always builds a JobAdapter here, but the check guards the cast in
        // case the base class supplies another adapter.
        if(mAdapter instanceof JobAdapter) {
            ((JobAdapter) mAdapter).setOnIItemClickListener(this);
        }
        onListener();
        // Id and jump type are pushed into the view model before initData is called, so that call
        // already has them.
        mViewModel.setId(mId);
        mViewModel.setJumpType(mJumpType);
        mViewModel.initData();

        //积分显示观察者
        IntegralDisplayEntry instance = IntegralDisplayEntry.getInstance();
        // getInstance may return null; registration is then skipped, and onDestroy makes the same
        // check before unregistering.
        if (instance != null) instance.registerListener(mOnNotifyListener);
    }

    /**
     * Subscribes to six events, three on RxFlowableBus and three on RxBus, each delivered on the
     * main thread. Handlers that change rows also re-post the work to mHandler, so the adapter is
     * touched in a later pass of the message loop rather than inside the bus callback. Each
     * subscription is added to mDisposables.
     */
    private void onListener() {
        //监听练习删除事件
        Disposable practiceDeleteDisposable = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent event) throws Exception {
                        // A deletion removes every row with the event item's id and switches to
                        // the empty state once no items are left.
                        if (event != null) {
                            final PracticeCommentItem item = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter instanceof JobAdapter) {
                                            if (item != null) {
                                                ((JobAdapter) mAdapter).deleteData(item);
                                                // showEmpty is passed null once the last row is
                                                // gone, e.g. deleting the only entry on screen.
                                                if (mAdapter.getItemCount() <= 0) showEmpty(null);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(practiceDeleteDisposable);

        //监听练习点赞事件(更新点赞状态)
        Disposable commentLikeDisposable = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    // Like events come from this fragment's own like tap, from the rollback in
                    // addPracticePraise, and from any other poster; only the like flag and count
                    // are copied onto the matching row.
                    @Override
                    public void accept(CommentLikeSuccessEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem item = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter instanceof JobAdapter) {
                                            if (item != null) {
                                                ((JobAdapter) mAdapter).refreshData(item, true);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(commentLikeDisposable);

        //监听练习更新事件(更新评论个数状态)
        Disposable commentDisposable = RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentUpdateEvent>() {
                    // Comment updates copy only the comment count onto the matching row, leaving
                    // likes and content as they are.
                    @Override
                    public void accept(CommentUpdateEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem item = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter instanceof JobAdapter) {
                                            if (item != null) {
                                                ((JobAdapter) mAdapter).refreshData(item, false);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(commentDisposable);

        //作业发布成功事件
        Disposable practiceDisposable = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    // A newly published practice is not inserted locally; the view model reloads
                    // the list instead.
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });
        mDisposables.add(practiceDisposable);

        //监听练习更新事件
        Disposable updateDisposable = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    // An edit copies the like state, content, weather, image list and confused
                    // text from the event item onto the row with the same id.
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {
                        if (event != null) {
                                final PracticeCommentItem item = event.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter instanceof JobAdapter) {
                                            if (item != null) {
                                                    ((JobAdapter) mAdapter).refreshData(item);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(updateDisposable);

        //监听疑惑评论删除事件
        Disposable confusedDisposable = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    // Deleting a confused comment clears the confused text on the matching row
                    // rather than removing the row.
                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {
                        if (event != null) {
                            final PracticeCommentItem item = event.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAdapter instanceof JobAdapter) {
                                            if (item != null) {
                                                ((JobAdapter) mAdapter).refreshConfusedData(item);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mDisposables.add(confusedDisposable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //积分显示观察者
        IntegralDisplayEntry instance = IntegralDisplayEntry.getInstance();
        // Pairs with the registration in initData, so the singleton keeps no listener for this
        // fragment after it is destroyed.
        if (instance != null) instance.unregisterListener(mOnNotifyListener);
    }

    @Override
    protected BaseRecyclerAdapter<PracticeCommentItem> getRecyclerAdapter() {
        // Called by the base fragment to create mAdapter; initData relies on it being a JobAdapter
        // for the click wiring and the bus handlers.
        return new JobAdapter(getActivity());
    }

    @Override
    protected void onRefreshSuccess(Entities.PracticeCommentBean bean) {
        // The refresh indicator is stopped before the null checks, so it also stops when the
        // response has no body.
        onRefreshFinish(true);
        if (bean != null && mAdapter != null) {
            if(mAdapter instanceof JobAdapter) {
                ((JobAdapter) mAdapter).addList(bean.items, false);
            }

            // When the total page count does not exceed the current page, e.g. totalPage 1 and
            // page 1, there is nothing more to load and the list is marked complete.
            if (bean.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.PracticeCommentBean bean) {
        // A null response still ends the load-more state through onLoadMoreFinish(true) instead of
        // leaving it pending.
        if (bean != null && mAdapter != null) {
            if(mAdapter instanceof JobAdapter) {
                ((JobAdapter) mAdapter).addList(bean.items, true);
            }
            // With totalPage 3 and page 2 more pages remain; with totalPage 2 and page 2 the list
            // is marked complete.
            if (bean.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected Class<JobRecordViewModel> onBindViewModel() {
        return JobRecordViewModel.class;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Reload after a network error simply reruns the view model's initial load.
        if (mViewModel != null) mViewModel.initData();
    }

    @Override
    public void onItemClick(View view, final int position, Object obj) {
        // Every branch below either opens a screen or builds a dialog from the host activity, so a
        // null view or a detached fragment ends the handling.
        if (view == null) return;
        if (getActivity() == null) return;
        if (obj instanceof PracticeCommentItem) {
            final PracticeCommentItem item = (PracticeCommentItem) obj;
            // Dispatches on the id of the tapped child view; ids not listed fall into default and
            // do nothing.
            switch (view.getId()) {
                default:
                    break;
                // Both the comment button and the text body open the details screen for the tapped
                // item.
                case R.id.view_iv_diary_comment_btn:
                case R.id.view_tv_diary_content:
                    PracticeDetailsActivity.show(getActivity(), item);
                    break;
                case R.id.view_iv_diary_share://日志分享
                    // The share sheet and its share listener are set up once; later taps only swap
                    // the data and show it again.
                    if (mShareDiarySheetBar == null) {
                        mShareDiarySheetBar = ShareDiarySheetBar.delegation(getActivity(), 1);
                        mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                    }
                    mShareDiarySheetBar.setData(item);
                    mShareDiarySheetBar.show(getString(R.string.web_share_title));
                    break;
                case R.id.view_iv_like_btn://点赞
                    // Only runs when the item is not yet liked, so repeated taps never add more
                    // than one like. The count and flag change locally right away and do not wait
                    // for addPracticePraise to return. If that request fails, the like is undone
                    // locally.
                    if (item.getIfPraise() <= 0) {
                        //点赞
                        addPracticePraise(item.getId(), position);
                        //UI刷新
                        item.setIfPraise(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        //通知刷新
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                    break;
                case R.id.view_iv_diary_more://更多
                    //PopupWindow展示
                    int width = getResources().getDimensionPixelSize(R.dimen.dp_150);
                    int height = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    window = new CommonPopupWindow(getActivity(), R.layout.view_popup_practice, width, height) {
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
                            View contentView = getContentView();
                            if (contentView != null) {
                                // Delete dismisses the popup first; the row is only removed later,
                                // when deletePractice succeeds and its event reaches the delete
                                // subscription.
                                contentView.findViewById(R.id.view_popup_content).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (window != null) window.getPopupWindow().dismiss();
                                        //删除
                                        deletePractice(item, position);
                                    }
                                });
                                // Edit dismisses the popup and opens the submit screen prefilled
                                // with the tapped item.
                                contentView.findViewById(R.id.view_popup_edit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (window != null) window.getPopupWindow().dismiss();
                                        //编辑
                                        PracticeSubmitActivity.show(getActivity(), item);
                                    }
                                });
                            }
                        }
                    };
                    // Places the popup to the right of the tapped view, centred vertically, with
                    // no extra offset.
                    CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT);
                    window.showBashOfAnchor(view, layoutGravity, 0, 0);
                    break;
                case R.id.view_tv_diary_title://跳转对应的课程之行，训练营，听书
                    // Practice type 1 opens the audio details for a BookItem built from the item's
                    // book id; types 2 and 3 check sign-up first; any other type does nothing.
                    if (item.getPracticeType() == 1) { //听书
                        BookItem bookItem = new BookItem(item.getBid());
                        bookItem.type = 3;
                        AudioDetailsActivity.bookShow(getActivity(), bookItem);

                    } else if (item.getPracticeType() == 2 || item.getPracticeType() == 3) { //体验课跟训练营
                        //检查是否报名
                        CampSignUpUtils.isCampSignUp(getActivity(), item, new CampSignUpUtils.CallBack<Integer>() {

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                mDisposables.add(disposable);
                            }

                            @Override
                            public void onStart() {
                                showCommonLoadingDialog("");
                            }

                            @Override
                            public void onComplete(Integer status) {
                                dismissCommonLoadingDialog();
                                if (status > 0) { //报名
                                    CoursePlayActivity.show(getActivity(), item.getBid(), status);
                                } else {
                                    TrainingCampDetailsActivity.show(getActivity(), item.getBid(), item.getBookTitle());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissCommonLoadingDialog();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 删除练习
     */
    private void deletePractice(final PracticeCommentItem item, final int position) {
        // Sends the user id and practice id, shows a loading dialog, and on success posts
        // PracticeDeleteEvent so the delete subscription removes the row. The dialog is dismissed
        // on error or completion; on error the row stays in the list.
        if (item == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(item.getId()));
        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().deletePractice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        //根据练习id删除练习
                        PracticeDeleteEvent event = new PracticeDeleteEvent(item);
                        // Removal goes through the bus rather than the adapter directly, so any
                        // other subscriber to PracticeDeleteEvent sees the deletion too.
                        RxFlowableBus.getInstance().post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissCommonLoadingDialog();
                    }
                });
    }

    /**
     * Reports a completed share with only the user id; success posts PracticeShareSuccessEvent,
     * and failures are ignored.
     */
    private void addPracticeShare() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance().addPracticeShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        //通知积分显示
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
     * 添加点赞
     */
    private void addPracticePraise(final int pid, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(pid));
        CommApiWrapper.getInstance().addPracticePraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mAdapter instanceof JobAdapter) {
                            // The row is looked up again by practice id rather than by position,
                            // so the rollback reaches the right row even if the list has changed
                            // since the tap.
                            PracticeCommentItem item = ((JobAdapter) mAdapter).findItem(pid);
                            // The rollback only runs while the row is still marked liked, e.g. a
                            // count of 5 that became 6 on the tap goes back to 5, and the posted
                            // event redraws the row.
                            if (item != null && item.getIfPraise() > 0) {
                                item.setIfPraise(0);
                                item.setPraiseCount(item.getPraiseCount() - 1);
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
     * Owns the row list and marks each row relative to the row before it. mDate and mYear carry
     * the last seen day and year strings across addList calls, so an appended page continues the
     * comparison from the final row of the previous page.
     */
    private static class JobAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {
        private String mDate = "";
        private String mYear ="";
        private TiOnItemClickListener<PracticeCommentItem> mOnItemClickListener;
        /**
         * One SparseArray is handed to every DiaryViewHolder this adapter creates, so all holders
         * share the same instance.
         */
        private SparseArray<Integer> mTextStateList = new SparseArray<>();


        public JobAdapter(Context context) {
            super(context, 0);
        }

        public void setOnIItemClickListener(TiOnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * Marks each row as same day and same year as the previous non-null row, then stores the
         * rows. For creation days A, A, B starting from a reset state, the flags are false, true,
         * false. Null entries are skipped and never stored, and a null list changes nothing.
         */
        public void addList(List<PracticeCommentItem> list, boolean isAppend) {
            if (list == null) return;
            // Only a replace clears the carried day and year; an append keeps them so the first
            // new row is compared with the last existing one.
            if (!isAppend) {
                mYear = "";
                mDate = "";
            }
            List<PracticeCommentItem> newItems = new ArrayList<>();
            for (PracticeCommentItem item : list) {
                if (item != null) {
                    Date date = new Date(item.getCreateTime());
                    String now = DateUtils.getDayString(date);
                    if (TextUtils.equals(mDate, now)) {
                        item.setNowadays(true);
                    } else {
                        item.setNowadays(false);
                        mDate = now;
                    }
                    String year = DateUtils.convert2String(date, "yyyy");
                    if(TextUtils.equals(mYear, year)) {
                        item.setThisYear(true);
                    } else {
                        item.setThisYear(false);
                        mYear = year;
                    }
                    newItems.add(item);
                }
            }
            if (isAppend) {
                mItems.addAll(newItems);
            } else {
                mItems.clear();
                mItems.addAll(newItems);
            }
            // A full redraw is used because both replace and append can change the whole list
            // contents.
            notifyDataSetChanged();
        }

        /**
         * @param comment 评论状态信息
         * @param isLike  true:点赞刷新，false:评论刷新
         */
        public void refreshData(PracticeCommentItem comment, boolean isLike) {
            // Every row with the comment's id is updated, not just the first; a like copies the
            // flag and count, a comment update copies only the comment count. notifyItemChanged is
            // sent only for indexes below getItemCount.
            if (comment == null || mItems == null) return;
            for (int i = 0; i < mItems.size(); i++) {
                PracticeCommentItem data = mItems.get(i);
                if (data != null && data.getId() == comment.getId()) {
                    if (isLike) {
                        data.setIfPraise(comment.getIfPraise());
                        data.setPraiseCount(comment.getPraiseCount());
                    } else {
                        data.setCommentCount(comment.getCommentCount());
                    }
                    if (getItemCount() > i) notifyItemChanged(i);
                }
            }
        }

        /**
         * Returns the first row with the given id, or null when none matches; used by the like
         * rollback in addPracticePraise.
         */
        private PracticeCommentItem findItem(int id) {
            if (mItems == null) return null;
            for (PracticeCommentItem data : mItems) {
                if (data != null && data.getId() == id) return data;
            }
            return null;
        }

        /**
         * 修改练习
         */
        public void refreshData(PracticeCommentItem comment) {
            // Copies the edited fields onto every row with the same id; the row's creation time is
            // not touched, so its day and year flags stay valid.
            if (comment == null || mItems == null) return;
            for (int i = 0; i < mItems.size(); i++) {
                PracticeCommentItem data = mItems.get(i);
                if (data != null && data.getId() == comment.getId()) {
                    data.setIfPraise(comment.getIfPraise());
                    data.setPraiseCount(comment.getPraiseCount());
                    data.setContent(comment.getContent());
                    data.setWeather(comment.getWeather());
                    data.setImgList(comment.getImgList());
                    data.setConfused(comment.getConfused());
                    if (getItemCount() > i) notifyItemChanged(i);
                }
            }
        }

        public void refreshConfusedData(PracticeCommentItem comment) {
            if (comment == null || mItems == null) return;
            for (int i = 0; i < mItems.size(); i++) {
                PracticeCommentItem data = mItems.get(i);
                if (data != null && data.getId() == comment.getId()) {
                    // Sets the confused text to an empty string rather than null on each matching
                    // row.
                    data.setConfused("");
                    if (getItemCount() > i) notifyItemChanged(i);
                }
            }
        }

        /**
         * 根据练习删除日志
         *
         * @param comment 评论状态信息
         */
        public void deleteData(PracticeCommentItem comment) {
            if (comment == null || mItems == null) return;
            // Walks from the end so removing a row does not shift the indexes that are still to be
            // visited; every row with the id is removed.
            for (int i = mItems.size() - 1; i >= 0; i--) {
                PracticeCommentItem data = mItems.get(i);
                if (data != null && data.getId() == comment.getId()) {
                    mItems.remove(data);
                }
            }
            // The flags are recomputed over the whole list, because removing a row can make its
            // successor the first of its day or year. For days A, A, deleting the first row leaves
            // the second as the first of day A, so its same-day flag must turn false.
            mYear = "";
            mDate = "";
            for(PracticeCommentItem item: mItems) {
                if(item != null) {
                    Date date = new Date(item.getCreateTime());
                    String now = DateUtils.getDayString(date);
                    if (TextUtils.equals(mDate, now)) {
                        item.setNowadays(true);
                    } else {
                        item.setNowadays(false);
                        mDate = now;
                    }
                    String year = DateUtils.convert2String(date, "yyyy");
                    if(TextUtils.equals(mYear, year)) {
                        item.setThisYear(true);
                    } else {
                        item.setThisYear(false);
                        mYear = year;
                    }
                }
            }
            // A full redraw follows, because the recomputed flags may have changed on rows far
            // from the deleted one.
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int i) {
            //日志
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_diary_list_item, viewGroup, false);
            DiaryViewHolder viewHolder = new DiaryViewHolder(itemView, mTextStateList);
            // Clicks inside the holder go to the listener set through setOnIItemClickListener,
            // which initData points at the fragment.
            viewHolder.setOnItemClickListener(mOnItemClickListener);
            return viewHolder;
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, PracticeCommentItem model, int position) {
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                View v = holder.itemView;
                if (v != null) {
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp instanceof RecyclerView.LayoutParams) {
                        // Only the first row gets the dp_10 top margin; the reset to 0 for others
                        // matters because a recycled holder would otherwise keep the margin from
                        // an earlier first-row binding.
                        if (position == 0) ((RecyclerView.LayoutParams) lp).topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                        else ((RecyclerView.LayoutParams) lp).topMargin = 0;
                    }
                }
                // The holder is filled from getItem(position) together with the position, a 0 and
                // false.
                holder.update(getItem(position), position, 0, false);
            }

        }
    }
}
