/*
 * Shows the detail screen for a book (course) or a single audio lesson: a collapsing header with
 * cover, title, description and play count, a play/pause control, a payment bar, a points-exchange
 * row, a share button and a tab pager of list, content and optionally comment fragments. onCreate
 * reads the book from the fragment arguments, and initView binds the views and subscribes to bus
 * events. changedData, reached from initData, then builds the pager and header; it touches
 * mCoordinatorLayout and mAppBarLayout without null checks, so the views must already be bound.
 * Playback state comes from the ExoAudioPlayer singleton and PlayStatusManger callbacks, and each
 * change flows into bookDataSetChanged and audioDataSetChanged, which redraw the play control and
 * decide whether the payment bar shows. mNewBookItem and mNewAudioItem are the shared state most
 * handlers read. Subscriptions go into the base class's composite disposable, and the player
 * listener is removed in onDestroy.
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
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.PayActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//音频详情
public class AudioDetailsFragment extends BasicUpgradeFragment {
    //缩略图的宽高
    private static final int THUMB_SIZE = 150;
    private Handler mHandler = new Handler();
    private BookItem mBookItem;//课程精讲
    private Entities.AudioBean mAudioBean;
    private List<AudioItem> mClassAudioItems;
    private TabLayout mTabLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private NotScrollViewPager mViewPager;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    /**
     * Titles of the tabs added by addTab(String), appended in the same order as the tabs
     * themselves.
     */
    private List<String> mTabList;
    /**
     * Custom tab views, index-aligned with mTabList and with the tab positions.
     */
    private List<View> mCustomViewList;
    /**
     * String array resource chosen by addTab(boolean), either the book variant or the
     * single-lesson variant; each entry becomes one tab, in order.
     */
    private String[] mArray;
    private ImageView mBgIcon;
    private ImageView mViewPlayIcon;
    private TextView mViewPlayText;
    private TextView mViewNickName;
    private TextView mViewDescription;
    private TextView mViewPlayCount;
    private TextView mViewIntegral;
    private TextView mViewExchange;
    private LinearLayout mViewPayment;
    private TextView viewPurchasingPrice;
    private TextView view_tv_practice;
    private FloatingActionButton mShareButton;
    private FloatingActionButton mDownloadButton;
    private TextView mView_iv_consultant_det_nickName;
    /**
     * Book currently shown and acted on. changedData and showBook set it to null before filling
     * it, so every reader must accept null; showPaymentEvent, for example, hides the bar in that
     * case.
     */
    private BookItem mNewBookItem;
    /**
     * Single lesson currently shown. onCreate resets it to null and showAudio fills it. The
     * play-status and ShowClassAudioEvent handlers only replace it when it is already non-null, so
     * they never turn a book screen into lesson mode.
     */
    private AudioItem mNewAudioItem;
    /**
     * Evaluation prompt built by getBookQuestion; kept so that a later call can dismiss the
     * previous dialog before it creates a new one.
     */
    private ConfirmDialog mConfirmDialog;
    private List<AudioItem> mBookAudioItems;
    private View mViewPurchase_course;
    private View mViewDetermine;
    private View view_ll_practice;
    private View mView_integral_exchange;
    /**
     * Optional book_cid argument; it is forwarded to the child fragments only when it is greater
     * than zero.
     */
    private int mBookCid;

    /**
     * Binds the views, routes clicks to this fragment's onClick and subscribes to the bus events
     * that toggle the payment bar or refresh the header. Every subscription is added to
     * mCompositeDisposable so that onDestroy can clear it. The player listener is registered last.
     */
    public void initView(View view) {
        super.initView(view);
        mTabLayout = findView(R.id.tabs);
        mCoordinatorLayout = findView(R.id.rootContents);
        mViewPager = findView(R.id.view_details_pager);
        // Swipe paging is off, so pages change only through tab selection, which calls
        // setCurrentItem. An offscreen limit of 3 keeps all two or three child fragments alive.
        mViewPager.setScrollEnabled(false);
        mViewPager.setOffscreenPageLimit(3);
        mAppBarLayout = findView(R.id.AppBarLayout);
        mViewPayment = findView(R.id.viewPayment);
        viewPurchasingPrice = findView(R.id.viewPurchasingPrice);
        view_tv_practice = findView(R.id.view_tv_practice);
        mShareButton = findView(R.id.fab);
        mShareButton.setSupportImageTintList(mContext.getResources().getColorStateList(R.color.color_audio_fab_style));
        mDownloadButton = findView(R.id.fab2);
        mShareButton.setOnClickListener(this);
        // setBars adds a listener to mAppBarLayout, so it must run after the AppBarLayout lookup
        // above.
        setBars();

        findView(R.id.viewBackIcon).setOnClickListener(this);
        findView(R.id.viewPlayLayout).setOnClickListener(this);
        mViewDetermine = findView(R.id.viewDetermine);
        view_ll_practice = findView(R.id.view_ll_practice);
        mViewDetermine.setOnClickListener(this);
        view_ll_practice.setOnClickListener(this);
        mViewPurchase_course = findView(R.id.viewPurchase_Course);
        mViewPurchase_course.setOnClickListener(this);
        mBgIcon = findView(R.id.detail_photo_iv);
        mViewPlayIcon = findView(R.id.viewPlayIcon);
        mViewPlayText = findView(R.id.viewPlayText);
        mViewNickName = findView(R.id.viewNickName);
        mViewDescription = findView(R.id.viewDescription);
        mViewPlayCount = findView(R.id.viewPlayCount);
        mView_integral_exchange = findView(R.id.view_integral_exchange);
        mViewIntegral = findView(R.id.viewIntegral);
        mViewExchange = findView(R.id.viewExchange);
        mViewExchange.setOnClickListener(this);

        // A ShowPaymentEvent without an audio item shows the book payment bar unconditionally.
        // With an item, the bar shows only when the item's bookId equals the displayed book's id.
        // Example: displayed book id 42 and event bookId 17 change nothing.
        Disposable disposable = RxBus.getInstance()
                .toObservable(ShowPaymentEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowPaymentEvent>() {
                    @Override
                    public void accept(ShowPaymentEvent showPaymentEvent) {
                        if (showPaymentEvent != null) {
                            AudioItem audioItem = showPaymentEvent.getAudioItem();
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

        // On any user update, a VIP user (vipType above zero) with a loaded book (id above zero)
        // gets the payment bar hidden. Non-VIP users keep the current state, because this handler
        // never shows the bar.
        Disposable userInfoDisposable = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        UserItem user = AccountUtils.getUser();
                        if (user != null && user.getVipType() > 0) {
                            if (mNewBookItem != null && mNewBookItem.id > 0)
                                showPaymentEvent(false);
                        }
                    }
                });
        mCompositeDisposable.add(userInfoDisposable);

        // A completed purchase hides the matching bar. Audio type 1 matches its bookId against the
        // displayed book and hides the book bar. Type 2 matches its id against the displayed
        // lesson and hides the lesson bar. Other types and ids that don't match are ignored.
        Disposable bookPayDisposable = RxBus.getInstance()
                .toObservable(BookPayEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookPayEvent>() {
                    @Override
                    public void accept(BookPayEvent event) {
                        if (event != null) {
                            AudioItem audioItem1 = event.getAudioItem();
                            if (audioItem1 != null) {
                                if (audioItem1.mAudioType == 1) {//播放图书
                                    if (mNewBookItem != null) {
                                        if (mNewBookItem.id > 0 && mNewBookItem.id == audioItem1.bookId) {
                                            showPaymentEvent(false);
                                            Logger.d("Buying books is complete.");
                                        }
                                    }
                                } else if (audioItem1.mAudioType == 2) {//播放单次课
                                    if (mNewAudioItem != null) {
                                        if (audioItem1.id == mNewAudioItem.id) {
                                            showClassAudioPayEvent(false);
                                            Logger.d("The purchase day is complete.");
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(bookPayDisposable);

        // Handled the same way as ShowPaymentEvent: a null audio item shows the bar, otherwise
        // only a matching bookId does.
        Disposable showPayDisposable = RxBus.getInstance()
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
        mCompositeDisposable.add(showPayDisposable);

        Disposable practiceDisposable = RxFlowableBus.getInstance().
                toFlowable(ShowPracticeBookEvent.class).subscribe(new Consumer<ShowPracticeBookEvent>() {
            @Override
            public void accept(ShowPracticeBookEvent event) throws Exception {
                if (event != null) {
                    AudioItem audioItem = event.getAudioItem();
                    if (audioItem != null) {
                        if (mNewBookItem != null) {
                            int bookId = audioItem.bookId;
                            int kBookItem = mNewBookItem.id;
                        }
                    }
                }
            }
        });

        mCompositeDisposable.add(practiceDisposable);

        // Applies only when a lesson is already displayed and the event carries a type-2 item. The
        // new item replaces mNewAudioItem, the header is redrawn and the lesson payment bar is
        // shown.
        Disposable playStatusDisposable = RxFlowableBus.getInstance().
                toFlowable(ShowClassAudioEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowClassAudioEvent>() {
                    @Override
                    public void accept(ShowClassAudioEvent event) throws Exception {
                        if (event != null) {
                            AudioItem audioItem = event.getAudioItem();
                            if (mNewAudioItem != null && audioItem != null) {
                                if (audioItem.mAudioType == 2) {//播放单次课
                                    mNewAudioItem = audioItem;
                                    audioDisplayDetails(audioItem);
                                    showClassAudioPayEvent(true);
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(playStatusDisposable);

        // After a passed assessment the evaluation query runs again. getBookQuestion dismisses the
        // current prompt and opens a new one only if the server still returns a topic.
        Disposable assessmentTestSuccessDisposable = RxBus.getInstance()
                .toObservable(AssessmentTestSuccessEvent.class)
                .subscribeOn(Schedulers.io()) //在Scheduler.io()线程中订阅事件，发送事件。
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AssessmentTestSuccessEvent>() {
                    @Override
                    public void accept(AssessmentTestSuccessEvent assessmentTestSuccessEvent) throws Exception {
                        getBookQuestion();
                    }
                });
        mCompositeDisposable.add(assessmentTestSuccessDisposable);

        // The listener is held in a field so that the same instance can be passed here and to
        // removePlayStatusListener in onDestroy.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
    }

    /**
     * Receives playback callbacks from PlayStatusManger. Preparation, completion and status
     * changes end the loading dialog and redraw both the book and the lesson play controls. An
     * error only ends the dialog, and buffering and position updates are ignored.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onInitSource(AudioItem audioItem) {
            // A newly loaded single-lesson source replaces the displayed lesson, but only on a
            // screen that already shows a lesson.
            if (mNewAudioItem != null && audioItem != null) {
                if (audioItem.mAudioType == 2) {//播放单次课
                    mNewAudioItem = audioItem;
                    audioDisplayDetails(audioItem);
                }
            }
            // The loading dialog appears only while mIsPause is false. onPrepared, onCompletion,
            // onPlayStatus and onPlayerError all dismiss it.
            if (!mIsPause)
                showLoadingDialog("");
        }

        @Override
        public void onPrepared() {
            dismissLoadingDialog(true);
            if (!mIsPause) {
                // While the fragment is not paused and the prepared item is not audio type 3, any
                // VideoPlayActivity tracked by the application is removed before a new one is
                // shown.
                AudioItem playing = ExoAudioPlayer.getInstance().getNowPlaying();
                if (playing != null) {
                    if (playing.mAudioType != 3) {//移动学习
                        MainApplication.getInstance().removeActivity(VideoPlayActivity.class);
                        VideoPlayActivity.show(mContext);
                    }
                }
            }
            // Redrawn after preparation so that both controls reflect the player status at this
            // point.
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
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onLastPosition(int position) {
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
    };

    /**
     * Reverses initView. It removes the play-status listener so PlayStatusManger stops calling
     * into this fragment, releases the ShareUtils instance that the share button initialises, and
     * clears all pending subscriptions and requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
        ShareUtils.getInstance().release();
        mCompositeDisposable.clear();
    }

    /**
     * Current collapse distance in pixels, clamped to 0..headerHeight; it drives the toolbar and
     * title fade.
     */
    private int mScrollY = 0;

    /**
     * Sets up the collapsing toolbar. Back navigation finishes the host activity. An offset
     * listener fades in the title bar and toolbar background, and hides the share button as the
     * header collapses. Both toolbar and title start fully transparent.
     */
    private void setBars() {
        mToolbar = findView(R.id.toolbar);
        mView_iv_consultant_det_nickName = findView(R.id.view_iv_consultant_det_nickName);
        StatusBarUtil.setPaddingSmart(mContext, mToolbar);
        final View toolbar_title = findView(R.id.view_ll_consultant_det_bar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastScrollY = 0;
            // Header height in pixels for THUMB_SIZE dp. Example: at density 2.0, 150 dp gives 300
            // px.
            int headerHeight = ConvertUtils.dp2px(MainApplication.getInstance(), THUMB_SIZE);

            // verticalOffset is 0 when expanded and negative while collapsing. offset maps this to
            // 1 when fully expanded and 0 at a full headerHeight of collapse. With 300 px, an
            // offset of -150 gives exactly 0.5, so the share button hides and stays hidden until
            // the header opens past halfway.
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastScrollY == verticalOffset) {
                    return;
                } else {
                    if (headerHeight != 0) {
                        float offset = (float) verticalOffset / headerHeight + 1;
                        if (offset <= 0.5f) {
                            if (mShareButton.isOrWillBeShown()) {
                                mShareButton.hide();
                            }
                        } else {
                            if (mShareButton.isOrWillBeHidden()) {
                                mShareButton.show();
                            }
                        }
                    }
                }
                // The fade block turns verticalOffset into the positive collapse distance, capped
                // at headerHeight, and lastScrollY then stores that clamped value. Once it reaches
                // headerHeight, the next call skips the fade and stores the raw offset instead.
                if (lastScrollY < headerHeight) {
                    if (headerHeight != 0) {

                        verticalOffset = Math.min(headerHeight, -verticalOffset);
                        mScrollY = verticalOffset > headerHeight ? headerHeight : verticalOffset;

                        // Example with headerHeight 300 and offset -150: mScrollY is 150 and alpha
                        // is 0.5. The background alpha byte is 150 * 255 / 300 = 127, shifted into
                        // the top eight bits over the RGB in color.
                        float mAlpha = mScrollY * 1.0f / headerHeight;

                        toolbar_title.setAlpha(mAlpha);

                        setstatusBarColor(mAlpha);

                        mToolbar.setBackgroundColor((((mScrollY * 255 / headerHeight) << 24) | color));

                    }
                }
                lastScrollY = verticalOffset;
            }

            // RGB part of the toolbar background. The alpha byte is ORed on top of it, so this
            // value must keep its top byte zero.
            private int color = 0xFFFFFF;
            private final double VERTICAL_OFFSET_MAX = 350.0;
        });
        // Initial state is a transparent toolbar and a hidden title, matching an expanded header
        // before any offset callback.
        mToolbar.setBackgroundColor(0x00000000);
        toolbar_title.setAlpha(0f);
    }

    /**
     * Swaps the navigation icon at alpha 0.3: the collapsed icon above it, the expanded icon at or
     * below it. getActivity() can be null after detach, so any exception is caught and logged
     * rather than thrown.
     */
    private void setstatusBarColor(float mAlpha) {
        try {
            Logger.d("alpha:" + mAlpha);
            Window window = getActivity().getWindow();
            int oldvis = window.getDecorView().getSystemUiVisibility();
            if (mAlpha > 0.3f) {
                mToolbar.setNavigationIcon(R.drawable.order_icon_return);
            } else {
                int newVis = oldvis;
                window.getDecorView().setSystemUiVisibility(newVis);
                mToolbar.setNavigationIcon(R.drawable.curriculum_icon_back);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the BookItem and the optional book_cid from the arguments. With no bundle both keep
     * their defaults, so changedData builds the pager with audio_id 0 and fills no header.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBookItem = (BookItem) bundle.getSerializable("BookItem");
            mBookCid = bundle.getInt("book_cid", 0);
            mNewAudioItem = null;
        }
    }

    @Override
    public void initData() {
        super.initData();
        changedData();
    }

    /**
     * Rebuilds everything for mBookItem: the child pager and its tabs, the expanded app bar, the
     * header and, for evaluation books, the assessment prompt. It uses the argument book directly
     * and does not fetch it.
     */
    private void changedData() {
        mNewBookItem = null;
        if (mViewPager != null) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            int audio_id = 0;
            int play_aduio_type = 0;
            int classTypes = 0;
            Bundle bundle = new Bundle();
            // A book sets play_aduio_type to 1, and a book of type 3 also sets classTypes, which
            // adds the comment page. Without a book both stay 0 and audio_id is 0.
            if (mBookItem != null) {
                audio_id = mBookItem.id;
                play_aduio_type = 1;
                if (mBookItem.type == 3) {
                    classTypes = 1;
                }
            }
            // The same Bundle instance is passed to all three child fragments; practiceType is put
            // into it after the first two have received it.
            bundle.putInt("audio_id", audio_id);
            bundle.putInt("play_aduio_type", play_aduio_type);
            if (mBookCid > 0) {
                bundle.putInt("book_cid", mBookCid);
            }
            Logger.d("audio_id:" + audio_id);
            DetailsContentFragment mDetailsContentFragment = new DetailsContentFragment();
            mDetailsContentFragment.setArguments(bundle);
            DetailsListFragment mDetailsListFragment = new DetailsListFragment();
            mDetailsListFragment.setArguments(bundle);
            DetailesCommentFragment detailesCommentFragment = new DetailesCommentFragment();
            bundle.putInt("practiceType", 1);
            detailesCommentFragment.setArguments(bundle);
            fragments.add(mDetailsListFragment);
            fragments.add(mDetailsContentFragment);
            // The tab set must match the page count, so the book string array is used only when
            // the third, comment page was added. Example: book type 3 gives three pages and the
            // book tabs; every other case gives two pages and the lesson tabs.
            if (play_aduio_type == 1 && classTypes != 0) {
                fragments.add(detailesCommentFragment);
                addTab(true);
            } else {
                addTab(false);
            }
            MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
        }
        // Zeroing the behaviour's top-and-bottom offset expands the app bar fully, so a rebuild
        // never starts half collapsed.
        mCoordinatorLayout.setVisibility(View.VISIBLE);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        // The header is filled from the argument book. classTypes 4 marks a book that also queries
        // the evaluation topics.
        mNewBookItem = mBookItem;
        bookDisplayDetails(mNewBookItem);

        if (mNewBookItem != null && mNewBookItem.classTypes == 4) {
            getBookQuestion();//获取评估问题
        }
    }

    /**
     * Reloads the argument book from the server through showBook; does nothing when there is no
     * book.
     */
    private void datachanged() {
        if (mBookItem != null)
            showBook(mBookItem.id);
    }

    /**
     * Fetches one lesson by id for the current user. A non-null result becomes the displayed
     * lesson and the header is redrawn. The loading dialog is dismissed with true on completion
     * and with false on error.
     */
    private void showAudio(int audio_id) {
        CommApiWrapper.getInstance()
                .getAudioDetail(audio_id, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AudioItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AudioItem> value) {
                        mNewAudioItem = value.getIncludeNull();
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
     * Fetches the book's first catalogue entry for the current user. mNewBookItem is cleared
     * first, so only the first emission fills it. While the request is pending, handlers that need
     * a book see null and skip their work.
     */
    private void showBook(int book_id) {
        mNewBookItem = null;
        CommApiWrapper.getInstance()
                .getBookFirstCata(book_id, AccountUtils.getUserId())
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
                            bookDisplayDetails(mNewBookItem);
                            if (mNewBookItem != null && mNewBookItem.classTypes == 4) {
                                getBookQuestion();//获取评估问题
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
     * Asks the server for an evaluation topic for the displayed book and user. Any existing prompt
     * is dismissed first, and a null topic leaves no prompt. Otherwise a non-cancelable dialog
     * opens: its cancel button finishes the activity and its confirm button opens the
     * questionnaire page. Nothing is built unless the host activity is alive and not finishing.
     */
    private void getBookQuestion() {
        if (mNewBookItem == null) return;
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
                    public void onNext(Optional2<EvaluationTopicsItem> response) {
                        EvaluationTopicsItem evaluationTopicsItem = response.getIncludeNull();
                        if (mAudioActivity != null && !mAudioActivity.isDestroyed() && !mAudioActivity.
                                isFinishing()) {
                            if (mConfirmDialog != null) {
                                mConfirmDialog.dismiss();
                            }

                            if(evaluationTopicsItem == null){
                                return;
                            }

                            mConfirmDialog = new ConfirmDialog.Builder(mAudioActivity)
                                    .setTitleText(getString(R.string.common_welcome_dialog_title))
                                    .setMessageText(getString(R.string.common_welcome_dialog_message))
                                    .setCancelText(getString(R.string.common_next_time_text))
                                    .setConfirmText(getString(R.string.common_perfect_now_text))
                                    .setTextCenter(true)
                                    .setCancelable(false)
                                    .setDismiss(false)
                                    .setCancelClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mAudioActivity != null) {
                                                mAudioActivity.finish();
                                            }
                                        }
                                    })
                                    .setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (evaluationTopicsItem != null) {
                                                // The page address is the default base URL with the
                                                // topic id, topic type and user id formatted into
                                                // its path; the topic title becomes the page title.
                                                QuestionnaireWebActivity.show(mAudioActivity, String.format(
                                                        HttpRetrofitClient.BASE_URL_DEFAULT +
                                                                "applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s",
                                                        evaluationTopicsItem.getId(),
                                                        evaluationTopicsItem.getType(),
                                                        AccountUtils.getUserId()),
                                                        evaluationTopicsItem.getTitle());
                                            }
                                        }
                                    }).create();

                            if (mConfirmDialog != null) {
                                mConfirmDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mAudioActivity != null && !mAudioActivity.isDestroyed() && !mAudioActivity.
                                isFinishing()) {
                            if (mConfirmDialog != null) {
                                mConfirmDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Also makes the coordinator layout visible, which changedData does as well.
     */
    @Override
    protected void showContent() {
        super.showContent();
        mCoordinatorLayout.setVisibility(View.VISIBLE);
    }

    //图书 展示支付View
    private void showPaymentEvent(boolean isshow) {
        // Book variant of the payment bar; without a book the bar is hidden. Showing animates only
        // on the change from GONE to VISIBLE, so repeated calls don't replay the slide-in. The
        // practice row is hidden, the VIP button is hidden for classTypes 2, and the price text is
        // reset from the book.
        if (mNewBookItem == null) {
            mViewPayment.setVisibility(View.GONE);
            return;
        }
        if (isshow) {
            if (mViewPayment.getVisibility() == View.GONE) {
                mViewPayment.setVisibility(View.VISIBLE);
                // A failing animation is swallowed so that the bar still appears, just without the
                // slide-in.
                try {
                    Animation anim = AnimationUtils.makeInChildBottomAnimation(mContext);
                    mViewPayment.startAnimation(anim);
                } catch (Throwable ex) {
                }
            }
            view_ll_practice.setVisibility(View.GONE);
            if (mNewBookItem.classTypes == 2) {
                mViewDetermine.setVisibility(View.GONE);
            } else {
                mViewDetermine.setVisibility(View.VISIBLE);
            }
            mViewPurchase_course.setVisibility(View.VISIBLE);
            viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.
                    valueOf(mNewBookItem.price)));
        } else {
            mViewPayment.setVisibility(View.GONE);
        }
    }

    //单次课 展示支付View
    private void showClassAudioPayEvent(boolean isshow) {
        // Lesson variant of showPaymentEvent. It uses the same bar and animation rule, but the VIP
        // button is always visible and the price comes from mNewAudioItem.
        if (mNewAudioItem == null) {
            mViewPayment.setVisibility(View.GONE);
            return;
        }
        Logger.d("isshow:" + isshow);
        if (isshow) {
            if (mViewPayment.getVisibility() == View.GONE) {
                mViewPayment.setVisibility(View.VISIBLE);
                try {
                    Animation anim = AnimationUtils.makeInChildBottomAnimation(mContext);
                    mViewPayment.startAnimation(anim);
                } catch (Throwable ex) {
                }
            }
            view_ll_practice.setVisibility(View.GONE);
            mViewDetermine.setVisibility(View.VISIBLE);
            mViewPurchase_course.setVisibility(View.VISIBLE);

            viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(mNewAudioItem.price)));
        } else {
            mViewPayment.setVisibility(View.GONE);
        }
    }


    private void audioDisplayDetails(AudioItem audioItem) {
        // Fills the header from a lesson and then redraws the play control. The previous image
        // request on mBgIcon is cleared first so that an earlier pending cover load does not land
        // after this one.
        if (audioItem == null) return;
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        getImageLoader().clear(mBgIcon);
        getImageLoader().asBitmap().load(audioItem.coverImage).apply(mRequestOptions).into(mBgIcon);
        mViewNickName.setText(audioItem != null ? audioItem.title : "");
        mViewDescription.setText(audioItem != null ? audioItem.summary : "");
        // The play count is formatted through Utils.getFormatedCount and inserted into the
        // grow_play_volume string.
        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, audioItem.virtualPlayTimes)));
        mView_iv_consultant_det_nickName.setText(audioItem.title);
        audioDataSetChanged();
    }

    private void audioDataSetChanged() {
        // Shows pause only when the player is STARTED on this exact lesson id, and that case also
        // hides the lesson payment bar. Every other state, including PAUSED or a different item,
        // shows play. Ids are compared as strings, which gives the same result as comparing the
        // ints.
        if (mNewAudioItem == null) return;
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audioItem.id), String.valueOf(mNewAudioItem.id))) {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_stop);
            mViewPlayText.setText(getString(R.string.audio_pasuse_play));
            showClassAudioPayEvent(false);
        } else {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_play);
            mViewPlayText.setText(getString(R.string.audio_play_now));
        }
    }


    private void bookDisplayDetails(BookItem bookItem) {
        // Fills the header and both price labels from a book. The detail cover is preferred and
        // the book cover is the fallback; bookName falls back to title, and authorDescription
        // falls back to summary.
        if (bookItem == null) return;
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        mRequestOptions.placeholder(R.drawable.ic_placeholder);

        getImageLoader().clear(mBgIcon);

        if (!TextUtils.isEmpty(bookItem.detailCover)) {
            getImageLoader().asBitmap().load(bookItem.detailCover).apply(mRequestOptions).into(mBgIcon);
        } else {
            getImageLoader().asBitmap().load(bookItem.bookCover).apply(mRequestOptions).into(mBgIcon);
        }


        String title = bookItem.bookName != null ? bookItem.bookName : bookItem.title;
        mViewNickName.setText(title);
        mViewDescription.setText(bookItem.authorDescription != null ? bookItem.authorDescription : bookItem.summary);

        mViewPlayCount.setText(getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, bookItem.virtualPlayTimes)));
        viewPurchasingPrice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(bookItem.price)));
        view_tv_practice.setText(String.format(getString(R.string.audio_pay_money), String.valueOf(bookItem.price)));
        mView_iv_consultant_det_nickName.setText(title);
        bookDataSetChanged();
        Logger.d("bookItem.ifActivity:" + bookItem.ifActivity);
        // The points-exchange row appears only when exchangeScore is above zero. ifActivity 2
        // disables the button; otherwise it is enabled and marked activated only when the user's
        // score covers the cost. Example: score 80 and exchangeScore 100 leave it not activated.
        // With no logged-in user, the activated state is left as it was.
        if (bookItem.exchangeScore > 0) {
            if (bookItem.ifActivity == 2) {  //1:可以 参与  2:不可以 参与
                mViewExchange.setEnabled(false);
                mViewExchange.setText(getString(R.string.common_use_exchange));
            } else {
                mViewExchange.setEnabled(true);
                UserItem user = AccountUtils.getUser();
                if (user != null) {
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


    private void bookDataSetChanged() {
        // Shows pause only when the player is STARTED on an item of this book, matched by bookId.
        // The payment bar then follows the playing item: hidden when ifVIP or ifFree is above
        // zero, shown otherwise, so ifVIP 0 and ifFree 0 show it. A paused or different item only
        // resets the icon to play and leaves the bar alone.
        if (mNewBookItem == null) return;
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audioItem.bookId), String.valueOf(mNewBookItem.id))) {
            mViewPlayIcon.setBackgroundResource(R.drawable.curriculum_press_stop);
            mViewPlayText.setText(getString(R.string.audio_pasuse_play));
            if (audioItem.ifVIP > 0) {
                showPaymentEvent(false);
            } else {
                if (audioItem.ifFree > 0) {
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
     * Adds a selection listener that moves the pager without animation and recolours the tabs. It
     * then rebuilds the tabs from the chosen string array. removeAllTabs runs before the new tabs
     * are added, so the tab list matches the array exactly.
     */
    private void addTab(boolean isbook) {
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int mFragmentPos = tab.getPosition();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(mFragmentPos, false);
                }

                // Tabs are recoloured by position. The selected tab gets the highlight text colour
                // and a visible indicator; the others get the second colour and an INVISIBLE
                // indicator that still keeps its space. The loop stops at the first tab that has
                // no custom view.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View customView = mTabLayout.getTabAt(i).getCustomView();
                    if (customView == null) {
                        return;
                    }

                    TextView text = customView.findViewById(R.id.tab_item_text);
                    View indicator = customView.findViewById(R.id.tab_item_indicator);

                    if (i == tab.getPosition()) {
                        text.setTextColor(0xFFFEB745);
                        indicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        text.setTextColor(0xFF666666);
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
        if (isbook) {
            mArray = getResources().getStringArray(R.array.audio_details_selection);
        } else {
            mArray = getResources().getStringArray(R.array.class_audio_details_selection);
        }
        mTabLayout.removeAllTabs();
        if (mArray != null) {
            for (int i = 0; i < mArray.length; i++) {
                addTab(mArray[i]);
            }
        }
    }


    /**
     * Needs mTabList and mCustomViewList, which only addTab(boolean) creates, so it must only run
     * after that method has started. Each title gets a view from getTabView and is appended as the
     * last tab.
     */
    public void addTab(String mTitle) {
        mTabList.add(mTitle);
        View customView = getTabView(mContext, mTitle);
        mCustomViewList.add(customView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(customView));
    }

    /**
     * Inflates the tab layout without a parent so that TabLayout can attach it, and sets the
     * title. The indicator inside that layout is styled later by the selection listener.
     */
    public static View getTabView(Context mContext, String mTitle) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.tab_item_layout2, null);
        TextView text = v.findViewById(R.id.tab_item_text);
        text.setText(mTitle);
        return v;
    }

    /**
     * Dispatches every click registered in initView. In each case below where both a book and a
     * lesson are checked, the book is tried first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBackIcon://返回
                onBackPressed();
                break;
            case R.id.viewDetermine://开通会员
                // Opens the VIP recharge screen with request code 100.
                Intent it = new Intent(mAudioActivity, VipRechargeActivity.class);
                startActivityForResult(it, 100);
                break;
            case R.id.viewPurchase_Course:
            case R.id.view_ll_practice:
                // Payment uses an AudioItem built from the book, with type 1, when a book is
                // shown. Otherwise it uses the displayed lesson itself, marked type 2. With
                // neither, a null extra is sent. The request code is 200.
                Intent intent = new Intent(mAudioActivity, PayActivity.class);
                AudioItem mNowAudioItem = null;
                if (mNewBookItem != null) {
                    mNowAudioItem = new AudioItem(mNewBookItem, 1);
                    mNowAudioItem.bookId = mNewBookItem.id;
                } else if (mNewAudioItem != null) {
                    mNewAudioItem.mAudioType = 2;
                    mNowAudioItem = mNewAudioItem;
                }
                intent.putExtra("AudioItem", mNowAudioItem);
                startActivityForResult(intent, 200);
                break;
            case R.id.viewExchange:

                // Exchange needs a live host activity and a loaded book. The confirm button calls
                // exchangeBook with whatever mNewBookItem holds at the moment it is pressed.
                if (mAudioActivity == null || mAudioActivity.isDestroyed() || mAudioActivity.isFinishing()) {
                    return;
                }
                if (mNewBookItem == null) {
                    return;
                }

                Dialog mDialog = DialogHelpers.getConfirmDialog(mAudioActivity,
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

                if (mDialog != null) {
                    mDialog.show();
                }
                break;
            case R.id.viewPlayLayout:
                UmengUtils.onEvent(mAudioActivity, "play_now");
                // Play toggles in three steps: pause if this book or lesson is playing, resume if
                // it is paused, otherwise check the network and post a PlayAudioEvent. For a book,
                // the event item has id 0 and the book's id as bookId. For a lesson, both id and
                // bookId are the lesson id.
                AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                if (mNewBookItem != null) { //播放图书
                    if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audioItem.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.pausePlayerService();
                        break;
                    }

                    if (audioItem != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(audioItem.bookId), String.valueOf(mNewBookItem.id))) {
                        PlayerService.resumePlayerService();
                        break;
                    }

                    // Without a network a toast is shown and nothing is posted; the pause and
                    // resume paths above don't check the network.
                    if (!PhoneUtils.isNetAvailable()) {
                        Utils.showToast(R.string.common_no_network2);
                        return;
                    }

                    AudioItem playItem = new AudioItem(0);
                    playItem.mAudioType = 1;
                    playItem.bookId = mNewBookItem.id;
                    RxFlowableBus.getInstance().post(new PlayAudioEvent(playItem));
                } else if (mNewAudioItem != null) {
                    if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(String.valueOf(audioItem.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.pausePlayerService();
                        break;
                    }
                    if (audioItem != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(String.valueOf(audioItem.id), String.valueOf(mNewAudioItem.id))) {
                        PlayerService.resumePlayerService();
                        break;
                    }
                    if (!PhoneUtils.isNetAvailable()) {
                        Utils.showToast(R.string.common_no_network2);
                        return;
                    }
                    AudioItem playItem = new AudioItem(mNewAudioItem.id);
                    playItem.mAudioType = 2;
                    playItem.bookId = mNewAudioItem.id;
                    RxFlowableBus.getInstance().post(new PlayAudioEvent(playItem));
                }
                break;
            case R.id.fab:
                // Sharing has three cases. A book whose item is playing shares that item's chapter
                // with its cover and titles. A book that is not playing shares the book with
                // chapter id 0. A lesson is shared with type 2. A non-empty firstLevelTitle
                // replaces the built title.
                AudioItem nowPlaying = ExoAudioPlayer.getInstance().getPlaying();
                // ShareUtils is initialised with the host activity here and released in onDestroy.
                ShareUtils.getInstance().init(mAudioActivity);
                String url, title;
                if (mNewBookItem != null) {
                    if (nowPlaying != null && (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPlaying()) && TextUtils.equals(String.valueOf(nowPlaying.bookId), String.valueOf(mNewBookItem.id))) {
                        // Title example: description Intro and title Chapter 1 give " Intro |
                        // Chapter 1", with a leading space.
                        title = String.format(" %1$s | %2$s", nowPlaying.description, nowPlaying.title);
                        if (!TextUtils.isEmpty(nowPlaying.firstLevelTitle)) {
                            title = nowPlaying.firstLevelTitle;
                        }
                        // The share link wraps a return address built from the base URL, with book
                        // id, chapter id, type 1 and user id formatted into its path.
                        url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", nowPlaying.bookId, nowPlaying.id, AccountUtils.getUserId());
                        sendShare(url, nowPlaying.coverImage, title, nowPlaying.prefixTitle, nowPlaying.sharePoster, !TextUtils.isEmpty(nowPlaying.sharePoster));
                    } else {
                        title = String.format(" %1$s | %2$s", mNewBookItem.bookName, mNewBookItem.title);
                        if (!TextUtils.isEmpty(mNewBookItem.firstLevelTitle)) {
                            title = mNewBookItem.firstLevelTitle;
                        }
                        url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/%2$s/type/1/uid/%3$s", mNewBookItem.id, 0, AccountUtils.getUserId());
                        sendShare(url, mNewBookItem.bookCover, title, mNewBookItem.prefixTitle, mNewBookItem.sharePoster, !TextUtils.isEmpty(mNewBookItem.sharePoster));
                    }
                } else if (mNewAudioItem != null) {
                    url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "jumpAppH5/bid/%1$s/cid/0/type/2/uid/%2$s", mNewAudioItem.id, AccountUtils.getUserId());
                    title = mNewAudioItem.title;
                    if (!TextUtils.isEmpty(mNewAudioItem.firstLevelTitle)) {
                        title = mNewAudioItem.firstLevelTitle;
                    }
                    sendShare(url, mNewAudioItem.coverImage, title, mNewAudioItem.prefixTitle, mNewAudioItem.sharePoster, !TextUtils.isEmpty(mNewAudioItem.sharePoster));
                }
                break;
        }
    }

    /**
     * Spends points on the book. On success the user info is refreshed, the book is reloaded
     * through showBook, and a BookPayEvent with audio type 1 and the book id is posted. On error
     * an ExchangeErrorFragment is shown. The loading dialog opened here is dismissed in both
     * outcomes.
     */
    private void exchangeBook(final BookItem bookItem) {
        if (bookItem == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(bookItem.id));
        params.put("type", String.valueOf(14));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");

        CommApiWrapper.getInstance()
                .scoreExchangeCourse(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> response) {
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
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        ExchangeErrorFragment exchangeErrorFragment = new ExchangeErrorFragment();
                        exchangeErrorFragment.show(AudioDetailsFragment.this.getChildFragmentManager(), "ExchangeErrorFragment");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void sendShare(final String url, final String imageUrl, final String title, final String desc, final String sharePoster, final boolean isOpenPoster) {
        // The share dialog opens after the cover has loaded as a THUMB_SIZE x THUMB_SIZE bitmap.
        // If the image fails to load, it opens with the app logo.
        getImageLoader().asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ShareUtils mShareUtils = ShareUtils.getInstance();
                ShareBean mShareBean = new ShareBean();
                mShareBean.setTitle(title);
                mShareBean.icon = resource;
                mShareBean.url = url;
                mShareBean.isOpenPoster = isOpenPoster;
                // The poster address goes into iconUrl, and isOpenPoster is true exactly when the
                // caller passed a non-empty poster.
                mShareBean.iconUrl = sharePoster;
                // An empty desc leaves the description field untouched.
                if (!TextUtils.isEmpty(desc)) {
                    mShareBean.description = desc;
                }
                mShareUtils.setShareBean(mShareBean);
                mShareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The fallback passes the logo bitmap to onResourceReady, so both outcomes build
                // the dialog through one path. The logo drawable is cast to BitmapDrawable to get
                // its bitmap.
                onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_details;
    }


    /**
     * Pager adapter over a fixed fragment list. Position i returns the i-th fragment, so the page
     * order equals the list order: list, content, then the optional comment page. The page count
     * is the list size.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // The list passed in replaces the empty default and is used as given.
            mFragments = fragmentList;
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
}
