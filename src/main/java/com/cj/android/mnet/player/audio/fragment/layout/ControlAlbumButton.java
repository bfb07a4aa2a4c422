/*
 * Draws a circular progress ring over an image button. A white full circle is drawn first. On top
 * of it goes either a pink arc whose sweep in degrees is mProgress, or, while the status is 2, 3
 * or 4, a gradient arc that moves on every frame. In edit mode only a translucent background and
 * the normal button drawing are shown. setProgress stores the status and progress, then requests a
 * redraw.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.cj.android.metis.utils.MSDensityScaleUtil;

public class ControlAlbumButton extends ImageButton {

    /**
     * Canvas angles start at three o'clock and go clockwise, so -90 starts every arc at the top.
     */
    private static final int START_ANGLE = -90;
    private static final int STROKE_WIDTH = 5;

    private Paint mProgressPaint;

    private float mScale;
    /**
     * Used directly as the sweep angle in degrees: 0 draws nothing, 180 draws half the ring and
     * 360 draws all of it.
     */
    int mProgress = 0;
    int mStatus;
    Paint runProgressPaint;

    final int PROGRESS_BACKGROUND_COLOR = 0xffffffff;
    final int PROGRESS_COLOR = 0xffe40076;

    float runProgressAngle = 0;
    final int[] runProgressColors =  {PROGRESS_COLOR, PROGRESS_BACKGROUND_COLOR, PROGRESS_COLOR};
    /**
     * Colour stops around the centre: pink at 0, white at 0.51, and pink again at 1.
     */
    final float[] runProgressProgressPos =  {0, 0.51f, 1};
    boolean isRunProgress = false;

    public ControlAlbumButton(Context context) {
        super(context);

        initView();
    }

    public ControlAlbumButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ControlAlbumButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            setBackgroundColor(0x55000000);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mScale = getResources().getDisplayMetrics().density;
            mProgressPaint.setStrokeWidth(STROKE_WIDTH * mScale);

            runProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            runProgressPaint.setStyle(Paint.Style.STROKE);
            runProgressPaint.setStrokeWidth(STROKE_WIDTH * mScale);
            runProgressPaint.setAlpha(150);
        }
    }

    public void setProgress(int status, int progress) {

        setStatus(status);
        this.mProgress = progress;
        invalidate();
    }

    /**
     * Only sets the flag; the next redraw shows the change, and setProgress triggers that redraw.
     */
    public void setStatus(int status){
        // statuses 2, 3 and 4 show the spinning progress
        if (status == 2 || status == 3 || status == 4) {
            isRunProgress = true;
        } else {
            isRunProgress = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int w = this.getWidth();
        int h = this.getHeight();

        if (isInEditMode()) {
            super.onDraw(canvas);
        } else {

            // Insets the oval by half of the 5dp stroke so the stroke is not clipped at the view's
            // edges.
            int stroke = MSDensityScaleUtil.dipToPixel(getContext(), 5) / 2;
            RectF rect = new RectF(stroke, stroke, w - stroke, h - stroke);

            mProgressPaint.setColor(Color.WHITE);
            canvas.drawArc(rect, START_ANGLE, 360, false, mProgressPaint);

            mProgressPaint.setColor(PROGRESS_COLOR);
            if (isRunProgress) {

                runProgressPaint.setShader(new SweepGradient(w/2, h/2, runProgressColors, runProgressProgressPos));

                // The start angle and the sweep are the same value, so the arc both turns and
                // grows. At 90 it starts at three o'clock plus 90 degrees and covers 90 degrees.
                canvas.drawArc(rect, runProgressAngle, runProgressAngle, false, runProgressPaint);
                runProgressAngle += 4;
                // Once the value passes 360 it goes back to 0, so it steps 0, 4, ..., 360, 364 and
                // then 0.
                if (runProgressAngle > 360) {
                    runProgressAngle = 0;
                }
                // Calling invalidate from onDraw schedules the next frame, so the animation keeps
                // running until setStatus clears isRunProgress.
                invalidate();
            } else {

                canvas.drawArc(rect, START_ANGLE, mProgress, false, mProgressPaint);
            }
        }
    }
}
