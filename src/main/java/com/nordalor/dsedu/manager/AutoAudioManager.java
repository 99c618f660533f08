/*
 * Plays one audio stream at a time through a single MediaPlayer and tells registered listeners
 * when playback starts, pauses, resumes or finishes. Both public play methods go through
 * startInternal with asynchronous preparation: mIsReady stays true from prepareAsync until the
 * prepared or completion callback clears it, and any play call in that window is dropped. Every
 * state change goes through onMissionsChanged, which posts the listener loop to the Handler of the
 * thread that built the instance. The AudioItem passed to setMediaPlayer is what notifications
 * carry and isEquals compares; play itself never changes it.
 */
package com.nordalor.dsedu.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;

import java.util.ArrayList;
import java.util.List;

public class AutoAudioManager {
    private static AutoAudioManager sInstance;
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    /**
     * Created while the constructor runs, so it binds to that thread's Looper, and listener
     * callbacks run on that thread.
     */
    private Handler mHandler = new Handler();
    private String mPath;
    /**
     * True only while an asynchronous preparation is pending; play calls return early while it is
     * set, and stop clears it.
     */
    private boolean mIsReady;
    private AudioItem mAudioItem;
    public interface IMissionsListener{
        void onMissionInsert(AudioItem missions);
        void onMissionsChanged();
        void onMissionDelete(AudioItem missions);
    }

    public static AutoAudioManager getInstance() {
        return sInstance;
    }

    /**
     * Each construction replaces the instance that getInstance returns.
     */
    public AutoAudioManager(Context context) {
        sInstance = this;
    }
    
    /**
     * The item given here is what later notifications and isEquals use.
     */
    public void setMediaPlayer(MediaPlayer player, AudioItem item) {
        mMediaPlayer = player;
        mAudioItem = item;
    }
    
    private OnPreparedListener mPreparedListener = new OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.setOnInfoListener(new OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Returning true marks every info event as handled, with no further action.
                    return true;
                }
            });
            mediaPlayer.start();
            // Clearing the flag once playback has started lets the next play request through.
            mIsReady = false;
            onMissionsChanged(true,mAudioItem);
        }
    };

    private OnCompletionListener mCompleteListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            // Also reached when async preparation fails and no error listener is set.
            mIsReady = false;
            onMissionsChanged(false,mAudioItem);
        }
    };

    private boolean startInternal(String path, boolean isLoop, boolean isNet) {
        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // accepted, so a player that has already played or failed can be reused.
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setLooping(isLoop);
            mMediaPlayer.setOnCompletionListener(mCompleteListener);
            if (isNet) {
                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.prepareAsync();
                mIsReady = true;
            }
            else {
                // Clearing the prepared listener means no listener from an earlier asynchronous
                // start stays attached to this player.
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same sequence as the path version, but the data source is resolved from a URI through the
     * application context.
     */
    private boolean startInternal(Uri uri, boolean isLoop, boolean isNet) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(MainApplication.getInstance(), uri);
            mMediaPlayer.setLooping(isLoop);
            mMediaPlayer.setOnCompletionListener(mCompleteListener);
            if (isNet) {
                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.prepareAsync();
                mIsReady = true;
            }
            else {
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    private final List<IMissionsListener> mMissionsListeners = new ArrayList<IMissionsListener>();
    /**
     * Null and already registered listeners, compared by identity, are ignored, so each listener
     * is notified once per change.
     */
    public void addMissionsListener(IMissionsListener l) {
        if (l == null) {
            return;
        }

        synchronized (mMissionsListeners) {
            for (IMissionsListener listener : mMissionsListeners) {
                if (listener == l) {
                    return;
                }
            }

            mMissionsListeners.add(l);
        }
    }
    
    public void removeMissionsListener(IMissionsListener l) {
        if (l == null) {
            return;
        }

        synchronized (mMissionsListeners) {
            // Walks backwards so removing an entry does not shift the indexes still to be checked;
            // every identical entry is removed.
            for (int i = mMissionsListeners.size() - 1; i >= 0; i--) {
                IMissionsListener listener = mMissionsListeners.get(i);
                if (listener == l) {
                    mMissionsListeners.remove(i);
                }
            }
        }
    }
    
    /**
     * While an asynchronous preparation is pending, a second call returns at once; otherwise a
     * playing stream is stopped and the new path is prepared asynchronously, then started in the
     * prepared callback. mPath records the path even when startInternal fails.
     */
    public void play(String path, boolean isLoop) {
        if (mIsReady) {
            return;
        }
        if(!TextUtils.isEmpty(path)) {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            startInternal(path, isLoop, true);
            mPath = path;
        }
    }
    
    public void playPay() {
        // Builds an android.resource URI from the package name and the raw resource id, then plays
        // it once without looping.
        Uri audioUri = Uri.parse("android.resource://" + MainApplication.getInstance().getPackageName() + "/" + R.raw.pay_record_success);
        play(audioUri,false);
    }

    /**
     * Same gate and sequence as the path version, but mPath is not updated.
     */
    public void play(Uri uri, boolean isLoop) {
        if (mIsReady) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        else if (isPlaying()) {
            mMediaPlayer.stop();
        }
        startInternal(uri, isLoop, true);
    }
    
    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        else {
            return mMediaPlayer.isPlaying();
        }
    }
    
    /**
     * Gives true only when audioUrl is non-empty and equal to the audioUrl of the item set through
     * setMediaPlayer; with no item set it gives false.
     */
    public boolean isEquals(String audioUrl) {
        if (mAudioItem == null) {
            return false;
        }
        return TextUtils.isEmpty(audioUrl) ? false : TextUtils.equals(audioUrl, mAudioItem.audioUrl) ? true : false;
    }
    
    /**
     * Releases the player and drops the reference, so the next play builds a fresh MediaPlayer;
     * clearing mIsReady first lets that play go ahead even if a preparation was pending. No
     * listener is notified here.
     */
    public void stop() {
        mIsReady = false;
        try {
            if(mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                
                mMediaPlayer.release();
                mMediaPlayer = null;
            }           
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // Pause and resume both notify with isInsert true; only completion reports a delete.
            onMissionsChanged(true,mAudioItem);
        }
    }

    public void start() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            onMissionsChanged(true,mAudioItem);
        }
    }
    
    /**
     * Each listener gets onMissionsChanged first, then onMissionInsert or onMissionDelete
     * depending on isInsert, all while the listener lock is held on the handler thread.
     */
    public void onMissionsChanged(final boolean isInsert, final AudioItem missions) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (mMissionsListeners) {
                    for (IMissionsListener listener : mMissionsListeners) {
                        listener.onMissionsChanged();
                        if (isInsert) {
                            listener.onMissionInsert(missions);
                        }
                        else {
                            listener.onMissionDelete(missions);
                        }

                    }
                }
            }
        });
    }
}
