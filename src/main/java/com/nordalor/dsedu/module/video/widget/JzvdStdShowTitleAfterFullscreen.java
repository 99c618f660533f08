/*
 * A JzvdStd player whose title text shows only in fullscreen and stays invisible otherwise. setUp
 * picks the starting state from the screen mode it is given, and the two screen-switch overrides
 * change it each time the player enters or leaves fullscreen.
 */
package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * A list player that shows its title only in fullscreen.
 */
public class JzvdStdShowTitleAfterFullscreen extends JzvdStd {

    public JzvdStdShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        // INVISIBLE rather than GONE, so the hidden title still takes up its space in the top bar.
        titleTextView.setVisibility(screen == SCREEN_FULLSCREEN ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Set after the super call, so this visibility is the last one applied on the way out of
        // fullscreen.
        titleTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        titleTextView.setVisibility(View.VISIBLE);
    }
}
