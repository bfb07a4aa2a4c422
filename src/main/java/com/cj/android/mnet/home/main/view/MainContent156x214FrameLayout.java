/*
 * Thumbnail frame whose height the base class sets in onMeasure to round(width ×
 * getHeightRatio()), so returning 214/156 keeps it 156:214 at any width.
 */
package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thumbnail frame of 156:214 (width:height).
 */
public class MainContent156x214FrameLayout extends MainContentBaseFrameLayout {

    public MainContent156x214FrameLayout(Context context) {
        super(context);
    }

    public MainContent156x214FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContent156x214FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getHeightRatio() {
        // Float division keeps the fraction: a width of 312 px gives a height of 428 px.
        return 214f / 156f;
    }
}
