/*
 * Passes every scroll change to one optional listener after the ScrollView has handled it. When
 * scrolling is switched off, the view refuses both to intercept touches and to handle them, so it
 * stays still. Both the listener and the switch can be changed at any time.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener and can be kept from scrolling.
 */
public class ScrollViewX extends ScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(ScrollViewX scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollViewListener mOnScrollViewListener;
    private boolean mScrollEnable = true;

    public ScrollViewX(Context context) {
        super(context);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScrollViewListener != null) {
            mOnScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, false lets children keep every touch; the && short-circuits, so
        // super never sees the event and its drag tracking is not updated.
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the touch is reported unhandled, so it passes up to the parent.
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
