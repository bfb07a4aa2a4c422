/*
 * Decodes one image resource into a bitmap and draws it through a clamped BitmapShader as a
 * rounded rectangle. The constructor sets up the shader and the corner radius, onBoundsChange
 * keeps mRect and the shader matrix in step with the bounds, and draw paints the rounded
 * rectangle. Whenever the bounds change, the shader is rescaled so the bitmap stretches to fill
 * them exactly. If decoding fails, draw paints nothing and both intrinsic sizes are -1.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * An image resource drawn with rounded corners, scaled to fill the drawable's bounds (the player's
 * album placeholders).
 */
public class RoundedDrawable extends Drawable {

    private static final float CORNER_RADIUS_DP = 4f;

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundedDrawable(Context context, int resId) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // Converts 4dp to pixels; for example, a density of 2.0 gives an 8px radius.
        mRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        if (mBitmap != null) {
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        if (mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
            Matrix matrix = new Matrix();
            // Each axis is scaled on its own, so the aspect ratio is not kept; a 100x50 bitmap in
            // 200x200 bounds is scaled by 2 across and 4 down.
            matrix.setScale(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
            // Shader coordinates are canvas coordinates, so the bounds' offset is added after
            // scaling; without it the image would start at the canvas origin instead of the
            // bounds' corner.
            matrix.postTranslate(bounds.left, bounds.top);
            mPaint.getShader().setLocalMatrix(matrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the framework the drawable has no intrinsic size.
        return mBitmap == null ? -1 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave pixels uncovered and alpha can
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
