/*
 * Shows an album cover with an optional animated bar display over it. The FrameLayout stacks, from
 * bottom to top, a SplitImageView for URL images, an optional single ImageView from a resource or
 * bitmap, and the PlayImageView overlay. Single images are inserted at the overlay's index, so the
 * overlay stays on top. setIsPlaying sets the mIsPlaying flag, which the inner overlay reads on
 * every draw; while it is true, the overlay redraws itself on every frame and moves five white
 * bars up and down.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.widget.MSNetworkImageView;
import com.cj.android.metis.widget.SplitImageView;
import com.fenretra.app.R;

import java.util.Random;

/**
 * Description : 앨범 이미지 중 음악 재생 유무에 따라 아이콘을 표시해 주는 커스텀 이미지 뷰 생성
 */
public class AlbumImageView extends FrameLayout {
    public static final String TAG = "AlbumImageView";
    private boolean mIsPlaying = false; // 플레이 아이콘 여부 판단
    /**
     * One params object is shared by both children added in init.
     */
    private FrameLayout.LayoutParams mMatchPatentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private SplitImageView mSplitImageView;
    private PlayImageView mPlayerImageView;
    private ImageView mSingleImageView; // the one image of setImageResource or setImageBitmap, under the play overlay

    public AlbumImageView(Context context) {
        super(context);
        init();
    }

    public AlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSplitImageView = new SplitImageView(getContext());
        mSplitImageView.setFailImageResourceId(R.drawable.no_album_130); // 폴백이미지 세팅

        mPlayerImageView = new PlayImageView(getContext());

        // The split image is added before the overlay, so the overlay draws over it.
        addView(mSplitImageView, mMatchPatentParams);
        addView(mPlayerImageView, mMatchPatentParams);
    }

    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
        // Only the overlay needs a redraw. Once it draws with the flag set, it keeps invalidating
        // itself until the flag is cleared.
        mPlayerImageView.invalidate();
    }

    /**
     * set Image Resource
     * @param resid
     */
    public void setImageResource(int resid) {
        MSNetworkImageView img = new MSNetworkImageView(getContext());
        FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        img.setImageResource(resid);
        // Replaces any earlier single image, so at most one sits between the split image and the
        // overlay.
        removeView(mSingleImageView);
        mSingleImageView = img;
        // Inserting at the overlay's current index pushes the overlay up one slot, so it remains
        // the topmost child.
        addView(img, indexOfChild(mPlayerImageView), matchParams);
    }

    /**
     * set image bitmap
     * @param bitmap
     */
    public void setImageBitmap(Bitmap bitmap) {
        ImageView img = new ImageView(getContext());
        LayoutParams matchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        img.setImageBitmap(bitmap);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        removeView(mSingleImageView);
        mSingleImageView = img;
        addView(img, indexOfChild(mPlayerImageView), matchParams);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mSplitImageView.setScaleType(scaleType);
    }

    /**
     * 분할된 이미지를 설정하는 메소드
     * @param urls the split STRING images
     */
    public void setImage(String... urls) {
        // Taking out the single image lets the split image underneath show through again.
        removeView(mSingleImageView);
        mSplitImageView.setImage(urls);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * return playerIcon Image View
     *
     * @return ImageView
     */
    public ImageView getImageView() {
        // Returns the play overlay, not a cover image.
        return mPlayerImageView;
    }

    class PlayImageView extends AppCompatImageView {
        final int PLS_DIRECTION_UP = -1;
        final int PLS_DIRECTION_DOWN = 1;
        /**
         * pls holds each bar's current height in pixels. targetPls holds the height at which a
         * growing bar turns back. plsDircetion holds +1 for a growing bar and -1 for a shrinking
         * one. Each array has five entries, one per bar.
         */
        int[] pls = new int[]{0, 30, 15, 25, 8};
        int[] targetPls = new int[]{30, 10, 30, 30, 46};
        float mFrameSpeed = 2;
        int[] plsDircetion = new int[]{PLS_DIRECTION_UP, PLS_DIRECTION_DOWN, PLS_DIRECTION_UP, PLS_DIRECTION_DOWN, PLS_DIRECTION_UP};

        /**
         * On every draw the frame speed is set to a quarter of the view height divided by this
         * value. For example, a view 184 px tall gives 46 / 23 = 2 px per frame.
         */
        float mRate = 23f;
        Random mRandom;
        Paint mPaint;

        public PlayImageView(Context context) {
            super(context);
            mRandom = new Random();
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mIsPlaying) {
                try {
                    int width = getWidth();
                    int height = getHeight();

                    // A translucent black fill with alpha 0xB3 dims the cover while the bars play.
                    canvas.drawColor(0xB3000000);

                    // 중앙 꽉차게
                    int pr = width / 4;
                    int prHeight = height / 4;
                    int divide = pr / pls.length;
                    // Worked numbers for a 200x200 view: pr 50, divide 10, space 6, barWidth 7,
                    // step 13. The five bars span 5*13-6 = 59 px, so startX is 100-29 = 71, and
                    // bottom is 100+25 = 125.
                    int space = (int) (divide * 0.6);
                    int barWidth = divide - space / 2;

                    // 비율에 따라 속도를 조정한다.
                    mFrameSpeed = prHeight / mRate;

                    int step = barWidth + space;
                    int startX = (width / 2) - (pls.length * step - space) / 2;
                    int bottom = (height / 2) + (prHeight / 2);

                    for (int i = 0; i < pls.length; i++) {
                        int h = pls[i];
                        int left = step * i + startX;

                        // The rectangle is built from the height before this frame's update, so
                        // each frame draws the heights from the previous step.
                        RectF rect = new RectF(left, bottom - h, left + barWidth, bottom);

                        // A growing bar that reaches its target starts shrinking and gets a new
                        // random target in [0, prHeight). A shrinking bar that reaches zero or
                        // below starts growing again.
                        if (h >= targetPls[i] && plsDircetion[i] == PLS_DIRECTION_DOWN) {
                            plsDircetion[i] = PLS_DIRECTION_UP;
                            targetPls[i] = mRandom.nextInt(prHeight);
                        } else if (h <= 0 && plsDircetion[i] == PLS_DIRECTION_UP) {
                            plsDircetion[i] = PLS_DIRECTION_DOWN;
                        }

                        // The int cast truncates the result, so with a speed of 1.5 a bar at 10
                        // moves to 11.
                        h = (int) (h + plsDircetion[i] * mFrameSpeed);
                        pls[i] = h;

                        canvas.drawRect(rect, mPaint);
                    }

                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                }

                // Invalidating inside onDraw schedules the next frame, and that drives the
                // animation. When mIsPlaying is false, nothing is drawn and no further frame is
                // requested.
                invalidate();
            }
        }
    }

}
