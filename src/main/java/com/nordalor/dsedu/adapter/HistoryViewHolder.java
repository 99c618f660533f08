/*
 * Shows one play-history entry in a list row and routes taps on it. update keeps the entry's book,
 * short-audio and camp references in fields. It fills cover, title, date and source line from
 * whichever of audio, book or camp is present, in that order. The click listener set in the
 * constructor reads the same fields at tap time, so it acts on the entry most recently passed to
 * update. Audio items and books with a positive id open AudioDetailsActivity directly, while camps
 * go to the listener set through setHistoryItemTiOnItemClickListener.
 */
package com.nordalor.dsedu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

public class HistoryViewHolder extends BaseViewHolder {

    private TextView mTitleView;
    private ImageView mHeadView;
    private TextView mCrowdView;
    private TextView mNickNameView;
    private TextView mVipInfoView;
    private TextView mVolumeView;

    /**
     * Used only for camp entries; audio and book taps never reach it.
     */
    private TiOnItemClickListener<HistoryItem> mHistoryItemTiOnItemClickListener;

    /**
     * Position, entry and its three sub-items are written by update and read by the click handler.
     */
    private int mPosition;
    private View mView;
    private BookItem mBookItem;
    private HistoryItem mHistoryItem;
    private AudioItem mAudioItem;
    private CampItem mCampItem;
    private View view_tv_boutique_tab;
    private View mView_fl_play_time;
    private TextView mView_tv_play_time;

    public HistoryViewHolder(final View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Books are tested before audio here, whereas update tests audio first, so an
                // entry carrying both is drawn as audio but opens the book. A book with id 0 or
                // less falls through to the audio and camp checks.
                if (mBookItem != null && mBookItem.id >0){
                    AudioDetailsActivity.bookShow(mContext,mBookItem);
                }else if (mAudioItem != null){
                    AudioDetailsActivity.audioShow(mContext,mAudioItem);
                }else if (mCampItem != null){
                    // With no listener set, tapping a camp row does nothing.
                    if (mHistoryItem != null && mHistoryItemTiOnItemClickListener != null){
                        mHistoryItemTiOnItemClickListener.onItemClick(v,mPosition,mHistoryItem);
                    }
                }
            }
        });
        this.mView = view;
        // Views are looked up once here. view_tv_boutique_tab is used in update without a null
        // check, so the layout must contain it.
        onFinishInflate(view);
    }

    public void setHistoryItemTiOnItemClickListener(TiOnItemClickListener<HistoryItem> historyItemTiOnItemClickListener) {
        mHistoryItemTiOnItemClickListener = historyItemTiOnItemClickListener;
    }

    private void onFinishInflate(View view) {
        mHeadView = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mCrowdView = (TextView) view.findViewById(R.id.viewCrowd);
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mVipInfoView = (TextView) view.findViewById(R.id.viewVipInfo);
        mVolumeView = (TextView) view.findViewById(R.id.viewVolume);
        view_tv_boutique_tab = view.findViewById(R.id.view_tv_boutique_tab);

        mView_fl_play_time = view.findViewById(R.id.view_fl_play_time);
        mView_tv_play_time = (TextView) view.findViewById(R.id.view_tv_play_time);
    }

    @Override
    public void update(Object object, int position, int width, boolean selected) {
        // Any other object leaves the row and stored fields as they were, so a tap still acts on
        // the previous entry.
        if(!(object instanceof HistoryItem)) {
            return;
        }

        mPosition = position;
        mHistoryItem = (HistoryItem) object;
        // Each of the three may be null; the branches below decide which one is drawn.
        mBookItem = mHistoryItem.book;
        mAudioItem = mHistoryItem.shortAudio;
        mCampItem = mHistoryItem.camp;
        // Reset first because holders are recycled; only the book branch can turn the tag back on.
        view_tv_boutique_tab.setVisibility(View.GONE);
        // createTime is shown with minute precision in the year-month-day hours:minutes pattern.
        mCrowdView.setText(DateUtils.convert2String(mHistoryItem.createTime, "yyyy-MM-dd HH:mm"));
        // A playTime of 0 or less hides the progress label instead of showing a zero time.
        if (mHistoryItem.playTime >0){
            mNickNameView.setTextColor(ContextCompat.getColor(mContext,R.color.item_text3));
            mNickNameView.setText(DateUtils.getFormatTime2(mHistoryItem.playTime));
            mNickNameView.setVisibility(View.VISIBLE);
        }else {
            mNickNameView.setVisibility(View.GONE);
        }

        if (mAudioItem != null){
            // The dp_6 dimension is converted to pixels and passed to the rounded loader, the same
            // for all three kinds.
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), mHeadView, mAudioItem.coverImage,mContext.getResources().getDimensionPixelSize(R.dimen.dp_6));
            mTitleView.setText(mAudioItem.title);
            mVolumeView.setText((mContext.getString(R.string.search_from_message2)));
        }else if (mBookItem != null){//课程词条
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), mHeadView, mBookItem.bookCover,mContext.getResources().getDimensionPixelSize(R.dimen.dp_6));
            // The title shows the history entry's catalog name; the book name goes into the source
            // line instead.
            mTitleView.setText(mHistoryItem.catalogName);//课程栏目名称
            mVolumeView.setText(mContext.getString(R.string.search_from_message3, mBookItem.bookName));//课程名称
            if (mBookItem.classTypes == 2) {
                view_tv_boutique_tab.setVisibility(View.VISIBLE);
            }else {
                view_tv_boutique_tab.setVisibility(View.GONE);
            }
        }else if (mCampItem != null){

            // The share picture wins, and the cover is used when it is null or empty, since
            // TextUtils.isEmpty covers both.
            String url=mCampItem.getSharePic();
            if(TextUtils.isEmpty(url)){
                url=mCampItem.getCover();
            }
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), mHeadView, url,mContext.getResources().getDimensionPixelSize(R.dimen.dp_6));
            mTitleView.setText(mHistoryItem.catalogName);//课程栏目名称
            mVolumeView.setText(mContext.getString(R.string.search_from_message4, mCampItem.getTitle()));//训练营名称
        }
    }
}
