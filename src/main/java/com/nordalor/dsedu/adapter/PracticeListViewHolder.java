/*
 * Binds one AudioItem into a practice-list row whose look depends on the item's color field:
 * finished, missed, in progress, or locked. The constructor attaches the row click handler and
 * looks up the child views. update then caches the position and item for that handler and sets the
 * title, status text, text color, row background and status icon. Clicks reach the listener set
 * through setOnItemClickListener only after update has stored an AudioItem, because the handler
 * returns while the cached item is null.
 */
package com.nordalor.dsedu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.utils.DateUtils;

/**
 * 视图持结构者
 *
 */

public class PracticeListViewHolder extends BaseViewHolder {
    private Activity mActivity;
    private ImageView mHeadView;
    private TextView mTitleView;
    private TextView mCountView;
    private TextView mNickNameView;
    private TextView mDescriptionView;
    private ImageView mShareView;
    private RelativeLayout view_rl_content ;

    private int mPosition;
    private AudioItem mBuyBookItem;
    private TiOnItemClickListener<Object> mOnItemClickListener;

    public PracticeListViewHolder(View view) {
        super(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row that was never given an AudioItem ignores clicks. A later non-AudioItem
                // update leaves the earlier item and position cached, so clicks still report
                // those.
                if (mBuyBookItem == null) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    // Passes the whole row view, not the view handed to onClick, together with the
                    // cached position and item.
                    mOnItemClickListener.onItemClick(itemView, mPosition, mBuyBookItem);
                }
            }
        });

        onFinishInflate(view);
    }

    /**
     * 初始化控件
     */
    private void onFinishInflate(View view) {
        // mHeadView carries the state icon, mShareView the in-progress marker, and mNickNameView
        // the status or date line.
        mHeadView = (ImageView)view.findViewById(R.id.view_im_state);
        mShareView = (ImageView)view.findViewById(R.id.view_iv_current);
        mTitleView = (TextView)view.findViewById(R.id.view_tv_title);
        mNickNameView = (TextView)view.findViewById(R.id.view_tv_time);
        view_rl_content = (RelativeLayout) view.findViewById(R.id.view_rl_content);
    }

    @Override
    public void update(Object obj, int position, int playState, boolean isListScroll) {
        super.update(obj, position, playState, isListScroll);
        // Nothing is reset for other object types, so the row keeps showing whatever it last
        // displayed.
        if (!(obj instanceof AudioItem)) {
            return;
        }
        mPosition = position;
        mBuyBookItem = (AudioItem) obj;
        mTitleView.setText(mBuyBookItem.title);
        // Hidden first so that a recycled row that last showed state 3 does not keep the marker;
        // only case 3 turns it back on.
        mShareView.setVisibility(View.GONE) ;

        int state = mBuyBookItem.color;
        // Every branch sets the background, icon, text and text color, so nothing carries over
        // from a recycled row's previous state. Only case 3 uses a different background and text
        // color.
        switch (state) {
            case 1:
                //已完成
                mNickNameView.setTextColor(mContext.getResources().getColor(R.color.item_text15));
                // Inserts the begin time, formatted as year.month.day with no time part, into the
                // completion string through String.format, so that resource needs one placeholder.
                String doneTime = String.format(mContext.getString(R.string.practice_complete), DateUtils.convert2String(mBuyBookItem.beginTime, "yyyy.MM.dd"));
                mNickNameView.setText(doneTime);
                view_rl_content.setBackgroundResource(R.drawable.bg_black) ;
                mHeadView.setBackgroundResource(R.drawable.ic_ok) ;
                break;
            case 2:
                //no 未签到过
                view_rl_content.setBackgroundResource(R.drawable.bg_black) ;
                mNickNameView.setText(mContext.getString(R.string.practice_not_on_time));
                mNickNameView.setTextColor(mContext.getResources().getColor(R.color.item_text15));
                mHeadView.setBackgroundResource(R.drawable.ic_no) ;
                break;
            case 3:
                //正在实践
                if (mBuyBookItem.endTime > 0) {
                    String finishTime = DateUtils.convert2String(mBuyBookItem.endTime, "yyyy.MM.dd HH:mm");
                    mNickNameView.setText(String.format(mContext.getString(R.string.practice_on_time), finishTime));
                } else {
                    mNickNameView.setText(mContext.getString(R.string.practice_undone));
                }
                mShareView.setVisibility(View.VISIBLE) ;
                view_rl_content.setBackgroundResource(R.drawable.bg_orange) ;
                mNickNameView.setTextColor(mContext.getResources().getColor(R.color.item_text8));
                mHeadView.setBackgroundResource(R.drawable.ic_current) ;
                break;
            // Any color value other than 1, 2 or 3, including 0 and negative values, lands here
            // and shows the lock icon.
            default:
                //未解锁
                mHeadView.setBackgroundResource(R.drawable.ic_lock) ;
                mNickNameView.setTextColor(mContext.getResources().getColor(R.color.item_text15));
                mNickNameView.setText(mContext.getString(R.string.practice_not_unlocked));
                view_rl_content.setBackgroundResource(R.drawable.bg_black) ;
                break;
        }

    }
    public void setActivity(Activity act) {
        mActivity = act;
    }

    public void setOnItemClickListener(TiOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
