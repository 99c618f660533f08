/*
 * Shows a list of audio or video items in a RecyclerView and turns taps into playback.
 * onFinishInflate builds the adapter and its click handler and shows the loading view. setData
 * then hands over the list and hides the loading view. setAudioOrType, setDayClassType, setFree
 * and setLastPosition store state that the click handler and the rows read later. A row registers
 * its PlayTask listener only while its item is the one playing or paused. The listener is removed
 * on rebind, on recycling and on detach, so progress callbacks only update rows that show the
 * matching item.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasePageView;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.event.VedioListClickEvent;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayTask;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

public class DetailesListView extends BasePageView{

    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * Holds one of the three *_TYPE constants and picks the click branch. The adapter copies it
     * into a holder only when that holder is created, so set it before setData; rows created
     * earlier keep the old value.
     */
    private int mAudioOrVedioType;
    public static final int AUDIO_LIST_TYPE = 1;
    public static final int VEDIO_LIST_TYPE = 2;
    public static final int AUDIO_PLAY_LIST_TYPE = 3;
    private LinearLayout mLinearLayout;
    /**
     * Read only in startPlayAudio, where it is saved to preferences each time a new audio queue is
     * started.
     */
    private boolean isFree;
    /**
     * Passed to ExoAudioPlayer each time a click replaces the play queue, whether the item is
     * played as video or audio.
     */
    private int mDayclassType;

    public DetailesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the layout has no RecyclerView under this id, no adapter is created, and every method
        // that needs mMyAdapter either skips its work or cannot run.
        View iv = findViewById(R.id.recyclerView);
        if (iv instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) iv;
            final Context context = getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            // Nested scrolling is turned off so the list hands scrolling to an enclosing scroll
            // container instead of scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            mMyAdapter = new MyAdapter(context);
            mMyAdapter.setOnItemClickListener(new TiOnItemClickListener<AudioItem>() {
                @Override
                public void onItemClick(View view, int position, AudioItem item) {
                    if (item!=null && mMyAdapter != null){
                        // The adapter's current list becomes the play queue, so the queue matches
                        // what is on screen.
                        List<AudioItem> audioItems = mMyAdapter.getAudioItems();
                        if(audioItems == null){
                            return;
                        }
                        // The network check comes before every branch, so with no connection even
                        // the video-list event is not posted.
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }
                        switch (mAudioOrVedioType){
                            case AUDIO_LIST_TYPE:
                                // In audio lists, an item with a videoUrl skips the player
                                // service. A locked item (ifVIP == -1) gets a toast; any other
                                // item becomes the current queue entry and the player screen
                                // opens.
                                if (!TextUtils.isEmpty(item.videoUrl)) {
                                    if (item.ifVIP == -1){
                                        Utils.showToast(R.string.common_book_not_listener_toast);
                                        return;
                                    }
                                    ExoAudioPlayer.getInstance().setQueueAndIndex(audioItems, item);
                                    ExoAudioPlayer.getInstance().setDayClassType(mDayclassType);
                                    VideoPlayActivity.show(context);
                                }else {
                                    // Items without a videoUrl use the same path as play lists,
                                    // which can resume the current track instead of restarting it.
                                    startPlayAudio(item, audioItems, context);
                                }
                                break;
                            case VEDIO_LIST_TYPE:
                                // Video lists start no playback here; they post the clicked
                                // adapter position for a bus subscriber to handle.
                                RxBus.getInstance().post(new VedioListClickEvent(position));
                                break;
                            case AUDIO_PLAY_LIST_TYPE:
                                startPlayAudio(item, audioItems, context);
                                break;
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(mMyAdapter);

        }
        // The cast needs viewLoading to be a LinearLayout. The loading view stays visible until
        // setData runs.
        mLinearLayout = (LinearLayout) findViewById(R.id.viewLoading);
        mLinearLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Walks every adapter position and unregisters the listener of each holder that is still
        // bound. Positions with no bound holder return null and are skipped. Nothing is removed
        // when no PlayTask exists.
        PlayTask playTask = ExoAudioPlayer.getInstance().getPlayTask();
        if(mMyAdapter != null && mRecyclerView != null){
            int adapterCount = mMyAdapter.getItemCount();
            for(int i=0; i < adapterCount; i++){
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if(viewHolder instanceof MyAdapter.DetailesViewHolder){
                    MyAdapter.DetailesViewHolder holder = (MyAdapter.DetailesViewHolder) viewHolder;
                    if(playTask != null){
                        PlayTask.IListener mIListener = holder.mIListener;
                        Logger.d("mIListener:"+mIListener);
                        playTask.removeListener(mIListener);
                    }
                }
            }
        }
    }

    /**
     * If the clicked item's audioUrl matches the item in the player and the status is STARTED or
     * PAUSED, only the player screen opens, so playback keeps its position. Any other case starts
     * the item from a new queue, unless the item is locked.
     */
    private void startPlayAudio(AudioItem audioItem, List<AudioItem> audioItems, Context context) {
        AudioItem playing = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
        if(playing != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(playing.audioUrl, audioItem.audioUrl)){
            VideoPlayActivity.show(context);
        }else if(playing != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(playing.audioUrl, String.valueOf(audioItem.audioUrl))){
            VideoPlayActivity.show(context);
        }else {
            if (audioItem.ifVIP == -1){
                Utils.showToast(R.string.common_book_not_listener_toast);
                return;
            }
            // The queue and day class type are set before the service is started, so they are in
            // place when it starts; the free flag is saved afterwards.
            ExoAudioPlayer.getInstance().setQueueAndIndex(audioItems, audioItem);
            ExoAudioPlayer.getInstance().setDayClassType(mDayclassType);
            PlayerService.startPlayerService(context);
            PreferencesUtils.saveAudioIfFree(isFree);
        }
    }

    /**
     * The list is kept by reference, not copied. A null list gives zero rows. The loading view is
     * hidden even when the list is empty.
     */
    public void setData(List<AudioItem> audioItems){
        mMyAdapter.addKindList(audioItems);
        mLinearLayout.setVisibility(GONE);
    }

    /**
     * Rebinds every row, so each row reads the player's playing item and status again.
     */
    public void notifyDataSetChanged(){
        if (mMyAdapter != null){
            mMyAdapter.notifyDataSetChanged();
        }
    }

    public void setFree(boolean free) {
        this.isFree = free;
    }

    public void setDayClassType(int mDayClassType){
        this.mDayclassType = mDayClassType;
    }

    /**
     * Only the adapter's copy is updated. Holders that already exist keep the type they were
     * created with.
     */
    public void setAudioOrType(int audioOrVedioType){
        this.mAudioOrVedioType = audioOrVedioType;
        if (mMyAdapter != null){
            mMyAdapter.setAudioOrVedioType(audioOrVedioType);
        }
    }

    /**
     * lastPosition is the adapter position that gets the last-played label. Rows read it on every
     * bind, so the refresh inside the adapter updates the visible rows.
     */
    public void setLastPosition(int lastPosition){
        if (mMyAdapter != null){
            mMyAdapter.setLastPosition(lastPosition);
        }
    }

    /**
     * Only the ifCollection flag is carried over; progress fields on the stored items are left as
     * they are.
     */
    public void onRefreshData(AudioItem audioItem){
        if(audioItem == null) return;
        if (mMyAdapter != null){
            mMyAdapter.onRefreshData(audioItem);
        }
    }

    /**
     * Owns the item list and the last-played position. It creates one row holder per visible entry
     * and pushes the current last position into each holder on every bind.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private int mAudioOrVedioType;
        private TiOnItemClickListener<AudioItem> mOnItemClickListener;
        private List<AudioItem> mAudioItems = null;
        private Context mContext;
        /**
         * Adapter position of the row that may show the last-played label; every holder copies it
         * on bind.
         */
        private int mLastPosition;

        public MyAdapter(Context context){
            this.mContext = context;
        }

        public void setOnItemClickListener(TiOnItemClickListener<AudioItem> listener) {
            mOnItemClickListener = listener;
        }
        public void addKindList(List<AudioItem> audioItems) {
            mAudioItems = audioItems;
            notifyDataSetChanged();
        }

        /**
         *
         * @param lastPosition 图标切换到这个item 最后播放的章节
         */
        public void setLastPosition(int lastPosition) {
            this.mLastPosition = lastPosition;
            // A full refresh is used because both the old and the new labelled rows must be
            // redrawn, and either may be anywhere in the list.
            notifyDataSetChanged();
        }

        public void setAudioOrVedioType(int audioOrVedioType) {
            this.mAudioOrVedioType = audioOrVedioType;
        }

        public void onRefreshData(AudioItem audioItem) {
            if(audioItem == null) return;
            if(mAudioItems != null){
                for (int i = 0; i < mAudioItems.size(); i++) {
                    AudioItem item = mAudioItems.get(i);
                    // A match needs both the same id and the same audioUrl; TextUtils.equals
                    // treats two null urls as equal. Every matching entry is updated, duplicates
                    // included.
                    if(item != null && item.id == audioItem.id && TextUtils.equals(audioItem.audioUrl, item.audioUrl)){
                        item.ifCollection = audioItem.ifCollection;
                        if(getItemCount() > i){
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if(holder instanceof DetailesViewHolder){
                DetailesViewHolder detailesViewHolder = (DetailesViewHolder) holder;
                Glide.with(mContext).clear(detailesViewHolder.viewIcon);
                PlayTask playTask = ExoAudioPlayer.getInstance().getPlayTask();
                if(playTask != null){
                    PlayTask.IListener mIListener = detailesViewHolder.mIListener;
                    Logger.d("onViewRecycled mIListener:"+mIListener);
                    playTask.removeListener(mIListener);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_detailes_list_item, parent, false);
            DetailesViewHolder detailesViewHolder = new DetailesViewHolder(view);
            // The type is copied only at creation. lastPosition is refreshed again on every bind.
            detailesViewHolder.setAudioOrVedioType(mAudioOrVedioType);
            detailesViewHolder.setLastPosition(mLastPosition);
            return detailesViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder != null && holder instanceof BaseViewHolder){
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                if(baseViewHolder instanceof DetailesViewHolder){
                    DetailesViewHolder detailesViewHolder = (DetailesViewHolder) baseViewHolder;
                    // The last position is copied before update runs, because update compares it
                    // with this row's position.
                    detailesViewHolder.setLastPosition(mLastPosition);
                    AudioItem audioItem = getItem(position);
                    if(detailesViewHolder.itemView != null){
                        // A new listener is set on every bind and captures this bind's position
                        // and item, so a tap reports the entry shown at the last bind.
                        detailesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemClickListener != null)
                                    mOnItemClickListener.onItemClick(detailesViewHolder.itemView, position, audioItem);
                            }
                        });
                    }
                    // A null item, from a position outside the list, is not an AudioItem, so
                    // update returns early after the base update.
                    baseViewHolder.update(audioItem, position, 0, false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so nothing is bound before setData.
            return mAudioItems != null ? mAudioItems.size() : 0;
        }

        /**
         * Returns null for a null list or an out-of-range index, for example index 5 in a 5-entry
         * list.
         */
        private AudioItem getItem(int postion) {
            return (mAudioItems != null && postion >= 0 && postion < mAudioItems.size()) ? mAudioItems
                    .get(postion) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<AudioItem> getAudioItems(){
            return mAudioItems;
        }

        /**
         * Binds one AudioItem to a row. It writes playback progress into the shared item through
         * mIListener, and picks colours, icons and lock badges from the player state and item
         * flags.
         */
        private static class DetailesViewHolder extends BaseViewHolder {

            private TextView viewTitle;
            private View view_iv_camp_lock;
            private TextView viewPlayTime;
            private TextView viewPlayCounts;
            private ImageView viewIcon;
            private ImageView viewBuyclass;
            private ImageView view_time;
            private ImageView view_listen;
            private ImageView view_lv_partice_lock;
            private ImageView view_iv_is_practice;
            private TextView viewPlay_schedule;
            /**
             * The bound item. The listener writes mPlayPosition and mPlayType into this same
             * object, so progress survives rebinds and shows in any row bound to it.
             */
            private AudioItem mAudioItem;
            private int mPosition;
            private int mAudioOrVedioType;
            private int mLastPosition;
            private TextView viewPlay_play_last;


            public DetailesViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            private boolean isShowPlay(AudioItem audioItem) {
                return audioItem.bookId > 0 && (audioItem.type == 3 ? audioItem.ifVIP <= 0 : !(audioItem.ifVIP > 0 || mAudioItem.ifFree > 0));
            }

            /**
             * view_iv_is_practice may be absent from the layout; update null-checks it before each
             * use.
             */
            private void onFinishInflate(View itemView) {
                viewTitle = (TextView) itemView.findViewById(R.id.viewTitle);
                view_iv_camp_lock = itemView.findViewById(R.id.view_iv_camp_lock);
                viewPlayTime = (TextView) itemView.findViewById(R.id.viewPlayTime);
                viewPlayCounts = (TextView) itemView.findViewById(R.id.viewPlayCounts);
                viewIcon = (ImageView) itemView.findViewById(R.id.viewIcon);
                viewBuyclass = (ImageView) itemView.findViewById(R.id.viewBuyclass);
                view_time = (ImageView) itemView.findViewById(R.id.view_time);
                view_listen = (ImageView) itemView.findViewById(R.id.view_listen);
                view_lv_partice_lock = (ImageView)itemView.findViewById(R.id.view_lv_partice_lock);
                view_iv_is_practice = (ImageView)itemView.findViewById(R.id.view_iv_is_practice);
                viewPlay_schedule = (TextView)itemView.findViewById(R.id.viewPlay_schedule);
                viewPlay_play_last = (TextView)itemView.findViewById(R.id.viewPlay_play_last);
            }

            /**
             * Created once per holder, so the same instance is added and removed across binds, and
             * removeListener finds it by identity.
             */
            private PlayTask.IListener mIListener = new PlayTask.IListener() {
                @Override
                public void onPlayChanged(String audioUrl, long playPosition, long duration) {
                    // 当前播放的视频是列表里的，且章节等于列表里的
                    if(mAudioItem == null || !TextUtils.equals(audioUrl, mAudioItem.audioUrl) )return;
                    // A zero or negative duration is ignored, so setPlayPosition never divides by
                    // zero here.
                    if(duration <= 0) return;
                    mAudioItem.mPlayPosition = (int) playPosition;
                    if(mAudioItem.mPlayType <= 0){
                        // The finished flag is only ever raised, never cleared: position 300000
                        // with duration 300000 sets it to 1, and later callbacks leave it at 1.
                        mAudioItem.mPlayType = playPosition >= duration ? 1 : 0;
                    }
                    // Redraws with the player's duration, not the item's totalTime.
                    setPlayPosition((int) duration);
                }

                @Override
                public void onPlayEnd(String audioUrl, long playPosition, long duration) {
                    // An end callback marks the item finished even when the reported position is
                    // below the duration, and it does not check the duration.
                    if(mAudioItem == null || !TextUtils.equals(audioUrl, mAudioItem.audioUrl) )return;
                    mAudioItem.mPlayPosition = (int) playPosition;
                    if(mAudioItem.mPlayType <= 0){
                        mAudioItem.mPlayType = 1;
                    }
                    setPlayPosition((int) duration);
                }
            };

            /**
             * Progress equals position*100/duration, using integer maths. With a position of 45000
             * and a duration of 180000 the progress is 25, shown as "25%". A position beyond the
             * duration is clamped to 100, shown as finished. A tiny position such as 1000 of
             * 180000 gives 0 and is raised to 1. The product fits in an int only for positions up
             * to 21474836.
             */
            private void setPlayPosition(int duration) {
                //视频列表不显示进度
                if(mAudioOrVedioType == VEDIO_LIST_TYPE){
                    viewPlay_schedule.setVisibility(View.GONE);
                }else {
                    viewPlay_schedule.setVisibility(View.VISIBLE);
                }
                //当前章节听完了，显示已播完
                if(mAudioItem.mPlayType > 0){
                    viewPlay_schedule.setText(MainApplication.getInstance().getString(R.string.common_play_finished));
                }else {
                    int playPosition = mAudioItem.mPlayPosition;
                    if (playPosition > 0) {
                        if (duration > 0) {
                            if (playPosition >= duration){
                                playPosition = duration;
                            }
                            int progress = (playPosition * 100) / duration;
                            if (progress >= 100) {
                                viewPlay_schedule.setText(MainApplication.getInstance().getString(R.string.common_play_finished));
                            } else {
                                if(progress <=0){
                                    progress = 1;
                                }
                                viewPlay_schedule.setText(String.format(MainApplication.getInstance().getString(R.string.common_play_progress), progress)+"%");
                            }
                        }
                    } else {
                        // An item with no stored position shows no progress label.
                        viewPlay_schedule.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void update(Object obj, int position, int opacity, boolean disable) {
                super.update(obj, position, opacity, disable);
                if (!(obj instanceof AudioItem))
                    return;
                mPosition = position;
                AudioItem item = (AudioItem) obj;
                mAudioItem = item;
                viewTitle.setText(item.title);
                // totalTime is multiplied by 1000 once, so the progress calculation and the
                // duration text use the same value.
                int totalTime = item.totalTime * 1000;
                setPlayPosition(totalTime);
                String s = StringUtils.parseDuration(totalTime);
                viewPlayTime.setText(s);
                String count = Utils.getFormatedCount(mContext, mAudioItem.virtualPlayTimes);
                viewPlayCounts.setText(count);
                AudioItem playing = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                boolean isPlaying = false;
                PlayTask playTask = ExoAudioPlayer.getInstance().getPlayTask();
                if(playTask != null){
                    // The listener is removed before the state check so a reused holder stops
                    // following its previous item. It is added back only when this item is the one
                    // playing or paused.
                    playTask.removeListener(mIListener);
                }
                viewPlay_play_last.setVisibility(View.GONE);
                // 音频
                if(playing != null && status == ManagedMediaPlayer.Status.STARTED && TextUtils.equals(playing.audioUrl, mAudioItem.audioUrl)){
                    isPlaying = true;
                    Glide.with(mContext).asGif().
                            load(R.drawable.ic_player)
                            .into(viewIcon);
                    viewIcon.setVisibility(View.VISIBLE);
                    // Highlight colour for the playing or paused item; the idle branch restores
                    // the grey defaults.
                    viewTitle.setTextColor(0xFFFEB745);
                    viewPlayTime.setTextColor(0xFFFEB745);
                    viewPlayCounts.setTextColor(0xFFFEB745);
                    viewPlay_schedule.setTextColor(0xFFFEB745);
                    view_time.setBackgroundResource(R.drawable.curriculum_press_time);
                    view_listen.setBackgroundResource(R.drawable.curriculum_press_listen);
                    if(playTask != null){
                        playTask.addListener(mIListener);
                    }
                }else if(playing != null && status == ManagedMediaPlayer.Status.PAUSED && TextUtils.equals(playing.audioUrl, String.valueOf(mAudioItem.audioUrl))){
                    isPlaying = true;
                    Glide.with(mContext).asBitmap()
                            .load(R.drawable.ic_player)
                            .into(viewIcon);
                    viewIcon.setVisibility(View.VISIBLE);
                    viewTitle.setTextColor(0xFFFEB745);
                    viewPlayTime.setTextColor(0xFFFEB745);
                    viewPlayCounts.setTextColor(0xFFFEB745);
                    viewPlay_schedule.setTextColor(0xFFFEB745);
                    view_time.setBackgroundResource(R.drawable.curriculum_press_time);
                    view_listen.setBackgroundResource(R.drawable.curriculum_press_listen);
                    if(playTask != null){
                        playTask.addListener(mIListener);
                    }
                }else {
                    viewIcon.setVisibility(View.GONE);
                    viewTitle.setTextColor(0xFF333333);
                    viewPlayTime.setTextColor(0xFF999999);
                    viewPlayCounts.setTextColor(0xFF999999);
                    viewPlay_schedule.setTextColor(0xFF999999);
                    view_time.setBackgroundResource(R.drawable.curriculum_icon_time);
                    // 播放默认图标切换
                    if(!TextUtils.isEmpty(mAudioItem.videoUrl)) {
                        view_listen.setBackgroundResource(R.drawable.ic_vedio_play_btn);
                    }else{
                        view_listen.setBackgroundResource(R.drawable.curriculum_icon_listen);
                    }
                    //音频 最后播放的章节
                    if(mAudioItem.mAudioType == 1 && mLastPosition == mPosition && (mAudioItem.mPlayPosition > 0 || mAudioItem.mPlayType > 0)
                            && mAudioOrVedioType != VEDIO_LIST_TYPE){
                        // Shown only for an idle type-1 item at the last-played position that has
                        // progress or is finished, and never in video lists.
                        viewPlay_play_last.setVisibility(View.VISIBLE);
                    }else {
                        viewPlay_play_last.setVisibility(View.GONE);
                    }
                }
                if(view_iv_is_practice != null){
                    view_iv_is_practice.setVisibility(View.GONE);
                }
                // Type-1 items use the trial and camp-lock badges and never the charge lock. A
                // locked item (ifVIP == -1) also hides the playing icon.
                if(mAudioItem.mAudioType == 1) {
                    view_lv_partice_lock.setVisibility(View.GONE);
                    viewBuyclass.setVisibility(View.GONE);
                    if(mAudioItem.ifFree>0) {
                        viewBuyclass.setVisibility(View.VISIBLE);
                        viewBuyclass.setBackgroundResource(R.drawable.implement_audition);
                    }
                    if (mAudioItem.ifVIP == -1){
                        view_iv_camp_lock.setVisibility(View.VISIBLE);
                        viewIcon.setVisibility(View.GONE);
                    }else {
                        view_iv_camp_lock.setVisibility(View.GONE);
                        viewIcon.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                    }
                    // The practice badge appears only when type is 3 and chapterType is 1;
                    // practiceCard > 0 picks the clicked artwork.
                    if(mAudioItem.type == 3 && mAudioItem.chapterType ==1 && view_iv_is_practice != null){
                        view_iv_is_practice.setVisibility(View.VISIBLE);
                        if(mAudioItem.practiceCard > 0){
                            view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_click);
                        }else {
                            view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);
                        }
                    }
                }else {
                    // Other items show the charge lock unless ifVIP > 0 or ifFree > 0.
                    viewBuyclass.setVisibility(View.GONE);
                    if (mAudioItem.ifVIP > 0) {
                        view_lv_partice_lock.setVisibility(View.GONE);
                    } else {
                        view_lv_partice_lock.setVisibility(View.VISIBLE);
                        if(mAudioItem.ifFree > 0){
                            view_lv_partice_lock.setVisibility(View.GONE);
                        }else {
                            view_lv_partice_lock.setImageResource(R.drawable.curriculum_icon_charge);
                        }
                    }
                }
            }

            public void setLastPosition(int position) {
                this.mLastPosition = position;
            }

            public void setAudioOrVedioType(int audioOrVedioType) {
                this.mAudioOrVedioType = audioOrVedioType;
            }
        }

    }
}
