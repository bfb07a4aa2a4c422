/*
 * Replaces normal drawing only when the drawable is a bitmap and the view has a size. The bitmap
 * is scaled so its shorter side fills the view's shorter side, centred, and painted as a circle of
 * that diameter through a bitmap shader. In every other case the ImageView draws as usual.
 */
package com.cj.enm.chmadi.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its bitmap cropped to a circle (profile thumbnails of comments and artists).
 */
public class CMCircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public CMCircleImageView(Context context) {
        super(context);
    }

    public CMCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Non-bitmap drawables, a recycled-away bitmap reference or an unmeasured view fall back
        // to the plain ImageView drawing.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
                || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // For a 100x80 view and a 400x200 bitmap, size is 80 and scale is 80 / 200 = 0.4. That
        // gives a 160x80 image shifted by (100 - 160) / 2 = -30 horizontally and 0 vertically, and
        // the circle of radius 40 at (50, 40) cuts out its middle.
        float size = Math.min(getWidth(), getHeight());
        // centre-crop the bitmap into the circle
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        // CLAMP only matters at the edges. With this scale and offset the circle stays inside the
        // scaled bitmap, as in the example above.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        // This path ignores the ImageView's scaleType and image matrix; only the shader's matrix
        // positions the bitmap.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mPaint);
    }
}
