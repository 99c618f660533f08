/*
 * Shows a detail screen for a course, a practice book or a single audio, chosen by which Intent
 * extras the static launchers set, and keeps its play button and bottom pay bar in step with the
 * shared audio player. changedData reads the extras, builds the pager fragments (all sharing one
 * argument Bundle), resets the collapsing header and calls datachanged. datachanged fetches the
 * course or audio detail, and bookDisplayDetails or audioDisplayDetails then fill the header.
 * mNewBookItem and mNewAudioItem hold the loaded item, and the click, bus and player handlers
 * check them to tell course mode from audio mode. Bus subscriptions and the player listener
 * registered in initView later show or hide the pay bar and swap the play icon; onDestroy removes
 * the listener and clears the subscriptions.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.UserQuestionnaireBean;
import com.nordalor.dsedu.event.AssessmentTestSuccessEvent;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.PlayAudioEvent;
import com.nordalor.dsedu.event.ShowBookPayEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.ShowPaymentEvent;
import com.nordalor.dsedu.event.ShowPracticeBookEvent;
import com.nordalor.dsedu.event.UserInfoRefreshEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.fragment.DetailesCommentFragment;
import com.nordalor.dsedu.fragment.DetailsContentFragment;
import com.nordalor.dsedu.fragment.DetailsListFragment;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.integral.fragment.ExchangeErrorFragment;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.module.web.QuestionnaireWebActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.NotScrollViewPager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 音频详情界面
 */

public class AudioDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Collapse distance, in dp, over which setBars fades the toolbar in. For example, 150 dp at a
     * density of 3 gives 450 px.
     */
    private static final int THUMB_SIZE = 150;
    private TabLayout mTabLayout;
    /**
     * Audio list stored by audioDisplayList and audioDisplayList2, each item stamped with
     * mAudioType 2 before it is kept.
     */
    private List<AudioItem> mClassAudioItems;
    private AppBarLayout mAppBarLayout;
    private NotScrollViewPager mViewPager;
    private TextView mViewNickName;
    private TextView viewPurchasingPrice;
    private TextView view_tv_practice;
    private TextView mViewDescription;
    private TextView mViewPlayCount;
    private TextView mViewPlayText;
    private TextView mViewIntegral;
    private TextView mViewExchange;//兑换按钮
    private View mView_integral_exchange;//包含这个积分的布局
    private ImageView mViewPlayIcon;
    private ImageView mBgIcon;

    private Toolbar mToolbar;
    private FloatingActionButton mShareButton;
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Feed entry passed by audioDynamicShow. Its type picks course, practice book or audio
     * handling in changedData and datachanged, and its projectId is the id that gets loaded.
     */
    private Entities.Dynamic mDynamic;
    private FloatingActionButton mDownloadButton;
    /**
     * Launch extra. Only its id is used to load the detail, and it gates the audio branch of the
     * VIP update handler; the server copy lives in mNewAudioItem.
     */
    private AudioItem mAudioItem;
    /**
     * Launch extra. Its id selects the course to load, and type 3 makes changedData treat it as a
     * practice book with a third tab.
     */
    private BookItem mBookItem;
    /**
     * Stays -1 when the launcher did not pass class_audio_type; it is forwarded unchanged to the
     * fragments as class_audio_type.
     */
    private int mType;//cid 所属课程id
    /**
     * Last catalog response; bookdisplayList and practiceBookdisplayList stamp course fields onto
     * its items.
     */
    private Entities.AudioBean mAudioBean;
    /**
     * Course returned by the server. Non-null means the screen is in course mode, and the course
     * checks in onClick, the bus handlers and showPaymentEvent all read it. It is cleared before
     * each load.
     */
    private BookItem mNewBookItem;
    /**
     * Audio returned by showAudio, or replaced later by ShowClassAudioEvent and the player's
     * onInitSource. It is used only when mNewBookItem is null.
     */
    private AudioItem mNewAudioItem;
    /**
     * Tab names read from one of two string arrays, picked by addTab(boolean).
     */
    private String[] mArray;
    private List<String> mTabList; //tab 名称
    /**
     * Custom tab views, kept in the same order as mTabList and the TabLayout tabs.
     */
    private List<View> mCustomViewList;
    /**
     * Bottom pay bar. Its visibility is changed only through showPaymentEvent and
     * showClassAudioPayEvent.
     */
    private LinearLayout mViewPayment;
    private View mViewDetermine;
    private View mViewPurchase_course;
    private View view_ll_practice;
    private TextView mView_iv_consultant_det_nickName;
    private boolean mIsInitialization;
    private int mLoadingPosition;
    /**
     * Non-zero only when launched through PracticeAduioShow, which passes 3. It takes precedence
     * over every other extra in both changedData and datachanged.
     */
    private int mPractice_type;
    /**
     * Practice book id from PracticeAduioShow; it becomes audio_id for the fragments and the id
     * datachanged loads.
     */
    private int mBook_id;
    /**
     * Evaluation prompt built by getBookQuestion. It is dismissed before each new response is
     * handled, so this field holds at most one live dialog.
     */
    private ConfirmDialog mConfirmDialog;
    /**
     * Last user state from getPracticeUserState; it stays 0 until a non-null state arrives.
     * practiceBookdisplayList copies it onto each catalog item.
     */
    private int mPacticeState;
    /**
     * Catalog items after a course's cover, prices, titles and poster were copied onto them.
     */
    private List<AudioItem> mBookAudioItems;
    private int mChapter_id;
    private Handler mHandler = new Handler();


    /**
     * Opens the screen in course mode, exactly like bookShow. FLAG_ACTIVITY_NEW_TASK lets callers
     * pass a non-Activity context; a null context starts nothing.
     */
    public static void bookPayShow(Context context, BookItem bookItem) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("BookItem", bookItem);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Course-mode launch; the BookItem's id is what datachanged loads, so other fields on the
     * passed item are only used for the type 3 check.
     */
    public static void bookShow(Context context, BookItem bookItem) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("BookItem", bookItem);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as bookShow, and also passes chapter_id, which changedData stores in mChapter_id.
     */
    public static void bookShow(Context context, BookItem bookItem, int chapter_id) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("BookItem", bookItem);
        intent.putExtra("chapter_id", chapter_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Audio-mode launch; datachanged loads the detail by the item's id.
     */
    public static void audioShow(Context context, AudioItem audioItem) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("AudioItem", audioItem);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Audio-mode launch that also passes cid as class_audio_type (later mType) and the position
     * under class_audio_position. The audioItems argument is not put into the Intent.
     */
    public static void audioClassShow(Context context, AudioItem audioItem, int cid, int position, ArrayList<AudioItem> audioItems) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("AudioItem", audioItem);
        intent.putExtra("class_audio_type", cid);
        intent.putExtra("class_audio_position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Launch from a feed entry. It sets no FLAG_ACTIVITY_NEW_TASK, so the context passed should be
     * an Activity, since the platform requires that flag when starting from other contexts.
     */
    public static void audioDynamicShow(Context context, Entities.Dynamic dynamic) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("Dynamic", dynamic);
        context.startActivity(intent);
    }

    /**
     * Practice book launch: practice_type 3 makes changedData build three fragments and
     * datachanged load book_id as a course.
     */
    public static void PracticeAduioShow(Context context, int book_id) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("practice_type", 3); //练习册
        intent.putExtra("book_id", book_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Like the two-argument form. A cid greater than 0 is forwarded to the fragments as book_cid;
     * 0 or less is dropped in changedData.
     */
    public static void PracticeAduioShow(Context context, int book_id, int cid) {
        if (null == context) return;
        Intent intent = new Intent(context, AudioDetailsActivity.class);
        intent.putExtra("practice_type", 3); //练习册
        intent.putExtra("book_id", book_id);
        intent.putExtra("book_cid", cid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_audio_details;
    }

    @Override
    protected void initView() {
        setStatusBarMode();
        mTabLayout = findViewById(R.id.tabs);
        mCoordinatorLayout = findViewById(R.id.rootContents);
        mViewPager = findViewById(R.id.view_details_pager);
        // Swiping is off; pages change only through tab selection in the listener that
        // addTab(boolean) installs.
        mViewPager.setScrollEnabled(false);
        // A limit of 3 keeps all of the two or three pages alive, so switching tabs does not
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(3);
        mAppBarLayout = findViewById(R.id.AppBarLayout);
        mViewPayment = findViewById(R.id.viewPayment);
        viewPurchasingPrice = findViewById(R.id.viewPurchasingPrice);
        view_tv_practice = findViewById(R.id.view_tv_practice);

        mShareButton = findViewById(R.id.fab);
        mDownloadButton = findViewById(R.id.fab2);
        mShareButton.setOnClickListener(this);

        setBars();
        findViewById(R.id.viewBackIcon).setOnClickListener(this);
        findViewById(R.id.viewPlayLayout).setOnClickListener(this);
        mViewDetermine = findViewById(R.id.viewDetermine);
        view_ll_practice = findViewById(R.id.view_ll_practice);
        mViewDetermine.setOnClickListener(this);
        view_ll_practice.setOnClickListener(this);
        mViewPurchase_course = findViewById(R.id.viewPurchase_Course);
        mViewPurchase_course.setOnClickListener(this);

        mBgIcon = findViewById(R.id.detail_photo_iv);
        mViewPlayIcon = findViewById(R.id.viewPlayIcon);
        mViewPlayText = findViewById(R.id.viewPlayText);
        mViewNickName = findViewById(R.id.viewNickName);
        mViewDescription = findViewById(R.id.viewDescription);
        mViewPlayCount = findViewById(R.id.viewPlayCount);

        mView_integral_exchange = findViewById(R.id.view_integral_exchange);
        mViewIntegral = findViewById(R.id.viewIntegral);
        mViewExchange = findViewById(R.id.viewExchange);
        mViewExchange.setOnClickListener(this);
        // Shows the course pay bar when the event carries no audio item, or when its bookId equals
        // the loaded course id. Events naming other courses are ignored, and without a loaded
        // course showPaymentEvent hides the bar instead.
        final Disposable disposable = RxBus.getInstance().toObservable(ShowPaymentEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ShowPaymentEvent>() {
                            @Override
                            public void accept(ShowPaymentEvent showPaymentEvent) {
                                if (null != showPaymentEvent) {
                                    AudioItem audioItem = showPaymentEvent.getAudioItem();
                                    if (null != audioItem) {
                                        if (null != mNewBookItem && audioItem.bookId == mNewBookItem.id) {
                                            showPaymentEvent(true);
                                        }
                                    } else {
                                        showPaymentEvent(true);
                                    }
                                }

                            }
                        }
                );

        // Subscriptions go into mCompositeDisposable so onDestroy can clear them all at once.
        mCompositeDisposable.add(disposable);

        // After any user update, hides the pay bar if the cached user now has vipType above 0. The
        // course bar is hidden when a course with id above 0 is loaded; otherwise the audio bar is
        // hidden when the screen was launched with an AudioItem.
        final Disposable disposable1 = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<UserInfoUpdateEvent>() {
                            @Override
                            public void accept(UserInfoUpdateEvent userInfoUpdateEvent) {
                                UserItem user = AccountUtils.getUser();
                                if (null != user && user.getVipType() > 0) {
                                    if (null != mNewBookItem) {
                                        if (mNewBookItem.id > 0) {
                                            showPaymentEvent(false); //隐藏支付
                                        }
                                    } else if (null != mAudioItem) {

                                        showClassAudioPayEvent(false);
                                    }
                                }


                            }
                        }
                );
        mCompositeDisposable.add(disposable1);

        // Purchase finished: mAudioType 1 with a bookId matching the loaded course hides the
        // course bar, and mAudioType 2 with an id matching the loaded audio hides the audio bar.
        // exchangeBook posts this event after a successful exchange, so this handler also reacts
        // to it.
        final Disposable disposable2 = RxBus.getInstance().toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BookPayEvent>() {
                            @Override
                            public void accept(BookPayEvent bookPayEvent) {
                                if (null != bookPayEvent) {
                                    AudioItem audioItem = bookPayEvent.getAudioItem();
                                    if (null != audioItem) {
                                        if (audioItem.mAudioType == 1 && null != mNewBookItem) {
                                            if (mNewBookItem.id > 0 && mNewBookItem.id == audioItem.bookId) {
                                                showPaymentEvent(false);
                                                Logger.d("Buying books is complete.");
                                            }
                                        } else if (audioItem.mAudioType == 2) {
                                            if (null != mNewAudioItem && audioItem.id == mNewAudioItem.id) {
                                                showClassAudioPayEvent(false);
                                                Logger.d("The purchase day is complete.");
                                            }
                                        }

                                    }
                                }


                            }
                        }
                );
        mCompositeDisposable.add(disposable2);

        final Disposable disposable3 = RxBus.getInstance().toObservable(ShowBookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ShowBookPayEvent>() {
                            @Override
                            public void accept(ShowBookPayEvent showPaymentEvent) {
                                if (null != showPaymentEvent) {
                                    AudioItem audioItem = showPaymentEvent.getAudioItem();
                                    if (null != audioItem) {
                                        if (null != mNewBookItem && audioItem.bookId == mNewBookItem.id) {
                                            showPaymentEvent(true);
                                        }
                                    } else {
                                        showPaymentEvent(true);
                                    }
                                }

                            }
                        }
                );
        mCompositeDisposable.add(disposable3);

        final Disposable disposable4 = RxFlowableBus.getInstance().toFlowable(ShowPracticeBookEvent.class)
                .subscribe(
                        new Consumer<ShowPracticeBookEvent>() {
                            @Override
                            public void accept(ShowPracticeBookEvent showPracticeBookEvent) throws Exception {
                                if (null != showPracticeBookEvent) {
                                    AudioItem audioItem = showPracticeBookEvent.getAudioItem();
                                    if (null != audioItem && null != mNewBookItem) {
                                        if (audioItem.bookId == mNewBookItem.id) {
                                        }
                                    }
                                }


                            }
                        }
                );
        mCompositeDisposable.add(disposable4);

        // Follows another audio only while the screen is already in audio mode and the event's
        // item has mAudioType 2. It then redraws the header from that item and shows the audio pay
        // bar for it.
        final Disposable disposable5 = RxFlowableBus.getInstance().toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ShowClassAudioEvent>() {
                            @Override
                            public void accept(ShowClassAudioEvent showClassAudioEvent) throws Exception {
                                if (null != showClassAudioEvent) {
                                    AudioItem audioItem = showClassAudioEvent.getAudioItem();
                                    if (null != mNewAudioItem && null != audioItem && audioItem.mAudioType == 2) {
                                        mNewAudioItem = audioItem;
                                        audioDisplayDetails(audioItem);
                                        showClassAudioPayEvent(true);
                                    }

                                }
                            }
                        }
                );
        mCompositeDisposable.add(disposable5);

        //测评完成
        final Disposable disposable6 = RxBus.getInstance().toObservable(AssessmentTestSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<AssessmentTestSuccessEvent>() {
                            @Override
                            public void accept(AssessmentTestSuccessEvent event) throws Exception {
                                getBookQuestion();
                            }
                        }
                );
        mCompositeDisposable.add(disposable6);
        // The listener drives the loading dialog and the play icon from player callbacks;
        // onDestroy removes it again.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changedData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        ShareUtils.getInstance().release();
        mCompositeDisposable.clear();
    }

    /**
     * Header collapse in px, clamped to 0..thumbSizePx; the toolbar alpha is derived from it.
     */
    private int mScrollY = 0;

    /**
     * Fades the toolbar in as the header collapses and hides the share button once half of the
     * thumb distance has scrolled away. verticalOffset is 0 when expanded and negative when
     * collapsing.
     */
    private void setBars() {
        mToolbar = findViewById(R.id.toolbar);
        mView_iv_consultant_det_nickName = findViewById(R.id.view_iv_consultant_det_nickName);
        StatusBarUtil.setPaddingSmart(this, mToolbar);
        final View toolbar_title = findViewById(R.id.view_ll_consultant_det_bar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastScrollY = 0;
            // A thumbSizePx of 0 would divide by zero below, so both uses are guarded.
            int thumbSizePx = ConvertUtils.dp2px(MainApplication.getInstance(), THUMB_SIZE);
            private final double VERTICAL_OFFSET_MAX = 350 * 1.0f;
            // RGB white; the alpha byte is OR-ed on top in onOffsetChanged.
            private int color = 0xffffff;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated callbacks with the same offset are skipped.
                if (lastScrollY == verticalOffset) return;
                final int rawOffset = verticalOffset;
                if (thumbSizePx != 0) {
                    // With thumbSizePx 450 and verticalOffset -225, offset is -225/450 + 1 = 0.5,
                    // so the share button hides; at -100 it is about 0.78 and the button shows
                    // again.
                    float offset = verticalOffset / (float) thumbSizePx + 1;
                    if (offset <= 0.5f) {
                        if (mShareButton.isOrWillBeShown()) {
                            mShareButton.hide();
                        }
                    } else if (mShareButton.isOrWillBeHidden()) {
                        mShareButton.show();
                    }
                }
                // Updates run while either the previous or the current offset is inside the thumb
                // range. Crossing the limit therefore still draws one clamped, fully opaque frame,
                // after which updates stop.
                if (-lastScrollY < thumbSizePx || -verticalOffset < thumbSizePx) {
                    if (thumbSizePx != 0) {
                        verticalOffset = -verticalOffset;
                        verticalOffset = Math.min(thumbSizePx, verticalOffset);
                        mScrollY = (verticalOffset <= thumbSizePx ? verticalOffset : thumbSizePx);
                        float alpha = mScrollY * 1.0f / thumbSizePx;
                        toolbar_title.setAlpha(alpha);
                        setstatusBarColor(alpha);
                        // Example with thumbSizePx 450 and mScrollY 90: alpha is 0.2 and the
                        // colour alpha byte is 90*255/450 = 51, giving 0x33ffffff.
                        mToolbar.setBackgroundColor(((mScrollY * 255 / thumbSizePx) << 24) | color);
                    }
                }
                lastScrollY = rawOffset;

            }
        });
        // Starts transparent with a hidden title, matching an expanded header before any offset
        // callback arrives.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar_title.setAlpha(0);
    }

    /**
     * Swaps the navigation icon by toolbar alpha. Any exception is printed and swallowed, so the
     * scroll listener keeps running.
     */
    private void setstatusBarColor(float alpha) {
        try {
            Logger.d("alpha:" + alpha);
            Window window = getWindow();
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // With thumbSizePx 450, more than 135 px of collapse gives alpha above 0.3 and the
            // order_icon_return icon; otherwise curriculum_icon_back is used.
            if (alpha > 0.3f) {
                mToolbar.setNavigationIcon(R.drawable.order_icon_return);
            } else {
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                mToolbar.setNavigationIcon(R.drawable.curriculum_icon_back);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        showLoadingDialog();
        changedData(intent);
    }

    /**
     * Resets the screen for an Intent: it reads every extra, picks the content type and fragment
     * set, hides the content until showContent, re-expands the header and then starts the load
     * through datachanged.
     */
    private void changedData(Intent intent) {
        if (intent == null) {
            // A null Intent closes the screen without loading anything.
            finish();
            return;
        }
        mDynamic = (Entities.Dynamic) intent.getSerializableExtra("Dynamic");// 动态详情
        mAudioItem = (AudioItem) intent.getSerializableExtra("AudioItem"); //音频详情
        mBookItem = (BookItem) intent.getSerializableExtra("BookItem");  //课程详情
        mPractice_type = intent.getIntExtra("practice_type", 0);  //练习册 !=0
        mBook_id = intent.getIntExtra("book_id", 0);  //练习册id
        int cid = intent.getIntExtra("book_cid", 0);
        mChapter_id = intent.getIntExtra("chapter_id", 0);
        // Both loaded items are cleared, so bus and player handlers ignore the screen until the
        // new load returns.
        mNewAudioItem = null;
        mNewBookItem = null;
        mType = intent.getIntExtra("class_audio_type", -1);   //cid
        int type = 2; //音频
        int audio_id = 0;
        boolean isPracticeBook = false;
        if (null != mViewPager) {
            List<Fragment> mFragments = new ArrayList<>();
            Bundle bundle = new Bundle();
            // Precedence: practice_type, then BookItem, then AudioItem, then Dynamic. Example: a
            // Dynamic of type 4 gives type 1 with isPracticeBook, so three fragments are built; a
            // Dynamic of type 3 falls to type 0.
            if (mPractice_type > 0) {
                type = 1; //课程类型
                audio_id = mBook_id;
                isPracticeBook = true;
            } else if (null != mBookItem) {
                audio_id = mBookItem.id;
                isPracticeBook = false;
                type = 1; //课程类型
                if (mBookItem.type == 3) {
                    isPracticeBook = true;
                }
            } else if (null != mAudioItem) {
                audio_id = mAudioItem.id;
                isPracticeBook = false;
            } else if (mDynamic != null) {
                audio_id = mDynamic.projectId;
                isPracticeBook = false;
                if (mDynamic.type == 1) {
                    type = 1; //课程类型
                } else if (mDynamic.type == 2) {
                    type = 2;
                } else if (mDynamic.type == 4) {
                    type = 1; //课程类型
                    isPracticeBook = true;
                } else {
                    type = 0;
                }
            } else {
                type = 0;
            }
            bundle.putInt("class_audio_type", mType);
            bundle.putInt("audio_id", audio_id);
            bundle.putInt("play_aduio_type", type);
            bundle.putInt("practice_type", mPractice_type);
            if (cid > 0) {
                bundle.putInt("book_cid", cid);
            }
            Logger.d("audio_id:" + audio_id);
            DetailsContentFragment contentFragment = new DetailsContentFragment();
            contentFragment.setArguments(bundle);
            DetailsListFragment listFragment = new DetailsListFragment();
            listFragment.setArguments(bundle);
            DetailesCommentFragment commentFragment = new DetailesCommentFragment();
            // practiceType is added after the first two fragments were handed this Bundle, and
            // before the comment fragment receives it.
            bundle.putInt("practiceType", 1);
            commentFragment.setArguments(bundle);
            mFragments.add(contentFragment);
            mFragments.add(listFragment);
            // The comment page and the audio_details_selection tab names are used only for a
            // practice book of type 1; every other case gets two pages and the other array.
            if (type == 1 && isPracticeBook) {
                mFragments.add(commentFragment);
                addTab(true);
            } else {
                addTab(false);
            }
            MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(adapter);
        }
        // Content stays hidden until showContent makes it visible again.
        mCoordinatorLayout.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = p.getBehavior();
        // Moves the app bar back to fully expanded, so a new item does not start with the header
        // collapsed from the previous one.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }

        datachanged();
    }

    /**
     * Starts the network load with the same precedence as changedData. Dynamic types 1 and 4 load
     * as courses, type 2 loads as audio, and any other type makes no request.
     */
    private void datachanged() {
        if (mPractice_type > 0) {
            showBook(mBook_id);
        } else if (mBookItem != null) {
            showBook(mBookItem.id); //课程详情
        } else if (mAudioItem != null) {
            showAudio(mAudioItem.id);//音频类详情
        } else if (mDynamic != null) {
            int projectId = mDynamic.projectId;
            if (mDynamic.type == 1 || mDynamic.type == 4) {
                showBook(projectId);//课程类详情
            } else if (mDynamic.type == 2) {
                showAudio(projectId);//音频类详情
            }

        }
    }

    /**
     * Loads a practice book's first catalog entry. Only the first emission is used, since
     * mNewBookItem is cleared before subscribing; the header is then drawn and the user's practice
     * state is queried.
     */
    private void showPracticeBook(int bookId) {
        mNewBookItem = null;
        Observable<Optional2<BookItem>> tObservable = CommApiWrapper.getInstance().getPracticeBookFirstCata(bookId, AccountUtils.getUserId());
        tObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> tOptional) {
                        if (null == mNewBookItem) {
                            mNewBookItem = tOptional.getIncludeNull();
                            practiceBookDisplayDetails(mNewBookItem);
                            if (mNewBookItem != null) {
                                InquirePracticeUserState(mNewBookItem.id);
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


    //查询练习册用户状态
    private void InquirePracticeUserState(int bookId) {
        // Queries the user's practice state and stores it in mPacticeState. States 1, 3, 4, 5 and
        // 6 hide the pay bar; any other value, or a null state, leaves the bar as it is. Errors
        // are ignored.
        Observable<Optional2<Integer>> optional2Observable = CommApiWrapper.getInstance().getPracticeUserState(bookId, AccountUtils.getUserId());
        optional2Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        Integer state = integerOptional2.getIncludeNull();
                        if (state == null) {
                            return;
                        }
                        mPacticeState = state;
                        if (mPacticeState == 1 || mPacticeState == 3 || mPacticeState == 4
                                || mPacticeState == 5 || mPacticeState == 6) {
                            showPaymentEvent(false); //隐藏支付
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
     * Like InquirePracticeUserState, but states 0 and 2 also show the pay bar. Values outside 0 to
     * 6 change neither the stored state's effect nor the bar.
     */
    private void InquirePracticeUserState2(int bookId) {
        Observable<Optional2<Integer>> optional2Observable = CommApiWrapper.getInstance().getPracticeUserState(bookId, AccountUtils.getUserId());
        optional2Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        Integer state = integerOptional2.getIncludeNull();
                        if (state == null) {
                            return;
                        }
                        mPacticeState = state;
                        switch (mPacticeState) {
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                showPaymentEvent(false); //隐藏支付
                                break;
                            case 0:
                            case 2:
                                showPaymentEvent(true); //显示支付
                                break;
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
     * Loads the practice catalog for bookId, stores the response in mAudioBean and stamps course
     * fields onto its items; errors are ignored.
     */
    private void showPracticeContentAndList(final int bookId) {
        CommApiWrapper.getInstance().getPracticeCatalog(1, 1000, bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> optional2) {
                        // A null response still overwrites mAudioBean, and practiceBookdisplayList
                        // then does nothing.
                        mAudioBean = optional2.getIncludeNull();
                        practiceBookdisplayList();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Loads one audio's detail. A null result is stored too, which leaves the screen out of audio
     * mode. The loading dialog from initData closes on completion or error.
     */
    private void showAudio(int audioId) {
        Observable<Optional2<AudioItem>> audioItemObservable = CommApiWrapper.getInstance().getAudioDetail(audioId, AccountUtils.getUserId());
        audioItemObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AudioItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AudioItem> tOptional) {
                        mNewAudioItem = tOptional.getIncludeNull();
                        if (mNewAudioItem != null) {
                            audioDisplayDetails(mNewAudioItem);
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
     * Loads the short-audio list for audioId and hands it to the observer from getObserver.
     */
    private void showAudioContentList(int audioId) {
        CommApiWrapper.getInstance().getShortAudioList(audioId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver());
    }

    /**
     * Observer whose onNext passes the list to audioDisplayList; a null wrapper is skipped and
     * errors are ignored.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver() {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> optional2) {
                if (null != optional2) {
                    audioDisplayList(optional2.getIncludeNull());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
    }

    /**
     * Loads the course detail by bookId. Clearing mNewBookItem before subscribing lets the first
     * emission through even on a reload, and a course with classTypes 4 also gets the evaluation
     * query.
     */
    private void showBook(final int bookId) {
        mNewBookItem = null;
        mIsInitialization = true;
        Observable<Optional2<BookItem>> tObservable = CommApiWrapper.getInstance().getBookFirstCata(bookId, AccountUtils.getUserId());
        tObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> tOptional) {
                        // Only the first emission is used. showBook clears mNewBookItem first, so
                        // a later reload (for example after an exchange) takes the new data.
                        if (null == mNewBookItem) {
                            mNewBookItem = tOptional.getIncludeNull();
                            bookDisplayDetails(mNewBookItem);
                            // 评测用户状态提示
                            if (mNewBookItem != null) {
                                if (mNewBookItem.classTypes == 4) {
                                    getBookQuestion();
                                }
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
     * Asks the server for evaluation topics for the loaded course and user. A non-null topic shows
     * a blocking prompt: cancelling closes this screen, and confirming opens the questionnaire
     * page.
     */
    private void getBookQuestion() {
        if (mNewBookItem == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", String.valueOf(mNewBookItem.id));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance()
                .getBookQuestion(params)
                .compose(RxAdapter.schedulersTransformer())

                .subscribe(new Observer<Optional2<EvaluationTopicsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<EvaluationTopicsItem> evaluationTopicsItemOptional2) {
                        final EvaluationTopicsItem topicsItem = evaluationTopicsItemOptional2.getIncludeNull();
                        // The reply can arrive after the screen is closing, and showing a dialog
                        // on a finished activity would fail.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        // The old prompt is dismissed first, so a repeated query (for example
                        // after AssessmentTestSuccessEvent) replaces the prompt, or removes it
                        // when no topic remains.
                        if (mConfirmDialog != null) mConfirmDialog.dismiss();
                        if (topicsItem == null) {
                            return;
                        }
                        mConfirmDialog = new ConfirmDialog.Builder(AudioDetailsActivity.this)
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

                                        // 完成评测
                                        if (topicsItem != null) {

                                            // The page address is BASE_URL_DEFAULT plus a path
                                            // whose three placeholders take the topic id, the
                                            // topic type and the user id, in that order.
                                            QuestionnaireWebActivity.show(AudioDetailsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", topicsItem.getId(), topicsItem.getType(), AccountUtils.getUserId()), topicsItem.getTitle());
                                        }
                                    }
                                })
                                .create();

                        if (mConfirmDialog != null) mConfirmDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (mConfirmDialog != null)
                            mConfirmDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Refreshes the user from the server. The cache is updated on a separate thread before the
     * main thread reads AccountUtils.getUser(), so that read sees the fresh data.
     */
    private void infoDataChanged() {
        Observable<Optional2<UserItem>> tObservable = CommApiWrapper.getInstance().getUserInfo(AccountUtils.getUserId());
        tObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> response) {
                        AccountUtils.updateUserCache(response.getIncludeNull());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> tOptional) {
                        if (tOptional != null) {
                            UserItem dataBean = AccountUtils.getUser();
                            if (dataBean != null) {
                                isShowQuestionnaire(dataBean);
                            }
                        }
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

    /**
     * Prompts a VIP user (vipType above 0) who has no file yet (hasFile 0 or less) to fill in the
     * service questionnaire. It returns true only when the screen was already finishing at that
     * point, and false otherwise, even if the dialog was shown.
     */
    private boolean isShowQuestionnaire(UserItem dataBean) {
        if (dataBean != null) {
            UserQuestionnaireBean data = dataBean.getData();
            final int vipType = dataBean.getVipType();
            if (vipType > 0 && data != null) {
                final int count = data.getHasFile();
                if (count <= 0) {
                    if (isDestroyed() || isFinishing()) {
                        return true;
                    }

                    new ConfirmDialog.Builder(this)
                            .setTitleText(getString(R.string.service_prompt_title))
                            .setMessageText(getString(R.string.service_prompt_message))
                            .setCancelText(getString(R.string.common_next_time_text))
                            .setConfirmText(getString(R.string.common_perfect_now_text))
                            .setTextCenter(true)
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ServiceQuestionnaireActivity.show(AudioDetailsActivity.this);
                                }
                            })
                            .show();
                }
            }
        }
        return false;
    }

    @Override
    protected void showContent() {
        // Undoes the GONE set in changedData once the base class decides the content is ready.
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
     * 显示付款 闭
     *
     * @param isshow true 打开 false 隐藏
     */
    private void showPaymentEvent(boolean isshow) {
        // Without a loaded course the bar is always hidden, whatever isshow asks. Every bus
        // handler that calls this therefore needs mNewBookItem set.
        if (null == mNewBookItem) {
            mViewPayment.setVisibility(View.GONE);
            return;
        }
        if (isshow) {
            // The slide-in animation runs only on a change from GONE, so repeated show requests do
            // not replay it. Animation failures are ignored.
            if (mViewPayment.getVisibility() == View.GONE) {
                mViewPayment.setVisibility(View.VISIBLE);
                try {
                    Animation animation = AnimationUtils.makeInChildBottomAnimation(this);
                    mViewPayment.startAnimation(animation);
                } catch (Throwable t) {

                }
            }
            view_ll_practice.setVisibility(View.GONE);
            // Courses with classTypes 2 hide mViewDetermine, the button that opens VIP recharge in
            // onClick; every other value shows it.
            if (mNewBookItem.classTypes == 2) {
                mViewDetermine.setVisibility(View.GONE);
            } else {
                mViewDetermine.setVisibility(View.VISIBLE);
            }
            mViewPurchase_course.setVisibility(View.VISIBLE);
            // The course price goes through String.valueOf into the audio_pay_money format; this
            // overwrites any price text the header set before.
            viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(mNewBookItem.price)));
        } else {
            mViewPayment.setVisibility(View.GONE);
        }

    }

    /**
     * 显示付款 闭 班级音频课程
     *
     * @param isshow true 打开 false 隐藏
     */
    private void showClassAudioPayEvent(boolean isshow) {
        // With no loaded audio the bar is hidden whatever isshow asks, matching the course
        // variant.
        if (null == mNewAudioItem) {
            mViewPayment.setVisibility(View.GONE);
            return;
        }
        Logger.d("isshow:" + isshow);
        if (isshow) {
            if (mViewPayment.getVisibility() == View.GONE) {
                mViewPayment.setVisibility(View.VISIBLE);
                try {
                    Animation animation = AnimationUtils.makeInChildBottomAnimation(this);
                    mViewPayment.startAnimation(animation);
                } catch (Throwable t) {

                }
            }
            view_ll_practice.setVisibility(View.GONE);
            // Unlike the course variant, the VIP button is always shown for audio, and the audio's
            // own price is used.
            mViewDetermine.setVisibility(View.VISIBLE);
            mViewPurchase_course.setVisibility(View.VISIBLE);
            viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(mNewAudioItem.price)));
        } else {
            mViewPayment.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the course catalog for bookId and stamps course fields onto the items through
     * bookdisplayList. That only works once mNewBookItem is loaded; before that, the response is
     * stored but not stamped.
     */
    private void showContentAndList(int bookId) {
        CommApiWrapper.getInstance().getCatalog(1, 1000, bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> optional2) {
                        mAudioBean = optional2.getIncludeNull();
                        bookdisplayList();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 显示音频详情
     *
     * @param audioItem
     */
    private void audioDisplayDetails(AudioItem audioItem) {
        if (null == audioItem) return;
        RequestOptions myOptions = new RequestOptions();
        myOptions.format(DecodeFormat.PREFER_ARGB_8888);
        // Clearing first stops an earlier, slower cover load from landing on top of this item's
        // cover.
        getImageLoader().clear(mBgIcon);
        getImageLoader().asBitmap().load(audioItem.coverImage).apply(myOptions).into(mBgIcon);
        mViewNickName.setText(null != audioItem ? audioItem.title : "");
        mViewDescription.setText(null != audioItem ? audioItem.summary : "");
        // The play count comes from virtualPlayTimes, formatted by Utils.getFormatedCount before
        // it is inserted into grow_play_volume.
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(this, (audioItem.virtualPlayTimes))));
        mView_iv_consultant_det_nickName.setText(audioItem.title);
        // Syncs the play button with the player, since this audio may already be the one playing.
        audioDataSetChanged();
    }

    /**
     * 显示音频类课程列表
     *
     * @param audioBean
     */
    private void audioDisplayList(Entities.AudioBean audioBean) {
        if (null == audioBean) return;
        List<AudioItem> items = audioBean.items;
        if (null == items) return;
        for (AudioItem audioItem : items) {
            audioItem.mAudioType = 2;
        }
        mClassAudioItems = items;
    }

    /**
     * Audio-mode play state. Only when the player's current item has this audio's id and status
     * STARTED does it show the stop icon and hide the audio pay bar. PAUSED or any other status
     * shows the play icon and leaves the bar unchanged.
     */
    private void audioDataSetChanged() {
        if (null == mNewAudioItem) return;
        AudioItem playing = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        // Both ids go through String.valueOf and are compared as text.
        if (null != playing && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(playing.id), String.valueOf(mNewAudioItem.id))) {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_stop);
            mViewPlayText.setText(getString(R.string.audio_pasuse_play));
            showClassAudioPayEvent(false);
        } else {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_play);
            mViewPlayText.setText(getString(R.string.audio_play_now));
        }
    }

    /**
     * Fills the header for a practice book: detailCover is preferred over bookCover, bookName
     * falls back to title, and authorDescription falls back to summary. Unlike bookDisplayDetails,
     * it leaves the toolbar title and the exchange block untouched.
     */
    private void practiceBookDisplayDetails(BookItem bookItem) {
        if (null == bookItem) return;
        RequestOptions myOptions = new RequestOptions();
        myOptions.format(DecodeFormat.PREFER_ARGB_8888);
        myOptions.placeholder(R.drawable.ic_placeholder);
        getImageLoader().clear(mBgIcon);


        if (!TextUtils.isEmpty(bookItem.detailCover)) {
            getImageLoader().asBitmap().load(bookItem.detailCover).apply(myOptions).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(bookItem.bookCover).apply(myOptions).into(mBgIcon);
        }
        mViewNickName.setText(null != bookItem.bookName ? bookItem.bookName : bookItem.title);
        mViewDescription.setText(null != bookItem.authorDescription ? bookItem.authorDescription : bookItem.summary);
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(this, (bookItem.virtualPlayTimes))));
        viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(bookItem.price)));
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(bookItem.price)));

        bookDataSetChanged();


    }

    /**
     * 显示课程详情
     *
     * @param bookItem
     */
    private void bookDisplayDetails(BookItem bookItem) {
        if (null == bookItem) return;
        RequestOptions myOptions = new RequestOptions();
        myOptions.format(DecodeFormat.PREFER_ARGB_8888);
        myOptions.placeholder(R.drawable.ic_placeholder);
        getImageLoader().clear(mBgIcon);
        if (!TextUtils.isEmpty(bookItem.detailCover)) {
            getImageLoader().asBitmap().load(bookItem.detailCover).apply(myOptions).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(bookItem.bookCover).apply(myOptions).into(mBgIcon);
        }
        String book_name;
        if (null != bookItem.bookName) {
            book_name = bookItem.bookName;
        } else {
            book_name = bookItem.title;
        }
        mViewNickName.setText(book_name);
        mViewDescription.setText(null != bookItem.authorDescription ? bookItem.authorDescription : bookItem.summary);
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(this, (bookItem.virtualPlayTimes))));
        viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(bookItem.price)));
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(bookItem.price)));
        mView_iv_consultant_det_nickName.setText(book_name);
        bookDataSetChanged();

        Logger.d("bookItem.ifActivity:" + bookItem.ifActivity);
        // Example: exchangeScore 100 and ifActivity 1 with a user score of 80 gives an enabled but
        // not activated button. onClick ignores the activated state, so the confirm dialog still
        // opens. ifActivity 2 disables the button and shows the common_use_exchange text.
        if (bookItem.exchangeScore > 0) {
            if (bookItem.ifActivity == 2) {
                mViewExchange.setEnabled(false); //显示兑换 状态
                mViewExchange.setText(getString(R.string.common_use_exchange));
            } else {
                mViewExchange.setEnabled(true);
                UserItem user = AccountUtils.getUser();
                if (null != user) {
                    // With no cached user, the activated state is left as it was.
                    if (user.getScore() < bookItem.exchangeScore) {
                        mViewExchange.setActivated(false);
                    } else {
                        mViewExchange.setActivated(true);
                    }

                }

                mViewExchange.setText(getString(R.string.integral_experience_exchange));
            }
            mViewIntegral.setText(String.format(getString(R.string.integral_integral), String.valueOf(bookItem.exchangeScore)));
            mView_integral_exchange.setVisibility(View.VISIBLE);
        } else {
            mView_integral_exchange.setVisibility(View.GONE);
        }


    }

    /**
     * Course-mode play state: a match means the player's current item belongs to this course by
     * bookId. While it plays, the pay bar hides when the chapter has ifVIP or ifFree above 0 and
     * shows otherwise. Example: ifVIP 0 and ifFree 0 shows the bar.
     */
    private void bookDataSetChanged() {
        if (null == mNewBookItem) return;
        AudioItem playing = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if (null != playing && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(playing.bookId), String.valueOf(mNewBookItem.id))) {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_stop);
            mViewPlayText.setText(getString(R.string.audio_pasuse_play));
            if (playing.ifVIP > 0) {
                showPaymentEvent(false);
            } else if (playing.ifFree > 0) {
                showPaymentEvent(false);
            } else {
                showPaymentEvent(true);
            }
        } else {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_play);
            mViewPlayText.setText(getString(R.string.audio_play_now));
        }
    }

    /**
     * Copies the practice book's cover, name, type, prices, titles, poster and mPacticeState onto
     * every catalog item and marks them mAudioType 1. A price of 0 or less sets ifVIP to 1.
     */
    private void practiceBookdisplayList() {
        if (null != mAudioBean && null != mNewBookItem) {
            List<AudioItem> items = mAudioBean.items;
            if (null == items) return;
            for (AudioItem audioItem : items) {
                if (null != mNewBookItem) {
                    audioItem.coverImage = mNewBookItem.bookCover;
                    audioItem.description = mNewBookItem.bookName;
                    audioItem.type = mNewBookItem.type;
                    audioItem.mPacticeState = mPacticeState;
                    audioItem.mAudioType = 1;
                    audioItem.price = mNewBookItem.price;
                    audioItem.vipPrice = mNewBookItem.vipPrice;
                    audioItem.prefixTitle = mNewBookItem.prefixTitle;
                    audioItem.sharePoster = mNewBookItem.sharePoster;
                    audioItem.firstLevelTitle = mNewBookItem.firstLevelTitle;
                    try {
                        // Example: price 0 sets ifVIP 1, so bookDataSetChanged hides the pay bar
                        // while such a chapter plays.
                        if (mNewBookItem.price <= 0) { //价格小于等于0 直接标记为VIP
                            audioItem.ifVIP = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            mBookAudioItems = items;
        }
    }

    // 课程详情
    private void bookdisplayList() {
        if (null != mAudioBean && null != mNewBookItem) {
            List<AudioItem> items = mAudioBean.items;
            if (null == items) return;
            for (AudioItem audioItem : items) {
                if (null != mNewBookItem) {
                    audioItem.coverImage = mNewBookItem.bookCover;
                    audioItem.description = mNewBookItem.bookName;
                    audioItem.mAudioType = 1;
                    audioItem.price = mNewBookItem.price;
                    audioItem.vipPrice = mNewBookItem.vipPrice;
                    audioItem.prefixTitle = mNewBookItem.prefixTitle;
                    audioItem.sharePoster = mNewBookItem.sharePoster;
                    audioItem.firstLevelTitle = mNewBookItem.firstLevelTitle;
                    try {
                        if (mNewBookItem.price <= 0) { //价格小于等于0 直接标记为VIP
                            audioItem.ifVIP = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            mBookAudioItems = items;
        }
    }


    /**
     * Rebuilds the tabs. Existing tabs are removed and one custom tab is added per string in the
     * chosen array. The listener moves the pager without animation and restyles every tab view.
     */
    private void addTab(boolean book) {
        mTabList = new ArrayList<String>();
        mCustomViewList = new ArrayList<View>();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(i, false);
                }
                // The selected tab gets orange text and a visible indicator; the others get grey
                // text and an INVISIBLE indicator, which keeps its layout space. A tab without a
                // custom view ends the restyle loop early.
                for (int j = 0; j < mTabLayout.getTabCount(); j++) {
                    View customView = mTabLayout.getTabAt(j).getCustomView();
                    if (customView == null) {
                        return;
                    }
                    TextView tabTextView = (TextView) customView.findViewById(R.id.tab_item_text);
                    View tabIndicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (j == tab.getPosition()) {
                        tabTextView.setTextColor(0xfffeb745);
                        tabIndicatorView.setBackgroundResource(R.drawable.ic_details_tab_item);
                        tabIndicatorView.setVisibility(View.VISIBLE);
                    } else {
                        tabTextView.setTextColor(0xff666666);
                        tabIndicatorView.setVisibility(View.INVISIBLE);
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
        if (book) {
            mArray = getResources().getStringArray(R.array.audio_details_selection);
        } else {
            mArray = getResources().getStringArray(R.array.class_audio_details_selection);
        }
        mTabLayout.removeAllTabs();
        if (null != mArray) {
            for (int i = 0; i < mArray.length; i++) {
                addTab(mArray[i]);
            }
        }
    }

    /**
     * Adds one named tab and keeps mTabList and mCustomViewList in step with the TabLayout. It
     * needs those lists created first, which addTab(boolean) does.
     */
    public void addTab(String name) {
        mTabList.add(name);
        View customtab = getTabView(this, name);
        mCustomViewList.add(customtab);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(customtab));
    }

    public static View getTabView(Context context, String tabName) {
        // The tab layout is inflated without a parent; the TabLayout attaches it when the tab is
        // added.
        View ITabView = LayoutInflater.from(context).inflate(R.layout.tab_item_layout2, null);
        TextView tabItemText = (TextView) ITabView.findViewById(R.id.tab_item_text);
        tabItemText.setText(tabName);
        return ITabView;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click listener wired in initView; each branch checks mNewBookItem
        // before mNewAudioItem to tell the mode.
        switch (v.getId()) {
            case R.id.fab:
                AudioItem playing = ExoAudioPlayer.getInstance().getPlaying();
                // ShareUtils is set up before sendShare, whose image callback uses it later.
                ShareUtils.getInstance().init(this);
                Long uid = AccountUtils.getUserId();
                if (null != mNewBookItem) {
                    // When a chapter of this course is playing, that chapter is shared with its
                    // own id as cid; otherwise the course is shared with cid 0. The title is "
                    // name | title" unless firstLevelTitle is non-empty.
                    if (null != playing && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPlaying()) && TextUtils.equals(String.valueOf(playing.bookId), String.valueOf(mNewBookItem.id))) {
                        String title = String.format(" %1$s | %2$s", playing.description, playing.title);
                        if (!TextUtils.isEmpty(playing.firstLevelTitle)) {
                            title = playing.firstLevelTitle;
                        }
                        // The return address's placeholders take book id, chapter id and user id;
                        // audio shares below pass the audio id as bid with type 2.
                        String share_url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", playing.bookId, playing.id, uid);
                        sendShare(share_url, playing.coverImage, title, playing.prefixTitle, playing.sharePoster, !TextUtils.isEmpty(playing.sharePoster));
                    } else {
                        String title = String.format(" %1$s | %2$s", mNewBookItem.bookName, mNewBookItem.title);
                        if (!TextUtils.isEmpty(mNewBookItem.firstLevelTitle)) {
                            title = mNewBookItem.firstLevelTitle;
                        }
                        String share_url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mNewBookItem.id, 0, uid);
                        sendShare(share_url, mNewBookItem.bookCover, title, mNewBookItem.prefixTitle, mNewBookItem.sharePoster, !TextUtils.isEmpty(mNewBookItem.sharePoster));
                    }
                } else if (null != mNewAudioItem) {
                    String share_url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s", mNewAudioItem.id, uid);
                    String title = mNewAudioItem.title;
                    if (!TextUtils.isEmpty(mNewAudioItem.firstLevelTitle)) {
                        title = mNewAudioItem.firstLevelTitle;
                    }
                    sendShare(share_url, mNewAudioItem.coverImage, title, mNewAudioItem.prefixTitle, mNewAudioItem.sharePoster, !TextUtils.isEmpty(mNewAudioItem.sharePoster));
                }

                break;
            case R.id.viewBackIcon:
                onBackPressed();
                break;
            case R.id.viewDetermine:
                // Opens VIP recharge with request code 100; the result is not read here.
                startActivityForResult(new Intent(this, VipRechargeActivity.class), 100);
                break;
            case R.id.viewExchange:
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (null == mNewBookItem) return;
                Dialog confirmDialog = DialogHelpers.getConfirmDialog(this, getString(R.string.integral_exchange), getString(R.string.confirm_to_redeem_cousee_item),
                        getString(R.string.common_ok), getString(R.string.common_cancle), true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // mNewBookItem is read when the user confirms, not when the dialog
                                // opened, so a reload in between exchanges the newer item.
                                exchangeBook(mNewBookItem);
                            }
                        }, null);
                if (null != confirmDialog) confirmDialog.show();

                break;
            // Toggles playback for the loaded item. Example: with course 42 loaded, a STARTED
            // player on bookId 42 pauses and a PAUSED one resumes. Any other item or status starts
            // course 42 through a PlayAudioEvent, after a network check.
            case R.id.viewPlayLayout:
                UmengUtils.onEvent(this, "play_now");
                playing = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                if (null != mNewBookItem) {
                    if ((null != playing && status == ManagedMediaPlayer.Status.STARTED) && TextUtils.equals(String.valueOf(playing.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if ((null != playing && status == ManagedMediaPlayer.Status.PAUSED) && TextUtils.equals(String.valueOf(playing.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        final boolean netAvailable = PhoneUtils.isNetAvailable();
                        if (!netAvailable) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // Course playback is requested with item id 0, mAudioType 1 and the course
                        // id as bookId, leaving the player side to pick the chapter.
                        AudioItem audioItem1 = new AudioItem(0);
                        audioItem1.mAudioType = 1;
                        audioItem1.bookId = mNewBookItem.id;
                        RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem1));
                    }

                } else if (null != mNewAudioItem) {
                    if ((null != playing && status == ManagedMediaPlayer.Status.STARTED) && TextUtils.equals(String.valueOf(playing.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if ((null != playing && status == ManagedMediaPlayer.Status.PAUSED) && TextUtils.equals(String.valueOf(playing.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        boolean netAvailable = PhoneUtils.isNetAvailable();
                        if (!netAvailable) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // Audio playback puts the audio id in both id and bookId, with mAudioType
                        // 2.
                        AudioItem audioItem1 = new AudioItem(mNewAudioItem.id);
                        audioItem1.mAudioType = 2;
                        audioItem1.bookId = mNewAudioItem.id;
                        RxFlowableBus.getInstance().post(new PlayAudioEvent(audioItem1));
                    }

                }
                break;
            case R.id.viewPurchase_Course:
            case R.id.view_ll_practice:
                // Course mode hands PayActivity a new AudioItem built from the course; audio mode
                // hands it the loaded item itself, whose mAudioType is set to 2 in place.
                AudioItem audioItem = null;
                if (null != mNewBookItem) {
                    audioItem = new AudioItem(mNewBookItem, 1);  //type 区分是课程还是 音频
                    audioItem.bookId = mNewBookItem.id;
                } else if (null != mNewAudioItem) {
                    audioItem = mNewAudioItem;  //type 区分是课程还是 音频
                    audioItem.mAudioType = 2;
                }
                final Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("AudioItem", audioItem);
                startActivityForResult(intent, 200);
                break;
            default:
        }
    }


    /**
     * Spends points on the course through scoreExchangeCourse. On success it shows a toast, asks
     * for a user refresh, reloads the course and posts a BookPayEvent, which this screen's own
     * subscription also receives to hide the pay bar. Any error closes the loading dialog and
     * shows ExchangeErrorFragment.
     */
    private void exchangeBook(final BookItem bookItem) {
        if (bookItem == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(bookItem.id));
        // The type parameter is fixed at 14 for this request.
        params.put("type", String.valueOf(14));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance()
                .scoreExchangeCourse(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(
                        new Observer<Optional2<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Optional2<Object> responseItem) {
                                dismissLoadingDialog(true);
                                Utils.showToast(getString(R.string.intgral_exange_cour_success));
                                RxBus.getInstance().post(new UserInfoRefreshEvent());
                                if (bookItem != null) {
                                    showBook(bookItem.id);
                                    AudioItem audioItem = new AudioItem(0);
                                    audioItem.mAudioType = 1;
                                    audioItem.bookId = bookItem.id;
                                    RxBus.getInstance().post(new BookPayEvent(audioItem));
                                }


                            }

                            @Override
                            public void onError(Throwable error) {
                                dismissLoadingDialog(true);
                                new ExchangeErrorFragment()
                                        .show(getSupportFragmentManager(), "ExchangeErrorFragment");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Pager adapter over a fixed fragment list held by reference; getCount follows the list's
     * size.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    private void sendShare(final String share_url, String cover, final String title, final String pretitle, final String poster, boolean isopen) {
        // The cover is decoded into a 150x150 px bitmap for the share card. THUMB_SIZE means
        // pixels here but dp in setBars. If the cover cannot be loaded, the share dialog opens
        // with the app logo.
        getImageLoader().asBitmap().load(cover).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                ShareUtils instance = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = bitmap;
                shareBean.url = share_url;
                shareBean.isOpenPoster = isopen;
                shareBean.iconUrl = poster;
                // The poster fields come from the caller; the description is set only when
                // pretitle is non-empty.
                shareBean.posterType = 3;
                if (!TextUtils.isEmpty(pretitle)) {
                    shareBean.description = pretitle;
                }
                instance.setShareBean(shareBean);
                instance.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The fallback casts the logo drawable to BitmapDrawable, so that resource has to
                // stay a bitmap.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }

        });
    }

    /**
     * Player callbacks. Each ends by closing the loading dialog and, except on errors, refreshing
     * both play displays; bookDataSetChanged and audioDataSetChanged each return early when their
     * item is null, so only the active mode changes.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem audioItem) {
            // In audio mode, a newly initialised audio item with mAudioType 2 becomes the shown
            // item, so the header follows the playlist.
            if (null != mNewAudioItem) {
                if (null != audioItem && audioItem.mAudioType == 2) {
                    mNewAudioItem = audioItem;
                    audioDisplayDetails(audioItem);
                }
            }
            // The loading dialog is shown unless mIsPause is set. It is closed by the prepared,
            // completion, status or error callbacks.
            if (!mIsPause) {
                showLoadingDialog("");
            }
        }

        @Override
        public void onPrepared() {
            dismissLoadingDialog(true);
            if (!mIsPause) {
                // Unless mIsPause is set, a now-playing item with mAudioType other than 3 replaces
                // any open VideoPlayActivity with a fresh one.
                AudioItem playing = ExoAudioPlayer.getInstance().getNowPlaying();
                if (null != playing && playing.mAudioType != 3) {
                    MainApplication.getInstance().removeActivity(VideoPlayActivity.class);
                    VideoPlayActivity.show(AudioDetailsActivity.this);
                }
            }

            bookDataSetChanged();
            audioDataSetChanged();
        }

        @Override
        public void onCompletion() {
            dismissLoadingDialog(true);
            bookDataSetChanged();
            audioDataSetChanged();
        }

        @Override
        public void onPlayStatus() {
            dismissLoadingDialog(true);
            bookDataSetChanged();
            audioDataSetChanged();
        }

        @Override
        public void onPlayerError() {
            dismissLoadingDialog(true);
        }

        @Override
        public void onBufferingUpdate(int i) {

        }

        @Override
        public void onLastPosition(int i) {

        }
    };


    /**
     * Second audio-list loader; its observer passes results to audioDisplayList2.
     */
    private void showAudioContentList2(int audioId) {
        CommApiWrapper.getInstance().getShortAudioList(audioId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver2());
    }

    /**
     * Same shape as getObserver: a null wrapper is skipped and errors are ignored.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver2() {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> optional2) {
                if (null != optional2) {
                    audioDisplayList2(optional2.getIncludeNull());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
    }

    /**
     * Needs audio mode. It marks each non-null item as mAudioType 2, keeps the list, shows the tab
     * bar and hides the audio pay bar.
     */
    private void audioDisplayList2(Entities.AudioBean audioBean) {
        if (null == audioBean) return;
        if (null == mNewAudioItem) return;
        List<AudioItem> items = audioBean.items;
        if (null == items) return;
        for (AudioItem audioItem : items) {
            if (null != audioItem) {
                audioItem.mAudioType = 2;
            }
        }
        mClassAudioItems = items;
        if (items != null) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        showClassAudioPayEvent(false);
    }
}
