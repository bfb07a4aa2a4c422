/*
 * Picasso transformation that cuts the largest centred square from the image and paints it through
 * a shader as a circle on a new bitmap. The intermediate bitmaps are freed, and the key "circle"
 * lets Picasso cache the result.
 */
package com.cj.android.metis.widget.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the centre square of the image into a circle.
 */
public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the square already covers the whole
        // image, so the source is recycled only when a copy was made.
        if (squared != source) {
            source.recycle();
        }

        // getConfig can be null for some bitmaps; ARGB_8888 is used then.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(size, size, config);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // Picasso requires the source to be recycled when a different bitmap is returned.
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "circle";
    }
}
