/*
 * Snaps a RecyclerView to page boundaries, where a page is row times column consecutive adapter
 * positions. findSnapView picks the page start to settle on after a drag, and
 * findTargetSnapPosition picks the page start a fling lands on. Both fall back to PagerSnapHelper
 * for layout managers that are not linear. calculateDistanceToFinalSnap gives the scroll that puts
 * the chosen view's decorated edge at the padded start.
 */
package com.fenretra.app.lib.recyclerView;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A PagerSnapHelper that turns pages of row x column items: a fling moves to the first item of
 * the next or previous page, and the first item of a page is aligned with the start of the list.
 * The layout manager must be a LinearLayoutManager (GridLayoutManager included).
 */
public class GridPagerSnapHelper extends PagerSnapHelper {
    private int row = 1;
    private int column = 1;

    public GridPagerSnapHelper setRow(int row) {
        // Clamped to at least 1 so getPageSize is never zero and the divisions below cannot divide
        // by zero.
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    private int getPageSize() {
        return row * column;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // Rounds down to the start of the page. With row 2 and column 3 the page size is 6, so
        // first visible position 8 gives page start 6.
        int pageStart = first / getPageSize() * getPageSize();
        View start = layoutManager.findViewByPosition(pageStart);
        // Either view can be null when it is not laid out. If the current page's start has
        // scrolled off, the next page's start is used, and if both are null nothing snaps.
        View next = layoutManager.findViewByPosition(pageStart + getPageSize());
        // The page whose start is nearer to the list start wins.
        if (start == null || (next != null && Math.abs(getOffset(layoutManager, next)) < Math.abs(getOffset(layoutManager, start)))) {
            return next;
        }
        return start;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int count = layoutManager.getItemCount();
        if (first == RecyclerView.NO_POSITION || count == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Only the sign of the velocity along the scroll axis counts, and zero velocity counts as
        // backward.
        boolean forward = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        // With page size 6 and first visible position 8: forward gives page 2 (position 12),
        // backward gives (8-1)/6 = 1 (position 6). With first visible 6, an exact page start,
        // backward gives 5/6 = 0, the previous page.
        int page = forward ? first / getPageSize() + 1 : Math.max(0, first - 1) / getPageSize();
        // Clamped so that a forward fling from the last page targets position count-1 rather than
        // a position past the end.
        return Math.min(page * getPageSize(), count - 1);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Only the scrolling axis gets a nonzero distance, and the other stays 0.
            out[0] = getOffset(layoutManager, targetView);
        } else {
            out[1] = getOffset(layoutManager, targetView);
        }
        return out;
    }

    /**
     * Decorated edges include item decorations, and subtracting the padding measures from the
     * padded start. So an offset of 0 means the view already sits at the snap line.
     */
    private int getOffset(RecyclerView.LayoutManager layoutManager, View view) {
        if (layoutManager.canScrollHorizontally()) {
            return layoutManager.getDecoratedLeft(view) - layoutManager.getPaddingLeft();
        }
        return layoutManager.getDecoratedTop(view) - layoutManager.getPaddingTop();
    }
}
