package com.cj.android.mnet.player.audio.fragment.layout.pagetransfomer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenretra.app.lib.Utils;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            Utils.setAlpha(view, 0f);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.abs(position);
            // A page within 0.15 of center scales to 1 − |position|. A page at 0.85 or farther
            // keeps |position|, and pages between are held at MIN_SCALE. Alpha maps scale 0.85..1
            // to 0.5..1, so position 0.1 gives scale 0.9 and alpha about 0.67.
            if(scaleFactor < 0.15f) {
                scaleFactor = 1-scaleFactor;
            } else if(scaleFactor >= MIN_SCALE) {
                //nothing
            } else {
                scaleFactor = MIN_SCALE;
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            Utils.setAlpha(view, MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            Utils.setAlpha(view, 0f);
        }
    }
}
