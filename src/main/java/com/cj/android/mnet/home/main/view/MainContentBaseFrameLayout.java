package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Thumbnail frame of the home lists whose height follows its width: square here, other ratios in
 * the MainContent<width>x<height>FrameLayout subclasses.
 */
public class MainContentBaseFrameLayout extends FrameLayout {

    public MainContentBaseFrameLayout(Context context) {
        super(context);
    }

    public MainContentBaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 가로 대비 세로 비율.
     */
    protected float getHeightRatio() {
        return 1.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * getHeightRatio());
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
