/*
 * Draws a filled bar one page wide under a ViewPager and slides it along with the pager's scroll.
 * setViewPager registers this view as the pager's page-change listener, onPageScrolled and
 * onPageSelected store the page and its fraction, and onDraw places the bar from those two fields.
 * While fading is on, each scroll makes the paint fully opaque again. Once the offset is back at
 * zero, a scroll schedules mFadeRunnable, which lowers the paint's alpha a step per frame until
 * the bar can no longer be seen.
 */
package com.cj.android.mnet.common.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under a pager that marks the current page and follows the swipe. It can fade out while the
 * pager rests.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private static final int FADE_FRAME_MS = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPositionOffset;
    private boolean mFades = true;

    private final Runnable mFadeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns at once if fading was switched off after this was posted.
            if (!mFades) {
                return;
            }
            // Each frame takes 255*30/400 = 19 (integer division) off the alpha, so a fully opaque
            // bar reaches 0 after 14 frames, about 420 ms; Math.max stops the last step from going
            // below zero.
            int alpha = Math.max(mPaint.getAlpha() - 0xFF * FADE_FRAME_MS / FADE_LENGTH, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            // The runnable reposts itself until the alpha reaches 0; a later scroll removes it and
            // starts again from full opacity.
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF33B5E5);
    }

    public void setSelectedColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setFades(boolean fades) {
        mFades = fades;
        // A pending fade is dropped first, so it cannot keep running alongside the one posted
        // below.
        removeCallbacks(mFadeRunnable);
        if (fades) {
            postDelayed(mFadeRunnable, FADE_DELAY);
        } else {
            mPaint.setAlpha(0xFF);
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must be non-null here, since it is registered and read straight away.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Each page gets an equal share of the inner width. For example, at 300 px wide with no
        // padding and 3 pages, each page gets 100 px; on page 1, halfway to page 2 (offset 0.5),
        // the bar starts at 150.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (1f * count);
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            removeCallbacks(mFadeRunnable);
            mPaint.setAlpha(0xFF);
            // The fade starts, after FADE_DELAY, only when the pager comes to rest on a page
            // (offset 0), so the bar stays opaque during a drag.
            if (positionOffset == 0) {
                postDelayed(mFadeRunnable, FADE_DELAY);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
