/*
 * Abstract base fragment for a list tab. It listens to its own list's scroll events, forwards each
 * one with this page's position to the registered holder, and then calls the subclass hook
 * onScrollForParallax. The holder is null-checked on every event, so it may be set at any time.
 * The pager, however, must be set through setSwipeableControlViewPager before onActivityCreated;
 * otherwise no touch listener is installed. onReachTop and onLeaveTop are empty hooks that the
 * activity calls when the header pins or unpins.
 */
package com.cj.android.mnet.common.widget.parallax;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;

public abstract class ParallaxListViewTabHolderFragment extends BaseRequestFragment implements ParallaxListViewTabHolder, AbsListView.OnScrollListener {

    protected ParallaxListViewTabHolder mListScrollTabHolder;

    private SwipeableControlViewPager mViewPager;
    private ListView mListView;
    private int mFirstVisibleItem;

    public void setScrollTabHolder(ParallaxListViewTabHolder scrollTabHolder) {
        mListScrollTabHolder = scrollTabHolder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = getListView();
        mListView.setOnScrollListener(this);
        if (null != mViewPager) {
            // A touch-down on the list sets the pager swipeable again, undoing the
            // setSwipeable(false) applied by a header touch. The event is not consumed.
            mListView.setOnTouchListener(new View.OnTouchListener() {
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

    /**
     * <pre>
     * 		scrollHeight : ViewPager item의 상단을 padding 처럼 처리할 영역.
     * </pre>
     *
     * @param scrollHeight
     */
    @Override
    public void adjustScroll(int scrollHeight) {
        // Skipped when there is no list, or when scrollHeight is 0 and the list is already past
        // row 0. Without this check, setSelectionFromTop(1, 0) would pull an already scrolled list
        // back to row 1.
        if ((null == getListView())
                || ((scrollHeight == 0)
                && (getListView().getFirstVisiblePosition() >= 1))) {
			return;
        }
        // Places row 1's top scrollHeight px below the list's top. For example, 100 puts row 1 at
        // y = 100.
        getListView().setSelectionFromTop(1, scrollHeight);
    }

    public void setSwipeableControlViewPager(SwipeableControlViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        // The value is stored as 1 when it is 0, but the raw firstVisibleItem is what gets
        // forwarded to the holder.
        if (mFirstVisibleItem == 0) {
            mFirstVisibleItem = 1;
        }
        if ((mListScrollTabHolder != null)) {
            mListScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, getPosition());
        }
        onScrollForParallax(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The list is fetched again and this fragment re-registered before super, so scroll events
        // keep arriving from whichever list getListView() now returns.
        mListView = getListView();
        mListView.setOnScrollListener(this);
        super.onConfigurationChanged(newConfig);
    }

    abstract protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    abstract protected ListView getListView();
    abstract protected int getPosition();

    public void onLeaveTop(int topHeight) {

    }

    public void onReachTop(int topHeight) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollHeight) {

    }
}
