package com.cj.android.metis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Bitmap helpers for blurred backgrounds: a Gaussian blur and a crop around the centre.
 */
public class Blur {

    /** The platform blur takes radii from 1 to 25; others are brought into that range. */
    private static final float MAX_RADIUS = 25f;

    /** A blurred copy of the bitmap; the source is left as it is. */
    public static Bitmap makeBlur(Context context, Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap input = source.getConfig() == Bitmap.Config.ARGB_8888 ? source : source.copy(Bitmap.Config.ARGB_8888, false);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation in = Allocation.createFromBitmap(rs, input);
            Allocation out = Allocation.createFromBitmap(rs, output);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(Math.max(1f, Math.min(MAX_RADIUS, radius)));
            blur.setInput(in);
            blur.forEach(out);
            out.copyTo(output);
        } finally {
            rs.destroy();
            if (input != source) {
                input.recycle();
            }
        }
        return output;
    }

    /** The width x height part around the bitmap's centre (no larger than the bitmap). */
    public static Bitmap cropCenterBitmap(Bitmap source, int width, int height) {
        int w = Math.min(width, source.getWidth());
        int h = Math.min(height, source.getHeight());
        int x = (source.getWidth() - w) / 2;
        int y = (source.getHeight() - h) / 2;
        return Bitmap.createBitmap(source, x, y, w, h);
    }
}
