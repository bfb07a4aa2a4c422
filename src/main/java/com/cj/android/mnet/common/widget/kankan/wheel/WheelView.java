/*
 * The wheel's scroll state is the current index plus a pixel offset, scrollingOffset. Drags and
 * the Scroller both feed pixel deltas into doScroll, which moves the offset and steps currentItem
 * each time more than half a row has passed, telling the change listeners. When a touch or fling
 * ends, justify animates the leftover offset back to 0 so an item rests in the middle, and
 * computeScroll drives both animations and reports when scrolling ends. The adapter's rows are
 * built into an off-screen LinearLayout around the current item, and onDraw shifts that layout by
 * the offset and draws it under two gradient shades.
 */
package com.cj.android.mnet.common.widget.kankan.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cj.android.mnet.common.widget.kankan.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A picker wheel: the adapter's items stacked vertically, the current one in the middle; dragged or
 * flung, it turns item by item and settles on the nearest item. Non-cyclic wheels stop at the ends.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the item in the middle; setViewAdapter pulls it back into the new adapter's range.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /**
     * Height of one row in pixels, taken from the built rows; while it is 0, scrolling and drawing
     * do nothing.
     */
    private int itemHeight = 0;

    /** How far the items are shifted from their rest position (positive: down, toward earlier items). */
    private int scrollingOffset = 0;
    /**
     * True from the first scroll step until finishScrolling, which keeps the started and finished
     * listener calls paired.
     */
    private boolean isScrollingPerformed = false;
    /**
     * Set while the settling animation (or an animated setCurrentItem) runs, so computeScroll does
     * not start another justify partway through.
     */
    private boolean isJustifying = false;
    /**
     * Scroller position already applied. computeScroll passes only the difference to doScroll, so
     * this must be reset to 0 whenever a new scroll starts at 0.
     */
    private int lastScrollY;
    private float lastTouchY;
    /**
     * True from ACTION_DOWN to UP or CANCEL; it stops computeScroll from ending the scroll while a
     * finger still holds the wheel.
     */
    private boolean isDragging = false;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Colours of the edge shades, listed from the edge toward the middle.
     */
    private int[] shadowColors = new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /**
     * Holds the rows. It is never attached to the view tree, only measured, laid out and drawn by
     * hand.
     */
    private final LinearLayout itemsLayout;
    /**
     * The currentItem the rows were built around; MIN_VALUE forces a rebuild, and every setter
     * that changes the rows sets it.
     */
    private int itemsBuiltFor = Integer.MIN_VALUE;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                isJustifying = false;
                // The fling starts at 0 with effectively no bounds, because computeScroll uses
                // only y differences; the wheel's ends are enforced by the stuck check there.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
        buildShadows();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // The old rows belong to the previous adapter, so both the row cache and the row height
        // are dropped.
        itemsBuiltFor = Integer.MIN_VALUE;
        itemHeight = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            // An empty adapter gives 0 here.
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        itemsBuiltFor = Integer.MIN_VALUE;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        itemsBuiltFor = Integer.MIN_VALUE;
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setShadowsColors(int[] colors) {
        shadowColors = colors;
        buildShadows();
        invalidate();
    }

    private void buildShadows() {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with count 10, -1 becomes 9 and 23 becomes 3.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                // Distance the other way round the wheel; with count 10, current 1 and target 9,
                // the direct way is +8 and this is 10+1-9 = 2, so the wheel scrolls -2 items,
                // passing through 0 to reach 9.
                int other = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (other < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? other : -other;
                }
            }
            startScrolling();
            isJustifying = true;
            lastScrollY = 0;
            scroller.forceFinished(true);
            // Moving to a later item means shifting the rows up, hence the minus sign; subtracting
            // scrollingOffset also cancels any partial drag, so the target lands exactly centred.
            scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight - scrollingOffset, SCROLL_DURATION);
            invalidate();
        } else {
            // Without animation the wheel jumps, and any partial offset is dropped.
            scrollingOffset = 0;
            changeCurrentItem(index);
            invalidate();
        }
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
        if (isScrollingPerformed) {
            // Dropping the offset snaps the wheel onto the current item instead of easing it
            // there.
            scrollingOffset = 0;
            finishScrolling();
            invalidate();
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Shifts the items by delta pixels, turning the wheel an item for each half item passed. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        int index = currentItem;
        // With itemHeight 40, an offset of 25 is past 20, so index goes down one and the offset
        // becomes -15, leaving the next item 15px above centre.
        while (scrollingOffset > itemHeight / 2) {
            if (!isCyclic && index <= 0) {
                // At the first item of a non-cyclic wheel the offset is held at half a row, so the
                // wheel cannot be pulled further past its end.
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
                break;
            }
            index--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2) {
            if (!isCyclic && index >= count - 1) {
                // Same limit at the last item, in the other direction.
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
                break;
            }
            index++;
            scrollingOffset += itemHeight;
        }
        if (isCyclic) {
            // In cyclic mode the loops may run index past either end; it is wrapped once here.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            // Listeners get one call per doScroll, carrying the old and the final index, even if
            // several items were passed.
            changeCurrentItem(index);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent take the gesture when the wheel cannot scroll.
        if (!isEnabled() || getVisibility() != VISIBLE || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                isDragging = true;
                // Touching a moving wheel stops it where it is.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncating to int drops sub-pixel movement; because lastTouchY moves only when
                // the delta is non-zero, small moves add up until they reach a whole pixel.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    lastTouchY = event.getY();
                    doScroll(delta);
                }
                if (getParent() != null) {
                    // Once the finger moves, a parent scroll view may no longer take the gesture
                    // away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        // A release without a fling settles at once; a fling runs to its end first, and
        // computeScroll then settles it.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void justify() {
        if (scrollingOffset != 0) {
            startScrolling();
            isJustifying = true;
            lastScrollY = 0;
            // Animates the leftover offset to 0; an offset of -15 gives a +15px scroll.
            scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                startScrolling();
                doScroll(delta);
            }
            // True for a non-cyclic wheel at either end whose offset points past that end, where
            // further fling deltas would only push against the clamp.
            boolean stuck = !isCyclic && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == getItemsCount() - 1 && scrollingOffset < 0));
            if (stuck && !isJustifying) {
                scroller.forceFinished(true);
                justify();
            } else {
                // Keeps frames coming while the scroller runs.
                postInvalidateOnAnimation();
            }
        } else if (isScrollingPerformed && !isDragging) {
            // After the animation ends, a leftover offset is settled; once settled, the state is
            // cleared and the end of scrolling is reported.
            if (scrollingOffset != 0 && !isJustifying) {
                justify();
            } else {
                isJustifying = false;
                scrollingOffset = 0;
                finishScrolling();
                invalidate();
            }
        }
    }

    private View getItemView(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            // Places past the ends of a non-cyclic wheel use the adapter's empty item.
            return viewAdapter.getEmptyItem(null, itemsLayout);
        }
        return viewAdapter.getItem(index, null, itemsLayout);
    }

    private void buildItems(int width) {
        // Rows built on each side of the current one, one more than half the visible count so a
        // row can slide in while scrolling; 5 visible gives 3 on each side, 7 rows in all.
        int half = visibleItems / 2 + 1;
        // Skips rebuilding unless the current item or the width changed, so most redraws reuse the
        // rows.
        if (itemsBuiltFor == currentItem && itemsLayout.getChildCount() > 0 && itemsLayout.getWidth() == width) {
            return;
        }
        itemsLayout.removeAllViews();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = getItemView(i);
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Width is exact and height unlimited, so each row takes its natural height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        // the current item's row (blank rows past the ends may be shorter than real ones)
        int measuredItemHeight = itemsLayout.getChildAt(half).getMeasuredHeight();
        if (measuredItemHeight > 0) {
            // A row of zero height keeps the previous itemHeight.
            itemHeight = measuredItemHeight;
        }
        itemsBuiltFor = currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (viewAdapter != null && width > 0) {
            // Forces a rebuild so a new width or a new set of items gets measured.
            itemsBuiltFor = Integer.MIN_VALUE;
            buildItems(width);
        }
        // The natural height is exactly visibleItems rows, and 0 while no row has been measured.
        int desired = itemHeight * visibleItems;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY wins, AT_MOST caps the natural height, and UNSPECIFIED takes it as is.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : (heightMode == MeasureSpec.AT_MOST ? Math.min(desired, heightSize) : desired);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        buildItems(getWidth());
        if (itemHeight == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        // Puts the current row half a row above the view's centre, shifted by the offset; with
        // height 200, itemHeight 40 and the row's top at 120 in the layout, top = 80 + offset -
        // 120 = offset - 40.
        int top = (getHeight() - itemHeight) / 2 + scrollingOffset - itemsLayout.getChildAt(half).getTop();
        canvas.save();
        // Clipping keeps the rows above and below from drawing outside the view.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        // Each shade covers one and a half rows from its edge.
        int shadowHeight = (int) (1.5 * itemHeight);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }
}
