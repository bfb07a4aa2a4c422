package com.fenretra.app.lib.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Intercepts touch events only when the default interception applies
 * and the scroll is more vertical than horizontal.
 */
public class ParentRecyclerView extends RecyclerView {

    /**
     * Field initializers run after the super constructor, so getContext is already set here.
     */
    private GestureDetector mGestureDetector = new GestureDetector(ParentRecyclerView.this.getContext(), new XScrollDetector());

    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The touch is taken only when the default check agrees and the gesture is mostly
        // vertical, leaving horizontal scrolls to the children.
        return super.onInterceptTouchEvent(e) && mGestureDetector.onTouchEvent(e);
    }
}
