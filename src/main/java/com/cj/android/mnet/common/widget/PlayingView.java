/*
 * Animates five white vertical bars as a playing indicator while mIsPlaying is true. Each onDraw
 * lays out the bars from the view size and draws each one at its current height in pls. It then
 * steps that height toward a target in targetPls, following plsDircetion. A final invalidate()
 * schedules the next frame. Clearing the flag stops the loop, because onDraw then draws nothing
 * and no longer invalidates.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cj.android.metis.log.MSMetisLog;

import java.util.Random;

/**
 * <pre>
 * 설명 : 재생 중 상태를 보여주는 막대 그래프 애니메이션
 * </pre>
 */
public class PlayingView extends AppCompatImageView {

    /** 하단 정렬 */
    public static final int ALIGN_BOTTOM = 0x0001;
    /** 가운데 정렬 */
    public static final int ALIGN_CENTER = 0x0000;

    /**
     * DOWN adds to a bar's height and UP subtracts from it, because bars grow upward from nStartY.
     */
    final int PLS_DIRECTION_UP = -1;
    final int PLS_DIRECTION_DOWN = 1;

    /**
     * Current bar heights in pixels, one per bar; pls, targetPls and plsDircetion are indexed
     * together and must keep the same length.
     */
    int[] pls = { 0, 30, 15, 25, 8 };
    int[] targetPls = { 30, 10, 30, 30, 46 };
    float mFrameSpeed = 2;
    int[] plsDircetion = { PLS_DIRECTION_UP, PLS_DIRECTION_DOWN, PLS_DIRECTION_UP, PLS_DIRECTION_DOWN, PLS_DIRECTION_UP };

    /**
     * Divisor for the step size: each frame moves a bar by nSettingHeight / 23 pixels.
     */
    float mRate = 23.0f;
    Paint mPaint;
    Random mRandom = new Random();
    int mAlgin = ALIGN_CENTER;

    private boolean mIsPlaying = false;

    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
        // Only starting needs an invalidate to begin the frame loop; stopping takes effect at the
        // next draw.
        if ( mIsPlaying ) {
            invalidate();
        }
    }

    public void setAlign(int align) { mAlgin = align; }

    public PlayingView(Context context) {
        super(context);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0XFFFFFFFF);
    }

    public PlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0XFFFFFFFF);
    }

    public PlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0XFFFFFFFF);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if ( mIsPlaying ) {
            try {
                int nWidth = getWidth();
                int nHeight = getHeight();

                if ( mAlgin == ALIGN_CENTER ) {
                    // Center alignment dims the whole view with a translucent black fill behind
                    // the bars.
                    canvas.drawColor(0xB3000000);
                }

                // For a 200 x 200 view this gives a 50 x 50 area, slot 10, gap 6, bar width 7 and
                // step 13. nStartX is then 100 - 59 / 2 = 71, centering the group.
                int nSettingWidth = nWidth / 4;
                int nSettingHeight = nHeight / 4;
                int nGapWidth = nSettingWidth / pls.length;
                int nGap = (int) (nGapWidth * 0.6);
                int nBarWidth = nGapWidth - nGap / 2;

                mFrameSpeed = nSettingHeight / mRate;
                int nStep = nBarWidth + nGap;
                int nStartX = nWidth / 2 - (pls.length * nStep - nGap) / 2;
                // bar 의 기준 y 설정
                int nStartY = nHeight / 2 + nSettingHeight / 2;
                if ( mAlgin == ALIGN_CENTER ) {
                    nStartY = nHeight / 2 + nSettingHeight / 2;
                }
                else if ( mAlgin == ALIGN_BOTTOM ) {
                    // Bottom alignment grows the bars up from the bottom edge instead of from just
                    // below the middle.
                    nStartY = nHeight;
                }
                for ( int i = 0; i < pls.length; i++) {
                    int nHeight1 = pls[i];
                    int nX2 = nStartX + nStep * i;

                    // The rectangle uses the height from before this frame's update, so the drawn
                    // bar lags the stored value by one step.
                    RectF rect = new RectF(nX2, nStartY - nHeight1, nX2 + nBarWidth, nStartY);

                    // A growing bar that reaches its target turns to shrink and gets a new random
                    // target in 0..nSettingHeight-1. A shrinking bar that reaches 0 turns to grow.
                    if (nHeight1 >= targetPls[i] && plsDircetion[i] == PLS_DIRECTION_DOWN) {
                        plsDircetion[i] = PLS_DIRECTION_UP;
                        targetPls[i] = mRandom.nextInt(nSettingHeight);
                    } else if (nHeight1 <= 0 && plsDircetion[i] == PLS_DIRECTION_UP) {
                        plsDircetion[i] = PLS_DIRECTION_DOWN;
                    }

                    // The result is truncated to int: height 10 growing at about 2.17 px per frame
                    // becomes 12.
                    int nColumnSpeed = (int) (nHeight1 + (plsDircetion[i] * mFrameSpeed));

                    pls[i] = nColumnSpeed;
                    canvas.drawRect(rect, mPaint);
                }


            } catch (Exception e) {
                // Any exception is logged and the frame loop still continues; Random.nextInt
                // throws when nSettingHeight is 0, which happens for views under 4 px tall.
                MSMetisLog.e(getClass().getName(), e);
            }
            // Requesting another draw from inside onDraw keeps the animation running frame after
            // frame while playing.
            invalidate();
        }
    }
}
