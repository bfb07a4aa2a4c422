/*
 * Adds drag-to-reorder to a ListView. A long press, detected only while a drop listener is set,
 * copies the touched row into a bitmap and records its position. While mDragFrom holds a position,
 * the list takes every touch, moves the copy with the finger, tracks the row under it and scrolls
 * near the edges. ACTION_UP gives the drop listener the start and end positions, while
 * ACTION_CANCEL only ends the drag. The list's data is never changed here, so the listeners must
 * move the items.
 */
package com.cj.android.mnet.common.widget.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging: while a drop listener is set (the edit mode of the play
 * lists), a long press lifts a row, the row's image follows the finger, the drag listener hears each
 * row passed and the drop listener gets the row's old and new list position (header rows counted,
 * as the callers subtract them) when the finger is lifted.
 */
public class DndListView extends ListView {

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    private DragListener mDragListener;
    private DropListener mDropListener;
    private final GestureDetector mGestureDetector;

    /**
     * INVALID_POSITION means no drag is under way; isDragging reads this field.
     */
    private int mDragFrom = INVALID_POSITION;
    private int mDragTo = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private int mDragY;
    /**
     * Distance from the row's top to the finger, kept so the copy does not jump to put its top
     * under the finger.
     */
    private int mTouchOffsetY;
    private final Paint mDragPaint = new Paint();

    public DndListView(Context context) {
        this(context, null);
    }

    public DndListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // About 70% opaque, so the rows underneath show through.
        mDragPaint.setAlpha(180);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    private void startDrag(int x, int y) {
        if (mDropListener == null) {
            return;
        }
        int position = pointToPosition(x, y);
        // Header rows cannot be lifted.
        if (position == INVALID_POSITION || position < getHeaderViewsCount()) {
            return;
        }
        // Children are indexed from the first visible position, not from the start of the adapter.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the row as it looks now into the bitmap; the row itself stays in the list
        // underneath.
        row.draw(new Canvas(mDragBitmap));
        mTouchOffsetY = y - row.getTop();
        mDragFrom = position;
        mDragTo = mDragFrom;
        mDragY = y;
        invalidate();
    }

    private boolean isDragging() {
        return mDragFrom != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDropListener != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        // Once a drag starts, the list takes the touch stream away from its rows.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDropListener != null) {
            // The detector is fed here as well, because once the list handles a gesture itself,
            // onInterceptTouchEvent is no longer called for it.
            mGestureDetector.onTouchEvent(ev);
        }
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = y;
                // Hit-tests at the middle of the width, so the finger's x position does not
                // matter.
                int position = pointToPosition(getWidth() / 2, y);
                // Over a header or a gap between rows, the last target is kept.
                if (position != INVALID_POSITION && position >= getHeaderViewsCount()) {
                    int to = position;
                    if (to != mDragTo) {
                        mDragTo = to;
                        if (mDragListener != null) {
                            mDragListener.drag(mDragFrom, mDragTo);
                        }
                    }
                }
                // The top and bottom eighths scroll by a sixteenth of the height on each move;
                // with a height of 800, a finger within 100px of an edge scrolls 50px.
                if (y < getHeight() / 8) {
                    smoothScrollBy(-getHeight() / 16, 50);
                } else if (y > getHeight() * 7 / 8) {
                    smoothScrollBy(getHeight() / 16, 50);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before stopDrag resets both to INVALID_POSITION.
                int from = mDragFrom;
                int to = mDragTo;
                stopDrag();
                if (ev.getAction() == MotionEvent.ACTION_UP && mDropListener != null) {
                    mDropListener.drop(from, to);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void stopDrag() {
        mDragFrom = INVALID_POSITION;
        mDragTo = INVALID_POSITION;
        if (mDragBitmap != null) {
            // The bitmap is freed at once, since a new one is made for each drag.
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDragging() && mDragBitmap != null) {
            // Drawn after the children so the copy floats above them, always at x 0.
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mTouchOffsetY, mDragPaint);
        }
    }
}
