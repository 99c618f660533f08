/*
 * A full-screen dialog announcing a level-up. setLevelInfo fills the two texts and plays a
 * one-second scale-in of the level icon; when that ends, the background image starts spinning
 * without end. The done button dismisses the dialog. The context must be an Activity, because the
 * constructor casts it for ImmersionBar.
 */
package com.nordalor.dsedu.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;

public class LevelUpDialog extends BaseDialog {
    private TextView tv_level_name;
    private TextView tv_level;
    private ImageView iv_level;
    private ImageView iv_bg;

    public LevelUpDialog(Context context) {
        super(context);
        ImmersionBar.with((Activity) context, this).init();
    }

    @Override
    protected int getHeight() {
        // Screen height, which with BaseDialog's full width fills the screen.
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    protected void initView() {
        tv_level_name = (TextView) findViewById(R.id.tv_level_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        findViewById(R.id.rtv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setLevelInfo(String level_name, String level) {
        tv_level_name.setText(level_name);
        tv_level.setText(level);
        // Grows from 40% to full size around the icon's centre, using a pivot of 0.5 of its own
        // width and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.4f, 1f, 0.4f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        // Decelerate makes the growth start fast and slow down toward full size.
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One full turn every 3000 ms at constant speed about the image centre, restarting
                // from 0 and repeating indefinitely.
                RotateAnimation animation2 = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(3000);
                animation2.setInterpolator(new LinearInterpolator());
                animation2.setRepeatMode(Animation.RESTART);
                animation2.setRepeatCount(Animation.INFINITE);
                iv_bg.startAnimation(animation2);
            }
        });
        // Only the icon scales; the rotation is started from the listener, so the background spin
        // begins after the scale finishes.
        iv_level.startAnimation(scaleAnimation);
    }

    @Override
    protected int getWindowAnim() {
        return R.style.dialog_style_scale_in;
    }
}
