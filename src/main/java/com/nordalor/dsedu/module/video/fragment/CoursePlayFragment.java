/*
 * Runs a camp course player that plays one shared item queue either in an embedded video view or
 * through the shared ExoAudioPlayer, with upper tabs switching between the two modes. The view
 * model supplies the camp header and the item list. The list observer loads the player queue at
 * the saved index, then audioPlayChanged and changeTab pick the current item and the mode. In
 * video mode, VideoInfoListener callbacks time viewing intervals, report them to the server and
 * start MyHandler loops that save the position and send listen events. Nearly every method reads
 * and writes the shared fields isAudioPlay, mNowPlaying, mSwitchIndex and mInitialListeningTime,
 * and the timed loops do nothing until initView has created mHandler.
 */
package com.nordalor.dsedu.module.video.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import drarilix.ycj.videolibrary.listener.VideoInfoListener;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.PracticePointsItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.databinding.FragmentCoursePlayBinding;
import com.nordalor.dsedu.event.CampAudioStopEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.VedioListClickEvent;
import com.nordalor.dsedu.fragment.DetailesCommentFragment;
import com.nordalor.dsedu.module.base.CommonAlertDialog;
import com.nordalor.dsedu.module.callback.AudioPlayCallback;
import com.nordalor.dsedu.module.home.fragment.CampDetailsContentFragment;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.video.JZMediaExoCu;
import com.nordalor.dsedu.module.video.utils.VideoProxyCacheUtil;
import com.nordalor.dsedu.module.video.viewmodel.CoursePlayViewModel;
import com.nordalor.dsedu.module.video.widget.AudioPlayListView;
import com.nordalor.dsedu.module.web.QuestionnaireWebActivity;
import com.nordalor.dsedu.mvp.ui.CommentActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.mvp.ui.TransparentDialogActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayUtil;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.play.QTimer;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.standard.widget.CustomSeekBar;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.CommonBottomDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements View.OnClickListener so that one onClick handles every control button registered in
 * initView. The lifecycle hooks initView, initData and initObservable come from BaseMvvmFragment,
 * and the view model type CoursePlayViewModel is supplied through onBindViewModel.
 */
public class CoursePlayFragment extends BaseMvvmFragment<FragmentCoursePlayBinding, CoursePlayViewModel>
        implements View.OnClickListener {

    /**
     * Message codes dispatched by MyHandler. MSG_UPDATE_PROGRESS drives the 500 ms seek-bar
     * refresh, MSG_LISTEN_EVENT_TYPE drives the 60 s listen callback, and MSG_UPLOAD_INSTALL_PLAY
     * drives the roughly one-second save of the video position.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x1;
    private static final int MSG_UPDATE_PAYINFO = 0x2;
    private static final int MSG_LISTEN_EVENT_TYPE = 0x5;
    private static final int MSG_UPLOAD_INSTALL_PLAY = 0xb;


    /**
     * Read from the arguments in onCreate and zero when there are no arguments. mCid feeds both
     * pager adapters and the view model. mCid with mPid decides whether the player's current item
     * belongs to this camp and which saved play position is restored.
     */
    private int mCid;
    private int mCourseId;
    private int mPid;

    /**
     * Titles and custom views for the lower content tabs (viewPlayTabs). They are cleared and
     * rebuilt when a camp of type 3 arrives, so these lists always match the tabs currently shown.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<View> mCustomViewList = new ArrayList<>();
    /**
     * Created in initView as a MyHandler. Every method that schedules messages checks for null
     * first, because calls can arrive before initView has run.
     */
    private Handler mHandler = null;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Latest list from the view model. It is handed to the play list dialog, while playback itself
     * works from the ExoAudioPlayer queue.
     */
    private List<AudioItem> mAudioItems;
    private CampItem mCampItem;
    /**
     * True while the audio layout is shown. Listening-time reporting, listen events and position
     * saving all return early or cancel while this is true, so they only run in video mode.
     */
    private boolean isAudioPlay = true;
    /**
     * Maximum of the seek bar in milliseconds. It falls back to the item's totalTime times 1000
     * when the player reports no duration.
     */
    private int mDuration;
    /**
     * Last drag position pushed to the cache bar. slidingProgress compares against it to throttle
     * updates to steps of at least one second.
     */
    private int mLastProgress;
    /**
     * Item currently shown on screen. It is set by audioPlayChanged and startPlay, and it is read
     * by every reporting method and by the video setup.
     */
    private AudioItem mNowPlaying;
    /**
     * Holds an index into getSpeed() for the video player, not a rate. The value 1 means 1.0X, and
     * it is reset to 1 whenever the video tab is chosen or a new item is loaded.
     */
    private int mSpeed = 1;
    private CommonBottomDialog mBottomDialog;
    /**
     * Last non-null item shown by audioPlayChanged. The share, comment, submit, test and play
     * buttons use it, and it keeps its value when audioPlayChanged finds no item.
     */
    private AudioItem mPayItem;
    private CommonAlertDialog.Builder mBuilder;
    /**
     * Single worker thread for database reads and writes, so saved positions are written in the
     * order they were submitted. onDestroy shuts it down and sets it to null, which is why every
     * use checks for null.
     */
    private ExecutorService mSinglePool = Executors.newSingleThreadExecutor();
    /**
     * Caching proxy from VideoProxyCacheUtil. When it is present, video URLs pass through
     * getProxyUrl before reaching the player, and onDestroy shuts the proxy down.
     */
    private HttpProxyCacheServer mAudioProxy;
    /**
     * Set to true just before a video is loaded. The next onLoadingChanged then runs the one-time
     * start-up work and clears it, and an error or end of playback clears it too.
     */
    private boolean isFirst;
    /**
     * Index of the video item within the ExoAudioPlayer queue. startPlay advances it on auto-play,
     * and play list clicks overwrite it.
     */
    private int mSwitchIndex;
    private boolean mIsAdvanceCource;
    /**
     * elapsedRealtime at the start of the current video viewing interval, or 0 when no interval is
     * being timed. The record methods turn the gap into whole seconds and reset it to 0 after
     * sending.
     */
    private long mInitialListeningTime;
    private boolean mIsInitial;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument bundle leaves all three ids at 0. getInt returns 0 for a key that is
        // not present.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCid = arguments.getInt("key_jump_id");
            mCourseId = arguments.getInt("key_jump_course_id");
            mPid = arguments.getInt("key_camp_pid");
        }
    }

    /**
     * Titles and views for the upper video/audio mode tabs (tabs). They stay null until addTab2()
     * allocates them.
     */
    private List<String> mTabList2;
    private List<View> mCustomViewList2;

    /**
     * Requires addTab2() to have allocated mTabList2 and mCustomViewList2 first, because the lists
     * are null before that.
     */
    public void addTab2(String title) {
        mTabList2.add(title);
        View tabview = getTabView2(mFragmentActivity, title);
        mCustomViewList2.add(tabview);
        TabLayout.Tab newTab = mBinding.tabs.newTab().setCustomView(tabview);
        mBinding.tabs.addTab(newTab);
    }

    /**
     * Inflates without a parent. TabLayout attaches the view when the tab is added, and the caller
     * puts the title into tab_item_text.
     */
    public View getTabView2(Context context, String title) {
        View indicator = LayoutInflater.from(context).inflate(R.layout.tab_item_layout4, null);
        TextView tv = indicator.findViewById(R.id.tab_item_text);
        tv.setText(title);
        return indicator;
    }

    /**
     * Position 0 is the video mode and position 1 is the audio mode. The listener is registered
     * before any tab is added. Because TabLayout selects the first tab it adds, the video branch
     * runs once during setup, while mNowPlaying is usually still null.
     */
    private void addTab2() {
        mTabList2 = new ArrayList<>();
        mCustomViewList2 = new ArrayList<>();
        mBinding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Video mode: isFirst is set so that the next onLoadingChanged does the start-up
                // work. setUp only prepares the player with the proxied URL, the title, a flag
                // that is true unless practiceCard is -1, the unlock-time subtitle and a start
                // position of 0. It does not start playback.
                if (position == 0) {
                    isAudioPlay = false;
                    mSpeed = 1;
                    mBinding.viewLlVideo.setVisibility(View.VISIBLE);
                    mBinding.viewRlDingShi.setVisibility(View.GONE);
                    mBinding.viewLlAudio.setVisibility(View.GONE);
                    isFirst = true;
                    if (mNowPlaying != null && !TextUtils.isEmpty(mNowPlaying.videoUrl)) {
                        String videoUrl = mNowPlaying.videoUrl;
                        if (mAudioProxy != null) {
                            videoUrl = mAudioProxy.getProxyUrl(videoUrl);
                        }
                        String subTitle = DateUtils.convert2String(mNowPlaying.unlockTime, "yyyy-MM-dd HH:mm");
                        mBinding.viewVideo.setUp(videoUrl, mNowPlaying.title, mNowPlaying.practiceCard != -1, subTitle, 0, JZMediaExoCu.class);
                    }
                } else if (position == 1) {
                    onPauseListenRecord();
                    checkUploadInstalledList(500,false);
                    Jzvd.releaseAllVideos();
                    isAudioPlay = true;
                    mBinding.viewRlDingShi.setVisibility(View.VISIBLE);
                    mBinding.viewLlVideo.setVisibility(View.GONE);
                    mBinding.viewLlAudio.setVisibility(View.VISIBLE);
                }
                // Recolors every tab. The loop returns on the first tab that has no custom view,
                // but every tab here is added with one.
                for (int i = 0; i < mBinding.tabs.getTabCount(); i++) {
                    View view = mBinding.tabs.getTabAt(i).getCustomView();
                    if (view == null) {
                        return;
                    }
                    TextView tabItemText = view.findViewById(R.id.tab_item_text);
                    View tabItemIndicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tabItemText.setTextColor(0xfffeb745);
                        tabItemIndicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                        tabItemIndicator.setVisibility(View.VISIBLE);
                    } else {
                        tabItemText.setTextColor(0xff666666);
                        tabItemIndicator.setVisibility(View.INVISIBLE);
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
        // Rebuilds the mode tabs from the string array, one tab per entry, after removing any
        // existing ones.
        String[] items = getResources().getStringArray(R.array.video_and_audio_items);
        mBinding.tabs.removeAllTabs();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                addTab2(items[i]);
            }
        }
    }


    @Override
    public void onPause() {
        // In video mode, the viewing interval is closed and isFirst is set so that loading again
        // after resume repeats the start-up work. In both modes the position-save loop is
        // cancelled, and Jzvd.goOnPlayOnPause pauses the video view.
        super.onPause();
        if (!isAudioPlay) {
            isFirst = true;
            onPauseListenRecord();
        }
        checkUploadInstalledList(1000,false);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // The proxy and handler are created first because the listeners registered below rely on
        // both.
        mAudioProxy = VideoProxyCacheUtil.getAudioProxy();
        mHandler = new MyHandler(this);
        mBinding.viewPlayPager.setScrollEnabled(false);
        mBinding.viewPlayPager.setOffscreenPageLimit(2);
        mBinding.sbProgress.progress(0);
        mBinding.sbProgress.setMaxProgress(0);
        mBinding.sbProgress.setProgressBarHeight(1);
        mBinding.sbProgress.setCacheProgressBarHeight(1.5f);
        mBinding.sbProgress.setProgressBarColor(R.color.item_text42);
        mBinding.sbProgress.setCacheProgressBarColor(R.color.item_text8);
        mBinding.sbProgress.setTextBgColor(R.color.item_text8);
        mBinding.sbProgress.setTextColor(android.R.color.white);
        mBinding.sbProgress.setTextSize(10);
        // Seek-bar callbacks act only on the shared audio player, not on the video view.
        mBinding.sbProgress.setProgressListener(new CustomSeekBar.IProgressListener() {

            @Override
            public void progress(long pos) {
                // A seek is applied only when the audio player is STARTED or PAUSED. In any other
                // state the bar snaps back to 0, so a drag cannot leave a position the player
                // never received.
                ExoAudioPlayer instance = ExoAudioPlayer.getInstance();
                if (instance.getStatus() == ManagedMediaPlayer.Status.STARTED || instance.getStatus() == ManagedMediaPlayer.Status.PAUSED) {
                    instance.seekTo(pos);
                } else {
                    mBinding.sbProgress.progress(0);
                }
            }

            @Override
            public void slidingProgress(long pos) {
                // Updates the cache bar only when the drag has moved at least 1000 ms since the
                // last update. For example, with mLastProgress at 5000, pos 5600 is ignored and
                // pos 6000 updates the bar.
                if (Math.abs(pos - mLastProgress) >= 1000) {
                    mLastProgress = (int) pos;
                    mBinding.sbProgress.cacheProgress(mLastProgress);
                }
            }
        });
        mBinding.ivNext.setOnClickListener(this);
        mBinding.ivPlay.setOnClickListener(this);
        mBinding.ivPrev.setOnClickListener(this);
        mBinding.ivPlayList.setOnClickListener(this);
        mBinding.viewChickTime.setOnClickListener(this);
        mBinding.viewChickSpeed.setOnClickListener(this);
        mBinding.viewLlNowComment.setOnClickListener(this);
        mBinding.viewShare.setOnClickListener(this);
        mBinding.viewBtnCampSubmit.setOnClickListener(this);
        mBinding.viewFallBack.setOnClickListener(this);
        mBinding.viewGoAhead.setOnClickListener(this);
        mBinding.viewBtnCampSubmit.setOnClickListener(this);
        mBinding.viewLlTest.setOnClickListener(this);

        // Both registrations are undone in onDestroy, where the timer listener is reset to null
        // and the status listener is removed.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
        QTimer.get().setOnTimerListener(mOnTimerListener);

        // Posted so that it runs once the app bar has been laid out and its CoordinatorLayout
        // behavior exists. The drag callback always returns true, so dragging on the app bar
        // itself is never refused.
        mBinding.viewCourseAppBar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = mBinding.viewCourseAppBar.getLayoutParams();
                if (params instanceof CoordinatorLayout.LayoutParams) {
                    Logger.d("fix appbarlayout sorrlor2");
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
                    CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        Logger.d("fix appbarlayout sorrlor");
                        AppBarLayout.Behavior abl = (AppBarLayout.Behavior) behavior;
                        abl.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return true;
                            }
                        });
                    }
                }
            }
        });
        // The mode tabs are built after the listeners and handler exist, because building them
        // selects tab 0 and runs the tab listener.
        addTab2();
        // Drives video mode: these callbacks start and stop viewing intervals, the position-save
        // loop and auto-advance to the next item.
        mBinding.viewVideo.setVideoInfoListener(new VideoInfoListener() {

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Clearing isFirst means a failed load never runs the start-up work in
                // onLoadingChanged.
                isFirst = false;
            }

            @Override
            public void onPlayEnd() {
                // In video mode, the interval is reported and the save loop cancelled. Then
                // position, duration and item are captured on the main thread, and a final row is
                // written on the worker. startPlay(false) is posted back only after that write, so
                // the next item loads after the finished item's position is stored. After
                // onDestroy the pool is null and nothing advances.
                isFirst = false;
                if (!isAudioPlay) {
                    addListenRecord();
                    checkUploadInstalledList(500,false);
                    if (mSinglePool != null) {
                        long currentPosition = mBinding.viewVideo.getCurrentPositionWhenPlaying();
                        long duration = mBinding.viewVideo.getDuration();
                        AudioItem nailItem = mNowPlaying;
                        mSinglePool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (nailItem != null) {
                                    Logger.d("currentPosition:" + currentPosition + ",duration:" + duration);
                                    AppProvider.insertToAudioDB(MainApplication.getInstance(), nailItem, currentPosition,
                                            mSwitchIndex, duration);
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay(false);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onLoadingChanged() {
                Logger.d("onLoadingChanged:" + isFirst);
                // One-shot start-up guarded by isFirst. It starts timing, records history, points
                // the shared player at the video item and saves it as last played, then notifies
                // status listeners.
                if (isFirst) {
                    isFirst = false;
                    mInitialListeningTime = SystemClock.elapsedRealtime();
                    addHistory();
                    if (mNowPlaying != null) {
                        mSwitchIndex = ExoAudioPlayer.getInstance().getQueueIndex();
                        PreferencesUtils.savePlayPosition(mSwitchIndex, mNowPlaying);
                        ExoAudioPlayer.getInstance().setPlayIndex(mSwitchIndex);
                        ExoAudioPlayer.getInstance().setNowPlaying(mNowPlaying);
                        PreferencesUtils.saveLastPlay(mNowPlaying);
                        PlayStatusManger.getInstance().onPlayStatus();
                    }
                    // Stops the audio service whenever the audio player is playing, paused or
                    // initializing, so that audio and video never run together.
                    if (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused() || ExoAudioPlayer.getInstance().isInitialization()) {
                        PlayerService.stopPlayerService();
                    }
                    if (mSinglePool != null) {
                        // Loads the saved position on the worker thread and seeks the video on the
                        // main thread. A position of 0 or less leaves the video at its start.
                        // mNowPlaying is read when the task runs, not when it was queued.
                        mSinglePool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (mNowPlaying == null) {
                                    return;
                                }
                                int position = AppProvider.loadCurrentPosition(MainApplication.getInstance(), mNowPlaying);
                                Logger.d("load position:" + position);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position > 0) {
                                            mBinding.viewVideo.seekTo(position);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void isPlaying(boolean isPlaying) {
                if (!isAudioPlay) {
                    Logger.d("playWhenReady:" + isPlaying);
                    if (isPlaying) {
                        if (mInitialListeningTime <= 0) {
                            mInitialListeningTime = SystemClock.elapsedRealtime();
                            addListenBack(1);
                        }
                        checkUploadInstalledList(500,true);
                    } else {
                        addListenRecord();
                        checkUploadInstalledList(500,false);
                    }
                }
            }

            @Override
            public void onPlayStart(long currentPosition) {

            }
        });
    }


    /**
     * Always removes any pending save message first, so at most one is queued. A new one is
     * scheduled after time ms only when isOpen is true, so passing false simply stops the loop.
     * Nothing happens before initView creates the handler.
     */
    public void checkUploadInstalledList(long time, boolean isOpen) {
        Logger.d("isOpen:" + isOpen);
        if (mHandler == null) {
            return;
        }
        if (mHandler.hasMessages(MSG_UPLOAD_INSTALL_PLAY)) {
            mHandler.removeMessages(MSG_UPLOAD_INSTALL_PLAY);
        }
        if (isOpen) {
            mHandler.sendEmptyMessageDelayed(MSG_UPLOAD_INSTALL_PLAY, time);
        }
    }

    /**
     * Saves the video position for the current item. The position is read on the main thread, and
     * the write runs on the single-thread pool so writes stay in order. Each call re-arms itself
     * one second later on the main thread, so saving repeats about every second until a call with
     * isOpen false cancels it.
     */
    private void insertToAudioDB() {
        Logger.d("insertToAudioDB");
        if (!isAudioPlay && mNowPlaying != null) {
            Logger.d("insertToAudioDB2=============");
            if (mSinglePool == null) {
                return;
            }
            // Position, item and index are captured on the main thread, so later changes to these
            // fields do not alter a write that is already queued.
            final long finalCurrentPosition = mBinding.viewVideo.getCurrentPositionWhenPlaying();
            Logger.d("finalCurrentPosition:" + finalCurrentPosition);
            final AudioItem savedItem = mNowPlaying;
            final int savedIndex = mSwitchIndex;
            mSinglePool.execute(new Runnable() {
                @Override
                public void run() {
                    if (savedItem != null) {
                        AppProvider.insertToAudioDB(MainApplication.getInstance(), savedItem, finalCurrentPosition, savedIndex);
                    }
                }
            });
            // Re-arming here is what turns a single save into the repeating loop described above.
            checkUploadInstalledList(1000,true);
        }
    }

    /**
     * Ignores results and errors. Each subscription is added to mCompositeDisposable, so the
     * clear() in onDestroy disposes requests still in flight.
     */
    private Observer<Object> getObserver() {
        return new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }


    /**
     * Sends type 2 for items with mAudioType 3 and type 1 otherwise. On success, each of the three
     * point lists is copied, with a null list becoming an empty one, and TransparentDialogActivity
     * opens with the item and the current mode. A null payload or an error shows nothing.
     */
    private void getPracticePoints(AudioItem audioItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(audioItem.id));
        if (audioItem.mAudioType == 3) {
            params.put("type", String.valueOf(2));
        } else {
            params.put("type", String.valueOf(1));
        }
        CommApiWrapper.getInstance().getPracticeQuickPoints(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<PracticePointsItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<PracticePointsItem> value) {
                PracticePointsItem nailItem = value.getIncludeNull();
                if (nailItem != null) {
                    List<String> practiceQuickPoints = nailItem.getPointsContent();
                    List<String> practiceQuickPoints2 = nailItem.getPointsContent2();
                    List<String> practiceQuickPoints3 = nailItem.getPointsContent3();

                    ArrayList<String> summarizeContents = new ArrayList<>();
                    if (practiceQuickPoints != null) {
                        for (String summarizeContent : practiceQuickPoints) {
                            summarizeContents.add(summarizeContent);
                        }
                    }

                    ArrayList<String> programContents = new ArrayList<>();
                    if (practiceQuickPoints2 != null) {
                        for (String programContent : practiceQuickPoints2) {
                            programContents.add(programContent);
                        }
                    }

                    ArrayList<String> problemResolutionSchemes = new ArrayList<>();
                    if (practiceQuickPoints3 != null) {
                        for (String problemResolutionScheme : practiceQuickPoints3) {
                            problemResolutionSchemes.add(problemResolutionScheme);
                        }
                    }
                    TransparentDialogActivity.show(mFragmentActivity, audioItem, summarizeContents,
                            programContents, problemResolutionSchemes, isAudioPlay);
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
     * Only items with mAudioType 3 send the play-count and book-history requests, with cid set to
     * the item id and bid to its mPid. For any non-null item, addListenBack(1) follows, and it
     * acts only in video mode.
     */
    private void addHistory() {
        if (mNowPlaying != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            //累加训练营播放次数
            if (mNowPlaying.mAudioType == 3) {
                CommApiWrapper.getInstance().addCampPlayTimes(mNowPlaying.id, AccountUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver());
                params.put("cid", String.valueOf(mNowPlaying.id));
                params.put("bid", String.valueOf(mNowPlaying.mPid));
                params.put("type", String.valueOf(3));
                CommApiWrapper.getInstance().addBookHistory(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver());
            }
            addListenBack(1);
        }
    }

    /**
     * Sends the elapsed whole seconds of the interval. For example, a start at 100000 ms and a
     * current time of 163500 ms sends 63. If no interval was running, timing starts now and the
     * zero result returns early with the interval left running. Intervals under a second are not
     * sent and not reset, so they carry into the next report. After sending, timing resets and
     * event 3 stops the minute loop.
     */
    private void addListenRecord() {
        if (mNowPlaying != null && !isAudioPlay) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            params.put("cid", String.valueOf(mNowPlaying.id));
            // classType is 5 for mAudioType 3 and 4 for everything else.
            if (mNowPlaying.mAudioType == 3) {
                params.put("classType", String.valueOf(5));
            } else {
                params.put("classType", String.valueOf(4));
            }
            params.put("type", String.valueOf(3));
            if (mInitialListeningTime <= 0) {
                mInitialListeningTime = SystemClock.elapsedRealtime();
            }
            long time = SystemClock.elapsedRealtime() - mInitialListeningTime;
            time /= 1000;
            if (time <= 0) {
                return;
            }
            params.put("playTime", String.valueOf(time));
            CommApiWrapper.getInstance().addListenRecord(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
            mInitialListeningTime = 0;
            addListenBack(3);
        }
    }

    /**
     * Same report as addListenRecord, but only while the video view says it is playing, and
     * without event 3. Its observer is not added to mCompositeDisposable, so the clear() that
     * onDestroy runs before this call does not cancel the request.
     */
    private void onDestroyListenRecord() {
        if (mNowPlaying != null && !isAudioPlay) {
            if (!mBinding.viewVideo.isRVideoPlaying()) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            params.put("cid", String.valueOf(mNowPlaying.id));
            if (mNowPlaying.mAudioType == 3) {
                params.put("classType", String.valueOf(5));
            } else {
                params.put("classType", String.valueOf(4));
            }
            params.put("type", String.valueOf(3));
            if (mInitialListeningTime <= 0) {
                mInitialListeningTime = SystemClock.elapsedRealtime();
            }
            long time = SystemClock.elapsedRealtime() - mInitialListeningTime;
            time /= 1000;
            if (time <= 0) {
                return;
            }
            params.put("playTime", String.valueOf(time));
            CommApiWrapper.getInstance().addListenRecord(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            mInitialListeningTime = 0;
        }
    }

    /**
     * Same report as addListenRecord, but it returns early, leaving mInitialListeningTime
     * untouched, unless the video view says it is playing.
     */
    private void onPauseListenRecord() {
        if (mNowPlaying != null && !isAudioPlay) {
            Logger.d("mInitialListeningTime1:" + mInitialListeningTime);
            if (!mBinding.viewVideo.isRVideoPlaying()) {
                return;
            }
            Logger.d("mInitialListeningTime2:" + mInitialListeningTime);
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            params.put("cid", String.valueOf(mNowPlaying.id));
            if (mNowPlaying.mAudioType == 3) {
                params.put("classType", String.valueOf(5));
            } else {
                params.put("classType", String.valueOf(4));
            }
            params.put("type", String.valueOf(3));
            if (mInitialListeningTime <= 0) {
                mInitialListeningTime = SystemClock.elapsedRealtime();
            }
            long time = SystemClock.elapsedRealtime() - mInitialListeningTime;
            time /= 1000;
            if (time <= 0) {
                return;
            }
            params.put("playTime", String.valueOf(time));
            CommApiWrapper.getInstance().addListenRecord(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
            mInitialListeningTime = 0;
            addListenBack(3);
        }
    }

    /**
     * 听学统计回调接口
     */
    private void addListenBack(int eventId) {
        //1.开始播放 2.每隔1分钟回调 3.停止时取消循环上传
        if (mNowPlaying != null && !isAudioPlay) {
            // Events 1 and 2 re-arm the 60 s message, so MyHandler calls back with event 2 once a
            // minute. Event 3 cancels it. The request below carries uid, cid, classType and type
            // but not eventId.
            switch (eventId) {
                case 2:
                case 1:
                    checkUpdateListenEvent(60 * 1000);
                    break;
                case 3:
                    if (mHandler != null) {
                        if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                            mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
                        }
                    }
                    break;
            }
            Logger.d("addListenEvent eventId:" + eventId);
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            params.put("cid", String.valueOf(mNowPlaying.id));
            // classType is 5 for mAudioType 3 and 3 otherwise, which differs from the 4 used by
            // the record methods.
            if (mNowPlaying.mAudioType == 3) {
                params.put("classType", String.valueOf(5));
            } else {
                params.put("classType", String.valueOf(3));
            }
            params.put("type", String.valueOf(3));
            CommApiWrapper.getInstance().addListenBack(params)
                    .compose(RxAdapter.schedulersTransformer())
                    .subscribe(getObserver());
        } else {
            // Outside video mode, or with no item, only the minute loop is cancelled and no
            // request is sent.
            if (mHandler != null) {
                if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                    mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
                }
            }
        }
    }

    /**
     * Removing any pending message before sending keeps exactly one listen message queued, so
     * repeated events never stack loops.
     */
    private void checkUpdateListenEvent(long time) {
        //延时发送下一次听学回调
        if (mHandler == null) {
            return;
        }
        if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
            mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
        }
        mHandler.sendEmptyMessageDelayed(MSG_LISTEN_EVENT_TYPE, time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first so that no loop fires into a fragment that is being
        // torn down.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        QTimer.get().setOnTimerListener(null);
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        ShareUtils.getInstance().release();
        mCompositeDisposable.clear();
        // The final video interval is sent after the clear() above, through an observer that
        // clear() does not track.
        if (!isAudioPlay) {
            onDestroyListenRecord();
        }
        JzvdStd.releaseAllVideos();
        // The pool is shut down and nulled, so later listener callbacks skip their database work.
        // shutdown lets tasks already queued finish.
        if (mSinglePool != null) {
            if (!mSinglePool.isShutdown()) {
                Logger.d("isShutdown");
                mSinglePool.shutdown();
                mSinglePool = null;
            }
        }
        // Shuts down the proxy held by VideoProxyCacheUtil, not only this fragment's reference to
        // it.
        if (mAudioProxy != null) {
            VideoProxyCacheUtil.shutdown();
            mAudioProxy = null;
        }
    }

    public boolean onBackPressed() {
        // Returns true when Jzvd consumed the back press. Otherwise the video interval is reported
        // and false lets the host continue with its own back handling.
        if (Jzvd.backPress()) {
            return true;
        }
        if (!isAudioPlay) {
            onDestroyListenRecord();
        }
        return false;
    }

    @Override
    protected void initData() {
        //初始化
        ShareUtils.getInstance().init(getActivity());
        StatusBarUtil.setPaddingSmart(mFragmentActivity, mBinding.viewPlayToolbar);
        // The toolbar's navigation button finishes the host activity.
        mBinding.viewPlayToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragmentActivity != null) {
                    mFragmentActivity.finish();
                }
            }
        });
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        // Content tabs switch the pager without animation. Recoloring returns early on a tab that
        // has no custom view, as in the mode tabs.
        mBinding.viewPlayTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (mBinding.viewPlayPager != null) {
                    mBinding.viewPlayPager.setCurrentItem(position, false);
                }
                for (int i = 0; i < mBinding.viewPlayTabs.getTabCount(); i++) {
                    View view = mBinding.viewPlayTabs.getTabAt(i).getCustomView();
                    if (view == null) {
                        return;
                    }
                    TextView tabItemText = view.findViewById(R.id.tab_item_text);
                    View tabItemIndicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tabItemText.setTextColor(0xfffeb745);
                        tabItemIndicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                        tabItemIndicator.setVisibility(View.VISIBLE);
                    } else {
                        tabItemText.setTextColor(0xff222222);
                        tabItemIndicator.setVisibility(View.INVISIBLE);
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
        mBinding.viewPlayTabs.removeAllTabs();
        // The default layout has two content tabs and a two-page adapter. A camp of type 3 later
        // replaces both in initObservable.
        String[] items = getResources().getStringArray(R.array.training_camp_play_tab_items);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                addTab(items[i]);
            }
        }
        MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager(), mCid);
        mBinding.viewPlayPager.setAdapter(adapter);
        // The ids must be set before initData(true) starts loading, because the loaded camp and
        // list depend on them.
        mViewModel.setCid(mCid);
        mViewModel.setPid(mPid);
        mViewModel.setCourseId(mCourseId);
        mViewModel.initData(true);
        Disposable disposable = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent clickEvent) throws Exception {
                        // Runs only after an item has been shown. It closes the play list and
                        // reloads the catalog with false.
                        if (mPayItem != null) {
                            dismissPlayList();
                            //刷新目录列表
                            if (mViewModel != null) {
                                mViewModel.getCampCatalog(false);
                            }
                        }

                    }
                });
        mCompositeDisposable.add(disposable);


        Disposable disposable2 = RxBus.getInstance().toObservable(CampAudioStopEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<CampAudioStopEvent>() {
                    @Override
                    public void accept(CampAudioStopEvent clickEvent) throws Exception {
                        dismissPlayList();
                    }
                });
        mCompositeDisposable.add(disposable2);

        Disposable disposable3 = RxBus.getInstance().toObservable(VedioListClickEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VedioListClickEvent>() {
                    @Override
                    public void accept(VedioListClickEvent clickEvent) throws Exception {
                        // A click on the item already playing in the video view is ignored.
                        // Otherwise the list closes and the index changes. If the video was
                        // playing, its interval is reported before the save loop is cancelled and
                        // the new item is started as an explicit choice.
                        if (clickEvent != null) {
                            int position = clickEvent.getPosition();
                            if (mBinding.viewVideo.isRVideoPlaying()) {
                                if (mSwitchIndex != position) {
                                    dismissPlayList();
                                    mSwitchIndex = position;
                                    addListenRecord();
                                    checkUploadInstalledList(500, false);
                                    startPlay(true);
                                }
                            } else {
                                dismissPlayList();
                                mSwitchIndex = position;
                                checkUploadInstalledList(500,false);
                                startPlay(true);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable3);
    }

    /**
     * playList true means mSwitchIndex was chosen explicitly. False means auto-advance after the
     * end, which increments it. With color at 0 or less, clockCamp 1 and practiceCard above 0,
     * auto-advance stops: fullscreen is exited when screen is 1 and the practice points are shown
     * instead.
     */
    private void startPlay(boolean playList) {
        isFirst = true;
        if (!playList && mNowPlaying != null) {
            if (mNowPlaying.color <= 0 && mNowPlaying.clockCamp == 1 && mNowPlaying.practiceCard > 0) {
                if (mBinding.viewVideo.screen == 1) {
                    mBinding.viewVideo.onRCompletion();
                }
                getPracticePoints(mNowPlaying);
                return;
            }
        }
        if (!playList) {
            //自动播完, 切换列表播放.
            mSwitchIndex++;
        }
        // Bounds are checked against the player queue, not mAudioItems. For example, index 2 in a
        // queue of 3 auto-advances to 3 and returns, and mSwitchIndex stays 3.
        List<AudioItem> audioItems = ExoAudioPlayer.getInstance().getQueue();
        if (audioItems == null || mSwitchIndex < 0 || mSwitchIndex >= audioItems.size()) {
            return;
        }
        AudioItem audioItem = audioItems.get(mSwitchIndex);
        if (audioItem == null) {
            return;
        }
        // Only items with practiceCard above 0 are played. practiceCard -1 shows the unlock-time
        // toast, and any other value shows the previous-chapter toast. In both refused cases
        // mSwitchIndex keeps its new value.
        if (audioItem.practiceCard > 0) {
            //更换数据
            mNowPlaying = audioItem;
            ExoAudioPlayer.getInstance().setPlayIndex(mSwitchIndex);
            ExoAudioPlayer.getInstance().setNowPlaying(mNowPlaying);
            mSpeed = 1;
            // A video item swaps the source in place, starting at position 0, and refreshes the
            // screen. An item without video exits fullscreen, selects the audio tab, whose
            // listener switches the layout, and starts the audio service.
            if (!TextUtils.isEmpty(audioItem.videoUrl)) {
                Glide.with(mFragmentActivity)
                        .asBitmap()
                        .load(mNowPlaying.videoCover)
                        .into(mBinding.viewVideo.posterImageView);
                String videoUrl = audioItem.videoUrl;
                if (mAudioProxy != null) {
                    videoUrl = mAudioProxy.getProxyUrl(videoUrl);
                }
                mBinding.viewVideo.changeUrl(new JZDataSource(videoUrl, audioItem.title), 0);
                audioPlayChanged(false);
            } else {
                if (mBinding.viewVideo.screen == 1) {
                    mBinding.viewVideo.onRCompletion();
                }
                TabLayout.Tab tabAt = mBinding.tabs.getTabAt(1);
                if (tabAt != null) {
                    tabAt.select();
                }
                PlayerService.startPlayerService(mFragmentActivity);
            }
        } else if (audioItem.practiceCard == -1) {
            Utils.showToast(MainApplication.getInstance().getString(R.string.check_in_start_time, DateUtils.convert2String(audioItem.unlockTime, "yyyy-MM-dd HH:mm")));
        } else {
            Utils.showToast(R.string.previous_chapter_has_not_been_punched);
        }
    }

    @Override
    protected boolean initLoadSir() {
        // Registers viewCbContent as the area whose loading, error and custom states the load
        // service shows.
        setLoadSir(mBinding.viewCbContent);
        return false;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // A network retry repeats the full initial load.
        mViewModel.initData(true);
    }

    @Override
    protected void initObservable() {
        mViewModel.getCampItemMutableLiveData().observe(this, new androidx.lifecycle.Observer<CampItem>() {
            @Override
            public void onChanged(CampItem item) {
                // The field is updated before the null check, so a null camp clears mCampItem and
                // leaves the header as it was.
                mCampItem = item;
                if (mCampItem == null) {
                    return;
                }
                ImageLoaderUtil.loadRoundedImage(Glide.with(mFragmentActivity), mBinding.viewIvPalyCover, mCampItem.getCover(),
                        MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_6));
                // The share picture is preferred over the cover for the book image, and the cover
                // is used when sharePic is empty.
                String cover = mCampItem.getCover();
                String sharePic = mCampItem.getSharePic();
                if (!TextUtils.isEmpty(sharePic)) {
                    cover = sharePic;
                }
                ImageLoaderUtil.loadRoundedImage(Glide.with(mFragmentActivity), mBinding.viewIcCampBookCover, cover,
                        MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_6));
                mBinding.viewTvCampTitle.setText(mCampItem.getTitle());
                mBinding.viewTvCampSummary.setText(mCampItem.getSummary());
                mBinding.viewTvCampListen.setText(MainApplication.getInstance().getString(R.string.camp_people_join_learning,
                        Utils.getFormatedCount(mFragmentActivity, mCampItem.getJoinCount())));
                // Type 3 hides sharing and the join count, rebuilds the content tabs from the
                // second array and installs the one-page adapter. Every other type shows the share
                // row and the join count.
                if (mCampItem.getType() == 3) {
                    //隐藏分享
                    mBinding.viewCampRlShare.setVisibility(View.GONE);
                    mTabList.clear();
                    mCustomViewList.clear();
                    mBinding.viewPlayTabs.removeAllTabs();
                    String[] items = getResources().getStringArray(R.array.training_camp_play_tab_items2);
                    if (items != null) {
                        for (int i = 0; i < items.length; i++) {
                            addTab(items[i]);
                        }
                    }
                    MyFragmentAdapter2 adapter = new MyFragmentAdapter2(getChildFragmentManager(), mCid);
                    mBinding.viewPlayPager.setAdapter(adapter);
                    mBinding.viewTvCampListen.setVisibility(View.GONE);
                } else {
                    mBinding.viewTvCampListen.setVisibility(View.VISIBLE);
                    //显示分享
                    mBinding.viewCampRlShare.setVisibility(View.VISIBLE);
                }
            }
        });
        mViewModel.getListMutableLiveData().observe(this, new androidx.lifecycle.Observer<List<AudioItem>>() {
            @Override
            public void onChanged(List<AudioItem> items) {
                // changeCampData receives the list before the null check, using the camp as it
                // currently stands.
                PlayUtil.changeCampData(items, mCampItem, mPid);
                mAudioItems = items;
                if (mAudioItems == null) {
                    return;
                }
                //判断当前播放是否属于本训练营, 并恢复上次播放的位置
                AudioItem nailItem = ExoAudioPlayer.getInstance().getPlaying();
                if (nailItem != null && nailItem.isCampEquals(mCid, mPid)) {
                    int success = PreferencesUtils.getPlayPosition(3, mCid, mPid);
                    success = PlayUtil.getCampLastPlayPosition(mAudioItems, mCid, mPid, success);
                    ExoAudioPlayer.getInstance().setQueueAndIndex(mAudioItems, success);
                    audioPlayChanged(false);
                    changeTab(false);
                } else {
                    int success = PreferencesUtils.getPlayPosition(3, mCid, mPid);
                    success = PlayUtil.getCampLastPlayPosition(mAudioItems, mCid, mPid, success);
                    ExoAudioPlayer.getInstance().setQueueAndIndex(mAudioItems, success, true);
                    audioPlayChanged(true);
                    changeTab(true);
                }
            }
        });
        mViewModel.getAudioPlayData().observe(this, new androidx.lifecycle.Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Shows the custom AudioPlayCallback state when the view model signals audio play
                // data.
                if (mLoadService != null) {
                    mLoadService.showCallback(AudioPlayCallback.class);
                }
            }
        });
    }

    /**
     * An item without a video URL forces audio mode. This selects tab 1 and hides the mode tabs,
     * and the audio service starts only for an explicit switch. With video, the selected tab
     * decides the mode, and a selected position of -1 counts as video.
     */
    private void changeTab(boolean isPlayList) {
        if (mNowPlaying == null || TextUtils.isEmpty(mNowPlaying.videoUrl)) {
            TabLayout.Tab tabAt = mBinding.tabs.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
            mBinding.tabs.setVisibility(View.GONE);
            mBinding.viewLlVideo.setVisibility(View.GONE);
            mBinding.viewRlDingShi.setVisibility(View.VISIBLE);
            mBinding.viewLlAudio.setVisibility(View.VISIBLE);
            isAudioPlay = true;
            if (mNowPlaying != null && isPlayList) {
                PlayerService.startPlayerService(mFragmentActivity);
            }
            return;
        }
        int currentPosition = mBinding.tabs.getSelectedTabPosition();
        mBinding.tabs.setVisibility(View.VISIBLE);
        if (currentPosition <= 0) {
            mBinding.viewLlVideo.setVisibility(View.VISIBLE);
            mBinding.viewRlDingShi.setVisibility(View.GONE);
            mBinding.viewLlAudio.setVisibility(View.GONE);
            isAudioPlay = false;
            isFirst = true;
            // Same preparation as the tab listener's video branch. Playback starts only for an
            // explicit switch, while otherwise the video waits for the user.
            String videoUrl = mNowPlaying.videoUrl;
            if (mAudioProxy != null) {
                videoUrl = mAudioProxy.getProxyUrl(videoUrl);
            }
            String subTitle = DateUtils.convert2String(mNowPlaying.unlockTime, "yyyy-MM-dd HH:mm");
            mBinding.viewVideo.setUp(videoUrl, mNowPlaying.title, mNowPlaying.practiceCard != -1, subTitle, 0, JZMediaExoCu.class);
            if (isPlayList) {
                mBinding.viewVideo.startVideo();
            }
        } else {
            // The audio tab was selected, so the tab is selected again and the layout is switched
            // to audio, with the service started only for an explicit switch.
            TabLayout.Tab tabAt = mBinding.tabs.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
            mBinding.viewLlVideo.setVisibility(View.GONE);
            mBinding.viewRlDingShi.setVisibility(View.VISIBLE);
            mBinding.viewLlAudio.setVisibility(View.VISIBLE);
            isAudioPlay = true;
            if (isPlayList) {
                PlayerService.startPlayerService(mFragmentActivity);
            }
        }
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    /**
     * Same pattern as addTab2 but for the content tabs, and it requires mTabList and
     * mCustomViewList to be allocated first.
     */
    public void addTab(String title) {
        mTabList.add(title);
        View tabview = getTabView(mFragmentActivity, title);
        mCustomViewList.add(tabview);
        TabLayout.Tab newTab = mBinding.viewPlayTabs.newTab().setCustomView(tabview);
        mBinding.viewPlayTabs.addTab(newTab);
    }

    /**
     * Static, so it can inflate a content tab view without a fragment, given any context.
     */
    public static View getTabView(Context context, String title) {
        View indicator = LayoutInflater.from(context).inflate(R.layout.view_camp_details_tab_item, null);
        TextView tv = indicator.findViewById(R.id.tab_item_text);
        tv.setText(title);
        return indicator;
    }

    @Override
    protected Class<CoursePlayViewModel> onBindViewModel() {
        return CoursePlayViewModel.class;
    }


    @Override
    public List<Callback> getCustomizeCallBacks() {
        // Registers the custom AudioPlayCallback state with the load service so it can be shown
        // later.
        List<Callback> callbacks = new ArrayList<>();
        callbacks.add(new AudioPlayCallback());
        return callbacks;
    }

    /**
     * Skipped while the user drags. A positive position above the duration is clamped, so 61200
     * with a duration of 60000 shows 60000. A position of 0 or less resets the bar only when the
     * player is idle, and while playing, paused or initializing the bar is left as it was.
     */
    private void startUpdateProgress() {
        if (!mBinding.sbProgress.isDrag()) {
            ExoAudioPlayer instance = ExoAudioPlayer.getInstance();
            int currentPosition = (int) instance.getCurrentPosition();
            int duration = (int) instance.getDuration();
            if (currentPosition <= 0) {
                if (!instance.isPlaying() && !instance.isPaused() && !instance.isInitialization()) {
                    Logger.i("ExoAudioPlayer:", "get progress Baffling \uff1astate:" + instance.getStatus());
                    mBinding.sbProgress.progress(currentPosition);
                    mBinding.sbProgress.cacheProgress(currentPosition);
                } else {
                    Logger.i("ExoAudioPlayer:", "Did not get progress");
                }
            } else {
                if (currentPosition > duration) {
                    mBinding.sbProgress.progress(duration);
                    mBinding.sbProgress.cacheProgress(duration);
                } else {
                    mBinding.sbProgress.progress(currentPosition);
                    mBinding.sbProgress.cacheProgress(currentPosition);
                }
            }
        }
        // The refresh re-arms itself every 500 ms. Removing the pending message first keeps a
        // single loop even when this is called from several places.
        removeMessage();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
        }
    }

    private void removeMessage() {
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }
        }
    }

    /**
     * An explicit switch or video mode reads the player's switch item, and audio mode reads the
     * item actually playing. When the player reports no duration the bar is disabled and totalTime
     * is used, so 300 gives 300000. The progress loop runs only while playing.
     */
    private void audioPlayChanged(boolean isPlayList) {
        if (isPlayList) {
            //读取切换的播放项
            mNowPlaying = ExoAudioPlayer.getInstance().getSwitchPlay();
        } else {
            if (isAudioPlay) {
                //读取音频播放
                mNowPlaying = ExoAudioPlayer.getInstance().getPlaying();
            } else {
                //读取切换的播放项
                mNowPlaying = ExoAudioPlayer.getInstance().getSwitchPlay();
            }
        }
        if (mNowPlaying != null) {
            mDuration = (int) ExoAudioPlayer.getInstance().getDuration();
            if (mDuration <= 0) {
                mBinding.sbProgress.setEnabled(false);
                mDuration = mNowPlaying.totalTime * 1000;
            } else {
                mBinding.sbProgress.setEnabled(true);
            }
            mBinding.sbProgress.setMaxProgress(mDuration);
            int lastPosition = (int) ExoAudioPlayer.getInstance().getCurrentPosition();
            mBinding.sbProgress.cacheProgress(lastPosition);
            mBinding.sbProgress.progress(lastPosition);
            mBinding.viewTvPlayTitle.setText(mNowPlaying.title);
            mBinding.viewTvPlayTitle2.setText(mNowPlaying.title);
            if (ExoAudioPlayer.getInstance().isPlaying()) {
                startUpdateProgress();
                mBinding.ivPlay.setBackgroundResource(R.drawable.palyback_press_stop);
            } else {
                removeMessage();
                mBinding.ivPlay.setBackgroundResource(R.drawable.palyback_press_play);
            }
            //判断是否是视屏
            if (!TextUtils.isEmpty(mNowPlaying.videoUrl)) {
                Glide.with(mFragmentActivity)
                        .asBitmap()
                        .load(mNowPlaying.videoCover)
                        .into(mBinding.viewVideo.posterImageView);
                mBinding.tabs.setVisibility(View.VISIBLE);
            } else {
                mBinding.tabs.setVisibility(View.GONE);
            }
            //判断是否是测试
            mBinding.viewRlTest.setVisibility(mNowPlaying.testId > 0 ? View.VISIBLE : View.GONE);
            //判断是提交练习
            mBinding.viewBtnCampSubmit.setVisibility(mNowPlaying.clockCamp == 1 && mNowPlaying.practiceCard > 0
                    ? View.VISIBLE : View.GONE);
            this.mPayItem = mNowPlaying;
        } else {
            // With no item, the bar resets and the loop stops. mDuration keeps its previous value
            // as the maximum.
            mBinding.sbProgress.setEnabled(false);
            mBinding.sbProgress.setMaxProgress(mDuration);
            mBinding.sbProgress.cacheProgress(0);
            mBinding.sbProgress.progress(0);
            mBinding.ivPlay.setBackgroundResource(R.drawable.palyback_press_play);
            removeMessage();
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored when the fragment is not attached to an activity.
        if (mFragmentActivity == null) {
            return;
        }
        ExoAudioPlayer instance = ExoAudioPlayer.getInstance();
        switch (v.getId()) {
            case R.id.iv_next: {
                PlayerService.playerNextService();
            }
            break;
            case R.id.iv_play: {
                if (instance.isPlaying()) {
                    PlayerService.pausePlayerService();
                } else {
                    // Paused playback resumes. Otherwise the queue is reset to position on
                    // mPayItem and the service starts from it.
                    if (instance.isPaused()) {
                        PlayerService.resumePlayerService();
                    } else {
                        ExoAudioPlayer.getInstance().setQueueAndIndex(ExoAudioPlayer.getInstance().getQueue(), mPayItem);
                        PlayerService.startPlayerService(mFragmentActivity);
                    }
                }
            }
            break;
            case R.id.iv_play_list: {
                // Opens the play list bottom sheet. Type 3 is passed in audio mode and type 2 in
                // video mode, the player's queue index is highlighted, and the dialog is kept so
                // dismissPlayList can close it.
                View inflate = LayoutInflater.from(mFragmentActivity).inflate(R.layout.view_camp_play_list, null);
                inflate.findViewById(R.id.view_cancel_tv_list).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPlayList();
                    }
                });
                AudioPlayListView view = inflate.findViewById(R.id.view_audio_play_list);
                if (isAudioPlay) {
                    view.setAudioOrType(3);
                } else {
                    view.setAudioOrType(2);
                }
                view.setLastPosition(ExoAudioPlayer.getInstance().getQueueIndex());
                view.setData(mAudioItems);
                mBottomDialog = new CommonBottomDialog(mFragmentActivity, false);
                mBottomDialog.setContentView(inflate);
                mBottomDialog.show();
            }
            break;
            case R.id.iv_prev: {
                PlayerService.playerPreviousService();
            }
            break;
            case R.id.viewShare: {
                if (mCampItem != null && mPayItem != null) {
                    // Format arguments in order: camp id, user id, mPid, current item id, then
                    // user id again.
                    String shareUrl = String.format(
                            HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT
                                    + "applyOffline/t_detail/%1$s/fid/%2$s/yid/%3$s/cid/%4$s/uid/%5$s",
                            mCampItem.getId(),
                            AccountUtils.getUserId(), mPid, mPayItem.id, AccountUtils.getUserId());
                    Logger.d(shareUrl);
                    String cover = mCampItem.getCover();
                    String sharePic = mCampItem.getSharePic();
                    if (TextUtils.isEmpty(sharePic)) {
                        sharePic = cover;
                    }
                    // The title is the camp title and the item title separated by a bar. The share
                    // poster is enabled only when the camp has one.
                    String shareTitle = String.format(" %1$s | %2$s", mCampItem.getTitle(), mPayItem.title);
                    sendShare(shareUrl, sharePic, shareTitle, mCampItem.getSummary(), mCampItem.getSharePoster(),
                            !TextUtils.isEmpty(mCampItem.getSharePoster()), mCampItem.getPosterType());
                }
            }
            break;
            case R.id.view_ll_now_comment: {
                if (mPayItem != null) {
                    CommentActivity.show(mFragmentActivity, mPayItem);
                }
            }
            break;
            case R.id.view_btn_camp_submit: {
                if (mPayItem != null) {
                    PracticeSubmitActivity.show(mFragmentActivity, mPayItem);
                }
            }
            break;
            case R.id.view_ll_test: {
                if (mPayItem != null) {
                    // The questionnaire address is built from the base URL, the item's testId and
                    // the user id.
                    QuestionnaireWebActivity.show(mFragmentActivity, String.format(
                            HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline" +
                                    "/?#/questionnaire_camp_write/id/%1$s/uid/%2$s",
                            mPayItem.testId, AccountUtils.getUserId()), MainApplication.getInstance().getString(R.string.common_unit_test));
                }
            }
            break;
            case R.id.view_go_ahead: {
                if (instance.isPlaying() || instance.isPaused()) {
                    // Jumps forward 15 s, clamped to the duration. For example, 50000 with a
                    // duration of 60000 seeks to 60000.
                    long time = instance.getCurrentPosition() + 15 * 1000;
                    long duration = instance.getDuration();
                    if (time >= duration) {
                        instance.seekTo(duration);
                    } else {
                        instance.seekTo(time);
                    }
                }
            }
            break;
            case R.id.view_fall_back: {
                if (instance.isPlaying() || instance.isPaused()) {
                    // Jumps back 15 s, clamped at 0. For example, 9000 seeks to 0.
                    long time = instance.getCurrentPosition() - 15 * 1000;
                    if (time < 0) {
                        instance.seekTo(0);
                    } else {
                        instance.seekTo(time);
                    }
                }
            }
            break;
            case R.id.view_chick_time: {
                mBuilder = new CommonAlertDialog.Builder(mFragmentActivity);
                mBuilder.setTitle(R.string.now_play_tiem_title);
                String[] items = getResources().getStringArray(R.array.timer_text);
                // The current choice is QTimer.sTimePosition. The chosen row's minutes are read
                // from timer_int at the same index, so timer_text and timer_int must have the same
                // length.
                mBuilder.setRadioItems(items, QTimer.sTimePosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int[] timeNumber = getResources().getIntArray(R.array.timer_int);
                        startTimer(timeNumber[which], which);
                        dialog.dismiss();
                    }
                });
                mBuilder.show();
            }
            break;
            case R.id.view_chick_speed: {
                // Audio mode uses the player's stored speed index and opens only while playing or
                // paused. Video mode uses mSpeed and opens only while the video view plays. Both
                // index the parallel arrays of labels and rates.
                if (isAudioPlay) {
                    if (instance.isPlaying() || instance.isPaused()) {
                        mBuilder = new CommonAlertDialog.Builder(mFragmentActivity);
                        mBuilder.setTitle(R.string.now_pay_speed);
                        mBuilder.setSubTitle("为了您能更好的完成学习及统计学分\n建议您使用正常倍速进行播放哦");
                        String[] speed = getSpeedStrings();
                        mBuilder.setRadioItems(speed, instance.getSpeedIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                float speed = getSpeed()[which];
                                ExoAudioPlayer.getInstance().setSpeedIndex(which);
                                changeplayerSpeed(speed);
                                dialog.dismiss();
                            }
                        });
                        mBuilder.show();
                    }
                } else {
                    if (mBinding.viewVideo.isRVideoPlaying()) {
                        mBuilder = new CommonAlertDialog.Builder(mFragmentActivity);
                        mBuilder.setTitle(R.string.now_pay_speed);
                        mBuilder.setSubTitle("为了您能更好的完成学习及统计学分\n建议您使用正常倍速进行播放哦");
                        String[] speed = getSpeedStrings();
                        mBuilder.setRadioItems(speed, mSpeed, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                float speed = getSpeed()[which];
                                if (mBinding.viewVideo.mediaInterface != null) {
                                    mBinding.viewVideo.mediaInterface.setSpeed(speed);
                                }
                                mSpeed = which;
                                dialog.dismiss();
                            }
                        });
                        mBuilder.show();
                    }
                }
            }
            break;
        }
    }

    private void dismissPlayList() {
        // Dismisses only while the activity is alive and the sheet is showing, so late events
        // never touch a dead window.
        if (getActivity() != null) {
            if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                if (mBottomDialog != null && mBottomDialog.isShowing()) {
                    mBottomDialog.dismiss();
                }
            }
        }
    }

    /**
     * Position 0 saves single-time mode as true and every other position saves false. Minutes
     * become milliseconds, so 30 starts 1800000.
     */
    private void startTimer(int timer, int position) {
        QTimer.sTimePosition = position;
        if (QTimer.sTimePosition == 0) {
            PreferencesUtils.savePlaySingleTimeMode(true);
        } else {
            PreferencesUtils.savePlaySingleTimeMode(false);
        }
        QTimer.get().start(timer * 60 * 1000);
    }

    /**
     * Labels parallel getSpeed() by index. Index 1 is 1.0X, the default that mSpeed starts at.
     */
    private String[] getSpeedStrings() {
        return new String[]{"0.8X", "1.0X", "1.25X", "1.5X", "2.0X"};
    }

    private float[] getSpeed() {
        return new float[]{0.8f, 1.0f, 1.25f, 1.5f, 2f};
    }

    /**
     * Sets the rate with pitch left at 1, and any exception from the player is printed rather than
     * thrown.
     */
    private void changeplayerSpeed(float speed) {
        SimpleExoPlayer mediaPlayer = ExoAudioPlayer.getInstance().getMediaPlayer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调取分享接口
     *
     * @param shareUrl 分享链接
     * @param icon     分享图标
     * @param title    分享标题
     * @param content  分享内容
     */
    private void sendShare(String shareUrl, String icon, String title, String content,
                           String iconUrl, boolean isOpenPoster, int posterType) {
        if (getActivity() == null) {
            return;
        }
        // The share dialog opens after the icon has loaded at 150x150. If the load fails, it
        // opens with the app logo.
        Glide.with(getActivity())
                .asBitmap()
                .load(icon)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils = ShareUtils.getInstance();
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = bitmap;
                        shareBean.url = shareUrl;
                        shareBean.isOpenPoster = isOpenPoster;
                        shareBean.iconUrl = iconUrl;
                        shareBean.posterType = posterType;
                        // The description is left unset when the content is empty.
                        if (!TextUtils.isEmpty(content)) {
                            shareBean.description = content;
                        }
                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The fallback casts the app logo drawable to BitmapDrawable and passes a
                        // null transition into the same success path.
                        onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_play;
    }


    /**
     * Single-page adapter used for camps of type 3: only the details content, matching the second
     * tab array.
     */
    private static class MyFragmentAdapter2 extends FragmentStatePagerAdapter {

        private int mCid;

        public MyFragmentAdapter2(FragmentManager fm, int cid) {
            super(fm);
            this.mCid = cid;
        }

        @Override
        public Fragment getItem(int position) {
            return CampDetailsContentFragment.getInstance(mCid, 0);
        }

        @Override
        public int getCount() {
            return 1;
        }

    }


    /**
     * Page 0 is the camp details content. Page 1 is a comment fragment with audio_id set to mCid
     * and practiceType 2. getItem builds a new fragment on each call.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private int mCid;

        public MyFragmentAdapter(FragmentManager fm, int cid) {
            super(fm);
            this.mCid = cid;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = CampDetailsContentFragment.getInstance(mCid, 0);
            } else {
                fragment = new DetailesCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("audio_id", mCid);
                bundle.putInt("practiceType", 2);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages are dropped
     * once the fragment is collected or its activity is gone, destroyed or finishing, and each of
     * the three codes restarts its own loop.
     */
    private static class MyHandler extends Handler {

        WeakReference<CoursePlayFragment> mActivity;

        MyHandler(CoursePlayFragment activity) {
            mActivity = new WeakReference<CoursePlayFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CoursePlayFragment play = mActivity.get();
            if (play == null || play.getActivity() == null) {
                return;
            }
            if (play.getActivity().isDestroyed() || play.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    play.startUpdateProgress();
                    break;
                case MSG_LISTEN_EVENT_TYPE:
                    play.addListenBack(2);
                    break;
                case MSG_UPLOAD_INSTALL_PLAY:
                    play.insertToAudioDB();
                    break;
            }
        }
    }

    /**
     * Registered in initView and cleared in onDestroy, and it ignores every tick.
     */
    private QTimer.OnTimerListener mOnTimerListener = new QTimer.OnTimerListener() {

        @Override
        public void onTimer(long remain) {

        }
    };

    /**
     * Status events from the shared audio player. Initializing a source closes the play list and
     * shows loading. Prepared, status and completion events refresh the screen through
     * audioPlayChanged(false) and hide the loading dialog. Errors stop the progress loop.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {

        @Override
        public void onInitSource(AudioItem nailItem) {
            dismissPlayList();
            showCommonLoadingDialog("");
        }

        @Override
        public void onPrepared() {
            audioPlayChanged(false);
            dismissCommonLoadingDialog();
        }

        @Override
        public void onCompletion() {
            audioPlayChanged(false);
            removeMessage();
            dismissCommonLoadingDialog();
        }

        @Override
        public void onPlayStatus() {
            audioPlayChanged(false);
            dismissCommonLoadingDialog();
        }

        @Override
        public void onPlayerError() {
            Logger.d("Now onerror");
            removeMessage();
            dismissCommonLoadingDialog();
        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onLastPosition(int duration) {
            // Shows a bottom toast when the player reports a restored last position, and the
            // passed duration is not used.
            Utils.showBottomToast(R.string.loading_last_position);
        }

    };


}
