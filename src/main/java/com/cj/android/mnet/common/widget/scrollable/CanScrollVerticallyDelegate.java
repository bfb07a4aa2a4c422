package com.cj.android.mnet.common.widget.scrollable;

/**
 * Tells ScrollableLayout whether its scrolling content (e.g. the list of the current page) can
 * still scroll in a direction (negative: up, positive: down).
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
