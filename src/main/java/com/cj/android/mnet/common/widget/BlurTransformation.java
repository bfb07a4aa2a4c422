/*
 * A Picasso transformation that shrinks an image to 80% and applies RenderScript's intrinsic
 * Gaussian blur at radius 25. The source and scaled bitmaps are recycled and a new blurred bitmap
 * is returned. key returns the fixed string "blur", so Picasso's cache treats every instance
 * alike.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {
    private final float BITMAP_SCALE = 0.8f;
    private final float BLUR_RADIUS = 25f;

    private RenderScript rs;

    public BlurTransformation(Context context) {
        super();
        rs = RenderScript.create(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {

        // For example, a 500x300 source becomes 400x240.
        int width = Math.round(source.getWidth() * BITMAP_SCALE);
        int height = Math.round(source.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);
        // The output starts as a copy of the scaled input, and copyTo then overwrites it with the
        // blurred pixels.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 25 is the largest radius the intrinsic blur accepts.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();

        // Picasso requires a transformation that returns a new bitmap to recycle the source it was
        // given.
        source.recycle();
        inputBitmap.recycle();

        return outputBitmap;
    }

    @Override
    public String key() {
        return "blur";
    }
}
