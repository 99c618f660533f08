/*
 * Shows a paged, refreshable list of NetdiscDownItem entries loaded by NetdiscListViewModel for
 * one jump id. Each row shows text that collapses past four lines, plus either an image grid or,
 * for type 2 items, an inline video player, with download and share buttons. onCreate reads the id
 * that getInstance stored; initData wires the click handling, hands the id to the view model and
 * starts the first load, whose results come back through onRefreshSuccess and onLoadMoreSuccess.
 * An upload-success event on RxBus triggers a refresh, and playback is released when a playing row
 * scrolls away or the fragment pauses.
 */
package com.nordalor.dsedu.module.netdisc.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.NetdiscDownItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.UploadNetdiscSuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.netdisc.viewmodel.NetdiscListViewModel;
import com.nordalor.dsedu.module.video.JZMediaExo;
import com.nordalor.dsedu.module.video.utils.VideoProxyCacheUtil;
import com.nordalor.dsedu.module.video.widget.JzvdStdShowTitleAfterFullscreen;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.DiaryImagesView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 *
 * @Description 文件柜分享列表
 */
public class NetdiscTagFragment extends CommonRefreshFragment<NetdiscListViewModel, Entities.NetdiscDownBean, NetdiscDownItem> {

    private String mSuggest;
    /**
     * Jump id read from the arguments in onCreate; it stays 0 when no arguments were set. It is
     * given both to the view model before loading and to the adapter, which treats -1 specially
     * when deciding the download button.
     */
    private int mId;

    /**
     * @param jumpId 跳转的Id
     * @return NetdiscTagFragment
     */
    public static NetdiscTagFragment getInstance(int jumpId) {
        // The id travels in the arguments bundle under "key_jump_id", so it is still there when
        // the system recreates the fragment, and onCreate reads it back from there.
        NetdiscTagFragment f = new NetdiscTagFragment();
        Bundle b = new Bundle();
        b.putInt("key_jump_id", jumpId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getInt("key_jump_id");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each upload-success event posted on RxBus makes the list reload from the view model; the
        // subscription's Disposable is added to mDisposables so it is held with the fragment's
        // other subscriptions.
        RxBus.getInstance()
                .toObservable(UploadNetdiscSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                }).subscribe(new Consumer<UploadNetdiscSuccessEvent>() {
            @Override
            public void accept(UploadNetdiscSuccessEvent event) throws Exception {
                if (mViewModel != null) {
                    mViewModel.onViewRefresh();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    protected void initObservable() {
        super.initObservable();
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row is matched to the globally current player by URL: only if this
                // row's data source contains the URL now playing is playback stopped, so scrolling
                // away an idle row leaves another row's video running.
                Jzvd jzvd = view.findViewById(R.id.view_video_player);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // Fullscreen playback is kept, since the fullscreen view is not the row that
                    // just left the window.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Click ids are dispatched here because the adapter registers view_iv_down and
        // view_iv_share for click callbacks on every bind.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    NetdiscDownItem item = mAdapter.getItem(position);
                    // A position with no item, or a callback without a view, is ignored.
                    if (view == null || item == null) {
                        return;
                    }
                    int id1 = view.getId();
                    if (id1 == R.id.view_iv_down) {
                        // Only type 2 (video) items can be downloaded, and only when a download
                        // URL exists.
                        if (item.getType() == 2) {
                            if (!TextUtils.isEmpty(item.getFileDownloadUrl())) {
                                GetRequest<File> request = OkGo.get(item.getFileDownloadUrl());
                                item.setImgsList(null);
                                // The task key is the URL plus "_U_" and the user id, so each user
                                // gets a separate task for the same file; for URL "a.mp4" and user
                                // 7 the key is "a.mp4_U_7". The adapter builds the same key to
                                // decide the download button, so the two must stay in step. The
                                // task is saved with the item's bindLoad value and user id as
                                // extras, then started; the listener only toasts when it starts.
                                OkDownload.request(item.getFileDownloadUrl() + String.format("_U_%s", AccountUtils.getUserId()), request)
                                        .register(new DownloadListener("LogDownloadListener") {
                                            @Override
                                            public void onStart(Progress progress) {
                                                Utils.showToast("加入下载队列中");
                                            }

                                            @Override
                                            public void onProgress(Progress progress) {

                                            }

                                            @Override
                                            public void onError(Progress progress) {

                                            }

                                            @Override
                                            public void onFinish(File file, Progress progress) {

                                            }

                                            @Override
                                            public void onRemove(Progress progress) {

                                            }
                                        })
                                        .extra1(item.bindLoad())
                                        .extra2(AccountUtils.getUserId())
                                        .save()
                                        .start();
                                // Rebinding all rows lets the adapter see that a task now exists
                                // under this item's key and update its download button.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (id1 == R.id.view_iv_share) {
                        ShareUtils mShareUtils = ShareUtils.getInstance();
                        mShareUtils.init(mFragmentActivity);
                        // Template placeholders: %1$s takes the item id and %2$s the current user
                        // id.
                        String url = "https://share.example/yc-portal/WXH5/authorize2?returnUrl=https://share.example/yc-portal/applyOffline/wp_detail/%1$s/uid/%2$s";
                        String sendUrl = String.format(url, item.getId(), AccountUtils.getUserId());
                        // With no logged-in user the share title is built with an empty name.
                        String userName = "";
                        UserItem user = AccountUtils.getUser();
                        if (user != null) {
                            userName = user.nickName;
                        }
                        String sendTitle = String.format(mFragmentActivity.getString(R.string.netdisc_share_send_title), userName, item.getTitle());
                        // When the item has images, the first one becomes the share icon and the
                        // dialog opens only after it loads asynchronously; otherwise the app logo
                        // is used and the dialog opens at once.
                        if (item.getImgsList() != null && item.getImgsList().size() > 0) {
                            String iconUrl = item.getImgsList().get(0);
                            sendShare(sendUrl, iconUrl, sendTitle);
                        } else {
                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(sendTitle);
                            shareBean.icon = ((BitmapDrawable) mFragmentActivity.getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
                            shareBean.url = sendUrl;
                            shareBean.isOpenPoster = false;
                            mShareUtils.setShareBean(shareBean);
                            mShareUtils.showSharedDialog();
                        }
                    }
                }
            });
        }

        mViewModel.setId(mId);
        mViewModel.initData();
    }

    /**
     * 加载分享图标后弹出分享对话框
     *
     * @param url       分享链接
     * @param iconUrl   图标地址
     * @param sendTitle 分享标题
     */
    private void sendShare(String url, String iconUrl, String sendTitle) {
        // The icon is requested at 150×150. The dialog opens once the bitmap is ready, or with the
        // app logo when the load fails.
        Glide.with(mFragmentActivity).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ShareUtils mShareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(sendTitle);
                shareBean.icon = resource;
                shareBean.url = url;
                shareBean.isOpenPoster = false;
                mShareUtils.setShareBean(shareBean);
                mShareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load falls back to the app logo by reusing the success path, so the
                // share dialog opens in either case.
                onResourceReady(((BitmapDrawable) mFragmentActivity.getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter<NetdiscDownItem> getRecyclerAdapter() {
        // The adapter gets the same jump id, which controls whether the download button state is
        // computed.
        return new MyAdapter(mFragmentActivity, mId);
    }

    @Override
    protected void onRefreshSuccess(Entities.NetdiscDownBean data) {
        // A refresh replaces the list. If the reported page count is not above the view model's
        // current page, there are no more pages; for example totalPage 1 at page 1 ends paging via
        // onComplete(true).
        Logger.d("tag onRefreshSuccess:");
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data.items);
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.NetdiscDownBean data) {
        Logger.d("tag onLoadMoreSuccess:");
        if (data != null && mAdapter != null) {
            mAdapter.addDatas(data.items);
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Reloading after a network error repeats the initial load in the view model.
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any video still playing is stopped when the fragment is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected Class<NetdiscListViewModel> onBindViewModel() {
        return NetdiscListViewModel.class;
    }

    /**
     * Binds each NetdiscDownItem to view_netdisc_tag_list_item: media area by type, content text
     * with a four-line collapse toggle, and download button state. Collapse state is kept per item
     * id in mTextStateList rather than on the recycled views.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<NetdiscDownItem> {
        /**
         * The per-item text state moves from STATE_UNKNOW to a measured state the first time the
         * row is drawn, then toggles between collapsed and expanded on taps.
         */
        private final int MAX_LINE_COUNT = 4;//最大显示行数
        private final int STATE_UNKNOW = -1;//未知状态
        private final int STATE_NOT_OVERFLOW = 1;//内容行数不大于4行状态
        private final int STATE_COLLAPSED = 2;//折叠状态
        private final int STATE_EXPANDED = 3;//展开状态
        /**
         * Local caching proxy for media URLs; when it is null the player is given the raw download
         * URL instead.
         */
        private HttpProxyCacheServer mAudioProxy;
        /**
         * Keyed by item id, not position, so a state follows its item across recycling, inserts
         * and refreshes; entries are never removed, so a refreshed item with a known id keeps its
         * earlier state.
         */
        private SparseArray<Integer> mTextStateList;//保存文本内容的展开折叠状态
        private int mId;

        public MyAdapter(Context context, int id) {
            super(context, 0);
            mAudioProxy = VideoProxyCacheUtil.getAudioProxy();
            mTextStateList = new SparseArray<>();
            mId = id;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_netdisc_tag_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NetdiscDownItem item, int position) {
            // Rows need the binding holder for both data binding and view lookup; anything else,
            // or a missing item, is left unbound.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseBindingViewHolder holder1 = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = holder1.getBinding();
            if (binding != null) {
                // 24: generated binding variable id of the list item
                binding.setVariable(BR.netdiscDownItem, item);
                binding.executePendingBindings();
            }
            final TextView view_tv_diary_content = (TextView) holder1.getView(R.id.view_tv_diary_content);
            final TextView view_tv_expand_and_collapse = (TextView) holder1.getView(R.id.view_tv_expand_and_collapse);
            DiaryImagesView imagesView = (DiaryImagesView) holder1.getView(R.id.view_comment_images);
            JzvdStdShowTitleAfterFullscreen view_video_player = (JzvdStdShowTitleAfterFullscreen) holder1.getView(R.id.view_video_player);
            View view_ll_video_player = holder1.getView(R.id.view_ll_video_player);
            ImageView view_iv_state_tag = (ImageView) holder1.getView(R.id.view_iv_state_tag);
            // The state read here picks between measuring the text fresh and reapplying a state
            // already measured.
            int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
            if (item.getType() == 2) {
                view_ll_video_player.setVisibility(View.VISIBLE);
                JZDataSource jzDataSource = new JZDataSource(item.getFileDownloadUrl(), item.getTitle());
                // The player plays through the cache proxy URL when available, always in normal
                // (non-fullscreen) mode with the Exo media engine.
                view_video_player.setUp(mAudioProxy != null ? new JZDataSource(mAudioProxy.getProxyUrl(item.getFileDownloadUrl()), item.getTitle()) : jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                imagesView.setVisibility(View.GONE);
                if (view_video_player.posterImageView != null) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_vedio_bg);
                    // Every video row gets the same fixed poster image, with ic_vedio_bg shown
                    // until it loads.
                    Glide.with(mContext)
                            .asBitmap()
                            .load("https://media.example/img/D74C8B6511324AD486D4346102AA308F.PNG")
                            .apply(options)
                            .into(view_video_player.posterImageView);
                }
            } else {
                // Non-video rows show the image grid only when there are images; setDatas is still
                // called with a null or empty list so a recycled grid gets the current item's
                // data.
                if (item.getImgsList() != null && item.getImgsList().size() > 0) {
                    imagesView.setVisibility(View.VISIBLE);
                } else {
                    imagesView.setVisibility(View.GONE);
                }
                imagesView.setDatas(MAX_LINE_COUNT, item.getImgsList(), item);
                view_ll_video_player.setVisibility(View.GONE);
            }
            // Empty content hides both the text and the toggle; the measuring below may hide the
            // toggle again for short text.
            if (TextUtils.isEmpty(item.getContent())) {
                view_tv_diary_content.setVisibility(View.GONE);
                view_tv_expand_and_collapse.setVisibility(View.GONE);
            } else {
                view_tv_diary_content.setVisibility(View.VISIBLE);
                view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
            }

            view_iv_state_tag.setImageResource(item.getType() == 2 ? R.drawable.ic_daishuwangp_shipin : R.drawable.icon_text);
            // The true line count is known only after layout, so the full text is set with
            // unlimited lines and measured in a one-shot pre-draw listener. More than four lines
            // collapses it to four and shows "expand"; for example six lines becomes
            // STATE_COLLAPSED, while three becomes STATE_NOT_OVERFLOW.
            if (state == STATE_UNKNOW) {
                view_tv_diary_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so the measurement runs once per bind
                        // instead of on every frame.
                        view_tv_diary_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
                        // The state is read again because a later bind of the same item may
                        // already have stored one before this draw happened.
                        if (state == STATE_UNKNOW) {
                            if (view_tv_diary_content.getLineCount() > MAX_LINE_COUNT) {
                                view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                                view_tv_diary_content.setTextIsSelectable(false);
                                view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                                view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                                mTextStateList.put(item.getId(), STATE_COLLAPSED);
                            } else {
                                view_tv_expand_and_collapse.setVisibility(View.GONE);
                                mTextStateList.put(item.getId(), STATE_NOT_OVERFLOW);
                            }
                        }
                        // Returning true lets this frame draw.
                        return true;
                    }
                });
                String mContent = item.getContent();
                view_tv_diary_content.setTextIsSelectable(true);
                // Unlimited lines must be set before the text so the pre-draw line count reflects
                // the full content.
                view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                view_tv_diary_content.setText(mContent);
            } else {
                // Known states are reapplied directly without measuring; text selection is turned
                // off only while collapsed.
                switch (state) {
                    case STATE_COLLAPSED:
                        view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                        view_tv_diary_content.setTextIsSelectable(false);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                        break;
                    case STATE_EXPANDED:
                        view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                        view_tv_diary_content.setTextIsSelectable(true);
                        view_tv_expand_and_collapse.setVisibility(View.VISIBLE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                        break;
                    case STATE_NOT_OVERFLOW:
                        view_tv_diary_content.setTextIsSelectable(true);
                        view_tv_expand_and_collapse.setVisibility(View.GONE);
                        break;
                }
                view_tv_diary_content.setText(item.getContent());
            }

            view_tv_expand_and_collapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap reads the stored state, so it works on whatever item the recycled
                    // row now shows; unknown or non-overflowing states ignore it.
                    int state = mTextStateList.get(item.getId(), STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        view_tv_diary_content.setMaxLines(Integer.MAX_VALUE);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_collapse));
                        view_tv_diary_content.setTextIsSelectable(true);
                        mTextStateList.put(item.getId(), STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        view_tv_diary_content.setMaxLines(MAX_LINE_COUNT);
                        view_tv_diary_content.setTextIsSelectable(false);
                        view_tv_expand_and_collapse.setText(mContext.getString(R.string.common_text_expand));
                        mTextStateList.put(item.getId(), STATE_COLLAPSED);
                    }
                }
            });
            // setGone gets true only when the jump id is not -1, the item is a video with a URL,
            // and no task exists under the per-user key the fragment uses when downloading; every
            // other case passes false.
            holder1.setGone(R.id.view_iv_down, false);
            if (mId != -1 && item.getType() == 2) {
                if (!TextUtils.isEmpty(item.getFileDownloadUrl()) && OkDownload.getInstance().getTask(item.getFileDownloadUrl() + String.format("_U_%s", AccountUtils.getUserId())) == null) {
                    holder1.setGone(R.id.view_iv_down, true);
                } else {
                    holder1.setGone(R.id.view_iv_down, false);
                }
            } else {
                holder1.setGone(R.id.view_iv_down, false);
            }
            // Both buttons route to the fragment's onItemClick, which tells them apart by view id.
            holder1.addOnClickListener(R.id.view_iv_down, R.id.view_iv_share);
        }
    }
}
