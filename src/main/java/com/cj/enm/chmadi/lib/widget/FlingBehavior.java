/*
 * App bar behavior that aligns each nested fling with the direction of the latest pre-scroll. On
 * flings toward the top, it marks the fling as not consumed when the list shows its first items.
 * onNestedPreScroll records that direction in isPositive and onNestedFling reads it, so the fling
 * relies on a pre-scroll having run first.
 */
package com.cj.enm.chmadi.lib.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 5;
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                 View target, float velocityX, float velocityY, boolean consumed) {

        // Example: after a pre-scroll with dy = -12, a fling of 3000 becomes -3000; a zero
        // velocity is left as is.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            if (childAdapterPosition <= 1) {
                // For positions 0 and 1 this is always false, since the threshold is 5.
                consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
            }
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        isPositive = dy > 0;
    }
}
