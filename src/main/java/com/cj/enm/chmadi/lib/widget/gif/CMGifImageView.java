/*
 * Decodes GIF bytes into an android.graphics.Movie and draws it in place of the ImageView's normal
 * drawing, scaled to fit and centred. setBytes stores the movie. startAnimation records a start
 * time, and each onDraw picks the frame from the time elapsed since then and schedules the next
 * frame while animating. With no movie, the view draws as a plain ImageView.
 */
package com.cj.enm.chmadi.lib.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays an animated GIF given as bytes (setBytes, then startAnimation).
 */
public class CMGifImageView extends ImageView {

    private Movie mMovie;
    private boolean mAnimating;
    private long mStartTime;

    public CMGifImageView(Context context) {
        super(context);
    }

    public CMGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBytes(byte[] bytes) {
        // Replacing the movie leaves mAnimating and mStartTime as they were, so a running
        // animation goes on with the new movie from the old start time. If decoding gives no
        // Movie, onDraw falls back to ImageView drawing.
        mMovie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        invalidate();
    }

    public void startAnimation() {
        if (mMovie == null) {
            return;
        }
        mAnimating = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopAnimation() {
        // No invalidate here: the view keeps the frame it last drew, and the next onDraw stops
        // posting further frames.
        mAnimating = false;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void clear() {
        mAnimating = false;
        mMovie = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie movie = mMovie;
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        // A zero duration falls back to 1000 ms so the modulo never divides by zero. For example,
        // 2500 ms elapsed on a 1000 ms movie shows the frame at 500 ms.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        if (mAnimating) {
            movie.setTime((int) ((SystemClock.uptimeMillis() - mStartTime) % duration));
        }
        // Fits inside the view and keeps the aspect ratio. A 100x100 movie in a 300x200 view gets
        // scale 2, drawn 200x200, and is shifted 50 px right and 0 down.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (mAnimating) {
            postInvalidateOnAnimation();
        }
    }
}
