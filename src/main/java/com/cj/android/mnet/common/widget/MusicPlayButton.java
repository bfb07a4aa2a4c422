/*
 * Draws an ImageButton that can show a spinning gradient ring over its image. setStatus sets
 * isRunProgress from a status code and requests a redraw. onDraw then draws an arc and calls
 * invalidate() again, so the ring keeps animating frame after frame until setStatus clears the
 * flag. Because getCastSession returns null here, every setStatus call clears the flag.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.google.android.gms.cast.framework.CastSession;

public class MusicPlayButton extends ImageButton {

    final int DEFAULT_RING_COLOR		= 0xFFE40076;
    final int STROKE_WIDTH				= 1;
    Paint         runProgressPaint;

    float         angle                 	= 0;
    /**
     * The gradient color stops are at 0, 0.51 and 1 of the sweep: ring color, white, ring color.
     */
    final int[]   runProgressColors     	= new int[] { DEFAULT_RING_COLOR, Color.WHITE, DEFAULT_RING_COLOR, };
    final float[] runProgressProgressPos	= new float[] { 0, 0.51f, 1 };


    public MusicPlayButton(Context context) {
        super(context);
        initView();
    }

    public MusicPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicPlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }



    private void initView() {

        runProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        runProgressPaint.setStyle(Paint.Style.STROKE);
        // One density-independent pixel converted to pixels; at density 3.0 the stroke is 3 px
        // wide.
        runProgressPaint.setStrokeWidth(STROKE_WIDTH * getResources().getDisplayMetrics().density);
        runProgressPaint.setAlpha(100);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if ( isProgressRun()) {
            float w = runProgressPaint.getStrokeWidth();

            int canvasCircleDiameter = Math.min(getWidth(), getHeight());
            int outerCircleCenterX = getWidth()  /2;
            int outerCircleCenterY = getHeight() /2;
            float outerCircleRadius = canvasCircleDiameter/2;
            // The ring's square is centered in the view and inset by the stroke width. For a
            // 100×60 view with w = 3, the diameter is 60, the center is (50,30) and the radius is
            // 30. That gives pos_x = 23 and pos_y = 3, so the rect is (23,3)-(80,60).
            int pos_x = (int) (outerCircleCenterX - outerCircleRadius + w);
            int pos_y = (int) (outerCircleCenterY - outerCircleRadius + w);

            RectF f = new RectF(pos_x, pos_y, (int)(pos_x+canvasCircleDiameter-w), (int)(pos_y+canvasCircleDiameter-w));
            // The sweep gradient is centered at (radius, radius) measured from the view's top-left
            // corner.
            runProgressPaint.setShader(new SweepGradient(outerCircleRadius, outerCircleRadius, runProgressColors, runProgressProgressPos));
            // angle is both the start angle and the sweep, so the arc rotates and grows together.
            // At angle 90 it sweeps 90 degrees, starting 90 degrees clockwise from the 3 o'clock
            // position.
            canvas.drawArc(f, angle, angle, false, runProgressPaint);
            // The angle advances 4 degrees per frame. It is drawn at 360 once, then 364 exceeds
            // 360 and it wraps to 0.
            angle += 4;
            if ( angle > 360) {
                angle = 0;        // - 각도는 시작위치
            }
            // Requests the next frame, which keeps the animation running for as long as
            // isProgressRun() is true.
            invalidate();
        }
    }


    /* ----------------------------------------------------------------------
     * utility method
     * ---------------------------------------------------------------------*/
    //음악 재생상태
    boolean isRunProgress = false;

    public void setStatus(int status){

        // Only with a connected cast session do status codes 2, 3 or 4 turn the ring on; every
        // other case turns it off.
        if (getCastSession() != null && getCastSession().isConnected()){
            // 재생 상태 값 2, 3, 4 일 때만 진행 링을 표시한다
            switch (status){
                case 2:
                case 3:
                case 4:
                    isRunProgress = true;
                    break;

                default :
                    isRunProgress = false;
                    break;

            }
        }else{
            isRunProgress = false;
        }
        invalidate();
    }

    private boolean isProgressRun(){
        return isRunProgress;
    }

    // Cast 세션을 사용하지 않으므로 항상 null을 반환한다
    private CastSession getCastSession() {
        return null;
    }

}
