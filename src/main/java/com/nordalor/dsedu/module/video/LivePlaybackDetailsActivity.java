/*
 * Shows the details of one live session, looked up by a numeric id from the launch intent, and
 * plays its recording when one is available. The id goes to the view model, whose observed
 * LiveItem fills the header texts, feeds the item's content string to a one-row RecyclerView of
 * WebContentView, and either sets up the ReplayVideo player or shows the cover image instead.
 * Player callbacks open the speed and episode popups, and orientation callbacks switch the player
 * in and out of full screen. Sharing can start from the action bar or the submit view, and loads
 * an icon before the share dialog opens. onResume and onPause start and stop rotation sensing and
 * pause and resume playback as a pair, and onDestroy releases the videos and the web content
 * views.
 */
package com.nordalor.dsedu.module.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.LiveItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.databinding.ActivityLivePlaybackDetailsBinding;
import com.nordalor.dsedu.module.callback.PlaceholderCallback;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.video.behavior.BottomNavigationBehavior;
import com.nordalor.dsedu.module.video.popup.VideoEpisodePopup;
import com.nordalor.dsedu.module.video.popup.VideoSpeedPopup;
import com.nordalor.dsedu.module.video.utils.AGEpsodeEntity;
import com.nordalor.dsedu.module.video.utils.ScreenRotateUtils;
import com.nordalor.dsedu.module.video.view.WebContentView;
import com.nordalor.dsedu.module.video.viewmodel.LiveDetailsViewModel;
import com.nordalor.dsedu.module.video.widget.AGVideo;
import com.nordalor.dsedu.module.video.widget.ReplayVideo;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class LivePlaybackDetailsActivity extends BaseMvvmActivity<ActivityLivePlaybackDetailsBinding, LiveDetailsViewModel>
        implements ReplayVideo.JzVideoListener, ScreenRotateUtils.OrientationChangeListener,
        VideoSpeedPopup.SpeedChangeListener, VideoEpisodePopup.EpisodeClickListener {
    /**
     * Current player source, set when an item with a playable video arrives or an episode is
     * picked; changeSpeed writes the chosen speed into its objects array.
     */
    private JZDataSource mJzDataSource;
    private ReplayVideo mPlayer;
    private RecyclerView mRecyclerView;
    /**
     * Created on the first episode click and then reused, so it keeps the episode list it was
     * built with.
     */
    private VideoEpisodePopup videoEpisodePopup;
    private VideoSpeedPopup videoSpeedPopup;
    /**
     * Rebuilt by initVideoData with a single entry for each loaded item that has a playable video.
     */
    private List<AGEpsodeEntity> episodeList;

    public LivePlaybackDetailsActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_playback_details;
    }

    /**
     * A null context is ignored; the id is stored under the same extra key that changeIntent reads
     * back.
     */
    public static void show(Context context, long liveId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LivePlaybackDetailsActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", liveId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setLoadSir(mBinding.viewBaseLoading);
        mPlayer = mBinding.viewLlLiveDetVideoPlayer;
        mPlayer.setJzVideoListener(this);
        // Registers on a singleton held by the application context; onDestroy clears the listener
        // so the singleton stops referring to this activity.
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
        // Records the window's current system UI flags in the player library's shared field before
        // the player can change them for full screen.
        JZUtils.SYSTEM_UI = getWindow().getDecorView().getSystemUiVisibility();
        mBinding.viewTvLiveDetSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToShare();
            }
        });

        // The adapter exists from here on, so the LiveItem observer can fill it; onDestroy sets it
        // to null again.
        mMyAdapter = new MyAdapter(this);
        mBinding.viewRlDetailsContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.viewRlDetailsContent.setItemAnimator(new DefaultItemAnimator());
        mBinding.viewRlDetailsContent.setAdapter(mMyAdapter);
        mRecyclerView = mBinding.viewRlDetailsContent;
    }


    /**
     * Does nothing until a LiveItem has loaded. The share link wraps a detail page URL as
     * returnUrl, with the live id in place of %1$s and the user id in place of %2$s, so id 42 and
     * user 7 end it with nw_live_detail/42/uid/7. The icon falls back from the share picture to
     * the cover image, the title falls back from the first-level title to the plain title, and the
     * poster is switched on only when a share poster is set.
     */
    private void goToShare() {
        if (mLiveItem != null) {
            String shareUrl = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?" +
                            "returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/nw_live_detail/%1$s/uid/%2$s",
                    mLiveItem.getId(), AccountUtils.getUserId());
            String iconUrl = mLiveItem.getSharePic();
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = mLiveItem.getCoverImage();
            }
            String title = mLiveItem.getFirstLevelTitle();
            if (TextUtils.isEmpty(title)) {
                title = mLiveItem.getTitle();
            }
            sendShare(shareUrl, iconUrl, title, mLiveItem.getPrefixTitle(),
                    mLiveItem.getSharePoster(), !TextUtils.isEmpty(mLiveItem.getSharePoster()), mLiveItem.getPosterType());
        }
    }

    @Override
    protected void onActionBarClicked(int op, int position, Bundle data) {
        super.onActionBarClicked(op, position, data);
        // Op code 1022 from the action bar's share button leads to the same share path as the
        // submit view.
        if (op == 1022) {
            goToShare();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_SHARE,
                ActionBarView.FLAG_BACK, 0,
                getString(R.string.live_details_bar_title),
                R.color.item_text8, R.drawable.tip_icon_share);
        // ShareUtils is bound to this activity before any share dialog can be requested.
        ShareUtils.getInstance().init(this);
        changeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An instance that receives a new intent reloads with the new id instead of keeping the
        // old item.
        super.onNewIntent(intent);
        changeIntent(intent);
    }

    private void changeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra yields 0, which is still passed on to the view model.
        long liveId = intent.getLongExtra("KEY_JUMP_TYPE", 0);
        mViewModel.setLid(liveId);
        mViewModel.initData();
    }

    @Override
    protected void onResume() {
        // Playback resumes before super.onResume; onPause mirrors this by pausing after
        // super.onPause and stopping rotation sensing.
        Jzvd.goOnPlayOnResume();
        super.onResume();
        ScreenRotateUtils.getInstance(this).start(this);
    }

    @Override
    public void onBackPressed() {
        // The player library returns true when it consumed the back press itself, for example by
        // leaving full screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenRotateUtils.getInstance(this).stop();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
        if (mMyAdapter != null && mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // findViewByPosition returns null for rows that are not laid out, so only visible
            // WebContentViews get onBackPressed; the adapter and list are then dropped.
            for (int i = 0; i < mMyAdapter.getItemCount(); i++) {
                //等到 index 位置 item的view
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    Logger.d("onDestroy 1");
                    WebContentView contentView = view.findViewById(R.id.view_live_det_WebContentView);
                    if (contentView != null) {
                        Logger.d("onDestroy 2");
                        //调用内容的关闭方法
                        contentView.onBackPressed();
                    }
                }
            }
            mRecyclerView = null;
            mMyAdapter = null;
        }
    }

    private void playChangeUrl() {
        // Switches the player to the current mJzDataSource at position 0.
        mPlayer.changeUrl(mJzDataSource, 0);
    }


    @Override
    public void orientationChange(int orientation) {
        Logger.d("orientation:" + orientation);
        // Rotation is acted on only while some player is current, this player is playing or
        // paused, and it is not in the tiny window.
        if (Jzvd.CURRENT_JZVD != null &&
                (mPlayer.state == Jzvd.STATE_PLAYING
                        || mPlayer.state == Jzvd.STATE_PAUSE)
                && mPlayer.screen != Jzvd.SCREEN_TINY) {
            // Angles from 45 to 315 inclusive count as sideways and enter full screen from normal;
            // 0 to 44 and above 315 count as upright and leave full screen, so 90 enters, while 10
            // and 330 exit.
            if ((orientation >= 45 && orientation <= 315) && mPlayer.screen == Jzvd.SCREEN_NORMAL) {
                changeScreenFullLandscape(ScreenRotateUtils.orientationDirection);
            } else if (((orientation >= 0 && orientation < 45) || orientation > 315) && mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                changeScreenNormal();
            }
        }
    }

    // 退出全屏
    private void changeScreenNormal() {
        if (mPlayer != null && mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
            mPlayer.autoQuitFullscreen();
        }
    }

    //变变横屏
    private void changeScreenFullLandscape(float x) {
        if (mPlayer != null && mPlayer.screen != Jzvd.SCREEN_FULLSCREEN) {
            // Auto full screen is throttled to once per 2000 ms through a static timestamp shared
            // by all players, so a burst of sensor readings triggers it only once.
            if (System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
                mPlayer.autoFullscreen(x);
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void backClick() {
        Logger.d("backClick");
        // In full screen the popups are dismissed before leaving full screen, so none stays over
        // the smaller player; otherwise the activity finishes.
        if (mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
            dismissSpeedPopAndEpisodePop();
            AGVideo.backPress();
        } else {
            finish();
        }
    }

    @Override
    public List<com.kingja.loadsir.callback.Callback> getCustomizeCallBacks() {
        // Registers PlaceholderCallback with the loading service so showPlaceholder can display
        // it.
        List<com.kingja.loadsir.callback.Callback> list = new ArrayList<>();
        list.add(new PlaceholderCallback());
        return list;
    }

    private void dismissSpeedPopAndEpisodePop() {
        if (videoSpeedPopup != null) {
            videoSpeedPopup.dismiss();
        }
        if (videoEpisodePopup != null) {
            videoEpisodePopup.dismiss();
        }
    }

    @Override
    public void selectPartsClick() {
        if (videoEpisodePopup == null) {
            videoEpisodePopup = new VideoEpisodePopup(this, episodeList);
            videoEpisodePopup.setEpisodeClickListener(this);
        }
        // The popup's play number is set to 1 every time it is shown.
        videoEpisodePopup.setPlayNum(1);
        videoEpisodePopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void speedClick() {
        if (videoSpeedPopup == null) {
            videoSpeedPopup = new VideoSpeedPopup(this);
            videoSpeedPopup.setSpeedChangeListener(this);
        }
        videoSpeedPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void speedChange(float speed) {
        changeSpeed(speed);
    }

    private void changeSpeed(float speed) {
        // The new speed goes straight to the media engine and is also stored as a one-element
        // array in slot 0 of the data source's objects.
        Object[] speedObject = new Object[]{speed};
        ((Jzvd) mPlayer).mediaInterface.setSpeed(speed);
        mJzDataSource.objects[0] = speedObject;
        Utils.showToast("正在以" + speed + "X倍速播放");
    }

    @Override
    public void nextClick() {

    }

    /**
     * 投屏
     */
    @Override
    public void throwingScreenClick() {
    }

    @Override
    public void onEpisodeClickListener(AGEpsodeEntity entity, int position) {
        // A null entity is ignored; otherwise the picked entry replaces the current source and
        // playback switches to it.
        if (entity == null) {
            return;
        }
        mJzDataSource = new JZDataSource(entity.getVideoUrl(), entity.getVideoName());
        playChangeUrl();
    }

    /**
     * Holds a list of mixed objects in a single row layout; only String items are bound, as web
     * content, and any other item leaves its row as inflated.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Object> mKindList = null;
        private Activity mContext;

        public MyAdapter(Activity activity) {
            this.mContext = activity;
            mKindList = new ArrayList<>();
        }

        public void addList(List<Object> objectList) {
            if (objectList == null) {
                return;
            }
            // The given list replaces the current one by reference and the whole list is redrawn;
            // a null list keeps the previous data.
            mKindList = objectList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_details_live_content_item, parent, false);
            return new BaseRecyclerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            Object object = getItem(position);
            if (object instanceof String) {
                WebContentView webContentView = ((BaseRecyclerViewHolder) holder).getView(R.id.view_live_det_WebContentView);
                webContentView.setContent((String) object);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        private Object getItem(int position) {
            // Out-of-range positions return null, which onBindViewHolder skips because null is not
            // a String.
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }
    }

    private LiveItem mLiveItem;

    private MyAdapter mMyAdapter;

    private void initVideoData(LiveItem item) {
        episodeList = new ArrayList<>();
        // The list always holds one episode, built from the item's video address and title.
        episodeList.add(new AGEpsodeEntity(item.getVideoAddress(), item.getTitle()));
    }


    @Override
    protected void initObservable() {
        mViewModel.getPlaceholderEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Fired by the view model to replace the page with the placeholder state.
                showPlaceholder();
            }
        });

        mViewModel.getLiveItemLiveData().observe(this, new Observer<LiveItem>() {
            @Override
            public void onChanged(LiveItem item) {
                // The field is assigned before the null check, so a null emission clears the
                // previous item and makes sharing a no-op.
                mLiveItem = item;
                if (mLiveItem == null) {
                    return;
                }
                if (mMyAdapter != null) {
                    List<Object> objectList = new ArrayList<>();
                    objectList.add(mLiveItem.getContent());
                    mMyAdapter.addList(objectList);
                }

                // A missing video address or any state other than 2 hides the player and shows the
                // cover image, gives the list a 48dp bottom margin, and lets the header bar scroll
                // away. Otherwise the player is set up with the ExoPlayer-based engine, its poster
                // gets the cover image, and the submit view gets a BottomNavigationBehavior.
                if (TextUtils.isEmpty(item.getVideoAddress()) || item.getState() != 2) {
                    mBinding.viewLlLiveDetVideoParent.setVisibility(View.GONE);
                    mBinding.viewIvLiveDetPlaceholder.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImage(
                            getImageLoader(),
                            mBinding.viewIvLiveDetPlaceholder,
                            item.getCoverImage(), 0, true);

                    ViewGroup.LayoutParams layoutParams = mBinding.viewRlDetailsContent.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_48);
                    }
                    ViewGroup.LayoutParams topParams = mBinding.viewLlBarContent.getLayoutParams();
                    if (topParams instanceof AppBarLayout.LayoutParams) {
                        AppBarLayout.LayoutParams appBar = (AppBarLayout.LayoutParams) topParams;
                        appBar.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                    }
                } else {
                    initVideoData(item);
                    mJzDataSource = new JZDataSource(item.getVideoAddress(), item.getTitle());
                    mPlayer.setUp(mJzDataSource, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                    ImageLoaderUtil.loadImage(getImageLoader(), mPlayer.posterImageView,
                            item.getCoverImage(), 0, true);
                    ViewGroup.LayoutParams viewGroupParams = mBinding.viewTvLiveDetSubmit.getLayoutParams();
                    if (viewGroupParams instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) viewGroupParams;
                        coordinatorParams.setBehavior(new BottomNavigationBehavior(LivePlaybackDetailsActivity.this, null));
                    }
                    mBinding.viewLlLiveDetVideoParent.setVisibility(View.VISIBLE);
                    mBinding.viewIvLiveDetPlaceholder.setVisibility(View.GONE);
                }
                // The header texts are filled in both branches; the begin time is formatted as
                // "yyyy.MM.dd HH:mm" before it is placed into the time string.
                mBinding.viewTvLiveDetTitle.setText(item.getTitle());
                mBinding.viewTvLiveDetPresenter.setText(getString(R.string.live_details_presenter_title, item.getHoster()));
                String time = DateUtils.convert2String(item.getBeginTime(), "yyyy.MM.dd HH:mm");
                mBinding.viewTvLiveDetTime.setText(getString(R.string.live_details_time_title, time));
            }
        });

    }

    private void showPlaceholder() {
        // mLoadService is null until setLoadSir has run, and nothing is shown in that case.
        if (mLoadService != null) {
            mLoadService.showCallback(PlaceholderCallback.class);
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            // A retry reloads with the id most recently passed to setLid.
            mViewModel.initData();
        }
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<LiveDetailsViewModel> onBindViewModel() {
        return LiveDetailsViewModel.class;
    }

    private void sendShare(final String url, String iconUrl, final String title, String content,
                           final String coverImage, final boolean isOpenPoster, final int posterType) {
        // The icon is loaded as a 150x150 bitmap, and the dialog opens once that bitmap arrives,
        // or with the app logo when the load fails.
        getImageLoader().asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = url;
                shareBean.isOpenPoster = isOpenPoster;
                shareBean.iconUrl = coverImage;
                shareBean.posterType = posterType;
                // The prefix title becomes the description only when it is not empty; otherwise
                // the ShareBean keeps its own default.
                if (!TextUtils.isEmpty(content)) {
                    shareBean.description = content;
                }
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }

}
