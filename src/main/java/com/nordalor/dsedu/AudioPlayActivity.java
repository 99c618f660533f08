/*
 * Shows one book, practice course or short audio with its cover, description, chapter list, play
 * button, payment panel and share button, and drives the shared audio player from them. An intent
 * is read by changedData, which clears earlier state, and datachanged then picks one load path.
 * Each path fetches details and a catalogue through CommApiWrapper, copies book fields into the
 * chapter items and hands the list to the list view. mNewBookItem or mNewAudioItem holds the
 * server copy of what is shown, and most handlers check which one is set to choose between book
 * mode and audio mode. Bus events for payment, VIP updates and practice success, and player status
 * callbacks, re-query the server or refresh the play button and payment panel. Every request and
 * subscription goes into mCompositeDisposable and is cleared in onDestroy, where the player and
 * pay listeners are also removed.
 */
package com.nordalor.dsedu;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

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
import com.nordalor.dsedu.data.DownloadInfo;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.event.ShowBookPayEvent;
import com.nordalor.dsedu.event.ShowClassAudioEvent;
import com.nordalor.dsedu.event.ShowPaymentEvent;
import com.nordalor.dsedu.event.ShowPracticeBookEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayUtil;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DetailesContentView;
import com.nordalor.dsedu.view.DetailesListView;
import com.nordalor.dsedu.view.DetailesOrganizationView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks on its own buttons and implements the pay listener that initView registers with
 * WeixinPayEntry and onDestroy unregisters.
 */
public class AudioPlayActivity extends BaseActivity implements View.OnClickListener, PayEntry.OnPayListener {

    /**
     * Edge length in pixels of the cover bitmap requested for the share thumbnail; sendShare asks
     * the image loader for a THUMB_SIZE by THUMB_SIZE target.
     */
    private static final int THUMB_SIZE = 150;
    private Handler mHandler = new Handler();
    /**
     * Saved chapter index read from preferences when the play button starts a book; it is written
     * only in onClick.
     */
    private int mLoadingPosition;

    private ImageView mViewPlayIcon;
    private TextView mViewPlayText;
    private TextView mViewNickName;
    private TextView mViewDescription;
    private TextView mViewPlayCount;
    private ImageView mBgIcon;
    private AppBarLayout mAppBarLayout;

    private FloatingActionButton mDownloadButton;
    private FloatingActionButton mShareButton;

    private DetailesListView _viewDetailes_list;
    private DetailesContentView _viewDetailes_Content;
    private DetailesOrganizationView _viewDetailes_Organization;
    private CoordinatorLayout mCoordinatorLayout;
    private NestedScrollView mNestedScrollView;
    private LinearLayout mViewPayment;
    private LinearLayout mViewviewplayer;
    private View mViewPurchase_course;
    private View view_ll_practice;
    private TextView view_tv_practice;
    private TextView viewPurchasingPrice;

    private View mViewDetermine;

    /**
     * Latest catalogue response. Both the book and the practice list builders read its items after
     * a network callback stores it here, so the later response wins.
     */
    private  Entities.AudioBean mAudioBean;
    /**
     * Chapters of the current book after book fields were copied into them. A non-null value puts
     * the play and share buttons in book mode. It is reset to null for every new intent.
     */
    private List<AudioItem> mBookAudioItems;


    /**
     * Short audio list of the current class audio, each item marked with mAudioType 2. The play
     * button queues it when no book list is loaded.
     */
    private List<AudioItem> mClassAudioItems;

    private TabLayout mTabLayout;
    private List<String> mTabList;
    private String[] mArray;
    private List<View> mCustomViewList;


    /**
     * Feed entry passed by audioDynamicShow; in datachanged its type 1 loads a book and its type 2
     * loads an audio, both by projectId.
     */
    private Entities.Dynamic mDynamic;

    /**
     * Items as they arrived in the intent; only their ids are used, to start loading.
     */
    private AudioItem mAudioItem;
    /**
     * Server copy of the shown audio, set by showAudio, by class-audio events or by the player
     * callback. Together with a null book list it puts the screen in audio mode.
     */
    private AudioItem mNewAudioItem;

    private BookItem mBookItem;
    /**
     * Server copy of the shown book or practice course. It is reset before each book load so only
     * the first emission of that load is accepted.
     */
    private BookItem mNewBookItem;

    /**
     * Non-zero only when the screen was started through PracticeAduioShow; it takes precedence
     * over every other extra in datachanged.
     */
    private int mPractice_type;
    /**
     * Last purchase state returned by getPracticeUserState; it is stamped into each practice
     * chapter when the list is built.
     */
    private int mPacticeState;
    private int mBook_id;
    /**
     * Set by a VIP update or a book payment event; only then do the list builders rebuild the
     * player queue of a book that is already playing.
     */
    private boolean mIsPayBook;
    private int mChapter_id;
    /**
     * True from showBook until bookdisplayList has applied the chapter extra once, so later
     * catalogue reloads do not restart playback.
     */
    private boolean mIsInitialization;

    /**
     * Class audio type from the intent, -1 when absent. It goes to the list view and to the player
     * before class audio is queued.
     */
    private int mType;

    /**
     * Intent extra keys. KEY_AUDIOITEM is also the key under which the purchase buttons hand an
     * item to PayActivity.
     */
    private static final String KEY_TYPE = "class_audio_type";
    private static final String KEY_POSITION = "class_audio_position";
    private static final String KEY_DYNAMIC = "Dynamic";
    private static final String KEY_AUDIOITEM = "AudioItem";
    private static final String KEY_BOOKITEM = "BookItem";

    private static final String KEY_PRACTICE_TYPE = "practice_type";
    private static final String KEY_BOOK_ID = "book_id";
    private static final String KEY_CHAPTER_ID = "chapter_id";

    /**
     * Opens the screen for a book. FLAG_ACTIVITY_NEW_TASK allows the launch from a context that is
     * not an activity.
     */
    public static void bookShow(Context context, BookItem book) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra(KEY_BOOKITEM, book);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the plain book launcher plus a chapter id. Once the catalogue arrives,
     * bookdisplayList queues the book at that chapter and starts the player service.
     */
    public static void bookShow(Context context, BookItem book, int chapter_id) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra(KEY_BOOKITEM, book);
        intent.putExtra(KEY_CHAPTER_ID, chapter_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a single short audio; datachanged loads it through showAudio.
     */
    public static void audioShow(Context context, AudioItem audio) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra(KEY_AUDIOITEM, audio);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a class audio; the item, its class type and its position are stored as extras, and the
     * type ends up in mType.
     */
    public static void audioClassShow(Context context,AudioItem audio, int type, int position, ArrayList<AudioItem> audios) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra(KEY_AUDIOITEM, audio);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_POSITION, position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * Opens the item behind a feed entry. Unlike the other launchers it adds no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void audioDynamicShow(Context context, Entities.Dynamic dynamic) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra(KEY_DYNAMIC, dynamic);
        context.startActivity(intent);
    }


    /**
     * Opens a practice course by book id. The practice type extra is non-zero, so datachanged
     * takes the showPracticeBook path before looking at any other extra.
     */
    public static void PracticeAduioShow(Context context, int book_id) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra(KEY_PRACTICE_TYPE, 3);
        intent.putExtra(KEY_BOOK_ID, book_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_audio_play;
    }

    /**
     * Binds the views and registers the pay listener, the bus subscriptions and the player status
     * listener. Each of these registrations is undone in onDestroy.
     */
    @Override
    protected void initView() {
        setStatusBarMode();
        WeixinPayEntry.getInstance().registerListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.rootContents);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.NestedScrollView);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        mViewPayment = (LinearLayout) findViewById(R.id.viewPayment);
        mViewviewplayer = (LinearLayout) findViewById(R.id.viewplayer);
        _viewDetailes_Content = findViewById(R.id.viewDetailes_Content);
        _viewDetailes_Organization = findViewById(R.id.viewDetailes_Organization);
        _viewDetailes_list = findViewById(R.id.viewDetailes_list);
        _viewDetailes_list.setAudioOrType(DetailesListView.AUDIO_PLAY_LIST_TYPE);
        viewPurchasingPrice = findViewById(R.id.viewPurchasingPrice);
        view_tv_practice = findViewById(R.id.view_tv_practice); //陪练课程

        mShareButton = (FloatingActionButton) findViewById(R.id.fab);
        mDownloadButton = (FloatingActionButton) findViewById(R.id.fab2);
        mShareButton.setOnClickListener(this);
        mDownloadButton.setOnClickListener(this);

        findViewById(R.id.viewBackIcon).setOnClickListener(this);
        findViewById(R.id.viewPlayLayout).setOnClickListener(this);
        mViewDetermine = findViewById(R.id.viewDetermine);
        view_ll_practice = findViewById(R.id.view_ll_practice);

        mViewDetermine.setOnClickListener(this);
        view_ll_practice.setOnClickListener(this);

        mViewPurchase_course = findViewById(R.id.viewPurchase_Course);
        mViewPurchase_course.setOnClickListener(this);
        mBgIcon = (ImageView) findViewById(R.id.detail_photo_iv);
        mViewPlayIcon = (ImageView) findViewById(R.id.viewPlayIcon);
        mViewPlayText = (TextView) findViewById(R.id.viewPlayText);
        mViewNickName = (TextView) findViewById(R.id.viewNickName);
        mViewDescription = (TextView) findViewById(R.id.viewDescription);
        mViewPlayCount = (TextView) findViewById(R.id.viewPlayCount);

        // Fades the floating buttons as the app bar collapses. verticalOffset is 0 when fully
        // expanded and grows negative while collapsing: at -175 the alpha is -175 / 350 + 1 = 0.5,
        // and at -350 it reaches 0. Only the share button is hidden at zero or below; the download
        // button only changes its alpha.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            float oldVerticalOffset = 0;
            private final double VERTICAL_OFFSET_MAX = 350.00;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated callbacks with the same offset would only recompute the same alpha, so
                // they return early.
                if (oldVerticalOffset == verticalOffset) {
                    return;
                }

                float alpha = (float) ((verticalOffset / VERTICAL_OFFSET_MAX) + 1);
                mShareButton.setAlpha(alpha);
                mDownloadButton.setAlpha(alpha);
                if (mShareButton.getAlpha() <= 0) {
                    mShareButton.setVisibility(View.GONE);
                } else {
                    mShareButton.setVisibility(View.VISIBLE);
                }

                oldVerticalOffset = verticalOffset;
            }
        });

        // Show-payment events open the panel when the event's item belongs to the shown book, or
        // for any event that carries no item. Items of other books are ignored.
        Disposable disposable = RxBus.getInstance()
                .toObservable(ShowPaymentEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowPaymentEvent>() {

                    @Override
                    public void accept(ShowPaymentEvent event) {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (audioItem != null) {
                                if (mNewBookItem != null && audioItem.bookId == mNewBookItem.id) {
                                    showPaymentEvent(true);
                                }
                            } else {
                                showPaymentEvent(true);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);

        // After a user update, VIP users (getVipType above 0) get the content reloaded as
        // unlocked: mIsPayBook is set and the catalogue fetched again, practice courses (type 3)
        // first re-query their purchase state, and audio mode reloads the short audio list.
        // Updates for non-VIP users change nothing.
        Disposable disposable2 = RxBus.getInstance()
                .toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    
                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        UserItem user = AccountUtils.getUser();
                        if (user != null && user.getVipType() > 0) {
                            if (mNewBookItem != null) {
                                if (mNewBookItem.id > 0) {
                                    mIsPayBook = true;
                                    if (mNewBookItem.type == 3) {
                                        InquirePracticeUserState(mNewBookItem.id);
                                    } else {
                                        showContentAndList(mNewBookItem.id);
                                        // The panel is hidden right away for ordinary books;
                                        // practice courses leave that decision to the state query.
                                        showPaymentEvent(false);
                                    }
                                }
                            } else if (mAudioItem != null) {
                                showAudioContentList2(mAudioItem.id);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable2);

        // After a payment, a book chapter of the shown book reloads its catalogue, or its purchase
        // state for practice courses; other items reload the audio list when audio mode is active.
        // The payment panel is hidden at the end for every event, including an empty one.
        Disposable disposable3 = RxBus.getInstance()
                .toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookPayEvent>() {
                    
                    @Override
                    public void accept(BookPayEvent event) {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (audioItem != null) {
                                mIsPayBook = true;
                                // mAudioType 1 marks chapters built by the book list builders; the
                                // id check keeps payments for another book from reloading this
                                // one.
                                if (audioItem.mAudioType == 1 && mNewBookItem != null) {
                                    if (mNewBookItem.id > 0 && mNewBookItem.id == audioItem.bookId) {
                                        if (mNewBookItem.type == 3) {
                                            InquirePracticeUserState(mNewBookItem.id);
                                        } else {
                                            showContentAndList(mNewBookItem.id);
                                        }                                                                              
                                    }
                                } else if (mAudioItem != null) {
                                    showAudioContentList2(mAudioItem.id);
                                }
                            }
                        }
                        showPaymentEvent(false);
                    }
                });
        mCompositeDisposable.add(disposable3);

        // Handled exactly like ShowPaymentEvent: the panel opens for items of this book or for
        // events without an item.
        Disposable disposable4 = RxBus.getInstance()
                .toObservable(ShowBookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowBookPayEvent>() {
                    
                    @Override
                    public void accept(ShowBookPayEvent event) {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (audioItem != null) {
                                if (mNewBookItem != null && audioItem.bookId == mNewBookItem.id) {
                                    showPaymentEvent(true);
                                }
                            } else {
                                showPaymentEvent(true);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable4);


        // This and the next subscription set no schedulers, so their handlers run on the thread
        // that posts the event; the requests they start switch to the main thread themselves.
        Disposable disposable5 = RxBus.getInstance().
                toObservable(PracticeSuccessfullyEvent.class)
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        // Only a loaded practice course reacts; the state query then decides
                        // whether the panel is hidden.
                        if (mNewBookItem != null && mNewBookItem.id > 0 && mNewBookItem.type == 3) {
                            InquirePracticeUserState(mNewBookItem.id);
                        }
                    }
                });
        mCompositeDisposable.add(disposable5);

        Disposable disposable6 = RxFlowableBus.getInstance()
                .toFlowable(ShowPracticeBookEvent.class)
                .subscribe(new Consumer<ShowPracticeBookEvent>() {
                    @Override
                    public void accept(ShowPracticeBookEvent event) throws Exception {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (audioItem != null && mNewBookItem != null && audioItem.bookId == mNewBookItem.id) {
                                // Uses the second state query, which only toggles the payment
                                // panel and does not reload the catalogue.
                                InquirePracticeUserState2(mNewBookItem.id);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable6);

        // When another class audio (mAudioType 2) arrives while audio mode is active, the header
        // switches to that item and the class-audio payment panel opens. Book chapters and events
        // without an item are ignored.
        Disposable disposable7 = RxFlowableBus.getInstance()
                .toFlowable(ShowClassAudioEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent event) throws Exception {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (mNewAudioItem != null && audioItem != null) {
                                if (audioItem.mAudioType == 2) {
                                    mNewAudioItem = audioItem;
                                    audioDisplayDetails(audioItem);
                                    showClassAudioPayEvent(true);
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable7);


        // Every player callback updates the views bound above, so the listener is added only after
        // them.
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
        _viewDetailes_Content.onBackPressed();
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        WeixinPayEntry.getInstance().unregisterListener(this);
        ShareUtils.getInstance().release();
        // Disposes every request and bus subscription collected during the activity's life, so
        // none of their callbacks can reach the destroyed views.
        mCompositeDisposable.clear();
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        // The dialog is shown before any request starts; the load paths close it from their
        // onError or onComplete.
        showLoadingDialog();
        changedData(intent);
        // Tabs are built once per activity, after the first load has been started.
        addTab();
    }


    /**
     * Reads every extra again and clears the server-side items, so nothing from a previous intent
     * carries into the new screen. Missing extras become null or 0, and the class type becomes -1.
     */
    private void changedData(Intent intent) {
        mDynamic = (Entities.Dynamic) intent.getSerializableExtra(KEY_DYNAMIC);
        mAudioItem = (AudioItem) intent.getSerializableExtra(KEY_AUDIOITEM);
        mBookItem = (BookItem) intent.getSerializableExtra(KEY_BOOKITEM);

        mPractice_type = intent.getIntExtra(KEY_PRACTICE_TYPE, 0);
        mBook_id = intent.getIntExtra(KEY_BOOK_ID, 0);
        mChapter_id = intent.getIntExtra(KEY_CHAPTER_ID, 0);
        // Dropping the chapter list takes the play and share buttons out of book mode until the
        // new catalogue arrives.
        mBookAudioItems = null;

        mNewAudioItem = null;
        mNewBookItem = null;

        mType = intent.getIntExtra(KEY_TYPE, -1);
        _viewDetailes_Content.initialize(intent, true);
        // The content stays hidden until showContent runs, which makes the coordinator visible
        // again.
        mCoordinatorLayout.setVisibility(View.GONE);
        // Scroll position and app bar are reset to the top and to the fully expanded state, so a
        // reused instance starts like a fresh one.
        mNestedScrollView.fullScroll(View.FOCUS_UP);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        // The offset can only be reset when the app bar uses the standard AppBarLayout.Behavior;
        // any other behavior leaves it as it is.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior topAndBottomOffset = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffsetPosition = topAndBottomOffset.getTopAndBottomOffset();
            if (topAndBottomOffsetPosition != 0) {
                topAndBottomOffset.setTopAndBottomOffset(0);
            }
        }

        datachanged();
    }

    /**
     * Chooses one load path in fixed order: practice type, book item, audio item, then feed entry.
     * A feed entry whose type is neither 1 nor 2, or an intent with none of these extras, starts
     * no request.
     */
    private void datachanged() {
        if (mPractice_type > 0) {
            showPracticeBook(mBook_id);
        } else if (mBookItem != null) {
            showBook(mBookItem.id);
        } else if (mAudioItem != null) {
            showAudio(mAudioItem.id);
        } else if (mDynamic != null) {
            int projectId = mDynamic.projectId;
            if (mDynamic.type == 1) {
                showBook(projectId);
            } else if (mDynamic.type == 2) {
                showAudio(projectId);
            }
        }
    }

    /**
     * 陪练课程
     *
     * @param book_id
     */
    private void showPracticeBook(int book_id) {
        mNewBookItem = null;
        // Fetches the practice course's first catalogue entry, shows its details, then asks for
        // the user's purchase state, which in turn loads the chapter list.
        CommApiWrapper.getInstance()
                .getPracticeBookFirstCata(book_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> bookItemOptional) {
                        // Only the first emission is used. mNewBookItem is reset just before
                        // subscribing, so each reload accepts exactly one book.
                        if (mNewBookItem == null) {
                            mNewBookItem = bookItemOptional.getIncludeNull();
                            practiceBookDisplayDetails(mNewBookItem);
                            if (mNewBookItem != null) {
                                InquirePracticeUserState(mNewBookItem.id);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal events close the loading dialog, passing false on error
                        // and true on completion.
                        AudioPlayActivity.this.dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        AudioPlayActivity.this.dismissLoadingDialog(true);
                    }
                });
    }


    //查询用户的购买状态
    private void InquirePracticeUserState(int book_id) {
        // Queries the purchase state of a practice course and reloads the chapter list for every
        // known state. States 0 and 2 leave the payment panel as it is; states 1 and 3 to 6 also
        // hide it. Any other value only updates mPacticeState, and a null state is ignored
        // entirely.
        CommApiWrapper.getInstance()
                .getPracticeUserState(book_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integer) {
                        Integer state = integer.getIncludeNull();
                        if (state == null) {
                            return;
                        }
                        // Stored before the list reload so that practiceBookdisplayList stamps
                        // this state into each chapter.
                        mPacticeState = state;

                        switch (mPacticeState) {
                            case 0:
                            case 2:
                                showPracticeContentAndList(book_id);
                                break;
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                showPracticeContentAndList(book_id);
                                showPaymentEvent(false);
                                break;
                        }
                    }

                    // Failures are dropped; the list and the panel keep their previous state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void InquirePracticeUserState2(int book_id) {

        // Same query, but it only drives the payment panel: states 0 and 2 open it, 1 and 3 to 6
        // close it, and other values leave it untouched. The chapter list is not reloaded.
        CommApiWrapper.getInstance()
                .getPracticeUserState(book_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integer) {
                        Integer state = integer.getIncludeNull();
                        if (state == null) {
                            return;
                        }
                        mPacticeState = state;

                        switch (mPacticeState) {
                            case 0:
                            case 2:
                                showPaymentEvent(true);
                                break;
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                showPaymentEvent(false);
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



    private void showPracticeContentAndList(int book_id) {
        // Loads the practice catalogue into mAudioBean and builds the list;
        // practiceBookdisplayList returns early while no course is loaded.
        CommApiWrapper.getInstance()
                .getPracticeCatalog(1, 1000, book_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> audioBeanOptional) {
                        mAudioBean = audioBeanOptional.getIncludeNull();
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

    private void showAudio(int id) {
        // Loads one short audio's details, then the audio list for the same id. The list request
        // is made even when the details come back empty, so the list can show under an unchanged
        // header.
        CommApiWrapper.getInstance()
                .getAudioDetail(id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AudioItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AudioItem> audioItemOptional) {
                        mNewAudioItem = audioItemOptional.getIncludeNull();
                        if (mNewAudioItem != null) {
                            audioDisplayDetails(mNewAudioItem);
                        }
                        showAudioContentList(id);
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

    private void showAudioContentList(int audio_id) {
        // First-load list request; its observer feeds audioDisplayList, which leaves the payment
        // panel alone.
        CommApiWrapper.getInstance().getShortAudioList(audio_id, AccountUtils.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver());
    }

    /**
     * Builds a new observer for each request. Errors and completion are ignored, so a failed
     * request leaves the previous list in place.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver() {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> booksOptional) {
                if (booksOptional != null) {
                    audioDisplayList(booksOptional.getIncludeNull());
                }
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
     * Loads a book's first catalogue entry, shows it, then fetches the chapter list.
     * mIsInitialization is set here so the chapter extra is applied only to the first list of this
     * load.
     */
    private void showBook(int id) {
        mNewBookItem = null;
        mIsInitialization = true;
        CommApiWrapper.getInstance()
                .getBookFirstCata(id,AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<BookItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<BookItem> bookItemOptional) {
                        // Only the first emission is used. mNewBookItem is reset at the top of
                        // showBook, so each load accepts one book.
                        if (mNewBookItem == null) {
                            mNewBookItem = bookItemOptional.getIncludeNull();
                            bookDisplayDetails(mNewBookItem);
                            if (mNewBookItem != null) {
                                showContentAndList(mNewBookItem.id);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AudioPlayActivity.this.dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        AudioPlayActivity.this.dismissLoadingDialog(true);
                    }
                });
    }

    @Override
    protected void showContent() {
        super.showContent();
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 解锁内容
     *
     * @param show
     */
    private void showPaymentEvent(boolean show) {
        // Without a book there is nothing to buy, so the panel and its player area are hidden
        // whatever show says.
        if (mNewBookItem == null) {
            mViewviewplayer.setVisibility(View.GONE);
            mViewPayment.setVisibility(View.GONE);
            return;
        }

        if (show) {
            // The slide-in animation plays only when the panel was hidden, so repeated show calls
            // do not replay it; a failing animation is swallowed and the panel still shows.
            if (mViewPayment.getVisibility() == View.GONE) {
                mViewPayment.setVisibility(View.VISIBLE);
                try {
                    Animation payAnimation = AnimationUtils.makeInChildBottomAnimation(this);
                    mViewPayment.startAnimation(payAnimation);
                } catch (Throwable e) {
                }
            }

             mViewviewplayer.setVisibility(View.VISIBLE);

            // Practice courses (type 3) show one purchase button priced at vipPrice for VIP users
            // and at price otherwise, also when no user is logged in; for example price 99 and
            // vipPrice 69 show 69 to a VIP. Other books show the VIP recharge and purchase buttons
            // with the normal price.
            if (mNewBookItem.type == 3) {
                mViewDetermine.setVisibility(View.GONE);
                mViewPurchase_course.setVisibility(View.GONE);
                view_ll_practice.setVisibility(View.VISIBLE);
                UserItem userItem = AccountUtils.getUser();
                if (userItem != null) {
                    if (userItem.getVipType() > 0) {
                        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(mNewBookItem.vipPrice)));
                    } else {
                        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(mNewBookItem.price)));
                    }

                } else {
                    view_tv_practice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(mNewBookItem.price)));
                }

            } else {
                view_ll_practice.setVisibility(View.GONE);
                mViewDetermine.setVisibility(View.VISIBLE);
                mViewPurchase_course.setVisibility(View.VISIBLE);
                viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(mNewBookItem.price)));
            }
        } else {
            mViewviewplayer.setVisibility(View.GONE);
            mViewPayment.setVisibility(View.GONE);
        }

    }

    /**
     * Class-audio counterpart of showPaymentEvent: it needs mNewAudioItem, always uses the
     * two-button layout and shows the audio's own price.
     */
    private void showClassAudioPayEvent(boolean show) {
        if (mNewAudioItem == null) {
            mViewPayment.setVisibility(View.GONE);
             mViewviewplayer.setVisibility(View.GONE);
            return;
        }
        Logger.d("isshow:" + show);
        if (show) {
            if (mViewPayment.getVisibility() == View.GONE) {
                mViewPayment.setVisibility(View.VISIBLE);
                try {
                    Animation payAnimation = AnimationUtils.makeInChildBottomAnimation(this);
                    mViewPayment.startAnimation(payAnimation);
                } catch (Throwable e) {
                }
            }

            mViewviewplayer.setVisibility(View.VISIBLE);
            view_ll_practice.setVisibility(View.GONE);
            mViewDetermine.setVisibility(View.VISIBLE);
            mViewPurchase_course.setVisibility(View.VISIBLE);
            viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(mNewAudioItem.price)));

        } else {
            mViewviewplayer.setVisibility(View.GONE);
            mViewPayment.setVisibility(View.GONE);
        }

    }

    private void showContentAndList(int id) {
        CommApiWrapper.getInstance().getCatalog(1, 1000, id, AccountUtils.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> audioBeanOptional) {
                mAudioBean = audioBeanOptional.getIncludeNull();
                bookdisplayList();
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
     * 专栏信息
     */
    private void audioDisplayDetails(AudioItem audioItem) {
        // Fills the header from an audio item and then refreshes the play button; a null item
        // changes nothing.
        if (audioItem == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);

        // Clearing first cancels a pending cover load into the same view, so an older image cannot
        // land after the new one.
        getImageLoader().clear(mBgIcon);
        getImageLoader().asBitmap().load(audioItem.coverImage).apply(options).into(mBgIcon);

        mViewNickName.setText(audioItem != null ? audioItem.title : "");
        mViewDescription.setText(audioItem != null ? audioItem.summary : "");
        // The count shown is the virtual play count, formatted by Utils into the grow_play_volume
        // string.
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(AudioPlayActivity.this, audioItem.virtualPlayTimes)));
        _viewDetailes_Content.setContent(audioItem.content);
        // The list view gets mType, which is -1 unless the intent carried a class type.
        _viewDetailes_list.setDayClassType(mType);
        // audioDataSetChanged reads mNewAudioItem rather than the argument, so every caller sets
        // that field first.
        audioDataSetChanged();
    }

    /**
     * Marks each short audio with mAudioType 2, the mark that the class-audio event and
     * onInitSource check, then shows the list.
     */
    private void audioDisplayList(Entities.AudioBean bean) {
        if (bean == null) {
            return;
        }

        List<AudioItem> audioItems = bean.items;
        if (audioItems == null) {
            return;
        }

        for (AudioItem audioItem : audioItems) {
            audioItem.mAudioType = 2;
        }

        mClassAudioItems = audioItems;
        // Null lists already returned above, so this always makes the tab bar visible.
        if (mClassAudioItems != null) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        _viewDetailes_list.setData(audioItems);
    }

    private void audioDataSetChanged() {
        // Nothing to compare against outside audio mode.
        if (mNewAudioItem == null) {
            return;
        }

        // Shows the pause icon only when the player is STARTED on this audio, and then also hides
        // the class payment panel because the audio is already playing. Ids are compared as
        // strings, so 57 and 57 match. A paused player or another audio gets the play icon.
        AudioItem playAudioItem = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if (playAudioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(playAudioItem.id), String.valueOf(mNewAudioItem.id))) {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_stop);
            mViewPlayText.setText(getString(R.string.audio_pasuse_play));
            showClassAudioPayEvent(false);
        } else {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_play);
            mViewPlayText.setText(getString(R.string.audio_play_now));
        }
    }

    /**
     * 陪练课程
     *
     * @param item
     */
    private void practiceBookDisplayDetails(BookItem item) {

        if (item == null) {
            return;
        }

        // The detail cover is preferred and the book cover is used when it is empty; a placeholder
        // shows while loading.
        _viewDetailes_Content.setContent(item.bookDescription);
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.placeholder(R.drawable.ic_placeholder);

        getImageLoader().clear(mBgIcon);
        if (!TextUtils.isEmpty(item.detailCover)) {
            getImageLoader().asBitmap().load(item.detailCover).apply(options).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(item.bookCover).apply(options).into(mBgIcon);
        }

        // Name and description fall back to title and summary only when the book fields are null;
        // an empty string is kept.
        mViewNickName.setText(item.bookName != null ? item.bookName : item.title);
        mViewDescription.setText(item.authorDescription != null ? item.authorDescription : item.summary);
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(AudioPlayActivity.this, item.virtualPlayTimes)));

        // Both price labels get the normal price here; showPaymentEvent later sets the practice
        // label to vipPrice for VIP users.
        viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(item.price)));
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(item.price)));
        bookDataSetChanged();
    }

    /**
     * 书籍信息
     *
     * @param item
     */
    private void bookDisplayDetails(BookItem item) {
        if (item == null) {
            return;
        }

        // Same header filling as for practice courses; only the callers differ.
        _viewDetailes_Content.setContent(item.bookDescription);
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.placeholder(R.drawable.ic_placeholder);

        getImageLoader().clear(mBgIcon);
        if (!TextUtils.isEmpty(item.detailCover)) {
            getImageLoader().asBitmap().load(item.detailCover).apply(options).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(item.bookCover).apply(options).into(mBgIcon);
        }

        mViewNickName.setText(item.bookName != null ? item.bookName : item.title);
        mViewDescription.setText(item.authorDescription != null ? item.authorDescription : item.summary);
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(AudioPlayActivity.this, item.virtualPlayTimes)));

        viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(item.price)));
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money),String.valueOf(item.price)));
        bookDataSetChanged();
    }


    /**
     * Updates the play icon and payment panel from the player. When a chapter of this book is
     * STARTED, practice chapters (type 3) hide the panel only if both ifVIP and practiceCard are
     * above 0 and otherwise leave it; other chapters hide it when ifVIP or ifFree is above 0 and
     * open it for a locked paid chapter. In every other state only the icon changes.
     */
    private void bookDataSetChanged() {
        if(mNewBookItem == null){
            return;
        }
        AudioItem playAudioItem = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        // bookId and book id are compared as strings: a playing chapter with bookId 12 matches
        // book 12.
        if (playAudioItem != null && (status == ManagedMediaPlayer.Status.STARTED) && TextUtils.equals(String.valueOf(playAudioItem.bookId), String.valueOf(mNewBookItem.id))) {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_stop);
            mViewPlayText.setText(getString(R.string.audio_pasuse_play));
            if (playAudioItem.type == 3) {
                if (playAudioItem.ifVIP > 0 && playAudioItem.practiceCard > 0) {
                    showPaymentEvent(false);
                }
            } else {
                if (playAudioItem.ifVIP > 0) {
                    showPaymentEvent(false);
                } else if (playAudioItem.ifFree > 0) {
                    showPaymentEvent(false);
                } else {
                    showPaymentEvent(true);
                }
            }
        } else {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_play);
            mViewPlayText.setText(getString(R.string.audio_play_now));
        }
    }

    /**
     * 陪练课程列表
     */
    private void practiceBookdisplayList() {
        // Copies course-level fields into each chapter so the player, sharing and payment code can
        // read them from the item alone.
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }

        List<AudioItem> audioItems = mAudioBean.items;

        if (audioItems == null)
            return;

        for (AudioItem audioItem : audioItems) {
            if (mNewBookItem != null) {
                audioItem.coverImage = mNewBookItem.bookCover;
                audioItem.description = mNewBookItem.bookName;
                audioItem.type = mNewBookItem.type;
                audioItem.mPacticeState = mPacticeState;
                audioItem.mAudioType = 1;
                audioItem.price = mNewBookItem.price;
                audioItem.vipPrice = mNewBookItem.vipPrice;
                audioItem.prefixTitle = mNewBookItem.prefixTitle;
                audioItem.sharePoster = mNewBookItem.sharePoster;
                audioItem.firstLevelTitle =  mNewBookItem.firstLevelTitle;
                try {
                    // A course priced 0 or less marks every chapter with ifVIP 1, so
                    // bookDataSetChanged treats free courses as unlocked.
                    if (mNewBookItem.price <= 0) {
                        audioItem.ifVIP = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The same list object goes to the list view and, below, to the player queue.
        mBookAudioItems = audioItems;
        _viewDetailes_list.setData(audioItems);

        AudioItem playAudioItem = ExoAudioPlayer.getInstance().getPlaying();
        // After a payment or VIP upgrade, a playing or paused chapter of this course gets its
        // queue replaced by the freshly unlocked items, resuming at the index PlayUtil derives
        // from the saved position.
        if (mIsPayBook && playAudioItem != null && TextUtils.equals(String.valueOf(playAudioItem.bookId), String.valueOf(mNewBookItem.id))) {
            if (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused()) {
                int position = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
                int indexs = PlayUtil.getBookLastPlayPosition(mBookAudioItems, position, mNewBookItem.id);
                ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, indexs);
            }
        }
    }

    /**
     * Book variant of the list builder; it sets neither type nor practice state, but adds the
     * one-time chapter start.
     */
    private void bookdisplayList() {
        if (mAudioBean == null || mNewBookItem == null) {
            return;
        }

        List<AudioItem> audioItems = mAudioBean.items;
        if (audioItems == null)
            return;

        for (AudioItem audioItem : audioItems) {
            if (mNewBookItem != null) {
                audioItem.coverImage = mNewBookItem.bookCover;
                audioItem.description = mNewBookItem.bookName;
                audioItem.mAudioType = 1;
                audioItem.price = mNewBookItem.price;
                audioItem.vipPrice = mNewBookItem.vipPrice;
                audioItem.prefixTitle = mNewBookItem.prefixTitle;
                audioItem.sharePoster = mNewBookItem.sharePoster;
                audioItem.firstLevelTitle =  mNewBookItem.firstLevelTitle;
                try {
                    if (mNewBookItem.price <= 0) {
                        audioItem.ifVIP = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mBookAudioItems = audioItems;
        _viewDetailes_list.setData(audioItems);


        // Runs once per showBook: with chapter id 42, the chapter whose id is 42 becomes the
        // current item and the player service starts. The loop keeps the last match and passes
        // null when no chapter has that id.
        if (mChapter_id > 0 && mIsInitialization) {
            mIsInitialization = false;
            AudioItem currentAudioItem = null;
            for (AudioItem audioItem : mBookAudioItems) {
                if (audioItem != null && audioItem.id == mChapter_id) {
                    currentAudioItem = audioItem;
                }
            }
            ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, currentAudioItem);
            PlayerService.startPlayerService(AudioPlayActivity.this);
        }

        AudioItem playAudioItem = ExoAudioPlayer.getInstance().getPlaying();
        // Same queue refresh as for practice courses, applied after a payment or VIP upgrade.
        if (mIsPayBook && playAudioItem != null && TextUtils.equals(String.valueOf(playAudioItem.bookId), String.valueOf(mNewBookItem.id))) {
            if (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused()) {
                int position = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
                int indexs = PlayUtil.getBookLastPlayPosition(mBookAudioItems, position, mNewBookItem.id);
                ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, indexs);
            }
        }
    }

    /**
     * Registers the tab listener first and then adds the first two names of the class_selection
     * array, so the selection of the first added tab reaches the listener and gets styled.
     */
    private void addTab() {
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 0 shows the content view; position 1 shows the list, or the
                // organization view when the TabLayout has more than two child views; position 2
                // shows the list.
                switch (position) {
                    case 0:
                        _viewDetailes_Content.setVisibility(View.VISIBLE);
                        _viewDetailes_Organization.setVisibility(View.GONE);
                        _viewDetailes_list.setVisibility(View.GONE);
                        break;
                    case 1:
                        _viewDetailes_Content.setVisibility(View.GONE);
                        if (mTabLayout.getChildCount() > 2) {
                            _viewDetailes_Organization.setVisibility(View.VISIBLE);
                            _viewDetailes_list.setVisibility(View.GONE);
                        } else {
                            _viewDetailes_Organization.setVisibility(View.GONE);
                            _viewDetailes_list.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 2:
                        _viewDetailes_Content.setVisibility(View.GONE);
                        _viewDetailes_Organization.setVisibility(View.GONE);
                        _viewDetailes_list.setVisibility(View.VISIBLE);
                        break;
                }

                // Restyles every tab: the selected one gets the highlight text color and a visible
                // indicator, the others grey text and a hidden indicator. A tab without a custom
                // view ends the loop.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View mTabView = mTabLayout.getTabAt(i).getCustomView();
                    if (mTabView == null) {
                        return;
                    }
                    TextView mTabTextView = mTabView.findViewById(R.id.tab_item_text);
                    View mIndicatorView = mTabView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) { // 选中状态
                        mTabTextView.setTextColor(0xfffeb745);
                        mIndicatorView.setBackgroundResource(R.drawable.ic_details_tab_item);
                        mIndicatorView.setVisibility(View.VISIBLE);
                    } else { // 未选中状态
                        mTabTextView.setTextColor(0xff666666);
                        mIndicatorView.setVisibility(View.INVISIBLE);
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
        // Entries 0 and 1 of the array (简介, 目录) become the two tabs; position 2 is never
        // reached from these tabs.
        mArray = getResources().getStringArray(R.array.class_selection);

        if (mArray != null) {
            addTab(mArray[0]);
            addTab(mArray[1]);
        }
    }


    /**
     * Keeps the name and custom view in parallel lists in the same order as the tabs.
     */
    public void addTab(String name) {
        mTabList.add(name);
        View view = getTabView(this, name);
        mCustomViewList.add(view);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
    }

    public static View getTabView(Context mContext, String name) {
        // 自定义tab标签，返回View
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so layout parameters set on the root in XML are not applied.
        View view = inflater.inflate(R.layout.tab_item_layout2, (ViewGroup) null);//为Tab定制View
        TextView tv_title = view.findViewById(R.id.tab_item_text);
        tv_title.setText(name);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of PayActivity (request 200) and VipRechargeActivity (request 100) are only
        // passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBackIcon:
                onBackPressed();
                break;
            // Book mode wins whenever a chapter list is loaded: the same book STARTED pauses, the
            // same book PAUSED resumes, and anything else needs a network connection and starts
            // the book at its saved index. Audio mode works the same by audio id and starts the
            // class list at the shown item; with no class list loaded nothing starts.
            case R.id.viewPlayLayout:
                AudioItem playAudioItem = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                if (mBookAudioItems != null) {
                    if (playAudioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(playAudioItem.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if (playAudioItem != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(playAudioItem.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        // The saved index from preferences is used directly as the queue index
                        // here, while the list builders map it through PlayUtil.
                        mLoadingPosition = PreferencesUtils.getPlayPosition(1, mNewBookItem.id);
                        ExoAudioPlayer.getInstance().setQueueAndIndex(mBookAudioItems, mLoadingPosition);
                        PlayerService.startPlayerService(AudioPlayActivity.this);
                    }
                } else if (mNewAudioItem != null) {
                    if (playAudioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(playAudioItem.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.pausePlayerService();
                    } else if (playAudioItem != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(playAudioItem.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.resumePlayerService();
                    } else {
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        if (mClassAudioItems != null) {
                            // The class type is handed to the player before the queue is set.
                            ExoAudioPlayer.getInstance().setDayClassType(mType);
                            ExoAudioPlayer.getInstance().setQueueAndIndex(mClassAudioItems, mNewAudioItem);
                            PlayerService.startPlayerService(AudioPlayActivity.this);
                        }
                    }
                }
                break;
            // Both purchase buttons open PayActivity with an item built from the book, with its
            // bookId set to the book id, or with the shown audio; with neither loaded the extra is
            // null.
            case R.id.viewPurchase_Course:
            case R.id.view_ll_practice:
                Intent intent = new Intent(this, PayActivity.class);
                AudioItem mAudioItem = null;
                if (mNewBookItem != null) {
                    mAudioItem = new AudioItem(mNewBookItem,1);
                    mAudioItem.bookId = mNewBookItem.id;
                } else if (mNewAudioItem != null) {
                    mAudioItem = mNewAudioItem;
                }
                intent.putExtra(KEY_AUDIOITEM, mAudioItem);
                startActivityForResult(intent, 200);
                break;
            case R.id.fab:
                AudioItem playAudioItem2 = ExoAudioPlayer.getInstance().getPlaying();
                // ShareUtils is given this activity before sendShare shows its dialog; onDestroy
                // releases it.
                ShareUtils.getInstance().init(this);
                if (mBookAudioItems != null && mNewBookItem != null) {

                    // While a chapter of this book is playing or paused, the share targets that
                    // chapter; otherwise the first chapter with chapter id 0, or the book itself
                    // when the list is empty.
                    if (playAudioItem2 != null && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused()) && TextUtils.equals(String.valueOf(playAudioItem2.bookId), String.valueOf(mNewBookItem.id))) {
                        if (playAudioItem2.type == 3) {
                            // Practice chapters (type 3) share a download page whose last path
                            // segment is the chapter's description, which also becomes the title.
                            String dsUrlDownload = HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/appdownload/jx/%1$s";
                            dsUrlDownload = String.format(dsUrlDownload, playAudioItem2.description);
                            sendShare(dsUrlDownload,playAudioItem2.coverImage,playAudioItem2.description,playAudioItem2.prefixTitle,playAudioItem2.sharePoster,!TextUtils.isEmpty(playAudioItem2.sharePoster));
                        } else {
                            // Other chapters share a WeChat authorize link whose returnUrl carries
                            // book id, chapter id and user id. The title is firstLevelTitle when
                            // set; otherwise description Grammar and title Lesson 3 give " Grammar
                            // | Lesson 3", with a leading space.
                            String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", playAudioItem2.bookId, playAudioItem2.id, AccountUtils.getUserId());
                            String longTitle = String.format(" %1$s | %2$s", playAudioItem2.description, playAudioItem2.title);
                            String title = !TextUtils.isEmpty(playAudioItem2.firstLevelTitle)  ? playAudioItem2.firstLevelTitle : longTitle;
                            sendShare(url,playAudioItem2.coverImage,title,playAudioItem2.prefixTitle,playAudioItem2.sharePoster,!TextUtils.isEmpty(playAudioItem2.sharePoster));
                        }
                        //Audio 在播放
                    } else {
                        if (mBookAudioItems.size() > 0) {
                            // Only the first chapter is shared, and it is skipped when that entry
                            // is null.
                            AudioItem bookAudioItem = mBookAudioItems.get(0);
                            if (bookAudioItem != null) {
                                if (bookAudioItem.type == 3) {
                                    String dsUrlDownload = HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/appdownload/jx/%1$s";
                                    dsUrlDownload = String.format(dsUrlDownload, bookAudioItem.description);
                                    sendShare(dsUrlDownload,bookAudioItem.coverImage,bookAudioItem.description,bookAudioItem.prefixTitle,bookAudioItem.sharePoster,!TextUtils.isEmpty(bookAudioItem.sharePoster));

                                } else {
                                    String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", bookAudioItem.bookId, 0, AccountUtils.getUserId());
                                    String longTitle = String.format("%1$s | %2$s", bookAudioItem.description, bookAudioItem.title);
                                    String title = !TextUtils.isEmpty(bookAudioItem.firstLevelTitle)  ? bookAudioItem.firstLevelTitle : longTitle;
                                    sendShare(url,bookAudioItem.coverImage,title,bookAudioItem.prefixTitle,bookAudioItem.sharePoster,!TextUtils.isEmpty(bookAudioItem.sharePoster));
                                }
                            }
                        } else {
                            //Book


                            if (mNewBookItem.type == 3) {
                                String dsUrlDownload = HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/appdownload/jx/%1$s";
                                // A practice course without chapters shares the download page
                                // built from its book name.
                                dsUrlDownload = String.format(dsUrlDownload, mNewBookItem.bookName);
                                sendShare(dsUrlDownload,mNewBookItem.bookCover,mNewBookItem.bookName,mNewBookItem.prefixTitle,mNewBookItem.sharePoster,!TextUtils.isEmpty(mNewBookItem.sharePoster));
                            } else {
                                String longTitle = String.format(" %1$s | %2$s", mNewBookItem.bookName, mNewBookItem.title);
                                String title = !TextUtils.isEmpty(mNewBookItem.firstLevelTitle)  ? mNewBookItem.firstLevelTitle : longTitle;
                                String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mNewBookItem.id, 0, AccountUtils.getUserId());
                                sendShare(url,mNewBookItem.bookCover,title,mNewBookItem.prefixTitle,mNewBookItem.sharePoster,!TextUtils.isEmpty(mNewBookItem.sharePoster));
                            }
                        }
                    }

                } else if (mNewAudioItem != null) {
                    // Audio mode shares a type 2 link with the audio id and chapter id 0, titled
                    // by firstLevelTitle or else the plain title.
                    String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s", mNewAudioItem.id, AccountUtils.getUserId());
                    String title = mNewAudioItem.title;
                   String newTitle = !TextUtils.isEmpty(mNewAudioItem.firstLevelTitle)  ? mNewAudioItem.firstLevelTitle : title;
                   sendShare(url,mNewAudioItem.coverImage,newTitle,mNewAudioItem.prefixTitle,mNewAudioItem.sharePoster,!TextUtils.isEmpty(mNewAudioItem.sharePoster));
                }
                break;
            case R.id.fab2:
                if (mNewAudioItem != null) {
                    String audioUrl = mNewAudioItem.audioUrl;
                    String title = mNewAudioItem.title;

                } else if (mNewBookItem != null) {
                    String audioUrl = mNewBookItem.audioUrl;
                    String title = mNewBookItem.title;
                }
                break;
            case R.id.viewDetermine:
                Intent intent2 = new Intent(this, VipRechargeActivity.class);
                startActivityForResult(intent2, 100);
                break;

        }
    }


    /**
     * Creates a short-audio order with payType 2 for the current user and audio, then hands the
     * returned WeChat order to WeixinPayEntry and starts payment. Without a shown audio nothing is
     * sent.
     */
    private void payClassAudio() {
        if (mNewAudioItem == null) {
            return;
        }
        showLoadingDialog(getString(R.string.pay_paying));
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("payType", String.valueOf(2));
        params.put("aid", String.valueOf(mNewAudioItem.id));

        CommApiWrapper.getInstance().createShortAudioOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WeChatItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(WeChatItem weChatItem) {
                if (weChatItem != null) {
                    WeixinPayEntry weixinPayEntry = WeixinPayEntry.getInstance();
                    weixinPayEntry.setModel(weChatItem);
                    weixinPayEntry.pay();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                AudioPlayActivity.this.dismissLoadingDialog(false);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void onPayResult(int status, int type) {

    }

    /**
     * Queues a system download of the audio into the public folder from Utils under the name from
     * Utils.getMp3FileName, over Wi-Fi or mobile data but not while roaming. The returned download
     * id keys a DownloadInfo in the application's download list. Any failure, such as a URL that
     * DownloadManager rejects, is printed and the toast is skipped.
     */
    private void downloadAudio(String url, String fileName) {
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName);
            request.setDescription(getString(R.string.audio_donw));
            request.setDestinationInExternalPublicDir(Utils.getTargetFolder(AudioPlayActivity.this), Utils.getMp3FileName(fileName));
            // The MIME type is derived from the URL's extension and is null when the extension is
            // unknown.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mimeType);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            final long enqueue = manager.enqueue(request);
            DownloadInfo info = new DownloadInfo(fileName);
            MainApplication.getInstance().getDownloadList().put(enqueue, info);
            Utils.showToast(getString(R.string.now_download, fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share dialog opens after the cover has loaded as a 150 x 150 bitmap. If the image load
     * fails, it opens with the app logo.
     */
    private void sendShare(String url,String image,String title,String context,String shareImage,boolean isShareImage) {

       // context becomes the description only when non-empty; shareImage and isShareImage fill the
       // poster fields.
       getImageLoader().asBitmap().load(image).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap icon, @Nullable Transition<? super Bitmap> transition) {
                ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = icon;
                shareBean.url = url;
                shareBean.isOpenPoster = isShareImage;
                shareBean.iconUrl = shareImage;
                if (!TextUtils.isEmpty(context)) {
                    shareBean.description = context;
                }
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }


    /**
     * List reload used after VIP and payment events; unlike the first load it also hides the class
     * payment panel.
     */
    private void showAudioContentList2(int audio_id) {
        CommApiWrapper.getInstance().getShortAudioList(audio_id, AccountUtils.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getObserver2());
    }

    private Observer<Optional2<Entities.AudioBean>> getObserver2() {
        return new Observer<Optional2<Entities.AudioBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> booksOptional) {
                if (booksOptional != null) {
                    audioDisplayList2(booksOptional.getIncludeNull());
                }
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
     * Needs audio mode. Null entries are skipped while marking items with mAudioType 2, and the
     * class payment panel is hidden once the list is shown.
     */
    private void audioDisplayList2(Entities.AudioBean bean) {
        if (bean == null || mNewAudioItem == null) {
            return;
        }
        List<AudioItem> audioItems = bean.items;
        if (audioItems == null) {
            return;
        }
        for (AudioItem audioItem : audioItems) {
            if( audioItem != null){
                audioItem.mAudioType = 2;
            }
        }
        mClassAudioItems = audioItems;
        if (mClassAudioItems != null) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        _viewDetailes_list.setData(audioItems);
        showClassAudioPayEvent(false);
    }

    /**
     * Preloads an item's audio through MainApplication only on Wi-Fi and only when totalTime
     * exceeds 900; shorter items and non-Wi-Fi networks are skipped.
     */
    private void audioPreloading(AudioItem item){
        if(item == null){
            return;
        }


        if( !PhoneUtils.isWifi()){
            return;
        }
        if( item.totalTime > 900){
            MainApplication.getInstance().preload(item.audioUrl);
        }
    }

    /**
     * 监听播放器状态
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem item) {
            // When the player loads a class audio (mAudioType 2) while audio mode is active, the
            // header follows it; book chapters leave the header alone.
            if (mNewAudioItem != null && item != null) {
                if ( item.mAudioType == 2 ) {
                    mNewAudioItem = item;
                    audioDisplayDetails(item);

                }
            }
            // The loading dialog and NowPlayingActivity are skipped while mIsPause is set.
            if (!mIsPause) {
                showLoadingDialog("");
            }
        }

        @Override
        public void onPrepared() {
            // Once the source is ready, the dialog closes, the now-playing screen opens unless
            // paused, and the list, book and audio controls refresh; each refresh returns early
            // when its mode is inactive.
            dismissLoadingDialog(true);
            if (!mIsPause) {
                NowPlayingActivity.startNowPlayingActivity(AudioPlayActivity.this);
            }
            _viewDetailes_list.notifyDataSetChanged();
            bookDataSetChanged();
            audioDataSetChanged();
        }                                                                      

        @Override
        public void onCompletion() {
            // Completion refreshes the same controls as onPrepared without opening the now-playing
            // screen.
            dismissLoadingDialog(true);
            _viewDetailes_list.notifyDataSetChanged();
            bookDataSetChanged();
            audioDataSetChanged();
        }

        @Override
        public void onPlayStatus() {
            // Any status change, such as pause or resume, refreshes the list and both play
            // buttons.
            dismissLoadingDialog(true);
            _viewDetailes_list.notifyDataSetChanged();
            bookDataSetChanged();
            audioDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onPlayerError() {
            // Errors only close the dialog; the controls keep their last state.
            dismissLoadingDialog(true);
        }

        @Override
        public void onLastPosition(int position) {
        }
    };


}
