/*
 * Plays the item at the current position of the shared ExoAudioPlayer queue in a video view and
 * keeps the screen, the shared audio player's state and the server's listening statistics in step
 * with it. initData reads the queue, builds the ExoUserPlayer with its callbacks and calls
 * startPlay. startPlay picks the item at mSwitchIndex and plays it fully, plays it as a 120-second
 * clip, or hands it over to audio playback, then vedioDataChanged refreshes the views. Listening
 * time is measured through mInitialListeningTime and reported by the addListenRecord family, while
 * addListenBack and mHandler send a heartbeat request once a minute until an end event cancels it.
 * RxBus events for list clicks, practice submissions, user updates and book payments lead back to
 * startPlay, or to showBook, which reloads the book's catalogue and replaces the queue.
 */
package com.nordalor.dsedu.module.vedio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import drarilix.ycj.videolibrary.listener.VideoInfoListener;
import drarilix.ycj.videolibrary.listener.VideoWindowListener;
import drarilix.ycj.videolibrary.utils.AnimUtils;
import drarilix.ycj.videolibrary.video.ExoUserPlayer;
import drarilix.ycj.videolibrary.video.VideoPlayerManager;
import drarilix.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.PayActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.PlaySwitchEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.event.VedioListClickEvent;
import com.nordalor.dsedu.module.base.CommonAlertDialog;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.CommentActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayUtil;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses findView, mContext, mCompositeDisposable and getImageLoader from BasicUpgradeFragment;
 * every network subscription except the one in onDestroyListenRecord is added to
 * mCompositeDisposable.
 */
public class VedioPlayFragment extends BasicUpgradeFragment {

    private static final String TAG = "VedioPlayFragment";
    private VideoPlayerView mPlayerView;
    private ExoUserPlayer mExoUserPlayer;
    private ImageView mPreviewImage;
    private CircleImageView mView_iv_image_two;
    private TextView mViewTitle, mViewDescription, mView_pay_title;
    private View mView_btn_camp_submit, mView_iv_play_audio_practice, mView_pay_member;
    private View mView_pay_parent;
    /**
     * Index into getSpeed() and getSpeedStrings(), not a rate. The value 1 selects 1.0X and is the
     * preselected choice when the speed dialog opens.
     */
    private int mSpeed = 1;
    /**
     * Position in mAudioItems of the item to play. startPlay increments it to move to the next
     * item and decrements it again when that item is blocked.
     */
    private int mSwitchIndex;
    /**
     * Item being shown and played. startPlay sets it, and bookdisplayList may swap it for the
     * matching instance from a freshly loaded catalogue.
     */
    private AudioItem mNowPlaying;
    /**
     * Starts as the shared player's queue and is replaced by the catalogue list in
     * bookdisplayList.
     */
    private List<AudioItem> mAudioItems;
    private CommonAlertDialog.Builder mBuilder;
    private Dialog mBottomDialog;
    /**
     * First catalogue entry returned by showBook. It is reset to null before each request so that
     * only the first onNext is taken, and bookdisplayList returns while it is null.
     */
    private BookItem mNewBookItem;
    private Entities.AudioBean mAudioBean;
    /**
     * elapsedRealtime at which the current listening span began. Zero means no span is open, and
     * each successful report sets it back to zero.
     */
    private long mInitialListeningTime;
    /**
     * Set to true by startPlay when a video source is prepared, so that only the next onPlayStart
     * does the one-time work. Start, end and error callbacks clear it.
     */
    private boolean isFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vedio_play;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mPlayerView = findView(R.id.exo_play_context_id);
        mPlayerView.setShowBack(false);
        // This preview image inside the player view receives videoCover in vedioDataChanged.
        mPreviewImage = mPlayerView.getPreviewImage();
        mView_pay_parent = findView(R.id.view_pay_parent);
        mView_pay_title = findView(R.id.view_pay_title);
        mViewTitle = findView(R.id.viewTitle);
        mViewDescription = findView(R.id.viewDescription);
        mView_iv_image_two = findView(R.id.view_iv_image_two);

        findView(R.id.view_pay_book).setOnClickListener(this);
        mView_pay_member = findView(R.id.view_pay_member);
        mView_pay_member.setOnClickListener(this);
        findView(R.id.view_chick_time).setOnClickListener(this);
        findView(R.id.view_chick_speed).setOnClickListener(this);
        findView(R.id.iv_play_list).setOnClickListener(this);
        findView(R.id.viewShare).setOnClickListener(this);
        findView(R.id.view_ll_now_comment).setOnClickListener(this);
        mView_btn_camp_submit = findView(R.id.view_btn_camp_submit);
        // Hidden from the start; both branches of the practice check in vedioDataChanged also set
        // it to GONE.
        mView_btn_camp_submit.setVisibility(View.GONE);
        mView_btn_camp_submit.setOnClickListener(this);
        mView_iv_play_audio_practice = findView(R.id.view_iv_play_audio_practice);
        mView_iv_play_audio_practice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // An empty queue leaves nothing to play, so the host activity finishes with its exit
        // transition and no player is built. The null checks on mExoUserPlayer elsewhere cover
        // this path.
        mAudioItems = ExoAudioPlayer.getInstance().getQueue();
        if (mAudioItems == null || mAudioItems.size() <= 0) {
            ActivityCompat.finishAfterTransition(getActivity());
            return;
        }
        // The player reads through an OkhttpDataSource and shows no video switch. The window and
        // progress callbacks do nothing, so all playback reactions come from the VideoInfoListener
        // below.
        mExoUserPlayer = new VideoPlayerManager.Builder(1, mPlayerView)
                .setDataSource(new OkhttpDataSource(getActivity()))
                .setShowVideoSwitch(false)
                .addOnWindowListener(new VideoWindowListener() {
                    @Override
                    public void onCurrentIndex(int currentIndex, int size) {
                    }
                })
                .addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
                    @Override
                    public void updateProgress(long currentPosition, long bufferedPosition, long duration) {
                    }
                })
                .addVideoInfoListener(new VideoInfoListener() {

                    @Override
                    public void onPlayerError(ExoPlaybackException e) {
                        // Clearing isFirst means a later onPlayStart for this item records no
                        // history and saves no position.
                        e.printStackTrace();
                        isFirst = false;
                    }

                    @Override
                    public void onPlayStart(long playPosition) {
                        Logger.d(TAG, "onPlayStart:" + playPosition);
                        // Only the first start after startPlay prepared a source gets here. It
                        // opens a new listening span, posts history, and stores mSwitchIndex and
                        // mNowPlaying as the shared player's index, its now-playing item and the
                        // saved last play, so audio screens resume from this item.
                        if (isFirst) {
                            mInitialListeningTime = SystemClock.elapsedRealtime();
                            addHistory();
                            if (mNowPlaying != null) {
                                PreferencesUtils.savePlayPosition(mSwitchIndex, mNowPlaying);
                                ExoAudioPlayer.getInstance().setPlayIndex(mSwitchIndex);
                                ExoAudioPlayer.getInstance().setNowPlaying(mNowPlaying);
                                PreferencesUtils.saveLastPlay(mNowPlaying);
                                PlayStatusManger.getInstance().onPlayStatus();
                            }
                            isFirst = false;
                        }
                    }

                    //播放是否结束
                    @Override
                    public void onPlayEnd() {
                        // Items with ifVIP > 0 or ifFree > 0 move on through startPlay(false,
                        // false), which increments mSwitchIndex. For type 1 items with neither
                        // flag the source was the 120-second clip, so the pay panel switches to
                        // its end-of-audition text and the span is reported.
                        isFirst = false;
                        Logger.d(TAG, "onPlayEnd:");
                        if (mNowPlaying != null) {
                            if (mNowPlaying.ifVIP > 0) {
                                startPlay(false, false);
                            }else if (mNowPlaying.ifFree > 0){
                                startPlay(false, false);
                            } else {
                                showPayinfo();
                                addListenRecord();
                            }
                        }
                    }

                    @Override
                    public void onLoadingChanged() {
                        Logger.d(TAG, "onLoadingChanged:");
                        // While a freshly prepared video is loading, any audio the shared player
                        // holds (playing, paused or initialising) is stopped by stopping
                        // PlayerService, so that audio and video do not play together.
                        if (isFirst && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused()
                                || ExoAudioPlayer.getInstance().isInitialization())) {
                            PlayerService.stopPlayerService();
                        }
                    }

                    @Override
                    public void isPlaying(boolean playWhenReady) {
                        Logger.d(TAG, "isPlaying:" + playWhenReady);
                        // When playback is wanted, a span is opened if none is open and the views
                        // are refreshed. Outside the first start, addListenBack(1) sends a
                        // heartbeat; 1 equals ADD_BACK_EVENTxBEGINE, so the one-minute timer is
                        // also re-armed.
                        if (playWhenReady) {
                            if (mInitialListeningTime <= 0) {
                                mInitialListeningTime = SystemClock.elapsedRealtime();
                            }
                            vedioDataChanged();
                            if (!isFirst) {
                                addListenBack(1);
                            }
                        }else {
                            // A pause or stop closes and reports the current span.
                            addListenRecord();
                        }
                    }
                })
                .create();
        // The mobile-data hint is enabled only when PreferencesUtils reports a mobile network.
        if (!PreferencesUtils.isMobileNetwork()) {
            VideoPlayerManager.getInstance().serEnableHintGPRS(false);
        } else {
            VideoPlayerManager.getInstance().serEnableHintGPRS(true);
        }
        // Begins at the shared queue's current index without advancing and without forcing
        // playback, so audio already playing the same URL is not restarted by a video start.
        mSwitchIndex = ExoAudioPlayer.getInstance().getQueueIndex();
        startPlay(true, false);
        // Paired with ShareUtils.release() in onDestroyView.
        ShareUtils.getInstance().init(getActivity());
        monitorListeners();
    }

    private void monitorListeners() {
        // A tap in the play-list dialog closes the dialog and plays the chosen position at once,
        // even if the shared audio player is on that same URL.
        Disposable videoClickDisposable = RxBus.getInstance()
                .toObservable(VedioListClickEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VedioListClickEvent>() {
                    @Override
                    public void accept(VedioListClickEvent audioItem) throws Exception {
                        if (audioItem != null) {
                            dismissPlayList();
                            mSwitchIndex = audioItem.getPosition();
                            startPlay(true, true);
                        }
                    }
                });
        mCompositeDisposable.add(videoClickDisposable);

        // No schedulers are applied, so this runs on the thread that posts the event. For type 1
        // items whose type is 3 it reloads the book's catalogue.
        Disposable practiceDisposable = RxBus.getInstance()
                .toObservable(PracticeSuccessfullyEvent.class)
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {

                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (mNowPlaying != null && mNowPlaying.mAudioType == 1 && mNowPlaying.type == 3) {
                            showBook(mNowPlaying.bookId);
                        }
                    }
                });
        mCompositeDisposable.add(practiceDisposable);

        // After the user info is updated, a user with vipType > 0 on a type 1 item gets the
        // audio-free preference set to false before the reload, so that the isAudioIfFree check in
        // bookdisplayList can keep the full catalogue rather than only the free items.
        Disposable userInfoDisposable = RxBus.getInstance()
                .toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {

                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        UserItem userItem = AccountUtils.getUser();
                        if (userItem != null && userItem.getVipType() > 0) {
                            if (mNowPlaying != null && mNowPlaying.mAudioType == 1) {
                                PreferencesUtils.saveAudioIfFree(false);
                                showBook(mNowPlaying.bookId);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(userInfoDisposable);

        // A payment matters only when it is for the same bookId as the current type 1 item;
        // payments for other books are ignored.
        Disposable bookPayDisposable = RxBus.getInstance()
                .toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookPayEvent>() {

                    @Override
                    public void accept(BookPayEvent event) {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (audioItem != null) {
                                if (mNowPlaying != null && mNowPlaying.mAudioType == 1) {
                                    if (mNowPlaying.bookId == audioItem.bookId) {
                                        showBook(mNowPlaying.bookId);
                                    }
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(bookPayDisposable);

    }

    /**
     * With noPlus false the method advances to the next item; playImmdiately forces the video to
     * start even when the shared audio player is on the same URL. An index out of range changes
     * nothing but the views. For example, with 3 items and mSwitchIndex 2, an end callback moves
     * it to 3, nothing plays, and the index stays at 3.
     */
    private void startPlay(boolean noPlus, boolean playImmdiately) {
        if (!noPlus) {
            mSwitchIndex++;
        }
        // Reports the open span before mNowPlaying changes, so the time is credited to the
        // previous item. If no span was open, this call opens one at the current time and sends
        // nothing.
        addListenRecord();
        if (mAudioItems != null && mSwitchIndex >= 0 && mSwitchIndex < mAudioItems.size()) {
            AudioItem item = mAudioItems.get(mSwitchIndex);
            // Only on the very first call is mNowPlaying seeded here, even when the item turns out
            // to be blocked below.
            if (mNowPlaying == null) {
                mNowPlaying = item;
            }
            if (item != null) {
                // An ifVIP value of -1 blocks the item. An advance is undone, a toast is shown,
                // and the method returns without refreshing the views.
                if (item.ifVIP == -1) {
                    if (!noPlus) {
                        mSwitchIndex--;
                    }
                    Utils.showToast(R.string.common_book_not_listener_toast);
                    return;
                }
                mNowPlaying = item;
                // Broadcasts the switch and updates the shared player. currentPlaying is read
                // before setNowPlaying, so it still holds whatever the audio side had.
                RxBus.getInstance().post(new PlaySwitchEvent(mNowPlaying));
                ExoAudioPlayer.getInstance().setPlayIndex(mSwitchIndex);
                final ExoAudioPlayer exoAudioPlayer = ExoAudioPlayer.getInstance();
                AudioItem currentPlaying = exoAudioPlayer.getPlaying();
                ExoAudioPlayer.getInstance().setNowPlaying(mNowPlaying);
                // Items with a videoUrl play in the video view. Other items show their cover image
                // and may be handed over to audio playback.
                if (!TextUtils.isEmpty(mNowPlaying.videoUrl)) {
                    mView_iv_image_two.setVisibility(View.GONE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    if (mNowPlaying.ifVIP > 0) {
                        isFirst = true;
                        mExoUserPlayer.setPlayUri(mNowPlaying.videoUrl);
                        // If shared audio is playing or paused, the video starts only when forced
                        // or when the audio is on a different audioUrl; otherwise it starts at
                        // once. For example, opening on chapter A while A's audio is paused
                        // prepares the source but does not start it.
                        if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused()) {
                            if (playImmdiately || (currentPlaying != null && !TextUtils.equals(currentPlaying.audioUrl, mNowPlaying.audioUrl))) {
                                mExoUserPlayer.startPlayer();
                            }
                        }else {
                            mExoUserPlayer.startPlayer();
                        }
                    } else if(mNowPlaying.ifFree > 0){
                        isFirst = true;
                        mExoUserPlayer.setPlayUri(mNowPlaying.videoUrl);
                        if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused()) {
                            if (playImmdiately || (currentPlaying != null && !TextUtils.equals(currentPlaying.audioUrl, mNowPlaying.audioUrl))) {
                                mExoUserPlayer.startPlayer();
                            }
                        }else {
                            mExoUserPlayer.startPlayer();
                        }
                    } else {
                        if (mNowPlaying.mAudioType == 1) {
                            isFirst = true;
                            // Type 1 items that are neither VIP nor free play only 0 to 120 * 1000
                            // ms as a clipped source. Items of other types get no source at all.
                            mExoUserPlayer.setClippingMediaUri(mNowPlaying.videoUrl, 0L, 120 * 1000L);
                            if (exoAudioPlayer.isPlaying() || exoAudioPlayer.isPaused()) { //音频播放未停止
                                if (playImmdiately || (currentPlaying != null && !TextUtils.equals(currentPlaying.audioUrl, mNowPlaying.audioUrl))) {
                                    mExoUserPlayer.startPlayer();
                                }
                            }else {
                                mExoUserPlayer.startPlayer();
                            }
                        }
                    }
                }else {
                    mView_iv_image_two.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.INVISIBLE);
                    // An audio-only item is started through PlayerService and the activity's
                    // selectAudioPlay only when playback is forced, the audio player is not
                    // already on that audioUrl, and the host is VideoPlayActivity.
                    if (playImmdiately && (currentPlaying == null || !TextUtils.equals(currentPlaying.audioUrl, mNowPlaying.audioUrl))) {
                        if (getActivity() instanceof VideoPlayActivity) {
                            PlayerService.startPlayerService(getActivity());
                            ((VideoPlayActivity)getActivity()).selectAudioPlay();
                        }
                    }
                }
            }
        }
        // Reached on every path except the blocked-item return, including the out-of-range one.
        vedioDataChanged();
    }

    private void vedioDataChanged() {
        if (mNowPlaying != null) {
            if (!TextUtils.isEmpty(mNowPlaying.description)) {
                // The main title prefers the description and falls back to the title.
                // setSelected(true) on the description view lets a marquee ellipsize scroll.
                mViewTitle.setText(mNowPlaying.description);
            } else {
                mViewTitle.setText(mNowPlaying.title);
            }
            mPlayerView.setTitle(mNowPlaying.title);
            mViewDescription.setText(mNowPlaying.title);
            mViewDescription.setSelected(true);
            //收费课报名信息和支付信息
            if (mNowPlaying.ifVIP > 0) {
                // The pay panel is hidden for VIP or free items.
                mView_pay_parent.setVisibility(View.GONE);
            } else {
                if (mNowPlaying.ifFree > 0) {
                    mView_pay_parent.setVisibility(View.GONE);
                } else {
                    // setActivated(false) clears the end-of-audition state that showPayinfo sets.
                    // The slide-in runs only when the panel was GONE, so repeated refreshes from
                    // isPlaying do not replay it.
                    mView_pay_parent.setActivated(false);
                    if (mView_pay_parent.getVisibility() == View.GONE) {
                        mView_pay_parent.setVisibility(View.VISIBLE);
                        try {
                            // A failed animation is ignored; the panel is already visible by then.
                            Animation enterAnim = AnimationUtils.makeInChildBottomAnimation(getActivity());
                            mView_pay_parent.startAnimation(enterAnim);
                        } catch (Throwable throwable) {
                        }
                    }
                    // When classTypes is 2, the member button is hidden and the panel uses a
                    // different trial text.
                    if (mNowPlaying.classTypes == 2) {
                        mView_pay_member.setVisibility(View.GONE);
                        mView_pay_title.setText(getString(R.string.free_trial_four));
                    } else {
                        mView_pay_member.setVisibility(View.VISIBLE);
                        mView_pay_title.setText(getString(R.string.free_trial_two));
                    }
                    mView_pay_title.setSelected(true);
                }
            }
            // Covers are loaded with fitCenter only while the fragment is attached to an activity:
            // videoCover goes into the player preview and coverImage into the audio-only image.
            if (mPreviewImage != null && !TextUtils.isEmpty(mNowPlaying.videoCover) && getActivity() != null) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter();
                Glide.with(getActivity())
                        .load(mNowPlaying.videoCover)
                        .apply(requestOptions)
                        .into(mPreviewImage);
            }
            if (mView_iv_image_two != null && !TextUtils.isEmpty(mNowPlaying.coverImage) && getActivity() != null) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.fitCenter();
                Glide.with(getActivity())
                        .load(mNowPlaying.coverImage)
                        .apply(requestOptions)
                        .into(mView_iv_image_two);
            }

            // The practice entry appears only for unlocked type 1 items whose chapterType is 1 and
            // whose type is 3.
            if (mNowPlaying.mAudioType == 1 && mNowPlaying.chapterType == 1 && mNowPlaying.type == 3
                    && (mNowPlaying.ifVIP > 0 || mNowPlaying.ifFree > 0)) {
                mView_btn_camp_submit.setVisibility(View.GONE);
                mView_iv_play_audio_practice.setVisibility(View.VISIBLE);
            } else {
                mView_iv_play_audio_practice.setVisibility(View.GONE);
                mView_btn_camp_submit.setVisibility(View.GONE);
            }
        } else {
            // With no current item there is nothing to pay for, so the panel is hidden.
            mView_pay_parent.setVisibility(View.GONE);
        }

    }

    private void showPayinfo() {
        // Marks the panel as being in the end-of-audition state; the next vedioDataChanged clears
        // it. The text differs for type 1 items with classTypes 2.
        mView_pay_parent.setActivated(true);
        if (mNowPlaying != null && mNowPlaying.mAudioType == 1 && mNowPlaying.classTypes == 2) {
            mView_pay_title.setText(getString(R.string.end_of_audition_four));
        } else {
            mView_pay_title.setText(getString(R.string.end_of_audition_two));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle to the player, which is null when initData finished early.
        if (mExoUserPlayer != null) {
            mExoUserPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mExoUserPlayer != null) {
            // Inside VideoPlayActivity, a pause while isVideoFragment is true reports the span and
            // ends the heartbeat. Otherwise onDestroyListenRecord reports the span and leaves the
            // timer alone. Both report only while the player is playing, and the player is paused
            // afterwards in either case.
            if (getActivity() instanceof VideoPlayActivity) {
                if (((VideoPlayActivity)getActivity()).isVideoFragment()) {
                    Logger.d("isVideoFragment:true");
                    onPauseListenRecord();
                }else {
                    Logger.d("isVideoFragment:false");
                    onDestroyListenRecord();
                }
            }
            mExoUserPlayer.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.d("onDestroyView");
        // The player is destroyed before super. A pending heartbeat message is removed so that
        // mHandler does not call addListenBack after the view is gone.
        if (mExoUserPlayer != null) {
            //执行播放器销毁
            mExoUserPlayer.onDestroy();
        }
        super.onDestroyView();
        ShareUtils.getInstance().release();
        if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
            mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mExoUserPlayer != null) {
            mExoUserPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mExoUserPlayer != null) {
            // When the player consumes the back press, the open span is reported before the result
            // is returned.
            boolean onBackPressed = mExoUserPlayer.onBackPressed();
            if (onBackPressed) {
                onDestroyListenRecord();
            }
            return onBackPressed;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the host activity is finishing or destroyed.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            switch (view.getId()) {
                case R.id.view_pay_book:
                    Intent intent = new Intent(mContext, PayActivity.class);
                    if (mNowPlaying != null) {
                        if (mNowPlaying.mAudioType == 1) {
                            // For type 1 items the title is replaced in place by the description,
                            // when one exists, before the item goes to PayActivity. This changes
                            // the item held in mAudioItems, so later views show the new title.
                            mNowPlaying.title = TextUtils.isEmpty(mNowPlaying.description)
                                    ? mNowPlaying.title : mNowPlaying.description;
                        }
                        intent.putExtra("AudioItem", mNowPlaying);
                        startActivity(intent);
                    }
                    break;
                case R.id.view_pay_member:
                    VipRechargeActivity.show(mContext);
                    break;
                case R.id.iv_play_list:
                    // A new dialog is built on each tap and kept in mBottomDialog so that
                    // dismissPlayList can close it after a selection.
                    mBottomDialog = DialogHelpers.getPlayVideoListDialog(getActivity(), mAudioItems);
                    mBottomDialog.show();
                    break;
                case R.id.viewShare:
                    if (mNowPlaying != null) {
                        if (mNowPlaying.mAudioType == 1) {
                            // For type 1 items the description is "description | title", and
                            // firstLevelTitle takes priority as the share title. The link is the
                            // base URL's authorize page with a returnUrl to jumpAppH5 carrying the
                            // bookId, the chapter id, type 1 and the user id.
                            String desc = String.format("%1$s | %2$s", mNowPlaying.description, mNowPlaying.title);
                            String title = !TextUtils.isEmpty(mNowPlaying.firstLevelTitle) ? mNowPlaying.firstLevelTitle : desc;

                            String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT+
                                    "WXH5/authorize2?returnUrl="+
                                    HttpRetrofitClient.BASE_URL_DEFAULT+
                                            "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s",
                                    mNowPlaying.bookId, mNowPlaying.id, AccountUtils.getUserId());
                            // prefixTitle is passed as the share description. The poster is
                            // enabled exactly when sharePoster is non-empty.
                            sendShare(url, mNowPlaying.coverImage,
                                    title, mNowPlaying.prefixTitle,
                                    mNowPlaying.sharePoster, !TextUtils.isEmpty(mNowPlaying.sharePoster));
                        } else {
                            // Other items put their own id in the bid slot, 0 as cid and type 2.
                            // Only the title is used as a fallback description.
                            String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT+
                                    "WXH5/authorize2?returnUrl="+
                                            HttpRetrofitClient.BASE_URL_DEFAULT+
                                            "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s",
                                    mNowPlaying.id, AccountUtils.getUserId());
                            String desc = mNowPlaying.title;
                            String title = !TextUtils.isEmpty(mNowPlaying.firstLevelTitle) ? mNowPlaying.firstLevelTitle : desc;
                            sendShare(url, mNowPlaying.coverImage,
                                    title, mNowPlaying.prefixTitle,
                                    mNowPlaying.sharePoster, !TextUtils.isEmpty(mNowPlaying.sharePoster));
                        }
                    }
                    break;
                case R.id.view_ll_now_comment:
                    if (mNowPlaying != null) {
                        CommentActivity.show(getActivity(), mNowPlaying);
                    }
                    break;
                case R.id.view_chick_speed:
                    // The speed dialog opens only while the video is playing. It preselects
                    // mSpeed, and the chosen position indexes both arrays.
                    if (mExoUserPlayer != null && mExoUserPlayer.isPlaying()) {
                        mBuilder = new CommonAlertDialog.Builder(this.getActivity());
                        mBuilder.setTitle(R.string.now_pay_speed);
                        mBuilder.setSubTitle("为了您能更好的完成学习及统计学分\n"+
                                "建议您使用正常倍速进行播放哦");
                        String[] speedStrings = getSpeedStrings();
                        mBuilder.setRadioItems(speedStrings, mSpeed, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                // For example, position 3 gives 1.5f, stores 3 in mSpeed and
                                // applies 1.5x.
                                float speed = getSpeed()[position];
                                mSpeed =position;
                                changeplayerSpeed(speed);
                            }
                        });
                        mBuilder.show();
                    }
                    break;
                case R.id.view_iv_play_audio_practice:
                case R.id.view_btn_camp_submit:
                    if (mNowPlaying != null) {
                        PracticeSubmitActivity.show(getActivity(), mNowPlaying);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void dismissPlayList() {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            if (mBottomDialog != null && mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
        }
    }

    private String[] getSpeedStrings() {
        // Must stay the same length and order as getSpeed(), since a position in one selects the
        // value in the other.
        return new String[]{"0.8X", "1.0X", "1.25X", "1.5X", "2.0X"};
    }

    private float[] getSpeed() {
        return new float[]{0.8f, 1f, 1.25f, 1.5f, 2f};
    }

    private void changeplayerSpeed(float speed) {
        if (mExoUserPlayer != null) {
            try {
                // Pitch stays at 1f while speed changes; an exception from the player is logged
                // and the speed is left unchanged.
                mExoUserPlayer.setPlaybackParameters(speed, 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendShare(final String url, String coverUrl, final String title, final String description,
                           final String iconUrl, final boolean isOpenPoster) {
        // The cover is loaded as a 150x150 bitmap. The share dialog appears after that bitmap is
        // ready, or with the app logo when it fails to load.
        getImageLoader().asBitmap().load(coverUrl)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ShareUtils share = ShareUtils.getInstance();
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = resource;
                        shareBean.url = url;
                        shareBean.isOpenPoster = isOpenPoster;
                        shareBean.iconUrl = iconUrl;
                        if (!TextUtils.isEmpty(description)) {
                            shareBean.description = description;
                        }
                        share.setShareBean(shareBean);
                        share.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed cover load reuses onResourceReady with the app logo bitmap and
                        // a null transition, so the dialog still opens.
                        onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });

    }

    private void showBook(int bookId) {
        // Cleared first so that the first result of this request is accepted. A bookId of 0 or
        // less leaves it null, which also makes bookdisplayList return.
        mNewBookItem = null;
        if (bookId <= 0) {
            return;
        }
        // Fetches the book's first catalogue entry; if the result holds a BookItem, that item's id
        // loads the full catalogue. Errors are ignored.
        CommApiWrapper.getInstance().getBookFirstCata(bookId, AccountUtils
                .getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> t) {
                        if (mNewBookItem == null) {
                            mNewBookItem = t.getIncludeNull();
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

    private void showContentAndList(int bookId) {
        // The flatMap runs on the io thread and restores each item's saved play type and position
        // from AppProvider, keyed by audioUrl, before the list reaches the main thread.
        CommApiWrapper.getInstance().getCatalog(1,
                1000,
                bookId, AccountUtils
                        .getUserId())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(Optional2<Entities.AudioBean> t) throws Exception {
                        Entities.AudioBean audioBean = t.getIncludeNull();
                        if (audioBean != null) {
                            List<AudioItem> items = audioBean.items;
                            if (items != null && !items.isEmpty()) {
                                for (AudioItem item : items) {
                                    if (item == null) {
                                        continue;
                                    }
                                    Pair<Integer, Integer> playInfo =
                                            AppProvider.loadCurrentPosition(mContext, item.audioUrl);
                                    if (playInfo != null) {
                                        item.mPlayType = playInfo.first;
                                        item.mPlayPosition = playInfo.second;
                                    }
                                }
                            }
                        }
                        return Observable.just(new Optional2<>(audioBean));
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(
                            Optional2<Entities.AudioBean> t) {
                        // Hides the pay panel and rebuilds the queue from the new catalogue.
                        mView_pay_parent.setVisibility(View.GONE);
                        mAudioBean = t.getIncludeNull();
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

    private void bookdisplayList() {
        // Needs both the catalogue and the BookItem; either being null leaves the queue unchanged.
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }
        List<AudioItem> items = mAudioBean.items;
        if (items != null && items.size() > 0) {
            List<AudioItem> freeAudios = new ArrayList<>();
            for (AudioItem audioItem:items) {
                if (audioItem != null && audioItem.ifFree > 0) {
                    freeAudios.add(audioItem);
                }
            }

            List<AudioItem> realAudios = new ArrayList<>();
            // The full list is kept when the book is free (price <= 0), is VIP, or the audio-free
            // preference is off; otherwise only items with ifFree > 0 are kept. For example, with
            // 10 items of which 2 are free, price 30, ifVIP 0 and the preference on, the queue
            // becomes those 2 items.
            if (mNewBookItem.price <= 0 || mNewBookItem.ifVIP > 0 || !PreferencesUtils.isAudioIfFree()) {
                realAudios = items;
                PlayUtil.changeBookData(realAudios, mNewBookItem);
            }else {
                realAudios = freeAudios;
                PlayUtil.changeBookData(realAudios, mNewBookItem);
            }

            Logger.d("++++++++1++++++++++++++");
            mAudioItems = realAudios;
            // indexOf finds the current item through AudioItem.equals. When it is found,
            // mNowPlaying becomes the list's instance, which carries the restored play info.
            int index = mAudioItems.indexOf(mNowPlaying);
            if (index >= 0 && index < mAudioItems.size()) {
                mNowPlaying = mAudioItems.get(index);
            }
            // If the current item is not in the new list, mSwitchIndex falls back to the book's
            // last saved play position.
            int lastPaySubType = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
            int index_default = PlayUtil.getBookLastPlayPosition(mAudioItems, lastPaySubType, mNewBookItem.id);
            mSwitchIndex = index >= 0 ? index : index_default;
            ExoAudioPlayer.getInstance().setQueueAndIndex(mAudioItems, index_default);
            // Forced playback of the selected item from the new queue.
            startPlay(true, true);
        }
    }

    private void addHistory() {
        if (mNowPlaying != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            // Type 1 items post book history with cid, bid and type 1, plus a book play count.
            // Other items post type 2 history with shortAudioId, plus a short-audio play count.
            if (mNowPlaying.mAudioType == 1) {
                map.put("cid", String.valueOf(mNowPlaying.id));
                map.put("bid", String.valueOf(mNowPlaying.bookId));
                map.put("type", String.valueOf(1));
                CommApiWrapper.getInstance().addBookHistory(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver());
                CommApiWrapper.getInstance().addBookPlayTimes(mNowPlaying.id, AccountUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver());
            } else {
                map.put("type", String.valueOf(2));
                map.put("shortAudioId", String.valueOf(mNowPlaying.id));
                CommApiWrapper.getInstance().addBookHistory(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver());
                CommApiWrapper.getInstance().addPlayTimes(mNowPlaying.id, AccountUtils
                        .getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getObserver());
            }
            // Sends a heartbeat and arms the one-minute repeat.
            addListenBack(ADD_BACK_EVENTxBEGINE);
        }
    }

    private Observer<Object> getObserver() {
        // Results and errors are dropped. Each subscription joins mCompositeDisposable with the
        // fragment's other subscriptions.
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
            }
        };
    }

    /**
     * Reports whole seconds since the span began. For example, a start at 100000 ms and a report
     * at 165500 ms send playTime 65. Under one second nothing is sent and the span stays open;
     * with no span open, the call opens one at the current time.
     */
    private void addListenRecord() {
        if (mNowPlaying != null && mExoUserPlayer != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            map.put("cid", String.valueOf(mNowPlaying.id));
            if (mNowPlaying.mAudioType == 1) {
                map.put("classType", String.valueOf(4));
            } else {
                map.put("classType", String.valueOf(2));
            }
            map.put("type", String.valueOf(3));
            if (mInitialListeningTime <= 0) {
                mInitialListeningTime = SystemClock.elapsedRealtime();
            }
            long listenerTime = (SystemClock.elapsedRealtime() - mInitialListeningTime)/1000;
            if (listenerTime <= 0) {
                return;
            }
            map.put("playTime", String.valueOf(listenerTime));
            CommApiWrapper.getInstance().addListenRecord(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
            // Closes the span, then ends the heartbeat: the pending minute message is cancelled
            // and one final request is sent.
            mInitialListeningTime = 0;
            addListenBack(ADD_BACK_EVENTxEND);
        }
    }

    /**
     * Same report as addListenRecord, but it sends nothing unless the player is playing, leaves
     * the heartbeat timer running, and does not add its subscription to mCompositeDisposable.
     */
    private void onDestroyListenRecord() {
        if (mNowPlaying != null && mExoUserPlayer != null) {
            if (!mExoUserPlayer.isPlaying()) {
                return; //播放暂停时不记录播放时长
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            map.put("cid", String.valueOf(mNowPlaying.id));
            if (mNowPlaying.mAudioType == 1) {
                map.put("classType", String.valueOf(4));
            } else {
                map.put("classType", String.valueOf(2));
            }
            map.put("type", String.valueOf(3));
            if (mInitialListeningTime <= 0) {
                mInitialListeningTime = SystemClock.elapsedRealtime();
            }
            long listenerTime = (SystemClock.elapsedRealtime() - mInitialListeningTime)/1000;
            if (listenerTime <= 0) {
                return;
            }
            map.put("playTime", String.valueOf(listenerTime));
            CommApiWrapper.getInstance().addListenRecord(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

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
     * Same report as addListenRecord, sent only while the player is playing, and it ends the
     * heartbeat.
     */
    private void onPauseListenRecord() {
        if (mNowPlaying != null && mExoUserPlayer != null) {
            if (!mExoUserPlayer.isPlaying()) {
                return; //播放暂停时不记录播放时长
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            map.put("cid", String.valueOf(mNowPlaying.id));
            if (mNowPlaying.mAudioType == 1) {
                map.put("classType", String.valueOf(4));
            } else {
                map.put("classType", String.valueOf(2));
            }
            map.put("type", String.valueOf(3));
            if (mInitialListeningTime <= 0) {
                mInitialListeningTime = SystemClock.elapsedRealtime();
            }
            long listenerTime = (SystemClock.elapsedRealtime() - mInitialListeningTime)/1000;
            if (listenerTime <= 0) {
                return;
            }
            map.put("playTime", String.valueOf(listenerTime));
            CommApiWrapper.getInstance().addListenRecord(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver());
            mInitialListeningTime = 0;
            addListenBack(ADD_BACK_EVENTxEND);
        }
    }

    /**
     * The message id for the minute timer and the event codes accepted by addListenBack.
     */
    private static final int MSG_LISTEN_EVENT_TYPE = 0x05;
    private static final int ADD_BACK_EVENTxBEGINE = 0x01;
    private static final int ADD_BACK_EVENTxSTOP = 0x02;
    private static final int ADD_BACK_EVENTxEND = 0x03;
    /**
     * Each delivered timer message calls addListenBack with the STOP code, which re-arms the
     * timer, so a request goes out every minute until an end event or onDestroyView removes the
     * message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_LISTEN_EVENT_TYPE:
                    //收听事件
                    addListenBack(ADD_BACK_EVENTxSTOP);
                    break;
                default:
                    break;
            }
        }
    };
    private void checkUpdateListenEvent(long delayMillis) {
        if (mHandler == null) {
            return;
        }
        // Keeps at most one pending timer message: an earlier one is removed, so repeated begin
        // calls restart the minute instead of stacking.
        if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
            mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
        }
        mHandler.sendEmptyMessageDelayed(MSG_LISTEN_EVENT_TYPE, delayMillis);
    }
    private void addListenBack(final int eventType) {
        // Without an item or a player, any pending timer is cancelled and no request is sent.
        if (mNowPlaying == null || mExoUserPlayer == null) {
            if (mHandler != null) {
                if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                    mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
                }
            }
            return;
        }
        // The begin and stop codes (re)arm the timer for 60 * 1000 ms, and the end code cancels
        // it. Any other code leaves the timer as it is.
        switch (eventType) {
            case ADD_BACK_EVENTxBEGINE:
                checkUpdateListenEvent(60 * 1000);
                break;
            case ADD_BACK_EVENTxSTOP:
                checkUpdateListenEvent(60 * 1000);
                break;
            case ADD_BACK_EVENTxEND:
                if (mHandler != null) {
                    if (mHandler.hasMessages(MSG_LISTEN_EVENT_TYPE)) {
                        mHandler.removeMessages(MSG_LISTEN_EVENT_TYPE);
                    }
                }
                break;
        }
        Logger.d("addListenEvent eventId:"+eventType);
        // The request body is the same for every event code: uid, cid, classType 4 for type 1
        // items and 2 otherwise, and type 3. The code only decides what happens to the timer.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cid", String.valueOf(mNowPlaying.id));
        if (mNowPlaying.mAudioType == 1) {
            map.put("classType", String.valueOf(4));
        } else {
            map.put("classType", String.valueOf(2));
        }
        map.put("type", String.valueOf(3));

        // Threading comes from RxAdapter.schedulersTransformer here, not from explicit subscribeOn
        // and observeOn calls.
        CommApiWrapper.getInstance().addListenBack(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(getObserver());
    }
}
