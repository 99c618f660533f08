/*
 * Shows a list of AudioItem entries in a RecyclerView, with a loading view that stays visible
 * until setData supplies the list. Each row is drawn highlighted when the shared ExoAudioPlayer is
 * started or paused on that row's audioUrl, and shows trial, lock or practice badges from the
 * item's flags. A tap on a video row either posts a VedioListClickEvent with the row position
 * (video list mode) or hands the list to VedioDataUtil and opens VideoPlayActivity. A tap on an
 * audio row opens VideoPlayActivity for the track already started or paused, or else queues the
 * whole list in the player and starts PlayerService. The adapter copies the day class type and the
 * list type into each holder only when the holder is created, so setDayClassType and
 * setAudioOrType must run before the rows are first laid out.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasePageView;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.event.VedioListClickEvent;
import com.nordalor.dsedu.module.vedio.VedioDataUtil;
import com.nordalor.dsedu.module.video.VideoPlayActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

/**
 * 课程详情视频切换
 */

public class DetailesVedioListView extends BasePageView {

    //声明是音频还是视频
    public static final int AUDIO_LIST_TYPE = 0;
    /**
     * Only VEDIO_LIST_TYPE is ever compared against, so any other value, including
     * AUDIO_LIST_TYPE, behaves as an audio list.
     */
    public static final int VEDIO_LIST_TYPE = 1;

    private RecyclerView mRecyclerView;
    /**
     * Both this and mRecyclerView stay null when the recyclerView id is not a RecyclerView.
     * notifyDataSetChanged and the setters check for null, but setData expects the adapter to
     * exist.
     */
    private MyAdapter mMyAdapter;
    /**
     * This is the loading view: shown when inflation finishes and hidden only by setData.
     */
    private LinearLayout mLinearLayout;
    public DetailesVedioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views from the XML can only be looked up once inflation has finished, which is why
        // this setup lives here rather than in the constructor.
        final View recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) recyclerView;
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = rv;
            // With nested scrolling off, the list does not dispatch nested scroll events to an
            // enclosing scrolling parent.
            mRecyclerView.setNestedScrollingEnabled(false);

            mMyAdapter = new MyAdapter(getContext());
            mRecyclerView.setAdapter(mMyAdapter);

        }
        mLinearLayout = findViewById(R.id.viewLoading);
        mLinearLayout.setVisibility(VISIBLE);
    }




    /**
     * 设置视频列表的数据
     * @param audioItems
     */
    public void setData(List<AudioItem> audioItems){
        // The caller's list reference is kept as is, so later edits to that list need
        // notifyDataSetChanged to appear.
        mMyAdapter.addKindList(audioItems);
        mLinearLayout.setVisibility(GONE);

    }

    /**
     * Rebinding every row rereads the player's current item and status in update, which is how the
     * playing highlight follows playback changes.
     */
    public void notifyDataSetChanged(){
        if(mMyAdapter != null){
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The value is only copied into holders created after this call. Rows that already exist keep
     * the value they were built with.
     */
    public void setDayClassType(int dayClassType) {
        if (mMyAdapter != null) {
            mMyAdapter.setDatClassType(dayClassType);
        }

    }
    /**
     * As with the day class type, this only reaches view holders created later, so call it before
     * data arrives.
     */
    public void setAudioOrType(int type){
        if (mMyAdapter != null) {
            mMyAdapter.setAudioOrVedioType(type);
        }
    }

    /**
     * Has a single view type. Row data comes from mAudioItems, and the click logic lives in the
     * nested holder.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**音频列表**/
        private List<AudioItem> mAudioItems = null;

        private Context mContext;
        /**
         * Passed on to ExoAudioPlayer when a tapped audio row starts playback.
         */
        private int mDayclassType;

        //声明当前类型 0：音频 1：视频列表
        private int mAudioOrVedioType;
        public MyAdapter(Context context) {
            mContext = context;

        }

        /**
         * Replaces the whole list instead of appending to it. A null argument leaves zero rows,
         * because getItemCount returns 0.
         */
        public void addKindList(List<AudioItem> audioItems) {
            mAudioItems = audioItems;
            notifyDataSetChanged();
        }

        public void setAudioOrVedioType(int audioOrVedioType) {
            this.mAudioOrVedioType = audioOrVedioType;
        }

        /**
         * Cancels any pending Glide load for the icon, so a GIF or bitmap requested for an earlier
         * item cannot land in the reused row.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder instanceof DetailesViewHolder) {
                DetailesViewHolder vh = (DetailesViewHolder) holder;
                Glide.with(mContext).clear(vh.viewIcon);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.view_detailes_list_item, parent, false);

            DetailesViewHolder detailesViewHolder = new DetailesViewHolder(v);

            // The type values are captured at creation only. onBindViewHolder does not refresh
            // them.
            detailesViewHolder.setDatClassType(mDayclassType);
            detailesViewHolder.setAudioOrVedioType(mAudioOrVedioType);
            return detailesViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }
            BaseViewHolder vh = (BaseViewHolder) holder;
            // getItem returns null for an out-of-range position. update then returns right after
            // super, and the row keeps whatever it showed before.
            Object item = getItem(position);
            vh.update(item, position, 0, false);

            if (vh instanceof DetailesViewHolder) {
                DetailesViewHolder item1 = (DetailesViewHolder) vh;
                // Each bind hands the holder the current list, so a tap queues or forwards the
                // same list the adapter is showing.
                item1.setDatas(mAudioItems);
            }
        }

        @Override
        public int getItemCount() {
            return mAudioItems != null ? mAudioItems.size() : 0;
        }


        private AudioItem getItem(int position) {
            // Guards against a null list and any index outside 0..size-1. For example, with 3
            // items, position 3 yields null.
            if (mAudioItems == null || position < 0 || position >= mAudioItems.size()) {
                return null;
            }

            return mAudioItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The adapter position doubles as the item id.
            return position;
        }

        public void setDatClassType(int dayclassType) {
            mDayclassType = dayclassType;
        }

        /**
         * Holds the bound item, its position and the full list for the click handler. The two type
         * values are set once, at creation.
         */
        private static class DetailesViewHolder extends BaseViewHolder {
            private TextView viewTitle;
            private TextView viewPlayTime;
            private TextView viewPlayCounts;
            private ImageView viewIcon;
            private ImageView viewBuyclass;
            private ImageView view_time;
            private ImageView view_listen;
            private ImageView view_lv_partice_lock;
            private ImageView view_iv_is_practice;

            /**
             * Position at the last bind, posted in VedioListClickEvent. It is the index into the
             * list given to setData.
             */
            private int mPosition;
            private AudioItem mAudioItem;
            private List<AudioItem> mAudioItems;
            private int mDayclassType;
            private int mAudioOrVedioType;

            public DetailesViewHolder(View itemView) {
                super(itemView);
                // The listener reads the fields when the tap happens, so it always acts on the
                // most recently bound item rather than the one present at creation.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row bound with a non-AudioItem never sets mAudioItem, so taps on it do
                        // nothing.
                        if (mAudioItem == null) {
                            return;
                        }

                        // The network check runs before either the video or the audio path, so
                        // neither starts offline.
                        if (!PhoneUtils.isNetAvailable()) {
                            Utils.showToast(R.string.common_no_network2);
                            return;
                        }

                        // A non-empty videoUrl marks the item as a video, whatever the list type
                        // is.
                        if (!TextUtils.isEmpty(mAudioItem.videoUrl)) {
                            if (mAudioOrVedioType == VEDIO_LIST_TYPE) {
                                //说明是视频列表跳转
                                RxBus.getInstance().post(new VedioListClickEvent(mPosition));

                            } else {
                                //说明是从音频列表跳转的视频
                                VedioDataUtil.setAudioItems(mAudioItems, mAudioItem);
                                // VedioDataUtil is given the list and the tapped item first, then
                                // the play screen is opened.
                                VideoPlayActivity.show(mContext);
                            }
                        } else {
                            //音频：正在播放或暂停的是同一条则打开播放页，否则开始播放

                            AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
                            // This is the same test update uses for the highlight. A track that is
                            // started or paused with an equal audioUrl opens the play page without
                            // restarting playback.
                            ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                            if ((audioItem != null) && (status == ManagedMediaPlayer.Status.STARTED) && (TextUtils.equals(audioItem.audioUrl, mAudioItem.audioUrl))) {
                                VideoPlayActivity.show(mContext);

                            } else if ((audioItem != null) && (status == ManagedMediaPlayer.Status.PAUSED) && (TextUtils.equals(audioItem.audioUrl, String.valueOf(mAudioItem.audioUrl)))) {
                                VideoPlayActivity.show(mContext);
                            } else {
                                //播放
                                ExoAudioPlayer.getInstance().setQueueAndIndex(mAudioItems, mAudioItem);
                                ExoAudioPlayer.getInstance().setDayClassType(mDayclassType);

                                PlayerService.startPlayerService(mContext);
                            }
                        }
                    }
                });
                onFinishInflate(itemView);
            }

            private boolean isShowPlay(AudioItem audioItem) {
                if (audioItem.bookId > 0) {
                    if (audioItem.type == 3) {
                        if (audioItem.ifVIP > 0) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        if (audioItem.ifVIP > 0) {
                            return false;
                        } else {
                            return mAudioItem.ifFree > 0 ? false : true;
                        }
                    }
                } else {
                    return false;
                }
            }

            /**
             * Looks up the child views once per holder, at the end of the constructor. update
             * null-checks only view_iv_is_practice, so the other ids must exist in
             * view_detailes_list_item.
             */
            private void onFinishInflate(View itemView) {
                viewTitle = (TextView) itemView.findViewById(R.id.viewTitle);
                viewPlayTime = (TextView) itemView.findViewById(R.id.viewPlayTime);
                viewPlayCounts = (TextView) itemView.findViewById(R.id.viewPlayCounts);
                viewIcon = (ImageView) itemView.findViewById(R.id.viewIcon);
                viewBuyclass = (ImageView) itemView.findViewById(R.id.viewBuyclass);
                view_time = (ImageView) itemView.findViewById(R.id.view_time);
                view_listen = (ImageView) itemView.findViewById(R.id.view_listen);
                view_lv_partice_lock = (ImageView) itemView.findViewById(R.id.view_lv_partice_lock);
                view_iv_is_practice = (ImageView) itemView.findViewById(R.id.view_iv_is_practice);
            }

            @Override
            public void update(Object data, int position, int width, boolean isOnline) {
                // super.update runs even for non-AudioItem data. The early return then leaves the
                // previous item's fields and views untouched.
                super.update(data, position, width, isOnline);
                if (!(data instanceof AudioItem)) {
                    return;
                }
                mPosition = position;
                mAudioItem = (AudioItem) data;
                viewTitle.setText(mAudioItem.title);

                // totalTime is multiplied by 1000 before formatting. For example, 90 is passed as
                // 90000.
                viewPlayTime.setText(StringUtils.parseDuration(mAudioItem.totalTime * 1000));

                //单位是次数
                viewPlayCounts.setText(Utils.getFormatedCount(mContext, mAudioItem.virtualPlayTimes));

                // Started shows ic_player as an animated GIF, and paused shows the same drawable
                // as a still bitmap. Both use the 0xfffeb745 text colour and the pressed icons.
                // Every branch sets the icon, the colours and both backgrounds, so a recycled row
                // never keeps an earlier highlight.
                AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
                ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
                if ((audioItem != null) && (status == ManagedMediaPlayer.Status.STARTED) && (TextUtils.equals(audioItem.audioUrl, mAudioItem.audioUrl))) {
                    Glide.with(mContext).asGif().load(R.drawable.ic_player).into(viewIcon);
                    viewIcon.setVisibility(VISIBLE);
                    viewTitle.setTextColor(0xfffeb745);
                    viewPlayTime.setTextColor(0xfffeb745);
                    viewPlayCounts.setTextColor(0xfffeb745);
                    view_time.setBackgroundResource(R.drawable.curriculum_press_time);
                    view_listen.setBackgroundResource(R.drawable.curriculum_press_listen);
                } else if ((audioItem != null) && (status == ManagedMediaPlayer.Status.PAUSED) && (TextUtils.equals(audioItem.audioUrl, String.valueOf(mAudioItem.audioUrl)))) {
                    Glide.with(mContext).asBitmap().load(R.drawable.ic_player).into(viewIcon);
                    viewIcon.setVisibility(VISIBLE);
                    viewTitle.setTextColor(0xfffeb745);
                    viewPlayTime.setTextColor(0xfffeb745);
                    viewPlayCounts.setTextColor(0xfffeb745);
                    view_time.setBackgroundResource(R.drawable.curriculum_press_time);
                    view_listen.setBackgroundResource(R.drawable.curriculum_press_listen);
                } else {
                    viewIcon.setVisibility(GONE);
                    viewTitle.setTextColor(0xff333333);
                    viewPlayTime.setTextColor(0xff999999);
                    viewPlayCounts.setTextColor(0xff999999);
                    view_time.setBackgroundResource(R.drawable.curriculum_icon_time);
                    // Only non-highlighted rows tell video from audio through the listen icon.
                    // Highlighted rows always use curriculum_press_listen.
                    if (!TextUtils.isEmpty(mAudioItem.videoUrl)) {
                        view_listen.setBackgroundResource(R.drawable.ic_vedio_play_btn);
                    } else {
                        view_listen.setBackgroundResource(R.drawable.curriculum_icon_listen);
                    }

                }

                // The practice badge is reset to hidden for every row and shown again only in the
                // mAudioType 1 branch below.
                if (view_iv_is_practice != null) {
                    view_iv_is_practice.setVisibility(GONE);
                }

                // For mAudioType 1, the lock is hidden and the trial badge shows when ifFree > 0.
                // Otherwise the badge is hidden and the lock shows only when both ifVIP and ifFree
                // are 0. For example, ifVIP 0 and ifFree 0 gives a visible lock with
                // curriculum_icon_charge.
                if (mAudioItem.mAudioType == 1) {
                    view_lv_partice_lock.setVisibility(GONE);
                    viewBuyclass.setVisibility(GONE);
                    if (mAudioItem.ifFree > 0) {
                        viewBuyclass.setVisibility(VISIBLE);
                        viewBuyclass.setBackgroundResource(R.drawable.implement_audition);

                    }
                    // Only items with type 3 and chapterType 1 get the practice badge, and
                    // practiceCard > 0 picks the clicked artwork.
                    if (mAudioItem.type == 3 && mAudioItem.chapterType == 1) {
                        if (view_iv_is_practice != null) {
                            view_iv_is_practice.setVisibility(VISIBLE);
                            if (mAudioItem.practiceCard > 0) {
                                view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_click);
                            } else {
                                view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);
                            }
                        }
                    }
                } else {
                    viewBuyclass.setVisibility(GONE);
                    if (mAudioItem.ifVIP > 0) {
                        view_lv_partice_lock.setVisibility(GONE);
                    } else {
                        view_lv_partice_lock.setVisibility(VISIBLE);
                        if (mAudioItem.ifFree > 0) {
                            view_lv_partice_lock.setVisibility(GONE);
                        } else {
                            view_lv_partice_lock.setImageResource(R.drawable.curriculum_icon_charge);
                        }
                    }
                }
            }


            /**
             * Called on every bind by the adapter, not just once, so the holder always holds the
             * current list.
             */
            public void setDatas(List<AudioItem> audioItems) {
                this.mAudioItems = audioItems;
            }

            /**
             * Called only from onCreateViewHolder, so a recycled holder keeps the value from its
             * creation.
             */
            public void setDatClassType(int dayclassType) {
                this.mDayclassType = dayclassType;
            }

            public void setAudioOrVedioType(int audioOrVedioType) {
                this.mAudioOrVedioType = audioOrVedioType;

            }
        }
    }
}
