package com.nordalor.dsedu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class DayClassViewHolder extends BaseViewHolder {
    private TextView view_tv_Freelabel;
    private TextView viewCrowd;
    private TextView mTimeView;
    private ImageView viewHead;
    private TextView viewWhatTime;
    private TextView mTitleView;
    private TextView viewBrowse;
    private TextView viewComment;
    private AudioItem mDynamic;
    private int mPosition;
    private int mType;
    private ArrayList<AudioItem> mAudioItems;


    public DayClassViewHolder(final View itemView) {
        super(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until update has bound an AudioItem.
                if (mDynamic == null) {
                    return;
                }
                // The index passed is one less than the bound position; for example, row position
                // 3 sends 2.
                AudioDetailsActivity.audioClassShow(mContext, mDynamic, mType, mPosition - 1, mAudioItems);
            }
        });
        onFinishInflate(itemView);
    }


    private void onFinishInflate(View view) {
        viewCrowd = (TextView) view.findViewById(R.id.viewCrowd);
        mTimeView = (TextView) view.findViewById(R.id.viewTime);
        viewHead = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        viewWhatTime = (TextView) view.findViewById(R.id.viewWhatTime);
        viewBrowse = (TextView) view.findViewById(R.id.viewBrowse);
        viewComment = (TextView) view.findViewById(R.id.viewComment);
        view_tv_Freelabel = (TextView) view.findViewById(R.id.view_tv_Freelabel);
    }

    @Override
    public void update(Object object, int i, int i1, boolean b) {
        // The base update runs before the type check, so it runs even for objects this row
        // ignores.
        super.update(object, i, i1, b);
        if (!(object instanceof AudioItem)) {
            return;
        }

        mPosition = i;
        mDynamic = (AudioItem) object;
        ImageLoaderUtil.loadRoundedImage(Glide.with(mContext),
                viewHead, mDynamic.coverImage,
                mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6));
        viewCrowd.setText(mContext.getString(R.string.class_crowd_for, mDynamic.remark));
        // createTime goes into java.util.Date as milliseconds since the epoch. Zero or negative
        // values hide the time view instead of showing the epoch date.
        if (mDynamic.createTime <= 0) {
            mTimeView.setVisibility(View.GONE);
        } else {
            String createTime = DateUtils.getDayString(new Date(mDynamic.createTime));
            mTimeView.setVisibility(View.VISIBLE);
            mTimeView.setText(createTime);
        }

        // totalTime is multiplied by 1000 before formatting; for example, 90 becomes 90000.
        String whatTime = StringUtils.parseDuration(mDynamic.totalTime * 1000);
        viewWhatTime.setText(whatTime);
        mTitleView.setText(mDynamic.title);
        viewBrowse.setText(Utils.getFormatedCount(mContext, mDynamic.virtualPlayTimes));
        // Appending "" makes the count a String. TextView.setText(int) would treat the number as a
        // string resource id instead.
        viewComment.setText(mDynamic.commentCount + "");
        // The free label needs both a positive ifFree and type 2. With type 1, a free item still
        // hides it.
        if (mDynamic.ifFree > 0 && mType == 2) {
            view_tv_Freelabel.setVisibility(View.VISIBLE);
        } else {
            view_tv_Freelabel.setVisibility(View.GONE);
        }
    }


    /**
     * Read when the row is clicked and by update for the free label, so set it before update.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * The list is kept by reference and handed unchanged to audioClassShow on click.
     */
    public void setAudioItems(ArrayList<AudioItem> audioItems) {
        mAudioItems = audioItems;
    }
}
