/*
 * Abstract base fragment for a ScrollViewX tab. Each scroll change is recorded in scrollY,
 * forwarded with this page's position to the registered holder, and then passed to
 * onScrollForParallax. adjustScroll aligns this view with the shared header by scrolling to
 * headerTranslation minus scrollHeight. Any pager given through setSwipeableControlViewPager must
 * be set before onActivityCreated for the touch listener to be installed. The base-class data
 * request hooks return null and 0 here.
 */
package com.cj.android.mnet.common.widget.parallax;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;

import java.util.HashMap;

public abstract class ParallaxScrollViewTabHolderFragment extends BaseRequestFragment implements ParallaxScrollViewTabHolder,
        ScrollViewX.OnScrollViewListener {

    protected ParallaxScrollViewTabHolder mScrollViewTabHolder;

    private SwipeableControlViewPager mViewPager;
    private ScrollViewX mScrollView;
    /**
     * The latest vertical scroll position reported to onScrollChanged, which adjustScroll reads.
     */
    private int scrollY;

    public void setScrollTabHolder(ParallaxScrollViewTabHolder scrollViewTabHolder) {
        mScrollViewTabHolder = scrollViewTabHolder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mScrollView = getScrollView();
        mScrollView.setOnScrollViewListener(this);
        if (null != mViewPager) {
            // A touch-down on the scroll view sets the pager swipeable again; the event is not
            // consumed.
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        mViewPager.setSwipeable(true);
                    }
                    return false;
                }
            });
        }
    }

    protected abstract ScrollViewX getScrollView();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mScrollView = getScrollView();
        mScrollView.setOnScrollViewListener(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return null;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {
        return null;
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslation) {
        // With scrollHeight 0, a view already scrolled at least to headerTranslation is left
        // alone. For example, headerTranslation 500 and scrollY 700 return here.
        if (((scrollHeight == 0)) && (headerTranslation <= scrollY)) {
            return;
        }
        try {
            // Target scroll is headerTranslation - scrollHeight, e.g. 500 - 100 = 400. If any
            // exception is thrown, it is logged and the same target is applied through scrollTo,
            // keeping the current x.
            mScrollView.setScrollY(headerTranslation - scrollHeight);
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
            mScrollView.scrollTo(mScrollView.getScrollX(), headerTranslation - scrollHeight);
        }
    }

    public void setSwipeableControlViewPager(SwipeableControlViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void onScrollChanged(ScrollViewX scrollView, int x, int y, int oldx, int oldy) {
        scrollY = y;
        if ((mScrollViewTabHolder != null)) {
            mScrollViewTabHolder.onScroll(scrollView, x, y, oldx, oldy, getPosition());
        }
        onScrollForParallax(scrollView, x, y, oldx, oldy);
    }

    @Override
    public void onScroll(ScrollViewX scrollView, int x, int y, int oldx, int oldy, int pagerPosition) {
    }

    abstract protected void onScrollForParallax(ScrollViewX scrollView, int x, int y, int oldx, int oldy);

    abstract protected int getPosition();
}
