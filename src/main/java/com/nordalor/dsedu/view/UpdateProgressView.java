/*
 * Shows download progress reported by the update manager singleton. The view registers as a
 * listener while attached to a window and removes itself when detached, so it only gets reports
 * while on screen. Each progress report updates a percentage label and a bar whose maximum is 100.
 * The manager's completion report goes to an optional CallBack.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.manager.CheckUpdateManager;
import com.nordalor.dsedu.utils.Logger;

public class UpdateProgressView extends LinearLayout implements
        CheckUpdateManager.IUpdateProgressListener {

    private Context mContext;
    private TextView tv_download_progress;
    private ProgressBar pb_progress;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void completed();
    }

    public UpdateProgressView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UpdateProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_download_progress = (TextView) findViewById(R.id.tv_download_progress);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        pb_progress.setMax(100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the manager stops calling a view
        // that is no longer on screen.
        CheckUpdateManager.getInstance().addUpdateProgressListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CheckUpdateManager.getInstance().removeUpdateProgressListener(this);
    }

    @Override
    public void onProgress(int progress) {
        Logger.d("progress:" + progress);
        // The views might not be found yet, so each one is updated only if it exists; a report of
        // 42 shows 正在下载(42%) and fills the bar to 42 of 100.
        if (null != tv_download_progress)
            tv_download_progress.setText("正在下载(" + progress + "%)");

        if (null != pb_progress) {
            pb_progress.setMax(100);
            // Switches the bar out of indeterminate mode so that the set value is actually drawn.
            pb_progress.setIndeterminate(false);
            pb_progress.setProgress(progress);
        }
    }

    @Override
    public void completed() {
        // If no callback is set, completion is ignored.
        if (mCallBack != null) {
            mCallBack.completed();
        }
    }
}
