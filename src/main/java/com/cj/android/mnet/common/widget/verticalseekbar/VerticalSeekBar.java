/*
 * Turns the stock horizontal seek bar upright by giving the base class crossed sizes. Measurement
 * and size changes pass width and height swapped, and drawing rotates the canvas so the start of
 * the bar sits at the bottom. Touches are mapped to progress here rather than by the base class.
 * Both this touch path and setProgress report to the view's own listener type, with fromUser true
 * only for touches.
 */
package com.cj.android.mnet.common.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright (the equalizer bands): the bottom is 0, the top the maximum. Its
 * listener is told of each change, and of the start and end of a drag.
 */
public class VerticalSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    /**
     * Reported to by setProgress and by the touch path; may be null, and every report checks for
     * that.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hands the base class the swapped size so it lays out its track along the view's height:
        // a 40×300 view is sized as a 300×40 horizontal bar.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar under crossed constraints, then crosses the result back, so
        // a bar the base class makes 300 wide and 40 high reports 40 wide and 300 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by -90 and then shifting by the height maps a horizontal point x to vertical
        // position height − x: in a 300-pixel view, x = 0 lands on the bottom edge and x = 300 on
        // the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-running the size change with the current size makes the base class place its
        // drawables again for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the touch is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // The first touch both starts tracking and, by falling into the move case, moves the
            // thumb to the finger.
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromTouch(event);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            // A cancelled gesture ends tracking but keeps the last progress set during the move.
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Returning true for every enabled event keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private void setProgressFromTouch(MotionEvent event) {
        // Usable track length. Zero or less (not laid out, or padding as large as the view) leaves
        // progress unchanged and avoids dividing by it.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        // Clamped fraction of the track above the finger, scaled to max. With height 220, paddings
        // 10 and 10, max 100 and y 60, fromBottom is 150 of 200, giving 75. A finger below the
        // track gives 0, and one above it gives max.
        int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
        // Calls the base setter directly so the override's fromUser=false report is not sent in
        // addition to the one below.
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, true);
        }
    }
}
