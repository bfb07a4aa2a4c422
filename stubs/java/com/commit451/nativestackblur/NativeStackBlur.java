// Stand-in for NativeStackBlur (com.commit451.nativestackblur, not served): the same stack blur, in Java instead
// of the library's native code. Returns a blurred copy; the source bitmap is left as it is.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public final class NativeStackBlur {
    private NativeStackBlur() {
    }

    public static Bitmap process(Bitmap original, int radius) {
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, true);
        blurPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One direction of the stack blur: each pixel becomes the triangle-weighted mean of its neighbours. */
    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = (radius + 1) * (radius + 1);
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int j = Math.min(len - 1, Math.max(0, i + k));
                    int p = horizontal ? in[line * w + j] : in[j * w + line];
                    int weight = radius + 1 - Math.abs(k);
                    a += ((p >>> 24) & 0xff) * weight;
                    r += ((p >> 16) & 0xff) * weight;
                    g += ((p >> 8) & 0xff) * weight;
                    b += (p & 0xff) * weight;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((int) (a / div) << 24) | ((int) (r / div) << 16) | ((int) (g / div) << 8) | (int) (b / div);
            }
        }
    }
}
