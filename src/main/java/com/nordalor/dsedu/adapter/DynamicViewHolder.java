/*
 * Binds an Entities.Dynamic to a feed row. The row shows a cover image with a placeholder and a
 * head icon, both loaded through Glide, plus nickname, formatted creation time, title, summary and
 * a type icon. Tapping the row opens the audio details screen for the item from the last bind;
 * before any bind, a tap does nothing.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class DynamicViewHolder extends BaseViewHolder {

    private ImageView mCoverView;
    private ImageView mTypeView;
    private CircleImageView mHeadView;
    private TextView mNickNameView;
    private TextView mTimeView;
    private TextView mTitleView;
    private TextView mSummaryView;

    private Entities.Dynamic mDynamic;

    public DynamicViewHolder(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDynamic is null until the first successful update, so early taps are ignored.
                if (mDynamic == null) {
                    return;
                }

                AudioDetailsActivity.audioDynamicShow(mContext, mDynamic);
            }
        });
        onFinishInflate(view);
    }


    private void onFinishInflate(View view) {
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mTimeView = (TextView) view.findViewById(R.id.viewTime);
        mCoverView = (ImageView) view.findViewById(R.id.viewCover);
        mHeadView = (CircleImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mSummaryView = (TextView) view.findViewById(R.id.viewSummary);
        mTypeView = (ImageView) view.findViewById(R.id.viewType);
    }

    @Override
    public void update(Object o, int position, int type, boolean hasExtra) {
        // The base update runs even for objects of another type; after such a mismatch, this row
        // keeps showing the previous item.
        super.update(o, position, type, hasExtra);
        if (o instanceof Entities.Dynamic == false) {
            return;
        }

        mDynamic = ((Entities.Dynamic) o);

        // Only the cover gets the placeholder; the head icon loads without options.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        //Set Place Img
        Glide.with(mContext).load(mDynamic.coverImage).apply(options).into(mCoverView);
        Glide.with(mContext).load(mDynamic.headIcon).into(mHeadView);

        mNickNameView.setText(mDynamic.nickName);

        // The Date constructor reads createTime as milliseconds since the epoch.
        Date now = new Date(mDynamic.createTime);
        mTimeView.setText(DateUtils.getDateStr4(now));

        mTitleView.setText(mDynamic.title);
        mSummaryView.setText(mDynamic.summary);

        // Type 2 gets the audio icon, and every other type value gets the text icon.
        if (mDynamic.type == 2) {
            mTypeView.setBackgroundResource(R.drawable.dynamic_icon_audio);
        } else {
            mTypeView.setBackgroundResource(R.drawable.dynamic_icon_text);
        }


    }


}
