/*
 * Image view that always renders square: after normal measuring it sets its height equal to the
 * measured width, so its size follows the width its parent allows.
 */
package com.fenretra.app.lib.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height chosen by the normal pass is discarded, so a slot 300 wide and 100 tall still
        // yields a 300 by 300 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
