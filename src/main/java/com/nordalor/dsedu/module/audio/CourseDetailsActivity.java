/*
 * Shows the detail screen for one course, or for a single audio, chosen from the launching
 * Intent's extras. changedData picks the id and kind, datachanged calls showBook, and
 * bookDisplayDetails fills the header, payment bar and teacher card. It then starts the catalog
 * and recommendation loads, whose results land in five CourseData sections that listDataChanged
 * rebuilds into the RecyclerView. Event-bus subscriptions registered in initView keep the payment
 * state and the practice-share list in step with other screens, mostly keyed on mNewBookItem,
 * which is nulled at the start of every reload. Rx subscriptions go into mCompositeDisposable,
 * which onDestroy clears.
 */
package com.nordalor.dsedu.module.audio;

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
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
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
import com.nordalor.dsedu.module.category.CourseWebActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.integral.fragment.ExchangeErrorFragment;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.module.web.QuestionnaireWebActivity;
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
import java.util.List;
import java.util.Map;

/**
 * Activity for the course or audio detail screen, and also the View.OnClickListener for the play,
 * VIP, free-trial, pay and exchange buttons it binds in initView.
 */
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private RelativeLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private RecyclerView mRecyclerView;
    private ImageView mBgIcon;
    private LinearLayout mViewPayment;
    private View mView_ll_is_pay;
    private MaterialButton mView_mb_play;
    private MaterialButton view_tv_practice;
    private Toolbar mToolbar;
    /**
     * Kind chosen by changedData: 1 for a course (book), 2 for a single audio, 0 when the Intent
     * carried none of the recognised extras; it is reset on every changedData call.
     */
    private int mAduio_type;
    /**
     * mBookAudioItems holds the course catalog after PlayUtil.changeBookData has run on it;
     * mClassAudioItems holds single-audio items, each tagged with mAudioType 2 by
     * audioDisplayList.
     */
    private List<AudioItem> mBookAudioItems, mClassAudioItems;
    /**
     * Set by the first bookDisplayDetails call, which also hides the tab layout; later calls leave
     * the tabs alone.
     */
    private boolean isAddTab;
    /**
     * Last catalog response from showContentAndList; bookdisplayList reads it only while
     * mNewBookItem is also set.
     */
    private Entities.AudioBean mAudioBean;
    //标题栏
    private TextView mViewNickName;
    private MaterialButton mViewIntegral;
    /**
     * The class_audio_type extra, or -1 when the Intent does not carry it.
     */
    private int mType;
    /**
     * The single audio being shown. changedData sets it to null, and the ShowClassAudioEvent
     * handler and onInitSource replace it only when it is already non-null.
     */
    private AudioItem mNewAudioItem;
    /**
     * Width and height in pixels of the cover thumbnail that sendShare requests for the share
     * dialog.
     */
    private static final int THUMB_SIZE = 150;
    private View mView_head_ff;
    private TextView mView_iv_consultant_det_nickName;
    private MaterialButton mView_mb_free, mView_mb_vip;
    /**
     * Dialog built by getBookQuestion; any earlier instance is dismissed before a new one is
     * created, so at most one is on screen.
     */
    private ConfirmDialog mConfirmDialog;
    /**
     * Course returned by showBook. It is null while a load is in flight and when no course
     * applies, and most event handlers and click cases do nothing while it is null.
     */
    private BookItem mNewBookItem;
    /**
     * Values from the Intent; a practice_type above 0 makes book_id the course to load, ahead of
     * every other extra.
     */
    private int mPractice_type, mBook_id, mChapter_id;
    private BookItem mBookItem;
    private AudioItem mAudioItem;
    /**
     * The Dynamic extra; its projectId and type decide the id and kind when no practice_type,
     * BookItem or AudioItem extra is present.
     */
    private Entities.Dynamic mDynamic;
    private CourseAdapter mCourseAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mView_tv_expert_description, mView_tv_expert_name;
    private CardView mView_teacher_info;
    private ImageView mView_iv_expert_icon;
    /**
     * True when the practice-share list should be requested: a practice_type extra, a BookItem of
     * type 3, or a Dynamic of type 4.
     */
    private boolean mIsPractice;
    /**
     * One holder per section type 1 to 5; the holders live for the whole activity and are
     * refilled, while listDataChanged decides which of them are listed.
     */
    private CourseData mCourseData1, mCourseData2, mCourseData3, mCourseData4, mCourseData5;
    /**
     * Share menu item, kept so setstatusBarColor can swap its icon as the toolbar fades in and
     * out.
     */
    private MenuItem mMenuItem;

    /**
     * Main-thread Handler; event callbacks and tab selection post their work through it, so it
     * runs after the current callback returns.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_audio_details2;
    }

    @Override
    protected void initView() {
        // Binds views and wires the section list before registering any event subscription, since
        // the handlers read mCourseAdapter and the CourseData holders.
        setStatusBarMode();
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mCoordinatorLayout = (RelativeLayout) findViewById(R.id.rootContents);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_course);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The outer list keeps this manager in a field because moveToPosition asks it for the
        // first and last visible positions.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        mViewPayment = (LinearLayout) findViewById(R.id.viewPayment);
        mView_ll_is_pay = findViewById(R.id.view_ll_is_pay);
        mView_mb_play = (MaterialButton) findViewById(R.id.view_mb_play);
        view_tv_practice = (MaterialButton) findViewById(R.id.view_tv_practice);
        mView_mb_free = (MaterialButton) findViewById(R.id.view_mb_free);
        mView_mb_vip = (MaterialButton) findViewById(R.id.view_mb_vip);
        mView_mb_play.setOnClickListener(this);
        mView_mb_vip.setOnClickListener(this);
        mView_mb_free.setOnClickListener(this);
        view_tv_practice.setOnClickListener(this);
        // Called after mAppBarLayout and mTabLayout are bound, because setBars attaches the offset
        // listener to the app bar and clears the tab alpha.
        setBars();
        mView_teacher_info = (CardView) findViewById(R.id.view_teacher_info);
        mView_iv_expert_icon = (ImageView) findViewById(R.id.view_iv_expert_icon);
        mView_tv_expert_name = (TextView) findViewById(R.id.view_tv_expert_name);
        mView_tv_expert_description = (TextView) findViewById(R.id.view_tv_expert_description);
        //RecyclerView设置
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adapter updates do not change the RecyclerView's own size, so it can skip a layout pass
        // on each setDatas.
        mRecyclerView.setHasFixedSize(true);
        // Change animations are turned off so the full rebind that setDatas triggers does not
        // cross-fade every section.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mCourseAdapter = new CourseAdapter(this);
        mRecyclerView.setAdapter(mCourseAdapter);
        // Section-level clicks: the highlights empty title or "more" button opens the course web
        // page only for a type 1 section, and the "more" button of a type 3 section opens the
        // participants' share list for the course id. Both wait until a course is loaded.
        mCourseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long itemId) {
                if (itemView == null) return;
                CourseData courseData = mCourseAdapter.getItem(position);
                if (courseData == null) return;
                int itemViewId = itemView.getId();
                if (itemViewId == R.id.view_highlights_empty_title || itemViewId == R.id.view_course_highlights_more) {
                    if (courseData.getType() == 1 && mNewBookItem != null) {
                        CourseWebActivity.show(CourseDetailsActivity.this, mNewBookItem);
                    }
                } else if (itemViewId == R.id.view_course_more) {
                    //学员分享
                    if (courseData.getType() == 3 && mNewBookItem != null) {
                        ParticipantsShareActivity.show(CourseDetailsActivity.this, mNewBookItem.id);
                    }
                }
            }
        });
        // This listener travels down into every nested PracticeCommentAdapter and its view
        // holders, so itemData here is the PracticeCommentItem under the tapped view and position
        // is its index in that inner list.
        mCourseAdapter.setTiOnItemClickListener(new TiOnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object itemData) {
                if (itemView == null) return;
                if (itemData instanceof PracticeCommentItem) {
                    PracticeCommentItem practiceCommentItem = (PracticeCommentItem) itemData;
                    int itemViewId = itemView.getId();
                    if (itemViewId == R.id.view_ll_comment_reply_list || itemViewId == R.id.view_tv_diary_content) {
                        PracticeDetailsActivity.show(CourseDetailsActivity.this, practiceCommentItem);
                    } else if (itemViewId == R.id.view_iv_like_btn) {
                        //点赞
                        if (practiceCommentItem.getIfPraise() <= 0) {
                            // The like is optimistic: the request goes out, then the item is
                            // marked liked with its count raised by one, and
                            // CommentLikeSuccessEvent lets refreshData copy that into the list.
                            // addPracticePraise reverses it on failure. Tapping an already liked
                            // item does nothing, so there is no unlike path here.
                            addPracticePraise(practiceCommentItem.getId(), position);
                            practiceCommentItem.setIfPraise(1);
                            practiceCommentItem.setPraiseCount(practiceCommentItem.getPraiseCount() + 1);
                            RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(practiceCommentItem));
                        }
                    } else if (itemViewId == R.id.view_ll_follow) {
                        // An author not yet followed triggers the follow request; once followed,
                        // the same button opens that user's home page.
                        if (practiceCommentItem.getIfFocus() <= 0) {
                            setAttention(practiceCommentItem);
                        } else {
                            //跳到用户页面
                            HomePageActivity.show(CourseDetailsActivity.this, practiceCommentItem.getFrontUserId());
                        }
                    } else if (itemViewId == R.id.view_iv_comment_head) {
                        //查看用户主页
                        HomePageActivity.show(CourseDetailsActivity.this, practiceCommentItem.getFrontUserId());
                    }
                }
            }
        });
        // Each holder's type matches the view type CourseAdapter uses to pick its layout.
        mCourseData1 = new CourseData(1);
        mCourseData2 = new CourseData(2);
        mCourseData3 = new CourseData(3);
        mCourseData4 = new CourseData(4);
        mCourseData5 = new CourseData(5);

        // First build before any data arrives: sections 2 and 4 are always listed, so the outline
        // shows its loading state; 1 and 5 are left out while empty, and 3 is left out while
        // mNewBookItem is null.
        listDataChanged();

        mBgIcon = (ImageView) findViewById(R.id.detail_photo_iv);
        mViewNickName = (TextView) findViewById(R.id.viewNickName);
        mViewIntegral = (MaterialButton) findViewById(R.id.viewIntegral);
        mViewIntegral.setOnClickListener(this);
        // Payment and course-reload subscriptions.
        onLisenter();
        // Practice-share subscriptions, which patch the type 3 section.
        onLisenter2();
        //注册全局音频播放监听，监听音频准备
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
    }

    /**
     * Subscribes to practice-share events. New or deleted practices refetch the first page for the
     * current course; likes, comments, follows, edits and cleared "confused" text patch the
     * matching items in mCourseData3 in place, and each of those is posted through mHandler before
     * the list is rebuilt.
     */
    private void onLisenter2() {
        //修行圈修行区消息
        Disposable disposable5 = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<PracticeSuccessfullyEvent>() {
                            @Override
                            public void accept(PracticeSuccessfullyEvent onEvent) throws Exception {
                                // Refetches only while a course is loaded, because the request
                                // needs its id.
                                if (mNewBookItem != null) {
                                    practiceChangedData(mNewBookItem.id);
                                }
                            }
                        });
        mCompositeDisposable.add(disposable5);
        //删除修行区
        Disposable disposable6 = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<PracticeDeleteEvent>() {
                            @Override
                            public void accept(PracticeDeleteEvent onEvent) throws Exception {
                                if (onEvent != null && mNewBookItem != null) {
                                    // Deleting can shift which practices fall on the first page,
                                    // so the list is refetched instead of removing the entry
                                    // locally.
                                    practiceChangedData(mNewBookItem.id);
                                }
                            }
                        });
        mCompositeDisposable.add(disposable6);

        //修行点赞
        Disposable disposable7 = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<CommentLikeSuccessEvent>() {
                            @Override
                            public void accept(CommentLikeSuccessEvent onEvent) throws Exception {
                                if (onEvent != null) {
                                    final PracticeCommentItem practiceCommentItem = onEvent.getPracticeCommentItem();
                                    // Posted rather than run inline, so the patch runs once the
                                    // bus delivery and any click handler that posted the event
                                    // have returned.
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
        mCompositeDisposable.add(disposable7);

        //修行评论
        Disposable disposable8 = RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<CommentUpdateEvent>() {
                            @Override
                            public void accept(CommentUpdateEvent onEvent) throws Exception {
                                if (onEvent != null) {
                                    final PracticeCommentItem practiceCommentItem = onEvent.getPracticeCommentItem();
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // false selects the comment fields (count and
                                                // comment list) in refreshData.
                                                refreshData(practiceCommentItem, false);
                                            }
                                        });
                                    }
                                }
                            }
                        });
        mCompositeDisposable.add(disposable8);
        //关注文章
        Disposable disposable9 = RxBus.getInstance().toObservable(AttentionSuccessEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<AttentionSuccessEvent>() {
                            @Override
                            public void accept(AttentionSuccessEvent onEvent) throws Exception {
                                if (onEvent != null) {
                                    final PracticeCommentItem practiceCommentItem = onEvent.getPracticeCommentItem();
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Matching here is by author, so every practice by
                                                // the followed user gets the new follow state.
                                                refreshAttentionData(practiceCommentItem);
                                            }
                                        });
                                    }
                                }
                            }
                        });
        mCompositeDisposable.add(disposable9);
        //修改修行
        Disposable disposable10 = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<PracticeEditSuccessfullyEvent>() {
                            @Override
                            public void accept(PracticeEditSuccessfullyEvent onEvent) throws Exception {
                                if (onEvent != null) {
                                    final PracticeCommentItem practiceCommentItem = onEvent.getPracticeCommentItem();
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The one-argument refreshData copies the editable
                                                // fields of the changed practice.
                                                refreshData(practiceCommentItem);
                                            }
                                        });
                                    }
                                }
                            }
                        });
        mCompositeDisposable.add(disposable10);

        //删除修行
        Disposable disposable11 = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ConfusedCommentDeleteEvent>() {
                            @Override
                            public void accept(ConfusedCommentDeleteEvent onEvent) throws Exception {
                                if (onEvent != null) {
                                    final PracticeCommentItem practiceCommentItem = onEvent.getCommentItem();
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Clears the "confused" text of the matching
                                                // practice in the list.
                                                refreshConfusedData(practiceCommentItem);
                                            }
                                        });
                                    }
                                }
                            }
                        });
        mCompositeDisposable.add(disposable11);
    }

    /**
     * 刷新删除数据
     *
     * @param practiceCommentItem
     */
    private void refreshConfusedData(PracticeCommentItem practiceCommentItem) {
        if (practiceCommentItem == null) {
            return;
        }

        if (mCourseData3.data3 != null && mCourseData3.data3.size() > 0) {
            for (int i = 0; i < mCourseData3.data3.size(); i++) {
                PracticeCommentItem item = mCourseData3.data3.get(i);
                if (item != null) {
                    if (item.getId() == practiceCommentItem.getId()) {
                        item.setConfused("");
                    }
                }
            }
            listDataChanged();
        }
    }

    /**
     * 刷新数据
     *
     * @param practiceCommentItem
     */
    private void refreshData(PracticeCommentItem practiceCommentItem) {
        if (practiceCommentItem == null) {
            return;
        }

        if (mCourseData3.data3 != null && mCourseData3.data3.size() > 0) {
            for (int i = 0; i < mCourseData3.data3.size(); i++) {
                PracticeCommentItem item = mCourseData3.data3.get(i);
                if (item != null) {
                    if (item.getId() == practiceCommentItem.getId()) {
                        item.setIfPraise(practiceCommentItem.getIfPraise());
                        item.setPraiseCount(practiceCommentItem.getPraiseCount());
                        item.setContent(practiceCommentItem.getContent());
                        item.setWeather(practiceCommentItem.getWeather());
                        item.setImgList(practiceCommentItem.getImgList());
                        item.setConfused(practiceCommentItem.getConfused());
                    }
                }
            }
            listDataChanged();
        }
    }

    /**
     * 刷新数据
     * practiceCommentItem item
     *
     * @param practiceCommentItem
     */
    private void refreshData(PracticeCommentItem practiceCommentItem, boolean isLike) {
        if (practiceCommentItem == null) {
            return;
        }

        if (mCourseData3.data3 != null && mCourseData3.data3.size() > 0) {
            for (int i = 0; i < mCourseData3.data3.size(); i++) {
                PracticeCommentItem item = mCourseData3.data3.get(i);
                if (item != null) {
                    if (item.getId() == practiceCommentItem.getId()) {
                        if (isLike) {
                            item.setIfPraise(practiceCommentItem.getIfPraise());
                            item.setPraiseCount(practiceCommentItem.getPraiseCount());
                        } else {
                            item.setCommentCount(practiceCommentItem.getCommentCount());
                            item.setComments(practiceCommentItem.getComments());
                        }
                    }
                }
            }
            listDataChanged();
        }
    }

    /**
     * 刷新关注
     *
     * @param practiceCommentItem
     */
    private void refreshAttentionData(PracticeCommentItem practiceCommentItem) {
        if (practiceCommentItem == null) {
            return;
        }

        if (mCourseData3.data3 != null && mCourseData3.data3.size() > 0) {
            for (int i = 0; i < mCourseData3.data3.size(); i++) {
                PracticeCommentItem item = mCourseData3.data3.get(i);
                if (item != null) {
                    if (item.getFrontUserId() == practiceCommentItem.getFrontUserId()) {
                        item.setIfFocus(practiceCommentItem.getIfFocus());
                        item.setFocusFlag(practiceCommentItem.isFocusFlag());
                    }
                }
            }
            listDataChanged();
        }
    }

    /**
     * Sends a follow request for the practice's author on behalf of the current user, behind a
     * loading dialog. On success the item is marked followed and AttentionSuccessEvent is posted,
     * which refreshAttentionData uses to update every entry by that author. On error the dialog
     * closes and nothing changes.
     */
    private void setAttention(PracticeCommentItem practiceCommentItem) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("fid", String.valueOf(practiceCommentItem.getFrontUserId()));
        SettingsUtils.setAttention(map, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object data) {
                dismissLoadingDialog(true);
                // Mutates the object that was tapped before broadcasting it, so this screen and
                // any other subscriber read the followed state from the event.
                practiceCommentItem.setIfFocus(1);
                practiceCommentItem.setFocusFlag(true);
                RxBus.getInstance().post(new AttentionSuccessEvent(practiceCommentItem));
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Sends the like request. Success needs no work because the caller has already applied the
     * like locally.
     */
    private void addPracticePraise(int pid, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(pid));

        CommApiWrapper.getInstance().addPracticePraise(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> pageOptional2) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the optimistic like: every loaded item with this id that is
                        // still marked liked is unmarked and its count lowered, e.g. from 5 back
                        // to 4, and the event is reposted so refreshData redraws it.
                        if (mCourseData3.data3 != null) {
                            for (PracticeCommentItem item : mCourseData3.data3) {
                                if (item != null && item.getId() == pid && item.getIfPraise() > 0) {
                                    item.setIfPraise(0);
                                    item.setPraiseCount(item.getPraiseCount() - 1);
                                    RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Subscribes to purchase-related events that switch the payment bar between buy and play
     * modes, reload the course once the user is a VIP, or swap the single audio being shown. Each
     * handler checks the event against the course or audio on screen.
     */
    private void onLisenter() {
        //购买显示内容
        Disposable disposable1 = RxBus.getInstance().toObservable(ShowPaymentEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ShowPaymentEvent>() {
                            @Override
                            public void accept(ShowPaymentEvent onEvent) {
                                if (onEvent != null) {
                                    AudioItem audioItem = onEvent.getAudioItem();
                                    // Only events for the course on screen (same book id) switch
                                    // the bar to the buy mode.
                                    if (audioItem != null && mNewBookItem != null) {
                                        if (audioItem.bookId == mNewBookItem.id) {
                                            //显示内容
                                            showPaymentEvent(true);
                                        }
                                    }
                                }

                            }
                        });
        mCompositeDisposable.add(disposable1);

        Disposable disposable2 = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<UserInfoUpdateEvent>() {
                            @Override
                            public void accept(UserInfoUpdateEvent onEvent) {
                                // The event carries nothing this handler reads; the stored user
                                // decides. A VIP user (vipType above 0) gets the loaded course
                                // fetched again so its VIP-dependent fields are redrawn.
                                UserItem userItem = AccountUtils.getUser();

                                if (userItem != null && userItem.getVipType() > 0) {
                                    if (mNewBookItem != null) {
                                        if (mNewBookItem.id > 0) {
                                            //显示内容
                                            showBook(mNewBookItem.id);
                                        }
                                    }
                                }

                            }
                        });
        mCompositeDisposable.add(disposable2);
        Disposable disposable3 = RxBus.getInstance().toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BookPayEvent>() {
                            @Override
                            public void accept(BookPayEvent onEvent) {
                                if (onEvent != null) {
                                    AudioItem audioItem = onEvent.getAudioItem();
                                    if (audioItem != null) {
                                        // mAudioType tells the two purchase kinds apart: type 1 is
                                        // a course, matched on bookId, and type 2 is a single
                                        // audio, matched on its own id.
                                        if (audioItem.mAudioType == 1 && mNewBookItem != null) {
                                            if (mNewBookItem.id > 0) {
                                                if (mNewBookItem.id == audioItem.bookId) {
                                                    //显示内容
                                                    showPaymentEvent(false);
                                                    Logger.d("Buying books is complete.");
                                                }
                                            }
                                        } else if (audioItem.mAudioType == 2 && mNewAudioItem != null) {
                                            if (audioItem.id == mNewAudioItem.id) {
                                                //显示内容
                                                showClassAudioPayEvent(false);
                                                Logger.d("The purchase day is complete.");
                                            }
                                        }
                                    }
                                }
                            }
                        });
        mCompositeDisposable.add(disposable3);
        //购买显示内容
        Disposable disposable4 = RxBus.getInstance().toObservable(ShowBookPayEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ShowBookPayEvent>() {
                            @Override
                            public void accept(ShowBookPayEvent onEvent) {
                                if (onEvent != null) {
                                    AudioItem audioItem = onEvent.getAudioItem();
                                    if (audioItem != null && mNewBookItem != null) {
                                        if (audioItem.bookId == mNewBookItem.id) {
                                            //显示内容
                                            showPaymentEvent(true);
                                        }
                                    }
                                }

                            }
                        });
        mCompositeDisposable.add(disposable4);

        //从购买页面传来的数据显示
        Disposable disposable5 = RxFlowableBus.getInstance().toFlowable(ShowPracticeBookEvent.class)
                .subscribe(new Consumer<ShowPracticeBookEvent>() {
                    @Override
                    public void accept(ShowPracticeBookEvent showPracticeBookEvent) throws Exception {
                        if (showPracticeBookEvent != null) {
                            AudioItem audioItem = showPracticeBookEvent.getAudioItem();
                            if (audioItem != null && mNewBookItem != null) {
                                int bid = audioItem.bookId;
                                int bid2 = mNewBookItem.id;
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable5);

        //从购买页面传来的数据显示
        Disposable disposable6 = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent showPracticeBookEvent) throws Exception {
                        if (showPracticeBookEvent != null) {
                            AudioItem audioItem = showPracticeBookEvent.getAudioItem();
                            // Applies only when a single audio is already shown and the event
                            // carries a type 2 audio; the shown audio is replaced and the header
                            // redrawn.
                            if (mNewAudioItem != null && audioItem != null && audioItem.mAudioType == 2) {
                                mNewAudioItem = audioItem;
                                audioDisplayDetails(audioItem);
                                //显示内容
                                showClassAudioPayEvent(true);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable6);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changedData(intent);
    }

    @Override
    protected void onDestroy() {
        // PlayStatusManger is reached through getInstance and keeps the listener registered in
        // initView, so it must be removed here. Clearing the composite disposes pending requests
        // and bus subscriptions so none of their callbacks run after destroy.
        super.onDestroy();
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        ShareUtils.getInstance().release();
        mCompositeDisposable.clear();
    }

    /**
     * Adapter for the five course sections. The view type is the CourseData type, and sections
     * that hold lists build a new nested RecyclerView adapter on every bind.
     */
    private static class CourseAdapter extends BaseRecyclerAdapter<CourseData> {
        /**
         * Set by the first tap on the outline's expand row. It belongs to the adapter, so after
         * that every rebind shows the full outline.
         */
        private boolean isExp;
        /**
         * One SparseArray handed to every PracticeCommentAdapter this adapter creates and on to
         * its view holders, so whatever they store in it survives the inner adapters being rebuilt
         * on each bind.
         */
        private SparseArray<Integer> mTextStateList = new SparseArray<>();
        private TiOnItemClickListener mTiOnItemClickListener;

        public void setTiOnItemClickListener(TiOnItemClickListener onItemClickListener) {
            mTiOnItemClickListener = onItemClickListener;
        }

        public CourseAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getItemViewType(int position) {
            CourseData courseData = getItem(position);
            if (courseData != null) {
                return courseData.getType();
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Types 2 to 5 have their own holders, and types 3 and 5 share the common list layout.
            // Any other value, including 1, gets the highlights layout.
            if (viewType == 2) {
                View view = mInflater.inflate(R.layout.view_course_outline_item, parent, false);
                return new OutlineViewHolder(view);
            } else if (viewType == 3) {
                View view = mInflater.inflate(R.layout.view_course_common_item, parent, false);
                return new ShareViewHolder(view);
            } else if (viewType == 4) {
                View view = mInflater.inflate(R.layout.view_course_pay_item, parent, false);
                return new PayViewHolder(view);
            } else if (viewType == 5) {
                View view = mInflater.inflate(R.layout.view_course_common_item, parent, false);
                return new RecommendViewHolder(view);
            } else {
                View view = mInflater.inflate(R.layout.view_course_highlights_item, parent, false);
                return new HighlightsViewHolder(view);
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CourseData item, int position) {
            if (item == null) return;
            if (holder instanceof HighlightsViewHolder) {
                HighlightsViewHolder highlightsViewHolder = (HighlightsViewHolder) holder;
                // In these calls the true flag goes with the view that should show: the text when
                // data1 has content, the empty title when it is null or empty, never both.
                highlightsViewHolder.setGone(R.id.view_highlights_tv_content, !TextUtils.isEmpty(item.getData1()));
                highlightsViewHolder.setText(R.id.view_highlights_tv_content, item.getData1());
                highlightsViewHolder.setGone(R.id.view_highlights_empty_title, TextUtils.isEmpty(item.getData1()));
                // Registers both views so taps reach the activity's OnItemClickListener, where the
                // view id selects the action.
                highlightsViewHolder.addOnClickListener(R.id.view_highlights_empty_title, R.id.view_course_highlights_more);
            } else if (holder instanceof OutlineViewHolder) {
                final OutlineViewHolder outlineViewHolder = (OutlineViewHolder) holder;
                // A null or empty data2 shows the loading view instead of the outline, which
                // covers the time before the catalog arrives.
                outlineViewHolder.setGone(R.id.view_outline_content, item.data2 != null && item.data2.size() > 0);
                outlineViewHolder.setGone(R.id.viewLoading, item.data2 == null || item.data2.size() <= 0);
                RecyclerView rv = (RecyclerView) outlineViewHolder.getView(R.id.view_course_cv_audio);
                final View view_ll_expansion = outlineViewHolder.getView(R.id.view_ll_expansion);
                rv.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                // A fresh layout manager, animator and adapter are attached on every bind, so a
                // rebind after setDatas always reflects the current data2.
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setItemAnimator(new DefaultItemAnimator());
                if (rv.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                final OutlineAdapter outlineAdapter = new OutlineAdapter(mContext);

                // Long outlines start collapsed. With 12 items and isExp false the first 5 are
                // shown through subList, a view over data2, with the expand row visible; a tap
                // shows all 12 and sets isExp so later rebinds stay expanded.
                if (item.data2 != null && item.data2.size() > 5 && !isExp) {
                    outlineViewHolder.setGone(R.id.view_ll_expansion, true);
                    outlineAdapter.setDatas(item.data2.subList(0, 5));
                } else {
                    outlineViewHolder.setGone(R.id.view_ll_expansion, false);
                    outlineAdapter.setDatas(item.data2);
                }
                rv.setAdapter(outlineAdapter);
                view_ll_expansion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isExp = true;
                        outlineViewHolder.setGone(R.id.view_ll_expansion, false);
                        outlineAdapter.setDatas(item.data2);
                    }
                });
            } else if (holder instanceof ShareViewHolder) {
                ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
                // Both flags are false when data3 is null, so neither the empty title nor the list
                // is shown until the first practice page arrives; an empty list shows the title.
                shareViewHolder.setGone(R.id.view_common_empty_title, item.data3 != null && item.data3.size() <= 0);
                shareViewHolder.setGone(R.id.view_rv_common, item.data3 != null && item.data3.size() > 0);
                shareViewHolder.setText(R.id.view_tv_common_title, "学员分享");
                // The "more" button is shown for this section and registered below, where the
                // activity opens the participants' share list.
                shareViewHolder.setGone(R.id.view_course_more, true);
                RecyclerView rv = (RecyclerView) shareViewHolder.getView(R.id.view_rv_common);
                rv.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setItemAnimator(new DefaultItemAnimator());
                if (rv.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                rv.setHasFixedSize(true);
                // Each bind makes a new inner adapter that shares mTextStateList and the
                // activity's TiOnItemClickListener, so taps inside practices reach the activity.
                PracticeCommentAdapter practiceCommentAdapter = new PracticeCommentAdapter(mContext, mTextStateList);
                practiceCommentAdapter.setDatas(item.data3);
                practiceCommentAdapter.setTiOnItemClickListener(mTiOnItemClickListener);
                rv.setAdapter(practiceCommentAdapter);
                shareViewHolder.addOnClickListener(R.id.view_course_more);
            } else if (holder instanceof PayViewHolder) {
                PayViewHolder payViewHolder = (PayViewHolder) holder;
                // The pay section shows the course instructions text that bookDisplayDetails
                // stored in data4.
                payViewHolder.setText(R.id.view_pay_tv_content, item.data4);
            } else if (holder instanceof RecommendViewHolder) {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                // The recommendation row hides the empty title and the "more" button and lists
                // books horizontally.
                recommendViewHolder.setGone(R.id.view_common_empty_title, false);
                recommendViewHolder.setText(R.id.view_tv_common_title, "喜欢这门课的人还看了");
                recommendViewHolder.setGone(R.id.view_course_more, false);
                NotScrollRecyclerView rv = (NotScrollRecyclerView) recommendViewHolder.getView(R.id.view_rv_common);
                rv.setPadding(0, 0, 0, 0);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(manager);
                rv.setItemAnimator(new DefaultItemAnimator());
                if (rv.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                final RecommendAdapter recommendAdapter = new RecommendAdapter(mContext);
                // A tapped recommendation opens that book's detail screen through
                // AudioDetailsActivity.bookShow.
                recommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position, long itemId) {
                        BookItem bookItem = recommendAdapter.getItem(position);
                        if (bookItem != null) {
                            AudioDetailsActivity.bookShow(mContext, bookItem);
                        }
                    }
                });
                recommendAdapter.setDatas(item.data5);
                rv.setAdapter(recommendAdapter);
                // Scrolling is switched on for this NotScrollRecyclerView so the horizontal row
                // can be swiped.
                rv.setScrollEnabled(true);
            }
        }

        private static class RecommendViewHolder extends BaseRecyclerViewHolder {
            public RecommendViewHolder(View v) {
                super(v);
            }
        }

        private static class PayViewHolder extends BaseRecyclerViewHolder {
            public PayViewHolder(View v) {
                super(v);
            }
        }

        private static class ShareViewHolder extends BaseRecyclerViewHolder {
            public ShareViewHolder(View v) {
                super(v);
            }
        }

        private static class OutlineViewHolder extends BaseRecyclerViewHolder {
            public OutlineViewHolder(View v) {
                super(v);
            }
        }

        private static class HighlightsViewHolder extends BaseRecyclerViewHolder {
            public HighlightsViewHolder(View v) {
                super(v);
            }
        }

        /**
         * Inner adapter for the practice-share list. Every holder is a DetailesCommentViewHolder
         * that gets the shared text-state array and the click listener when it is created.
         */
        private static class PracticeCommentAdapter extends BaseRecyclerAdapter<PracticeCommentItem> {
            private SparseArray<Integer> mTextStateList;
            private TiOnItemClickListener mTiOnItemClickListener;

            public void setTiOnItemClickListener(TiOnItemClickListener onItemClickListener) {
                mTiOnItemClickListener = onItemClickListener;
            }

            public PracticeCommentAdapter(Context context, SparseArray<Integer> textStateList) {
                super(context, 0);
                mTextStateList = textStateList;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_detailes_comment_item, parent, false);
                DetailesCommentViewHolder viewHolder = new DetailesCommentViewHolder(itemView, mTextStateList);
                // The listener is read when each holder is created, so setTiOnItemClickListener
                // must be called before the adapter is attached, as the share section bind does.
                viewHolder.setTiOnItemClickListener(mTiOnItemClickListener);
                return viewHolder;
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PracticeCommentItem item, int position) {
                if (holder != null) {
                    if (holder instanceof BaseViewHolder) {
                        BaseViewHolder viewHolder = (BaseViewHolder) holder;
                        // Binding is handed to the holder's update method; holders that are not
                        // BaseViewHolder are left unbound.
                        viewHolder.update(item, position, 0, false);
                    }
                }
            }
        }

        /**
         * Inner adapter for recommended books, shown as cover, name, author description and play
         * count.
         */
        private static class RecommendAdapter extends BaseRecyclerAdapter<BookItem> {
            public RecommendAdapter(Context context) {
                super(context, 0);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View v = mInflater.inflate(R.layout.view_course_customization_list_item2, parent, false);
                return new BaseRecyclerViewHolder(v);
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
                if (!(holder instanceof BaseRecyclerViewHolder)) return;
                BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
                // Covers are center-cropped first and then rounded with a radius from the dp_6
                // dimension, so the corners apply to the cropped image.
                int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                RoundedCorners roundedCorners = new RoundedCorners(radius);
                RequestOptions options = new RequestOptions();
                options.transforms(new CenterCrop(), roundedCorners);
                if (item != null) {
                    ImageView view = (ImageView) viewHolder.getView(R.id.view_iv_made_head);
                    Glide.with(mContext).load(item.bookCover).apply(options).into(view);
                    viewHolder.setText(R.id.view_tv_made_name, item.bookName);
                    viewHolder.setText(R.id.view_tv_made_description, item.authorDescription);
                    // The play count goes through Utils.getFormatedCount before being placed into
                    // the grow_play_volume string.
                    viewHolder.setText(R.id.view_tv_made_age, mContext.getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, item.virtualPlayTimes)));
                    // The boutique tag shows only for books whose classTypes is 2.
                    viewHolder.setGone(R.id.view_tv_boutique_tab, item.classTypes == 2);
                }
            }
        }

        /**
         * Inner adapter for the course outline, one title per catalog item with a divider under
         * every row but the last.
         */
        private static class OutlineAdapter extends BaseRecyclerAdapter<AudioItem> {
            public OutlineAdapter(Context context) {
                super(context, 0);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                View v = mInflater.inflate(R.layout.view_outline_list_item, parent, false);
                return new BaseRecyclerViewHolder(v);
            }

            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AudioItem item, int position) {
                if (holder instanceof BaseRecyclerViewHolder) {
                    BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
                    if (item != null) {
                        viewHolder.setText(R.id.view_outline_tv_title, item.title);
                        // With 5 items the row at position 4 gives 4 + 1 >= 5, so its divider is
                        // hidden while rows 0 to 3 keep theirs.
                        if (position + 1 >= getItemCount()) {
                            viewHolder.setGone(R.id.view_outline_dev, false);
                        } else {
                            viewHolder.setGone(R.id.view_outline_dev, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * True while the section list is being dragged or settling; the tab listener checks it so a
     * tab selection during a scroll does not start a jump.
     */
    private boolean isScrolled = false;

    /**
     * Binds the toolbar and its share menu, then ties the toolbar's colour, the title and the tab
     * alpha to how far the app bar has collapsed.
     */
    private void setBars() {
        mView_head_ff = findViewById(R.id.view_head_ff);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mView_iv_consultant_det_nickName = (TextView) findViewById(R.id.view_iv_consultant_det_nickName);
        StatusBarUtil.setPaddingSmart(this, mToolbar);
        final View toolbar_title = findViewById(R.id.view_ll_consultant_det_bar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The menu is inflated into the Toolbar directly, and its only handled item opens the
        // share flow.
        mToolbar.inflateMenu(R.menu.course_details_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handle = false;
                if (item != null) {
                    switch (item.getItemId()) {
                        case R.id.item_share:
                            goToShare();
                            handle = true;
                            break;
                    }
                }
                return handle;
            }
        });
        // The share item is looked up once so its icon can follow the fade in setstatusBarColor.
        mMenuItem = null;
        Menu menu = mToolbar.getMenu();
        if (menu != null) {
            mMenuItem = menu.findItem(R.id.item_share);
        }

        // Fades the toolbar in as the header collapses. verticalOffset is 0 when fully expanded
        // and negative while collapsing; the fade distance h is the toolbar height once that is
        // known.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastScrollY = 0;

            //标题的高度
            int h = ConvertUtils.dp2px(MainApplication.getInstance(), 150);
            // RGB part of the toolbar background; the computed alpha is ORed into the top byte.
            private int color = 0xFFFFFF;
            private final double VERTICAL_OFFSET_MAX = 350.0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated offsets are ignored so an unchanged position does no redraw.
                if (lastScrollY == verticalOffset) {
                    return;
                }
                // The header's minimum height is held at toolbar plus tab height, so a collapsed
                // app bar still leaves room for both.
                if (mToolbar != null && mTabLayout != null) {
                    this.h = mToolbar.getHeight();
                    mView_head_ff.setMinimumHeight(this.h + mTabLayout.getHeight());
                }
                // 渐变时记录的是截取后的滚动距离，否则记录原始偏移
                int scrollY = verticalOffset;
                if (lastScrollY < this.h && this.h != 0) {
                    //渐变
                    scrollY = Math.min(this.h, -verticalOffset);
                    mScrollY = scrollY <= this.h ? scrollY : this.h;
                    final float percent = mScrollY * 1.0f / this.h;
                    toolbar_title.setAlpha(percent);
                    setstatusBarColor(percent);
                    mTabLayout.setAlpha(percent);
                    mToolbar.setBackgroundColor((((mScrollY * 255) / this.h) << 24) | color);
                }
                lastScrollY = scrollY;
            }
        });
        // Starts fully transparent, which matches an expanded header before the first offset
        // callback.
        mToolbar.setBackgroundColor(0);
        toolbar_title.setAlpha(0f);
        mTabLayout.setAlpha(0f);

        // Only the scroll state is tracked: any non-idle state sets isScrolled.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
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
     * Swaps the back and share icons around 30 percent of the fade: above 0.3 the dark icons are
     * used on the more opaque toolbar, at or below it the white ones. Any exception is printed and
     * ignored.
     */
    private void setstatusBarColor(float percent) {
        try {
            Window window = getWindow();
            int visibility = window.getDecorView().getSystemUiVisibility();
            if (percent > 0.3F) {
                mToolbar.setNavigationIcon(R.drawable.ic_common_back);
                if (mMenuItem != null) {
                    mMenuItem.setIcon(R.drawable.ic_fenxiang_back);
                }
            } else {
                window.getDecorView().setSystemUiVisibility(visibility);
                mToolbar.setNavigationIcon(R.drawable.ic_common_back_white);
                if (mMenuItem != null) {
                    mMenuItem.setIcon(R.drawable.ic_fenxiang_white);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets state from an Intent and decides what to show. A null Intent finishes the activity.
     * The id comes from practice_type first, then BookItem, then AudioItem, then Dynamic. Example:
     * a Dynamic of type 4 with projectId 12 gives id 12, kind 1 and the practice list, then
     * datachanged loads course 12.
     */
    private void changedData(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        mDynamic = (Entities.Dynamic) intent.getSerializableExtra("Dynamic");
        mAudioItem = (AudioItem) intent.getSerializableExtra("AudioItem");
        mBookItem = (BookItem) intent.getSerializableExtra("BookItem");
        mPractice_type = intent.getIntExtra("practice_type", 0);
        mBook_id = intent.getIntExtra("book_id", 0);
        int book_cid = intent.getIntExtra("book_cid", 0);
        mChapter_id = intent.getIntExtra("chapter_id", 0);
        // Clearing both makes the event handlers ignore the previous course or audio until the new
        // one loads.
        mNewAudioItem = null;
        mNewBookItem = null;

        mType = intent.getIntExtra("class_audio_type", -1);
        int mAduio_id = 0;
        if (mRecyclerView != null) {
            List<AudioItem> audioItems = new ArrayList<>();
            Bundle args = new Bundle();
            mAduio_type = 0;
            mIsPractice = false;
            // A practice launch always means a course with a practice list, whatever the other
            // extras hold.
            if (mPractice_type > 0) {
                mAduio_id = mBook_id;
                mAduio_type = 1;
                //配置内容显示
                mIsPractice = true;
            } else {
                if (mBookItem != null) {
                    mAduio_id = mBookItem.id;
                    mAduio_type = 1;
                    // Only courses of type 3 have the practice-share section; listDataChanged
                    // checks the same type on the loaded course.
                    if (mBookItem.type == 3) {
                        mIsPractice = true;
                    }
                } else if (mAudioItem != null) {
                    mAduio_id = mAudioItem.id;
                    mAduio_type = 2;
                } else if (mDynamic != null) {
                    mAduio_id = mDynamic.projectId;
                    // Dynamic types other than 1, 2 and 4 leave the kind at 0, so nothing is
                    // requested for them.
                    if (mDynamic.type == 1) {
                        mAduio_type = 1;
                    } else if (mDynamic.type == 2) {
                        mAduio_type = 2;
                    } else if (mDynamic.type == 4) {
                        //请求修行数据
                        mIsPractice = true;
                        mAduio_type = 1;
                    }
                }
            }

            args.putInt("class_audio_type", mType);
            args.putInt("audio_id", mAduio_id);
            args.putInt("play_aduio_type", mAduio_type);
            args.putInt("practice_type", mPractice_type);
            if (book_cid > 0) {
                args.putInt("book_cid", book_cid);
            }
            args.putInt("practiceType", 1);
            Logger.d("audio_id:" + mAduio_id);

            // The practice list is fetched right away, in parallel with the course load that
            // datachanged starts.
            if (mAduio_type == 1) {
                if (mIsPractice) {
                    practiceChangedData(mAduio_id);
                }
            }
        }
        // The content stays hidden until showContent makes it visible again, and the app bar
        // offset is reset to 0 (fully expanded) so a reused activity does not start half
        // collapsed.
        mCoordinatorLayout.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
        datachanged();
    }

    /**
     * Fetches the first page of practice shares for a course, 3 rows for the current user. A
     * non-null body replaces data3 and rebuilds the list; a null body or an error leaves the
     * previous list in place.
     */
    private void practiceChangedData(int mAduio_id) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("bid", String.valueOf(mAduio_id));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("rows", String.valueOf(3));
        map.put("practiceType", String.valueOf(1));

        CommApiWrapper.getInstance().getBookPracticeList(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeCommentBean> pageOptional2) {
                        Entities.PracticeCommentBean t = pageOptional2.getIncludeNull();
                        if (t != null) {
                            mCourseData3.setData3(t.items);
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
     * 数据更改
     */
    private void listDataChanged() {
        // Rebuilds the visible sections in type order: highlights only with non-empty text, the
        // outline always, practice shares only for a course of type 3, the instructions always,
        // and recommendations only when some exist. Example: a type 3 course with highlights and
        // no recommendations gives sections 1, 2, 3, 4.
        List<CourseData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mCourseData1.data1)) {
            list.add(mCourseData1);
        }

        list.add(mCourseData2);
        if (mNewBookItem != null) {
            if (mNewBookItem.type == 3) {
                list.add(mCourseData3);
            }
        }
        list.add(mCourseData4);
        if (mCourseData5.data5 != null && mCourseData5.data5.size() > 0) {
            list.add(mCourseData5);
        }
        // The whole list is replaced each time, and every bind builds fresh nested adapters, so
        // in-place edits to the holders only show after this call.
        mCourseAdapter.setDatas(list);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The loading dialog opens before the first load; showBook's onComplete or onError closes
        // it.
        showLoadingDialog();
        changedData(intent);
    }

    /**
     * Starts the course load with the same priority as changedData. An AudioItem launch and
     * Dynamic types other than 1 and 4 start no course load here.
     */
    private void datachanged() {
        if (mPractice_type > 0) {
            showBook(mBook_id);
        } else {
            if (mBookItem != null) {
                showBook(mBookItem.id);
            } else if (mDynamic != null) {
                int mAduio_id = mDynamic.projectId;
                if (mDynamic.type == 1 || mDynamic.type == 4) {
                    //显示专辑数据和课程列表数据
                    showBook(mAduio_id);
                }
            }
        }
    }

    /**
     * Builds an observer that tracks its subscription and hands a non-null AudioBean to
     * audioDisplayList; errors are ignored.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver() {
        Observer<Optional2<Entities.AudioBean>> observer = new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> listOptional2) {
                if (listOptional2 != null) {
                    Entities.AudioBean audioItems = listOptional2.getIncludeNull();
                    if (audioItems != null) {
                        audioDisplayList(audioItems);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }

        };
        return observer;
    }

    /**
     * Loads the course by id for the current user. The loaded course drives the header, the
     * payment bar and the sections through bookDisplayDetails, and its own id then starts the
     * catalog load. Completion closes the loading dialog with true, an error with false.
     */
    private void showBook(int aduio_id) {
        mNewBookItem = null;
        CommApiWrapper.getInstance().getBookFirstCata(aduio_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> t) {
                        // mNewBookItem is cleared just before the request, so only the first
                        // emission is applied. Event handlers that test mNewBookItem ignore this
                        // course until the reload arrives.
                        if (mNewBookItem == null) {
                            mNewBookItem = t.getIncludeNull();
                            bookDisplayDetails(mNewBookItem);
                            if (mNewBookItem != null) {
                                showContentAndList(mNewBookItem.id);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * Asks the server for a questionnaire tied to the loaded course. When one comes back, a dialog
     * that cannot be cancelled offers to open it: "next time" finishes the activity and confirm
     * opens QuestionnaireWebActivity with the topic id, topic type and user id filled into the
     * format placeholders.
     */
    private void getBookQuestion() {
        if (mNewBookItem == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", String.valueOf(mNewBookItem.id));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getBookQuestion(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<EvaluationTopicsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<EvaluationTopicsItem> resultOptional2) {
                        EvaluationTopicsItem topicsItem = resultOptional2.getIncludeNull();

                        // A response that arrives after the activity started finishing must not
                        // build a dialog on it.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        if (mConfirmDialog != null) {
                            mConfirmDialog.dismiss();
                        }

                        // Without a topic the earlier dialog, if any, has already been dismissed
                        // and no new one is shown.
                        if (topicsItem == null) return;

                        mConfirmDialog = new ConfirmDialog.Builder(CourseDetailsActivity.this)
                                .setTitleText(getString(R.string.common_welcome_dialog_title))
                                .setMessageText(getString(R.string.common_welcome_dialog_message))
                                .setCancelText(getString(R.string.common_next_time_text))
                                .setConfirmText(getString(R.string.common_perfect_now_text))
                                .setTextCenter(true)
                                .setCancelable(false)
                                .setDismiss(false)
                                .setCancelClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (topicsItem != null) {
                                            QuestionnaireWebActivity.show(CourseDetailsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", topicsItem.getId(), topicsItem.getType(), AccountUtils.getUserId()), topicsItem.getTitle());
                                        }
                                    }
                                })
                                .create();
                        if (mConfirmDialog != null) {
                            mConfirmDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        if (mConfirmDialog != null) {
                            mConfirmDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void showContent() {
        // Makes the content visible again after changedData hid it for the reload.
        super.showContent();
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
    }




    /**
     * Switches the bottom bar. With no course the bar is hidden. Buy mode (true) shows the price
     * button and the purchase row, and hides the VIP button for classTypes 2; play mode (false)
     * shows only the play button.
     */
    private void showPaymentEvent(boolean isPayment) {
        //显示布局
        if (mNewBookItem == null) {
            mViewPayment.setVisibility(View.GONE);
            return;
        } else {
            mViewPayment.setVisibility(View.VISIBLE);
            if (isPayment) {
                // The course price is inserted into the audio_pay_money_two format, the same text
                // bookDisplayDetails sets.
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
    }

    /**
     * Fetches the course catalog as page 1 with up to 1000 items in a single request. The body is
     * stored even when null, in which case bookdisplayList returns without changes; an error shows
     * the no-network toast.
     */
    private void showContentAndList(int aduio_id) {
        CommApiWrapper.getInstance().getCatalog(1, 1000, aduio_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> t) {
                        mAudioBean = t.getIncludeNull();
                        bookdisplayList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(R.string.common_no_network2);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows a single audio's cover and title in the header and the collapsed toolbar.
     */
    private void audioDisplayDetails(AudioItem bookItem) {
        if (bookItem == null) return;
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        // Clearing first cancels any earlier image request on the header view, so a slower load
        // for the previous item cannot overwrite the new cover.
        getImageLoader().clear(mBgIcon);
        getImageLoader().asBitmap().load(bookItem.coverImage)
                .apply(options).into(mBgIcon);
        mViewNickName.setText(bookItem != null ? bookItem.title : "");
        mView_iv_consultant_det_nickName.setText(bookItem.title);
    }

    /**
     * Tags each returned item as a single audio (mAudioType 2) and keeps the list. A null bean or
     * item list keeps the previous list.
     */
    private void audioDisplayList(Entities.AudioBean audioItems) {
        if (audioItems == null) {
            return;
        }
        List<AudioItem> t = audioItems.items;
        if (t == null) {
            return;
        }
        for (AudioItem item : t) {
            item.mAudioType = 2;
        }
        mClassAudioItems = t;
    }

    /**
     * Fills the screen from a loaded course: cover, name, price, exchange button, payment mode,
     * teacher card and the highlights and instructions sections, and starts the recommendation
     * load. A null course changes nothing.
     */
    private void bookDisplayDetails(BookItem bookItem) {
        if (bookItem == null) return;
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        // The detail cover is preferred and the book cover is the fallback, with a placeholder
        // while loading.
        if (!TextUtils.isEmpty(bookItem.detailCover)) {
            getImageLoader().asBitmap().load(bookItem.detailCover).apply(options).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(bookItem.bookCover).apply(options).into(mBgIcon);
        }
        // bookName is used when present, otherwise title.
        String nickName = bookItem.bookName != null ? bookItem.bookName : bookItem.title;
        mViewNickName.setText(nickName);
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money_two), String.valueOf(bookItem.price)));
        mView_iv_consultant_det_nickName.setText(nickName);
        Logger.d("bookItem.ifActivity:" + bookItem.ifActivity);
        // The exchange-for-points button shows only for courses with a positive exchangeScore that
        // the user does not already have through ifVIP. When ifActivity is 2 it shows the
        // common_use_exchange text and its click listener is removed.
        if (bookItem.exchangeScore > 0 && bookItem.ifVIP <= 0) {
            if (bookItem.ifActivity == 2) {
                mViewIntegral.setText(getString(R.string.common_use_exchange));
                mViewIntegral.setOnClickListener(null);
            } else {
                mViewIntegral.setEnabled(true);
                mViewIntegral.setOnClickListener(this);
                UserItem user = AccountUtils.getUser();
                if (user != null) {
                    user.getScore();
                }
                // The required points are inserted into the button label, e.g. 300 into
                // integral_experience_immediately2.
                mViewIntegral.setText(getString(R.string.integral_experience_immediately2, String.valueOf(bookItem.exchangeScore)));
            }
            mViewIntegral.setVisibility(View.VISIBLE);
        } else {
            mViewIntegral.setVisibility(View.GONE);
        }

        // A course priced at 0 or less is treated as owned: ifVIP becomes 1 on the argument and on
        // mNewBookItem, so showPaymentEvent gets false and the bar shows the play button.
        if (bookItem.price <= 0) {
            bookItem.ifVIP = 1;
            if (mNewBookItem != null) {
                mNewBookItem.ifVIP = 1;
            }
        }
        //显示布局
        showPaymentEvent(bookItem.ifVIP <= 0);
        // The teacher card shows only when the course has a professor; the avatar uses an
        // empty-avatar placeholder.
        if (bookItem.professor != null) {
            mView_teacher_info.setVisibility(View.VISIBLE);
            mView_tv_expert_name.setText(bookItem.professor.nickName);
            mView_tv_expert_description.setText(bookItem.professor.description);
            ImageLoaderUtil.loadImage(getImageLoader(), mView_iv_expert_icon,
                    bookItem.professor.headIcon, R.drawable.ic_avatar_empty_place);
        } else {
            mView_teacher_info.setVisibility(View.GONE);
        }
        //定制数据
        loadCourseCustomizationData();
        mCourseData1.setData1(bookItem.spot);
        mCourseData4.setData4(bookItem.instructions);
        listDataChanged();
        // Only the first call hides the tab layout.
        if (!isAddTab) {
            isAddTab = true;
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the catalog as the outline section, but only when both the catalog and the course are
     * present; each item list is first passed with the course to PlayUtil.changeBookData.
     */
    private void bookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }
        List<AudioItem> t = mAudioBean.items;
        if (t == null) {
            return;
        }
        PlayUtil.changeBookData(t, mNewBookItem);
        mBookAudioItems = t;
        if (t != null) {
            mCourseData2.setData2(t);
            listDataChanged();
        }
    }

    /**
     * True right after addTab(boolean) attaches its listener, so the first selection only colours
     * the tabs and does not scroll.
     */
    private boolean mIsfrist;

    /**
     * Rebuilds the section tabs from a string array: the course or class set, in the "2" variant
     * when the course has no highlights text. Selecting a tab scrolls the list to the same index
     * and collapses the app bar, so tab order must match the section order listDataChanged builds.
     */
    private void addTab(boolean isSelect) {
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        mIsfrist = true;
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int index = tab.getPosition();
                // The scroll is skipped for the first, automatic selection and while the list is
                // still moving.
                if (!mIsfrist && !isScrolled) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            moveToPosition(index);
                            mAppBarLayout.setExpanded(false, true);
                        }
                    });
                }
                mIsfrist = false;

                // Recolours all tabs, highlighting the selected one; it stops at the first tab
                // without a custom view.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View tabView = mTabLayout.getTabAt(i).getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv = (TextView) tabView.findViewById(R.id.tab_item_text);
                    View indicator = tabView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tv.setTextColor(0xFFFEB745);
                        indicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        tv.setTextColor(0xFF666666);
                        indicator.setVisibility(View.INVISIBLE);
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
        if (isSelect) {
            mArray = getResources().getStringArray(R.array.course_details_selection);
            if (mNewBookItem != null) {
                if (TextUtils.isEmpty(mNewBookItem.spot)) {
                    mArray = getResources().getStringArray(R.array.course_details_selection2);
                }
            }
        } else {
            mArray = getResources().getStringArray(R.array.class_course_details_selection);
            if (mNewBookItem != null) {
                if (TextUtils.isEmpty(mNewBookItem.spot)) {
                    mArray = getResources().getStringArray(R.array.class_course_details_selection2);
                }
            }
        }
        // Old tabs are removed before the new set is added, so calling this again replaces the
        // titles.
        mTabLayout.removeAllTabs();
        if (mArray != null) {
            for (int i = 0; i < mArray.length; i++) {
                addTab(mArray[i]);
            }
        }
    }

    /**
     * 指定位置移动到顶部仅仅用于RecyclerView
     *
     * @param n 需要置顶的位置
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
     * Set when moveToPosition had to scroll to a target that was below the visible range; mIndex
     * holds that target.
     */
    private boolean move = false;
    private int mIndex;

    /**
     * Tab titles and their custom views, in the order the tabs were added.
     */
    private List<String> mTabList;
    private List<View> mCustomViewList;
    private String[] mArray;


    /**
     * Adds one tab with a custom view; addTab(boolean) must run first because it creates both
     * lists.
     */
    public void addTab(String title) {
        mTabList.add(title); //保存标签的题头
        View tabView = getTabView(this, title);
        mCustomViewList.add(tabView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

    /**
     * 设置tab上文字的自定义样式
     *
     * @param context context
     * @param name    tab上文本信息
     * @return view
     */
    public static View getTabView(Context context, String name) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_text);
        tv.setText(name);  //要显示的文本的
        return view;
    }


    /**
     * Collapse distance clamped to 0..h by the app bar offset listener, used for the title, tab
     * and toolbar alpha.
     */
    private int mScrollY = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Global playback listener: initialising a source opens the loading dialog unless mIsPause is
     * set, and preparation, a status change, completion or an error closes it.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onCompletion() {
            dismissLoadingDialog(true);
        }

        @Override
        public void onLastPosition(int position) {

        }

        @Override
        public void onPlayerError() {
            dismissLoadingDialog(true);
        }

        @Override
        public void onInitSource(AudioItem audioItem) {
            // Updates the header only while a single audio is on screen, and only for type 2
            // audio, so course screens keep their own header.
            if (mNewAudioItem != null && audioItem != null && audioItem.mAudioType == 2) {
                mNewAudioItem = audioItem;
                audioDisplayDetails(audioItem);
            }
            if (!mIsPause) {
                showLoadingDialog("");
            }
        }

        @Override
        public void onPlayStatus() {
            dismissLoadingDialog(true);
        }

        @Override
        public void onPrepared() {
            dismissLoadingDialog(true);
        }
    };

    /**
     * Loads up to 10 books for the current user, filtered by the course's category when its
     * categoryId is positive. The current course is removed and at most 5 remain: with 10 results
     * including this course, 9 remain and the first 5 are shown.
     */
    private void loadCourseCustomizationData() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        HashSet<Integer> ids = new HashSet<>();
        if (mNewBookItem != null && mNewBookItem.categoryId > 0) {
            ids.add(mNewBookItem.categoryId);
        }
        String parameter = Utils.getParameter(ids);
        if (!TextUtils.isEmpty(parameter)) {
            params.put("cids", parameter);
        }
        CommApiWrapper.getInstance().getBookByCategoryAndExperts(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> t) {
                        Entities.BookBean bookBean = t.getIncludeNull();
                        if (bookBean != null) {
                            List<BookItem> items = new ArrayList<>();
                            if (bookBean.items != null && bookBean.items.size() > 0) {
                                for (BookItem bookItem : bookBean.items) {
                                    // With no course loaded every returned item is kept, null
                                    // entries included, since the id comparison needs both
                                    // objects.
                                    if (mNewBookItem != null && bookItem != null) {
                                        if (mNewBookItem.id != bookItem.id) {
                                            items.add(bookItem);
                                        }
                                    } else {
                                        items.add(bookItem);
                                    }
                                }
                            }
                            // subList returns a view over the filtered list, which is created
                            // fresh for each response.
                            mCourseData5.setData5(items.size() > 5 ? items.subList(0, 5) : items);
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


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            case R.id.viewBackIcon:
                onBackPressed();
                break;
            case R.id.view_tv_practice:
                // Opens the payment screen with the loaded course wrapped as an AudioItem, or with
                // the single audio marked as type 2. With neither, the extra carries null.
                Intent intent = new Intent(this, PayActivity.class);
                AudioItem audioItem = null;
                if (mNewBookItem != null) {
                    audioItem = new AudioItem(mNewBookItem, 1);
                    audioItem.bookId = mNewBookItem.id;
                } else if (mNewAudioItem != null) {
                    mNewAudioItem.mAudioType = 2;
                    audioItem = mNewAudioItem;
                }
                intent.putExtra("AudioItem", audioItem);
                startActivityForResult(intent, 200);
                break;
            case R.id.viewPlayLayout:
                UmengUtils.onEvent(this, "play_now");
                //暂停
                AudioItem audioItem2 = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                if (mNewBookItem != null) {
                    //课程
                    if (audioItem2 != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audioItem2.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if (audioItem2 != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(audioItem2.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        // Starting new playback needs a network; otherwise a toast is shown and
                        // nothing is posted.
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // A course play request carries id 0 and the course id as bookId, with
                        // mAudioType 1.
                        AudioItem audioItem3 = new AudioItem(0);
                        audioItem3.mAudioType = 1;
                        audioItem3.bookId = mNewBookItem.id;
                        RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem3));
                    }
                } else if (mNewAudioItem != null) {
                    if (audioItem2 != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audioItem2.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if (audioItem2 != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(audioItem2.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // A single-audio request uses the audio's own id as both id and bookId,
                        // with mAudioType 2.
                        AudioItem audioItem3 = new AudioItem(mNewAudioItem.id);
                        audioItem3.mAudioType = 2;
                        audioItem3.bookId = mNewAudioItem.id;
                        RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem3));
                    }
                }
                break;
            case R.id.view_mb_play:
                //播放所有的课程
                if (mNewBookItem != null) {
                    // Opens the course's playback screen through AudioDetailsActivity.bookPayShow.
                    AudioDetailsActivity.bookPayShow(CourseDetailsActivity.this, mNewBookItem);
                }
                break;
            case R.id.viewIntegral:
                //兑换
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                if (mNewBookItem == null) return;

                // A confirmation dialog comes first; only the confirm button calls exchangeBook,
                // for the course loaded at the time of the tap.
                Dialog confirmDialog = DialogHelpers
                        .getConfirmDialog(
                                this,
                                getString(R.string.integral_exchange),
                                getString(R.string.confirm_to_redeem_cousee_item),
                                getString(R.string.common_ok),
                                getString(R.string.common_cancle),
                                true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        exchangeBook(mNewBookItem);
                                    }
                                }, null);
                if (confirmDialog != null) {
                    confirmDialog.show();
                }
                break;
            case R.id.view_mb_vip:
                //购买vip
                VipRechargeActivity.show(this);
                break;
            case R.id.view_mb_free:
                //免费试听
                if (mNewBookItem != null) {
                    // Opens the free audition list for the loaded course id.
                    AuditionListActivity.show(this, mNewBookItem.id);
                }
                break;
            case R.id.fab:
                goToShare();
                break;
        }
    }

    /**
     * Builds share data. When the player is on a chapter of this course, the chapter's title,
     * cover, poster and chapter id are shared; otherwise the course is shared with chapter id 0. A
     * single audio is shared with type 2 and no chapter. The format placeholders take the course
     * or audio id, the chapter id and the user id.
     */
    private void goToShare() {
        ShareUtils.getInstance().init(CourseDetailsActivity.this);
        AudioItem audioItem2 = ExoAudioPlayer.getInstance().getPlaying();
        if (mNewBookItem != null) {
            if (audioItem2 != null && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPlaying()) && TextUtils.equals(String.valueOf(audioItem2.bookId), String.valueOf(mNewBookItem.id))) {
                String content = String.format(" %1$s | %2$s", audioItem2.description, audioItem2.title);
                // A non-empty firstLevelTitle is used as the title; otherwise the description and
                // title are joined as " description | title".
                String title = !TextUtils.isEmpty(audioItem2.firstLevelTitle) ? audioItem2.firstLevelTitle : content;
                String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", audioItem2.bookId, audioItem2.id, AccountUtils.getUserId());
                sendShare(url, audioItem2.coverImage, title, audioItem2.prefixTitle, audioItem2.sharePoster, !TextUtils.isEmpty(audioItem2.sharePoster));
            } else {
                String content = String.format(" %1$s | %2$s", mNewBookItem.bookName, mNewBookItem.title);
                String title = !TextUtils.isEmpty(mNewBookItem.firstLevelTitle) ? mNewBookItem.firstLevelTitle : content;
                String iconUrl = mNewBookItem.bookCover;
                String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mNewBookItem.id, 0, AccountUtils.getUserId());
                sendShare(url, iconUrl, title, mNewBookItem.prefixTitle, mNewBookItem.sharePoster, !TextUtils.isEmpty(mNewBookItem.sharePoster));
            }
        } else if (mNewAudioItem != null) {
            String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s", mNewAudioItem.id, AccountUtils.getUserId());
            String title = mNewAudioItem.title;
            title = !TextUtils.isEmpty(mNewAudioItem.firstLevelTitle) ? mNewAudioItem.firstLevelTitle : title;
            String iconUrl = mNewAudioItem.coverImage;
            sendShare(url, iconUrl, title, mNewAudioItem.prefixTitle, mNewAudioItem.sharePoster, !TextUtils.isEmpty(mNewAudioItem.sharePoster));
        }
    }

    /**
     * 兑换课程
     *
     * @param newBookItem
     */
    private void exchangeBook(final BookItem newBookItem) {
        if (newBookItem == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(newBookItem.id));
        params.put("type", String.valueOf(14));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().scoreExchangeCourse(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> t) {
                        dismissLoadingDialog(true);
                        Utils.showToast(getString(R.string.intgral_exange_cour_success));
                        RxBus.getInstance().post(new UserInfoRefreshEvent());
                        //页面切换
                        if (newBookItem != null) {
                            // The reload fetches the course again so its access fields are redrawn
                            // after the exchange.
                            showBook(newBookItem.id);
                            AudioItem audioItem3 = new AudioItem(0);
                            audioItem3.mAudioType = 1;
                            audioItem3.bookId = newBookItem.id;
                            RxBus.getInstance().post(new BookPayEvent(audioItem3));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        new ExchangeErrorFragment().show(getSupportFragmentManager(), "ExchangeErrorFragment");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 发送分享
     *
     * @param url
     * @param iconUrl
     * @param title
     * @param prefixTitle
     * @param sharePoster
     * @param isOpenPoster
     */
    private void sendShare(final String url, String iconUrl, final String title, final String prefixTitle, final String sharePoster, final boolean isOpenPoster) {
        // The cover is loaded as a 150 x 150 thumbnail. The share dialog opens from
        // onResourceReady, after the bitmap has arrived or with the app logo when it fails.
        getImageLoader().asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                ShareUtils player = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = bmp;
                shareBean.url = url;
                shareBean.isOpenPoster = isOpenPoster;
                // The share's iconUrl field gets the poster URL, while the loaded cover goes in as
                // the bitmap icon.
                shareBean.iconUrl = sharePoster;
                // The description is set only for a non-empty prefix title.
                if (!TextUtils.isEmpty(prefixTitle))
                    shareBean.description = prefixTitle;
                player.setShareBean(shareBean);
                player.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed cover load falls back to the app logo bitmap, so the share dialog still
                // opens.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }

    private void showClassAudioPayEvent(boolean isPayment) {



    }

    /**
     * Payload of one section. Only the field that matches the type is filled: data1 is highlights
     * text, data2 the outline catalog, data3 the practice shares, data4 the instructions text and
     * data5 the recommended books.
     */
    private static class CourseData {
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

        private String data1;
        private List<AudioItem> data2;
        private List<PracticeCommentItem> data3;
        private String data4;
        private List<BookItem> data5;

        private boolean isMore;
        private String title;
        /**
         * Type 1 亮点
         * Type 2 大纲
         * Type 3 学员分享
         * Type 4 说明
         * Type 5 推荐
         */
        private int type;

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

        /**
         * The type fixes the section's view type; the data fields start null and are set later
         * through the setters.
         */
        public CourseData(int type) {
            this.type = type;
        }
    }
}
