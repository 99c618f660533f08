/*
 * Drives the audio player screen from the shared ExoAudioPlayer singleton: it reads the current
 * item, status, position and duration to fill the title, cover, seek bar and time labels, and
 * sends play, pause, previous and next through PlayerService. A PlayStatusManger listener calls
 * audioPlayChanged on each player change, and RxBus and RxFlowableBus events react to payments,
 * VIP upgrades and finished practice by reloading a book catalog through CommApiWrapper and
 * replacing the player queue. MyHandler ticks the progress every 500 ms while playing and runs the
 * delayed pay-area refresh. mPayItem holds the item last shown, and the pay, comment, share,
 * details and submit buttons act on it.
 */
package com.nordalor.dsedu.module.vedio;

import android.app.Dialog;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.nordalor.dsedu.AudioDetailsActivity;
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
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.ShowPaymentEvent;
import com.nordalor.dsedu.event.ShowPracticeBookEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.base.CommonAlertDialog;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.CommentActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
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
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every button wired in initView goes through the one
 * onClick switch on the view id.
 */
public class AudioPlayFragment extends BasicUpgradeFragment implements View.OnClickListener {

    /**
     * Practice state from inquirePracticeUserState, copied into each item's mPacticeState by
     * practiceBookdisplayList. It starts at 0 and keeps its last value when the server returns
     * null.
     */
    private int mState;
    private CustomSeekBar mSbProgress;
    private ImageView mViewIconBg;
    private ImageView mIv_play;
    private TextView mViewTitle;
    private TextView mViewDescription;
    private View mView_pay_book;
    private TextView mView_pay_member;
    private LinearLayout view_pay_parent;
    private TextView view_pay_title;
    private ImageView mView_iv_play_audio_practice;
    private View mView_btn_camp_submit;
    private View mView_iv_audio_listen;
    private LinearLayout viewshowLayout;
    /**
     * First catalog entry of the book being loaded. showBook and showPracticeBook reset it to null
     * before fetching, so only the first non-null onNext is taken, and both display methods return
     * early while it is null.
     */
    private BookItem mNewBookItem;
    /**
     * Catalog page from the latest catalog response. It is overwritten on each response, possibly
     * with null, which makes the display methods return without touching the queue.
     */
    private Entities.AudioBean mAudioBean;
    /**
     * Item read from the player on the last audioPlayChanged call. It is null when nothing is
     * loaded.
     */
    private AudioItem mNowPlaying;
    /**
     * Set from mNowPlaying only when a non-null item is shown, so it keeps the previous item while
     * the player is empty. The buttons and bus handlers read it to decide what to pay for, share,
     * comment on or reload.
     */
    private AudioItem mPayItem;
    /**
     * Kept so dismissPlayList can close the list dialog when playback switches or a payment or
     * practice event arrives.
     */
    private Dialog mPlayListDialog;
    /**
     * Reused for the timer and speed dialogs. Each click builds a new builder in its place.
     */
    private CommonAlertDialog.Builder mBuilder;
    private TextView mTotalTimeView;
    private TextView mCurrentTimeView;

    private FragmentActivity mFragmentActivity;

    /**
     * Last position in ms shown while the user slides the seek bar. It throttles label updates to
     * steps of at least one second.
     */
    private int mLastProgress;
    private boolean isDraggingProgress;
    /**
     * Message codes handled by MyHandler: 1 is the progress tick, 2 is the delayed pay-area
     * refresh.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_UPDATE_PAYINFO = 2;
    /**
     * Duration in ms from the last audioPlayChanged. It stays set between calls, so the
     * empty-player branch sets the seek bar's max to the previous duration.
     */
    private int mDuration;
    /**
     * Created in initView after startPlay. The null checks elsewhere cover calls that arrive
     * before that or after it is cleared.
     */
    private Handler mHandler = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_play;
    }

    /**
     * Touches the dialog only while the host activity is neither finishing nor destroyed, so a
     * dialog is not dismissed from a window that is going away. It also does nothing when no list
     * was ever opened.
     */
    private void dismissPlayList(){
        if (this.mFragmentActivity != null && !this.mFragmentActivity.isDestroyed() && !this.mFragmentActivity.isFinishing()){
            if (null != mPlayListDialog && mPlayListDialog.isShowing()) {
                mPlayListDialog.dismiss();
            }
        }
    }

    /**
     * Order matters here. startPlay binds the seek bar and time views before the status listener
     * is registered, because that listener calls audioPlayChanged, which writes to them. The
     * handler is created before listeners(), because the ShowPaymentEvent consumer posts to it.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        // Cached host activity. onClick returns early when it is null, and dismissPlayList checks
        // that it is still alive.
        mFragmentActivity = getActivity();
        startPlay();
        mHandler = new MyHandler(this);
        viewshowLayout = (LinearLayout) findView(R.id.viewshowLayout);
        view_pay_parent = (LinearLayout) findView(R.id.view_pay_parent);
        view_pay_title = (TextView) findView(R.id.view_pay_title);
        mView_iv_audio_listen = findView(R.id.view_iv_audio_listen);
        findView(R.id.viewShare).setOnClickListener(this);

        findView(R.id.view_chick_time).setOnClickListener(this);
        // 倍速调节
        findView(R.id.view_chick_speed).setOnClickListener(this);
        // 快退
        findView(R.id.view_fall_back).setOnClickListener(this);
        // 快进
        findView(R.id.view_go_ahead).setOnClickListener(this);

        // 付费区域
        mView_pay_book = findView(R.id.view_pay_book);
        mView_pay_book.setOnClickListener(this);
        mView_pay_member = findView(R.id.view_pay_member);
        mView_pay_member.setOnClickListener(this);
        // 播放切换按钮
        findView(R.id.iv_prev).setOnClickListener(this);
        findView(R.id.iv_play).setOnClickListener(this);
        findView(R.id.iv_next).setOnClickListener(this);
        findView(R.id.iv_play_list).setOnClickListener(this);
        //评论
        findView(R.id.view_ll_now_comment).setOnClickListener(this);
        // 音频详情
        mView_iv_audio_listen.setOnClickListener(this);

        // Paired with removePlayStatusListener in onDestroy. Without that removal the manager
        // would keep calling into a destroyed fragment.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
        // QTimer holds one listener. It is replaced here and cleared to null in onDestroy.
        QTimer.get().setOnTimerListener(mOnTimerListener);

        // When hosted by VideoPlayActivity, the screen is forced to portrait while the audio
        // player is shown.
        if (mFragmentActivity instanceof VideoPlayActivity) {
            ((VideoPlayActivity) mFragmentActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The submit button starts hidden, and audioPlayChanged keeps it hidden on both branches
        // of its practice check.
        mView_btn_camp_submit = findView(R.id.view_btn_camp_submit);
        mView_btn_camp_submit.setVisibility(View.GONE);
        mView_btn_camp_submit.setOnClickListener(this);

        mView_iv_play_audio_practice = findView(R.id.view_iv_play_audio_practice);
        mView_iv_play_audio_practice.setOnClickListener(this);
        listeners();
    }

    /**
     * Subscribes to six bus event types. Each Disposable goes into mCompositeDisposable together
     * with the network subscriptions made by the loader methods.
     */
    private void listeners() {
        Disposable vipDisposable = RxBus.getInstance().toObservable(ShowPaymentEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowPaymentEvent>() {
                    @Override
                    public void accept(ShowPaymentEvent subscribeEvent) {
                        // Closes the play list first, then waits 300 ms before MyHandler calls
                        // showPayinfo. That method marks the pay area activated and picks its
                        // title.
                        dismissPlayList();
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PAYINFO,300);
                    }
                });
        mCompositeDisposable.add(vipDisposable);

        Disposable notify = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        // Acts only when the updated user now has vipType above 0. With no user or
                        // a non-VIP user, nothing changes.
                        UserItem item = AccountUtils.getUser();
                        if (null != item && item.getVipType() > 0){
                            if (null != mPayItem){
                                // For a mAudioType 1 item, the free-audio flag is saved as false
                                // and the whole book is reloaded. bookdisplayList queues the full
                                // catalog, not only the free items, whenever
                                // PreferencesUtils.isAudioIfFree() is false.
                                if (mPayItem.mAudioType == 1){// 书籍试听 到了 vip 关闭直接调用实现书籍
                                    PreferencesUtils.saveAudioIfFree(false);
                                    showBook(mPayItem.bookId);
                                } else if (mPayItem.mAudioType == 2){// 计划详情计划详情 作为试听购买了
                                    if (null != view_pay_parent){
                                        view_pay_parent.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(notify);

        // Has no subscribeOn or observeOn, so the consumer runs on the thread that posts the
        // event. showBook switches to io and the main thread itself for its network call.
        Disposable disposable =RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (null != mPayItem){
                            // Reloads the book only for a mAudioType 1 item whose type is 3. Other
                            // items ignore the finished practice.
                            if (mPayItem.mAudioType == 1 && mPayItem.type == 3){
                                showBook(mPayItem.bookId);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);

        //书籍支付回调
        Disposable observable = RxBus.getInstance().toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookPayEvent>() {
                    @Override
                    public void accept(BookPayEvent bookPayEvent) {
                        if (bookPayEvent != null) {
                            AudioItem item = bookPayEvent.getAudioItem();
                            if (null != item){
                                // Reloads only when the paid book's bookId equals that of the item
                                // on screen. A payment for another book leaves the queue
                                // untouched.
                                if (mPayItem != null && mPayItem.mAudioType == 1 && mPayItem.bookId == item.bookId){
                                    Logger.d("Play the interface, buy books to complete.");
                                    showBook(mPayItem.bookId);
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(observable);
        // 显示练习
        Disposable practiceBookEvent = RxFlowableBus.getInstance().toFlowable(ShowPracticeBookEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowPracticeBookEvent>() {
                    @Override
                    public void accept(ShowPracticeBookEvent publicEvent) throws Exception {
                        dismissPlayList();
                    }
                });
        mCompositeDisposable.add(practiceBookEvent);
        // 定位播放
        Disposable showClassAudioEvent = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent publicEvent) throws Exception {
                        if (null != publicEvent){
                            dismissPlayList();
                        }
                    }
                });
        mCompositeDisposable.add(showClassAudioEvent);

    }

    /**
     * Fetches the user's practice state, then chains showPracticeBook. onError is empty, so a
     * failed request ends the chain without any UI change.
     */
    private void inquirePracticeUserState(int id){
        CommApiWrapper.getInstance().getPracticeUserState(id,AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onError (Throwable e) {}
                    @Override
                    public void onComplete () {}

                    @Override
                    public void onSubscribe (Disposable d){
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext (Optional2<Integer> stringOptionalData){
                        dismissPlayList();
                        // A null state keeps the previous mState. showPracticeBook runs either way
                        // once a response arrives.
                        Integer state = stringOptionalData.getIncludeNull();
                        if (state != null) {
                            mState = state;
                        }
                        showPracticeBook(id);
                    }
                });
    }

    /**
     * Clears mNewBookItem, then loads the practice book's first catalog entry and passes its id,
     * not the book id, to showPracticeContentAndList.
     */
    private void showPracticeBook(int id) {
        mNewBookItem = null;
        CommApiWrapper.getInstance()
                .getPracticeBookFirstCata(id,
                        AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final Optional2<BookItem> stringOptionalData) {
                        // Guard so a second onNext on the same stream cannot start a second
                        // catalog load and queue replacement.
                        if (mNewBookItem == null) {
                            mNewBookItem = stringOptionalData.getIncludeNull();
                            if (mNewBookItem != null) {
                                showPracticeContentAndList(mNewBookItem.id);
                            }
                        }
                    }
                });
    }

    private void showPracticeContentAndList(int bookCatalogId) {
        CommApiWrapper.getInstance().getPracticeCatalog(1, 100, bookCatalogId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        //loading error
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final Optional2<Entities.AudioBean> stringOptionalData) {
                        // May store null. practiceBookdisplayList then returns without changing
                        // the queue.
                        mAudioBean = stringOptionalData.getIncludeNull();
                        practiceBookdisplayList();
                    }
                });
    }

    /**
     * Copies book-level fields (cover, name as description, type, prices, titles, poster) onto
     * every catalog item and marks each as mAudioType 1 with the current mState. The list is then
     * handed to the player at the book's saved index.
     */
    private void practiceBookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }
        List<AudioItem> items = mAudioBean.items;
        if (items == null) {
            return;
        }
        for (AudioItem audioItem : items) {
            // 另存 书籍及练习数据
            if (null != mNewBookItem){
                audioItem.coverImage = mNewBookItem.bookCover;
                audioItem.description = mNewBookItem.bookName;
                audioItem.type = mNewBookItem.type;
                audioItem.mPacticeState = mState;
                audioItem.mAudioType = 1;
                audioItem.price = mNewBookItem.price;
                audioItem.vipPrice = mNewBookItem.vipPrice;
                audioItem.prefixTitle = mNewBookItem.prefixTitle;
                audioItem.sharePoster = mNewBookItem.sharePoster;
                audioItem.firstLevelTitle = mNewBookItem.firstLevelTitle;
                try {
                    // A book priced at 0 or less marks every item ifVIP 1. audioPlayChanged hides
                    // the pay area for such items.
                    if (mNewBookItem.price <= 0){
                        audioItem.ifVIP = 1;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        int bookId = mNewBookItem.id;
        // Saved play index for this book, keyed by 1 and the book id. Unlike bookdisplayList, it
        // goes to the player without passing through PlayUtil.getBookLastPlayPosition.
        int index = PreferencesUtils.getPlayPosition(1, bookId);
        ExoAudioPlayer.getInstance().setQueueAndIndex(items, index);

    }

    /**
     * Called from MyHandler after a ShowPaymentEvent. It sets the pay area to activated, whereas
     * audioPlayChanged sets it to not activated when showing a trial.
     */
    private void showPayinfo(){
        view_pay_parent.setActivated(true);

        // Only a mAudioType 1 item with classTypes 2 gets the end_of_audition_three title. Every
        // other case, including a null mPayItem, gets end_of_audition.
        if (null != mPayItem && mPayItem.mAudioType == 1  && mPayItem.classTypes == 2){ // 是训练营的话
            view_pay_title.setText(getString(R.string.end_of_audition_three));
        } else {
            view_pay_title.setText(getString(R.string.end_of_audition));
        }
    }

    /**
     * Passes true, so audioPlayChanged reads getNowPlaying and broadcasts a PlaySwitchEvent. The
     * status callbacks pass false and read getPlaying without broadcasting.
     */
    @Override
    public void initData() {
        super.initData();
        audioPlayChanged(true);
    }

    @Override
    public void onClick(View v) {
        if (mFragmentActivity == null) return;
        ExoAudioPlayer player = ExoAudioPlayer.getInstance();
        player.getStatus();
        // 播放操作
        switch (v.getId()) {
            case R.id.iv_prev:
                PlayerService.playerPreviousService();
                break;
            // Three-way toggle: playing pauses, paused resumes, and any other status re-queues the
            // player's current queue at mPayItem and starts the service. For example, after a
            // track completes the player is neither playing nor paused, so a tap restarts from the
            // item last shown.
            case R.id.iv_play:
                if (player.isPlaying()) {
                    PlayerService.pausePlayerService();
                } else if (player.isPaused()) {
                    PlayerService.resumePlayerService();
                } else {
                    ExoAudioPlayer.getInstance().setQueueAndIndex(ExoAudioPlayer.getInstance().getQueue(), mPayItem);
                    PlayerService.startPlayerService(mFragmentActivity);
                }
                break;
            case R.id.iv_next:
                PlayerService.playerNextService();
                break;
            case R.id.iv_play_list:
                // The dialog is built from the live queue on each tap and stored so
                // dismissPlayList can close it later.
                List<AudioItem> items = player.getQueue();
                mPlayListDialog=  DialogHelpers.getPlayListDialog(mFragmentActivity, items);
                mPlayListDialog.show();
                break;

            case R.id.view_chick_time:
                mBuilder = new CommonAlertDialog.Builder(mFragmentActivity);
                mBuilder.setTitle(R.string.now_play_tiem_title);
                // R.array.timer_text and R.array.timer_int must have the same length and order,
                // because the tapped position indexes the label array and then the minute array.
                // QTimer.sTimePosition preselects the last choice.
                final String[] timerText = getResources().getStringArray(R.array.timer_text);
                mBuilder.setRadioItems(timerText, QTimer.sTimePosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {

                        int[] value = getResources().getIntArray(R.array.timer_int);
                        startTimer(value[position], position);
                    }
                });
                mBuilder.show();
                break;
            case R.id.view_chick_speed:
                // Speed can only change while an item is playing or paused. Otherwise the tap does
                // nothing.
                if (player.isPlaying() || player.isPaused()) {
                    mBuilder = new CommonAlertDialog.Builder(mFragmentActivity);
                    mBuilder.setTitle(R.string.now_pay_speed);
                    mBuilder.setSubTitle("为了您能更好的完成学习及统计学分\n建议您使用正常倍速进行播放哦");
                    final String[] items_speeds = getSpeedStrings();
                    mBuilder.setRadioItems(items_speeds, player.getSpeedIndex(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes getSpeed(), which runs parallel to getSpeedStrings().
                            // For example, which 2 shows "1.25X" and applies 1.25f. The index is
                            // stored in the player so the next dialog preselects it.
                            float speed = getSpeed()[which];
                            ExoAudioPlayer.getInstance().setSpeedIndex(which);
                            changeplayerSpeed(speed);
                        }
                    });
                    mBuilder.show();

                }
                break;
            case R.id.view_fall_back:
                // Rewinds 15 s and clamps at the start. For example, at 9000 ms the target is
                // -6000, so it seeks to 0.
                if (player.isPlaying() || player.isPaused()) {
                    long positionDrag = player.getCurrentPosition() - 15000L;
                    if (positionDrag < 0) {
                        player.seekTo(0);
                    } else {
                        player.seekTo(positionDrag);
                    }
                }
                break;
            case R.id.view_go_ahead:
                // Skips 15 s ahead and clamps at the duration. For example, at 50000 ms of 60000
                // the target is 65000, so it seeks to 60000.
                if (player.isPlaying() || player.isPaused()) {
                    long p = player.getCurrentPosition() + 15000L;
                    long duration = player.getDuration();
                    if (p >= duration) {
                        player.seekTo(duration);
                    } else {
                        player.seekTo(p);
                    }
                }
                break;
            case R.id.view_pay_book:
                Intent book = new Intent(mFragmentActivity, PayActivity.class);
                if (null != mPayItem) {
                    // For mAudioType 1, mPayItem's own title is replaced by its description when
                    // that is non-empty, before the item goes into the intent.
                    if (mPayItem.mAudioType == 1){
                        mPayItem.title = TextUtils.isEmpty(mPayItem.description)?mPayItem.title:mPayItem.description;
                    }
                    book.putExtra("AudioItem", mPayItem);
                    // Starts PayActivity with request code 200 only when there is an item to pay
                    // for. The queue reload after payment is driven by BookPayEvent.
                    startActivityForResult(book,200);
                }
                break;
            case R.id.view_pay_member:// vip 会员支付
                Intent vip = new Intent(mFragmentActivity, VipRechargeActivity.class);
                // The VIP screen uses request code 100. The follow-up comes through
                // UserInfoUpdateEvent in listeners().
                startActivityForResult(vip,100);
                break;
            case R.id.view_ll_now_comment://评论
                if (null != mPayItem){
                    CommentActivity.show(mFragmentActivity,mPayItem);
                }
                break;
            case R.id.view_iv_audio_listen: // 音频详情
                if (null != mPayItem){
                    // Builds a minimal BookItem holding only the book id, plus type 3 when the
                    // item's ifPractice is above 0, for the details screen.
                    BookItem bookItem = new BookItem();
                    bookItem.id = mPayItem.bookId;
                    if (mPayItem.ifPractice > 0){
                        bookItem.type =3;
                    }
                    AudioDetailsActivity.bookShow(mFragmentActivity, bookItem);
                }
                break;
            case R.id.view_btn_camp_submit:
            // Both buttons open the submit screen for mPayItem. Nothing opens when no item has
            // been shown yet.
            case R.id.view_iv_play_audio_practice:
                // 提交
                if (null != mPayItem)// 只有训练营才有提交的按钮
                    PracticeSubmitActivity.show(mFragmentActivity, mPayItem);
                break;
            case R.id.viewShare:
                // ShareUtils is bound to this activity before sharing and released in onDestroy.
                ShareUtils.getInstance().init(mFragmentActivity);
                if (null != mPayItem){
                    if (mPayItem.mAudioType == 1){// 音频
                        // Default title is "description | title", for example "Book | Ch 1". A
                        // non-empty firstLevelTitle replaces it.
                        String title = String.format("%1$s | %2$s",mPayItem.description,mPayItem.title);
                        if (!TextUtils.isEmpty(mPayItem.firstLevelTitle)){
                            title = mPayItem.firstLevelTitle;
                        }
                        // The link embeds bookId, item id and user id with type 1, and the poster
                        // option is on only when sharePoster is non-empty.
                        sendShare(String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s",
                                mPayItem.bookId, mPayItem.id,
                                AccountUtils.getUserId()), mPayItem.coverImage,
                                title, mPayItem.prefixTitle,mPayItem.sharePoster,!TextUtils.isEmpty(mPayItem.sharePoster));
                    } else {// 计划
                        // Other item types share with the item's own id as bid, cid 0 and type 2.
                        String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s",
                                mPayItem.id, AccountUtils.getUserId());
                        String title =  mPayItem.title;
                        if (!TextUtils.isEmpty(mPayItem.firstLevelTitle)){
                            title = mPayItem.firstLevelTitle;
                        }
                        sendShare(url,  mPayItem.coverImage,title, mPayItem.prefixTitle,mPayItem.sharePoster,
                                !TextUtils.isEmpty(mPayItem.sharePoster));
                    }
                }
                break;
        }
    }

    /**
     * Removing all handler messages stops both the 500 ms progress loop and any pending pay-area
     * refresh. The timer and status listeners are then detached so singletons no longer call this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null ){
            mHandler.removeCallbacksAndMessages(null);
        }
        QTimer.get().setOnTimerListener(null);
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        ShareUtils.getInstance().release();
    }

    /**
     * Clears mNewBookItem and ignores ids of 0 or less. The first non-null BookItem's id, a
     * catalog id rather than the book id, is passed to showContentAndList.
     */
    private void showBook(int bookId) {
        mNewBookItem = null;
        if (bookId <= 0){
            return;
        }
        CommApiWrapper.getInstance()
                .getBookFirstCata(bookId,
                        AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final Optional2<BookItem> stringOptionalData) {
                        if (mNewBookItem == null) {
                            mNewBookItem = stringOptionalData.getIncludeNull();
                            if (mNewBookItem != null) {
                                showContentAndList(mNewBookItem.id);
                            }
                        }
                    }
                });
    }

    private void showContentAndList(int bookCatalogId) {
        // Runs on the io thread. flatMap attaches each item's saved resume point, looked up by
        // audioUrl, before any UI code sees the list. Null items are skipped, and a null bean is
        // passed on wrapped as it is.
        CommApiWrapper.getInstance().getCatalog(1, 1000, bookCatalogId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(Optional2<Entities.AudioBean> stringOptionalData) throws
                            Exception {
                        Entities.AudioBean bean = stringOptionalData.getIncludeNull();
                        if (bean != null) {
                            List<AudioItem> items = bean.items;
                            if (items != null && !items.isEmpty()) {
                                for (AudioItem item : items) {
                                    if (item == null) {
                                        continue;
                                    }
                                    // 设置断点
                                    Pair<Integer, Integer> pair = AppProvider.loadCurrentPosition(mContext, item.audioUrl);
                                    if (pair != null) {
                                        // pair.first becomes the play type and pair.second the
                                        // play position. With no saved pair, the item keeps its
                                        // values from the server.
                                        item.mPlayType = pair.first;
                                        item.mPlayPosition = pair.second;
                                    }
                                }
                            }
                        }
                        return Observable.just(new Optional2<>(bean));
                    }
                }).observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        //loading error
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final Optional2<Entities.AudioBean> stringOptionalData) {
                        // Hides the pay area before the queue is replaced. The next
                        // audioPlayChanged decides again whether it shows.
                        view_pay_parent.setVisibility(View.GONE);
                        mAudioBean = stringOptionalData.getIncludeNull();
                        bookdisplayList();
                    }
                });
    }

    /**
     * Picks the queue for a book. audioItems collects the items with ifFree above 0.
     */
    private void bookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }
        List<AudioItem> items = mAudioBean.items;
        if (items == null) {
            return;
        }
        ArrayList<AudioItem> audioItems = new ArrayList<>();
        for (AudioItem item : items) {
            if (item != null && item.ifFree > 0) {
                audioItems.add(item);
            }
        }

        List<AudioItem> temp2 = new ArrayList<>();

        // The full catalog is queued when the book costs 0 or less, is VIP-included, or the
        // free-audio flag is false. Otherwise only the free items are queued. For example, price
        // 10, ifVIP 0, flag true and 5 items of which 2 are free gives a queue of 2.
        // changeBookData is applied only to the list chosen.
        if (mNewBookItem.price <= 0
                || mNewBookItem.ifVIP > 0
                || !PreferencesUtils.isAudioIfFree()) {
            PlayUtil.changeBookData(items, mNewBookItem);
            temp2 = items;
        } else {
            temp2 = audioItems;
            PlayUtil.changeBookData(temp2, mNewBookItem);
        }

        int bookId = mNewBookItem.id;
        int index = PreferencesUtils.getPlayPosition(1, bookId); // 该书籍上次播放位置
        // The saved index is passed through getBookLastPlayPosition with the chosen list and the
        // book id before the player gets it.
        index = PlayUtil.getBookLastPlayPosition(temp2, index, mNewBookItem.id);
        ExoAudioPlayer.getInstance().setQueueAndIndex(temp2, index);

    }

    /**
     * 启动定时关闭业务
     */
    private void startTimer(final int minute, int type) {
        // The static sTimePosition preselects this choice next time. Position 0 also turns on
        // single-play mode, and any other position turns it off.
        QTimer.sTimePosition = type;
        if (type == 0) {
            PreferencesUtils.savePlaySingleTimeMode(true);
        } else {
            PreferencesUtils.savePlaySingleTimeMode(false);
        }
        // Minutes become ms for QTimer. For example, 30 gives 30 * 60 * 1000 = 1,800,000.
        QTimer.get().start(minute * 60 * 1000);
    }

    /**
     * Binds the player views and configures the seek bar; it does not start playback. The max
     * stays 0 until audioPlayChanged sets the duration, and both time labels stay hidden.
     */
    private void startPlay() {
        mCurrentTimeView = findView(R.id.tv_current_time);
        mCurrentTimeView.setVisibility(View.GONE);
        mTotalTimeView =  findView(R.id.tv_total_time);
        mTotalTimeView.setVisibility(View.GONE);
        mSbProgress = findView(R.id.sb_progress);
        mViewTitle = findView(R.id.viewTitle);
        mViewDescription = findView(R.id.viewDescription);
        mViewIconBg = findView(R.id.viewIconBg);
        mIv_play = findView(R.id.iv_play);
        mSbProgress.progress(0);
        mSbProgress.setMaxProgress(0);
        mSbProgress.setProgressBarHeight(1F);
        mSbProgress.setCacheProgressBarHeight(1.5F);
        mSbProgress.setProgressBarColor(R.color.item_text42);
        mSbProgress.setCacheProgressBarColor(R.color.item_text8);
        mSbProgress.setTextBgColor(R.color.item_text8);
        mSbProgress.setTextColor(android.R.color.white);
        mSbProgress.setTextSize(10);
        mSbProgress.setProgressListener(new CustomSeekBar.IProgressListener() {
            @Override
            public void slidingProgress(long pos) {
                // Updates only when the thumb moves at least 1000 ms from the last shown value.
                // For example, from 5000 a slide to 5600 is ignored, while 6100 updates the label
                // and cache bar to 6100.
                if (Math.abs(pos - mLastProgress) < 1000) return;

                String time = StringUtils.parseDuration((int) pos);
                mCurrentTimeView.setText(time);
                mLastProgress = (int)pos;
                mSbProgress.cacheProgress(mLastProgress);
            }

            @Override
            public void progress(long pos) {
                // On release the player seeks only while STARTED or PAUSED. In any other status
                // the thumb snaps back to 0, because there is nothing to seek.
                ExoAudioPlayer player = ExoAudioPlayer.getInstance();
                ManagedMediaPlayer.Status status = player.getStatus();
                if (status == ManagedMediaPlayer.Status.STARTED ||status == ManagedMediaPlayer.Status.PAUSED){
                    player.seekTo(pos);
                } else {
                    mSbProgress.progress(0);
                }
            }
        });
    }

    /**
     * 更新缓冲进度
     */
    private void bufferUpdate(int buffer) {
        // 检查当前是否播放
        if (ExoAudioPlayer.getInstance().getPlaying() == null || buffer <= 0) {
            return;
        }
        mSbProgress.cacheProgress(buffer);
    }

    /**
     * Skips the UI update while the user drags, so the tick does not fight the thumb. It still
     * reschedules itself either way.
     */
    private void startUpdateProgress() {
        if (!mSbProgress.isDrag()) {
            ExoAudioPlayer mAudioPlayer = ExoAudioPlayer.getInstance();
            int progress = (int) mAudioPlayer.getCurrentPosition();
            int duration = (int) mAudioPlayer.getDuration();
            mAudioPlayer.getBufferedPosition();
            // A position of 0 or less while playing, paused or initializing means the position is
            // not ready yet, so the bar is left as it is. In any other status the bar and label
            // are reset to that value.
            if (progress <= 0) {
                if (mAudioPlayer.isPlaying() || mAudioPlayer.isPaused() ||  mAudioPlayer.isInitialization()) {
                    Logger.i("ExoAudioPlayer:","Did not get progress");
                } else {
                    Logger.i("ExoAudioPlayer:","get progress Baffling ：state:" + mAudioPlayer.getStatus());
                    mSbProgress.progress(progress);
                    mSbProgress.cacheProgress(progress);
                    mCurrentTimeView.setText(StringUtils.parseDuration(progress));
                }
            } else if (progress > duration) {
                mSbProgress.progress(duration);
                mSbProgress.cacheProgress(duration);
                mCurrentTimeView.setText(StringUtils.parseDuration(duration));
            } else {
                mSbProgress.progress(progress);
                mSbProgress.cacheProgress(progress);
                mCurrentTimeView.setText(StringUtils.parseDuration(progress));
            }
        }
        // Removing the pending tick first keeps a single tick queued even when several callers
        // start the loop. The loop then repeats every 500 ms until removeMessage or onDestroy
        // stops it.
        removeMessage();
        if (mHandler != null ){
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
        }

    }

    /**
     * Cancels only the progress tick. A pending MSG_UPDATE_PAYINFO is left in place.
     */
    private void removeMessage() {
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Player callbacks. A new source broadcasts the switch, closes the list and shows loading.
     * Prepared, completion and status changes refresh the screen and hide loading, and completion
     * and errors also stop the progress ticks.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem item) {
            RxBus.getInstance().post(new PlaySwitchEvent(item));
            dismissPlayList();
            showLoadingDialog("");
        }

        @Override
        public void onPrepared() {
            audioPlayChanged(false);
            dismissLoadingDialog(true);

        }

        @Override
        public void onCompletion() {
            audioPlayChanged(false);
            removeMessage();
            dismissLoadingDialog(true);

        }

        @Override
        public void onPlayStatus() {
            audioPlayChanged(false);
            dismissLoadingDialog(true);

        }

        @Override
        public void onPlayerError() {
            Logger.d("Now onerror");
            removeMessage();
            dismissLoadingDialog(true);
        }

        @Override
        public void onLastPosition(int type) {
            // Tells the user playback resumes from the saved position. The type argument is not
            // used here.
            Utils.showBottomToast(R.string.loading_last_position);

        }

        @Override
        public void onBufferingUpdate(int percent) {
        }
    };

    /**
     * Redraws the whole screen from the player's current item. tip true uses getNowPlaying and
     * posts a PlaySwitchEvent, and false uses getPlaying.
     */
    private void audioPlayChanged(boolean tip) {
        if (tip) {
            mNowPlaying = ExoAudioPlayer.getInstance().getNowPlaying();
            RxBus.getInstance().post(new PlaySwitchEvent(mNowPlaying));
        } else {
            mNowPlaying = ExoAudioPlayer.getInstance().getPlaying();
        }
        // With nothing to show, the labels go to 00:00, the bar is disabled and emptied, the play
        // icon is shown and ticking stops. mPayItem keeps its previous item.
        if (mNowPlaying == null) {
            mCurrentTimeView.setText("00:00");
            mTotalTimeView.setText("00:00");
            mSbProgress.setEnabled(false);
            mSbProgress.setMaxProgress(mDuration);
            mSbProgress.cacheProgress(0);
            mSbProgress.progress(0);
            mIv_play.setBackgroundResource(R.drawable.palyback_press_play);
            removeMessage();
            return;
        }
        // 进行进度重置
        mDuration = (int) ExoAudioPlayer.getInstance().getDuration();
        // A duration of 0 or less from the player means it is not yet known. Seeking is then
        // disabled, and the item's totalTime in seconds is used, for example 245 s gives 245000
        // ms.
        if (mDuration <= 0) {
            //说明异常
            mSbProgress.setEnabled(false);
            mDuration = mNowPlaying.totalTime * 1000;
        } else {
            mSbProgress.setEnabled(true);
        }
        mSbProgress.setMaxProgress(mDuration);
        int currentPosition = (int) ExoAudioPlayer.getInstance().getCurrentPosition();
        mSbProgress.cacheProgress(currentPosition);
        mSbProgress.progress(currentPosition);
        String str = StringUtils.parseDuration(currentPosition);
        mCurrentTimeView.setText(str);
        str = StringUtils.parseDuration(mDuration);
        mTotalTimeView.setText(str);

        // The headline prefers the description and falls back to the title. The second line always
        // shows the title and is selected so it can scroll.
        if (!TextUtils.isEmpty(mNowPlaying.description)){
            mViewTitle.setText(mNowPlaying.description);
        }else{
            mViewTitle.setText(mNowPlaying.title);
        }
        mViewDescription.setText(mNowPlaying.title);
        mViewDescription.setSelected(true);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        requestOptions.placeholder(R.drawable.ic_placeholder);

        // Clears the previous load first, so a slow cover for the last item cannot land after the
        // new one. The placeholder shows until the bitmap arrives.
        getImageLoader().clear(mViewIconBg);
        getImageLoader().asBitmap().load(mNowPlaying.coverImage)
                .apply(requestOptions)
                .into(mViewIconBg);

        Logger.d("duration:" + mDuration + ",currentPosition:" + currentPosition);
        // Only the STARTED status starts the 500 ms tick and shows the stop icon. Paused, idle and
        // other statuses stop ticking and show the play icon.
        if (ManagedMediaPlayer.Status.STARTED == ExoAudioPlayer.getInstance().getStatus()) {
            startUpdateProgress();
            mIv_play.setBackgroundResource(R.drawable.palyback_press_stop);
        } else {
            removeMessage();
            mIv_play.setBackgroundResource(R.drawable.palyback_press_play);
        }
        mPayItem = mNowPlaying;
        // 书籍
        if (mNowPlaying.mAudioType == 1) {
            mView_iv_audio_listen.setVisibility(View.GONE);
            mViewDescription.setVisibility(View.VISIBLE);
            // For mAudioType 1, an ifVIP item never shows the pay area. A non-free item (ifFree 0
            // or less) shows it as a trial only while the player is active, and a free item hides
            // it.
            if (0 < mNowPlaying.ifVIP){// vip
                view_pay_parent.setVisibility(View.GONE);
            } else {
                if (mNowPlaying.ifFree <= 0) { // 试听
                    if (ExoAudioPlayer.getInstance().isPlaying()
                            || ExoAudioPlayer.getInstance().isPaused()
                            || ExoAudioPlayer.getInstance().isInitialization()) {
                        view_pay_parent.setActivated(false);
                        // The slide-in animation runs only when the area was hidden, so repeated
                        // status callbacks do not replay it.
                        if (view_pay_parent.getVisibility() == View.GONE) {
                            view_pay_parent.setVisibility(View.VISIBLE);
                            try {
                                Animation mAnimation =
                                        AnimationUtils.makeInChildBottomAnimation(mFragmentActivity);
                                view_pay_parent.startAnimation(mAnimation);
                            } catch (Throwable ignored) {
                            }
                        }
                        // A classTypes 2 item gets the free_trial_three title with the member
                        // button hidden. Other items offer the member button.
                        if (mNowPlaying.classTypes == 2){// 训练营
                            view_pay_title.setText(getString(R.string.free_trial_three));
                            mView_pay_member.setVisibility(View.GONE);
                        } else {
                            mView_pay_member.setVisibility(View.VISIBLE);
                            view_pay_title.setText(getString(R.string.free_trial));
                        }
                        view_pay_title.setSelected(true);
                    }
                } else {
                    view_pay_parent.setVisibility(View.GONE);
                }
            }
        } else if (mNowPlaying.mAudioType == 2) { // 计划来的
            Logger.d("ssssssssssssssssssssssss");
            UserItem user = AccountUtils.getUser();

            // For mAudioType 2, a non-VIP user sees the pay area with only the member button. A
            // VIP user gets it hidden. With no user object, its visibility is left as it was.
            if (null != user) {
                if (user.getVipType() <= 0) {
                    view_pay_parent.setActivated(false);
                    if (view_pay_parent.getVisibility() == View.GONE) {
                        view_pay_parent.setVisibility(View.VISIBLE);
                        try {
                            Animation mAnimation =
                                    AnimationUtils.makeInChildBottomAnimation(mFragmentActivity);
                            view_pay_parent.startAnimation(mAnimation);
                        } catch (Throwable ignored) {
                        }
                    }
                    mView_pay_book.setVisibility(View.GONE);
                    mView_pay_member.setVisibility(View.VISIBLE);
                    mView_pay_member.setText(MainApplication.getInstance().getString(R.string.pay_vip_listen));
                    view_pay_title.setText(getString(R.string.free_trial));
                    view_pay_title.setSelected(true);
                } else {
                    view_pay_parent.setVisibility(View.GONE);
                }
            }
        } else {
            view_pay_parent.setVisibility(View.GONE);
        }

        // Items of any type other than 1 hide the description line. The details button appears,
        // sliding in once, only for mAudioType 2 with a bookId above 0.
        if (mNowPlaying.mAudioType != 1) {
            mViewDescription.setVisibility(View.GONE);
            if (mNowPlaying.bookId <= 0) {
                mView_iv_audio_listen.setVisibility(View.GONE);
            } else {
                if (mNowPlaying.mAudioType == 2) {
                    if (mView_iv_audio_listen.getVisibility() == View.GONE) {
                        mView_iv_audio_listen.setVisibility(View.VISIBLE);
                        try {
                            Animation mAnimation =
                                    AnimationUtils.makeInAnimation(mFragmentActivity, false);
                            mView_iv_audio_listen.startAnimation(mAnimation);
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    mView_iv_audio_listen.setVisibility(View.GONE);
                }
            }
        }
        //判断 训练营 状态 显示相关按钮
        if (mNowPlaying.mAudioType ==1 && mNowPlaying.chapterType == 1 && mNowPlaying.type == 3 && (mNowPlaying.ifVIP > 0 || mNowPlaying.ifFree > 0)){
            mView_btn_camp_submit.setVisibility(View.GONE);
            mView_iv_play_audio_practice.setVisibility(View.VISIBLE);
        } else {
            mView_btn_camp_submit.setVisibility(View.GONE);
            mView_iv_play_audio_practice.setVisibility(View.GONE);
        }
    }

    /**
     * Registered with QTimer in initView and removed in onDestroy. The remaining-time callback
     * leaves the screen unchanged.
     */
    private QTimer.OnTimerListener mOnTimerListener = new QTimer.OnTimerListener() {
        @Override
        public void onTimer(long remain) {
        }
    };

    /**
     * Labels shown in the speed dialog. Index i must match index i of getSpeed(), and both hold 5
     * entries.
     */
    private String[] getSpeedStrings() {
        return new String[]{"0.8X", "1.0X", "1.25X", "1.5X", "2.0X"};
    }

    /**
     * Rates applied by changeplayerSpeed, in the same order as the labels.
     */
    private float[] getSpeed() {
        return new float[]{0.8f, 1.00f, 1.25f, 1.50f, 2.00f};
    }

    /**
     * Pitch stays at 1.0f, so only the rate changes. Without a media player the call does nothing,
     * and errors are only printed.
     */
    private void changeplayerSpeed(float speed) {
        SimpleExoPlayer player = ExoAudioPlayer.getInstance().getMediaPlayer();
        if (null != player) {
            try {
                player.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive.
     */
    private static class MyHandler extends Handler {

        WeakReference<AudioPlayFragment> mActivity;

        MyHandler(AudioPlayFragment activity){
            mActivity =new WeakReference<AudioPlayFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioPlayFragment theActivity = mActivity.get();
            // Drops the message if the fragment was collected or its activity is gone or
            // finishing, because the UI methods below touch its views.
            if(null == theActivity || null == theActivity.getActivity() || theActivity.getActivity().isDestroyed() || theActivity.getActivity().isFinishing()){
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    theActivity.startUpdateProgress();
                    break;
                case MSG_UPDATE_PAYINFO:
                    // Runs showPayinfo 300 ms after a ShowPaymentEvent.
                    theActivity.showPayinfo();
                default:
                    break;
            }
        }
    }

    /**
     * The cover is loaded as a 150×150 bitmap. The share dialog opens once that bitmap is ready,
     * or with the app logo when it fails, and the description is set only when content is
     * non-empty.
     */
    private void sendShare(String url, String avatar, final String title, final String content, final String iconUrl,final boolean openPoster) {
        getImageLoader().asBitmap()
                .load(avatar)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ShareUtils shareUtils = ShareUtils.getInstance();
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(title);
                        shareBean.icon = resource;
                        shareBean.url = url;
                        // Callers pass true only when the item has a non-empty sharePoster, which
                        // comes in as iconUrl.
                        shareBean.isOpenPoster = openPoster;
                        shareBean.iconUrl = iconUrl;
                        if (!TextUtils.isEmpty(content)) {
                            shareBean.description = content;
                        }
                        shareUtils.setShareBean(shareBean);
                        shareUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Reuses onResourceReady with the app logo bitmap, so a failed cover still
                        // opens the same share dialog.
                        onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                    }
                });
    }
}
