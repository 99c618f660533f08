/*
 * Renders a daily-lesson card and keeps its play button in step with the shared ExoAudioPlayer.
 * setBean stores the lesson list, shows the first item's title and duration, and, when there are
 * more than two items, feeds the rest to a vertical auto-scrolling banner. While the view is
 * attached, the player status listener calls notifyDataSetChanged, which compares the player's
 * queue and day-class type with this card's items and mType to pick the play or pause look.
 * Tapping the play area runs datachanged, which pauses, resumes or loads the items as a new queue
 * from index 0. Other taps open DayClassActivity or AudioDetailsActivity, so setType should be
 * called before use to give those intents and comparisons the right type.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.DayClassActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.manager.AutoAudioManager;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.play.ManagedMediaPlayer;
import com.nordalor.dsedu.play.PlayStatusManger;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一课
 */
public class DayClassView extends LinearLayout {
    /**
     * Kept from whichever constructor ran; used to start activities and the player service.
     */
    private Context mContext;
    public final static int TYPE_MY = 1;
    public final static int TYPE_ALL = 2;

    public DayClassView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DayClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DayClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private TextView mTitleView;
    private TextView mBottomTitleView;
    private TextView mTopTitleView;
    private View mDayClassView;
    private ImageView mPlayView;
    private ImageView mCoverView;
    private View mDayView;

    private TextView mView_tv_day_play;
    private String mTitleText;
    private AudioItem mAudioItem;
    /**
     * Compared with ExoAudioPlayer.getDayClassType() to tell whether the player's current session
     * was started from a card of this type; stays 0 until setType is called.
     */
    private int mType;
    /**
     * Null until setBean receives a non-empty list; notifyDataSetChanged and the play-area click
     * return early while it is null.
     */
    private List<AudioItem> mAudioItems;
    private AutoAudioManager mAutoAudioManager;
    private Entities.AudioBean mBean;

    private Banner mView_day_banner2;
    /**
     * Only prepared, completion and status events refresh the card; the other callbacks are left
     * empty.
     */
    private PlayStatusManger.IPlayStatusListener mIPlayStatusListener = new PlayStatusManger.IPlayStatusListener() {
        @Override
        public void onPrepared() {
            notifyDataSetChanged();
        }

        @Override
        public void onCompletion() {
            notifyDataSetChanged();
        }

        @Override
        public void onPlayStatus() {
            notifyDataSetChanged();
        }

        @Override
        public void onPlayerError() {
        }

        @Override
        public void onLastPosition(int position) {
        }

        @Override
        public void onInitSource(AudioItem audioItem) {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }
    };

    private void notifyDataSetChanged() {
        if (mPlayView == null || mAudioItems == null) {
            return;
        }

        int type = ExoAudioPlayer.getInstance().getDayClassType();
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        List<AudioItem> list = ExoAudioPlayer.getInstance().getQueue();
        // The queue is cut to this card's length before comparing, so a queue of 5 whose first 3
        // items are this card's 3 items still counts as this card's session.
        if (list != null && list.size() > mAudioItems.size()) {
            list = list.subList(0, mAudioItems.size());
        }

        // A match here means the player is working on this card's items, so the button reflects
        // the live status; otherwise it always shows the idle look.
        boolean equals = areListsEquals(list, mAudioItems);
        if (equals) {
            ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();
            // The rike_zanting icon and common_tv_zan_ti text appear only when something is
            // playing, the status is STARTED and the player's day-class type equals mType; every
            // other case gets rike_bofang and comon_tv_bo_play.
            if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED && type == mType) {
                mPlayView.setImageDrawable(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.rike_zanting));
                mView_tv_day_play.setText(MainApplication.getInstance().getString(R.string.common_tv_zan_ti));
            } else {
                mPlayView.setImageDrawable(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.rike_bofang));
                mView_tv_day_play.setText(MainApplication.getInstance().getString(R.string.comon_tv_bo_play));
            }
        } else {
            mPlayView.setImageDrawable(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.rike_bofang));
            mView_tv_day_play.setText(MainApplication.getInstance().getString(R.string.comon_tv_bo_play));
        }

        // The headline title is coloured item_text22 only when the playing item's audioUrl equals
        // the first item's audioUrl.
        if (audioItem != null && mAudioItem != null && TextUtils.equals(audioItem.audioUrl, mAudioItem.audioUrl)) {
            mBottomTitleView.setTextColor(ContextCompat.getColor(MainApplication.getInstance(), R.color.item_text22));
        } else {
            mBottomTitleView.setTextColor(ContextCompat.getColor(MainApplication.getInstance(), R.color.item_text35));
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so the manager holds this
        // listener only while the view is attached.
        PlayStatusManger.getInstance().addPlayStatusListener(mIPlayStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayStatusManger.getInstance().removePlayStatusListener(mIPlayStatusListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView = (TextView) findViewById(R.id.viewTitle);
        mTopTitleView = findViewById(R.id.viewHeadTitle);
        mBottomTitleView = findViewById(R.id.viewBtnTitle);

        mDayClassView = findViewById(R.id.viewDayClass);
        mDayView = findViewById(R.id.viewDay);
        mCoverView = (ImageView) findViewById(R.id.viewCover);
        mPlayView = (ImageView) findViewById(R.id.viewPlay);
        mView_tv_day_play = findViewById(R.id.view_tv_day_play);


        mView_day_banner2 = findViewById(R.id.view_day_banner2);


        // Clicks are ignored until setBean has supplied items, because datachanged reads
        // mAudioItems.size().
        mDayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAudioItems == null) {
                    return;
                }

                UmengUtils.onEvent(getContext(), "click_play");
                datachanged();
            }
        });

        mDayClassView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.onEvent(getContext(), "day_entrance");
                Intent intent = new Intent(getContext(), DayClassActivity.class);
                // NEW_TASK is set because mContext may not be an Activity, and starting an
                // activity from a non-Activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", mType);
                mContext.startActivity(intent);
            }
        });

        mCoverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.onEvent(getContext(), "day_entrance");
                Intent intent = new Intent(getContext(), DayClassActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", mType);
                mContext.startActivity(intent);
            }
        });

        // The item row opens the details page for the first item, passing the whole list and index
        // 0.
        findViewById(R.id.view_home_day_item).setOnClickListener(v -> {
            if (mAudioItem == null) {
                return;
            }
            AudioDetailsActivity.audioClassShow(mContext, mAudioItem, mType, 0, (ArrayList<AudioItem>) mAudioItems);
        });
    }


    /**
     * With the queue matching and the type equal to mType, STARTED pauses and PAUSED resumes. Any
     * other state, or a different queue, reloads the items from index 0 and starts the service,
     * but only if the network is available; otherwise it shows a toast and nothing changes.
     */
    private void datachanged() {
        AudioItem audioItem = ExoAudioPlayer.getInstance().getPlaying();
        ManagedMediaPlayer.Status status = ExoAudioPlayer.getInstance().getStatus();

        List<AudioItem> list = ExoAudioPlayer.getInstance().getQueue();
        if (list != null && list.size() > mAudioItems.size()) {
            list = list.subList(0, mAudioItems.size());
        }

        boolean equals = areListsEquals(list, mAudioItems);
        if (equals) {
            int type = ExoAudioPlayer.getInstance().getDayClassType();
            if (audioItem != null && status == ManagedMediaPlayer.Status.STARTED && type == mType) {
                ExoAudioPlayer.getInstance().pause();
            } else if (audioItem != null && status == ManagedMediaPlayer.Status.PAUSED && type == mType) {
                ExoAudioPlayer.getInstance().resume();
            } else {
                if (!PhoneUtils.isNetAvailable()) {
                    Utils.showToast(R.string.common_no_network2);
                    return;
                }
                // Items are marked with type 2 again before being queued, just as setBean marks
                // them.
                for (AudioItem audioItem1 : mAudioItems) {
                    if (audioItem1 != null) {
                        audioItem1.mAudioType = 2;
                    }
                }

                // The type is set before the queue so that the status callbacks fired by the new
                // session compare against this card's mType.
                ExoAudioPlayer.getInstance().setDayClassType(mType);
                ExoAudioPlayer.getInstance().setQueueAndIndex(mAudioItems, 0);
                PlayerService.startPlayerService(mContext);
            }
        } else {
            if (!PhoneUtils.isNetAvailable()) {
                Utils.showToast(R.string.common_no_network2);
                return;
            }
            ExoAudioPlayer.getInstance().setDayClassType(mType);
            ExoAudioPlayer.getInstance().setQueueAndIndex(mAudioItems, 0);
            PlayerService.startPlayerService(mContext);
        }
    }

    /**
     * A null or empty title is ignored and the previous text stays.
     */
    public void setTitleText(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            return;
        }
        this.mTitleView.setText(titleText);
    }

    public void setRightIconRes(int rightIconRes) {
    }

    /**
     * Null, item-less or empty beans are ignored. The first item becomes the headline and every
     * non-null item gets mAudioType 2. If the first item is null, the list is stored but no view
     * is updated.
     */
    public void setBean(Entities.AudioBean bean) {
        if (bean == null || bean.items == null || bean.items.size() == 0) {
            return;
        }
        mAudioItem = bean.items.get(0);
        List<AudioItem> items = bean.items;
        for (AudioItem audioItem : items) {
            if (audioItem != null) {
                audioItem.mAudioType = 2;
            }
        }
        mAudioItems = items;
        if (mAudioItem == null) {
            return;
        }

        // The banner is set up only for more than two items and shows items 1 to the end; with 4
        // items it rotates 3, and with exactly 2 items the second one appears nowhere on the card.
        if (items.size() > 2) {

            //只能点击，不能滑动
            mView_day_banner2.setUserInputEnabled(false);
            // subList is a view backed by mAudioItems, so the banner and the click handlers share
            // the same item objects.
            mView_day_banner2.setAdapter(new TopLineAdapter(mAudioItems.subList(1, mAudioItems.size())))
                    .setOrientation(Banner.VERTICAL)
                    .setLoopTime(4000)
                    .setOnBannerListener((data, position) -> {
                        if (data instanceof AudioItem) {
                            AudioDetailsActivity.audioClassShow(mContext, (AudioItem) data, mType, 0, (ArrayList<AudioItem>) mAudioItems);
                        }
                    });
        }

        mBottomTitleView.setText(mAudioItem.title);
        mTopTitleView.setText(StringUtils.parseDuration(mAudioItem.totalTime * 1000));
        mBottomTitleView.setVisibility(View.VISIBLE);
        mPlayView.setVisibility(View.VISIBLE);
        mPlayView.setImageDrawable(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.rike_bofang));
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * Null lists count as size 0, so two null or empty lists are equal. Otherwise the sizes must
     * match and each item of the first must be found in the second through contains; order and
     * repeats are not checked, so [a, a] against [a, b] returns true.
     */
    private boolean areListsEquals(List<AudioItem> firstList, List<AudioItem> secondList) {
        int firstSize = firstList != null ? firstList.size() : 0;
        int secondSize = secondList != null ? secondList.size() : 0;

        if (firstSize != secondSize) {
            return false;
        }

        if (firstSize > 0) {
            for (AudioItem item : firstList) {
                if (!secondList.contains(item)) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Binds each banner row of view_day_class_home_list_item to an item's title and formatted
     * duration.
     */
    private static class TopLineAdapter extends BannerAdapter<AudioItem, BaseRecyclerViewHolder> {

        public TopLineAdapter(List<AudioItem> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(BannerUtils.getView(parent, R.layout.view_day_class_home_list_item));
        }

        @Override
        public void onBindView(BaseRecyclerViewHolder holder, AudioItem data, int position, int size) {
            holder.setText(R.id.view_day_Title, data.title);
            holder.setText(R.id.view_day_HeadTitle, StringUtils.parseDuration(data.totalTime * 1000));
        }
    }
}
