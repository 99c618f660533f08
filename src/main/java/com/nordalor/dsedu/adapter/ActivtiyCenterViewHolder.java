/*
 * Holds and binds the views of one activity row for a BaseViewHolder-based adapter. Child views
 * and click listeners are wired once in the constructor, while update records the bound position
 * and item. The listeners read those fields at click time, so they report whatever was bound last.
 * Cover images go through the ImageLoaderListener passed to the constructor, and no image is
 * loaded when it is null.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.utils.DateUtils;

public class ActivtiyCenterViewHolder extends BaseViewHolder {
    private ImageView view_iv_logo;
    private TextView view_tv_title;
    private TextView view_tv_time;
    private TextView view_tv_state;
    private ImageView view_iv_share;
    /**
     * Set by update and reported by both click listeners; it stays 0 until the first update.
     */
    private int mPostion;
    private ActivityItem mActivityItem;
    private View mView;
    private TiOnItemClickListener<ActivityItem> mOnItemClickListener;
    private ImageLoaderListener mLoaderListener;

    public ActivtiyCenterViewHolder(View view, ImageLoaderListener loadListener) {
        super(view);
        mLoaderListener = loadListener;
        onFinishInflate(view);
        mView = view;
    }

    private void onFinishInflate(View view) {
        view_tv_title = view.findViewById(R.id.view_tv_title);
        view_tv_time = view.findViewById(R.id.view_tv_time);
        view_tv_state = view.findViewById(R.id.view_tv_state);
        view_iv_logo = view.findViewById(R.id.view_iv_logo);
        view_iv_share = view.findViewById(R.id.view_iv_share);

        // The listener stays null until setOnItemClickListener is called, and clicks before then
        // do nothing.
        view_iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view_iv_logo,mPostion,mActivityItem);
                }
            }
        });

        view_iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view_tv_title,mPostion,mActivityItem);
                }
            }
        });
    }

    public void setOnItemClickListener(TiOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void update(Object data, int postion, int extra, boolean loadingOrFailed) {
        // Data that is not an ActivityItem, including null, leaves the previous binding and fields
        // unchanged.
        if (!(data instanceof ActivityItem)) {
            return;
        }
        mPostion = postion;
        mActivityItem = (ActivityItem) data;
        if (mLoaderListener != null) {
            mLoaderListener.displayImage(view_iv_logo, mActivityItem.getCover());
        }
        view_tv_title.setText(mActivityItem.getTitle());
        String beginTime = DateUtils.convert2String(mActivityItem.getBeginTime(), "yyyy-MM-dd");
        String endTime = DateUtils.convert2String(mActivityItem.getEndTime(), "yyyy-MM-dd");
        // Dates are formatted as yyyy-MM-dd into activity_tv_time. After that, only states 0 and 1
        // change the state view, so any other value keeps the previous label and enabled flag.
        view_tv_time.setText(String.format(mContext.getString(R.string.activity_tv_time), beginTime, endTime));
        //0.结束，1.进行中
        switch (mActivityItem.getState()) {
            case 0:
                view_tv_state.setText(mContext.getString(R.string.activity_over));
                view_tv_state.setEnabled(false);
                break;
            case 1:
                view_tv_state.setText(mContext.getString(R.string.activity_processing));
                view_tv_state.setEnabled(true);
                break;
        }
    }

}
