package com.cj.android.mnet.common.widget.scrollable;

/**
 * Receives the rest of a fling once ScrollableLayout has scrolled its header away: the distance
 * still to go and the time left.
 */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
