/*
 * Builds the player UI in code and passes play taps and the seek position on release to the
 * Controller, while showPlaying, showProgress and showPreview only change what is shown.
 */
package drarilix.ycj.videolibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the videolibrary's VideoPlayerView: the video surface with a preview image over
 * it until the first frame, a top bar with back button and title, and a bottom bar with
 * play/pause, a seek bar and the time. Built in code; ExoUserPlayer drives it.
 */
public class VideoPlayerView extends FrameLayout {

    private final TextureView mTextureView;
    private final ImageView mPreviewImage;
    private final TextView mBackView;
    private final TextView mTitleView;
    private final TextView mPlayView;
    private final SeekBar mSeekBar;
    private final TextView mTimeView;
    private Controller mController;

    /** What the controls ask of the player. */
    public interface Controller {
        void togglePlay();

        void seekTo(long positionMs);
    }

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mPreviewImage = new ImageView(context);
        mPreviewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreviewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackView = text(context, "\u2039", 24);
        mBackView.setPadding(padding, 0, padding, 0);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        mTitleView = text(context, "", 15);
        mTitleView.setSingleLine();
        top.addView(mBackView);
        top.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.setPadding(padding, padding, padding, padding);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(padding, padding, padding, padding);
        mPlayView = text(context, "\u25B6", 16);
        mPlayView.setPadding(padding, 0, padding, 0);
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.togglePlay();
                }
            }
        });
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mController != null) {
                    mController.seekTo(seekBar.getProgress());
                }
            }
        });
        mTimeView = text(context, "00:00/00:00", 12);
        bottom.addView(mPlayView);
        bottom.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(mTimeView);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    public void setShowBack(boolean showBack) {
        mBackView.setVisibility(showBack ? VISIBLE : GONE);
    }

    public ImageView getPreviewImage() {
        return mPreviewImage;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setController(Controller controller) {
        mController = controller;
    }

    /** Hides the preview image once video frames show. */
    public void showPreview(boolean show) {
        mPreviewImage.setVisibility(show ? VISIBLE : GONE);
    }

    public void showPlaying(boolean playing) {
        mPlayView.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    public void showProgress(long position, long duration) {
        mSeekBar.setMax((int) Math.max(0, duration));
        mSeekBar.setProgress((int) position);
        mTimeView.setText(time(position) + "/" + time(duration));
    }

    private static String time(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
