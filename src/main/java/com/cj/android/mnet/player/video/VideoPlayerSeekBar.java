/*
 * Draws a horizontal seek bar on the canvas and turns touches into progress values. Touch-down and
 * move map the finger's x position to a progress between 0 and the maximum and report it with
 * isUser true; setProgress reports with isUser false. Drawing paints the background track, then
 * the secondary progress, then the progress, then an optional round thumb. The thumb grows while a
 * touch is in progress and shrinks again when the touch ends or is cancelled. The setters and the
 * touch handler share the progress fields with the drawing code.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenretra.app.R;

/**
 * 정해진 구조의 seekbar이다.
 */
public class VideoPlayerSeekBar extends AppCompatImageView {
    public static final String TAG = "VideoPlayerSeekBar";

    /**
     * Progress changes are reported from setProgress with isUser false and from touch-down and
     * move with isUser true. Start and stop calls bracket each touch gesture.
     */
    public interface SeekBarCallback {
        void onHorizontalProgressChange(VideoPlayerSeekBar view, int progress, boolean isUser);
        void onStartTrackingTouch(VideoPlayerSeekBar seekBar);
        void onStopTrackingTouch(VideoPlayerSeekBar seekBar);
    }

    final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mSecondaryProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These defaults apply when the view is built without XML attributes or when an attribute is
     * missing.
     */
    int mBackgroundColor = 0xFFF7F7F7;
    int mProgressColor = 0xFFE10879;
    int mSecondaryProgressColor = 0xFFEBEBEB;
    int mMaxProgress = 100;
    int mProgress = 0;
    int mSecondaryProgress = 0;
    int mStartX = 0;

    boolean mIsVisibleThumb = true;

    SeekBarCallback mCallback;

    private boolean mRectangularProgress = false;

    /**
     * The thumb sizes and bar height are pixel sizes read from dimension resources while the
     * fields are initialized.
     */
    final float THUMB_RADIUS_DEFAULT = getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_thumb_radius);
    final float THUMB_RADIUS_ON_TOUCH = getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_thumb_radius_touch);

    final int PROGRESS_BAR_HEIGHT = getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_height);

    /**
     * This is the radius used for drawing. onTouchThumb switches it between the default and touch
     * sizes.
     */
    float mThumbRadius = THUMB_RADIUS_DEFAULT;

    public VideoPlayerSeekBar(Context context) {
        this(context, null);
    }

    public VideoPlayerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            // The styled attributes are released with recycle once all values have been read.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerSeekBar);
            mProgress = a.getInteger(R.styleable.PlayerSeekBar_mvp_SBprogress, 0);
            mSecondaryProgress = a.getInteger(R.styleable.PlayerSeekBar_mvp_SEBprogress, 0);
            // The maximum falls back to its current value, so an absent attribute keeps 100.
            mMaxProgress = a.getInteger(R.styleable.PlayerSeekBar_mvp_SBmaxProgress, mMaxProgress);
            mBackgroundColor = a.getColor(R.styleable.PlayerSeekBar_mvp_SBbackgroundColor, mBackgroundColor);
            mProgressColor = a.getColor(R.styleable.PlayerSeekBar_mvp_SBprogressColor, mProgressColor);
            mSecondaryProgressColor = a.getColor(R.styleable.PlayerSeekBar_mvp_SEBprogressColor, mSecondaryProgressColor);
            a.recycle();
        }
        // In the layout editor preview no touch listener is installed, so the preview only draws.
        if (!isInEditMode()) {
            setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                mStartX = (int) event.getX(0);
                                sendCallbackStartTrackingTouch();
                                // For example, with width 300 and max 100, x = 150 gives round(100
                                // * 0.5) = 50. x = -20 clamps to 0 and gives 0. x = 400 clamps to
                                // 300 and gives 100.
                                int progress = (int) event.getX(0);
                                float width = VideoPlayerSeekBar.this.getWidth();
                                // 터치 위치를 0 ~ 뷰 너비 사이로 제한
                                float barLength = progress >= VideoPlayerSeekBar.this.getWidth() ?
                                        VideoPlayerSeekBar.this.getWidth() : (progress <= 0 ? 0 : progress);
                                mProgress = Math.round(mMaxProgress * (barLength / width));
                                sendCallback(true);
                                break;
                            }
                            // A drag uses the same clamped mapping as touch-down, so the progress
                            // follows the finger.
                            case MotionEvent.ACTION_MOVE: {
                                int progress = (int) event.getX(0);
                                float width = VideoPlayerSeekBar.this.getWidth();
                                float barLength = progress >= VideoPlayerSeekBar.this.getWidth() ?
                                        VideoPlayerSeekBar.this.getWidth() : (progress <= 0 ? 0 : progress);
                                mProgress = Math.round(mMaxProgress * (barLength / width));
                                sendCallback(true);
                                break;
                            }
                            // Cancel is treated like lift, so the thumb radius is restored and the
                            // stop callback fires even when a parent takes the gesture.
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                sendCallbackStopTrackingTouch();
                                break;
                        }
                        // Invalidating redraws the new progress and the changed thumb radius.
                        // Returning true consumes the down event, so later move and up events
                        // reach this listener.
                        invalidate();
                        return true;
                    }
                }
            );
        }
        // During construction no callback has been set yet, so this call only schedules a redraw.
        setProgress(mProgress);
    }

    /**
     * This only changes the radius. The touch listener's invalidate makes the change visible.
     */
    private void onTouchThumb(boolean on) {
        mThumbRadius = on ? THUMB_RADIUS_ON_TOUCH : THUMB_RADIUS_DEFAULT;
    }

    /**
     * No redraw is requested, so the change shows on the next draw.
     */
    public void setRectangularProgress(boolean isRectangular) {
        mRectangularProgress = isRectangular;
    }

    /**
     * Neither the progress nor the view is updated here. The progress keeps its value even if it
     * is now above the new maximum.
     */
    public void setMaxProgress(int max) {
        this.mMaxProgress = max;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * The value is not clamped. A progress above the maximum draws the bar wider than the view.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        sendCallback(false);
        invalidate();
    }

    /**
     * Secondary progress only affects drawing and never triggers a callback.
     */
    public void setSecondaryProgress(int progress) {
        mSecondaryProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Converts a progress value to a pixel width across the full view. For example, width 300, max
     * 100 and progress 40 give 120.
     */
    private float getHorizontalValue(int pixelMove) {
        float maxWidth = getWidth();
        return pixelMove * (maxWidth / Math.abs(mMaxProgress));
    }

    /**
     * Maps progress into the width minus the thumb diameter, so the circle stays inside the view.
     * For example, width 300, radius 10, max 100 and progress 100 give 280. drawCircle then adds
     * the radius, placing the centre at 290 and the edge at 300.
     */
    private float getThumbHorizontalValue(int pixelMove) {
        float maxWidth = getWidth();
        return (float)pixelMove * (maxWidth - (mThumbRadius * 2))/ Math.abs(mMaxProgress);
    }

    public void setCallBack(SeekBarCallback callback) {
        mCallback = callback;
    }

    private void sendCallback(boolean isUser) {
        if (mCallback != null) {
            mCallback.onHorizontalProgressChange(this, mProgress, isUser);
        }
    }

    private void sendCallbackStartTrackingTouch() {
        onTouchThumb(true);
        if (mCallback != null) {
            mCallback.onStartTrackingTouch(this);
        }
    }

    private void sendCallbackStopTrackingTouch() {
        // The thumb shrinks before the listener is told, so a redraw shows the default size.
        onTouchThumb(false);
        if(mCallback != null) {
            mCallback.onStopTrackingTouch(this);
        }
    }

    public void setProgressColor(int backgroundColor, int progressColor, int secondaryProgressColor) {
        mBackgroundColor = backgroundColor;
        mProgressColor = progressColor;
        mSecondaryProgressColor = secondaryProgressColor;
        invalidate();
    }

    /**
     * The thumb is drawn with the progress paint, so this also recolours the thumb.
     */
    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    void drawBackground(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        // Centres the bar vertically using integer division. For example, height 40 and bar height
        // 4 give top 18 and bottom 22. The rounded corners use a fixed 25-pixel radius.
        final float top = height/2 - PROGRESS_BAR_HEIGHT/2;
        RectF rf = new RectF(0, top , width, top + PROGRESS_BAR_HEIGHT);
        mBackgroundPaint.setColor(mBackgroundColor);
        if(mRectangularProgress) {
            canvas.drawRect(rf, mBackgroundPaint);
        } else {
            canvas.drawRoundRect(rf, 25, 25, mBackgroundPaint);
        }
    }

    /**
     * The bar's right edge comes from getHorizontalValue, so it grows from the left edge as
     * progress rises.
     */
    void drawProgress(Canvas canvas) {
        float width = getHorizontalValue(mProgress);
        int height = this.getHeight();

        final float top = height/2 - PROGRESS_BAR_HEIGHT/2;
        RectF rf = new RectF(0, top, width, top + PROGRESS_BAR_HEIGHT);
        mProgressPaint.setColor(mProgressColor);
        if(mRectangularProgress) {
            canvas.drawRect(rf, mProgressPaint);
        } else {
            canvas.drawRoundRect(rf, 25, 25, mProgressPaint);
        }
    }

    /**
     * The thumb shares the progress paint and colour, so it always matches the filled bar.
     */
    void drawCircle(Canvas canvas) {
        mProgressPaint.setColor(mProgressColor);
        float cy = this.getHeight()/2;
        float cx = getThumbHorizontalValue(mProgress);
        canvas.drawCircle(cx + mThumbRadius, cy, mThumbRadius, mProgressPaint);
    }

    /**
     * Buffered or secondary progress uses the same geometry as the main bar, only with its own
     * paint.
     */
    void drawSecondaryProgress(Canvas canvas) {
        float width = getHorizontalValue(mSecondaryProgress);
        int height = this.getHeight();

        final float top = height/2 - PROGRESS_BAR_HEIGHT/2;
        RectF rf = new RectF(0 , top, width, top + PROGRESS_BAR_HEIGHT);
        mSecondaryProgressPaint.setColor(mSecondaryProgressColor);
        if(mRectangularProgress) {
            canvas.drawRect(rf, mSecondaryProgressPaint);
        } else {
            canvas.drawRoundRect(rf, 25, 25, mSecondaryProgressPaint);
        }
    }

    /**
     * The order matters: each layer paints over the previous one, so the progress stays visible
     * above the secondary bar and the thumb sits on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawSecondaryProgress(canvas);
        drawProgress(canvas);
        if (mIsVisibleThumb) drawCircle(canvas);
    }

    /**
     * No redraw is requested, so the thumb appears or disappears on the next draw.
     */
    public void setVisibieThumb(boolean isVisible) {
        mIsVisibleThumb = isVisible;
    }
}
