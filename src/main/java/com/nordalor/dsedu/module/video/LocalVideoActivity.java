/*
 * Plays one video, given as a path and title in the launch intent, in the standard JZ player,
 * starting it once preloading has finished. On API 21 and above, the status bar is painted black.
 * Back first lets the player leave full screen, and leaving the screen releases every player
 * instead of pausing it.
 */
package com.nordalor.dsedu.module.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;

public class LocalVideoActivity extends BaseActivity {
    private JzvdStd mView_video_player;

    /**
     * A null context is ignored; the extra keys match the ones initData reads.
     */
    public static void show(Context context, String videoPath, String videoTitle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LocalVideoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_title", videoTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_local_video;
    }


    @Override
    protected void initData() {
        super.initData();
        mView_video_player = findViewById(R.id.view_video_player);
        Intent intent = getIntent();
        // With a null intent the player is never set up or started.
        if (intent != null) {
            mView_video_player.setUp(
                    new JZDataSource(
                            intent.getStringExtra("video_path"),
                            intent.getStringExtra("video_title")
                    )
                    , Jzvd.SCREEN_NORMAL);
            mView_video_player.startVideoAfterPreloading();
        }
    }

    @Override
    protected boolean isImmersiveStatus() {
        // Setting the status bar color requires API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback entirely, so the video does not resume when the
        // activity returns.
        Jzvd.releaseAllVideos();
    }
}
