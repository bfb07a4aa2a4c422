package com.cj.android.mnet.player.audio.fragment.layout.pagetransfomer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenretra.app.lib.Utils;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            Utils.setAlpha(view, 0f);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            Utils.setAlpha(view, 1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);

        } else if (position <= 1) { // (0,1]
            // Fade the page out, and counteract the default slide so it stays in place
            Utils.setAlpha(view, 1 - position);
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            Utils.setAlpha(view, 0f);
        }
    }
}
