/*
 * Hosts the app's bottom-tab shell: five tab fragments are swapped into one container, launch,
 * push and deep-link intents are routed to detail screens, and a floating mini player bar mirrors
 * the shared ExoAudioPlayer singleton. initView wires views and registers three listeners (logout
 * broadcast, update listener, play-status listener), and onDestroy removes all three. initData
 * then starts the startup work in a fixed order: tab selection, intent routing, push alias, area
 * JSON parsing off the main thread, badge and daily-task queries, restoring the last-played queue,
 * and the event-bus subscriptions. A location upload and a chained popup sequence follow: activity
 * popup or version check, then user refresh, tips, and agent or area prompts. Every network
 * subscription adds its Disposable to mCompositeDisposable, which comes from BaseActivity.
 */
package com.nordalor.dsedu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BannerItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.MessageItem;
import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.data.PracticePointsItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.entry.MessageCountEntry;
import com.nordalor.dsedu.event.AdressInitializeEvent;
import com.nordalor.dsedu.event.MemberActivationShowEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticingPunchEvent;
import com.nordalor.dsedu.event.SendMessageNotEvent;
import com.nordalor.dsedu.event.UserInfoRefreshEvent;
import com.nordalor.dsedu.fragment.HomeFragment;
import com.nordalor.dsedu.fragment.LookingForAdviceFragment;
import com.nordalor.dsedu.fragment.PersonalFragment;
import com.nordalor.dsedu.fragment.StudyFragment;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.manager.CheckUpdateManager;
import com.nordalor.dsedu.module.agent.fragment.BoundAreaFragment;
import com.nordalor.dsedu.module.dialog.GeneralActivityFragment;
import com.nordalor.dsedu.module.dialog.MemberActivationFragment;
import com.nordalor.dsedu.module.home.ArticleBrowserActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.home.fragment.ChangeAddressFragment;
import com.nordalor.dsedu.module.message.MessageNotificationListActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.practice.GrowthDiaryFragment;
import com.nordalor.dsedu.module.practice.fragment.GuideCommentsFragment;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.ActivityCenterActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.mvp.ui.TransparentDialogActivity;
import com.nordalor.dsedu.mvp.ui.fragment.CreateTipsFragment;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayUtil;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.GetJsonDataUtil;
import com.nordalor.dsedu.utils.InstallUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.ruffian.library.widget.RTextView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that EasyPermissions can report the outcome of
 * the location request (code 6) back here through onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key whose value is one of the R.id.tab_* view ids. When it is absent,
     * onNewIntent reads -1 and keeps the current tab, while initData falls back to tab_grow.
     */
    private static final String TAB_ID = "tab_id";

    /**
     * A null context is a silent no-op. No TAB_ID extra is added, so a fresh instance opens on the
     * default tab.
     */
    public static void startMainActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * tabId should be an R.id.tab_* id known to createFragment. Any other value makes setFragment
     * hide the current tab and add nothing, which leaves the content area empty.
     */
    public static void startTabActivity(Context context, int tabId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(TAB_ID, tabId);
        context.startActivity(intent);
    }


    private RTextView mTabGrow;
    private RTextView mTabDynamic;
    private RTextView mTabStudy;
    private RTextView mTabHistory;
    private RTextView mTabSettings;
    /**
     * Unread-message badge on the diary tab. It is filled by getUnreadtCount and shows "99+" above
     * 99.
     */
    private RTextView mDotHistory;

    /**
     * True only during the two-second window after a first back press. A second press inside that
     * window sends the task to the background.
     */
    private boolean mIsBackground;
    /**
     * Cache of tab fragments keyed by tab view id. Each fragment is added once and is afterwards
     * only shown or hidden, so its view state survives tab switches.
     */
    private HashMap<Integer, Fragment> mFragments = new HashMap<>();
    private int mTabId;
    /**
     * Set the first time an update file is delivered. While non-null, onResume skips the update
     * check, and onActivityResult can retry the install after the user returns from the
     * unknown-sources settings.
     */
    private InstallUtil mInstallUtil;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // -1 means no tab was requested, so the visible tab stays as it is. changeData still runs,
        // so a push or deep link delivered to an existing instance opens its target screen.
        int tabId = intent.getIntExtra(TAB_ID, -1);

        if (tabId != -1) {
            setFragment(tabId);
        }

        changeData(intent);
    }

    @Override
    protected void initView() {
        // Views must be looked up before the click listeners are set, because the listeners and
        // later calls such as setFragment and setPlayStyle dereference these fields without null
        // checks.
        super.initView();
        mTabGrow = findViewById(R.id.tab_grow);
        mTabDynamic = findViewById(R.id.tab_dynamic);
        mTabStudy = findViewById(R.id.tab_study);
        mTabHistory = findViewById(R.id.tab_history);
        mTabSettings = findViewById(R.id.tab_settings);
        mDotHistory= findViewById(R.id.dot_history);

        mTabGrow.setOnClickListener(mTabClickedListener);
        mTabDynamic.setOnClickListener(mTabClickedListener);
        mTabStudy.setOnClickListener(mTabClickedListener);
        mTabHistory.setOnClickListener(mTabClickedListener);
        mTabSettings.setOnClickListener(mTabClickedListener);

        mViewPlayerlayout = (CardView) findViewById(R.id.viewPlayerlayout);
        mView_play_title = findViewById(R.id.view_nick_name);
        mView_play_description = findViewById(R.id.view_description);
        mView_player_icon = findViewById(R.id.view_player_icon);
        mView_player = findViewById(R.id.view_player);
        // Tapping the bar opens the course player for camp audio (mAudioType 3), using its camp id
        // and period id. Every other item, and a null item, opens the general player screen.
        mViewPlayerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioItem audioItem = ExoAudioPlayer.getInstance().getNowPlaying();
                if (audioItem != null && audioItem.mAudioType == 3) {
                    CoursePlayActivity.show(MainActivity.this, audioItem.mCampId, audioItem.mPid);
                    return;
                }
                VideoPlayActivity.show(MainActivity.this);
            }
        });

        findViewById(R.id.view_play_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExoAudioPlayer exoAudioPlayer = ExoAudioPlayer.getInstance();
                // While the player is initialising, paused or playing, closing goes only through
                // the service stop and the bar is left as it is here. In any other state the bar
                // is slid away and the now-playing item is cleared directly.
                if (exoAudioPlayer.isInitialization() || exoAudioPlayer.isPaused() || exoAudioPlayer.isPlaying()) {
                    PlayerService.stopPlayerService();
                    return;
                }
                closePlay();
                exoAudioPlayer.setNowPlaying(null);
            }
        });

        mView_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ManagedMediaPlayer.Status  mediaPlayerStatus = ExoAudioPlayer.getInstance().getStatus();
                    // STARTED pauses and PAUSED resumes. Any other status restarts the service,
                    // but only when the queue is non-empty, and then opens the player screen that
                    // matches the current item's type.
                    if ( mediaPlayerStatus == ManagedMediaPlayer.Status.STARTED)  {  //播放状态点击暂停
                        PlayerService.pausePlayerService();
                    } else if ( mediaPlayerStatus == ManagedMediaPlayer.Status.PAUSED) {  //暂停状态点击播放
                        PlayerService.resumePlayerService();
                    }else {
                        List<AudioItem> list = ExoAudioPlayer.getInstance().getQueue();
                        if (list == null || list.isEmpty()) {
                           return;
                        }
                        PlayerService.startPlayerService(MainActivity.this);
                        AudioItem audioItem = ExoAudioPlayer.getInstance().getNowPlaying();
                        if (audioItem != null && audioItem.mAudioType == 3) {
                            CoursePlayActivity.show(MainActivity.this, audioItem.mCampId, audioItem.mPid);
                            return;
                        }
                        VideoPlayActivity.show(MainActivity.this);
                    }
            }
        });

        // Listens only on the app-local broadcast bus for the logout action. The receiver finishes
        // this activity, and onDestroy unregisters it.
        IntentFilter loginUpdateFilter = new IntentFilter();
        loginUpdateFilter.addAction("com.nordalor.dsedu.action.LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, loginUpdateFilter);

        //轻量级的检测升级提示
        CheckUpdateManager.getInstance().addUpdateListener(mIUpdateListener);

        // Play-status callbacks keep the mini bar's icon, texts and visibility in sync with the
        // player. The listener is removed in onDestroy.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
    }

    /**
     * Receives a downloaded update. An InstallUtil is built even when file is null, but the path
     * is saved only for a non-null file. Because mInstallUtil then becomes non-null, onResume
     * stops calling checkVersion.
     */
    private CheckUpdateManager.IUpdateListener mIUpdateListener = new CheckUpdateManager.IUpdateListener() {
        @Override
        public void onUpdateInsert(VersionItem versionItem, File file) {
            mInstallUtil = new InstallUtil(MainActivity.this, file, versionItem);
            if (file != null) {
                CheckUpdateManager.getInstance().saveUpdatePath(file.getPath());
            }
            mInstallUtil.install();
        }

        @Override
        public void onUpdateDelete(VersionItem versionItem, File file) {

        }
    };

    //退出登录时关闭页面
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An empty or null action is dropped before equals is called, so the comparison cannot
            // fail on a null action.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("com.nordalor.dsedu.action.LOGOUT")) {
                finish();
            }
        }
    };

    /**
     * Registers the event-bus subscriptions and adds each one to mCompositeDisposable. It is
     * called once, from initData, and a second call would subscribe every handler twice.
     */
    private void onListeners() {
        Logger.d("onListeners");
        // A practice punch event carrying an AudioItem fetches that item's practice points and
        // then opens the points dialog. An event without an item is ignored.
        Disposable trainingPunch = RxBus.getInstance().toObservable(PracticingPunchEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticingPunchEvent>() {
                    @Override
                    public void accept(PracticingPunchEvent event) throws Exception {
                        AudioItem audioItem = event.getAudioItem();
                        if (audioItem != null) {
                            getPracticePoints(audioItem);
                        }
                    }
                });
        mCompositeDisposable.add(trainingPunch);

        // This chain sets no schedulers of its own. getDailyDo switches to the io scheduler for
        // the request and returns its result on the main thread.
        Disposable practiceChanged = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class).subscribe(new Consumer<PracticeSuccessfullyEvent>() {
            @Override
            public void accept(PracticeSuccessfullyEvent event) throws Exception {
                getDailyDo(0);
            }
        });
        mCompositeDisposable.add(practiceChanged);

        // A share-success event refreshes daily state type 1, the share flag. The subscription
        // comes from the Flowable bus rather than the Observable one.
        Disposable shareState = RxFlowableBus.getInstance().toFlowable(PracticeShareSuccessEvent.class).subscribe(new Consumer<PracticeShareSuccessEvent>() {
             @Override
             public void accept(PracticeShareSuccessEvent practiceShareSuccessEvent) throws Exception {
                 getDailyDo(1);
             }
         });
        mCompositeDisposable.add(shareState);

        // After a message is sent, the unread count is re-queried so that the diary-tab badge
        // stays current.
        Disposable sendMess = RxFlowableBus.getInstance().toFlowable(SendMessageNotEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendMessageNotEvent>() {
                    @Override
                    public void accept(SendMessageNotEvent sendMessageNotEvent) throws Exception {
                        Logger.d("SendMessageNotEvent2");
                        getUnreadtCount();
                    }
                });
        mCompositeDisposable.add(sendMess );

        // Re-runs the province, city and district parse so that AddressManager is refilled when
        // another screen asks for it.
        Disposable adressInitialize = RxBus.getInstance().toObservable(AdressInitializeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdressInitializeEvent>() {
                    @Override
                    public void accept(AdressInitializeEvent adressInitializeEvent) throws Exception {
                        initializeData();
                    }
                });
        mCompositeDisposable.add(adressInitialize);

        // A user-info refresh re-enters the startup chain: user fetch, then tips, then agent or
        // area prompts. Those prompts can therefore appear again later in the session.
        Disposable infoDataChanged = RxBus.getInstance().toObservable(UserInfoRefreshEvent.class)
                .compose(RxAdapter.<UserInfoRefreshEvent>schedulersTransformer())
                 .subscribe(new Consumer<UserInfoRefreshEvent>() {
                    @Override
                    public void accept(UserInfoRefreshEvent event) throws Exception {
                        infoDataChanged();
                    }
                });
        mCompositeDisposable.add(infoDataChanged);

        Disposable activationShow = RxBus.getInstance().toObservable(MemberActivationShowEvent.class)
                .compose(RxAdapter.<MemberActivationShowEvent>schedulersTransformer())
                .subscribe(new Consumer<MemberActivationShowEvent>() {
                    @Override
                    public void accept(MemberActivationShowEvent event) throws Exception {
                        MemberActivationFragment.show(MainActivity.this);
                    }
                });
        mCompositeDisposable.add(activationShow);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in initView. The update and play-status managers are
        // singletons, so leaving them registered would keep this activity reachable after it is
        // destroyed.
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);

        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        }
        CheckUpdateManager.getInstance().removeUpdateListener(mIUpdateListener);
    }

    @Override
    protected void initData() {
        // The order matters. setFragment runs before setPlayStyle because nowPlayStyle only slides
        // the bar in when mCurrentFragment is set. changeData runs after the tab is chosen, so
        // detail screens open on top of the shell.
        super.initData();

        //试听评论提示
        if (DateUtils.isGuideComments2()) {
            Logger.d("assssssssssssssss");
          // When the DateUtils check passes, the stored evaluation-bulletin counter goes up by one
          // and the click-praise flag is reset to false.
          PreferencesUtils.saveEvaluationBulletin(PreferencesUtils.getEvaluationBulletin() + 1);
          PreferencesUtils.saveClickPraise(false);
        }
        //接收第一tab选择
        int tabId = getIntent().getIntExtra(TAB_ID, R.id.tab_grow);
        setFragment(tabId);
        //接收数据
        changeData(getIntent());
        setAlias();
        //解析区域
        initializeData();
        //获取未读消息
        getUnreadtCount();
        getDailyDo(0);
        getDailyDo(1);
        setPlayStyle();
        onListeners();

        //上传位置信息
        if (DateUtils.isLoginRecord()) {
            requestLocationInfo();
        }

        //广告位
       queryDialog();

    }

    /**
     * Starts the popup chain. With the activity popup enabled, the version check only runs when no
     * popup is shown; otherwise the version check runs at once. Both paths can go on into
     * infoDataChanged.
     */
    private void queryDialog() {
        Logger.d("queryDialog");
        if (DateUtils.isGeneralActivity()) {
            Logger.d("queryDialog2");
            getGeneralActivity();
        } else {
            //检测是否有更新版本
            checkVersion();
        }
    }

    /**
     * Fetches the latest activity popup. A null banner, type 5, or a request error falls through
     * to checkVersion. When a dialog is shown, the chain stops here, so no version check or user
     * refresh follows from this path.
     */
    private void getGeneralActivity() {
        CommApiWrapper.getInstance().getUpWinLatest().compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<BannerItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<BannerItem> op2) {
                BannerItem bannerItem = op2.getIncludeNull();
                if (bannerItem == null || bannerItem.getType() == 5) { //不显示
                    checkVersion();
                    return;
                }
                GeneralActivityFragment generalActivityFragment = GeneralActivityFragment.newInstance(bannerItem);
                generalActivityFragment.show(getSupportFragmentManager(), "GeneralActivityFragment");
            }

            @Override
            public void onError(Throwable e) {
                checkVersion();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Variant that loads a specific popup by id. It skips null or type-5 banners like the
     * no-argument version, but has no fallback, so an error or an empty result ends silently.
     */
    private void getGeneralActivity(int id) {
        CommApiWrapper.getInstance().getUpWin(id).compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<BannerItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<BannerItem> op2) {
                BannerItem bannerItem = op2.getIncludeNull();
                if (bannerItem == null || bannerItem.getType() == 5) { //不显示
                    return;
                }
                GeneralActivityFragment generalActivityFragment = GeneralActivityFragment.newInstance(bannerItem);
                generalActivityFragment.show(getSupportFragmentManager(), "GeneralActivityFragment");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @AfterPermissionGranted(6)
    public void requestLocationInfo() {
        String perms[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            getLocationInfo();
        }
    }


    /**
     * Held only until the first fix arrives. updateToNewLocation unregisters the listener and
     * nulls both fields, and a later call to getLocationInfo builds a new listener.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    /**
     * Prefers the network provider over GPS. With no enabled provider, or a null provider list, it
     * uploads with 0,0, which getUserAddress treats as "no coordinates".
     */
    @SuppressLint("MissingPermission")
    private void getLocationInfo() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location location = null;
        if (providers != null) {
            for (String pp : providers) {
                Logger.d("provider:" + pp);
            }
            String curProvider = null;
            //如果是网络定位
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                curProvider = LocationManager.NETWORK_PROVIDER;
            //如果是GPS定位
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                curProvider = LocationManager.GPS_PROVIDER;
            }
            if (curProvider == null) {
                getUserAddress(0d, 0d);
                return;
            }
            //获取定位信息

            if (mLocationListener == null) {
                mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        updateToNewLocation(location);

                    }
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            }


            // Asks for updates every 1000 ms with no minimum distance, then uses the last known
            // fix right away. When that cached fix exists, the update request is removed again
            // within the same call.
            mLocationManager.requestLocationUpdates(curProvider, 1000, 0, mLocationListener);
            location = mLocationManager.getLastKnownLocation(curProvider);
            if (location != null) {
                updateToNewLocation(location);
            }
        } else {
            getUserAddress(0d, 0d);
            Logger.d("no location info");
        }

    }


    private void updateToNewLocation(Location location) {

        // A null location is ignored. The first non-null one unregisters the listener before
        // uploading, so the address request is sent once per getLocationInfo call.
        if (location != null) {

            String latitude = "维度：" + location.getLatitude() + "\n"+"经度：" + location.getLongitude();
            Logger.d("*************", "经纬度：" + latitude);
            Logger.d("*************", "Accuracy：" + location.getAccuracy());

            if (mLocationManager != null && mLocationListener != null) {
                mLocationManager.removeUpdates(mLocationListener);
                mLocationManager = null;
                mLocationListener = null;
            }
            getUserAddress(location.getLatitude(), location.getLongitude());
        }


    }




    /**
     * 数据变化刷新
     */
    private void infoDataChanged() {
        Logger.d("infoDataChanged");
        // Fetches the user, writes it to the account cache on a new thread, and only then calls
        // isShowTips on the main thread. An error is only printed, so neither the tips step nor
        // the address prompts run after it.
        CommApiWrapper.getInstance().getUserInfo(AccountUtils.getUserId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).doOnNext(new Consumer<Optional2<UserItem>>() {
            @Override
            public void accept(Optional2<UserItem> userItemOptional2) throws Exception {
                AccountUtils.updateUserCache(userItemOptional2.getIncludeNull());
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> userItemOptional2) {
                        isShowTips();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //获取地址 代理商
    private int mAgentState;

    /**
     * Checks the agent state first, then the agent's address list, and shows a non-cancelable
     * BoundAreaFragment when no address is selected. Every other outcome, including errors,
     * continues to queryLongGang.
     */
    private void getEditAdress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getAgentStateType(params).
                subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<Integer>, ObservableSource<Optional2<List<MyAddressItem>>>>() {
                    @Override
                    public ObservableSource<Optional2<List<MyAddressItem>>> apply(Optional2<Integer> integerOptional2) throws Exception {
                        mAgentState = integerOptional2.getIncludeNull();
                        // States below 1 other than -2 to -5 turn into an error, which reaches
                        // onError and then queryLongGang. For example, 0 ends in the area check,
                        // while -3 or 2 go on to fetch the address list.
                        if (mAgentState < 1 && mAgentState != -2 && mAgentState != -3
                                && mAgentState != -4 && mAgentState != -5) {
                            //不是代理商
                            return Observable.error(new Exception("You are not an agent"));
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                        return CommApiWrapper.getInstance().getAddress(params);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Optional2<List<MyAddressItem>>, Boolean>() {
                    @Override
                    public Boolean apply(Optional2<List<MyAddressItem>> addressOptional2) throws Exception {
                        List<MyAddressItem> addressItems = addressOptional2.getIncludeNull();
                        // Evaluates to true unless some non-null item has ifSelect equal to 1. A
                        // null list counts as "no selection", so the dialog path is taken.
                        boolean noSelectedAddress = true;
                        if (addressItems != null) {
                            for (MyAddressItem item : addressItems) {
                                if (item != null && item.getIfSelect() == 1) {
                                    noSelectedAddress = false;
                                }
                            }
                        }
                        return noSelectedAddress;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean isOpenDiag) {
                        if (isOpenDiag) {
                            // For state -5, the dialog also needs the DateUtils address check to
                            // pass; for other states it is shown unconditionally. In both cases
                            // the state is passed to the dialog as KEY_JUMP_TYPE.
                            if (mAgentState ==  -5) {
                                if (DateUtils.isAddressRecord()) {
                                    BoundAreaFragment boundAreaFragment = new BoundAreaFragment();
                                    boundAreaFragment.setCancelable(false);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_JUMP_TYPE", mAgentState);
                                    boundAreaFragment.setArguments(bundle);
                                    boundAreaFragment.show(getSupportFragmentManager(), "BoundAreaFragment");
                                }

                            } else {
                                //提示选择修改地址
                                BoundAreaFragment boundAreaFragment = new BoundAreaFragment();
                                boundAreaFragment.setCancelable(false);
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_JUMP_TYPE", mAgentState);
                                boundAreaFragment.setArguments(bundle);
                                boundAreaFragment.show(getSupportFragmentManager(), "BoundAreaFragment");
                            }
                        } else {
                            queryLongGang();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        queryLongGang();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 未设置区域时提示选择地址
     */
    private void queryLongGang() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getSetAreaState(params)
                .compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Integer> integerOptional2) {
                Integer areaState = integerOptional2.getIncludeNull();
                if (areaState <= 0 && DateUtils.isAddressRecord()) {
                    ChangeAddressFragment addressFragment = new ChangeAddressFragment();
                    addressFragment.setCancelable(false);
                    addressFragment.show(getSupportFragmentManager(), "changeAddressFragment");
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
     * vip地址
     */
    private void getVipAddress() {
        UserItem userItem = AccountUtils.getUser();
        if (userItem != null && userItem.getVipType() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            CommApiWrapper.getInstance().getAddress(params)
                    .compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<List<MyAddressItem>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(Optional2<List<MyAddressItem>> listOptional2) {
                    boolean noSelectedAddress = true;
                    List<MyAddressItem> addressItems = listOptional2.getIncludeNull();
                    if (addressItems != null) {
                        for (MyAddressItem item : addressItems) {
                            if (item != null && item.getIfSelect() == 1) {
                                noSelectedAddress = false;
                            }
                        }
                    }
                    if (noSelectedAddress) {
                        //提示选择修改地址
                        BoundAreaFragment boundAreaFragment = new BoundAreaFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_JUMP_TYPE", -3);
                        boundAreaFragment.setArguments(bundle);
                        boundAreaFragment.show(getSupportFragmentManager(), "BoundAreaFragment2");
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


    }


    /**
     * Routes an incoming intent to at most one screen, checking in this order: BookItem extra,
     * AudioItem extra, order page, push_type 4 to 8, then the data URI. Only the first match opens
     * anything. A null intent is ignored.
     */
    private void changeData(Intent intent) {
        if (intent == null) {
            return;
        }
        BookItem bookItem = null;
        AudioItem audioItem = null;
        Serializable bookItem2 = intent.getSerializableExtra("BookItem");
        if (bookItem2 instanceof BookItem) {
            bookItem = (BookItem) bookItem2;
        }
        Serializable audioItem2 = intent.getSerializableExtra("AudioItem");
        if (audioItem2 instanceof AudioItem) {
            audioItem = (AudioItem) audioItem2;
        }

        String whoseOrder = intent.getStringExtra("key_whose_order");
        String pushType = intent.getStringExtra("push_type");
        Uri uri = intent.getData();
        Logger.d("intent uri:" + uri);
        if (bookItem != null) {
            // Books of type 3 open the practice audio screen, which also receives the push cid
            // when it is positive. Every other book type opens the book detail screen.
            if (bookItem.type == 3) {
                if (bookItem.mMiPushCid > 0) {
                    AudioDetailsActivity.PracticeAduioShow(MainActivity.this, bookItem.id, bookItem.mMiPushCid);
                } else {
                    AudioDetailsActivity.PracticeAduioShow(MainActivity.this, bookItem.id);
                }

            } else {

                AudioDetailsActivity.bookShow(MainActivity.this, bookItem);
            }

        } else if (audioItem != null) {
            AudioDetailsActivity.audioShow(MainActivity.this, audioItem);
        } else if (!TextUtils.isEmpty(whoseOrder)) { //我的订单页
            // "1" opens the order list with argument 1 and "2" with argument 0. Any other
            // non-empty value opens nothing and skips the remaining branches.
            if (TextUtils.equals(whoseOrder, "1")) {
                ConsultingOrderActivity.show(MainActivity.this, 1);
            } else if (TextUtils.equals(whoseOrder, "2")) {
                ConsultingOrderActivity.show(MainActivity.this, 0);
            }
        } else if (TextUtils.equals(pushType, "4")) { //消息通知页
            MessageNotificationListActivity.show(this);
        } else if (TextUtils.equals(pushType, "5")) { //训练营
            // Push type 5 reads camp data from a nested bundle. Each camp sub-type needs its
            // parsed ids to be positive; otherwise nothing opens. A missing bundle is skipped.
            Bundle bundle = intent.getBundleExtra("key_jump_bundle");
            if (bundle != null) {
                String type = bundle.getString("push_camp_type");
                int id = Utils.parseInt(bundle.getString("push_camp_id"));
                if (TextUtils.equals(type, "1")) {
                    int pid = Utils.parseInt(bundle.getString("push_camp_periods_id"));
                    if (id > 0 && pid > 0) {
                        CoursePlayActivity.show(this, id, pid);
                    }
                } else if (TextUtils.equals(type, "2")) {
                    int caid = Utils.parseInt(bundle.getString("push_camp_cid"));
                    if (caid > 0 && id > 0) {
                        // Builds a minimal camp AudioItem (type 3) from the cid and camp id, so
                        // that the practice submission screen can be opened without the full item.
                        AudioItem item = new AudioItem(caid);
                        item.mAudioType = 3;
                        item.mCampId = id;
                        PracticeSubmitActivity.show(this, item);
                    }
                } else if (TextUtils.equals(type, "3")) {
                    if (id > 0) {
                        TrainingCampDetailsActivity.show(this, id, "");
                    }
                }
            }
        } else if (TextUtils.equals(pushType, "6")) { //跳转文章
            Bundle bundle = intent.getBundleExtra("key_jump_bundle");
            String essayId = bundle.getString("push_essay_id");
            // The essay id string is parsed into an int, and only a positive id opens the article
            // browser.
            int id = Utils.parseInt(essayId);
            if (id > 0) {
                ArticleBrowserActivity.show(this, id);
            }
        } else if (TextUtils.equals(pushType, "7")) { //试听课评论提示
            // Push type 7 shows a non-cancelable comment prompt in main-screen mode with the
            // common OK label. The boolean that DateUtils.isGuideComments returns is ignored.
            GuideCommentsFragment fragment = new GuideCommentsFragment();
            fragment.setCancelable(false);
            fragment.setMain(true);
            fragment.setmConfirmText(getString(R.string.common_ok));
            fragment.show(getSupportFragmentManager(), "GuideCommentsFragment2");
            DateUtils.isGuideComments();
        } else if (TextUtils.equals(pushType, "8")) {
            ActivityCenterActivity.show(this);
        } else if (uri != null) {
            Logger.d("intent uri:" + uri.toString());
            // Deep-link URIs use the type and id query parameters. Types 1 to 3 build a bare item
            // from the parsed id, type 4 opens VIP recharge, type 5 opens the activity centre, and
            // any other type does nothing.
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            if (TextUtils.equals(type, "5")) { //活动
                ActivityCenterActivity.show(this);
            } else if (TextUtils.equals(type, "1")) {
                AudioDetailsActivity.audioShow(this, new AudioItem(Utils.parseInt(id)));
            } else if (TextUtils.equals(type, "2")) {
                AudioDetailsActivity.bookShow(this, new BookItem(Utils.parseInt(id)));
            } else if (TextUtils.equals(type, "3")) { //练习课
                AudioDetailsActivity.PracticeAduioShow(this, Utils.parseInt(id));
            } else if (TextUtils.equals(type, "4")) {
                //VIP充值
                VipRechargeActivity.show(this);
            }
        }
    }

    /**
     * Hands the version item, which may be null, to CheckUpdateManager. When there is no newer
     * version or the request fails, the chain goes on to infoDataChanged. For a newer version the
     * chain stops at the update flow.
     */
    private void checkVersion() {
        CommApiWrapper.getInstance().getVersion(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<VersionItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<VersionItem> versionItemOptional2) {
                VersionItem versionItem = versionItemOptional2.getIncludeNull();
                CheckUpdateManager.getInstance().checkUpdate(MainActivity.this, versionItem, true);
                if (versionItem == null) {
                    infoDataChanged();
                    return;
                }
                //不需要升级
                if (!isNewerVersion(versionItem.getVersion())) {
                    infoDataChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                infoDataChanged();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Strips the dots and compares the results as integers. For example, "2.1.0" gives 210 against
     * a local "2.0.9" giving 209, so it is newer. Any parse failure falls back to a
     * case-insensitive string comparison. An empty input always gives false.
     */
    private boolean isNewerVersion(String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String version = newVersion.trim();
        boolean isNewer;
        try {
            String numVersion = version.replace(".", "");
            String localVersion = Utils.getVersionName(this);
            localVersion = localVersion.replace(".", "");
            int vVersion = Integer.valueOf(numVersion);
            int localV = Integer.valueOf(localVersion);
            isNewer = vVersion > localV;
        } catch (Exception e) {
            isNewer = version.compareToIgnoreCase(Utils.getVersionName(this)) > 0;
        }
        return isNewer;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls the @AfterPermissionGranted method
        // and the callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * When location permission (request 6) is denied, the address is still uploaded, only without
     * coordinates.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 6) {
            getUserAddress(0d, 0d);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Reports false for every permission name.
        return false;
    }

    /**
     * Selects the direct child of rootTabs whose id matches and deselects all the others, so each
     * tab view's selected-state drawables follow the current tab.
     */
    private void changeTabStatus(int id) {
        ConstraintLayout rootTabs = (ConstraintLayout) findViewById(R.id.rootTabs);
        for (int i = 0; i < rootTabs.getChildCount(); i++) {
            View view = rootTabs.getChildAt(i);
            view.setSelected(view.getId() == id);
        }
    }

    /**
     * Because super is not called, no fragment state is saved. A new instance starts with an empty
     * mFragments, and any fragments restored by the system would not be tracked there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    /**
     * A stable tag per tab, "fragment-" followed by the view id. setFragment compares it with the
     * current fragment's tag to detect a tap on the tab already shown.
     */
    private static String getFragmentTagName(int id) {
        return String.format("fragment-%d", id);
    }


    /**
     * First adjusts the mini player bar: on the settings tab, or with nothing playing,
     * onScrolledDown hides it. Then it swaps fragments, unless the requested tab is already the
     * one shown.
     */
    public void setFragment(int fragmentId) {
        mTabId = fragmentId;
        changeTabStatus(fragmentId);
        if (fragmentId != R.id.tab_settings && ExoAudioPlayer.getInstance().getPlaying() !=  null) {
           //播放中view显示状态
           if (mViewPlayerlayout.getVisibility() != View.GONE) {
               mViewPlayerlayout.setVisibility(View.VISIBLE);
           }
      } else{
               onScrolledDown();
           }

        // Re-selecting the visible tab returns before any transaction is made, so the fragment is
        // not hidden and shown again.
        if (mCurrentFragment != null && TextUtils.equals(getFragmentTagName(fragmentId), mCurrentFragment.getTag())) {
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        if (mCurrentFragment != null) {
            trans.hide(mCurrentFragment);
            mCurrentFragment = null;
        }

        // A cached fragment is only shown again, with its state intact. A missing one is created,
        // added under its tag, and cached. An unknown id adds nothing and leaves mCurrentFragment
        // null.
        Fragment newFragment = mFragments.get(fragmentId);
        if (newFragment != null) {
            trans.show(newFragment);
        } else {
            newFragment = createFragment(fragmentId);

            if (newFragment != null) {
                trans.add(R.id.rootContents, newFragment, getFragmentTagName(fragmentId));
                mFragments.put(fragmentId, newFragment);
            }
        }
        // State loss is allowed because this activity never saves fragment state. The switch can
        // therefore commit even when it is triggered after the state-save point, for example from
        // onNewIntent.
        trans.commitAllowingStateLoss();
        mCurrentFragment = newFragment;
    }

    /**
     * Maps each of the five tab ids to a new fragment and returns null for any other id. The first
     * two tabs get an empty arguments Bundle.
     */
    private Fragment createFragment(int id) {
        if (id == R.id.tab_grow) {
            Bundle bundle = new Bundle();
            Fragment fragment = new HomeFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (id == R.id.tab_dynamic) {
            Bundle bundle = new Bundle();
            Fragment fragment = new LookingForAdviceFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (id == R.id.tab_study) {
            return new StudyFragment();
        } else if (id == R.id.tab_history) {
            return new GrowthDiaryFragment();

        } else if (id == R.id.tab_settings) {
            return new PersonalFragment();
        }
        return null;
    }

    /**
     * Debounces tab taps: after a switch, further taps are ignored for 300 ms, after which
     * mHandler clears mClickDisabled. Each tab also sends its own analytics event name.
     */
    private View.OnClickListener mTabClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (mClickDisabled) {
                return;
            }

            mClickDisabled = true;
            int tabId = v.getId();

            setFragment(tabId);

            if (tabId == R.id.tab_grow) {
                UmengUtils.onEvent(MainActivity.this, "tabbar_grow");
            } else if (tabId == R.id.tab_dynamic) {
                UmengUtils.onEvent(MainActivity.this, "tabbar_consult");
            } else if (tabId == R.id.tab_study) {
                UmengUtils.onEvent(MainActivity.this, "tabbar_study");
            }else if (tabId == R.id.tab_history) {
                UmengUtils.onEvent(MainActivity.this, "tabbar_diary");
            } else if (tabId == R.id.tab_settings) {
                UmengUtils.onEvent(MainActivity.this, "tabbar_mine");
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mClickDisabled = false;
                }
            }, 300);
        }
    };

    /**
     * 用于保存当前显示的Fragment
     */
    private Fragment mCurrentFragment;
    /**
     * Guards against rapid repeated tab taps. It is set on a tap and reset 300 ms later on the
     * main thread.
     */
    private boolean mClickDisabled;

    private Handler mHandler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the unknown-sources settings screen: the install is retried with the
        // InstallUtil kept from onUpdateInsert.
        if (requestCode == InstallUtil.UNKNOWN_CODE && mInstallUtil != null) {
            Logger.d("install", "Open the settings callback back");
            mInstallUtil.install();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for an update on every resume until an update file has been delivered.
        if (mInstallUtil == null) {
            CheckUpdateManager.getInstance().checkVersion(this);
        }
        UmengUtils.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the exit hint and arms a two-second window. A second press
        // inside it moves the task to the background instead of finishing the activity.
        if (!mIsBackground) {
            mIsBackground = true;
            Utils.showToast(R.string.message_exit_app);
            // A one-shot main-looper handler clears mIsBackground after 2000 ms, which closes the
            // double-press window.
            new Handler (getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    mIsBackground = false;
                }
            }.sendEmptyMessageDelayed(0,2000);
            return;
        }
        moveTaskToBack(true);
    }

    /**
     * Makes the view visible when the slide starts so the animation can be seen. When it ends, the
     * view is set to GONE for a hide and to VISIBLE for a show.
     */
    private static class PlayAnimationListener implements Animation.AnimationListener {
        private View mView;
        private boolean isHide;

        public PlayAnimationListener(View view, boolean close) {
            mView = view;
            isHide = close;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (mView != null) {
                mView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mView != null) {
                if (isHide) {
                    mView.setVisibility(View.GONE);
                } else {
                    mView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * 向下滑出动画
     */
    private Animation mLoadDownAnimation;
    /**
     * 向上滑入动画
     */
    private Animation mLoadUpAnimation;


    //向下滑出，隐藏播放栏
    public void onScrolledDown() {
        // With nothing playing, the bar is hidden at once without animation. Otherwise the
        // slide-down starts only when the bar is not already GONE.
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        if (audioItem == null) {
            mViewPlayerlayout.setVisibility(View.GONE);
            return;
        }
        if (mViewPlayerlayout.getVisibility() != View.GONE) {
            // A new slide-down starts only when no down animation is running: none exists yet, the
            // last one has ended, or it has not started. Repeated scroll events therefore do not
            // restart it.
            if (mLoadDownAnimation == null || mLoadDownAnimation.hasEnded() || !mLoadDownAnimation.hasStarted()) {
                mLoadDownAnimation = AnimationUtils.loadAnimation(this, R.anim.play_slide_down);
                mLoadDownAnimation.setAnimationListener(new PlayAnimationListener(mViewPlayerlayout, true));
                mViewPlayerlayout.startAnimation(mLoadDownAnimation);
            }
        }

    }

    //向上滑入，显示播放栏
    public void onScrolledUp() {

        // Mirror of onScrolledDown. With nothing playing, the bar is hidden at once; otherwise it
        // slides up only when it is not already VISIBLE.
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        if (audioItem == null) {
            mViewPlayerlayout.setVisibility(View.GONE);
            return;
        }
        if (mViewPlayerlayout.getVisibility() != View.VISIBLE) {
            mLoadUpAnimation = AnimationUtils.loadAnimation(this, R.anim.play_slide_up);
            mLoadUpAnimation.setAnimationListener(new PlayAnimationListener(mViewPlayerlayout, false));
            mViewPlayerlayout.startAnimation(mLoadUpAnimation);
        }
    }

    private void initializeData() {
        // Runs initJsonData on the io scheduler, emits one item on success or an error on failure,
        // and checks for cancellation before each signal. The result is only logged; the outcome
        // itself is kept in AddressManager's initialized flag.
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<Object>() {
                             @SuppressLint("CheckResult")
                             @Override
                             public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                                 if (initJsonData()) {

                                     if (!emitter.isCancelled()) {
                                         emitter.onNext(new Object());
                                     }
                                 } else {
                                     if (!emitter.isCancelled()) {
                                         emitter.onError(new Exception("Province failed to load"));
                                     }
                                 }

                                 if (!emitter.isCancelled()) {
                                     emitter.onComplete();
                                 }
                             }
                         },
                BackpressureStrategy.LATEST).
                subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Logger.d("Province success to load");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);

    }

    /**
     * 解析数据
     */
    private boolean initJsonData() {//解析数据
        // Parses province_data.json into ProvinceBean objects. For each province it builds the
        // city-name list and one district list per city, and passes both to AddressManager once
        // per province, in province order. Any exception marks AddressManager as uninitialized and
        // returns false.
        boolean success = false;
        try {
            Logger.d("jsonData initJsonData");
            String JsonData = new GetJsonDataUtil().getJson(this, "province_data.json");//获取assets目录下的json文件数据

            Type listType = new TypeToken<ArrayList<ProvinceBean>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<ProvinceBean> provinceList = gson.fromJson(JsonData, listType);

            AddressManager.getInstance().setProvinceItems(provinceList);

            for (int i = 0; i < provinceList.size(); i++) {//遍历省份
                ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
                List<ProvinceBean.CityBean> cityBeans = provinceList.get(i).getCityList();
                for (int c = 0; c < cityBeans.size(); c++) {    //遍历该省份的所有城市
                    String cityName = cityBeans.get(c).getName();
                    cityList.add(cityName);//添加城市
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                    //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配
                    List<ProvinceBean.DistrictBean> districtBeans = cityBeans.get(c).getCityList();
                    // A city with no districts gets a single-element list [""], so the district
                    // lists line up one-to-one with the city list. Null district names are
                    // dropped.
                    if (districtBeans == null || districtBeans.isEmpty()) {
                        city_AreaList.add("");
                    } else {
                        ArrayList<String> districtBeanArray = new ArrayList<>();
                        for (int k = 0; k < districtBeans.size(); k++) {
                            String districtName = districtBeans.get(k).getName();
                            if (districtName != null) {
                                districtBeanArray.add(districtName);
                            }
                        }
                        city_AreaList.addAll(districtBeanArray);
                    }
                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                }
                AddressManager.getInstance().setOptions2Items(cityList);
                AddressManager.getInstance().setOptions3Items(province_AreaList);
            }
            AddressManager.getInstance().setInitialized(true);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            AddressManager.getInstance().setInitialized(false);
        }
        return success;
    }

    private void setAlias() {
        try {
            // Binds the push alias only for a logged-in user id above 0. The callback result and
            // any exception are both ignored.
            if (AccountUtils.getUserId() > 0) {
                String user = String.valueOf(AccountUtils.getUserId());

                PushAgent.getInstance(this).setAlias(user, "U", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String msg) {
                        // isSuccess:device_token是否绑定成功
                        // message:服务端返回的消息

                    }
                });
            }
        } catch (Exception e) {

        }
    }
////////////////////////////////////////////////////底部播放//////////////////////////////////////////////

    private void setPlayStyle() {
        Logger.d("nowPlaying");
        // With an item already playing, the bar is shown. Otherwise the queue is rebuilt from the
        // saved "type_first_second" string, which needs at least three parts. For example,
        // "1_12_345" records position 0 for item 345 and loads book 12.
        AudioItem nowPlaying = ExoAudioPlayer.getInstance().getPlaying();
        if (nowPlaying != null) {
            nowPlayStyle(nowPlaying);
            Logger.d("nowPlaying2");
        } else {
            mViewPlayerlayout.setVisibility(View.GONE);
            String lastPlay = PreferencesUtils.getLastPlay();
            if (TextUtils.isEmpty(lastPlay)) {
                return;
            }

            String str[] = lastPlay.split("_");
            if (str != null && str.length >= 3) {
                try {
                    String audioType = str[0];
                    String bookId = str[1];
                    String mediaId = str[2];
                    AudioItem item = new AudioItem(Utils.parseInt(mediaId));
                    item.mAudioType = Utils.parseInt(audioType);
                    item.bookId = Utils.parseInt(bookId);
                    if (item.mAudioType == 1) {
                        if (item.id > 0) {
                            PreferencesUtils.savePlayPosition(0, item);
                        }
                        if (item.bookId > 0) {
                            showBook(item.bookId);
                        }
                    } else if (item.mAudioType == 2) {
                        if (item.id > 0) {
                            showAudioContentList(item.id);
                        }
                    } else if (item.mAudioType == 3) {
                        // For camp audio (type 3), the second part is the camp id and the third
                        // the period id. Both must be positive before the camp is queried.
                        item.mCampId = Utils.parseInt(bookId);
                        item.mPid = Utils.parseInt(mediaId);
                        if (item.mCampId > 0 && item.mPid > 0) {
                            Logger.d("audioItem.mCampId:" + item.mCampId + ",audioItem.mPid:" + item.mPid);
                            queryCampData(item.mCampId, item.mPid);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前播放的动画
     * @param item
     */
    private void nowPlayStyle(AudioItem item) {

        // The bar slides up only when a tab is shown, that tab is not settings, and the bar is not
        // already visible. This depends on setFragment having run first.
        if (mCurrentFragment != null && mCurrentFragment != mFragments.get(R.id.tab_settings) && mViewPlayerlayout.getVisibility() != View.VISIBLE) {
            mLoadUpAnimation = AnimationUtils.loadAnimation(this, R.anim.play_slide_up);
            mLoadUpAnimation.setAnimationListener(new PlayAnimationListener(mViewPlayerlayout, false));
            mViewPlayerlayout.startAnimation(mLoadUpAnimation);
        }

        // The button shows the suspend icon while audio is playing and the play icon otherwise.
        // The first line uses the description when there is one, falling back to the title.
        if (ExoAudioPlayer.getInstance().isPlaying()) {
            mView_player.setBackgroundResource(R.drawable.float_icon_suspend);
        } else {
            mView_player.setBackgroundResource(R.drawable.float_icon_play);
        }
        getImageLoader().load(item.coverImage).into(mView_player_icon);
        if (!TextUtils.isEmpty(item.description)) {
            mView_play_title.setText(item.description);
        } else {
            mView_play_title.setText(item.title);
        }
        mView_play_description.setText(item.title);

    }

    private TextView mView_play_title;
    private TextView mView_play_description;
    private CardView mViewPlayerlayout;
    private CircleImageView mView_player_icon;
    private ImageView mView_player;

    //音频播放监听
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem currentItem) {

        }

        @Override
        public void onPrepared() {
            audioPlayChanged();
        }

        @Override
        public void onCompletion() {
            audioPlayChanged();
        }

        @Override
        public void onPlayStatus() {
            audioPlayChanged();
        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onPlayerError() {

        }

        @Override
        public void onLastPosition(int position) {

        }
    };

    private void audioPlayChanged() {
        // A playing item updates the bar and can slide it in. When there is none, the bar slides
        // away.
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        Logger.d("audioPlayChanged");
        if (audioItem != null) {
            Logger.d("audioPlayChanged2");
            nowPlayStyle(audioItem);
        } else {
            Logger.d("audioPlayChanged3");
            closePlay();
        }

    }

    private void closePlay() {
        // When the bar is already GONE, any running animation is cleared so that a pending slide
        // cannot make it visible again. Otherwise it slides down and ends as GONE.
        if (mViewPlayerlayout.getVisibility() == View.GONE) {
            try {
                mViewPlayerlayout.clearAnimation();
            } catch (Exception e) {

            }
            mViewPlayerlayout.setVisibility(View.GONE);
            return;
        }

        mLoadDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.play_slide_down);
        mLoadDownAnimation.setAnimationListener(new PlayAnimationListener(mViewPlayerlayout, true));
        mViewPlayerlayout.startAnimation(mLoadDownAnimation);
    }

    /**
     * 获取试听练习课训练点
     */
    private void getPracticePoints(final AudioItem audioItem) {
        // Camp audio (mAudioType 3) is requested with type 2 and all other audio with type 1. Each
        // of the three point lists is copied into a new ArrayList, and a null list becomes an
        // empty one.
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(audioItem.id));
        if (audioItem.mAudioType == 3) {
            params.put("type", String.valueOf(2));
        } else {
            params.put("type", String.valueOf(1));
        }
        CommApiWrapper.getInstance().getPracticeQuickPoints(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticePointsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<PracticePointsItem> practicePointsItemOptional2) {
                        PracticePointsItem practicePointsItem = practicePointsItemOptional2.getIncludeNull();
                        // A null result opens no dialog. Errors are ignored too, so a failed
                        // lookup shows nothing.
                        if (practicePointsItem == null) {
                            return;
                        }
                        final List<String> list = practicePointsItem.getPointsContent();
                        final List<String> list2 = practicePointsItem.getPointsContent2();
                        final List<String> list3 = practicePointsItem.getPointsContent3();

                        ArrayList<String> arrayList = new ArrayList<>();
                        if (list != null) {
                            for (String task : list) {
                                arrayList.add(task);
                            }
                        }

                        ArrayList<String> arrayList2 = new ArrayList<>();
                        if (list2 != null) {
                            for (String task : list2) {
                                arrayList2.add(task);
                            }
                        }

                        ArrayList<String> arrayList3 = new ArrayList<>();
                        if (list3 != null) {
                            for (String task : list3) {
                                arrayList3.add(task);
                            }
                        }

                        TransparentDialogActivity.show(MainActivity.this, audioItem, arrayList, arrayList2, arrayList3, true);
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
     * 完成每日一练[0]
     * 完成分享[1]
     */
    private void getDailyDo(final int type) {
        // type 0 stores the practice flag and type 1 the share flag on MainApplication, then tells
        // IntegralDisplayEntry, if an instance exists, which entry changed. Any other type sends
        // the request but ignores the result.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("type", String.valueOf(type));
        CommApiWrapper.getInstance().getDailyDo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        Integer state = integerOptional2.getIncludeNull();
                        IntegralDisplayEntry displayEntry = IntegralDisplayEntry.getInstance();
                        if (type == 0) {
                            MainApplication.getInstance().setPracticeState(state);
                            if (displayEntry != null) {
                                displayEntry.notifyResult(IntegralDisplayEntry.ENTRY_PRACTICE_PUNCH);
                            }
                        } else if (type == 1) {
                            MainApplication.getInstance().setShareState(state);
                            if (displayEntry != null) {
                                displayEntry.notifyResult(IntegralDisplayEntry.ENTRY_PRACTICE_SHARE);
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

    /**
     * Whether the tips dialog is shown, skipped or fails, the chain always goes on to
     * getEditAdress, so the address prompts run in every case.
     */
    private void isShowTips() {
        Logger.d("isShowTips1");
        if (DateUtils.isShowTips2()) {
            Logger.d("isShowTips2");
            CommApiWrapper.getInstance().getTips(AccountUtils.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<TipsItem>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(Optional2<TipsItem> optional2TipsItem) {
                    TipsItem tipsItem = optional2TipsItem.getIncludeNull();
                    if (tipsItem != null) {
                        CreateTipsFragment.newInstance(tipsItem, true).show(getSupportFragmentManager(), "createTipsFragment");
                    }
                    getEditAdress();
                }

                @Override
                public void onError(Throwable e) {
                    getEditAdress();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            getEditAdress();
        }
    }

    /**
     * Uploads the user's position with fromType "4". Coordinates are added only when both are
     * non-zero, so the 0,0 fallback, and any fix with exactly one zero coordinate, are sent
     * without latitude and longitude. The response is ignored.
     */
    private void getUserAddress(double latitude, double longitude) {
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("fromType", "4");
        if (latitude != 0 && longitude != 0) {
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
        }

        CommApiWrapper.getInstance().getUserAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> priceOptional2) {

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
     * 获取未读消息条数
     */
    private void getUnreadtCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getUnreadtCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<MessageItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<MessageItem> messageItemOptional2) {
                        // Passes the item to MessageCountEntry, then shows the count, capped as
                        // "99+" above 99. A count of 0 or less hides the badge. A null item leaves
                        // the badge as it was.
                        MessageItem messageItem = messageItemOptional2.getIncludeNull();
                        if (messageItem != null) {
                            MessageCountEntry.getInstance().setIsVisibility(messageItem);
                            int code = messageItem.getCount();
                            if (code > 99) {
                                mDotHistory.setText("99+");
                            } else {
                                mDotHistory.setText(String.valueOf(code));
                            }
                            mDotHistory.setVisibility(code > 0 ? View.VISIBLE : View.GONE);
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
     * Camp header from queryCampData. It is written on the io thread inside flatMap and read by
     * analyticTrainingCamp on the main thread.
     */
    private CampItem mCampItem;

    /**
     * 查询训练营数据
     */
    private void queryCampData(final int campId, final int updateId) {
        // Loads the camp header, then its catalog for the given period and user. A null header
        // becomes an error that is ignored silently. Each item's saved play type and position are
        // loaded from AppProvider by audioUrl off the main thread.
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(campId));
        CommApiWrapper.getInstance().getCampInfo(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<CampItem>, ObservableSource<Optional2<List<AudioItem>>>>() {
                    @Override
                    public ObservableSource<Optional2<List<AudioItem>>> apply(Optional2<CampItem> op2) throws Exception {
                        mCampItem = op2.getIncludeNull();
                        if (mCampItem != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("cid", String.valueOf(mCampItem.getId()));
                            params.put("pid", String.valueOf(updateId));
                            params.put("uid", String.valueOf(AccountUtils.getUserId()));
                            return CommApiWrapper.getInstance().getCampCatalog(params);
                        } else {
                            return Observable.error(new Exception("Failed to obtain training camp cover"));
                        }
                    }
                }).observeOn(Schedulers.io()).flatMap(new Function<Optional2<List<AudioItem>>, ObservableSource<Optional2<List<AudioItem>>>>() {
            @Override
            public ObservableSource<Optional2<List<AudioItem>>> apply(Optional2<List<AudioItem>> ops2) throws Exception {
                List<AudioItem> audioItems = ops2.getIncludeNull();

                if (audioItems != null) {
                    Pair<Integer, Integer> pair;
                    for (AudioItem audioItem : audioItems) {
                        if (audioItem == null) {
                            continue;
                        }
                        pair = AppProvider.loadCurrentPosition(MainActivity.this, audioItem.audioUrl);
                        if (pair != null) {
                            audioItem.mPlayType = pair.first;
                            audioItem.mPlayPosition = pair.second;
                        }
                    }

                }
                return Observable.just(new Optional2<>(audioItems));
            }
        })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<AudioItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<AudioItem>> op) {
                        List<AudioItem> list = op.getIncludeNull();
                        analyticTrainingCamp(list, updateId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void analyticTrainingCamp(List<AudioItem> audioItems, final int updateId) {
        // Does nothing without a camp header. Otherwise camp data is applied to the items, and the
        // queue is replaced only when the player is idle: no playing item, not playing, not
        // paused.
        if (mCampItem == null) {
            return;
        }
        PlayUtil.changeCampData(audioItems, mCampItem, updateId);

        if (ExoAudioPlayer.getInstance().getPlaying() == null && !ExoAudioPlayer.getInstance().isPlaying() && !ExoAudioPlayer.getInstance().isPaused()) {
            //历史播放点
            int lastAudioId = PreferencesUtils.getPlayPosition(3, mCampItem.getId(), updateId);
            // Picks the queue index from the last saved camp position, so the bar shows where the
            // user stopped. The queue and index are set, but playback is not started.
            int index = PlayUtil.getCampLastPlayPosition(audioItems, mCampItem.getId(), updateId, lastAudioId);
            ExoAudioPlayer.getInstance().setQueueAndIndex(audioItems, index);
            AudioItem item = ExoAudioPlayer.getInstance().getNowPlaying();
            ExoAudioPlayer.getInstance().setNowPlaying(item);
            if (item != null) {
                nowPlayStyle(item);
            }
        }
    }

    /**
     * Book header used by bookdisplayList to decide between the full catalog and the free items.
     * While it is null, bookdisplayList returns early.
     */
    private BookItem mNewBookItem;
    /**
     * mNewBookItem is cleared first and only the first emission is used, so one call loads the
     * catalog at most once.
     */
    private void showBook(final int id) {
        mNewBookItem = null;
        CommApiWrapper.getInstance().getBookFirstCata(
                id,
                AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> ops) {
                        if (mNewBookItem == null) {
                            mNewBookItem = ops.getIncludeNull();
                            showContentAndList(id);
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

    private void showContentAndList(int id) {
        // Loads up to 1000 catalog entries from page 1 for the book, adds each item's saved play
        // position from AppProvider off the main thread, then builds the queue on the main thread.
        CommApiWrapper.getInstance().getCatalog(
                1,
                1000,
                id,
                AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(Optional2<Entities.AudioBean> audioBean) throws Exception {
                        Entities.AudioBean bean = audioBean.getIncludeNull();
                        if (bean != null) {
                            List<AudioItem> datas = bean.items;
                            if (datas != null && !datas.isEmpty()) {
                                Pair<Integer, Integer> pair;
                                for (AudioItem audioItem : datas) {
                                    if (audioItem == null) {
                                        continue;
                                    }
                                    pair = AppProvider.loadCurrentPosition(MainActivity.this, audioItem.audioUrl);
                                    if (pair != null) {
                                        audioItem.mPlayType = pair.first;
                                        audioItem.mPlayPosition = pair.second;
                                    }
                                }
                            }
                        }
                        return Observable.just(new Optional2<>(bean));
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> ops2) {
                        bookdisplayList(ops2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bookdisplayList(Entities.AudioBean beans) {
        // Free items are those with ifFree above 0. A book counts as free when its price is 0 or
        // less or ifVIP is above 0.
        if (beans != null) {
            if (mNewBookItem == null) {
                return;
            }
            List<AudioItem> items = beans.items;
            if (items != null) {
                List<AudioItem> list = new ArrayList<>();
                List<AudioItem> list2 = new ArrayList<>();
                for (AudioItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    if (item.ifFree > 0) {
                        list.add(item);
                    }
                }
                boolean bookFree = mNewBookItem.price <= 0 || mNewBookItem.ifVIP > 0;
                //付费且非VIP书籍，只播放免费部分
                if (!bookFree && PreferencesUtils.isAudioIfFree()) {
                    list2 = list;
                    PlayUtil.changeBookData(list, mNewBookItem);
                } else {
                    list2 = items;
                    PlayUtil.changeBookData(items, mNewBookItem);
                }

                // The queue is rebuilt only when the player is idle, and the index comes from the
                // book's saved position. An active session is therefore never replaced.
                if (ExoAudioPlayer.getInstance().getPlaying() == null && !ExoAudioPlayer.getInstance().isPlaying() && !ExoAudioPlayer.getInstance().isPaused()) {
                    //历史播放点
                    int info = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
                    int index = PlayUtil.getBookLastPlayPosition(list2, info, mNewBookItem.id);
                    ExoAudioPlayer.getInstance().setQueueAndIndex(list2, index);
                    AudioItem item = ExoAudioPlayer.getInstance().getNowPlaying();
                    ExoAudioPlayer.getInstance().setNowPlaying(item);
                    if (item != null) {
                        nowPlayStyle(item);
                    }

                }
            }
        }
    }

    /**
     * 显示单体音频列表
     *
     * @param id
     */
    private void showAudioContentList(final int id) {

        // Loads the short-audio list that contains the given id and adds saved play positions off
        // the main thread. getObserver keeps the id so the matching item can be picked.
        CommApiWrapper.getInstance().getShortAudioList(
                id,
                AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Optional2<Entities.AudioBean>, ObservableSource<Optional2<Entities.AudioBean>>>() {
                    @Override
                    public ObservableSource<Optional2<Entities.AudioBean>> apply(Optional2<Entities.AudioBean> audioBean) throws Exception {
                        Entities.AudioBean bean = audioBean.getIncludeNull();
                        if (bean != null) {
                            List<AudioItem> datas = bean.items;
                            if (datas != null && !datas.isEmpty()) {
                                Pair<Integer, Integer> pair;
                                for (AudioItem audioItem : datas) {
                                    if (audioItem == null) {
                                        continue;
                                    }
                                    pair = AppProvider.loadCurrentPosition(MainActivity.this, audioItem.audioUrl);
                                    if (pair != null) {
                                        audioItem.mPlayType = pair.first;
                                        audioItem.mPlayPosition = pair.second;
                                    }
                                }
                            }
                        }
                        return Observable.just(new Optional2<>(bean));
                    }
                }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(id));
    }


    /**
     * Captures the requested audio id for audioDisplayList. A null wrapper is ignored.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver(final int id) {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> ops2) {
                if (ops2 == null) {
                    return;
                }
                audioDisplayList(id, ops2.getIncludeNull());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void audioDisplayList(int audioId, Entities.AudioBean beans) {
        if (beans == null) {
            return;
        }
        List<AudioItem> items = beans.items;
        if (items == null) {
            return;
        }
        AudioItem nowItem = null;
        // Marks every non-null item as type 2 and remembers the one whose id matches. With
        // duplicate ids, the last match wins.
        for (AudioItem item : items) {
            if (item == null) {
                continue;
            }

            item.mAudioType = 2;

            if (item.id == audioId) {
                nowItem = item;
            }
        }
        AudioItem item = ExoAudioPlayer.getInstance().getPlaying();
        if (nowItem != null) {
            // When no item matches, nothing is queued. Otherwise, and only when the player is
            // idle, the list is queued at that item, marked with day class type 2, and the bar is
            // shown.
            if (item == null && !ExoAudioPlayer.getInstance().isPlaying() && !ExoAudioPlayer.getInstance().isPaused()) {
                ExoAudioPlayer.getInstance().setQueueAndIndex(items, nowItem);
                ExoAudioPlayer.getInstance().setNowPlaying(nowItem);
                ExoAudioPlayer.getInstance().setDayClassType(2);
                AudioItem audioItem = ExoAudioPlayer.getInstance().getNowPlaying();
                if (audioItem != null) {
                    nowPlayStyle(audioItem);
                }
            }
        }
    }

    public void updateArea(CharSequence charSequence) {
        // A null area is ignored. Otherwise the area text is posted for the current user and the
        // response is discarded.
        if (charSequence == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("area", charSequence.toString());
        CommApiWrapper.getInstance().updateArea(params)
                .compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Object> objectOptional2) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
