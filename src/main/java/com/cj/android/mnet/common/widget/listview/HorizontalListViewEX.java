/*
 * Builds one child per adapter item whenever the data is flagged as changed, and measures each
 * child at its natural width. Children are laid side by side starting at -mCurrentX, so scrolling
 * is only a matter of laying them out again at a new offset. mCurrentX stays within 0..mMaxX,
 * where mMaxX is how much wider the row of children is than the view. Drags move the offset
 * directly, and flings run a Scroller that computeScroll follows frame by frame. A confirmed tap
 * is hit-tested against the children and reported through performItemClick, and the adapter's data
 * observer sets the changed flag and requests layout.
 */
package com.cj.android.mnet.common.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out from left to right that scrolls sideways (drag and fling) and reports a tapped item
 * to its OnItemClickListener. Made for short lists: it holds a view for every item.
 */
public class HorizontalListViewEX extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels scrolled from the left edge; the first child sits at -mCurrentX.
     */
    private int mCurrentX = 0;
    /**
     * The furthest scroll: total child width minus view width, never below 0.
     */
    private int mMaxX = 0;
    /**
     * Starts true, so the first measure builds the children.
     */
    private boolean mDataChanged = true;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            // Invalidated data also sends the scroll back to the start.
            mCurrentX = 0;
            requestLayout();
        }
    };

    public HorizontalListViewEX(Context context) {
        this(context, null);
    }

    public HorizontalListViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the new one, so a drag to the left is
                // positive and scrolls toward later items.
                scrollToX(mCurrentX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a fling to the left moves the offset right; the
                // offset is bounded to 0..mMaxX.
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index serves as the adapter position, because children are
                        // added in adapter order starting at 0.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Removing the observer stops the old adapter's changes from rebuilding this list.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Does nothing, since this list has no selection.
     */
    @Override
    public void setSelection(int position) {
    }

    private void scrollToX(int x) {
        // With mMaxX 300, an x of -20 gives 0 and an x of 350 gives 300.
        mCurrentX = Math.max(0, Math.min(x, mMaxX));
        positionChildren();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (mDataChanged) {
            rebuildChildren();
        }
        // An exact height becomes an upper bound for the children; otherwise children choose their
        // own height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified, so each child takes its natural width however wide the list
            // is.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width is whatever the parent offered; height fits the tallest child within the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Default params give natural width and full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout avoids a layout request per child, as this runs inside measure
                // or layout.
                addViewInLayout(child, -1, params, true);
            }
        }
        mDataChanged = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDataChanged) {
            rebuildChildren();
            // Children built here have not been measured yet, so the list measures itself again at
            // its laid-out size.
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        mMaxX = Math.max(0, total - getWidth());
        // Keeps the offset in range when the content has shrunk.
        mCurrentX = Math.min(mCurrentX, mMaxX);
        positionChildren();
    }

    private void positionChildren() {
        int x = -mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            // Keeps frames coming until the fling ends.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The list takes the gesture from its children only on a move the detector handled, so
        // taps still reach the children.
        return mGesture.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not use go to the default AdapterView handling.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
