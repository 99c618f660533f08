package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home banner's video: no title and no thin bottom progress line while it sits in the
 * banner; fullscreen shows the title as usual.
 */
public class MyJzvdStd extends JzvdStdShowTitleAfterFullscreen {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg,
                screen == SCREEN_FULLSCREEN ? bottomPro : View.INVISIBLE, retryLayout);
    }
}
