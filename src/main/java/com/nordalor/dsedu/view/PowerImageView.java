/*
 * Image view that plays an animated image through android.graphics.Movie when a resource or file
 * decodes as one, and otherwise falls back to ordinary image display. Either setImageRes overload
 * decodes the input, resets mMovieStart and invalidates the view. While a Movie is set, onDraw
 * draws the frame matching the elapsed time and invalidates again, which keeps the view redrawing
 * on every frame. mMovieStart is the shared clock origin for this loop.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nordalor.dsedu.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PowerImageView extends AppCompatImageView {

    private Movie mMovie;

    private static final String TAG = "PowerImageView";

    public PowerImageView(Context context) {
        super(context);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long mMovieStart;

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
        } else {
            playMovie(canvas);
            // Requesting another draw right away drives the animation, and it runs continuously as
            // long as mMovie is non-null.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private boolean playMovie(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // Zero marks "not started", so the first frame after a load or a loop reset takes the
        // current time as its origin.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }

        int duration = mMovie.duration();
        // A zero duration would make the modulo below divide by zero, so a one-second loop is used
        // instead.
        if (duration == 0) {
            duration = 1000;
        }

        // Example: start 5000, now 6300, duration 1000 gives relTime 300, so the frame 300 ms into
        // the animation is shown.
        int relTime = (int) ((now - mMovieStart) % duration);
        mMovie.setTime(relTime);
        // The frame is drawn at the top-left corner without scaling to the view's size.
        mMovie.draw(canvas, 0, 0);
        // After one full duration, the clock resets so the next frame restarts near time zero;
        // onDraw ignores the returned flag.
        if ((now - mMovieStart) >= duration) {
            mMovieStart = 0;
            return true;
        }
        return false;
    }

    public void setImageRes(int resourceRes) {
        InputStream is = null;
        try {
            is = getResources().openRawResource(resourceRes);
            mMovie = Movie.decodeStream(is);
            mMovieStart = 0;
            // decodeStream returns null when the data is not a Movie. In that case the normal
            // image path is used, and the null mMovie sends onDraw to super.
            if (mMovie == null) {
                setImageResource(resourceRes);
            }
            invalidate();
        } catch (Exception ignored) {
            Logger.e(TAG, "exception" + ignored);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.e(TAG, "exception" + e);
                }
            }
        }
    }

    public void setImageRes(File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            mMovie = Movie.decodeStream(is);
            mMovieStart = 0;
            if (mMovie == null) {
                // The file fallback loads through a file URI instead of a resource id.
                setImageURI(Uri.fromFile(file));
            }
            invalidate();
        } catch (Exception ignored) {
            Logger.e(TAG, "exception" + ignored);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.e(TAG, "exception" + e);
                }
            }
        }
    }

}
