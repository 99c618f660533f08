/*
 * Extends the standard Jzvd player with two text buttons, speed and episode choice. init adds them
 * to the bottom bar, and they are visible only while the player is fullscreen. setScreenNormal and
 * setScreenFullscreen refresh that visibility after the base class has switched the screen. Clicks
 * on the two buttons go to the JzVideoListener, never to the base class. Back goes to the listener
 * when one is set, and otherwise to the base behavior.
 */
package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;

import cn.jzvd.JzvdStd;

/**
 * A player whose fullscreen bottom bar also offers playback speed and episode choice, and whose
 * back button is handed to the host through {@link JzVideoListener}.
 */
public class AGVideo extends JzvdStd {

    public interface JzVideoListener {
        void nextClick();

        void backClick();

        void throwingScreenClick();

        void selectPartsClick();

        void speedClick();
    }

    /**
     * Null until setJzVideoListener is called; until then the two buttons do nothing and back uses
     * JzvdStd's handling.
     */
    private JzVideoListener mJzVideoListener;
    private TextView mSpeedView;
    private TextView mSelectPartsView;

    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJzVideoListener(JzVideoListener jzVideoListener) {
        mJzVideoListener = jzVideoListener;
    }

    @Override
    public void init(Context context) {
        // The base init runs first because the buttons are added to its bottomContainer.
        super.init(context);
        mSpeedView = addBottomButton(context, R.string.views_video_speed);
        mSelectPartsView = addBottomButton(context, R.string.views_video_select_parts);
        // Sets the first visibility from the screen mode at init time.
        updateFullscreenButtons();
    }

    private TextView addBottomButton(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // The player itself receives the clicks, so they arrive in onClick below.
        view.setOnClickListener(this);
        // Placed before the fullscreen button at the end of the bar.
        int index = Math.max(0, bottomContainer.getChildCount() - 1);
        // With 5 children the view goes to index 4, ahead of the last one. Speed is added first
        // and episode second, so the bar ends with speed, episode and then the former last child.
        bottomContainer.addView(view, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void updateFullscreenButtons() {
        int visibility = screen == SCREEN_FULLSCREEN ? View.VISIBLE : View.GONE;
        if (mSpeedView != null) {
            mSpeedView.setVisibility(visibility);
        }
        if (mSelectPartsView != null) {
            mSelectPartsView.setVisibility(visibility);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Runs after super so it reads the screen value the base class has just set.
        updateFullscreenButtons();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        updateFullscreenButtons();
    }

    @Override
    public void onClick(View v) {
        // The player's own buttons are checked first and return early, so the base class never
        // sees them; every other view goes to JzvdStd.
        if (v == mSpeedView) {
            if (mJzVideoListener != null) {
                mJzVideoListener.speedClick();
            }
            return;
        }
        if (v == mSelectPartsView) {
            if (mJzVideoListener != null) {
                mJzVideoListener.selectPartsClick();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void clickBack() {
        // With a listener set, the base back handling is skipped entirely.
        if (mJzVideoListener != null) {
            mJzVideoListener.backClick();
        } else {
            super.clickBack();
        }
    }
}
