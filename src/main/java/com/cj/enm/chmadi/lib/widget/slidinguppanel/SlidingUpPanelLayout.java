package com.cj.enm.chmadi.lib.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served sliding-up panel (com.sothree) under the module's package, used by the content type views.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
