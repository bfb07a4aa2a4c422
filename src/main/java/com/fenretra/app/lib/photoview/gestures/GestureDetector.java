/*
 * Contract for a touch detector that reports drags, flings and scales to a single listener.
 */
package com.fenretra.app.lib.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
