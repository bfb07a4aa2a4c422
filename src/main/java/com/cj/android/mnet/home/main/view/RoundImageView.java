package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.cj.android.mnet.common.widget.RoundedImageView;

/**
 * Rounded network image of the home lists (the common RoundedImageView), which can also be dimmed
 * to mark the item now playing.
 */
public class RoundImageView extends RoundedImageView {

    private static final int DIMMED_COLOR = Color.argb(0x80, 0, 0, 0);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 이미지 위에 반투명 검정을 덮는다.
     */
    public void showDimmedOveray() {
        setColorFilter(new PorterDuffColorFilter(DIMMED_COLOR, PorterDuff.Mode.SRC_ATOP));
    }
}
