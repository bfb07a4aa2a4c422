package com.cj.android.mnet.common.widget.kankan.wheel;

/**
 * Hears a wheel start and stop scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
