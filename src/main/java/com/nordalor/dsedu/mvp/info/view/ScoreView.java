/*
 * Shows a 0–10 slider with fixed start and end labels and a middle label that follows the thumb,
 * and keeps the slider's last value for callers. Every constructor runs init, which inflates the
 * row and attaches a change listener. That listener and setScore are the only writers of mProgress
 * and the middle label. A caller calls setScore to set the range and a start value of 5, then
 * reads the user's choice with getProgress.
 */
package com.nordalor.dsedu.mvp.info.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TopicsInfoItem;
import com.nordalor.dsedu.utils.Logger;

public class ScoreView extends LinearLayout {

    private Context mContext;
    /**
     * Last value taken from the slider; it stays 0 until setScore runs or the listener fires, so
     * getProgress before either returns 0.
     */
    private int mProgress;
    private TextView mView_score_tv_start;
    private TextView mView_score_tv_end;
    private TextView mView_score_tv_slide;
    private AppCompatSeekBar mView_sb_score;

    public ScoreView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    /**
     * Inflates view_score_item with this view as parent, so the row becomes a child of this
     * LinearLayout, then looks up the labels and slider by id.
     */
    private void init() {
        View view = View.inflate(mContext, R.layout.view_score_item, this);

        mView_score_tv_start = (TextView) view.findViewById(R.id.view_score_tv_start);
        mView_score_tv_end = (TextView) view.findViewById(R.id.view_score_tv_end);
        mView_score_tv_slide = (TextView) view.findViewById(R.id.view_score_tv_slide);
        mView_sb_score = (AppCompatSeekBar) view.findViewById(R.id.view_sb_score);

        /**
         * 给SeekBar添加滑动事件
         */
        mView_sb_score.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for drags and for setProgress calls alike, so the middle label and mProgress
            // follow the slider whether the user or setScore moved it.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seekbar进度值的改变回调
                mProgress = progress;
                mView_score_tv_slide.setText(String.valueOf(mProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seekbar开始拖动时调用
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekbar停止拖动时调用
            }

        });
    }


    /**
     * 设置分数范围（0到10），默认值为5
     */
    public void setScore(TopicsInfoItem item) {
        if (item == null) {
            return;
        }
        // Max is set before progress so the start value of 5 lies inside the 0–10 range shown by
        // the "0" and "10" labels.
        mView_sb_score.setMax(10);
        mView_sb_score.setProgress(5);
        mView_score_tv_start.setText("0");
        mView_score_tv_slide.setText(String.valueOf(5));
        mView_score_tv_end.setText("10");
        // Read back from the slider instead of assigning 5, so mProgress holds what the bar
        // actually has; here that is 5, which the log line prints.
        mProgress = mView_sb_score.getProgress();
        Logger.d("mProgress:" + mProgress);

    }


    /**
     * 返回当前选择的分数
     */
    public int getProgress() {
        return mProgress;
    }
}
