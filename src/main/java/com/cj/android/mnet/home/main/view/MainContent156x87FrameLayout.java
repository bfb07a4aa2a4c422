/*
 * Landscape thumbnail frame whose height the base class sets in onMeasure to round(width ×
 * getHeightRatio()), so it stays 156:87 at any width.
 */
package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thumbnail frame of 156:87 (width:height).
 */
public class MainContent156x87FrameLayout extends MainContentBaseFrameLayout {

    public MainContent156x87FrameLayout(Context context) {
        super(context);
    }

    public MainContent156x87FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContent156x87FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getHeightRatio() {
        // Float division keeps the fraction: a width of 312 px gives a height of 174 px.
        return 87f / 156f;
    }
}
