/*
 * Shows a vertical list of lesson items and, for audio lists, starts playback of the tapped item
 * through the shared ExoAudioPlayer singleton and PlayerService. A tap first checks the network,
 * then either posts the tapped position on RxBus (type 2) or hands the whole list and the tapped
 * item to the player as its queue (type 3). Each row's holder draws its item's title, duration,
 * play count, progress and badges, and highlights itself when its URL matches the player's current
 * item. Only a highlighted row keeps a progress listener on the player's PlayTask; that listener
 * is removed on every rebind, on recycling and when the view leaves the window.
 */
package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.event.VedioListClickEvent;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayTask;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.CategoryGridView;

import java.util.List;

/**
 * 音乐播放列表
 */

public class AudioPlayListView extends CategoryGridView {

    /**
     * Created in onFinishInflate; setData uses it without a null check, so it must only be called
     * after inflation has finished.
     */
    private MyAdapter mMyAdapter;
    // 播放类型
    private int mDayclassType;

    /**
     * Also copied into the adapter and from there into each holder; it decides both the click
     * action and how rows are drawn.
     */
    private int mAudioOrVedioType;

    public AudioPlayListView(Context context) {
        super(context);
    }

    public AudioPlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Captured as final so the click listener below can pass it to startPlayAudio.
        final Context context = getContext();
        mMyAdapter = new MyAdapter(context);
        mMyAdapter.setOnItemClickListener(new TiOnItemClickListener<AudioItem>() {
            @Override
            public void onItemClick(View itemView, int position, AudioItem item) {
                // A null item comes from getItem when the bound position was out of range.
                if (item == null || mMyAdapter == null) {
                    return;
                }

                List<AudioItem> audioItems = mMyAdapter.getAudioItems();
                if (audioItems == null) {
                    return;
                }

                // The network check runs before both branches, so offline taps neither post the
                // video event nor touch the player.
                if (!PhoneUtils.isNetAvailable()) {
                    Utils.showToast(R.string.common_no_network2);
                    return;
                }
                // 2: 视频, 3: 音频
                switch (mAudioOrVedioType) {
                    case 2:
                        // Only the position is sent; whoever handles the event must index into the
                        // same list.
                        RxBus.getInstance().post(new VedioListClickEvent(position));
                        break;
                    case 3:
                        startPlayAudio(item, audioItems, context);
                        break;
                    default:
                        break;
                }
            }
        });
        // LinearLayoutManager built this way lays the rows out vertically.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mMyAdapter);
    }

    /**
     * 设置Data
     *
     * @param audioItems
     */
    public void setData(List<AudioItem> audioItems) {
        // The adapter keeps this list reference rather than a copy and redraws every row.
        mMyAdapter.addKindList(audioItems);
    }

    /**
     * 通知Data改变
     */
    public void notifyDataSetChanged() {
        if (mMyAdapter != null) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置播放类型
     *
     * @param dayclassType
     */
    public void setDayClassType(int dayclassType) {
        this.mDayclassType = dayclassType;
    }

    /**
     * Holders take the type only in onCreateViewHolder, so rows created before this call keep the
     * type they were built with until new holders are made.
     */
    public void setAudioOrType(int type) {
        this.mAudioOrVedioType = type;
        if (mMyAdapter != null) {
            mMyAdapter.setAudioOrVedioType(this.mAudioOrVedioType);
        }
    }

    /**
     * The adapter stores the value and calls notifyDataSetChanged, and each bind copies it into
     * the holder, so the "play last" badge moves on the next layout.
     */
    public void setLastPosition(int lastPosition) {
        if (mMyAdapter != null) {
            mMyAdapter.setLastPosition(lastPosition);
        }
    }

    /**
     * Forwards a changed item so the matching rows can copy its collection flag.
     */
    public void onRefreshData(AudioItem audioItem) {
        if (audioItem == null) {
            return;
        }
        if (mMyAdapter != null) {
            mMyAdapter.onRefreshData(audioItem);
        }
    }

    /**
     * 开始播放音频
     *
     * @param item      音频Item
     * @param audioItem 队列
     * @param context   context
     */
    private void startPlayAudio(AudioItem item, List<AudioItem> audioItem, Context context) {
        // Tapping the item that is already loaded does nothing, whether it is playing or paused;
        // e.g. a paused item with the same audioUrl is neither restarted nor resumed here.
        AudioItem nowPlaying = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if ((nowPlaying != null && status == ManagedMediaPlayer.Status.STARTED
                && TextUtils.equals(nowPlaying.audioUrl, item.audioUrl))
                || (nowPlaying != null && status == ManagedMediaPlayer.Status.PAUSED
                && TextUtils.equals(nowPlaying.audioUrl, String.valueOf(item.audioUrl)))) {
            return;
        }

        // 激活列表
        ExoAudioPlayer.getInstance().setQueueAndIndex(audioItem, item);
        // The queue is set before the service is started, so the service finds the tapped item as
        // current.
        ExoAudioPlayer.getInstance().setDayClassType(mDayclassType);

        // 启动播放服务
        PlayerService.startPlayerService(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Holders still attached here would otherwise leave their listeners on the shared PlayTask
        // after the list is gone.
        super.onDetachedFromWindow();

        PlayTask playTask = ExoAudioPlayer.getInstance().getPlayTask();
        if (mMyAdapter != null) {
            for (int i = 0; i < mMyAdapter.getItemCount(); i ++) {
                // This returns null for positions that have no laid-out holder, and those are
                // skipped; recycled holders already dropped their listener in onViewRecycled.
                RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(i);
                if (holder instanceof MyAdapter.DetailesViewHolder && playTask != null) {
                    PlayTask.IListener iListener = ((MyAdapter.DetailesViewHolder) holder).mIListener;
                    Logger.d("mIListener:" + iListener);
                    playTask.removeListener(iListener);
                }
            }
        }
    }

    /**
     * Adapter that owns the item list and the shared type and last-position values, and binds
     * every row as a DetailesViewHolder.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // 音频Items
        private List<AudioItem> mAudioItems = null;
        private Context mContext;
        private TiOnItemClickListener<AudioItem> mOnItemClickListener;
        /**
         * Index of the item marked as "played last"; only audio rows of mAudioType 1 use it.
         */
        private int mLastPosition;
        private int mAudioOrVedioType;

        public MyAdapter(Context context) {
            super();
            mContext = context;
        }

        public void setOnItemClickListener(TiOnItemClickListener<AudioItem> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * 绑定Data
         *
         * @param audioItems Data
         */
        public void addKindList(List<AudioItem> audioItems) {
            // Items edited later by onRefreshData are the caller's own objects, because no copy is
            // made.
            mAudioItems = audioItems;
            notifyDataSetChanged();
        }

        public void setLastPosition(int lastPosition) {
            mLastPosition = lastPosition;
            notifyDataSetChanged();
        }

        public void setAudioOrVedioType(int audioOrVedioType) {
            this.mAudioOrVedioType = audioOrVedioType;
        }

        /**
         * Finds items whose id and audioUrl both match the given one and copies only ifCollection
         * into them; every matching row is redrawn, so duplicates in the list are all updated.
         */
        public void onRefreshData(AudioItem audioItem) {
            if (audioItem == null) {
                return;
            }
            if (mAudioItems != null) {
                for (int i = 0; i < mAudioItems.size(); i++) {
                    AudioItem item = mAudioItems.get(i);
                    if (item != null && item.id == audioItem.id && TextUtils.equals(audioItem.audioUrl, item.audioUrl)) {
                        item.ifCollection = audioItem.ifCollection;
                        // Keeps notifyItemChanged within the range the adapter reports for this
                        // list.
                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder instanceof DetailesViewHolder) {
                DetailesViewHolder detailesViewHolder1 = (DetailesViewHolder) holder;
                // Cancels any pending icon load so a GIF meant for the old item is not drawn into
                // the reused row.
                Glide.with(mContext).clear(detailesViewHolder1.viewIcon);
                PlayTask playTask = ExoAudioPlayer.getInstance().getPlayTask();
                if (playTask != null) {
                    PlayTask.IListener iListener = ((DetailesViewHolder) holder).mIListener;
                    Logger.d("onViewRecycled mIListener:" + iListener);
                    // Stops the recycled holder from receiving progress for the item it showed
                    // before.
                    playTask.removeListener(iListener);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_audio_detailes_list_item2, parent, false);
            DetailesViewHolder detailesViewHolder = new DetailesViewHolder(view);
            // Type and last position are copied at creation; only the last position is refreshed
            // again on each bind.
            detailesViewHolder.setAudioOrVedioType(mAudioOrVedioType);
            detailesViewHolder.setLastPosition(mLastPosition);
            return detailesViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holders that are not BaseViewHolder are left unbound.
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }

            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            if (baseViewHolder instanceof DetailesViewHolder) {
                final DetailesViewHolder detailesViewHolder = (DetailesViewHolder) baseViewHolder;
                detailesViewHolder.setLastPosition(mLastPosition);
                final AudioItem audioItem = getItem(position);
                if (detailesViewHolder.itemView != null) {
                    // A new listener is set on each bind and captures the position and item from
                    // that bind.
                    detailesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(detailesViewHolder.itemView, position, audioItem);
                            }
                        }
                    });
                }
                // subPosition and the details flag are always 0 and false for this list.
                detailesViewHolder.update(audioItem, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mAudioItems != null ? mAudioItems.size() : 0;
        }

        /**
         * Returns null for a missing list or an index outside 0..size-1 instead of throwing.
         */
        private AudioItem getItem(int position) {
            if (mAudioItems == null || position < 0 || position >= mAudioItems.size()) {
                return null;
            }
            return mAudioItems.get(position);
        }

        public List<AudioItem> getAudioItems() {
            return mAudioItems;
        }

        @Override
        public long getItemId(int position) {
            // The row's id is simply its adapter position.
            return position;
        }

        /**
         * Row holder: shows one AudioItem and, while that item is the player's current one, keeps
         * its progress text live through mIListener.
         */
        private static class DetailesViewHolder extends BaseViewHolder {
            private TextView viewTitle;
            private TextView viewPlayPractice;
            private TextView viewPlayTime;
            private TextView viewPlayCounts;
            private ImageView viewIcon;
            private ImageView viewBuyclass;
            private ImageView view_time;
            private ImageView view_listen;
            private ImageView view_lv_partice_lock;
            private ImageView view_iv_is_practice;
            private ImageView view_iv_camp_lock;
            private TextView viewPlay_schedule;
            private TextView viewPlay_play_last;

            /**
             * Set by update; the listener and setPlayPosition read and change this object
             * directly.
             */
            private AudioItem mAudioItem;
            private int mPosition;
            private int mLastPosition;
            private int mAudioOrVedioType;

            /**
             * One listener per holder, reused across binds; it ignores callbacks for any URL other
             * than the bound item's, so a stale registration cannot write into the wrong item.
             */
            private PlayTask.IListener mIListener = new PlayTask.IListener() {
                @Override
                public void onPlayChanged(String url, long position, long duration) {
                    if (mAudioItem != null && TextUtils.equals(url, mAudioItem.audioUrl)) {
                        // A zero or negative duration gives no usable percentage, so the callback
                        // is dropped.
                        if (duration <= 0) {
                            return;
                        }
                        mAudioItem.mPlayPosition = (int) position;
                        // mPlayType works as a latch: once above 0 it is never reset here, e.g.
                        // position 120000 with duration 120000 sets it to 1 and later callbacks
                        // keep it.
                        if (mAudioItem.mPlayType <= 0) {
                            mAudioItem.mPlayType = position >= duration ? 1 : 0;
                        }

                        // Uses the player's duration, not the item's totalTime, for the
                        // percentage.
                        setPlayPosition((int) duration);
                    }
                }

                @Override
                public void onPlayEnd(String url, long position, long duration) {
                    if (mAudioItem != null && TextUtils.equals(url, mAudioItem.audioUrl)) {
                        // Unlike onPlayChanged there is no duration check; the end callback always
                        // marks the item finished.
                        mAudioItem.mPlayPosition = (int) position;
                        if (mAudioItem.mPlayType <= 0) {
                            mAudioItem.mPlayType = 1;
                        }

                        setPlayPosition((int) duration);
                    }
                }
            };

            public DetailesViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            private void setPlayPosition(int duration) {
                // Type 2 rows hide the progress text, and none of the branches below makes it
                // visible again.
                if (mAudioOrVedioType == 2) {
                    viewPlay_schedule.setVisibility(View.GONE);
                } else {
                    viewPlay_schedule.setVisibility(View.VISIBLE);
                }

                //如果播放过
                if (mAudioItem.mPlayType > 0) {
                    //直接显示"已播放完"
                    viewPlay_schedule.setText(MainApplication.getInstance().getString(R.string.common_play_finished));
                } else { //没播放完
                    //如果有播放进度
                    if (mAudioItem.mPlayPosition > 0) {
                        if (duration > 0) {
                            // Clamps the position to the duration, so the percentage never passes
                            // 100.
                            int auditPlayPos = mAudioItem.mPlayPosition >= duration ? duration : mAudioItem.mPlayPosition;
                            // Integer percentage, e.g. 30000 of 120000 gives 25 and 500 of 120000
                            // gives 0, which is then shown as 1.
                            int percent = auditPlayPos * 100 / duration;
                            //如果进度》=100 添加"已播放完"
                            if (percent >= 100) {
                                viewPlay_schedule.setText(MainApplication.getInstance().getString(R.string.common_play_finished));
                            } else {
                                //如果进度小于1 按1算
                                if (percent <= 0) {
                                    percent = 1;
                                }
                                viewPlay_schedule.setText(String.format(MainApplication.getInstance().getString(R.string.common_play_progress), percent) + "%");
                            }
                        }
                    } else {//没有播放进度
                        viewPlay_schedule.setVisibility(View.GONE);
                    }
                }
            }

            private boolean isShowPlay(AudioItem audioItem) {
                // 如果是单课，但是ID不存在// 不显示
                if (audioItem.bookId > 0) {
                    // 如果是打卡
                    if (audioItem.type == 3) {
                        if (audioItem.ifVIP > 0) {
                            return false;
                        }
                    } else {
                        if (audioItem.ifVIP > 0) {
                            return false;
                        }

                        // 是否可试听
                        if (mAudioItem.ifFree > 0) {
                            return false;
                        }
                    }

                    return true;
                }

                return false;
            }

            /**
             * Looks up every child view once per holder; view_iv_is_practice is null-checked
             * wherever it is used below.
             */
            private void onFinishInflate(View view) {
                viewTitle = view.findViewById(R.id.viewTitle);
                viewPlayPractice = view.findViewById(R.id.viewPlayPractice);
                viewPlayTime = view.findViewById(R.id.viewPlayTime);
                viewPlayCounts = view.findViewById(R.id.viewPlayCounts);
                viewIcon = view.findViewById(R.id.viewIcon);
                viewBuyclass = view.findViewById(R.id.viewBuyclass);
                view_time = view.findViewById(R.id.view_time);
                view_listen = view.findViewById(R.id.view_listen);
                view_lv_partice_lock = view.findViewById(R.id.view_lv_partice_lock);
                view_iv_is_practice = view.findViewById(R.id.view_iv_is_practice);
                viewPlay_schedule = view.findViewById(R.id.viewPlay_schedule);
                viewPlay_play_last = view.findViewById(R.id.viewPlay_play_last);

                view_iv_camp_lock = view.findViewById(R.id.view_iv_camp_lock);

                // Opens the practice screen for whichever item is bound when the button is tapped,
                // not the one bound when the listener was set.
                viewPlayPractice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAudioItem == null) {
                            return;
                        }
                        PracticeSubmitActivity.show(mContext, mAudioItem);
                    }
                });
            }

            @Override
            public void update(Object object, int position, int subPosition, boolean isShowDetailes) {
                super.update(object, position, subPosition, isShowDetailes);
                // A null item from getItem stops here after the base update, leaving the old row
                // content in place.
                if (!(object instanceof AudioItem)) {
                    return;
                }
                mPosition = position;

                mAudioItem = (AudioItem) object;
                viewTitle.setText(mAudioItem.title);

                // totalTime is multiplied by 1000 before display and progress, e.g. 90 becomes
                // 90000.
                int duration = mAudioItem.totalTime * 1000;
                setPlayPosition(duration);

                String strTime = StringUtils.parseDuration(duration);
                viewPlayTime.setText(strTime);
                viewPlayCounts.setText(Utils.getFormatedCount(mContext, mAudioItem.virtualPlayTimes));

                // 当前播放状态
                AudioItem nowPlaying = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();

                // Removing first means a holder is never registered twice, and a row whose item is
                // no longer playing stops getting updates.
                PlayTask playTask = ExoAudioPlayer.getInstance().getPlayTask();
                // 播放进度
                if (playTask != null) {
                    playTask.removeListener(mIListener);
                }

                // These views are hidden on every bind and shown again only by the branches below.
                viewPlay_play_last.setVisibility(View.GONE);
                view_iv_camp_lock.setVisibility(View.GONE);
                if (view_iv_is_practice != null) {
                    view_iv_is_practice.setVisibility(View.GONE);
                }
                viewPlayPractice.setVisibility(View.GONE);
                // Playing rows get the animated GIF; the paused branch below loads the same
                // drawable as a still bitmap, with the same highlight colors.
                if (nowPlaying != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(nowPlaying.audioUrl, mAudioItem.audioUrl)) {
                    Glide.with(mContext).asGif().load(R.drawable.ic_player).into(viewIcon);
                    viewIcon.setVisibility(View.VISIBLE);
                    viewTitle.setTextColor(0xFFFEB745);
                    viewPlayPractice.setTextColor(0xFFFEB745);
                    viewPlayTime.setTextColor(0xFFFEB745);
                    viewPlayCounts.setTextColor(0xFFFEB745);
                    viewPlay_schedule.setTextColor(0xFFFEB745);
                    view_time.setBackgroundResource(R.drawable.curriculum_press_time);
                    view_listen.setBackgroundResource(R.drawable.curriculum_press_listen);
                    if (playTask != null) {
                        // Listens only while its item is the current one, so progress text updates
                        // live.
                        playTask.addListener(mIListener);
                    }
                } else if (nowPlaying != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(nowPlaying.audioUrl, String.valueOf(mAudioItem.audioUrl))) {
                    Glide.with(mContext).asBitmap().load(R.drawable.ic_player).into(viewIcon);
                    viewIcon.setVisibility(View.VISIBLE);
                    viewTitle.setTextColor(0xFFFEB745);
                    viewPlayPractice.setTextColor(0xFFFEB745);
                    viewPlayTime.setTextColor(0xFFFEB745);
                    viewPlayCounts.setTextColor(0xFFFEB745);
                    viewPlay_schedule.setTextColor(0xFFFEB745);
                    view_time.setBackgroundResource(R.drawable.curriculum_press_time);
                    view_listen.setBackgroundResource(R.drawable.curriculum_press_listen);
                    if (playTask != null) {
                        playTask.addListener(mIListener);
                    }
                } else {
                    // The camp lock appears only for idle rows of mAudioType 3 that have no
                    // practice card.
                    if (mAudioItem.mAudioType == 3 && mAudioItem.practiceCard <= 0) {
                        view_iv_camp_lock.setVisibility(View.VISIBLE);
                    }
                    viewIcon.setVisibility(View.GONE);
                    viewTitle.setTextColor(0xFF333333);
                    viewPlayTime.setTextColor(0xFF999999);
                    viewPlayCounts.setTextColor(0xFF999999);
                    viewPlay_schedule.setTextColor(0xFF999999);
                    viewPlayPractice.setTextColor(0xFF999999);
                    view_time.setBackgroundResource(R.drawable.curriculum_icon_time);

                    //mAudioOrVedioType是视频并且有视频地址
                    if (!TextUtils.isEmpty(mAudioItem.videoUrl) && mAudioOrVedioType == 2) {
                        view_listen.setBackgroundResource(R.drawable.ic_vedio_play_btn);
                    } else {
                        view_listen.setBackgroundResource(R.drawable.curriculum_icon_listen);
                    }

                    //当前播放课程
                    if (mAudioItem.mAudioType == 1 && mLastPosition == mPosition && (mAudioItem.mPlayPosition > 0 || mAudioItem.mPlayType > 0) && mAudioOrVedioType != 2) {
                        viewPlay_play_last.setVisibility(View.VISIBLE);
                    } else {
                        viewPlay_play_last.setVisibility(View.GONE);
                    }
                }

                // mAudioType 3 rows show a practice status button; a positive color means done,
                // otherwise it is shown only with a practice card, and clockCamp of 0 or less
                // hides it in both cases.
                if (mAudioItem.mAudioType == 3) {
                    view_lv_partice_lock.setVisibility(View.GONE);
                    viewBuyclass.setVisibility(View.GONE);
                    if (mAudioItem.color > 0) {//已打卡
                        viewPlayPractice.setVisibility(View.VISIBLE);
                        viewPlayPractice.setText("已打卡");
                    } else {//未打卡
                        if (mAudioItem.practiceCard > 0) {
                            viewPlayPractice.setVisibility(View.VISIBLE);
                        }
                        viewPlayPractice.setText(R.string.practice_not_completed);
                    }

                    if (mAudioItem.clockCamp <= 0) {
                        viewPlayPractice.setVisibility(View.GONE);
                    }
                } else if (mAudioItem.mAudioType == 1) {
                    view_lv_partice_lock.setVisibility(View.GONE);
                    viewBuyclass.setVisibility(View.GONE);
                    // 是否可试听
                    if (mAudioItem.ifFree > 0) {
                        viewBuyclass.setVisibility(View.VISIBLE);
                        viewBuyclass.setBackgroundResource(R.drawable.implement_audition);
                    }
                    if (mAudioItem.type == 3 && mAudioItem.chapterType == 1) {//直播且可做作业的课程
                        if (view_iv_is_practice != null) {
                            view_iv_is_practice.setVisibility(View.VISIBLE);
                            if (mAudioItem.practiceCard > 0) {
                                view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_click);
                            } else {
                                view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);
                            }
                        }
                    }
                } else {
                    viewBuyclass.setVisibility(View.GONE);
                    if (mAudioItem.ifVIP > 0) {
                        view_lv_partice_lock.setVisibility(View.GONE);
                    } else {
                        view_lv_partice_lock.setVisibility(View.VISIBLE);
                        if (mAudioItem.ifFree > 0) {
                            view_lv_partice_lock.setVisibility(View.GONE);
                        } else {
                            view_lv_partice_lock.setImageResource(R.drawable.curriculum_icon_charge);
                        }
                    }
                }

            }

            /**
             * Called at creation and again on every bind, because the adapter's value can change
             * between binds.
             */
            public void setLastPosition(int lastPosition) {
                mLastPosition = lastPosition;
            }

            /**
             * Called only from onCreateViewHolder, so a reused holder keeps the type it was
             * created with.
             */
            public void setAudioOrVedioType(int audioOrVedioType) {
                this.mAudioOrVedioType = audioOrVedioType;
            }
        }
    }
}
