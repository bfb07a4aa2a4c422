/*
 * List view that grows to the full height of all its rows. It measures with a very large AT_MOST
 * limit and writes the measured height back into its layout parameters.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {
    public ExpandableHeightListView(Context context) { 
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 7 keeps the size inside the bits a MeasureSpec reserves for size,
        // leaving the top bits for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST));
        getLayoutParams().height = getMeasuredHeight();
    }

}
