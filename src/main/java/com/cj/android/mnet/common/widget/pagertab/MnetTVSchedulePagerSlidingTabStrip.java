/*
 * Builds a scrollable row of equal-width day tabs from a week list and draws a 3 dp bar under the
 * chosen tab. setListView rebuilds every tab and wires each click to setTabCurrentPosition and
 * then the listener. setTabCurrentPosition stores mCurrentPosition, restyles the tabs so that only
 * that one is bold, and scrolls the strip. onDraw reads the same field to place the bar, so the
 * bold face and the bar always follow one index.
 */
package com.cj.android.mnet.common.widget.pagertab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.lib.dataset.MnetTVOnairWeekDataSet;

import java.util.ArrayList;

/**
 * The day tabs of the TV schedule: one tab per day of the week the server sends (day of week and
 * date), the chosen day underlined; a tapped day is handed to the listener, which loads its schedule.
 */
public class MnetTVSchedulePagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnMnetTvScheduleListener {
        void onTabClick(int position);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private OnMnetTvScheduleListener mListener;
    private int mCurrentPosition = 0;
    private final int mIndicatorHeight;

    public MnetTVSchedulePagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MnetTVSchedulePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the visible width, so the weight-1 tabs split it evenly.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the underline bar gets painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 3 dp converted to pixels for this screen, e.g. 9 px at density 3.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(0xFF33B5E5);
    }

    public void setOnMnetTvScheduleListener(OnMnetTvScheduleListener listener) {
        mListener = listener;
    }

    /** Makes a tab for each day: its day of week above its date. */
    public void setListView(ArrayList<MnetTVOnairWeekDataSet> weekDataSet) {
        // Old tabs are cleared first, so a null list leaves the strip empty.
        mTabsContainer.removeAllViews();
        if (weekDataSet == null) {
            return;
        }
        for (int i = 0; i < weekDataSet.size(); i++) {
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            MnetTVOnairWeekDataSet day = weekDataSet.get(i);
            // A missing date becomes empty text instead of reaching the substring below as null.
            String date = day.getOnair_dt() == null ? "" : day.getOnair_dt();
            // yyyy-MM-dd shows as its day of month
            String dayOfMonth = date.length() >= 10 ? date.substring(8, 10) : date;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText((day.getDayofweek() == null ? "" : day.getDayofweek()) + "\n" + dayOfMonth);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrentPosition(position, 0);
                    if (mListener != null) {
                        mListener.onTabClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // mCurrentPosition keeps its old value, so the same index stays bold. If the new list is
        // shorter, no tab is bold and onDraw finds no child there, so no bar is drawn.
        updateTabStyles();
    }

    /** Marks the tab at position as the chosen day and scrolls it into view, offset pixels further. */
    public void setTabCurrentPosition(int position, int offset) {
        // Out-of-range positions are ignored, including every position before setListView has
        // added tabs.
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        mCurrentPosition = position;
        updateTabStyles();
        View tab = mTabsContainer.getChildAt(position);
        // Uses the tab's laid-out left edge; before layout that edge is 0, so the strip scrolls by
        // the offset alone.
        smoothScrollTo(tab.getLeft() + offset, 0);
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTypeface(null, i == mCurrentPosition ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab != null) {
            // The bar spans the chosen tab's left to right along the strip's bottom edge, in the
            // scrolled content's coordinates.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
