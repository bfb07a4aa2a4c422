/*
 * Abstract base activity that slides a header view up as the current tab scrolls, and moves a
 * separate target view by a fraction of that scroll for a parallax effect. The header's travel is
 * limited so that a strip of belt height stays on screen. Subclasses supply the views and heights,
 * and init() caches them from onCreate, so the abstract getters must already work right after
 * super.onCreate. Tab fragments forward their list or ScrollViewX scroll events together with
 * their pager position, and only events from the page the pager is currently showing have any
 * effect. For list tabs, crossing the pin threshold calls onReachTop or onLeaveTop on that page's
 * fragment once per crossing.
 */
package com.cj.android.mnet.common.widget.parallax;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.nineoldandroids.view.ViewHelper;

public abstract class ParallaxListViewTabHolderActivity extends BasePlayerActivity implements ParallaxListViewTabHolder, ParallaxScrollViewTabHolder {
	/**
	 * The target offset is scrollY / factor, so with 1.9 the target moves about 53% as far as the
	 * content does.
	 */
	private static final float DEFAULT_PARALLAX_FACTOR = 1.9f; // 클수록 느림.

	protected abstract View getHeaderView();
	protected abstract View getParallaxTargetView();
	protected abstract ViewPager getViewPager();

	protected abstract int getHeaderHeight();
	protected abstract int getBeltHeight();

	private View mHeaderView;
	private View mParallaxTargetView;
	private ViewPager mViewPager;
	private int mHeaderHeight;
	private int mBeltHeight;
	private ParallaxedView mParallaxedView;
	private int mMinHeaderTranslation;
	private float parallaxFactor = DEFAULT_PARALLAX_FACTOR;
	/**
	 * Records whether the last list scroll was at or past the pin threshold, so the reach and
	 * leave callbacks fire once per crossing rather than on every event. This single flag is
	 * shared by all pages.
	 */
	private boolean isReached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		mHeaderView = getHeaderView();
		mParallaxTargetView = getParallaxTargetView();
		mViewPager = getViewPager();
		mHeaderHeight = getHeaderHeight();
		mBeltHeight = getBeltHeight();
		// The lowest translation the header may take. For example, a header of 600 and a belt of
		// 100 give -500, which leaves 100 px of the header visible.
		mMinHeaderTranslation = - mHeaderHeight + mBeltHeight;
		if ((null != mViewPager) && (mViewPager instanceof SwipeableControlViewPager)) {
			// 후에 ViewPager 에서 SwipeableControlViewPager 가 아닌 다른 ViewPager 를 사용하는 경우는 생각 해야함.
			final SwipeableControlViewPager scv = (SwipeableControlViewPager) mViewPager;
			// A touch-down on the header calls setSwipeable(false). Returning false leaves the
			// event unconsumed, so the header still receives it. The tab fragments call
			// setSwipeable(true) when their own content is touched.
			mHeaderView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						scv.setSwipeable(false);
					}
					return false;
				}
			});
		}
		makeViewsParallax();
	}

	private void makeViewsParallax() {
		mParallaxedView = new ScrollViewParallaxedItem(mParallaxTargetView);
	}

	@Override
	public void adjustScroll(int scrollHeight, int headerTranslation) {
	}

	@Override
	public void adjustScroll(int scrollHeight) {
	}

    @Override 
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition) {
		if ((mViewPager != null) && (mViewPager.getCurrentItem() == pagerPosition)) {
			int scrollY = getScrollY(view);
			// Clamped with max. With min -500, a scrollY of 300 gives -300, and a scrollY of 700
			// gives -500.
			ViewHelper.setTranslationY(mHeaderView, Math.max(-scrollY, mMinHeaderTranslation));
			if ((mHeaderHeight - mBeltHeight) <= scrollY) {
				if (!isReached) {
					// This cast needs the pager's adapter to be a FragmentPagerAdapter whose item
					// is a ParallaxListViewTabHolderFragment; otherwise it throws
					// ClassCastException.
					ParallaxListViewTabHolderFragment f = (ParallaxListViewTabHolderFragment) ((FragmentPagerAdapter)mViewPager.getAdapter()).getItem(pagerPosition);
					isReached = true;
					f.onReachTop(mBeltHeight);
				}
				// While the header is pinned, the parallax offset is not updated, so the target
				// keeps the last offset set below the threshold.
				return;
			} else {
				if (isReached) {
					ParallaxListViewTabHolderFragment f = (ParallaxListViewTabHolderFragment) ((FragmentPagerAdapter)mViewPager.getAdapter()).getItem(pagerPosition);
					isReached = false;
					f.onLeaveTop(mBeltHeight);
				}
			}
			// For example, a scrollY of 300 with factor 1.9 gives an offset of about 157.9.
			float translateY = (float) scrollY / parallaxFactor;
			mParallaxedView.setOffset(translateY);
			mParallaxedView.animateNow();
		}
	}

	@Override 
    public void onScroll(ScrollViewX scrollView, int l, int t, int oldl, int oldt, int pagerPosition) {
		if ((null != mViewPager) && (mViewPager.getCurrentItem() == pagerPosition)) {
			int scrollY = t;
			// Unlike the list path, this path never changes isReached and never calls the reach or
			// leave hooks.
			ViewHelper.setTranslationY(getHeaderView(), Math.max(-scrollY, mMinHeaderTranslation));
			if ((mHeaderHeight - mBeltHeight) <= scrollY) {
				return;
			}
			final float translateY = (float) scrollY / parallaxFactor;
			mParallaxedView.setOffset(translateY);
			mParallaxedView.animateNow();
		}
	}

	/**
	 * 첫 번째 보이는 항목의 위치와 높이로 리스트의 스크롤 양을 계산한다.
	 */
	public int getScrollY(AbsListView alv) {
		View child = alv.getChildAt(0);
		if (null == child) return 0; 
		int firstVisiblePosition = alv.getFirstVisiblePosition();
		int itemTop = child.getTop();
		int scrollY = 0;
		int headerOffset = firstVisiblePosition >= 1?getHeaderHeight() : 0;
		scrollY = -itemTop + firstVisiblePosition * child.getHeight() + headerOffset;
		return scrollY;
	}

	/**
	 * A ParallaxedView whose translatePreICS override has an empty body, so nothing is done on
	 * that path.
	 */
	protected class ScrollViewParallaxedItem extends ParallaxedView { 

		public ScrollViewParallaxedItem(View target) { 
			super(target); 
		}

		@Override 
		protected void translatePreICS(View view, float offset) { 
		} 

	}

}
