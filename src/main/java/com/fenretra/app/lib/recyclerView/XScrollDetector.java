/*
 * Scroll listener that reports a scroll as handled only when vertical movement exceeds horizontal,
 * so distances of 5 and 5 give false.
 */
package com.fenretra.app.lib.recyclerView;

import android.view.GestureDetector;
import android.view.MotionEvent;

class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
