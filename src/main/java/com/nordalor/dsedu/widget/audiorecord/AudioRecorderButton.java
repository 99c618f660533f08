/*
 * A hold-to-talk button driven by a small touch state machine. Touch down starts a MediaRecorder
 * writing to a new cache file and enters the recording state. Moving above a set distance over the
 * button arms cancel, and moving back resumes recording. Lifting the finger finishes or cancels
 * the recording, then returns to normal. changeState keeps the label and pressed look in step with
 * the state. releaseRecorder and deleteFile are the shared cleanup used by finish, cancel and a
 * failed start.
 */
package com.nordalor.dsedu.widget.audiorecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.nordalor.dsedu.R;

import java.io.File;

/**
 * Press and hold to record a voice note; release to finish, or slide up and release to cancel.
 * A finished recording of at least one second is handed to the listener with its length in
 * seconds and the path of the AAC file in the app's cache.
 */
public class AudioRecorderButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(int times, String filePath);
    }

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * Recordings shorter than one second are deleted and not reported.
     */
    private static final long MIN_RECORD_MS = 1000;

    /**
     * How far in pixels (50 dp) above the button's top the finger must move to arm cancel.
     */
    private final int mCancelDistance;
    private int mState = STATE_NORMAL;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * elapsedRealtime is monotonic, so wall clock changes do not distort the measured length.
     */
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancelDistance = (int) (50 * getResources().getDisplayMetrics().density);
        changeState(STATE_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the start fails the state stays normal, so the following moves are ignored
                // and the up only resets the label.
                if (startRecord()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NORMAL) {
                    // y is relative to the view's top, so it is negative above the button. Example
                    // at density 2: y = -120 arms cancel, and moving back to y = -80 returns to
                    // recording.
                    changeState(y < -mCancelDistance ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_RECORDING) {
                    finishRecord();
                } else if (mState == STATE_WANT_TO_CANCEL) {
                    cancel();
                }
                changeState(STATE_NORMAL);
                break;
            case MotionEvent.ACTION_CANCEL:
                // The system took the gesture away; the recording is thrown away and the state
                // resets.
                cancel();
                break;
            default:
                break;
        }
        // Every event is consumed here, and none is passed on to the superclass handler.
        return true;
    }

    private boolean startRecord() {
        // A subfolder of the app cache, created on first use; if it cannot be created, no
        // recording starts.
        File dir = new File(getContext().getCacheDir(), "audio_record");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        mFile = new File(dir, "REC_" + System.currentTimeMillis() + ".aac");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // An ADTS stream of AAC frames, matching the .aac extension.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The clock starts only after start succeeds, so setup time is not counted.
            mStartTime = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            // Any setup failure releases the partly set-up recorder and removes the empty file.
            releaseRecorder();
            deleteFile();
            return false;
        }
    }

    /**
     * Always releases and clears the recorder; returns true only when stop succeeded, and false
     * when there was no recorder.
     */
    private boolean releaseRecorder() {
        boolean stopped = false;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                stopped = true;
            } catch (Exception e) {
                // stop throws when nothing was recorded
            }
            mRecorder.release();
            mRecorder = null;
        }
        return stopped;
    }

    private void deleteFile() {
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
        mFile = null;
    }

    private void finishRecord() {
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        boolean stopped = releaseRecorder();
        // A failed stop or a recording under one second leaves no file behind and does not call
        // the listener.
        if (!stopped || duration < MIN_RECORD_MS) {
            deleteFile();
            return;
        }
        if (mListener != null && mFile != null) {
            // The length is rounded to whole seconds: 1499 ms gives 1, and 1500 ms gives 2.
            mListener.onFinish((int) Math.round(duration / 1000.0), mFile.getAbsolutePath());
        }
    }

    /**
     * Stops a recording in progress and throws its file away.
     */
    public void cancel() {
        // Works whether or not a recording is running, since both cleanup steps check for null.
        releaseRecorder();
        deleteFile();
        changeState(STATE_NORMAL);
    }

    private void changeState(int state) {
        mState = state;
        switch (state) {
            case STATE_RECORDING:
                setText(R.string.views_record_release_to_send);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.views_record_release_to_cancel);
                break;
            default:
                setText(R.string.views_record_hold_to_talk);
                break;
        }
        // The button looks pressed while recording or while cancel is armed.
        setPressed(state != STATE_NORMAL);
    }
}
