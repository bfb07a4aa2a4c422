package com.cj.android.mnet.common.listener;

/**
 * Told by the list screens when the bottom player should hide (while items are selected) or show again.
 */
public interface OnBottomPlayerViewControlListener {
    void onPlayerHide(boolean userActionPanelHide);
}
