package drarilix.ycj.videolibrary.video;

import drarilix.ycj.videolibrary.listener.DataSourceListener;
import drarilix.ycj.videolibrary.listener.VideoInfoListener;
import drarilix.ycj.videolibrary.listener.VideoWindowListener;
import drarilix.ycj.videolibrary.utils.AnimUtils;
import drarilix.ycj.videolibrary.widget.VideoPlayerView;

/**
 * Stand-in for the videolibrary's VideoPlayerManager: the shared setting whether to ask before
 * playing over mobile data, and the Builder of an ExoUserPlayer for a VideoPlayerView.
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private boolean mHintGprs;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Whether the player asks before it starts playing (set while on mobile data). */
    public void serEnableHintGPRS(boolean enable) {
        mHintGprs = enable;
    }

    public boolean isHintGPRS() {
        return mHintGprs;
    }

    public static class Builder {
        final int mType;
        final VideoPlayerView mPlayerView;
        DataSourceListener mDataSource;
        boolean mShowVideoSwitch;
        VideoWindowListener mWindowListener;
        AnimUtils.UpdateProgressListener mProgressListener;
        VideoInfoListener mVideoInfoListener;

        /** type is the library's player kind; this stand-in has one kind and keeps it only. */
        public Builder(int type, VideoPlayerView playerView) {
            mType = type;
            mPlayerView = playerView;
        }

        public Builder setDataSource(DataSourceListener dataSource) {
            mDataSource = dataSource;
            return this;
        }

        /** Kept only: this player has no video switch button. */
        public Builder setShowVideoSwitch(boolean showVideoSwitch) {
            mShowVideoSwitch = showVideoSwitch;
            return this;
        }

        public Builder addOnWindowListener(VideoWindowListener listener) {
            mWindowListener = listener;
            return this;
        }

        public Builder addUpdateProgressListener(AnimUtils.UpdateProgressListener listener) {
            mProgressListener = listener;
            return this;
        }

        public Builder addVideoInfoListener(VideoInfoListener listener) {
            mVideoInfoListener = listener;
            return this;
        }

        public ExoUserPlayer create() {
            return new ExoUserPlayer(this);
        }
    }
}
