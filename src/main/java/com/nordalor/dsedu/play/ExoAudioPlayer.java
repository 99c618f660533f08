/*
 * Plays a queue of AudioItem entries through a single shared SimpleExoPlayer, routing each URL
 * through an HttpProxyCacheServer proxy, and reports listening progress and statistics to local
 * storage and the server. Calls to play(), next() or previous() go through analyzeAduio, which
 * checks the item's VIP, free and check-in flags before play(AudioItem) hands a proxy URL to
 * play(String) for preparing. ExoPlayer callbacks in onPlayerStateChanged move mStatus, and the
 * first READY after a prepare starts focus, the Wi-Fi lock, the progress loop and the restore of
 * the saved position. A Handler made in init runs delayed messages for the progress loop, position
 * restore, buffering timeouts, neighbour preloading and a one-minute listen heartbeat. Database
 * writes run in order on one worker thread, and server calls are tracked in mCompositeDisposable.
 */
package com.nordalor.dsedu.play;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.CampAudioStopEvent;
import com.nordalor.dsedu.event.MemberActivationShowEvent;
import com.nordalor.dsedu.event.PracticingPunchEvent;
import com.nordalor.dsedu.event.ShowBookPayEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.ShowPaymentEvent;
import com.nordalor.dsedu.event.ShowPracticeBookEvent;
import com.nordalor.dsedu.manager.AutoAudioManager;
import com.nordalor.dsedu.module.video.utils.VideoProxyCacheUtil;
import com.nordalor.dsedu.play.ManagedMediaPlayer.Status;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered as its own Player.EventListener in init, so every state change, error and seek on the
 * player comes back into this object and updates mStatus.
 */
public class ExoAudioPlayer implements Player.EventListener {
    /**
     * Null until init and set back to null by release; getStatus treats a null player as STOPPED,
     * so status checks stay valid after release.
     */
    private SimpleExoPlayer mMediaPlayer;
    private static final String TAG = "ExoAudioPlayer";
    /**
     * Created in init, acquired by start, released by pause and release; release also sets it to
     * null, and init is the only place that creates it again.
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance loads this nested
     * class, and class initialization runs only once even with several threads.
     */
    private static class SingletonHolder {
        private static ExoAudioPlayer instance = new ExoAudioPlayer();
    }

    public static ExoAudioPlayer getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Read by getNextPlaying and getPreviousPlaying: ORDER stops at either end of the queue, LOOP
     * wraps around, RANDOM picks any index, REPEAT keeps the current index.
     */
    public enum PlayMode {
        ORDER,
        LOOP,
        RANDOM,
        REPEAT
    }
    /**
     * Collects the subscription of every server call made through getObserver; addListenRecord and
     * release clear it, which disposes any request still in flight.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds the preload subscriptions made by audioPreloading so release can cancel downloads
     * still running.
     */
    protected CompositeDisposable mLoadingDisposable = new CompositeDisposable();

    /**
     * 试听时间120s
     */
    public static final long AUDITION_TIME = 2 * 60 * 1000;
    /**
     * Where seekTo lands (105000 ms, 1:45) when an item limited to the 120 s audition is asked to
     * seek past AUDITION_TIME, which keeps the position 15 s before the limit.
     */
    public static final long AUDITION_ROLLBACK = 1000 * 105;
    /**
     * 当前播放的第一第二倍速
     */
    private int mSpeed = 1;
    /**
     * Only stored and returned through setDayClassType and getDayClassType; -1 until set.
     */
    private int mDayClassType = -1;
    /**
     * Built in init with a user agent taken from the app name; play(String) makes every
     * ProgressiveMediaSource from it.
     */
    private DataSource.Factory mDefaultDataSourceFactory;
    private ConcatenatingMediaSource mConcatenatingMediaSource;
    private SimpleCache mSimpleCache;
    /**
     * 播放任务
     */
    private PlayTask mPlayTask;
    /**
     * The caller's list is stored as given, not copied, so later changes to that list show up
     * here; it may be null, and getPlaying guards every lookup.
     */
    private List<AudioItem> mQueue;
    /**
     * Current queue position; setPlayIndex stores it unchecked, so it can be out of range, in
     * which case getPlaying returns null.
     */
    private int mQueueIndex = 0;
    /**
     * next() switches this to LOOP and previous() to ORDER before moving, so any mode set by a
     * caller lasts only until the next skip.
     */
    private PlayMode mPlayMode = PlayMode.ORDER;
    /**
     * One worker thread, so the database reads and writes submitted by the handler and the ENDED
     * branch run one at a time in submission order.
     */
    private ExecutorService mSinglePool = Executors.newSingleThreadExecutor();
    /**
     * Set from ExoPlayer states in onPlayerStateChanged: IDLE, INITIALIZED while buffering,
     * STARTED or PAUSED at READY depending on playWhenReady, COMPLETED at ENDED; stop and release
     * set STOPPED themselves.
     */
    private Status mStatus = Status.IDLE;

    /**
     * Must run before any playback call; play(AudioItem) calls it lazily when mMediaPlayer is
     * null, which also rebuilds the Wi-Fi lock, focus manager and proxy that release clears.
     */
    public void init() {
        mMediaPlayer =  new SimpleExoPlayer.Builder(MainApplication.getInstance()).build();
        mDefaultDataSourceFactory = new DefaultDataSourceFactory(MainApplication.getInstance(),
                Util.getUserAgent(MainApplication.getInstance(), MainApplication.getInstance().getString(R.string.app_name)));
        mConcatenatingMediaSource = new ConcatenatingMediaSource();
        //设置播放器为播放状态
        mMediaPlayer.setPlayWhenReady(true);
        // Adding the listener before any prepare ensures the first state change of the first item
        // is seen.
        mMediaPlayer.addListener(this);
        wifiLock = ((WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        audioFocusManager = new AudioFocusManager(MainApplication.getInstance());
        // The proxy turns remote audio URLs into local proxy URLs in play(AudioItem); release
        // shuts it down and sets it to null.
        proxy = VideoProxyCacheUtil.getAudioProxy();
        // One callback dispatches all five message types; each sender first removes a pending
        // message of the same type, so at most one of each is queued.
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Progress tick: saves the position, reports it to the play task, and reschedules
                // itself while playback continues.
                if (msg.what == MSG_UPLOAD_INSTALL_PKG) {
                    if (nowPlaying != null) {
                        long currentPosition = getCurrentPosition();
                        // Audition limit: a type-1 item that is neither VIP nor free stops the
                        // service and shows payment once the position reaches 120000 ms, e.g. a
                        // tick at 121000 ms triggers it.
                        if (nowPlaying.mAudioType == 1 && nowPlaying.ifVIP <= 0 && nowPlaying.ifFree <= 0
                                && currentPosition >= AUDITION_TIME) {
                            // The payment event carries the item so listeners know which one hit
                            // the limit.
                            PlayerService.stopPlayerService();
                            RxBus.getInstance().post(new ShowPaymentEvent(nowPlaying));
                            if (nowPlaying.classTypes != 2) {
                                // An exception from the payment prompt audio is only printed, so
                                // the rest of the tick still saves and reports the position.
                                try {
                                    AutoAudioManager.getInstance().playPay();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Resetting to 0 makes the saved position and the play-task report 0,
                            // so the item starts from the beginning next time instead of past the
                            // audition limit.
                            currentPosition = 0;
                        }

                        // Called for its side effect: it creates mPlayTask when missing so the
                        // report below is not skipped.
                        getPlayTask();
                        // Narrowed to int to fit mPlayPosition; positions above Integer.MAX_VALUE
                        // ms would not fit.
                        nowPlaying.mPlayPosition = (int) currentPosition;
                        if (mPlayTask != null) {
                            mPlayTask.onPlayChanged(nowPlaying.audioUrl, currentPosition, getDuration());
                        }
                        // Copied into a final local because the anonymous Runnable can only
                        // capture effectively final values, and currentPosition may have been
                        // changed above.
                        final long finalCurrentPosition = currentPosition;
                        // The database write runs on the single-thread pool, off the handler
                        // thread. Rescheduling from inside the task makes this a progress loop:
                        // each tick fires about 500 ms after the previous write finished, while
                        // playback goes on (rebuffering included), checked on the handler thread.
                        mSinglePool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the worker thread and passes the queue index read at the
                                // moment this write runs.
                                AppProvider.insertToAudioDB(MainApplication.getInstance(), nowPlaying, finalCurrentPosition, getQueueIndex());
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The loop goes on only while playing or buffering,
                                            // after the first READY has cleared mIsInitialization,
                                            // and with playWhenReady still true; pause sets
                                            // playWhenReady false, so the loop ends there.
                                            if ((isPlaying() || isInitialization()) && !mIsInitialization && mMediaPlayer.getPlayWhenReady()) {
                                                checkUploadInstalledList(500);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else if (msg.what == MSG_GET_UPDATE_PKG) {
                    // Restores the saved position: the read runs on the worker thread, and the
                    // seek is posted back to the handler thread that owns the player.
                    if (nowPlaying != null) {
                        mSinglePool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because release may have cleared nowPlaying
                                // between posting this task and running it.
                                if (nowPlaying == null) {
                                    return;
                                }
                                // A one-element array lets the inner Runnable change the value
                                // while the captured reference stays final.
                                final int[] position = new int[]{AppProvider.loadCurrentPosition(MainApplication.getInstance(), nowPlaying)};
                                PreferencesUtils.saveLastPlay(nowPlaying);
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only logged; the seek below still uses whatever
                                            // getDuration returns.
                                            if (getDuration() == C.TIME_UNSET) {
                                                Logger.e(TAG, "The playback time is abnormal.");
                                            }
                                            // A seek happens only when a position above 0 is saved
                                            // and the player is playing or paused; a saved value
                                            // past the end is clamped, e.g. 300000 with duration
                                            // 250000 seeks to 250000.
                                            if (isPlaying() || isPaused()) {
                                                if (position[0] > 0) {
                                                    if (position[0] > getDuration()) {
                                                        position[0] = (int) getDuration();
                                                    }
                                                    seekTo(position[0]);
                                                    // Listeners are told the restored position only when
                                                    // a seek was actually made.
                                                    PlayStatusManger.getInstance().onLastPosition(position[0]);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else if (msg.what == MSG_GET_NETWORK_TYPE) {
                    // arg1 1 arrives 5 s after buffering starts (sent from STATE_BUFFERING), shows
                    // the instability toast and arms arg1 2 for 15 s later; READY, ENDED and
                    // errors remove it, so a stall of about 20 s stops the service.
                    if (msg.arg1 == 1) {
                        Utils.showBottomToast(R.string.loading_network_instability);
                        checkNetworkState(15000, 2);
                    } else if (msg.arg1 == 2) {
                        PlayerService.stopPlayerService();
                        Utils.showBottomToast(R.string.loading_network_anomaly);
                    }
                } else if (msg.what == MSG_CACHE_RELOAD_TYPE) {
                    // Preloads the queue neighbours of the current item and clears the flag that
                    // play() sets.
                    audioPreloading();
                    if (mIsReset) {
                        mIsReset = false;
                    }
                } else if (msg.what == MSG_LISTEN_EVENT_TYPE) {
                    // Heartbeat: addListenEvent(2) sends a listen event and schedules this message
                    // again 60 s later, so it repeats every minute until cancelled.
                    if (nowPlaying != null) {
                      addListenEvent(2);
                    }
                }
                // Returning false passes the message on to Handler.handleMessage, which this plain
                // Handler does not override.
                return false;
            }
        };
        // new Handler(callback) binds to the Looper of the thread running init, so all messages
        // above run on that thread.
        mHandler = new Handler(callback);
    }

    public void setPlayIndex(int index) {
        // No range check; an out-of-range index makes getPlaying return null.
        mQueueIndex = index;
    }

    /**
     * 更新播放列表
     *
     * @param queue
     */
    public void setQueue(List<AudioItem> queue) {
        // Replaces the list but keeps mQueueIndex, so the index may now point at a different item
        // or past the end.
        mQueue = queue;
    }

    /**
     * Synchronized so two threads can't both create a PlayTask; the same instance lives on after
     * release, which only clears it.
     */
    public synchronized PlayTask getPlayTask() {
        if (mPlayTask == null) {
            mPlayTask = new PlayTask();
        }
        return mPlayTask;
    }

    /**
     * 更新播放队列和下标
     *
     * @param queue
     * @param index 队列下标
     */
    public void setQueueAndIndex(List<AudioItem> queue, int index) {
        // An out-of-range index resets the position to 0, e.g. index 5 on a 3-item list gives 0;
        // the loaded item is not changed.
        mQueue = queue;
        if (mQueue != null && index >= 0 && index < mQueue.size()) {
            mQueueIndex = index;
        } else {
            mQueueIndex = 0;
        }
        Logger.d(TAG, "Detect playlist.");
        // The check uses the raw index argument: if the new list holds an item equal to nowPlaying
        // there, nowPlaying is replaced by the list's object and status is broadcast while a load
        // or playback is active.
        if (nowPlaying != null && queue != null) {
            AudioItem audioItem = getPlaying(index);
            if (audioItem != null && nowPlaying.equals(audioItem)) {
                Logger.d(TAG, "Playing the same.");
                if (isPlaying() || isInitialization() || isPaused()) {
                    nowPlaying = audioItem;
                    BasePlayReceiver.sendBroadcastPlayStatus(MainApplication.getInstance());
                    PlayStatusManger.getInstance().onPlayStatus();
                }
            }
        }
    }

    /**
     * 更新播放队列和下标
     *
     * @param queue
     * @param index 队列下标
     */
    public void setQueueAndIndex(List<AudioItem> queue, int index, boolean switchPlaying) {
        // Same as the two-argument form, with an optional switch of nowPlaying.
        mQueue = queue;
        if (mQueue != null && index >= 0 && index < mQueue.size()) {
            mQueueIndex = index;
        } else {
            mQueueIndex = 0;
        }
        // With switchPlaying, nowPlaying becomes the queue item at the clamped index (null if the
        // list is empty or null) and status is broadcast, without loading audio.
        if (switchPlaying) {
            nowPlaying = getSwitchPlay();
            BasePlayReceiver.sendBroadcastPlayStatus(MainApplication.getInstance());
            PlayStatusManger.getInstance().onPlayStatus();
        }
        Logger.d(TAG, "Detect playlist.");
        if (nowPlaying != null && queue != null) {
            AudioItem audioItem = getPlaying(index);
            if (audioItem != null && nowPlaying.equals(audioItem)) {
                Logger.d(TAG, "Playing the same.");
                if (isPlaying() || isInitialization() || isPaused()) {
                    nowPlaying = audioItem;
                    BasePlayReceiver.sendBroadcastPlayStatus(MainApplication.getInstance());
                    PlayStatusManger.getInstance().onPlayStatus();
                }
            }
        }
    }

    /**
     * 更新播放队列和下标，不加载audio
     *
     * @param queue
     */
    public void setQueueAndIndex(List<AudioItem> queue, AudioItem audio) {
        // Places the index by equals via indexOf; an item not in the list gives 0. nowPlaying and
        // playback are left alone.
        mQueue = queue;
        if (mQueue != null) {
            int index = mQueue.indexOf(audio);
            if (index < 0) {
                index = 0;
            }
            mQueueIndex = index;
        } else {
            mQueueIndex = 0;
        }
    }

    /**
     * 当前播放的音频
     */
    private AudioItem nowPlaying;

    public void setNowPlaying(AudioItem audio) {
        // Changes the current item without loading audio; the next tick or restore uses this item.
        nowPlaying = audio;
    }

    /**
     * Null until init; every scheduling and cancelling path checks it first.
     */
    private Handler mHandler;
    /**
     * Message codes for the handler callback; each is removed before it is re-sent, so at most one
     * of each is pending.
     */
    private static final int MSG_UPLOAD_INSTALL_PKG = 0x1;
    private static final int MSG_GET_UPDATE_PKG = 0x2;
    private static final int MSG_GET_NETWORK_TYPE = 0x3;
    private static final int MSG_CACHE_RELOAD_TYPE = 0x4;
    private static final int MSG_LISTEN_EVENT_TYPE = 0x5;
    /**
     * Called 100 ms after the first READY: schedules the position restore, starts the listen
     * heartbeat, and reports history and a play count for the current item.
     */
    public void checkGetUpdateList(final long millis) {
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_GET_UPDATE_PKG)) {
                mHandler.removeMessages(MSG_GET_UPDATE_PKG);
            }
            mHandler.sendEmptyMessageDelayed(MSG_GET_UPDATE_PKG, millis);
        }
        if (nowPlaying != null) {
            addListenEvent(1);
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            // The server fields depend on mAudioType: type 1 sends cid with bookId, type 3 sends
            // cid with mPid, and any other type sends shortAudioId with type 2.
            if (nowPlaying.mAudioType == 1) {
                map.put("cid", String.valueOf(nowPlaying.id));
                map.put("bid", String.valueOf(nowPlaying.bookId));
                map.put("type", String.valueOf(1));
                CommApiWrapper.getInstance().addBookHistory(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
                CommApiWrapper.getInstance().addBookPlayTimes(nowPlaying.id, AccountUtils.getUserId()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
            } else if (nowPlaying.mAudioType == 3) {
                CommApiWrapper.getInstance().addCampPlayTimes(nowPlaying.id, AccountUtils.getUserId()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
                map.put("cid", String.valueOf(nowPlaying.id));
                map.put("bid", String.valueOf(nowPlaying.mPid));
                map.put("type", String.valueOf(3));
                CommApiWrapper.getInstance().addBookHistory(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
            } else {
                map.put("type", String.valueOf(2));
                map.put("shortAudioId", String.valueOf(nowPlaying.id));
                CommApiWrapper.getInstance().addBookHistory(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
                CommApiWrapper.getInstance().addPlayTimes(nowPlaying.id, AccountUtils.getUserId()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
            }
        }
    }
    /**
     * Results are ignored and errors dropped; onSubscribe adds each request to
     * mCompositeDisposable so clear() can cancel it.
     */
    private Observer<Object> getObserver() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {

            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
                Logger.i(TAG, "Observer onComplete");
            }
        };
    }
    /**
     * Re-arms the progress tick, replacing any pending one, so ticks never pile up.
     */
    public void checkUploadInstalledList(final long millis) {
        if (mHandler == null) {
            return;
        }
        if (mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
            mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
        }
        mHandler.sendEmptyMessageDelayed(MSG_UPLOAD_INSTALL_PKG, millis);
    }
    /**
     * The stage goes in arg1 (1 warns, 2 stops); Message.obtain takes a message from the system
     * pool.
     */
    public void checkNetworkState(final long millis, int state) {
        if (mHandler == null) {
            return;
        }
        if (mHandler.hasMessages(MSG_GET_NETWORK_TYPE)) {
            mHandler.removeMessages(MSG_GET_NETWORK_TYPE);
        }
        Message message = Message.obtain();
        message.what = MSG_GET_NETWORK_TYPE;
        message.arg1 = state;
        mHandler.sendMessageDelayed(message, millis);
    }
    /**
     * Same replace-then-send scheme for the heartbeat message.
     */
    private void checkUpdateListenEvent(final long millis) {
        if (mHandler == null) {
            return;
        }
        if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
            mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
        }
        mHandler.sendEmptyMessageDelayed(MSG_LISTEN_EVENT_TYPE, millis);
    }
    /**
     * Elapsed-realtime start of the current listening segment; 0 means no segment is running.
     */
    private long mInitialListeningTime;
    /**
     * Reports whole seconds listened since mInitialListeningTime for nowPlaying (the argument is
     * only null-checked). Clearing first cancels every pending server call made through
     * getObserver.
     */
    private void addListenRecord(AudioItem audioItem) {
        mCompositeDisposable.clear();
        if (audioItem == null || nowPlaying == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cid", String.valueOf(nowPlaying.id));
        if (nowPlaying.mAudioType == 1) {
            map.put("classType", String.valueOf(1));
        } else if (nowPlaying.mAudioType == 3) {
            map.put("classType", String.valueOf(3));
        } else {
            map.put("classType", String.valueOf(2));
        }
        map.put("type", String.valueOf(3));
        // With no segment running, the start is set to now, so playTime works out to 0 and nothing
        // is sent.
        if (mInitialListeningTime <= 0) {
            mInitialListeningTime = SystemClock.elapsedRealtime();
        }
        // Elapsed realtime ignores wall-clock changes; e.g. start 1000000 and now 1095500 gives 95
        // s, integer division drops the fraction.
        final long playTime = (SystemClock.elapsedRealtime() - mInitialListeningTime) / 1000;
        // Under one second the method returns before resetting the start, so the running segment
        // keeps its start.
        if (playTime <= 0) {
            return;
        }
        map.put("playTime", String.valueOf(playTime));
        CommApiWrapper.getInstance().addListenRecord(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
        Logger.d("Record playing time:" + playTime);
        mInitialListeningTime = 0;
        // Event 3 cancels the heartbeat and sends one last listen event after the record.
        addListenEvent(3);
    }
    /**
     * Types 1 and 2 arm the 60 s heartbeat and type 3 cancels it; each call with a current item
     * then sends one listen event. With no current item the heartbeat is cancelled and nothing is
     * sent.
     */
    private void addListenEvent(int type) {
        if (nowPlaying == null) {
            if (mHandler != null && mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
            }
            return;
        }
        Logger.d("addListenEvent eventId:" + type);
        switch (type) {
            case 1:
                checkUpdateListenEvent(60 * 1000);
                break;
            case 2:
                checkUpdateListenEvent(60 * 1000);
                break;
            case 3:
                if (mHandler != null && mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                    mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
                }
                break;
            default:
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cid", String.valueOf(nowPlaying.id));
        // classType is 1 for mAudioType 1, 3 for mAudioType 3 and 2 for any other value, the same
        // mapping addListenRecord uses.
        if (nowPlaying.mAudioType == 1) {
            map.put("classType", String.valueOf(1));
        } else if (nowPlaying.mAudioType == 3) {
            map.put("classType", String.valueOf(3));
        } else {
            map.put("classType", String.valueOf(2));
        }
        map.put("type", String.valueOf(3));
        CommApiWrapper.getInstance().addListenBack(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
    }

    /**
     * Null means there is nothing to play: the service stops only if no load or playback is
     * active, so a current item isn't cut off.
     */
    private void play(AudioItem item) {
        //加载需要播放的audio
        if (item == null) {
            Logger.e(TAG, "No resources available");
            if (!isPlaying() && !isPaused() && !isInitialization()) {
                PlayerService.stopPlayerService();
            }
            return;
        }
        if (mMediaPlayer == null) {
            //初始化播放器和各种监听
            init();
            getPlayTask();
        }
        // INITIALIZED means buffering, so a second request while loading is ignored, including a
        // rebuffer in the middle of playback.
        if (getStatus() == Status.INITIALIZED) {// 避免重复加载
            Logger.e(TAG, "Preparing a resource, please wait");
            return;
        }
        // The pay event only informs listeners; the item still plays, and the progress tick
        // enforces the 120 s audition.
        if (item.mAudioType == 1 && item.ifVIP <= 0 && item.ifFree <= 0) {
            RxBus.getInstance().post(new ShowBookPayEvent(item));
        }
        // nowPlaying is set before the broadcasts and metadata updates so they describe the new
        // item.
        this.nowPlaying = item;
        Notifier.getInstance().showPlayInfo(item);
        BasePlayReceiver.sendBroadcastInitSource(MainApplication.getInstance(), item);
        PlayStatusManger.getInstance().onInitSource(item);
        //获取需要播放的音频地址
        String audioUrlItem = item.audioUrl;
        // The player reads through the local proxy URL instead of the remote one.
        String newPlayUrl = proxy.getProxyUrl(audioUrlItem);
        //开始播放
        play(newPlayUrl);
    }
    private DataSource.Factory mCachedDataSourceFactory = null;
    /**
     * Prepares a new source for the given URL and marks the first-READY setup as pending.
     */
    private void play(String path) {
        try {
            // Pending ticks, preloads and heartbeats are cancelled so none of them runs against
            // the old item during the switch.
            if (mHandler != null && mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
                mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
            }
            if (mHandler != null && mHandler.hasMessages(MSG_CACHE_RELOAD_TYPE)) {
                mHandler.removeMessages(MSG_CACHE_RELOAD_TYPE);
            }
            if (mHandler != null && mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
            }
            // Wall-clock time of the request, used only for the latency log at the first READY.
            mOnClickTime = System.currentTimeMillis();
            AutoAudioManager.getInstance().stop();
            ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(mDefaultDataSourceFactory).createMediaSource(Uri.parse(path));
            // Preparing a new source replaces the previous one; playback begins when READY arrives
            // because playWhenReady is true.
            mMediaPlayer.prepare(source);
            //设置播放器为播放状态
            mMediaPlayer.setPlayWhenReady(true);
            MediaSessionManager.get().updateMetaData(nowPlaying);
            MediaSessionManager.get().updatePlaybackState();
            // Set last, so a throw from prepare leaves the flag as it was and no first-READY setup
            // runs.
            mIsInitialization = true;
        } catch (Exception e) {
            // On failure listeners still get the prepared callbacks although nothing was prepared.
            e.printStackTrace();
            Logger.e(TAG, "This resource cannot be played");
            BasePlayReceiver.sendBroadcastPrepared(MainApplication.getInstance());
            PlayStatusManger.getInstance().onPrepared();
        }
    }

    private long mOnClickTime = 0;
    private void start() {
        // A refused focus request is only logged; playback goes on.
        if (!audioFocusManager.requestAudioFocus()) {
            Logger.e(TAG, "Failed to get audio focus");
        }
        //设置播放器为播放状态
        mMediaPlayer.setPlayWhenReady(true);

        // The lock is held only while playing; pause and release release it.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        Notifier.getInstance().showPlayInfo(nowPlaying);
        MediaSessionManager.get().updatePlaybackState();

        // The first progress tick comes 1 s after playback starts.
        checkUploadInstalledList(1 * 1000);
    }

    public void pause() {
        // Only acts while STARTED; mStatus itself becomes PAUSED when onPlayerStateChanged reports
        // READY with playWhenReady false.
        if (getStatus() == Status.STARTED) {
            //暂停
            mMediaPlayer.setPlayWhenReady(false);
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            Notifier.getInstance().showPlayInfo(nowPlaying);
            MediaSessionManager.get().updatePlaybackState();
            //如果当前是上传播放时间线程则去掉
            if (mHandler != null && mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
                mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
            }
            // Sends the listening time of the segment that just ended; the reset below also covers
            // the under-one-second case, where addListenRecord returns without resetting.
            addListenRecord(nowPlaying);
            mInitialListeningTime = 0;
        }
    }

    public void resume() {
        // Only acts while PAUSED: starts a new listening segment, resumes through start(), and
        // restarts the heartbeat.
        if (getStatus() == Status.PAUSED) {
            //继续播放则重置播放开始时间
            mInitialListeningTime = SystemClock.elapsedRealtime();
            start();
            addListenEvent(1);
        }
    }

    public void stop() {
        // Acts only while started, paused or completed, so calls during loading or with no player
        // do nothing.
        if (getStatus() == Status.STARTED
                || getStatus() == Status.PAUSED
                || getStatus() == Status.COMPLETED) {
            mMediaPlayer.stop();
            //重置部分属性
            mStatus = Status.STOPPED;
            BasePlayReceiver.sendBroadcastPlayStatus(MainApplication.getInstance());
            PlayStatusManger.getInstance().onPlayStatus();
            Notifier.getInstance().showPlayInfo(nowPlaying);
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
            if (mHandler != null && mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
                mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
            }
        }
    }
    private AudioFocusManager audioFocusManager;
    private HttpProxyCacheServer proxy;
    public void release() {
        if (mMediaPlayer == null) {
            return;
        }
        // Disposables are cleared first; the final addListenRecord below then makes a new request
        // into the emptied composite.
        mCompositeDisposable.clear();
        mLoadingDisposable.clear();
        // The position must be read before the player is released, since getStatus reports STOPPED
        // once mMediaPlayer is null; a record is sent only if something was played.
        if (getCurrentPosition() > 0) {
            Logger.d(TAG, "Play release addListenRecord");
            addListenRecord(nowPlaying);
        }
        // nowPlaying is cleared after the final record, which reads it.
        nowPlaying = null;
        mInitialListeningTime = 0;
        Logger.d(TAG, "Play release");
        //释放MediaPlayer
        mMediaPlayer.release();
        // Setting the player to null is what makes play(AudioItem) call init again next time.
        mMediaPlayer = null;
        mSpeed = 1;
        mStatus = Status.STOPPED;
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        wifiLock = null;
        audioFocusManager = null;
        // Shuts down the shared proxy; init fetches a new one.
        if (proxy != null) {
            VideoProxyCacheUtil.shutdown();
            proxy = null;
        }
        BasePlayReceiver.sendBroadcastPlayStatus(MainApplication.getInstance());
        PlayStatusManger.getInstance().onPlayStatus();
        // The handler stays, but all four kinds of pending message are removed so none runs
        // against the released player.
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
                mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
            }
            if (mHandler.hasMessages(MSG_GET_NETWORK_TYPE)) {
                mHandler.removeMessages(MSG_GET_NETWORK_TYPE);
            }
            if (mHandler.hasMessages(MSG_CACHE_RELOAD_TYPE)) {
                mHandler.removeMessages(MSG_CACHE_RELOAD_TYPE);
            }
            if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
            }
        }
        if (mPlayTask != null) {
            mPlayTask.clear();
        }
    }

    /**
     * Ignored unless started or paused. For a type-1 item that is neither VIP nor free, any target
     * past 120000 ms lands at 105000, e.g. 150000 goes to 105000; all other items seek exactly.
     */
    public void seekTo(long millis) {
        if (getStatus() == Status.STARTED || getStatus() == Status.PAUSED) {
            if (millis > AUDITION_TIME && nowPlaying != null) {// 判断如果是节目,并且滑动超过2分钟
                if (nowPlaying.mAudioType == 1) {// 如果是普通课程
                    if (nowPlaying.ifVIP <= 0) {// 普通会员
                        if (nowPlaying.ifFree <= 0) {// 非免费
                            mMediaPlayer.seekTo(AUDITION_ROLLBACK);
                        } else {
                            mMediaPlayer.seekTo(millis);
                        }
                    } else {
                        mMediaPlayer.seekTo(millis);
                    }
                } else {// 课程
                    mMediaPlayer.seekTo(millis);
                }
            } else {
                mMediaPlayer.seekTo(millis);
            }
            MediaSessionManager.get().updatePlaybackState();
        }
    }

    /**
     * True from play(String) until the first READY with playWhenReady; it gates the one-time start
     * setup and stops the progress loop until then.
     */
    private boolean mIsInitialization;// 避免重复prepare
    /**
     * Set by play() and cleared when the preload message runs.
     */
    private boolean mIsReset;
    //播放当前游标下的课程
    public void play() {
        // Status 0 tells analyzeAduio this is a direct play of the current index.
        analyzeAduio(getPlaying(mQueueIndex), 0);
        mIsReset = true;
    }

    /**
     * 下一曲
     */
    public void next() {
        // Ignored while buffering so fast taps don't start a second load.
        if (isInitialization()) {// 防止快速点击重复加载
            return;
        }
        // LOOP makes getNextPlaying wrap, e.g. index 2 in a 3-item list moves to 0.
        setPlayMode(ExoAudioPlayer.PlayMode.LOOP);
        // A true result means nothing was played, so the index is stepped back by one.
        if (analyzeAduio(getNextPlaying(), 2)) {// 无法播放时恢复下标
            mQueueIndex--;
        }
    }
    /**
     * 判断音频能否播放并开始播放，无法播放时返回true
     */
    private boolean analyzeAduio(AudioItem audioItem, int status) {
        // Returns true only when nothing could be played. status is 0 for the current item, 1 for
        // previous and 2 for next, and picks what happens to paid items.
        if (audioItem == null) {
            // A null item still closes the listening segment, and play(null) stops the service if
            // nothing is active.
            addListenRecord(audioItem);
            play(audioItem);
            return false;
        }
        // Type 1: ifVIP -1 blocks playback with a toast; every other value plays, with non-VIP
        // non-free items limited by the audition check.
        if (audioItem.mAudioType == 1) {
            if (audioItem.ifVIP == -1) {
                Utils.showToast(R.string.common_book_not_listener_toast);
                return true;
            } else {
                addListenRecord(audioItem);
                play(audioItem);
            }
        } else if (audioItem.mAudioType == 3) {
            // Type 3 with practiceCard <= 0 is locked: the segment is recorded, the service stops
            // only for a direct play, and the toast shows the unlock time when practiceCard is -1
            // or the previous-chapter message otherwise.
            if (audioItem.practiceCard <= 0) {//是否打卡
                addListenRecord(audioItem);
                if (status == 0) {
                    PlayerService.stopPlayerService();
                }
                if (audioItem.practiceCard == -1) {
                    Utils.showToast(MainApplication.getInstance().getString(R.string.check_in_start_time, DateUtils.convert2String(audioItem.unlockTime, "yyyy-MM-dd HH:mm")));
                } else {
                    Utils.showToast(R.string.previous_chapter_has_not_been_punched);
                }
                RxBus.getInstance().post(new CampAudioStopEvent());
                return true;
            } else {
                addListenRecord(audioItem);
                play(audioItem);
            }
        } else {//课程
            // Other types play when VIP or free; otherwise status decides whether to search the
            // queue for a playable item.
            if (audioItem.ifVIP > 0 || audioItem.ifFree > 0) {// 判断是否是vip
                addListenRecord(audioItem);
                play(audioItem);
            } else {
                // Going forward: scans from the current index to the end, then from the start.
                // E.g. queue [A free, B paid, C paid, D free] at index 1 plays D and sets index 3;
                // if D were paid, A plays with index 0.
                if (status == 2) {
                    if (mQueue == null || mQueue.isEmpty() || mQueueIndex < 0 || mQueueIndex >= mQueue.size()) {
                        return true;
                    }
                    List<AudioItem> list = mQueue.subList(mQueueIndex, mQueue.size());
                    for (int i = 0; i < list.size(); i++) {
                        AudioItem item = list.get(i);
                        if (item != null && (item.ifVIP > 0 || item.ifFree > 0)) {
                            addListenRecord(item);
                            play(item);
                            mQueueIndex = mQueue.indexOf(item);
                            return false;
                        }
                    }
                    for (int i = 0; i < mQueue.size(); i++) {
                        AudioItem item = mQueue.get(i);
                        if (item != null && (item.ifVIP > 0 || item.ifFree > 0)) {
                            addListenRecord(item);
                            play(item);
                            mQueueIndex = mQueue.indexOf(item);
                            return false;
                        }
                    }
                    return true;
                } else if (status == 1) {
                    // Going back: scans the items before the current index from nearest to first;
                    // e.g. index 2 in [A free, B paid, C paid] checks B, then plays A and sets
                    // index 0.
                    if (mQueue == null || mQueue.isEmpty() || mQueueIndex < 0 || mQueueIndex >= mQueue.size()) {
                        return true;
                    }
                    List<AudioItem> list = mQueue.subList(0, mQueueIndex);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        AudioItem item = list.get(i);
                        if (item != null && (item.ifVIP > 0 || item.ifFree > 0)) {
                            addListenRecord(item);
                            play(item);
                            mQueueIndex = mQueue.indexOf(item);
                            return false;
                        }
                    }
                    return true;
                } else {
                    // A direct play of a paid item posts the class-audio event, stops the service
                    // and returns false, which does not count as a failed skip.
                    RxFlowableBus.getInstance().post(new ShowClassAudioEvent(audioItem));
                    addListenRecord(audioItem);
                    PlayerService.stopPlayerService();
                    Utils.showToast(R.string.audio_is_for_paid_content);
                }
            }
        }
        return false;
    }
    /**
     * 打卡失败
     */
    private void missionFailedMessage(AudioItem audioItem) {
        // Posts the practice-book event only when mPacticeState is 2 and practiceCard <= 0; any
        // other item, or null, does nothing.
        if (audioItem == null) {
            return;
        }
        if (audioItem.mPacticeState == 2) {//打卡失败
            if (audioItem.practiceCard <= 0) {//是否打卡
                RxFlowableBus.getInstance().post(new ShowPracticeBookEvent(audioItem));
                return;
            }
        }
        return;
    }

    /**
     * The item must not be null. Always posts the practice-book event, then picks the toast by
     * mPacticeState: 0 not finished, 2 failed, any other value finished.
     */
    private void handlingPromptMessages(AudioItem audioItem) {
        RxFlowableBus.getInstance().post(new ShowPracticeBookEvent(audioItem));
        switch (audioItem.mPacticeState) {
            case 0: {//打卡还没有完成
                Utils.showToast(R.string.practice_pay_book_message);
            }
            break;
            case 2: {//是否打卡--失败
                Utils.showToast(R.string.practice_mission_failed_message);
            }
            break;
            default: {//打卡完成
                Utils.showToast(R.string.practice_complete_current_message);
            }
            break;
        }
    }
    /**
     * 上一曲
     */
    public void previous() {
        // Ignored while buffering, like next().
        if (isInitialization()) {
            return;
        }
        // ORDER stops at the first item: getPreviousPlaying shows a toast and returns null there,
        // and analyzeAduio(null, 1) returns false, so the index stays 0.
        setPlayMode(ExoAudioPlayer.PlayMode.ORDER);
        // A true result means nothing was played, so the index steps forward again.
        if (analyzeAduio(getPreviousPlaying(), 1)) {
            mQueueIndex++;
        }
    }

    public AudioItem getNowPlaying() {
        // Falls back to the queue item at mQueueIndex when nothing is loaded, so it can return an
        // item that is not playing.
        return nowPlaying != null ? nowPlaying : getPlaying(mQueueIndex);
    }

    public AudioItem getSwitchPlay() {
        // Always reads the queue, ignoring nowPlaying.
        return getPlaying(mQueueIndex);
    }

    public AudioItem getPlaying() {
        // Unlike getNowPlaying, there is no queue fallback; null means nothing is loaded.
        if (nowPlaying != null) {
            return nowPlaying;
        }
        return null;
    }

    public long getCurrentPosition() {
        // Returns 0 outside STARTED and PAUSED, including while buffering, completed or with no
        // player.
        if (getStatus() == Status.STARTED
                || getStatus() == Status.PAUSED) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getBufferedPosition() {
        // Unlike getCurrentPosition, this also answers while buffering.
        if (isInitialization() || isPlaying() || isPaused()) {
            return mMediaPlayer.getContentBufferedPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (getStatus() == Status.STARTED
                || getStatus() == Status.PAUSED) {
            long duration = mMediaPlayer.getDuration();
            // A duration under 1000 ms is logged and replaced by a value computed from
            // nowPlaying.totalTime when an item is loaded.
            if (duration < 1000) {
                Logger.e(TAG, "play duration:" + duration);
                if (nowPlaying != null) {
                    duration = C.msToUs(nowPlaying.totalTime);
                }
            }
            return duration;
        }
        return 0;
    }

    public Status getStatus() {
        // With no player the stored status is ignored and STOPPED is returned.
        return (mMediaPlayer != null ? mStatus : Status.STOPPED);
    }

    public SimpleExoPlayer  getMediaPlayer() {
        return mMediaPlayer;
    }

    public PlayMode getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(PlayMode playMode) {
        mPlayMode = playMode;
    }

    public int getQueueIndex() {
        return mQueueIndex;
    }

    public List<AudioItem> getQueue() {
        // An empty list is returned when none is set; adding to it does not change mQueue.
        return mQueue == null ? new ArrayList<AudioItem>() : mQueue;
    }

    /**
     * Moves mQueueIndex as a side effect and returns the item there, or null when there is no
     * queue.
     */
    private AudioItem getNextPlaying() {
        if (mQueue == null) {
            return null;
        }
        switch (mPlayMode) {
            case ORDER:
                // ORDER at the end keeps the last index and returns null, e.g. size 3 at index 2
                // goes to 3 and back to 2.
                if (++mQueueIndex >= mQueue.size()) {
                    mQueueIndex = mQueue.size() - 1;
                    return null;
                } else {
                    return getPlaying(mQueueIndex);
                }
            case LOOP:
                // LOOP wraps with modulo, e.g. size 3 at index 2 gives 0.
                mQueueIndex = ++mQueueIndex % mQueue.size();
                return getPlaying(mQueueIndex);
            case RANDOM:
                // nextInt already returns 0 to size-1, so the modulo below leaves the value as it
                // is; the current item can be picked again.
                mQueueIndex = new Random().nextInt(mQueue.size());
                mQueueIndex = mQueueIndex % mQueue.size();
                return getPlaying(mQueueIndex);
            case REPEAT:
                return getPlaying(mQueueIndex);
        }
        return null;
    }

    private AudioItem getPreviousPlaying() {
        if (mQueue == null) {
            return null;
        }
        switch (mPlayMode) {
            case ORDER:
                // ORDER at the start shows a toast, keeps index 0 and returns null.
                if (--mQueueIndex < 0) {
                    Utils.showBottomToast(R.string.already_the_first_quarter);
                    mQueueIndex = 0;
                    return null;
                } else {
                    return getPlaying(mQueueIndex);
                }
            case LOOP:
                // Adding size before subtracting keeps the value non-negative, e.g. size 4 at
                // index 0 gives 3.
                mQueueIndex = (mQueueIndex + mQueue.size() - 1) % mQueue.size();
                return getPlaying(mQueueIndex);
            case RANDOM:
                mQueueIndex = new Random().nextInt(mQueue.size());
                mQueueIndex = mQueueIndex % mQueue.size();
                return getPlaying(mQueueIndex);
            case REPEAT:
                return getPlaying(mQueueIndex);
        }
        return null;
    }

    /**
     * Null for a null or empty queue and for any index outside 0 to size-1, so callers can pass
     * unchecked indices.
     */
    private AudioItem getPlaying(int index) {
        if (mQueue == null
                || mQueue.isEmpty() || index < 0
                || index >= mQueue.size()) {
            return null;
        }
        return mQueue.get(index);
    }

    public boolean isPlaying() {
        return getStatus() == Status.STARTED;
    }

    public boolean isPaused() {
        return getStatus() == Status.PAUSED;
    }

    public boolean isInitialization() {
        // True while buffering, both for the first load and for rebuffering during playback.
        return getStatus() == Status.INITIALIZED;
    }

    public int getSpeedIndex() {
        // Stored only; release resets it to 1.
        return mSpeed;
    }

    public void setSpeedIndex(int speedIndex) {
        mSpeed = speedIndex;
    }

    public void setDayClassType(int type) {
        this.mDayClassType = type;
    }

    public  int getDayClassType() {
        return mDayClassType;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // 可以获取一些ID3信息
        Logger.d(TAG, "onTracksChanged: ");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.d(TAG, "onLoadingChanged: " + isLoading);
    }

    /**
     * Moves mStatus with the player state; the first READY after play(String) runs the one-time
     * start setup.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.d(TAG, "onPlayerStateChanged::playWhenReady :" + playWhenReady
                + ",playbackState :" + playbackState);
        switch (playbackState) {
            case Player.STATE_IDLE:
                mStatus = Status.IDLE;
                PlayStatusManger.getInstance().onPlayStatus();
                break;
            case Player.STATE_BUFFERING:
                // Every buffering start arms the 5 s network check; READY below cancels it.
                checkNetworkState(5000, 1);
                mStatus = Status.INITIALIZED;
                PlayStatusManger.getInstance().onBufferingUpdate(0);
                break;
            case Player.STATE_READY:
                // Reaching READY cancels the pending network warning or stop.
                if (mHandler != null && mHandler.hasMessages(MSG_GET_NETWORK_TYPE)) {
                    mHandler.removeMessages(MSG_GET_NETWORK_TYPE);
                }
                if (playWhenReady) {
                    mStatus = Status.STARTED;
                    // Runs once per prepare: starts the listening segment, focus and tick,
                    // schedules the restore and heartbeat, saves the queue position and announces
                    // the prepared item.
                    if (mIsInitialization) {
                        mInitialListeningTime = SystemClock.elapsedRealtime();
                        start();
                        checkGetUpdateList(100);
                        PreferencesUtils.savePlayPosition(getQueueIndex(),nowPlaying);
                        BasePlayReceiver.sendBroadcastPrepared(MainApplication.getInstance());
                        PlayStatusManger.getInstance().onPrepared();
                        mIsInitialization = false;
                        Logger.d(TAG, "Play use:" + (System.currentTimeMillis() - mOnClickTime) + "ms");
                        if (mHandler != null) {
                            // Posted so the report runs after this callback returns, with mStatus
                            // already STARTED so position and duration come from the player.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPlayTask != null && nowPlaying != null) {
                                        mPlayTask.onPlayChanged(nowPlaying.audioUrl, getCurrentPosition(), getDuration());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // READY without playWhenReady means paused, which is also how pause() reaches
                    // PAUSED.
                    mStatus = Status.PAUSED;
                }
                PlayStatusManger.getInstance().onPlayStatus();
                break;
            case Player.STATE_ENDED:
                // Completion cancels the progress tick and the network check before the end of the
                // item is recorded.
                mStatus = Status.COMPLETED;
                if (mHandler != null && mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
                    mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
                }
                if (mHandler != null && mHandler.hasMessages(MSG_GET_NETWORK_TYPE)) {
                    mHandler.removeMessages(MSG_GET_NETWORK_TYPE);
                }

                if (nowPlaying != null) {
                    // Values are copied before the task is handed to the worker thread, so later
                    // changes to nowPlaying or the index don't alter what is written.
                    final String audioUrl = nowPlaying.audioUrl;
                    final long currentPosition = getCurrentPosition();
                    final long duration = getDuration();
                    final int queueIndex = getQueueIndex();
                    // Marks the finished item before it is stored as ended.
                    nowPlaying.mPlayType = 1;
                    final AudioItem endedItem = nowPlaying;
                    mSinglePool.execute(new Runnable() {
                        @Override
                        public void run() {
                            AppProvider.insertToAudioDB(MainApplication.getInstance(), endedItem, currentPosition, queueIndex, duration);
                        }
                    });
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mPlayTask != null) {
                                    mPlayTask.onPlayEnd(audioUrl, currentPosition, duration);
                                }
                            }
                        });
                    }
                }
                BasePlayReceiver.sendBroadcastCompletion(MainApplication.getInstance());
                PlayStatusManger.getInstance().onCompletion();
                UserItem user = AccountUtils.getUser();
                // With single-play mode off, the player usually moves on with next(); the branches
                // below may show a prompt in the foreground instead of moving on.
                if (!PreferencesUtils.getPlaySingleTimeMode()) {
                    if (nowPlaying != null) {
                        // For a non-VIP user on a type 1 or 3 item at the last or second-to-last
                        // index, e.g. index 8 or 9 of 10, playback does not move on in the
                        // foreground and shows the membership prompt instead.
                        if ((nowPlaying.mAudioType == 1 || nowPlaying.mAudioType == 3) && user != null && user.getVipType() <= 0) {
                            if (mQueue != null && ((mQueue.size() - 1) == mQueueIndex || (mQueue.size() - 2) == mQueueIndex)) {
                                if (AppUtils.isAppForeground()) {
                                    addListenRecord(nowPlaying);
                                    RxBus.getInstance().post(new MemberActivationShowEvent());
                                } else {
                                    if (mHandler != null) {
                                        // next() is posted so it runs after this callback returns,
                                        // not inside it.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                next();
                                            }
                                        });
                                    }
                                }
                                return;
                            }
                        }
                        // Camp item with color <= 0 and clockCamp 1: the foreground shows the
                        // check-in prompt instead of moving on, and the background moves on.
                        if (nowPlaying.mAudioType == 3 && nowPlaying.color <= 0 && nowPlaying.clockCamp == 1) {// 普通训练营
                            if (AppUtils.isAppForeground()) {
                                addListenRecord(nowPlaying);
                                RxBus.getInstance().post(new PracticingPunchEvent(nowPlaying));
                            } else {
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            next();
                                        }
                                    });
                                }
                            }
                        } else if (nowPlaying.mAudioType == 1 && nowPlaying.type == 3 && nowPlaying.practiceCard <= 0 && nowPlaying.chapterType == 1) {// 普通打卡课程
                            // Same choice for a type-1 check-in chapter (type 3, practiceCard <=
                            // 0, chapterType 1).
                            if (AppUtils.isAppForeground()) {
                                addListenRecord(nowPlaying);
                                RxBus.getInstance().post(new PracticingPunchEvent(nowPlaying));
                            } else {
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            next();
                                        }
                                    });
                                }
                            }
                        } else if (nowPlaying.mAudioType == 2 && user != null && user.getVipType() <= 0 && DateUtils.isMemberActivation()) {
                            // Type-2 item for a non-VIP user while DateUtils.isMemberActivation()
                            // holds: the foreground shows the membership prompt, the background
                            // moves on.
                            if (AppUtils.isAppForeground()) {
                                RxBus.getInstance().post(new MemberActivationShowEvent());
                            } else {
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            next();
                                        }
                                    });
                                }
                            }
                        } else {
                            // Every other case moves on to the next item.
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Single-play mode never moves on: it records the segment and shows the
                    // matching prompt only when the app is in the foreground.
                    if (nowPlaying != null) {
                        addListenRecord(nowPlaying);
                        if ((nowPlaying.mAudioType == 1 || nowPlaying.mAudioType == 3) && user != null && user.getVipType() <= 0) {
                            if (mQueue != null && ((mQueue.size() - 1) == mQueueIndex || (mQueue.size() - 2) == mQueueIndex)) {
                                if (AppUtils.isAppForeground()) {
                                    RxBus.getInstance().post(new MemberActivationShowEvent());
                                }
                                return;
                            }
                        }
                        if (nowPlaying.mAudioType == 3 && nowPlaying.color <= 0 && nowPlaying.clockCamp == 1) {
                            if (AppUtils.isAppForeground()) {
                                RxBus.getInstance().post(new PracticingPunchEvent(nowPlaying));
                            }
                        } else if (nowPlaying.mAudioType == 1 && nowPlaying.type == 3 && nowPlaying.practiceCard <= 0 && nowPlaying.chapterType == 1) {
                            if (AppUtils.isAppForeground()) {
                                RxBus.getInstance().post(new PracticingPunchEvent(nowPlaying));
                            }
                        } else if (nowPlaying.mAudioType == 2 && user != null && user.getVipType() <= 0 && DateUtils.isMemberActivation()) {
                            if (AppUtils.isAppForeground()) {
                            RxBus.getInstance().post(new MemberActivationShowEvent());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // 播放模式改变，包括循环播放(得不到)，联播
        Logger.d(TAG, "onRepeatModeChanged: " + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger.d(TAG, "onShuffleModeEnabledChanged: " + shuffleModeEnabled);
    }

    /**
     * Cancels the tick, network check and heartbeat, sets IDLE so next() is not blocked, then
     * moves on if the network is up and single-play mode is off, or stops the service when
     * offline.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        error.printStackTrace();
        Logger.d(TAG, "onPlayerError: " + Utils.getStackTrace(error));
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_UPLOAD_INSTALL_PKG)) {
                mHandler.removeMessages(MSG_UPLOAD_INSTALL_PKG);
            }
            if (mHandler.hasMessages(MSG_GET_NETWORK_TYPE)) {
                mHandler.removeMessages(MSG_GET_NETWORK_TYPE);
            }
            if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
            }
        }
        mStatus = Status.IDLE;
        BasePlayReceiver.sendBroadcastError(MainApplication.getInstance(), 0, 0);
        PlayStatusManger.getInstance().onPlayerError();
        if (PhoneUtils.isNetAvailable()) {
            Utils.showBottomToast(R.string.play_error);
            if (!PreferencesUtils.getPlaySingleTimeMode()) {
                next();
            }
        } else {
            PlayerService.stopPlayerService();
            Utils.showBottomToast(R.string.loading_network_anomaly);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // 当播放位置发生不连续变化时调用
        Logger.d(TAG, "onPositionDiscontinuity: " + reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        //改变播放速度时调用
        Logger.d(TAG, "onPlaybackParametersChanged: " + playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        Logger.d(TAG, "onSeekProcessed: ");
    }

    /**
     * Warms the proxy cache for the items after and before the current one; it does nothing when
     * the network is down.
     */
    private void audioPreloading() {
        if (!PhoneUtils.isNetAvailable()) {
            return;
        }
        List<String> list = new ArrayList<>();
        int queueIndex = getQueueIndex();
        List<AudioItem> queue = getQueue();
        int nextIndex = -1;
        int beforeIndex = -1;
        if (queue != null && queue.size() > 0) {
            // Neighbours wrap around, e.g. size 5 at index 4 gives next 0 and before 3; with one
            // item both are index 0 and its URL is queued twice.
            nextIndex = (queueIndex + 1) % queue.size();
            beforeIndex = (queueIndex + queue.size() - 1) % queue.size();
        }
        AudioItem nextItem = getPlaying(nextIndex);
        AudioItem beforeItem = getPlaying(beforeIndex);
        if (nextItem != null && !TextUtils.isEmpty(nextItem.audioUrl)) {
            list.add(nextItem.audioUrl);
        }
        if (beforeItem != null && !TextUtils.isEmpty(beforeItem.audioUrl)) {
            list.add(beforeItem.audioUrl);
        }
        if (list.size() > 0) {
            for (final String audioUrl : list) {
                // Each URL gets its own Flowable; preload runs on an io thread, success is logged,
                // and the error handler does nothing.
                Disposable disposable = Flowable.create(new FlowableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                        // isCancelled is checked before each emit so nothing is sent after release
                        // has disposed the subscription.
                        if (MainApplication.getInstance().preload(audioUrl)) {
                            if (!emitter.isCancelled()) {
                                emitter.onNext(new Object());
                            }
                        } else {
                            if (!emitter.isCancelled()) {
                                emitter.onError(new Exception("Cache failed to load"));
                            }
                        }
                        if (!emitter.isCancelled()) {
                            emitter.onComplete();
                        }
                    }
                }, BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           Logger.i(TAG, audioUrl + " : Cache fulfill to load");
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                // Kept in mLoadingDisposable so release can cancel preloads still running.
                mLoadingDisposable.add(disposable);
            }
        }
    }

}
