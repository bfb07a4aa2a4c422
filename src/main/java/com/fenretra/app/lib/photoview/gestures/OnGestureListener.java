/*
 * Callbacks a gesture detector invokes with drag offsets, fling velocities, and scale factors
 * around a focus point.
 */
package com.fenretra.app.lib.photoview.gestures;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
