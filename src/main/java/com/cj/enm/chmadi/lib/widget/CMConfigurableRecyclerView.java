package com.cj.enm.chmadi.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CMConfigurableRecyclerView extends RecyclerView {

    private boolean isScrollingActive = false;
    private int lastTouchY;

    public CMConfigurableRecyclerView(Context context) {
        super(context);
    }

    public CMConfigurableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While scrolling is active, every touch is consumed here and the list does not scroll.
        if (!isScrollingActive) {
            return super.onTouchEvent(e);
        }
        return true;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical fling speed is cut to 40 percent, so 5000 becomes 2000. Horizontal speed is
        // unchanged.
        return super.fling(velocityX, (int) (velocityY * 0.4));
    }

    public void setScrollingActive(boolean scrollingActive) {
        isScrollingActive = scrollingActive;
    }

    /**
     * RecyclerView 에 AppBarLayout 을 Coordinator로 사용하고 싶을경우
     * MotionEvent를 적절히 이용해서 scroll 하게끔 recyclerview 가 되어있음
     */
    public boolean dispatchHandlerScroll(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int) event.getY();
                // dy is the distance since the last touch point, and it is positive when the
                // finger moves up.
                int dy = lastTouchY - y;
                lastTouchY = y;
                int[] consumed = new int[2];
                dispatchNestedPreScroll(0, dy, consumed, null);
                // Only the part the parent did not consume in the pre-scroll step is reported
                // as unconsumed.
                dispatchNestedScroll(0, 0, 0, dy - consumed[1], null);

                break;
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                break;
        }
        return true;
    }
}
