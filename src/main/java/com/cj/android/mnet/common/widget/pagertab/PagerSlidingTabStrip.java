/*
 * Extends the library tab strip and reapplies this class's own tab state whenever the overridden
 * setViewPager, notifyDataSetChanged, setTextColor or setTypeface has run its superclass version.
 * That state is click handling, count suffixes, one focused colour and one bold tab. It lives in
 * fields set by the public setters, and each setter calls updateTabs so the change shows at once.
 * updateTabs does nothing until a pager with an adapter is stored and the strip has a child.
 */
package com.cj.android.mnet.common.widget.pagertab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The tab strip of com.astuetz under the app's name, with the app's extras: a count after a tab's
 * title, a colour and a bold face for the focused tab, and the tab clicks handed to a listener while a
 * playlist is being edited.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public interface OnTabClickListner {
        void onTabClick(int position);
    }

    private ViewPager mPager;
    private OnTabClickListner mOnTabClickListner;
    private boolean mPlaylistEditMode = false;
    private final SparseArray<String> mTextCnt = new SparseArray<>();
    /**
     * -1 means no tab has a focus colour; updateTabs then leaves every tab's colour as the
     * superclass set it.
     */
    private int mFocusTabPosition = -1;
    private int mFocusTabTextColor;
    /**
     * -1 means no tab is bolded here; the tabs keep the typeface the superclass gave them.
     */
    private int mBoldTabPosition = -1;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Stored first, because updateTabs returns at once while mPager is null.
        mPager = pager;
        super.setViewPager(pager);
        updateTabs();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTabs();
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        updateTabs();
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        super.setTypeface(typeface, style);
        updateTabs();
    }

    public void setOnTabClickListner(OnTabClickListner listener) {
        mOnTabClickListner = listener;
    }

    /** While a playlist is edited, a tab click goes to the listener, which decides whether to switch. */
    public void setPlaylistEditMode(boolean editMode) {
        mPlaylistEditMode = editMode;
    }

    public void setAutoExpand(boolean autoExpand) {
        setShouldExpand(autoExpand);
    }

    public void setTextCnt(int position, String count) {
        mTextCnt.put(position, count);
        updateTabs();
    }

    public void setFocusTabTextColor(int position, int color) {
        mFocusTabPosition = position;
        mFocusTabTextColor = color;
        updateTabs();
    }

    public void setSelectBoldText(int position) {
        mBoldTabPosition = position;
        updateTabs();
    }

    private void updateTabs() {
        if (mPager == null || mPager.getAdapter() == null || getChildCount() == 0) {
            return;
        }
        // The first child is taken as the row that holds the tab views.
        ViewGroup tabsContainer = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            final int position = i;
            View tab = tabsContainer.getChildAt(i);
            // Each pass replaces every tab's click listener; mPlaylistEditMode is read at click
            // time, so toggling it needs no rebuild.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode with a listener set, the click goes only to the listener and
                    // the pager does not move; without a listener, the tab switches as usual.
                    if (mPlaylistEditMode && mOnTabClickListner != null) {
                        mOnTabClickListner.onTabClick(position);
                    } else {
                        mPager.setCurrentItem(position);
                    }
                }
            });
            // Tabs that are not text views still get the click handling above but none of the text
            // styling below.
            if (!(tab instanceof TextView)) {
                continue;
            }
            TextView text = (TextView) tab;
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            String count = mTextCnt.get(i);
            if (title != null) {
                // For example, title "Songs" with count "12" shows "Songs 12"; without a count the
                // plain title is set again, which also drops an earlier suffix.
                text.setText(count == null ? title : title + " " + count);
            }
            if (mFocusTabPosition >= 0) {
                // Every tab other than the focused one is reset to the strip's normal text colour.
                text.setTextColor(i == mFocusTabPosition ? mFocusTabTextColor : getTextColor());
            }
            if (mBoldTabPosition >= 0) {
                // Typeface.create keeps the tab's font family and only turns bold on or off.
                text.setTypeface(Typeface.create(text.getTypeface(), i == mBoldTabPosition ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
    }
}
