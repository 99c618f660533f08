/*
 * Shows a vertical, one-page-per-screen feed of short videos. It starts with the video passed in
 * the launch intent and appends pages of related videos fetched by that video's id. Pager
 * callbacks drive playback: onInitComplete and onPageSelected start the visible page,
 * onPageRelease stops it, and both start a background page load when fewer than five items remain
 * ahead. Taps on a page's buttons (share, like, comment, linked content) update the in-memory item
 * and the visible views first, then call the server. Comments and replies go through one input
 * sheet whose target is held in mProjectId and mType, which must be set before the sheet is shown.
 */
package com.nordalor.dsedu.module.video;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.danikula.videocache.HttpProxyCacheServer;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.ShortVideoPraiseEvent;
import com.nordalor.dsedu.event.ShortVideoSendCommentEvent;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.module.video.adapter.ShortVideoCommentListAdapter;
import com.nordalor.dsedu.module.video.adapter.TikTokRecyclerViewAdapter;
import com.nordalor.dsedu.module.video.utils.BottomVideoCommentBar;
import com.nordalor.dsedu.module.video.utils.OnViewPagerListener;
import com.nordalor.dsedu.module.video.utils.PagerLayoutManager;
import com.nordalor.dsedu.module.video.utils.VideoProxyCacheUtil;
import com.nordalor.dsedu.module.video.widget.JzvdStdTikTok;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.RecyclerRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own pager listener, refresh/load-more listener and item click listener, so
 * paging, loading and every button on a video page report back to this one object.
 */
public class ShortVideoPlayActivity extends BaseActivity implements OnViewPagerListener, RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Recycler that lays out one full-screen page per video under PagerLayoutManager.
     */
    private RecyclerView mView_video_rl;

    /**
     * Preload threshold: a new page is requested once (item count − position) drops below this
     * value. With 20 items and position 16, 20 − 16 = 4 < 5, so the next page is requested.
     */
    private static final int DEFAULT_PRELOAD_NUMBER = 5;
    private PagerLayoutManager mViewPagerLayoutManager;
    private TikTokRecyclerViewAdapter mAdapter;
    /**
     * Last page requested. Starts at 0, is set to 1 by a refresh, is incremented before each
     * load-more request and is rolled back by one on error while above 1.
     */
    private int mPage;
    /**
     * Position whose playback onPageRelease stopped, or -1. It lets onPageSelected restart a page
     * that is selected again after being released, even though it still equals mCurrentPosition.
     */
    private int mLastStopPosition = -1;
    /**
     * Page treated as playing. onSubmit and deleteComment use it to find which item's comment
     * count to change.
     */
    private int mCurrentPosition;
    /**
     * Guard against overlapping page requests. It is set before a request and cleared on success
     * (unless the end was reached) or on error.
     */
    private boolean mIsLoadingData;
    /**
     * Set once the server reports no further pages. From then on the preload checks in
     * onInitComplete and onPageSelected stop calling onLoadMore.
     */
    private boolean isEnd;
    /**
     * Cache proxy shared with the adapter for video URLs. It is shut down and dropped in
     * onDestroy.
     */
    private HttpProxyCacheServer mAudioProxy;
    /**
     * Created on the main thread with the activity, so runnables posted to it update views on the
     * UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Paints the status bar black as a side effect, guarded because Window.setStatusBarColor
     * exists only from API 21, then answers false to the base class.
     */
    @Override
    protected boolean isImmersiveStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_short_video_play;
    }

    /**
     * Launch helper. A null context is ignored. NEW_TASK lets a non-activity context start the
     * screen. The item travels as a Serializable under the key that initData reads back. The slide
     * animation is applied only when the caller is an Activity, since overridePendingTransition
     * belongs to Activity.
     */
    public static void show(Context context, ShortVideoItem item) {
        if (context == null)
            return;
        Intent intent = new Intent(context, ShortVideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_jump_serializable", item);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.common_slide_in_right, R.anim.common_slide_out_left);
    }

    @Override
    protected void initView() {
        super.initView();
        ShareUtils.getInstance().init(ShortVideoPlayActivity.this);
        // Any audio session that is playing, paused or still initialising is stopped so background
        // audio does not play over the videos.
        if (ExoAudioPlayer.getInstance().isPlaying() || ExoAudioPlayer.getInstance().isPaused() || ExoAudioPlayer.getInstance().isInitialization()) {
            PlayerService.stopPlayerService();
        }
        mView_video_rl = findViewById(R.id.recyclerView);

        // The same proxy instance is given to the adapter and later shut down in onDestroy, so
        // both work on one cache server.
        mAudioProxy = VideoProxyCacheUtil.getAudioProxy();
        mAdapter = new TikTokRecyclerViewAdapter(this, mAudioProxy);
        mAdapter.setFooterColor(ContextCompat.getColor(this, R.color.item_text3));
        mAdapter.setOnItemClickListener(this);
        mViewPagerLayoutManager = new PagerLayoutManager(ShortVideoPlayActivity.this);
        mView_video_rl.setLayoutManager(mViewPagerLayoutManager);
        mView_video_rl.setAdapter(mAdapter);
        // Registered after the adapter is attached; from here the layout manager calls
        // onInitComplete, onPageSelected and onPageRelease.
        mViewPagerLayoutManager.setOnViewPagerListener(this);

        mView_video_rl.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A page leaving the window releases all players only when its player holds the
                // URL of the globally current player. Detaching any other page leaves playback
                // alone, and full-screen playback is never released here.
                Jzvd jzvd = view.findViewById(R.id.video_player);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The list starts with just the intent's video, or empty if none was passed. Related
        // videos arrive later through onInitComplete → onLoadMore → loadData(false).
        mShortVideoItem = (ShortVideoItem) getIntent().getSerializableExtra("key_jump_serializable");
        List<ShortVideoItem> itemList = new ArrayList<>();
        if (mShortVideoItem != null) {
            itemList.add(mShortVideoItem);
        }
        mAdapter.resetItem(itemList);

        // Both sheets are created once per activity and reused for every video. The input sheet's
        // commit button always routes to onSubmit.
        mBottomSheetBar = BottomSheetBar.delegation(this);
        mVideoCommentBar = BottomVideoCommentBar.delegation(this);

        mBottomSheetBar.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }


    /**
     * Sends the sheet's text as a comment on whatever mProjectId and mType currently point to:
     * type 1 with a video id for a top-level comment, or type 2 with a comment id for a reply.
     * Empty text only shows a toast and sends nothing.
     */
    private void onSubmit() {
        String suggest = mBottomSheetBar.getSuggest();
        if (TextUtils.isEmpty(suggest)) {
            Utils.showToast(MainApplication.getInstance().getString(R.string.sending_content_cannot_be_empty));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("projectId", String.valueOf(mProjectId));
        params.put("type", String.valueOf(mType));
        params.put("content", suggest);
        showLoadingDialog("");
        // The position is captured before the request, so swiping to another video while waiting
        // still adds the count to the video that was commented on.
        final int currentPosition = mCurrentPosition;
        CommApiWrapper.getInstance().addVideoComment(params)
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        // The sheet text is cleared on success only, and the sheet is dismissed
                        // only while the activity is alive, avoiding dialog operations on a
                        // finishing window.
                        dismissLoadingDialog(true);
                        mBottomSheetBar.clear();
                        if (!isDestroyed() && !isFinishing()) {
                            mBottomSheetBar.dismiss();
                        }

                        //回去校正评论数
                        ShortVideoSendCommentEvent event = new ShortVideoSendCommentEvent();
                        RxBus.getInstance().post(event);

                        // The comment count is bumped locally, for example 12 → 13, for replies
                        // too. The visible label is rewritten only if that page is still laid out,
                        // the adapter is refreshed, and the updated item is broadcast so other
                        // screens can sync.
                        ShortVideoItem item = mAdapter.getItem(currentPosition);
                        if (item != null) {
                            long commentCount = item.getCommentCount();
                            item.setCommentCount(commentCount + 1);

                            View currentView = mViewPagerLayoutManager.findViewByPosition(currentPosition);
                            if (currentView != null) {
                                TextView view_short_tv_comment = currentView.findViewById(R.id.view_short_tv_comment);
                                if (view_short_tv_comment != null) {
                                    view_short_tv_comment.setText(Utils.getFormatedCount(ShortVideoPlayActivity.this, item.getCommentCount()));
                                }
                            }
                            mAdapter.onRefreshingItem(item);

                            ShortVideoPraiseEvent event2 = new ShortVideoPraiseEvent(item);
                            RxBus.getInstance().post(event2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open and no exit animation
        // runs.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // All players are released before the proxy they stream through is shut down. The null
        // check keeps the shutdown to a single call.
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (mAudioProxy != null) {
            VideoProxyCacheUtil.shutdown();
            mAudioProxy = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle: the current video resumes here and pauses in
        // onPause.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Called once the first page has been laid out. With only the intent's item, count 1 −
     * position 0 = 1 < 5, so the first related page is requested immediately and mPage goes from 0
     * to 1. A result of -1 leaves mCurrentPosition unchanged.
     */
    @Override
    public void onInitComplete() {
        int position = mViewPagerLayoutManager.findFirstVisibleItemPosition();
        if (position != -1)
            mCurrentPosition = position;
        if ((mAdapter.getCount() - position) < DEFAULT_PRELOAD_NUMBER && !mIsLoadingData && !isEnd) {
            mIsLoadingData = true;
            onLoadMore();
        }
        Logger.d("onInitComplete:" + position);
        autoPlayVideo(mCurrentPosition);
        // The release marker is cleared because the page just started is playing again.
        mLastStopPosition = -1;
    }

    /**
     * Only the release of the current page stops playback. Recording its position lets a later
     * selection of the same page, such as a swipe that snaps back, restart it.
     */
    @Override
    public void onPageRelease(boolean isNext, int position, View view) {
        Logger.i("onPageRelease", "onPageRelease position:" + position+",mCurrentPosition:"+mCurrentPosition);
        if (mCurrentPosition == position) {
            mLastStopPosition = position;
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isNext, View view) {
        Logger.i("onPageSelected", "onPageSelected position:" + position+",mCurrentPosition:"+mCurrentPosition);
        // Same page that is still playing (not released): nothing to do
        if (mCurrentPosition == position && mLastStopPosition != position) {
            return;
        }
        Logger.i("onPageSelected", "Play starts");
        // Same preload rule as onInitComplete, checked against the newly selected position before
        // it starts playing.
        if ((mAdapter.getCount() - position) < DEFAULT_PRELOAD_NUMBER && !mIsLoadingData && !isEnd) {
            mIsLoadingData = true;
            onLoadMore();
        }
        autoPlayVideo(position);
        // Updated after autoPlayVideo, so the early-return check above compares against the
        // previous page.
        mCurrentPosition = position;
    }

    /**
     * Starts the player of the page at the given position, but only when that page's view is
     * attached and contains the custom player. Each missing piece ends the call silently, leaving
     * the video unplayed.
     */
    private void autoPlayVideo(int position) {
        if (position < 0 || position > mAdapter.getCount()) {
            return;
        }

        if (mView_video_rl == null || mView_video_rl.getChildAt(0) == null) {
            return;
        }

        View view = mViewPagerLayoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        JzvdStdTikTok jzvdStdTikTok = view.findViewById(R.id.video_player);
        if (jzvdStdTikTok == null) {
            return;
        }

        jzvdStdTikTok.startVideoAfterPreloading();
    }

    @Override
    public void onRefreshing() {
        Logger.d("onRefreshing");
        // Pull-to-refresh reloads from page 1 and replaces the whole list.
        loadData(true);

    }

    /**
     * isUp true resets to page 1 and later replaces the items. false marks the adapter with state
     * 8 and advances the page, so the first load-more after launch requests page 1.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            // While RecyclerView is computing a layout the state change is posted to run
            // afterwards, since RecyclerView does not accept adapter updates during that pass.
            if (mView_video_rl.isComputingLayout()) {
                mView_video_rl.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setState(8, true);
                    }
                });
            } else {
                mAdapter.setState(8, true);
            }
            mPage++;
        }

        // Each request asks for 10 rows of the given page, related to the opening video's id when
        // one exists, for the current user.
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        if (mShortVideoItem != null) {
            params.put("vid", String.valueOf(mShortVideoItem.getId()));
            Logger.d("vid:" + mShortVideoItem.getId());
        }
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Set here as well because the refresh path reaches loadData without passing through the
        // preload guards.
        mIsLoadingData = true;
        CommApiWrapper.getInstance().getVideoMore(params)
                .compose(RxAdapter.<Optional2<Entities.ShortVideoBean>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Entities.ShortVideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ShortVideoBean> optional2) {

                        // The payload may be absent. A null bean adds nothing and ends paging
                        // below.
                        Entities.ShortVideoBean shortVideoBean = optional2.getIncludeNull();

                        if (shortVideoBean != null) {
                            if (isUp) {
                                mAdapter.resetItem(shortVideoBean.items);
                            } else {
                                // On load-more the adapter state is set to 5 before the new items
                                // are appended. Refresh results replace the list instead.
                                mAdapter.setState(5, false);
                                mAdapter.addAll(shortVideoBean.items);
                            }
                        }
                        // Paging ends on a missing bean, a zero total, or a page beyond totalPage.
                        // With totalPage 3, page 3 keeps paging open (3 > 3 is false), and the
                        // next request for page 4 closes it. mIsLoadingData stays true in that
                        // branch, so both flags block further loads.
                        if (shortVideoBean == null || shortVideoBean.total <= 0 || mPage > shortVideoBean.totalPage) {
                            isEnd = true;
                            mAdapter.setState(1, true);
                        } else {
                            mIsLoadingData = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page is rolled back so the next attempt asks for the same page
                        // again. The adapter state is reset only for load-more, and the guard is
                        // cleared so a later page selection can retry.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (!isUp) {
                            mAdapter.setState(5, true);
                        }
                        mIsLoadingData = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onScrollToBottom() {
        Logger.d("onScrollToBottom");
    }

    /**
     * Video the screen was opened with. Its id is sent as vid on every page request.
     */
    private ShortVideoItem mShortVideoItem;
    /**
     * Text-input sheet shared by new comments and replies. Its commit goes to onSubmit.
     */
    private BottomSheetBar mBottomSheetBar;
    private BottomVideoCommentBar mVideoCommentBar;
    /**
     * Built lazily on the first comment-list tap and then reused for every video.
     */
    private ShortVideoCommentListAdapter mShortVideoCommentListAdapter;
    /**
     * mProjectId and mType together name the target of the next onSubmit. Each path that opens the
     * input sheet sets both first.
     */
    private int mId, mProjectId, mType;


    /**
     * Dispatches a tap on a child view of a video page by view id. The position selects the video
     * item, and taps with no view or no item are ignored.
     */
    @Override
    public void onItemClick(View view, int position, long itemId) {

        if (view == null || mAdapter == null)
            return;
        final ShortVideoItem item = mAdapter.getItem(position);
        if (item == null)
            return;

        switch (view.getId()) {
            case R.id.view_bar_back:
                finish();
                overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
                break;
            case R.id.view_bar_iv_share:
                setViewScaleState(view);
                // Share link points at an authorization page whose returnUrl is the video's detail
                // page. For video id 42 and user 7 the tail becomes
                // applyOffline/v_detail/42/uid/7. The title embeds the uploader's nickname, and
                // poster sharing is off.
                sendShare(String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl="
                                + HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/v_detail/%1$s/uid/%2$s",
                        item.getId(), AccountUtils.getUserId()), item.getSharePic(), getString(R.string.short_video_share_title, item.getNickName()), item.getTitle(), "", false, 0);
                break;
            case R.id.view_cv_video_custom:
                // The linked-content button routes on item type. For types 1 and 3 the purchase
                // field is parsed as an id; for type 4 it is passed as a URL. Any other type does
                // nothing.
                switch (item.getType()) {
                    case 1://专栏课中课程
                    {
                        TrainingCampDetailsActivity.show(ShortVideoPlayActivity.this, Utils.parseInt(item.getPurchase()), "");
                    }
                    break;
                    case 2://会员中会员课程
                    {
                        VipRechargeActivity.show(ShortVideoPlayActivity.this);
                    }
                    break;
                    case 3://书籍
                    {
                        AudioDetailsActivity.bookShow(ShortVideoPlayActivity.this, new BookItem(Utils.parseInt(item.getPurchase())));
                    }
                    break;
                    case 4://小程序地址
                    {
                        try {
                            IWXAPI api = WXAPIFactory.createWXAPI(ShortVideoPlayActivity.this, "YOUR_WECHAT_APP_ID");
                            // Without WeChat installed the user gets a toast and onItemClick
                            // returns at once.
                            if (!api.isWXAppInstalled()) {
                                Utils.showToast(R.string.login_install_wechat);
                                return;
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                            if (!TextUtils.isEmpty(item.getPurchase())) {
                                // The purchase URL is percent-encoded as UTF-8 so it survives as a
                                // single query value. For example, a?b=1 becomes a%3Fb%3D1.
                                req.path = "pages/send/send?url=" + URLEncoder.encode(item.getPurchase(), "UTF-8");
                            }
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
                break;
            case R.id.view_short_iv_like: {
                if (item != null) {
                    setViewScaleState(view);
                    // An ifPraise of 0 means not yet liked, so the tap likes. Any other value
                    // unlikes.
                    addVideoPraise(position, item.getIfPraise() == 0, item);
                }
            }
            break;
            case R.id.view_short_tv_edit: {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The edit field always starts a top-level comment on this video (type 1).
                mProjectId = item.getId();
                mType = 1;
                mBottomSheetBar.show("");
            }
            break;
            case R.id.view_short_iv_comment: {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // An already open comment list is closed first, so show() below reopens it for
                // this video.
                if (mVideoCommentBar != null && mVideoCommentBar.isShowing()) {
                    mVideoCommentBar.dismiss();
                }

                if (mShortVideoCommentListAdapter == null) {
                    mShortVideoCommentListAdapter = new ShortVideoCommentListAdapter(this);
                    mShortVideoCommentListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View childView, int position, long itemId) {
                            CommentItem commentItem = mShortVideoCommentListAdapter.getItem(position);
                            if (childView == null || commentItem == null)
                                return;
                            switch (childView.getId()) {
                                case R.id.view_comment_tv_content:
                                    // Tapping someone else's comment opens a reply to it (type 2,
                                    // target is the comment id). Tapping one's own comment offers
                                    // deletion instead.
                                    if (commentItem.getFrontUserId() != AccountUtils.getUserId()) {
                                        mProjectId = commentItem.getId();
                                        mType = 2;
                                        mBottomSheetBar.show(getString(R.string.common_reply_message, commentItem.getNickName()));
                                    } else {
                                        showDeleteComment(commentItem.getId(), item.getId());
                                    }
                                    break;
                                case R.id.view_ll_comment_praise:
                                    // A comment is liked only if it is not liked yet. There is no
                                    // unlike from the list.
                                    if (commentItem.getIfPraise() <= 0) {
                                        addCommentPraise(commentItem.getId());
                                    }
                                    break;
                            }
                        }
                    });
                    mShortVideoCommentListAdapter.setItemChildClickListener(new TiOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object data) {

                        }
                    });
                    mVideoCommentBar.setShortVideoCommentListAdapter(mShortVideoCommentListAdapter);
                }
                // The listener is replaced on every open so it targets the video currently tapped
                // rather than one from an earlier open.
                mVideoCommentBar.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProjectId = item.getId();
                        mType = 1;
                        mBottomSheetBar.show("");
                    }
                });
                mVideoCommentBar.show(item.getId());
                // With no comments yet, the input sheet opens straight away on top of the empty
                // list.
                if (item.getCommentCount() <= 0) {
                    mProjectId = item.getId();
                    mType = 1;
                    mBottomSheetBar.show("");
                }

                setViewScaleState(view);
            }
            break;

        }
    }

    /**
     * Updates the comment list first through a posted refresh for that id, then sends the like to
     * the server. The response and any error are not acted on.
     */
    public void addCommentPraise(final int cid) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mShortVideoCommentListAdapter != null) {
                        mShortVideoCommentListAdapter.refreshData(cid);
                    }
                }
            });
        }
        CommApiWrapper.getInstance().addCommentPraise(AccountUtils.getUserId(), cid)
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {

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
     * Shows the delete-options list from resources. Only the first entry triggers deletion, and
     * the negative button just closes the dialog.
     */
    private void showDeleteComment(final int commentItemId, final int id) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        final String[] items = getResources().getStringArray(R.array.common_delete_items);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    deleteComment(commentItemId, id);
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    /**
     * Removes the comment from the open list and decrements the current video's count before the
     * server call. Because the position is read when the runnable runs, the decrement lands on
     * whatever page is current at that moment.
     */
    private void deleteComment(final int commentItemId, int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mVideoCommentBar) {
                    mVideoCommentBar.deleteItem(commentItemId);
                }

                ShortVideoItem item = mAdapter.getItem(mCurrentPosition);
                if (item != null) {
                    long commentCount = item.getCommentCount();
                    item.setCommentCount(commentCount - 1);

                    View currentView = mViewPagerLayoutManager.findViewByPosition(mCurrentPosition);
                    if (currentView != null) {
                        TextView view_short_tv_comment = currentView.findViewById(R.id.view_short_tv_comment);
                        if (view_short_tv_comment != null) {
                            // When the count drops to zero the label shows the write-a-comment
                            // prompt instead of a number: 1 → 0 shows the prompt, 5 → 4 shows the
                            // formatted 4.
                            view_short_tv_comment.setText(commentCount - 1 > 0 ? Utils.getFormatedCount(ShortVideoPlayActivity.this, item.getCommentCount()) : getString(R.string.common_write_comments));
                        }
                    }
                    mAdapter.onRefreshingItem(item);

                    ShortVideoPraiseEvent event = new ShortVideoPraiseEvent(item);
                    RxBus.getInstance().post(event);
                }
            }
        });

        // Schedulers are set explicitly here, with the request on the IO scheduler and the
        // callbacks on the main thread.
        CommApiWrapper.getInstance().deleteBookComment(AccountUtils.getUserId(), commentItemId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {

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
     * Likes or unlikes at once in memory and on screen, then picks the add or delete endpoint. For
     * example, praiseCount 9 with isPraise true becomes 10 with ifPraise 1. The server result is
     * not used to correct the local state.
     */
    private void addVideoPraise(int position, final boolean isPraise, ShortVideoItem item) {
        if (item == null)
            return;

        long praiseCount = item.getPraiseCount();
        item.setPraiseCount(isPraise ? praiseCount + 1 : praiseCount - 1);
        item.setIfPraise(isPraise ? 1 : 0);
        View currentView = mViewPagerLayoutManager.findViewByPosition(position);
        if (currentView != null) {
            ImageView view_short_iv_like = currentView.findViewById(R.id.view_short_iv_like);
            if (view_short_iv_like != null) {
                view_short_iv_like.setImageDrawable(item.getIfPraise() == 1 ? ContextCompat.getDrawable(this, R.drawable.video_click_dianz) : ContextCompat.getDrawable(this, R.drawable.video_default_dianz));
            }

            TextView view_short_tv_praise = currentView.findViewById(R.id.view_short_tv_praise);
            if (view_short_tv_praise != null) {
                view_short_tv_praise.setText(String.valueOf(item.getPraiseCount()));
            }
        }
        mAdapter.onRefreshingItem(item);

        // The updated item is broadcast so other lists showing this video can sync its like state.
        ShortVideoPraiseEvent event = new ShortVideoPraiseEvent(item);
        RxBus.getInstance().post(event);

        (isPraise ?
                CommApiWrapper.getInstance().addVideoPraise(AccountUtils.getUserId(), item.getId())
                : CommApiWrapper.getInstance().deleteVideoPraise(AccountUtils.getUserId(), item.getId()))
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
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
     * Tap feedback: the view shrinks to 80% over 200 ms, then snaps straight back to full size
     * when the animation ends.
     */
    private void setViewScaleState(final View view) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Builds the share payload and opens the share dialog. With no icon URL the app logo is used
     * immediately and poster sharing is forced off. Otherwise the icon is loaded first and the
     * poster flag, icon URL and poster type are passed through.
     */
    private void sendShare(final String url, String shareIcon, final String title, final String description, final String shareUrl,
                           final boolean openShortPoster, final int posterType) {
        final ShareUtils shareUtils = ShareUtils.getInstance();

        if (TextUtils.isEmpty(shareIcon)) {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
            shareBean.url = url;
            shareBean.isOpenPoster = false;
            shareBean.description = description;
            shareUtils.setShareBean(shareBean);
            shareUtils.showSharedDialog();
        } else {
            // The dialog opens after the 150x150 bitmap loads. If loading fails, it opens with
            // the app logo.
            getImageLoader().asBitmap().load(shareIcon).into(new SimpleTarget<Bitmap>(150, 150) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ShareUtils shareUtils = ShareUtils.getInstance();
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(title);
                    shareBean.icon = resource;
                    shareBean.url = url;
                    shareBean.isOpenPoster = openShortPoster;
                    shareBean.iconUrl = shareUrl;
                    shareBean.posterType = posterType;
                    // In this branch the description is set only when non-empty, leaving the
                    // bean's own default otherwise.
                    if (!TextUtils.isEmpty(description)) {
                        shareBean.description = description;
                    }
                    shareUtils.setShareBean(shareBean);
                    shareUtils.showSharedDialog();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // Reuses the success path with the app logo and a null transition, so a failed
                    // image load still opens the dialog.
                    onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                }
            });
        }
    }
}
