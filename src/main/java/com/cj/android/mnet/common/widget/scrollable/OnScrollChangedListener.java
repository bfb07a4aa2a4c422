package com.cj.android.mnet.common.widget.scrollable;

/**
 * Called when ScrollableLayout scrolls: the new and old scroll and the largest scroll.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
