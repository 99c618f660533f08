/*
 * The header shows text only and keeps the last update time in memory. The library's header also
 * shows arrow and progress icons and saves the time in SharedPreferences across launches. Here the
 * update line stays hidden until a refresh succeeds or setLastUpdateTime is called.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for SmartRefreshLayout 1.x's ClassicsHeader: the pull-down header with a state line
 * and an optional "last update" line.
 */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    private Date mLastTime;
    private boolean mEnableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setText("下拉可以刷新");
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        updateLastTime();
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        updateLastTime();
        return this;
    }

    public ClassicsHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    private void updateLastTime() {
        if (mEnableLastTime && mLastTime != null) {
            mSubText.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(mLastTime));
            mSubText.setVisibility(View.VISIBLE);
        } else {
            mSubText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(RefreshState newState, boolean success) {
        switch (newState) {
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                mTitleText.setText(success ? "刷新完成" : "刷新失败");
                if (success) {
                    setLastUpdateTime(new Date());
                }
                break;
            default:
                mTitleText.setText("下拉可以刷新");
                break;
        }
    }
}
