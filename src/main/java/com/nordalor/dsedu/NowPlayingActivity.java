/*
 * Runs the full-screen player for the shared ExoAudioPlayer. It shows the current item's title,
 * cover, times and seek bar, and sends the transport buttons to the player or to PlayerService:
 * play/pause, previous, next, ±15 s, speed, sleep timer and playlist. PlayStatusManger callbacks
 * call audioPlayChanged. That method re-reads the playing item, keeps it as mPayItem, and decides
 * whether the trial/pay banner and the practice-room button show. While the status is STARTED, a
 * weakly referenced Handler re-runs startUpdateProgress every 500 ms. RxBus events for payment,
 * VIP change, practice success and book purchase reload a book's catalogue through showBook,
 * showContentAndList and bookdisplayList, which hands the chapters back to the player.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.ShowPaymentEvent;
import com.nordalor.dsedu.event.ShowPracticeBookEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.CommentActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.play.QTimer;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.standard.widget.CustomSeekBar;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DownFinishLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 贴边播放页面
 */

public class NowPlayingActivity extends BaseActivity
        implements DownFinishLayout.OnFinishListener, View.OnClickListener {

    /**
     * Message code for the periodic progress refresh. MyHandler routes it to startUpdateProgress,
     * which re-posts it 500 ms later, so one message keeps the refresh chain going.
     */
    private final static int MSG_UPDATE_PROGRESS = 1;
    //MSG_UPDATE_PAYINFO 显示试听结束提示。
    private final static int MSG_UPDATE_PAYINFO = 2;

    /**
     * Seek bar in milliseconds. audioPlayChanged sets its max to the track duration, progress
     * calls set the current position, and its progress callback seeks the player to the value it
     * reports.
     */
    private CustomSeekBar mSbProgress;
    private TextView mViewTitle;
    private TextView mViewDescription;
    private TextView mTotalTimeView;
    private TextView mCurrentTimeView;
    private ImageView mViewIconBg;
    private DownFinishLayout top_bottomView;
    private LinearLayout viewshowLayout;
    private LinearLayout view_pay_parent;
    private TextView view_pay_title;
    private View view_fl_practice; //进入练习室
    private View view_iv_integral_tab; //积分任务tab
    private boolean isDraggingProgress;
    /**
     * Practice state last returned by the server. It is copied into each chapter's mPacticeState
     * in practiceBookdisplayList and stays at its old value, 0 at first, when a response carries
     * null.
     */
    private int mState;

    /**
     * Holds the activity only through a WeakReference, so delayed messages do not keep a closed
     * screen reachable. Messages that arrive after the activity is destroyed or finishing are
     * dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<NowPlayingActivity> mActivity;

        MyHandler(NowPlayingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NowPlayingActivity activity = mActivity.get();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        activity.startUpdateProgress();
                        break;
                    case MSG_UPDATE_PAYINFO:
                        activity.showPayinfo();
                        break;
                }
            }
        }
    }

    private ImageView mIv_play;

    /**
     * Created in initView. It is null before then, which is why removeMessage and
     * startUpdateProgress check it.
     */
    private Handler mHandler = null;
    /**
     * Last catalogue response, which may be null. bookdisplayList and practiceBookdisplayList read
     * its items list.
     */
    private Entities.AudioBean mAudioBean;
    /**
     * Item the player reports as playing, read again on every audioPlayChanged. Null means the
     * player has nothing loaded.
     */
    private AudioItem mNowPlaying;
    /**
     * Set from mNowPlaying only when that is non-null, so it keeps the last real item. The share,
     * pay, comment, practice and play buttons and the event handlers all act on it.
     */
    private AudioItem mPayItem;
    /**
     * Duration in milliseconds. It is not cleared when the player is empty, so the empty branch of
     * audioPlayChanged reuses the old value as the seek bar max.
     */
    private int mDuration;
    /**
     * Position, in ms, at which the time label was last updated while the bar was being dragged.
     * It throttles those updates to steps of at least one second.
     */
    private int mLastProgress;
    /**
     * Book metadata from the first response of the current request. showBook and showPracticeBook
     * reset it to null so that only the first onNext of each request is taken.
     */
    private BookItem mNewBookItem;

    /**
     * Kept in a field so dismissPlayList can close the playlist when playback switches or an event
     * arrives.
     */
    private Dialog mPlayListDialog;
    private AlertDialog.Builder mBuilder;

    /**
     * Registered with PlayStatusManger in initView and removed in onDestroy. Every callback except
     * onBufferingUpdate and onLastPosition dismisses the loading dialog.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem audioItem) {
            //防止切换专辑后直接播放采取改方法（还是在back界面切换专辑这样比较合理直接杀死activity）
            dismissPlayList();
            // The loading dialog opened here stays up until onPrepared, onCompletion, onPlayStatus
            // or onPlayerError dismisses it.
            showLoadingDialog("");
        }

        @Override
        public void onPrepared() {
            // Duration and cover are known only once the source is prepared, so the whole screen
            // is refreshed here.
            audioPlayChanged();
            dismissLoadingDialog(true);
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onCompletion() {
            audioPlayChanged();
            // audioPlayChanged runs first and starts the refresh only for STARTED. Removing the
            // message afterwards makes sure no progress refresh is left pending once the track has
            // finished.
            removeMessage();
            dismissLoadingDialog(true);
        }

        @Override
        public void onPlayStatus() {
            audioPlayChanged();
            dismissLoadingDialog(true);
        }

        @Override
        public void onPlayerError() {
            // On error the UI is not refreshed; only the progress loop and the loading dialog are
            // stopped.
            Logger.d("Now onerror");
            removeMessage();
            dismissLoadingDialog(true);
        }

        @Override
        public void onLastPosition(int position) {
            Utils.showBottomToast(R.string.loading_last_position);
        }
    };

    private QTimer.OnTimerListener mOnTimerListener = new QTimer.OnTimerListener() {
        // Timer ticks are ignored here. The listener is installed in initView and replaced by null
        // in onDestroy.
        @Override
        public void onTimer(long remaining) {
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as a
     * service or application context.
     */
    public static void startNowPlayingActivity(Context context) {
        Intent intent = new Intent(context, NowPlayingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            // The integral tab changes only on type 0. Any other type leaves it as it is.
            if (type == IntegralDisplayEntry.ENTRY_PRACTICE_PUNCH && view_iv_integral_tab != null) {
                // Same rule as in audioPlayChanged: practice state 0 shows the integral tab, and
                // any other value hides it.
                if (MainApplication.getInstance().getPracticeState() == 0) {
                    view_iv_integral_tab.setVisibility(View.VISIBLE);
                } else {
                    view_iv_integral_tab.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Checks that the activity is still alive before dismissing, because dismissing a dialog whose
     * window is already gone can throw.
     */
    private void dismissPlayList() {
        if (mPlayListDialog != null && !isDestroyed() && !isFinishing() && mPlayListDialog.isShowing()) {
            mPlayListDialog.dismiss();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_now_playing;
    }

    @Override
    protected void initView() {
        // startPlay binds the seek bar and time views that audioPlayChanged and
        // startUpdateProgress later write to.
        super.initView();
        setStatusBarMode();
        mHandler = new MyHandler(this);
        // Slides the screen up on entry; onBackPressed slides it back down.
        overridePendingTransition(R.anim.fragment_slide_up, 0);
        startPlay();
        //更改actionBar与状态栏之间的间距
        try {
            RelativeLayout rl_actionbar = (RelativeLayout) findViewById(R.id.view_now_rl_actionbar);
            int statusHeight = StatusBarUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The top margin is the status bar height plus dp_10. For example, a 72 px status bar
            // and a 30 px dp_10 give a 102 px margin.
            params.setMargins(0, statusHeight + getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
            rl_actionbar.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        top_bottomView = (DownFinishLayout) findViewById(R.id.top_bottomView);
        viewshowLayout = (LinearLayout) findViewById(R.id.viewshowLayout);
        view_pay_parent = (LinearLayout) findViewById(R.id.view_pay_parent);
        view_pay_title = (TextView) findViewById(R.id.view_pay_title);
        view_fl_practice = findViewById(R.id.view_fl_practice);
        view_iv_integral_tab = findViewById(R.id.view_iv_integral_tab);
        top_bottomView.setOnFinishListener(this);
        findViewById(R.id.viewBack).setOnClickListener(this);
        findViewById(R.id.viewShare).setOnClickListener(this);
        findViewById(R.id.view_chick_time).setOnClickListener(this);
        findViewById(R.id.view_chick_speed).setOnClickListener(this);
        findViewById(R.id.view_fall_back).setOnClickListener(this);
        findViewById(R.id.view_go_ahead).setOnClickListener(this);
        findViewById(R.id.view_pay_book).setOnClickListener(this);
        findViewById(R.id.view_pay_member).setOnClickListener(this);
        findViewById(R.id.iv_prev).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_play_list).setOnClickListener(this);
        findViewById(R.id.view_ll_now_comment).setOnClickListener(this);
        view_fl_practice.setOnClickListener(this);
        // Play status, integral notices and timer ticks are all registered here. onDestroy removes
        // each of them.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if (integralDisplayEntry != null) {
            integralDisplayEntry.registerListener(mOnNotifyListener);
        }

        QTimer.get().setOnTimerListener(mOnTimerListener);

        // Goes through the override below, which catches an IllegalStateException from the
        // platform instead of crashing setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A payment prompt closes the playlist, then shows the end-of-audition text 300 ms later
        // through MSG_UPDATE_PAYINFO and showPayinfo.
        Disposable mShowPaySub = RxBus.getInstance().toObservable(ShowPaymentEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowPaymentEvent>() {
                    @Override
                    public void accept(ShowPaymentEvent event) {
                        dismissPlayList();
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PAYINFO, 300);
                    }
                });
        mCompositeDisposable.add(mShowPaySub);

        Disposable mUserInfoSub = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        UserItem user = AccountUtils.getUser();
                        // A VIP user (vipType > 0) on a book chapter (mAudioType 1) gets the book
                        // reloaded. The rebuilt queue then carries the new unlock state.
                        if (user != null && user.getVipType() > 0 && mPayItem != null && mPayItem.mAudioType == 1) {
                            showBook(mPayItem.bookId);
                        }
                    }
                });
        mCompositeDisposable.add(mUserInfoSub);

        // No schedulers are set on this subscription, so the handler runs on the thread that posts
        // the event. It reloads only for a book chapter whose type is 3.
        Disposable practiceSub = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (mPayItem != null && mPayItem.mAudioType == 1 && mPayItem.type == 3) {
                            showBook(mPayItem.bookId);
                        }
                    }
                });
        mCompositeDisposable.add(practiceSub);

        Disposable disposable = RxBus.getInstance().toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookPayEvent>() {
                    @Override
                    public void accept(BookPayEvent bookPayEvent) {
                        if (bookPayEvent == null) return;
                        AudioItem playItem = bookPayEvent.getAudioItem();
                        // Reloads only when the purchased item's bookId matches the one now
                        // playing. A purchase of another book leaves this queue alone.
                        if (playItem != null && mPayItem != null && mPayItem.mAudioType == 1 && mPayItem.bookId == playItem.bookId) {
                            Logger.d("Play the interface, buy books to complete.");
                            showBook(mPayItem.bookId);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);

        // Opening a practice book or class audio elsewhere only closes this screen's playlist
        // dialog; the current playback is not touched.
        Disposable disposablePractice = RxFlowableBus.getInstance().toFlowable(ShowPracticeBookEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowPracticeBookEvent>() {
                    @Override
                    public void accept(ShowPracticeBookEvent showPracticeBookEvent) throws Exception {
                        dismissPlayList();
                    }
                });
        mCompositeDisposable.add(disposablePractice);

        Disposable disposableClassAudio = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent showClassAudioEvent) throws Exception {
                        if(showClassAudioEvent!=null) dismissPlayList();
                    }
                });
        mCompositeDisposable.add(disposableClassAudio);
    }

    /**
     * Starts the practice chain: it fetches the user's practice state, then calls
     * showPracticeBook, which loads the first catalogue entry. The chapter list follows and goes
     * into the player. onError is empty, so a failed request leaves the queue as it was.
     */
    private void inquirePracticeUserState(int bookId) {
        CommApiWrapper.getInstance().getPracticeUserState(bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> value) {
                        dismissPlayList();
                        // A null state keeps the previous mState. showPracticeBook is called
                        // either way.
                        Integer state = value.getIncludeNull();
                        if (state != null) {
                            mState = state;
                        }
                        showPracticeBook(bookId);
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
     * Clears mNewBookItem first, so the first non-null book of this response is used. Later
     * emissions are ignored while a book is set.
     */
    private void showPracticeBook(int bookId) {
        mNewBookItem = null;
        CommApiWrapper.getInstance().getPracticeBookFirstCata(bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> value) {
                        if (mNewBookItem == null) {
                            mNewBookItem = value.getIncludeNull();
                            if (mNewBookItem != null) {
                                showPracticeContentAndList(mNewBookItem.id);
                            }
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

    private void showPracticeContentAndList(int bookId) {
        CommApiWrapper.getInstance().getPracticeCatalog(1, 100, bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> value) {
                        // A null bean is stored as is; practiceBookdisplayList then returns
                        // without changing the queue.
                        mAudioBean = value.getIncludeNull();
                        practiceBookdisplayList();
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
     * Copies the book's cover, name, type, prices, titles and poster onto every chapter, marks it
     * mAudioType 1, and stamps it with mState. A book whose price is 0 or less gets ifVIP 1 on
     * every chapter, which makes audioPlayChanged hide the pay banner. The list then goes to the
     * player at the position saved for this book under key 1.
     */
    private void practiceBookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) return;
        List<AudioItem> audioItems = mAudioBean.items;
        if (audioItems == null) return;
        for (AudioItem item : audioItems) {
            if (mNewBookItem != null) {
                item.coverImage = mNewBookItem.bookCover;
                item.description = mNewBookItem.bookName;
                item.type = mNewBookItem.type;
                item.mPacticeState = mState;
                item.mAudioType = 1;
                item.price = mNewBookItem.price;
                item.vipPrice = mNewBookItem.vipPrice;
                item.prefixTitle = mNewBookItem.prefixTitle;
                item.sharePoster = mNewBookItem.sharePoster;
                item.firstLevelTitle = mNewBookItem.firstLevelTitle;
                try {
                    //免费书籍视为已解锁
                    if (mNewBookItem.price <= 0) {
                        item.ifVIP = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Index saved for this book id. setQueueAndIndex replaces the player's queue and starts
        // from that index.
        int lastPosition = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
        ExoAudioPlayer.getInstance().setQueueAndIndex(audioItems, lastPosition);
    }

    /**
     * Runs through MSG_UPDATE_PAYINFO. It puts the banner into its activated state, and
     * audioPlayChanged resets that to false whenever it shows the trial text again.
     */
    private void showPayinfo() {
        view_pay_parent.setActivated(true);
        view_pay_title.setText(getString(R.string.end_of_audition));
    }

    /**
     * Any IllegalStateException from the platform is printed and swallowed, so the requested
     * orientation may simply not apply.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // If the player has no item, there is nothing to show and the screen finishes at once.
        if (ExoAudioPlayer.getInstance().getPlaying() != null) {
            //负责播放器刚好为空的时候 mNowPlaying也是为空直接finish
            audioPlayChanged();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses of this activity through a new intent go through the same check as initData.
        if (ExoAudioPlayer.getInstance().getPlaying() != null) {
            //负责播放器刚好为空的时候 mNowPlaying也是为空直接finish
            audioPlayChanged();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        ExoAudioPlayer exoAudioPlayer = ExoAudioPlayer.getInstance();
        exoAudioPlayer.getStatus();
        switch (v.getId()) {
            case R.id.viewBack:
                onBackPressed();
                break;
            /**
             * 分享
             */
            case R.id.viewShare: {
                ShareUtils.getInstance().init(this);
                if (mPayItem != null) {
                    if (mPayItem.mAudioType == 1) {
                        // The default book title is "description | title", for example "Book A |
                        // Chapter 3". A non-empty firstLevelTitle replaces it.
                        String book_title = String.format("%1$s | %2$s", mPayItem.description, mPayItem.title);
                        if (!TextUtils.isEmpty(mPayItem.firstLevelTitle)) {
                            book_title = mPayItem.firstLevelTitle;
                        }
                        // The placeholders take the book id, chapter id and user id. For example,
                        // book 12, chapter 34 and user 5 give a returnUrl ending in
                        // jumpAppH5/bid/12/cid/34/type/1/uid/5.
                        String shareUrl = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mPayItem.bookId, mPayItem.id, AccountUtils.getUserId());
                        sendShare(shareUrl, mPayItem.coverImage, book_title, mPayItem.prefixTitle, mPayItem.sharePoster, !TextUtils.isEmpty(mPayItem.sharePoster));
                    } else {
                        String chapter_title = mPayItem.title;
                        if (!TextUtils.isEmpty(mPayItem.firstLevelTitle)) {
                            chapter_title = mPayItem.firstLevelTitle;
                        }
                        String shareUrl = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s", mPayItem.id, AccountUtils.getUserId());
                        sendShare(shareUrl, mPayItem.coverImage, chapter_title, mPayItem.prefixTitle, mPayItem.sharePoster, !TextUtils.isEmpty(mPayItem.sharePoster));
                    }
                }

            }
            break;
            /**
             * 定时器
             */
            case R.id.view_chick_time:
                // The radio list opens on QTimer.sTimePosition, the index chosen last time.
                mBuilder = new AlertDialog.Builder(this);
                mBuilder.setTitle(R.string.now_play_tiem_title);
                String[] mSingles = this.getResources().getStringArray(R.array.timer_text);
                mBuilder.setRadioItems(mSingles, QTimer.sTimePosition,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // timer_int must line up with timer_text: the row index picks the
                                // minutes value that goes to startTimer.
                                int[] timerInt = getResources().getIntArray(R.array.timer_int);
                                startTimer(timerInt[which], which);
                                dialog.dismiss();

                            }
                        });
                mBuilder.show();
                break;
            /**
             * 播放列表
             */
            case R.id.iv_play_list:
                mBuilder = new AlertDialog.Builder(this);
                // The dialog lists the player's current queue. It is kept in mPlayListDialog so
                // events and new sources can close it.
                mPlayListDialog = DialogHelpers.getPlayListDialog(this,
                        ExoAudioPlayer.getInstance().getQueue()
                );
                mPlayListDialog.show();
                break;
            /**
             * 播放速度
             */
            case R.id.view_chick_speed:
                // Speed can be changed only while the player is playing or paused. The stored
                // speed index lets the dialog open with the current choice checked.
                if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused()) {
                    mBuilder = new AlertDialog.Builder(this);
                    mBuilder.setTitle(R.string.now_pay_speed);
                    mBuilder.setRadioItems(getSpeedStrings(), exoAudioPlayer.getSpeedIndex(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // getSpeed and getSpeedStrings are parallel. For example, row
                                    // 2 is labelled "1.25X" and applies 1.25f.
                                    float speed = getSpeed()[which];
                                    ExoAudioPlayer.getInstance().setSpeedIndex(which);
                                    changeplayerSpeed(speed);
                                    dialog.dismiss();
                                }
                            });
                    mBuilder.show();
                }
                break;
            /**
             * 快进15秒
             */
            case R.id.view_go_ahead:
                if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused()) {
                    // Clamped to the duration. For example, at 50,000 ms of 60,000, the target
                    // 65,000 is at least 60,000, so the seek goes to 60,000.
                    long position = exoAudioPlayer.getCurrentPosition() + 15 * 1000;
                    long duration = exoAudioPlayer.getDuration();
                    if (position >= duration) {
                        exoAudioPlayer.seekTo(duration);
                    } else {
                        exoAudioPlayer.seekTo(position);
                    }
                }
                break;
            /*
            快退15秒
             */
            case R.id.view_fall_back:
                if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused()) {
                    // Clamped to 0. For example, at 10,000 ms the target -5,000 becomes 0.
                    long position = exoAudioPlayer.getCurrentPosition() - 15 * 1000;
                    if (position < 0) {
                        exoAudioPlayer.seekTo(0);
                    } else {
                        exoAudioPlayer.seekTo(position);
                    }
                }
                break;
            case R.id.iv_prev:
                PlayerService.playerPreviousService();
                break;
            case R.id.iv_play:
                // Playing pauses and paused resumes. In any other state, the current queue is set
                // again with mPayItem as its start and the service is started.
                if (exoAudioPlayer.isPlaying()) {
                    PlayerService.pausePlayerService();
                } else if (exoAudioPlayer.isPaused()) {
                    PlayerService.resumePlayerService();
                } else {
                    ExoAudioPlayer.getInstance().setQueueAndIndex(ExoAudioPlayer.getInstance().getQueue(), mPayItem);
                    PlayerService.startPlayerService(this);
                }
                break;
            case R.id.iv_next:
                PlayerService.playerNextService();
                break;
            case R.id.view_pay_book:
                Intent intent = new Intent(this, PayActivity.class);
                if (mPayItem != null) {
                    if (mPayItem.mAudioType == 1) {
                        // For book chapters, this changes the title on mPayItem itself to the book
                        // name when a description exists, before handing it to PayActivity.
                        mPayItem.title = TextUtils.isEmpty(mPayItem.description) ? mPayItem.title : mPayItem.description;
                    }
                    intent.putExtra("AudioItem", mPayItem);
                    // onActivityResult only calls super. A finished purchase reaches this screen
                    // as a BookPayEvent, not through the result.
                    startActivityForResult(intent, 200);
                }

                break;
            case R.id.view_pay_member:
                Intent vipIntent = new Intent(this, VipRechargeActivity.class);
                // The VIP result is handled through UserInfoUpdateEvent, which reloads the book
                // when the user has become VIP.
                startActivityForResult(vipIntent, 100);

                break;
            case R.id.view_ll_now_comment:
                if (mPayItem != null) {
                    // Opens comments for the last known item. Nothing happens before the first
                    // item is known.
                    CommentActivity.show(this, mPayItem);
                }

                break;
            case R.id.view_fl_practice:
                //练习室开始提交
                if (mPayItem != null) {
                    PracticeSubmitActivity.show(this, mPayItem);
                    int practiceCard = mPayItem.practiceCard;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every pending message, both progress and pay info, so no handler callback touches
        // views after destruction.
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        QTimer.get().setOnTimerListener(null);

        // Removes the listeners registered in initView and releases ShareUtils, which the share
        // button initializes.
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if (integralDisplayEntry != null) {
            integralDisplayEntry.unregisterListener(mOnNotifyListener);
        }
        ShareUtils.getInstance().release();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ids of 0 or less count as no book and return right after mNewBookItem is cleared.
     */
    private void showBook(int bookId) {
        mNewBookItem = null;
        if (bookId <= 0) {
            return;
        }
        //请求章节
        CommApiWrapper.getInstance().getBookFirstCata(bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> value) {
                        if (mNewBookItem == null) {
                            mNewBookItem = value.getIncludeNull();
                            if (mNewBookItem != null) {
                                showContentAndList(mNewBookItem.id);
                            }
                        }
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
     * Loads the book's chapters and, on any response, hides the pay banner before rebuilding the
     * queue.
     */
    private void showContentAndList(int bookId) {
        CommApiWrapper.getInstance().getCatalog(1, 100, bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> value) {
                        // Hidden even when the bean is null. bookdisplayList will then not
                        // rebuild, and the next audioPlayChanged decides visibility again.
                        view_pay_parent.setVisibility(View.GONE);
                        mAudioBean = value.getIncludeNull();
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

    /**
     * Same stamping as practiceBookdisplayList except for mPacticeState. Every chapter takes the
     * book's cover, name, type, prices, titles and poster, and gets mAudioType 1.
     */
    private void bookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) return;
        List<AudioItem> audioItems = mAudioBean.items;
        if (audioItems == null) return;
        for (AudioItem item : audioItems) {
            if (mNewBookItem != null) {
                item.coverImage = mNewBookItem.bookCover;
                item.description = mNewBookItem.bookName;
                item.type = mNewBookItem.type;
                item.mAudioType = 1;
                item.price = mNewBookItem.price;
                item.vipPrice = mNewBookItem.vipPrice;
                item.prefixTitle = mNewBookItem.prefixTitle;
                item.sharePoster = mNewBookItem.sharePoster;
                item.firstLevelTitle = mNewBookItem.firstLevelTitle;
                try {
                    //免费书籍视为已解锁
                    if (mNewBookItem.price <= 0) {
                        item.ifVIP = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Key 1 with the book id selects this book's saved index, and playback in the new queue
        // resumes there.
        int lastPosition = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
        ExoAudioPlayer.getInstance().setQueueAndIndex(audioItems, lastPosition);
    }

    private void startTimer(int minutes, int position) {
        // The index is stored in QTimer.sTimePosition so the dialog reopens with it checked. Index
        // 0 saves single-time mode as true, and any other index saves it as false.
        QTimer.sTimePosition = position;
        if (position == 0) {
            PreferencesUtils.savePlaySingleTimeMode(true);
        } else {
            PreferencesUtils.savePlaySingleTimeMode(false);
        }
        // The timer takes milliseconds. For example, 30 minutes gives 30 * 60 * 1000 = 1,800,000.
        QTimer.get().start(minutes * 60 * 1000);
    }

    private void startPlay() {
        mCurrentTimeView = (TextView) findViewById(R.id.tv_current_time);
        // Both time labels start hidden and are filled by audioPlayChanged and
        // startUpdateProgress.
        mCurrentTimeView.setVisibility(View.GONE);

        mTotalTimeView = (TextView) findViewById(R.id.tv_total_time);
        mTotalTimeView.setVisibility(View.GONE);
        mSbProgress = (CustomSeekBar) findViewById(R.id.sb_progress);

        mViewTitle = (TextView) findViewById(R.id.viewTitle);
        mViewDescription = (TextView) findViewById(R.id.viewDescription);
        mViewIconBg = (ImageView) findViewById(R.id.viewIconBg);

        mIv_play = (ImageView) findViewById(R.id.iv_play);

        // The bar starts at 0 with max 0 until audioPlayChanged sets the real duration.
        mSbProgress.progress(0);
        mSbProgress.setMaxProgress(0);
        mSbProgress.setProgressBarHeight(1);
        mSbProgress.setCacheProgressBarHeight(1.5f);
        mSbProgress.setProgressBarColor(R.color.item_text42);
        mSbProgress.setCacheProgressBarColor(R.color.item_text8);
        mSbProgress.setTextBgColor(R.color.item_text8);
        mSbProgress.setTextColor(android.R.color.white);
        mSbProgress.setTextSize(10);
        mSbProgress.setProgressListener(new CustomSeekBar.IProgressListener() {
            @Override
            public void progress(long progress) {
                ExoAudioPlayer exoAudioPlayer = ExoAudioPlayer.getInstance();
                // Seeks only while the player is STARTED or PAUSED. In any other state the bar
                // snaps back to 0 so it does not show a position the player is not at.
                if (exoAudioPlayer.getStatus() == ManagedMediaPlayer.Status.STARTED ||
                        exoAudioPlayer.getStatus() == ManagedMediaPlayer.Status.PAUSED) {
                    exoAudioPlayer.seekTo(progress);
                } else {
                    mSbProgress.progress(0);
                }
            }

            @Override
            public void slidingProgress(long progress) {
                // Updates the label only after a move of at least 1000 ms. For example, with the
                // last update at 10,000, a slide to 10,600 is skipped and one to 11,000 updates
                // it.
                if (Math.abs(progress - mLastProgress) >= 1000) {
                    mCurrentTimeView.setText(StringUtils.parseDuration(((int) progress)));
                    mLastProgress = (int) progress;
                    mSbProgress.cacheProgress(mLastProgress);
                }
            }
        });
    }

    private void bufferUpdate(int percent) {
        // Buffered percent is applied only while an item is playing and the percent is positive.
        if (ExoAudioPlayer.getInstance().getPlaying() != null && percent > 0) {
            mSbProgress.cacheProgress(percent);
        }
    }

    private void startUpdateProgress() {
        // While the user drags, the bar is not overwritten, but the next refresh is still
        // scheduled below.
        if (!mSbProgress.isDrag()) {
            ExoAudioPlayer exoAudioPlayer = ExoAudioPlayer.getInstance();
            int currentPosition = (int) exoAudioPlayer.getCurrentPosition();
            int duration = (int) exoAudioPlayer.getDuration();
            exoAudioPlayer.getBufferedPosition();
            // A position of 0 or less while playing, paused or initializing means the player has
            // no position yet, so the bar is left alone. In any other state the bar and label are
            // reset to that value.
            if (currentPosition <= 0) {
                if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused() || exoAudioPlayer.isInitialization()) {
                    Logger.i("ExoAudioPlayer:", "Did not get progress");
                } else {
                    Logger.i("ExoAudioPlayer:", "get progress Baffling ：state:" + exoAudioPlayer.getStatus());
                    mSbProgress.progress(currentPosition);
                    mSbProgress.cacheProgress(currentPosition);
                    mCurrentTimeView.setText(StringUtils.parseDuration(currentPosition));
                }
            } else if (currentPosition > duration) {
                mSbProgress.progress(duration);
                mSbProgress.cacheProgress(duration);
                mCurrentTimeView.setText(StringUtils.parseDuration(duration));
            } else {
                mSbProgress.progress(currentPosition);
                mSbProgress.cacheProgress(currentPosition);
                mCurrentTimeView.setText(StringUtils.parseDuration(currentPosition));
            }
        }

        // Dropping any queued refresh before posting keeps at most one refresh pending, even
        // though audioPlayChanged can call this many times.
        removeMessage();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
        }
    }

    private void removeMessage() {
        // Only progress messages are removed; a pending MSG_UPDATE_PAYINFO stays.
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the slide-up entry of initView with a slide-down exit.
        overridePendingTransition(0, R.anim.fragment_slide_down);
    }

    /**
     * Refreshes the whole screen from the player. It reads the playing item, sets the bar max,
     * position and time labels, title and cover, and sets the play button and refresh loop from
     * the status. It then stores the item as mPayItem and chooses banner and practice-room
     * visibility. When the player is empty, the controls are reset and the refresh stops.
     */
    private void audioPlayChanged() {
        mNowPlaying = ExoAudioPlayer.getInstance().getPlaying();
        if (mNowPlaying != null) {
            mSbProgress.setEnabled(true);
            mDuration = (int) ExoAudioPlayer.getInstance().getDuration();
            mSbProgress.setMaxProgress(mDuration);
            int currentPosition = (int) ExoAudioPlayer.getInstance().getCurrentPosition();
            mSbProgress.cacheProgress(currentPosition);
            mSbProgress.progress(currentPosition);
            mCurrentTimeView.setText(StringUtils.parseDuration(currentPosition));
            String totalTimeString = StringUtils.parseDuration(mDuration);
            mTotalTimeView.setText(totalTimeString);

            // The title prefers the description, which the list builders set to the book name, and
            // falls back to the item title. The subtitle always shows the title.
            if (!TextUtils.isEmpty(mNowPlaying.description)) {
                mViewTitle.setText(mNowPlaying.description);
            } else {
                mViewTitle.setText(mNowPlaying.title);
            }
            mViewDescription.setText(mNowPlaying.title);
            mViewDescription.setSelected(true);

            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_ARGB_8888);
            options.placeholder(R.drawable.ic_placeholder); //占位符
            // Clears the earlier cover request before loading the new one, so a slow old load
            // cannot land over the new cover.
            getImageLoader().clear(mViewIconBg);
            getImageLoader().asBitmap().load(mNowPlaying.coverImage).apply(options).into(mViewIconBg);
            Logger.d("duration:" + mDuration + ",currentPosition:" + currentPosition);
            // Only STARTED runs the refresh loop and shows the stop icon. Every other status stops
            // the loop and shows the play icon.
            if (ManagedMediaPlayer.Status.STARTED == ExoAudioPlayer.getInstance().getStatus()) {
                startUpdateProgress();
                mIv_play.setBackgroundResource(R.drawable.palyback_press_stop);
            } else {
                removeMessage();
                mIv_play.setBackgroundResource(R.drawable.palyback_press_play);
            }
            // Banner rule: it shows only for a book chapter with ifVIP 0 or less and ifFree 0 or
            // less. For example, ifVIP 0 and ifFree 0 show the free-trial text with the banner
            // deactivated, while ifFree 1 hides it.
            mPayItem = mNowPlaying;
            //目前暂分为书籍与章节
            if (mPayItem.mAudioType == 1) {
                //其中VIP状态进行锁定。
                if (mNowPlaying.ifVIP > 0) {
                    view_pay_parent.setVisibility(View.GONE);
                } else {
                    //普通用户免费主题可以进行播放，
                    if (mNowPlaying.ifFree > 0) {
                        view_pay_parent.setVisibility(View.GONE);
                    } else {
                        view_pay_parent.setActivated(false);
                        //显示试听的按钮
                        if (view_pay_parent.getVisibility() == View.GONE) {
                            view_pay_parent.setVisibility(View.VISIBLE);
                            try {
                                Animation make_in_animation = AnimationUtils.makeInChildBottomAnimation(this);
                                view_pay_parent.startAnimation(make_in_animation);
                            } catch (Throwable e) {
                            }
                        }
                        view_pay_title.setText(getString(R.string.free_trial));
                        view_pay_title.setSelected(true);
                    }
                }
            } else {
                view_pay_parent.setVisibility(View.GONE);
            }
            //显示练习室
            if (mNowPlaying.mAudioType == 1) {
                // The practice room shows only for mAudioType 1, chapterType 1 and type 3 when the
                // chapter is unlocked by ifVIP or ifFree. Otherwise it is INVISIBLE, which keeps
                // its layout space, and disabled.
                if (mNowPlaying.chapterType == 1) {
                    if (mNowPlaying.type == 3 && (mNowPlaying.ifVIP > 0 || mNowPlaying.ifFree > 0)) {
                        view_fl_practice.setVisibility(View.VISIBLE);
                        view_fl_practice.setEnabled(true);
                        if (MainApplication.getInstance().getPracticeState() == 0) {
                            view_iv_integral_tab.setVisibility(View.VISIBLE);
                        } else {
                            view_iv_integral_tab.setVisibility(View.GONE);
                        }
                    } else {
                        view_fl_practice.setVisibility(View.INVISIBLE);
                        view_fl_practice.setEnabled(false);
                    }
                } else {
                    view_fl_practice.setVisibility(View.INVISIBLE);
                    view_fl_practice.setEnabled(false);
                }
            } else {
                view_fl_practice.setVisibility(View.INVISIBLE);
                view_fl_practice.setEnabled(false);
            }

        } else {
            // The empty state keeps the old mDuration as the bar max while the bar is disabled and
            // at 0.
            mCurrentTimeView.setText("00:00");
            mTotalTimeView.setText("00:00");
            mSbProgress.setEnabled(false);
            mSbProgress.setMaxProgress(mDuration);
            mSbProgress.cacheProgress(0);
            mSbProgress.progress(0);
            mIv_play.setBackgroundResource(R.drawable.palyback_press_play);
            removeMessage();
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Labels, index for index, for the values in getSpeed; the dialog position is the index into
     * both arrays.
     */
    private String[] getSpeedStrings() {
        return new String[]{"0.8X", "1.0X", "1.25X", "1.5X", "2.0X"};
    }

    private float[] getSpeed() {
        return new float[]{0.8f, 1.0f, 1.25f, 1.5f, 2.0f};
    }

    private void changeplayerSpeed(float speed) {
        SimpleExoPlayer exoPlayer = ExoAudioPlayer.getInstance().getMediaPlayer();
        if (exoPlayer != null) {
            try {

                // Pitch stays at 1, so only the tempo changes. Exceptions from the player are
                // printed and the old speed stays.
                PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1);
                exoPlayer.setPlaybackParameters(playbackParameters);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the cover as a 150×150 bitmap, fills a ShareBean with the link, title, poster URL and
     * poster flag, and opens the share dialog. The description is set only when non-empty.
     */
    private void sendShare(final String uri, String iconUri, final String title, final String description, final String iconUrl, final boolean isOpenPoster) {
        getImageLoader().asBitmap().load(iconUri)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils = ShareUtils.getInstance();
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = resource;
                        shareBean.url = uri;
                        shareBean.isOpenPoster = isOpenPoster;
                        shareBean.iconUrl = iconUrl;
                        if (!TextUtils.isEmpty(description)) {
                            shareBean.description = description;
                        }
                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // If the cover fails to load, the app logo bitmap is used, so the share
                        // dialog still opens.
                        onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }
}
