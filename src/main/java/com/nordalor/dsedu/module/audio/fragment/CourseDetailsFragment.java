/*
 * Shows a course's detail page: a cover and title header, a pay or play bar, and a collapsing
 * toolbar whose tabs stay in step with a RecyclerView of sections (highlights, outline, student
 * shares, pay notes, recommendations). onCreate reads the book from the arguments. initView builds
 * the views, the section adapter, the five section holders and the event-bus subscriptions.
 * initData then calls changedData, which builds the tabs, resets the app bar, binds the book and
 * loads its catalog, recommendations and, for practice courses, the first shares. mNewBookItem is
 * the shared "current book"; it is null while a reload is pending, and most handlers do nothing
 * until it is set. Every subscription and request goes into mCompositeDisposable, which onDestroy
 * clears.
 */
package com.nordalor.dsedu.module.audio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.PayActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DetailesCommentViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PlayAudioEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.ShowBookPayEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.ShowPaymentEvent;
import com.nordalor.dsedu.event.ShowPracticeBookEvent;
import com.nordalor.dsedu.event.UserInfoRefreshEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.audio.AuditionListActivity;
import com.nordalor.dsedu.module.audio.ParticipantsShareActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.integral.fragment.ExchangeErrorFragment;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayUtil;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.NotScrollRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uses members it does not declare, such as mContext, mAudioActivity, mCompositeDisposable,
 * mIsPause, findView, getImageLoader and the loading-dialog methods, so these come from
 * BasicUpgradeFragment or its ancestors. The adapter list is rebuilt from the five CourseData
 * holders, so every data change ends in listDataChanged.
 */
public class CourseDetailsFragment extends BasicUpgradeFragment {

    /**
     * Book passed in the arguments. changedData and datachanged read it; no shown code reassigns
     * it after onCreate, unlike mNewBookItem.
     */
    private BookItem mBookItem;
    /**
     * 1 when an argument book exists and 0 otherwise. changedData recomputes it on each call.
     */
    private int mAduio_type;
    /**
     * True only when the argument book has type 3. It selects the practice tab titles and the
     * first fetch of student shares.
     */
    private boolean mIsPractice;
    private View mView_ll_is_pay;
    private MaterialButton mView_mb_play, view_tv_practice;
    private RelativeLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    private List<View> mCustomViewList;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private Handler mHandler = new Handler();
    private LinearLayout mViewPayment;
    private List<String> mTabList;
    private String[] mArray;
    private boolean mIsfrist;
    private MaterialButton mViewIntegral;
    private TextView mViewNickName;
    // 当前列表滑动的距离
    private int mScrollY = 0;
    /**
     * True while the RecyclerView is in any non-idle scroll state. During a drag the tabs follow
     * the list, and a tab selection does not scroll the list back.
     */
    private boolean isScrolled = false;
    private List<AudioItem> mBookAudioItems;
    private List<AudioItem> mClassAudioItems;
    private ImageView mBgIcon;
    private MaterialButton mView_mb_free, mView_mb_vip;
    private View mView_head_ff;
    private TextView mView_iv_consultant_det_nickName;
    /**
     * Target list position for the second step of moveToPosition. The scroll listener reads it
     * only when move is true.
     */
    private int mIndex;
    /**
     * Set when moveToPosition had to jump to a row below the visible range. The next onScrolled
     * call clears it and lines that row up with the top.
     */
    private boolean move;

    private Toolbar mToolbar;
    private ConfirmDialog mConfirmDialog;
    private int mBookCid;
    /**
     * Book currently shown. changedData and showBook set it to null before a reload, and
     * listDataChanged, showPaymentEvent and the click and event handlers all check it.
     */
    private BookItem mNewBookItem;
    private AudioItem mNewAudioItem;
    /**
     * Last catalog response from showContentAndList. bookdisplayList needs both this and
     * mNewBookItem before it fills the outline section.
     */
    private Entities.AudioBean mAudioBean;

    private CardView mView_teacher_info;
    private ImageView mView_iv_expert_icon;
    private TextView mView_tv_expert_name,mView_tv_expert_description;
    private MenuItem mMenuItem;


    @Override
    public void initView(View view) {
        super.initView(view);
        mTabLayout = findView(R.id.tabs);
        mCoordinatorLayout = findView(R.id.rootContents);
        mRecyclerView = findView(R.id.recyclerView);
        // One manager is kept in a field because the scroll listener and moveToPosition both query
        // it for the first and last visible positions.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAppBarLayout = findView(R.id.AppBarLayout);
        mViewPayment = findView(R.id.viewPayment);
        mView_ll_is_pay = findView(R.id.view_ll_is_pay);
        mView_mb_play = findView(R.id.view_mb_play);
        view_tv_practice = findView(R.id.view_tv_practice);
        mView_mb_free = findView(R.id.view_mb_free);
        mView_mb_vip = findView(R.id.view_mb_vip);
        mView_mb_play.setOnClickListener(this);
        mView_mb_vip.setOnClickListener(this);
        mView_mb_free.setOnClickListener(this);
        view_tv_practice.setOnClickListener(this);
        setBars();

        mView_teacher_info = findView(R.id.view_teacher_info);
        mView_iv_expert_icon = findView(R.id.view_iv_expert_icon);
        mView_tv_expert_name = findView(R.id.view_tv_expert_name);
        mView_tv_expert_description = findView(R.id.view_tv_expert_description);



        // 创建recyclerView
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        // With change animations off, the rebinds that listDataChanged triggers redraw in place
        // instead of cross-fading.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        mCourseAdapter = new CourseAdapter(mContext);
        mRecyclerView.setAdapter(mCourseAdapter);
        // Handles clicks that reach the outer section rows. Only the "more" view of the share
        // section (type 3) acts, opening the participants list for the current book.
        mCourseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (view == null) {
                    return;
                }
                CourseData item = mCourseAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                int viewId = view.getId();
                if (viewId == R.id.view_course_more) {
                    if (item.getType() != 3) {
                        return;
                    }
                    if (mNewBookItem != null) {
                        ParticipantsShareActivity.show(mAudioActivity, mNewBookItem.id);
                    }
                }
            }
        });

        // Receives clicks from inside each share row, passed down through PracticeCommentAdapter
        // to its view holders. o is the tapped share item, and the view id selects the action.
        mCourseAdapter.setTiOnItemClickListener(new TiOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                if (view == null) {
                    return;
                }
                if (o instanceof PracticeCommentItem) {
                    PracticeCommentItem practiceCommentItem = (PracticeCommentItem) o;
                    switch (view.getId()) {
                        case R.id.view_ll_follow:
                            // 关注按钮
                            if (practiceCommentItem.getIfFocus() <= 0) {
                                // 设置关注
                                setAttention(practiceCommentItem);
                            } else {
                                HomePageActivity.show(mAudioActivity, practiceCommentItem.getFrontUserId());
                            }
                            break;

                        // Falls through on purpose, so a tap on the reply area or on the content
                        // opens the same practice details screen.
                        case R.id.view_ll_comment_reply_list:
                            // 评论区域按钮
                        case R.id.view_tv_diary_content:
                            // 内容
                            PracticeDetailsActivity.show(mAudioActivity, practiceCommentItem);
                            break;

                        case R.id.view_iv_comment_head: {
                            // 头像按钮
                            HomePageActivity.show(mAudioActivity, practiceCommentItem.getFrontUserId());
                        }
                        break;
                        // Marks the like locally before the server answers; a failed request
                        // takes it back. An item already liked (ifPraise above 0) cannot be
                        // liked again or unliked here.
                        case R.id.view_iv_like_btn: {
                            // 如果有赞便不做处理
                            if (practiceCommentItem.getIfPraise() <= 0) {
                                // The request is sent before the local change, but its callbacks
                                // arrive later on the main thread. So when onError runs it already
                                // sees ifPraise of 1 and the raised count.
                                addPracticePraise(practiceCommentItem, position);
                                practiceCommentItem.setIfPraise(1);
                                practiceCommentItem.setPraiseCount(practiceCommentItem.getPraiseCount() + 1);
                                // This fragment's own CommentLikeSuccessEvent subscriber also
                                // receives the post. It copies the like state into the matching
                                // share and rebuilds the list, and other screens showing the same
                                // comment can update too.
                                RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(practiceCommentItem));
                            }
                        }
                        break;
                    }

                }
            }
        });

        // The five section holders are created once and keep their type for life. Later responses
        // only replace their data fields, and listDataChanged decides which holders go into the
        // list.
        mCourseData1 = new CourseData(COURSE_HIGHLIGHTS);
        mCourseData2 = new CourseData(COURSE_OUTLINE);
        mCourseData3 = new CourseData(COURSE_SHARE);
        mCourseData4 = new CourseData(COURSE_PAY);
        mCourseData5 = new CourseData(COURSE_RECOMMEND);

        // The first build runs before any book is known. mNewBookItem and data5 are still null, so
        // the list holds only highlights, outline and pay (three rows).
        listDataChanged();

        mBgIcon = findView(R.id.detail_photo_iv);
        mViewNickName = findView(R.id.viewNickName);
        mViewIntegral = findView(R.id.viewIntegral);
        mViewIntegral.setOnClickListener(this);
        onLisenter();
        onLisenter2();

        // Pairs with removePlayStatusListener in onDestroy. The listener drives the loading dialog
        // while audio is being prepared.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
    }

    /**
     * These values are both the CourseData types and the adapter view types. Tab i scrolls to list
     * position i, so the tab title arrays must list sections in the order listDataChanged adds
     * them.
     */
    private final static int COURSE_HIGHLIGHTS = 1;
    private final static int COURSE_OUTLINE = 2;
    private final static int COURSE_SHARE = 3;
    private final static int COURSE_PAY = 4;
    private final static int COURSE_RECOMMEND = 5;

    /**
     * Subscriptions that keep the student-share section in step with likes, comments, follows,
     * edits and deletions made here or on other screens. Each handler switches to the main thread,
     * and most then post the refresh through mHandler so it runs on a later turn of the main loop.
     */
    private void onLisenter2() {
        Disposable sub = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent practiceSuccessfullyEvent) throws Exception {
                        // A new practice reloads the first page of shares for the current book. It
                        // is skipped while mNewBookItem is null during a reload.
                        if (mNewBookItem != null) {
                            practiceChangedData(mNewBookItem.id);
                        }
                    }
                });
        mCompositeDisposable.add(sub);

        sub = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent practiceDeleteEvent) throws Exception {
                        if (practiceDeleteEvent != null && mNewBookItem != null) {
                            practiceChangedData(mNewBookItem.id);
                        }
                    }
                });
        mCompositeDisposable.add(sub);
        // Fires for local likes, for rollbacks from addPracticePraise, and for likes made
        // elsewhere. refreshData with true copies only the like flag and count.
        sub = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override
                    public void accept(CommentLikeSuccessEvent commentLikeSuccessEvent) throws Exception {
                        if (commentLikeSuccessEvent != null) {
                            PracticeCommentItem practiceCommentItem = commentLikeSuccessEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData(practiceCommentItem, true);
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(sub);

        // Comment changes copy only the comment count and the comment list into the matching
        // share.
        sub = RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentUpdateEvent>() {
                    @Override
                    public void accept(CommentUpdateEvent commentUpdateEvent) throws Exception {
                        if (commentUpdateEvent != null) {
                            PracticeCommentItem practiceCommentItem = commentUpdateEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData(practiceCommentItem, false);
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(sub);

        // A follow changes every share by the same author, so refreshAttentionData matches on the
        // user id rather than the share id.
        Disposable attendSub = RxBus.getInstance().toObservable(AttentionSuccessEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionSuccessEvent>() {
                    @Override
                    public void accept(AttentionSuccessEvent attentionSuccessEvent) throws Exception {
                        if (attentionSuccessEvent != null) {
                            PracticeCommentItem practiceCommentItem = attentionSuccessEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.d("============2=========");
                                        refreshAttentionData(practiceCommentItem);
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(attendSub);

        // An edited practice replaces the content, weather, images, like state and confused text
        // of the share with the same id.
        Disposable editAttendSub = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent practiceEditSuccessfullyEvent) throws Exception {
                        if (practiceEditSuccessfullyEvent != null) {
                            PracticeCommentItem practiceCommentItem = practiceEditSuccessfullyEvent.getPracticeCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData(practiceCommentItem);
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(editAttendSub);
        // When a confused comment is deleted, the matching share's confused text is cleared.
        Disposable deleteConfusedSub = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(ConfusedCommentDeleteEvent confusedCommentDeleteEvent) throws Exception {
                        if (confusedCommentDeleteEvent != null) {
                            PracticeCommentItem commentItem = confusedCommentDeleteEvent.getCommentItem();
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshConfusedData(commentItem);
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(deleteConfusedSub);
    }

    /**
     * Matches shares by id and clears their confused text. If the share list is null or empty it
     * returns without rebuilding the list.
     */
    private void refreshConfusedData(PracticeCommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        List<PracticeCommentItem> data3 = mCourseData3.getData3();
        if (data3 == null || data3.size() <= 0) {
            return;
        }
        for (int i = 0; i < data3.size(); i++) {
            PracticeCommentItem practiceCommentItem = data3.get(i);
            if (practiceCommentItem != null) {
                if (practiceCommentItem.getId() == commentItem.getId()) {
                    practiceCommentItem.setConfused("");
                }
            }
        }
        listDataChanged();
    }

    /**
     * Copies the edited fields from the event's item into every share in data3 with the same id,
     * then rebuilds the list. It does nothing when there are no shares loaded.
     */
    private void refreshData(PracticeCommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        List<PracticeCommentItem> data3 = mCourseData3.getData3();
        if (data3 == null || data3.size() <= 0) {
            return;
        }
        for (int i = 0; i < data3.size(); i++) {
            PracticeCommentItem practiceCommentItem = data3.get(i);
            if (practiceCommentItem != null) {
                if (practiceCommentItem.getId() == commentItem.getId()) {
                    practiceCommentItem.setIfPraise(commentItem.getIfPraise());
                    practiceCommentItem.setPraiseCount(commentItem.getPraiseCount());
                    practiceCommentItem.setContent(commentItem.getContent());
                    practiceCommentItem.setWeather(commentItem.getWeather());
                    practiceCommentItem.setImgList(commentItem.getImgList());
                    practiceCommentItem.setConfused(commentItem.getConfused());
                }
            }
        }
        listDataChanged();
    }

    /**
     * isPraise chooses which fields to copy. For example, a like event carrying ifPraise 1 and
     * praiseCount 6 sets only those two fields, while a comment event sets only commentCount and
     * comments.
     */
    private void refreshData(PracticeCommentItem commentItem, boolean isPraise) {
        if (commentItem == null) {
            return;
        }
        List<PracticeCommentItem> data3 = mCourseData3.getData3();
        if (data3 == null || data3.size() <= 0) {
            return;
        }
        for (int i = 0; i < data3.size(); i++) {
            PracticeCommentItem practiceCommentItem = data3.get(i);
            if (practiceCommentItem != null) {
                if (practiceCommentItem.getId() == commentItem.getId()) {
                    if (isPraise) {
                        practiceCommentItem.setIfPraise(commentItem.getIfPraise());
                        practiceCommentItem.setPraiseCount(commentItem.getPraiseCount());
                    } else {
                        practiceCommentItem.setCommentCount(commentItem.getCommentCount());
                        practiceCommentItem.setComments(commentItem.getComments());
                    }
                }
            }
        }
        listDataChanged();
    }

    /**
     * Matches on frontUserId, so following an author who has three shares in the list updates all
     * three rows at once.
     */
    private void refreshAttentionData(PracticeCommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        List<PracticeCommentItem> data3 = mCourseData3.getData3();
        if (data3 == null || data3.size() <= 0) {
            return;
        }
        for (int i = 0; i < data3.size(); i++) {
            PracticeCommentItem practiceCommentItem = data3.get(i);
            if (practiceCommentItem != null) {
                if (practiceCommentItem.getFrontUserId() == commentItem.getFrontUserId()) {
                    practiceCommentItem.setIfFocus(commentItem.getIfFocus());
                    practiceCommentItem.setFocusFlag(commentItem.isFocusFlag());
                }
            }
        }
        listDataChanged();
    }

    /**
     * Sends a follow request from the current user (uid) to the share's author (fid). On success
     * it marks the item followed and posts AttentionSuccessEvent, which refreshAttentionData
     * applies to the author's other shares.
     */
    private void setAttention(PracticeCommentItem commentItem) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        paramsMap.put("fid", String.valueOf(commentItem.getFrontUserId()));
        SettingsUtils.setAttention(paramsMap, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object item) {
                // The loading dialog opened in onStart is closed on both success and error. A
                // failure leaves the item unchanged.
                dismissLoadingDialog(true);
                commentItem.setIfFocus(1);
                commentItem.setFocusFlag(true);
                RxBus.getInstance().post(new AttentionSuccessEvent(commentItem));
            }

            @Override
            public void onError(Throwable ex) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Like request. The caller has already updated the item; a failure takes the like back.
     */
    private void addPracticePraise(final PracticeCommentItem item, int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        paramsMap.put("pid", String.valueOf(item.getId()));
        CommApiWrapper.getInstance().addPracticePraise(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The ifPraise check stops the rollback from running on an item that is no
                        // longer marked as liked. For example, a count raised from 5 to 6 goes
                        // back to 5 once, and the posted event re-syncs the list.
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
     * Subscriptions that switch the pay bar and reload the book when purchases, VIP upgrades or
     * audio changes happen elsewhere. Most check that the event's bookId equals the current book's
     * id before touching the views.
     */
    private void onLisenter() {
        Disposable sub = RxBus.getInstance().toObservable(ShowPaymentEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShowPaymentEvent>() {
                    @Override
                    public void accept(ShowPaymentEvent showPaymentEvent) {
                        if (showPaymentEvent != null) {
                            AudioItem audioItem = showPaymentEvent.getAudioItem();
                            if (audioItem != null) {
                                // Only an event for the book shown here brings up the buy buttons.
                                // Events for other books are ignored.
                                if (mNewBookItem != null && audioItem.bookId == mNewBookItem.id) {
                                    showPaymentEvent(true);
                                }
                            }
                        }
                    }
                });

        mCompositeDisposable.add(sub);

        sub = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent userInfoUpdateEvent) {
                        // After a user-info update, a user whose VIP type is above 0 reloads the
                        // book. The fresh copy carries the new ownership state for the pay bar.
                        UserItem user = AccountUtils.getUser();
                        // 用户信息升级
                        if (user != null && user.getVipType() > 0) {
                            if (mNewBookItem != null) {
                                if (mNewBookItem.id > 0) {
                                    showBook(mNewBookItem.id);
                                }
                            }
                        }
                    }
                });

        mCompositeDisposable.add(sub);

        sub = RxBus.getInstance().toObservable(BookPayEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookPayEvent>() {
                    @Override
                    public void accept(BookPayEvent bookPayEvent) {
                        if (bookPayEvent != null) {
                            AudioItem audioItem = bookPayEvent.getAudioItem();
                            // Only book purchases (mAudioType 1) whose bookId matches the current
                            // book switch the bar from buy to play.
                            if (audioItem != null && audioItem.mAudioType == 1) {
                                if (mNewBookItem != null) {
                                    if (mNewBookItem.id > 0) {
                                        if (mNewBookItem.id == audioItem.bookId) {
                                            showPaymentEvent(false);
                                            Logger.d("Buying books is complete.");
                                        }
                                    }
                                }

                            }

                        }
                    }
                });

        mCompositeDisposable.add(sub);

        sub = RxBus.getInstance().toObservable(ShowBookPayEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShowBookPayEvent>() {
                    @Override
                    public void accept(ShowBookPayEvent showBookPayEvent) throws Exception {
                        if (showBookPayEvent != null) {
                            AudioItem audioItem = showBookPayEvent.getAudioItem();
                            if (audioItem != null) {
                                if (mNewBookItem != null && audioItem.bookId == mNewBookItem.id) {
                                    showPaymentEvent(true);
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(sub);
        sub = RxFlowableBus.getInstance().toFlowable(ShowPracticeBookEvent.class).subscribe(new Consumer<ShowPracticeBookEvent>() {
            @Override
            public void accept(ShowPracticeBookEvent showPracticeBookEvent) throws Exception {
                if (showPracticeBookEvent != null) {
                    AudioItem audioItem = showPracticeBookEvent.getAudioItem();
                    if (audioItem != null) {
                        if (mNewBookItem != null) {
                            int bookId = audioItem.bookId;
                            int id = mNewBookItem.id;
                        }
                    }
                }
            }
        });
        mCompositeDisposable.add(sub);
        sub = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent showClassAudioEvent) throws Exception {
                        if (showClassAudioEvent != null) {
                            AudioItem audioItem = showClassAudioEvent.getAudioItem();
                            // Applies only when an audio item is already shown and the event's
                            // item is a single audio (type 2). It then replaces the item and
                            // rebinds the header.
                            if (mNewAudioItem != null && audioItem != null && audioItem.mAudioType == 2) {
                                mNewAudioItem = audioItem;
                                audioDisplayDetails(audioItem);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(sub);
    }

    /**
     * Removing the listener stops the PlayStatusManger singleton from calling into this fragment
     * after it is gone. Clearing the composite disposes every pending request and subscription, so
     * late responses do not reach destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        ShareUtils.getInstance().release();
        mCompositeDisposable.clear();
    }


    /**
     * Sets up the toolbar, share menu, collapse fading and the tab and list scroll sync.
     */
    private void setBars() {
        mView_head_ff = findView(R.id.view_head_ff);
        mToolbar = findView(R.id.toolbar);
        mView_iv_consultant_det_nickName = findView(R.id.view_iv_consultant_det_nickName);
        StatusBarUtil.setPaddingSmart(mAudioActivity, mToolbar);
        View toolbar_title = findView(R.id.view_ll_consultant_det_bar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mAudioActivity != null) {
                    mAudioActivity.finish();
                }
            }
        });

        mToolbar.inflateMenu(R.menu.course_details_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item != null) {
                    switch (item.getItemId()) {
                        case R.id.item_share:
                            goToShare();
                            return true;
                    }
                }
                return false;
            }
        });
        // The share item is kept so setstatusBarColor can swap its icon between the light and dark
        // variants.
        mMenuItem=null;
        Menu menu = mToolbar.getMenu();
        if (menu != null) {
            mMenuItem = menu.findItem(R.id.item_share);
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // lastScrollY holds the clamped positive distance after an update, or the raw offset
            // when the update is skipped. An offset equal to it returns early.
            private int lastScrollY = 0;
            // 150dp is only the first guess for the fade distance. Each callback replaces it with
            // the toolbar's real height.
            int h = ConvertUtils.dp2px(MainApplication.getInstance(), 150);
            private int color = 0xffffff;
            private final double VERTICAL_OFFSET_MAX = 350d;

            //AppBarLayout 位移变化时调用，verticalOffset 范围 [-appbarHeight，0] 且为负值
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastScrollY == verticalOffset) {
                    return;
                }

                if (mToolbar != null && mTabLayout != null) {
                    h = mToolbar.getHeight();
                    // Keeps the header at least as tall as the toolbar plus the tab row.
                    mView_head_ff.setMinimumHeight(h + mTabLayout.getHeight());
                }

                if (lastScrollY < h && h != 0) {
                    // The negative offset becomes a positive distance capped at h. For example,
                    // with h 150 an offset of -75 gives 75, fraction 0.5, and title and tabs at
                    // half alpha; -300 gives 150 and fraction 1.
                    verticalOffset = Math.min(h, -verticalOffset);
                    mScrollY = verticalOffset <= h ? verticalOffset : h;
                    float fraction = mScrollY * 1.0f / h;
                    toolbar_title.setAlpha(fraction);
                    setstatusBarColor(fraction);
                    mTabLayout.setAlpha(fraction);
                    // The fraction becomes the alpha byte of a color whose low 24 bits come from
                    // color. With h 150 and mScrollY 75, 255*75/150 is 127, so (127 << 24) | color
                    // is about half transparent.
                    mToolbar.setBackgroundColor((255 * mScrollY / h << 24) | color);
                }
                lastScrollY = verticalOffset;

            }

        });

        // Starts fully transparent to match the expanded header before the first offset callback.
        mToolbar.setBackgroundColor(0);
        toolbar_title.setAlpha(0);
        mTabLayout.setAlpha(0);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Second step of moveToPosition. Once the target row has been brought on screen,
                // it is scrolled up to the top. For example, with mIndex 6 and first visible row
                // 4, child 2's top is the distance scrolled.
                if (move) {
                    move = false;
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(n).getTop();
                        mRecyclerView.scrollBy(0, top);
                    }
                }

                // While the user scrolls, the selected tab follows the first visible row.
                // isScrolled also keeps the tab listener from starting a scroll of its own.
                if (isScrolled) {
                    int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (mTabLayout.getSelectedTabPosition() != firstItem) {
                        TabLayout.Tab tabAt = mTabLayout.getTabAt(firstItem);
                        if (tabAt != null) {
                            tabAt.select();
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.d("newState:" + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolled = false;
                } else {
                    isScrolled = true;
                }
            }
        });

    }

    /**
     * Above 30% collapse the back and share icons switch to the dark set, and at or below it to
     * the white set. It does nothing once the activity is finishing or destroyed.
     */
    private void setstatusBarColor(float fraction) {
        if (mAudioActivity != null && !mAudioActivity.isDestroyed() && !mAudioActivity.isFinishing()) {
            try {
                Window window = mAudioActivity.getWindow();
                int option = window.getDecorView().getSystemUiVisibility();
                if (fraction > 0.3f) {
                    mToolbar.setNavigationIcon(R.drawable.ic_common_back);
                    if(mMenuItem != null){
                        mMenuItem.setIcon(R.drawable.ic_fenxiang_back);
                    }
                } else {
                    //恢复Activity的状态
                    window.getDecorView().setSystemUiVisibility(option);
                    mToolbar.setNavigationIcon(R.drawable.ic_common_back_white);
                    if(mMenuItem != null){
                        mMenuItem.setIcon(R.drawable.ic_fenxiang_white);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Without arguments, mBookItem stays null and mBookCid stays 0, so changedData builds the
     * non-practice tabs and binds no book.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBookItem = (BookItem) bundle.getSerializable("BookItem");
            mBookCid = bundle.getInt("book_cid", 0);
        }
    }


    @Override
    public void initData() {
        super.initData();
        changedData();
    }

    /**
     * Clears mNewBookItem first and sets it again only after the tabs are built and the header is
     * reset. Any listDataChanged in between leaves out the share section.
     */
    private void changedData() {
        mNewBookItem = null;
        if (mRecyclerView != null) {
            Bundle bundle = new Bundle();
            int audio_id = 0;
            mAduio_type = 0;
            mIsPractice = false;
            if (mBookItem != null) {
                audio_id = mBookItem.id;
                mAduio_type = 1;
                if (mBookItem.type == 3) {
                    mIsPractice = true;
                }

            }
            bundle.putInt("audio_id", audio_id);
            bundle.putInt("play_aduio_type", mAduio_type);
            // book_cid is added to the bundle only when positive.
            if (mBookCid > 0) {
                bundle.putInt("book_cid", mBookCid);
            }
            bundle.putInt("practiceType", 1);
            Logger.d("audio_id:" + audio_id);
            // Only an argument book of type 3 gets the practice tab titles and an immediate fetch
            // of its first three shares. Every other case uses the class tab titles.
            if (mAduio_type == 1) {
                if (mIsPractice) {
                    addTab(true);
                    practiceChangedData(audio_id);
                } else {
                    addTab(false);
                }
            } else {
                addTab(false);
            }
        }

        mCoordinatorLayout.setVisibility(View.VISIBLE);
        // Resets the app bar behaviour's offset to 0, so each load starts with the header fully
        // expanded. The cast assumes the app bar sits directly in a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
        // The list reload and the detail binding both read mNewBookItem, so it must be assigned
        // before these calls.
        mNewBookItem = mBookItem;
        if (mNewBookItem != null) {
            showContentAndList(mNewBookItem.id);
        }
        bookDisplayDetails(mNewBookItem);
    }


    /**
     * Requests page 1 with three rows of practiceType 1 for book bid. A non-null response replaces
     * data3 and rebuilds the list, while an error leaves the current shares as they are.
     */
    private void practiceChangedData(int bid) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(1));
        paramsMap.put("bid", String.valueOf(bid));
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        paramsMap.put("rows", String.valueOf(3));
        paramsMap.put("practiceType", String.valueOf(1));
        CommApiWrapper.getInstance().getBookPracticeList(paramsMap).compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeCommentBean> optional) {
                        Entities.PracticeCommentBean practiceCommentBean = optional.getIncludeNull();
                        if (practiceCommentBean != null) {
                            mCourseData3.setData3(practiceCommentBean.items);
                            listDataChanged();
                        }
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
     * Builds the section list in a fixed order: highlights, outline, shares (practice books only),
     * pay, and recommendations (only when data5 is non-empty). For a practice book with
     * recommendations the positions are 0 to 4; for other books the pay section is position 2.
     */
    private void listDataChanged() {
        List<CourseData> mList = new ArrayList<>();
        mList.add(mCourseData1);
        mList.add(mCourseData2);
        // Reads mNewBookItem, not mBookItem. While a book reload is pending, mNewBookItem is
        // null and the share section drops out of the list.
        if (mNewBookItem != null && mNewBookItem.type == 3) {
            // 练习课才显示学员分享
            mList.add(mCourseData3);
        }

        mList.add(mCourseData4);
        if (mCourseData5.getData5() != null && mCourseData5.getData5().size() > 0) {
            mList.add(mCourseData5);
        }
        // The whole list is handed to the adapter each time, so every refresh handler ends here.
        mCourseAdapter.setDatas(mList);
    }

    /**
     * Reloads the argument book through showBook. It does nothing when no book was passed in.
     */
    private void datachanged() {
        if (mBookItem != null) {
            showBook(mBookItem.id);
        }
    }

    /**
     * Observer for a catalog response that audioDisplayList tags as single audios. Errors and
     * completion are ignored.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver() {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> audioBeanOptional) {
                if (audioBeanOptional != null) {
                    Entities.AudioBean audioBean = audioBeanOptional.getIncludeNull();
                    audioDisplayList(audioBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        };
    }


    /**
     * Clears the current book so that onNext takes only the first response; later responses are
     * dropped while a book is set. Until a response arrives, handlers that need mNewBookItem do
     * nothing. The dialog calls here close a loading dialog that callers such as exchangeBook may
     * have opened.
     */
    private void showBook(int pid) {
        mNewBookItem = null;
        CommApiWrapper.getInstance().getBookFirstCata(pid, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> optionalBookItem) {

                        // Only the first non-null result after the reset is taken. It binds the
                        // header, then loads that book's catalog for the outline.
                        if (mNewBookItem == null) {
                            mNewBookItem = optionalBookItem.getIncludeNull();
                            bookDisplayDetails(mNewBookItem);
                            if (mNewBookItem != null) {
                                showContentAndList(mNewBookItem.id);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    @Override
    protected void showContent() {
        super.showContent();
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * isbuy true shows the price button, the free-trial row and, except for classTypes 2, the VIP
     * button. false shows only the play button. With no current book the whole bar is hidden.
     */
    private void showPaymentEvent(boolean isbuy) {
        if (mNewBookItem == null) {
            mViewPayment.setVisibility(View.GONE);
            return;
        }
        mViewPayment.setVisibility(View.VISIBLE);
        if (isbuy) {
            view_tv_practice.setText(String.format(getString(R.string.audio_pay_money_two), String.valueOf(mNewBookItem.price)));
            if (mNewBookItem.classTypes == 2) {
                mView_mb_vip.setVisibility(View.GONE);
            } else {
                mView_mb_vip.setVisibility(View.VISIBLE);
            }
            mView_ll_is_pay.setVisibility(View.VISIBLE);
            mView_mb_play.setVisibility(View.GONE);
        } else {
            mView_ll_is_pay.setVisibility(View.GONE);
            mView_mb_play.setVisibility(View.VISIBLE);
        }

    }

    private void showContentAndList(int pid) {
        // Asks for page 1 with up to 1000 entries, so the whole catalog arrives in one response.
        // bookdisplayList handles a null body by returning early.
        CommApiWrapper.getInstance().getCatalog(1, 1000, pid, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> audioBeanOptional) {
                        mAudioBean = audioBeanOptional.getIncludeNull();
                        bookdisplayList();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void audioDisplayDetails(AudioItem audioItem) {
        if (audioItem == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        // Clearing the ImageView first cancels any load still pending into it, so an older cover
        // cannot replace the new one.
        getImageLoader().clear(mBgIcon);
        getImageLoader().asBitmap().load(audioItem.coverImage).apply(options).into(mBgIcon);

        mViewNickName.setText(audioItem != null ? audioItem.title : "");
        mView_iv_consultant_det_nickName.setText(audioItem.title);

    }

    /**
     * Marks every item as a single audio (type 2) in place and keeps the list in mClassAudioItems.
     * A null bean or item list leaves the field unchanged.
     */
    private void audioDisplayList(Entities.AudioBean bean) {
        if (bean == null) {
            return;
        }

        List<AudioItem> items = bean.items;
        if (items == null) {
            return;
        }
        // 修改类型
        Iterator<AudioItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            iterator.next().mAudioType = 2;
        }
        mClassAudioItems = items;
    }

    /**
     * Binds the header, pay bar, teacher card and the highlights and pay sections from one book,
     * and starts the recommendations request. A null book changes nothing.
     */
    private void bookDisplayDetails(BookItem bookItem) {
        if (bookItem == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        // The detail cover is preferred. An empty one falls back to the list cover, with a
        // placeholder while either loads.
        if (!TextUtils.isEmpty(bookItem.detailCover)) {
            getImageLoader().asBitmap().load(bookItem.detailCover).apply(options).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(bookItem.bookCover).apply(options).into(mBgIcon);
        }

        // Uses bookName, or title when bookName is null, for both the large header name and the
        // collapsed toolbar title.
        String name = bookItem.bookName != null ? bookItem.bookName : bookItem.title;
        mViewNickName.setText(name);
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money_two), String.valueOf(bookItem.price)));
        mView_iv_consultant_det_nickName.setText(name);
        bookDataSetChanged();
        Logger.d("bookItem.ifActivity:" + bookItem.ifActivity);
        // The points-exchange button appears only when the book has an exchange price and the user
        // does not own it (ifVIP 0 or less). ifActivity 2 shows the already-exchanged text and
        // takes away its click listener.
        if (bookItem.exchangeScore > 0) {
            if (bookItem.ifVIP <= 0) {
                if (bookItem.ifActivity == 2) {
                    mViewIntegral.setText(getString(R.string.common_use_exchange));
                    mViewIntegral.setOnClickListener(null);
                } else {
                    String string;
                    mViewIntegral.setEnabled(true);
                    UserItem user = AccountUtils.getUser();
                    if (user != null) {
                        int score = user.getScore();
                        int exchangeScore = bookItem.exchangeScore;
                    }
                    // The label is formatted with the book's exchangeScore.
                    string = getString(R.string.integral_experience_immediately2, String.valueOf(bookItem.exchangeScore));
                    mViewIntegral.setText(string);
                }
                mViewIntegral.setVisibility(View.VISIBLE);
            } else {
                mViewIntegral.setVisibility(View.GONE);
            }
        } else {
            mViewIntegral.setVisibility(View.GONE);
        }

        // A price of zero or less counts as owned. Both the bound item and mNewBookItem are
        // marked, since they are often the same object.
        if (bookItem.price <= 0) {
            bookItem.ifVIP = 1;
            if (mNewBookItem != null) {
                mNewBookItem.ifVIP = 1;
            }
        }

        // An owned book (ifVIP above 0) gets the play button, and any other gets the buy bar.
        // Because of the price check above, a free book always counts as owned.
        showPaymentEvent(bookItem.ifVIP > 0 ? false : true);

        // The teacher card is hidden when the book has no professor. Otherwise its name,
        // description and avatar are bound, with an empty-avatar placeholder.
        if(bookItem.professor != null){
            mView_teacher_info.setVisibility(View.VISIBLE);
            mView_tv_expert_name.setText(bookItem.professor.nickName);
            mView_tv_expert_description.setText(bookItem.professor.description);
            ImageLoaderUtil.loadImage(getImageLoader(), mView_iv_expert_icon,
                    bookItem.professor.headIcon, R.drawable.ic_avatar_empty_place);
        }else {
            mView_teacher_info.setVisibility(View.GONE);
        }

        // 加载课程定制的数据
        loadCourseCustomizationData();
        mCourseData1.setData1(bookItem.spot);
        mCourseData4.setData4(bookItem.instructions);
        listDataChanged();
    }

    private void bookDataSetChanged() {

        if (mNewBookItem == null) {
            return;
        }

        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED) {
            String cid_a = String.valueOf(audioItem.bookId);
            String cid_b = String.valueOf(mNewBookItem.id);
            if (TextUtils.equals(cid_a, cid_b)) {
            }
        }
    }


    /**
     * Needs both the catalog and the current book, so a catalog that arrives during a reload is
     * dropped. The items go through PlayUtil.changeBookData with the book before filling the
     * outline section.
     */
    private void bookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }
        List<AudioItem> items = mAudioBean.items;
        if (items == null) {
            return;
        }
        PlayUtil.changeBookData(items, mNewBookItem);
        mBookAudioItems = items;
        if (items != null) {
            mCourseData2.setData2(items);
            listDataChanged();
        }
    }

    /**
     * Rebuilds the tab row from a string array. mIsfrist is set so the selection TabLayout makes
     * when the first tab is added only recolours the tabs and does not scroll the list.
     */
    private void addTab(boolean isPractice) {
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        mIsfrist = true;
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                if (!mIsfrist) {
                    // A tap scrolls the list only when the list is idle. It is posted so it runs
                    // after the selection settles, and it also collapses the app bar.
                    if (!isScrolled) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                moveToPosition(position);
                                mAppBarLayout.setExpanded(false, true);
                            }
                        });

                    }
                }
                mIsfrist = false;
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View view = mTabLayout.getTabAt(i).getCustomView();
                    // Tabs here always carry custom views from getTabView. A tab without one ends
                    // the recolour loop early.
                    if (view == null) {
                        return;
                    }

                    TextView textView = view.findViewById(R.id.tab_item_text);
                    View viewById = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(COLOR_FOCUS);
                        viewById.setBackgroundResource(R.drawable.ic_details_tab_item);
                        viewById.setVisibility(View.VISIBLE);
                    } else {
                        textView.setTextColor(COLOR_UNFOCUS);
                        viewById.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (isPractice) {
            mArray = getResources().getStringArray(R.array.course_details_selection);
        } else {
            mArray = getResources().getStringArray(R.array.class_course_details_selection);
        }
        // Existing tabs are removed before the new titles are added, so repeated calls do not
        // stack rows of tabs.
        mTabLayout.removeAllTabs();
        if (mArray != null) {
            for (int i = 0; i < mArray.length; i++) {
                addTab(mArray[i]);
            }
        }
    }


    /**
     * Brings list position n to the top. For example, with rows 2 to 4 visible, n 1 uses
     * scrollToPosition, n 3 scrolls by the top of child 1, and n 6 uses scrollToPosition and
     * leaves the rest to the scroll listener through move and mIndex.
     */
    private void moveToPosition(int n) {
        Logger.d("index:" + n);
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        Logger.d("firstItem:" + firstItem);
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        Logger.d("lastItem:" + lastItem);
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
            move = true;
            mIndex = n;
        }
    }

    /**
     * Keeps the title and custom view in mTabList and mCustomViewList alongside the TabLayout's
     * own tab.
     */
    public void addTab(String title) {
        mTabList.add(title);
        View custom = getTabView(mAudioActivity, title);
        mCustomViewList.add(custom);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(custom));
    }

    public static View getTabView(Context context, String s) {
        // Inflated with no parent; the TabLayout applies its own layout parameters when the tab is
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.course_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_text);
        textView.setText(s);
        return view;
    }

    /**
     * Loads up to ten books from the current book's category (cids is left out when there is no
     * positive categoryId). It then drops the current book and keeps at most five. For example,
     * ten results that include the current book give nine, and the first five are shown.
     */
    private void loadCourseCustomizationData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(1));
        paramsMap.put("rows", String.valueOf(10));
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        // 默认查找的分类ID为当前课程的分类ID
        Set<Integer> ids = new HashSet<>();
        if (mNewBookItem != null && mNewBookItem.categoryId > 0) {
            ids.add(mNewBookItem.categoryId);
        }
        String cids = Utils.getParameter(ids);
        if (!TextUtils.isEmpty(cids)) {
            paramsMap.put("cids", cids);
        }

        CommApiWrapper.getInstance().getBookByCategoryAndExperts(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> optional) {
                        Entities.BookBean bookBean = optional.getIncludeNull();
                        if (bookBean != null) {
                            List<BookItem> bookItemList = new ArrayList<>();
                            List<BookItem> beanItems = bookBean.items;
                            if (beanItems != null && beanItems.size() > 0) {
                                Iterator<BookItem> bookItemIterator = beanItems.iterator();
                                while (bookItemIterator.hasNext()) {
                                    BookItem next = bookItemIterator.next();
                                    if (mNewBookItem != null) {
                                        if (next == null || mNewBookItem.id != next.id) {
                                            bookItemList.add(next);
                                        }
                                    } else {
                                        bookItemList.add(next);
                                    }
                                }
                            }
                            // subList gives a view over the filtered list. The filtered list is
                            // built fresh for each response and not changed afterwards.
                            mCourseData5.setData5(bookItemList.size() > 5 ? bookItemList.subList(0, 5) : bookItemList);
                            listDataChanged();
                        }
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
     * Dispatches clicks from the pay bar, the points button and the play area. Most actions need
     * mNewBookItem and do nothing while it is null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fab:
                goToShare();
                break;
            case R.id.viewIntegral:
                if (mAudioActivity != null && !mAudioActivity.isDestroyed() && !mAudioActivity.isFinishing()) {
                    if (mNewBookItem == null) {
                        return;
                    }
                    Dialog dialog;
                    // Asks for confirmation before spending points. Only the positive button calls
                    // exchangeBook with the book that is current at that moment.
                    dialog = DialogHelpers.getConfirmDialog(mAudioActivity, getString(R.string.integral_exchange), getString(R.string.confirm_to_redeem_cousee_item), getString(R.string.common_ok), getString(R.string.common_cancle), true,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    exchangeBook(mNewBookItem);
                                }
                            }, null);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                break;
            case R.id.viewPlayLayout:
                UmengUtils.onEvent(mAudioActivity, "play_now");
                AudioItem audio = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();

                if (mNewBookItem != null) {
                    // If the player is running or paused on this book, the tap pauses or resumes
                    // it. Otherwise it checks the network and posts PlayAudioEvent with id 0 and
                    // this bookId, leaving the player to choose the chapter.
                    if (audio != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audio.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if (audio != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(audio.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // 播放
                        AudioItem audioItem = new AudioItem(0);
                        audioItem.mAudioType = 1;
                        audioItem.bookId = (mNewBookItem.id);
                        RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem));
                    }

                } else if (mNewAudioItem != null) {
                    // Same toggle for a single audio, but compared on the audio id, and the play
                    // event carries type 2.
                    if (audio != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audio.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if (audio != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(audio.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // 播放
                        AudioItem audioItem = new AudioItem(mNewAudioItem.id);
                        audioItem.mAudioType = 2;
                        audioItem.bookId = (mNewAudioItem.id);
                        RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem));
                    }

                }
                break;
            case R.id.view_mb_free:
                if (mNewBookItem != null) {
                    AuditionListActivity.show(mAudioActivity, mNewBookItem.id);
                }
                break;
            case R.id.view_mb_vip:
                VipRechargeActivity.show(mAudioActivity);
                break;
            case R.id.viewBackIcon:
                onBackPressed();
                break;
            case R.id.view_mb_play:
                if (mNewBookItem != null) {
                    AudioDetailsActivity.bookPayShow(mAudioActivity, mNewBookItem);
                }
                break;
            case R.id.view_tv_practice:
                // Opens the payment screen with request code 200. The item is a type-1 wrapper of
                // the book, the single audio tagged type 2, or null when neither is set.
                Intent intent = new Intent(mAudioActivity, PayActivity.class);
                AudioItem audioItem = null;
                if (mNewBookItem != null) {
                    audioItem = new AudioItem(mNewBookItem, 1);
                    audioItem.bookId = (mNewBookItem.id);
                } else if (mNewAudioItem != null) {
                    mNewAudioItem.mAudioType = 2;
                    audioItem = mNewAudioItem;
                }

                intent.putExtra("AudioItem", audioItem);
                startActivityForResult(intent, 200);
                break;
        }

    }

    /**
     * When the player is playing this book, it shares the current chapter with its cover, title
     * and poster. Otherwise it shares the book with chapter id 0. A single audio uses the type-2
     * link without a chapter.
     */
    private void goToShare() {
        ShareUtils.getInstance().init(mAudioActivity);

        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        if (mNewBookItem != null) {

            if (audioItem != null && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPlaying()) && TextUtils.equals(String.valueOf(audioItem.bookId), String.valueOf(mNewBookItem.id))) {
                String title = String.format(" %1$s | %2$s", audioItem.description, audioItem.title);
                String firstLevelTitle = title;
                if (!TextUtils.isEmpty(audioItem.firstLevelTitle)) {
                    firstLevelTitle = audioItem.firstLevelTitle;
                }
                // The link format takes bookId, chapter id and user id in that order, in the
                // returnUrl after the authorize path.
                sendShare(String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", audioItem.bookId,
                        audioItem.id,
                        AccountUtils.getUserId()), audioItem.coverImage, firstLevelTitle, audioItem.prefixTitle, audioItem.sharePoster,!TextUtils.isEmpty(audioItem.sharePoster));
            } else {
                String title = String.format(" %1$s | %2$s", mNewBookItem.bookName, mNewBookItem.title);
                String firstLevelTitle = title;
                if (!TextUtils.isEmpty(mNewBookItem.firstLevelTitle)) {
                    firstLevelTitle = mNewBookItem.firstLevelTitle;
                }
                sendShare(String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mNewBookItem.id, 0,
                        AccountUtils.getUserId()), mNewBookItem.bookCover, firstLevelTitle, mNewBookItem.prefixTitle, mNewBookItem.sharePoster,!TextUtils.isEmpty(mNewBookItem.sharePoster));
            }

        } else if (mNewAudioItem != null) {
            String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s",
                    mNewAudioItem.id, AccountUtils.getUserId());

            String title = mNewAudioItem.title;
            if (!TextUtils.isEmpty(mNewAudioItem.firstLevelTitle)) {
                title = mNewAudioItem.firstLevelTitle;
            }
            sendShare(url, mNewAudioItem.coverImage, title, mNewAudioItem.prefixTitle, mNewAudioItem.sharePoster,!TextUtils.isEmpty(mNewAudioItem.sharePoster));
        }
    }

    /**
     * Redeems the book with points (type 14). On success it shows a toast, asks for a user-info
     * refresh, reloads the book through showBook and posts BookPayEvent. This fragment's own
     * subscriber then switches the bar to play.
     */
    private void exchangeBook(BookItem bookItem) {
        if (bookItem == null) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", String.valueOf(bookItem.id));
        paramsMap.put("type", String.valueOf(14));
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));

        showLoadingDialog("");
        CommApiWrapper.getInstance().scoreExchangeCourse(paramsMap).compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        dismissLoadingDialog(true);
                        Utils.showToast(getString(R.string.intgral_exange_cour_success));
                        RxBus.getInstance().post(new UserInfoRefreshEvent());
                        if (bookItem != null) {
                            showBook(bookItem.id);
                            AudioItem audioItem = new AudioItem(0);
                            audioItem.mAudioType = 1;
                            audioItem.bookId = (bookItem.id);
                            RxBus.getInstance().post(new BookPayEvent(audioItem));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog(true);
                        // On failure the loading dialog is closed and an ExchangeErrorFragment is
                        // shown in the child fragment manager.
                        ExchangeErrorFragment exchangeErrorFragment = new ExchangeErrorFragment();
                        exchangeErrorFragment.show(getChildFragmentManager(), "ExchangeErrorFragment");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * The share dialog opens from onResourceReady, after the icon is loaded at THUMB_SIZE
     * square. If the icon fails to load, it opens with the app logo. The poster flag is true when
     * a poster url is present, and the description is set only when non-empty.
     */
    private void sendShare(final String shareUrl, final String icon, final String title, final String description, final String sharePoster,final boolean isOpenPoster) {
        getImageLoader().asBitmap().load(icon).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = shareUrl;
                shareBean.isOpenPoster = isOpenPoster;
                shareBean.iconUrl = sharePoster;
                if (!TextUtils.isEmpty(description)) {
                    shareBean.description = description;
                }
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The fallback reuses onResourceReady with the logo's bitmap and a null
                // transition. The cast requires the logo drawable to be a BitmapDrawable.
                onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }

    /**
     * Pixel size of the square share thumbnail, and the text colours of the selected and
     * unselected tabs.
     */
    private final static int THUMB_SIZE = 150;
    private static final int COLOR_FOCUS = 0xFFFEB745;
    private static final int COLOR_UNFOCUS = 0xFF666666;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_details2;
    }

    /**
     * Opens the loading dialog when a new source starts, unless mIsPause is set, and closes it on
     * prepared, completion, a status change or an error.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {

        @Override
        public void onPrepared() {
            dismissLoadingDialog(true);
            bookDataSetChanged();
        }

        @Override
        public void onCompletion() {
            dismissLoadingDialog(true);
            bookDataSetChanged();
        }

        @Override
        public void onLastPosition(int lastPosition) {
        }

        @Override
        public void onPlayStatus() {
            dismissLoadingDialog(true);
            bookDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onPlayerError() {
            dismissLoadingDialog(true);
        }

        @Override
        public void onInitSource(AudioItem audioItem) {
            // Only a single-audio page (mNewAudioItem set) follows the player to its new type-2
            // item and rebinds the header.
            if (mNewAudioItem != null) {
                if (audioItem != null && audioItem.mAudioType == 2) {
                    mNewAudioItem = audioItem;
                    audioDisplayDetails(audioItem);
                }
            }
            // A new source shows the loading dialog unless mIsPause is set.
            if (!mIsPause) {
                showLoadingDialog("");
            }
        }
    };

    /**
     * Section holders in list order; listDataChanged decides which of them appear.
     */
    private CourseData mCourseData1;
    private CourseData mCourseData2;
    private CourseData mCourseData3;
    private CourseData mCourseData4;
    private CourseData mCourseData5;
    private CourseAdapter mCourseAdapter;


    /**
     * One list section. type selects its view type, and its data field holds content by type:
     * data1 for highlights, data2 for outline, data3 for shares, data4 for pay notes and data5 for
     * recommendations.
     */
    private static class CourseData {
        /**
         * 类型
         */
        private int type;
        /**
         * 标题
         */
        private String title;
        /**
         * 是否有更多
         */
        private boolean isMore;
        /**
         * 课程简介或者其他内容
         */
        private String data1;
        /**
         * 课程列表
         */
        private List<AudioItem> data2;
        /**
         * 学员分享列表
         */
        private List<PracticeCommentItem> data3;
        /**
         * 支付或者其他内容
         */
        private String data4;
        /**
         * 推荐数据
         */
        private List<BookItem> data5;

        public CourseData(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isMore() {
            return isMore;
        }

        public void setMore(boolean more) {
            isMore = more;
        }

        public String getData1() {
            return data1;
        }

        public void setData1(String data1) {
            this.data1 = data1;
        }

        public List<AudioItem> getData2() {
            return data2;
        }

        public void setData2(List<AudioItem> data2) {
            this.data2 = data2;
        }

        public List<PracticeCommentItem> getData3() {
            return data3;
        }

        public void setData3(List<PracticeCommentItem> data3) {
            this.data3 = data3;
        }

        public String getData4() {
            return data4;
        }

        public void setData4(String data4) {
            this.data4 = data4;
        }

        public List<BookItem> getData5() {
            return data5;
        }

        public void setData5(List<BookItem> data5) {
            this.data5 = data5;
        }
    }


    /**
     * Binds the section rows. Each bind creates a fresh inner adapter and layout manager for the
     * nested list.
     */
    private static class CourseAdapter extends BaseRecyclerAdapter<CourseData> {
        /**
         * The same SparseArray goes to every PracticeCommentAdapter and holder this adapter
         * creates, so whatever DetailesCommentViewHolder stores there outlives each rebind.
         */
        private SparseArray<Integer> mTextStateList = new SparseArray<>();
        /**
         * Once the outline is expanded it stays expanded for this adapter's lifetime, including
         * after later rebinds.
         */
        private boolean isExp;

        private TiOnItemClickListener mTiOnItemClickListener;

        public void setTiOnItemClickListener(TiOnItemClickListener tiOnItemClickListener) {
            this.mTiOnItemClickListener = tiOnItemClickListener;
        }

        public CourseAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the section's type, so each constant gets its own layout and
            // holder.
            CourseData item = getItem(position);
            if (item != null) {
                return item.getType();
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            if (viewType == COURSE_OUTLINE) {
                View view = mInflater.inflate(R.layout.view_course_outline_item, parent, false);
                return new OutlineViewHolder(view);
            } else if (viewType == COURSE_SHARE) {
                View view = mInflater.inflate(R.layout.view_course_common_item, parent, false);
                return new ShareViewHolder(view);
            } else if (viewType == COURSE_PAY) {
                View view = mInflater.inflate(R.layout.view_course_pay_item, parent, false);
                return new PayViewHolder(view);
            } else if (viewType == COURSE_RECOMMEND) {
                View view = mInflater.inflate(R.layout.view_course_common_item, parent, false);
                return new RecommendViewHolder(view);
            } else {
                // Any type not matched above, which includes COURSE_HIGHLIGHTS, uses the
                // highlights layout.
                View view = mInflater.inflate(R.layout.view_course_highlights_item, parent, false);
                return new HighlightsViewHolder(view);
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CourseData o, int position) {
            if (o == null) {
                return;
            }

            if (holder instanceof HighlightsViewHolder) {
                HighlightsViewHolder highlightsViewHolder = (HighlightsViewHolder) holder;
                // The content text and the empty title are toggled opposite each other on whether
                // data1 is empty.
                highlightsViewHolder.setGone(R.id.view_highlights_tv_content, !TextUtils.isEmpty(o.getData1()));
                highlightsViewHolder.setText(R.id.view_highlights_tv_content, o.getData1());
                highlightsViewHolder.setGone(R.id.view_highlights_empty_title, TextUtils.isEmpty(o.getData1()));

            } else if (holder instanceof OutlineViewHolder) {
                final OutlineViewHolder outlineViewHolder = (OutlineViewHolder) holder;
                outlineViewHolder.setGone(R.id.view_outline_content, (o.data2 != null && o.data2.size() > 0));
                outlineViewHolder.setGone(R.id.viewLoading, (o.data2 == null || o.data2.size() <= 0));
                RecyclerView recyclerView = outlineViewHolder.getView(R.id.view_course_cv_audio);
                View contentEmptyTitle = outlineViewHolder.getView(R.id.view_ll_expansion);

                recyclerView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                final OutlineAdapter outlineAdapter = new OutlineAdapter(mContext);
                // With more than five chapters and no expansion yet, only the first five show,
                // along with the expand bar. For example, eight chapters show five, and a tap on
                // the bar shows all eight and sets isExp.
                if (o.data2 != null && o.data2.size() > 5 && !isExp) {
                    outlineViewHolder.setGone(R.id.view_ll_expansion, true);
                    outlineAdapter.setDatas(o.data2.subList(0, 5));
                } else {
                    outlineViewHolder.setGone(R.id.view_ll_expansion, false);
                    outlineAdapter.setDatas(o.data2);
                }
                recyclerView.setAdapter(outlineAdapter);

                contentEmptyTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isExp = true;
                        outlineViewHolder.setGone(R.id.view_ll_expansion, false);
                        outlineAdapter.setDatas(o.data2);
                    }
                });

            } else if (holder instanceof ShareViewHolder) {
                ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
                // Both flags are false when data3 is null, and only one is true when a list is
                // present: the empty title for an empty list, the list for a non-empty one.
                shareViewHolder.setGone(R.id.view_common_empty_title, (o.data3 != null && o.data3.size() <= 0));
                shareViewHolder.setGone(R.id.view_rv_common, (o.data3 != null && o.data3.size() > 0));
                shareViewHolder.setText(R.id.view_tv_common_title, "学员分享");
                shareViewHolder.setGone(R.id.view_course_more, true);

                RecyclerView recyclerView = shareViewHolder.getView(R.id.view_rv_common);
                recyclerView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                recyclerView.setHasFixedSize(true);
                PracticeCommentAdapter adapter = new PracticeCommentAdapter(mContext, mTextStateList);
                adapter.setDatas(o.data3);
                // The listener is set before setAdapter, so every holder the adapter creates gets
                // the fragment's share-click listener.
                adapter.setTiOnItemClickListener(mTiOnItemClickListener);
                recyclerView.setAdapter(adapter);
                // Registers the "more" view, and the fragment's item listener handles it by view
                // id.
                shareViewHolder.addOnClickListener(R.id.view_course_more);
            } else if (holder instanceof PayViewHolder) {
                PayViewHolder payViewHolder = (PayViewHolder) holder;
                payViewHolder.setText(R.id.view_pay_tv_content, o.data4);
            } else if (holder instanceof RecommendViewHolder) {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                recommendViewHolder.setGone(R.id.view_common_empty_title, false);
                recommendViewHolder.setText(R.id.view_tv_common_title, "喜欢这门课的人还看了");
                recommendViewHolder.setGone(R.id.view_course_more, false);
                NotScrollRecyclerView recyclerView = recommendViewHolder.getView(R.id.view_rv_common);
                recyclerView.setPadding(0, 0, 0, 0);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                // Recommendations scroll horizontally. A tap opens the tapped book's own detail
                // screen.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                final RecommendAdapter recommendAdapter = new RecommendAdapter(mContext);
                recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        BookItem bookItem = recommendAdapter.getItem(position);
                        if (bookItem != null) {
                            AudioDetailsActivity.bookShow(mContext, bookItem);
                        }
                    }
                });
                recommendAdapter.setDatas(o.data5);
                recyclerView.setAdapter(recommendAdapter);
                recyclerView.setScrollEnabled(true);
            }
        }

        private static class HighlightsViewHolder extends BaseRecyclerViewHolder {

            public HighlightsViewHolder(View itemView) {
                super(itemView);
            }
        }


        private static class OutlineViewHolder extends BaseRecyclerViewHolder {

            public OutlineViewHolder(View itemView) {
                super(itemView);
            }
        }


        private static class ShareViewHolder extends BaseRecyclerViewHolder {

            public ShareViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class PayViewHolder extends BaseRecyclerViewHolder {

            public PayViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class RecommendViewHolder extends BaseRecyclerViewHolder {

            public RecommendViewHolder(View itemView) {
                super(itemView);
            }
        }


        private static class OutlineAdapter extends BaseRecyclerAdapter<AudioItem> {


            public OutlineAdapter(Context context) {
                super(context, 0);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View view = mInflater.inflate(R.layout.view_outline_list_item, parent, false);
                return new BaseRecyclerViewHolder(view);
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AudioItem o, int position) {
                if (!(holder instanceof BaseRecyclerViewHolder)) {
                    return;
                }
                if (o == null) {
                    return;
                }
                BaseRecyclerViewHolder recyclerViewHolder = (BaseRecyclerViewHolder) holder;
                recyclerViewHolder.setText(R.id.view_outline_tv_title, o.title);
                // The divider is toggled on whether this is the last row. For example, with five
                // rows, position 4 gives 4 + 1 >= 5.
                if (position + 1 >= getItemCount()) {
                    recyclerViewHolder.setGone(R.id.view_outline_dev, false);
                } else {
                    recyclerViewHolder.setGone(R.id.view_outline_dev, true);
                }
            }
        }


        private static class RecommendAdapter extends BaseRecyclerAdapter<BookItem> {

            public RecommendAdapter(Context context) {
                super(context, 0);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View view = mInflater.inflate(R.layout.view_course_customization_list_item2, parent, false);
                return new BaseRecyclerViewHolder(view);
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
                if (!(holder instanceof BaseRecyclerViewHolder)) {
                    return;
                }
                BaseRecyclerViewHolder recyclerViewHolder = (BaseRecyclerViewHolder) holder;
                // Covers are centre-cropped with corners rounded to dp_6. The play count goes
                // through Utils.getFormatedCount, and the boutique tag depends on classTypes being
                // 2.
                int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                RoundedCorners roundedCorners = new RoundedCorners(radius);
                RequestOptions options = new RequestOptions()
                        .transforms(new CenterCrop(), roundedCorners);
                if (item != null) {
                    ImageView ivIcon = recyclerViewHolder.getView(R.id.view_iv_made_head);
                    Glide.with(mContext).load(item.bookCover).apply(options).into(ivIcon);
                    recyclerViewHolder.setText(R.id.view_tv_made_name, item.bookName);
                    recyclerViewHolder.setText(R.id.view_tv_made_description, item.authorDescription);
                    recyclerViewHolder.setText(R.id.view_tv_made_age, mContext.getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, item.virtualPlayTimes)));
                    recyclerViewHolder.setGone(R.id.view_tv_boutique_tab, item.classTypes == 2);
                }
            }
        }


        private static class PracticeCommentAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {
            private SparseArray<Integer> mTextStateList;
            private TiOnItemClickListener mTiOnItemClickListener;

            public void setTiOnItemClickListener(TiOnItemClickListener tiOnItemClickListener) {
                this.mTiOnItemClickListener = tiOnItemClickListener;
            }

            public PracticeCommentAdapter(Context context, SparseArray<Integer> integerSparseArray) {
                super(context, 0);
                this.mTextStateList = integerSparseArray;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.view_detailes_comment_item, parent, false);
                // The listener is captured when the holder is created, so it must be set before
                // the adapter creates holders, as the share binding does.
                DetailesCommentViewHolder mPracticeCommentViewHolder = new DetailesCommentViewHolder(view,mTextStateList);
                mPracticeCommentViewHolder.setTiOnItemClickListener(mTiOnItemClickListener);
                return mPracticeCommentViewHolder;
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PracticeCommentItem item, int position) {
                if (holder != null && holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    baseViewHolder.update(item, position, 0,false);
                }
            }
        }

    }

}
