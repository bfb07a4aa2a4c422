/*
 * Measures its first child to the full available width and to a height taken from a width:height
 * ratio read from XML attributes, then lays that child over the whole view. Init reads the ratio
 * and a type string once at construction. onMeasure uses them on every pass, and onLayout relies
 * on the child size fixed there.
 */
package com.cj.enm.chmadi.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cj.enm.chmadi.lib.R;

public class AspectRatioView extends ViewGroup {

    private String mType;
    private int mAspectRatioWidth = 0;
    private int mAspectRatioHeight = 0;

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final View child = getChildAt(0);

        child.layout(0, 0, r-l, b-t);
    }

    private void Init(Context context, AttributeSet attrs) {
        TypedArray ratioType = context.obtainStyledAttributes(attrs, R.styleable.ImageRatioType);

        mType = ratioType.getString(R.styleable.ImageRatioType_ratioType);
        // Both ratio parts fall back to 1 pixel when the attribute is absent, which gives a
        // square; they are pixel sizes, so only their proportion matters.
        mAspectRatioWidth = ratioType.getDimensionPixelSize(R.styleable.ImageRatioType_defaultWidth, 1);
        mAspectRatioHeight = ratioType.getDimensionPixelSize(R.styleable.ImageRatioType_defaultHeight, 1);

        ratioType.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int finalHeight = getChangeHeightFromWidth(w, mAspectRatioWidth, mAspectRatioHeight);
        // For type "second" the height covers two ratio-sized rows plus one list spacing: a 400 px
        // ratio height with 16 px spacing gives 816.
        if("second".equals(mType)) {
            finalHeight = finalHeight * 2 + getResources().getDimensionPixelSize(R.dimen.fragment_main_list_spacing);
        }

        View v = getChildAt(0);
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));

        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }

    public int getChangeHeightFromWidth(int width, int ratioWidth, int ratioHeight) {
        int resizeHeight = 0;

        if(ratioWidth > 0 && ratioHeight > 0) {
            // Example: width 1080 with a 640x360 ratio gives 1.6875 and a height of 607 after
            // truncating 607.5; a non-positive ratio part yields height 0.
            float ratio = (float)(width) / (float)(ratioWidth);
            resizeHeight = (int) (ratioHeight*ratio);
        }

        return resizeHeight;
    }
}
