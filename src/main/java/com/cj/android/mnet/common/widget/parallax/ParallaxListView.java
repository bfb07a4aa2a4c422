package com.cj.android.mnet.common.widget.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose parallaxed header moves more slowly than the list while it scrolls out. The
 * list keeps listening to its own scrolling; a listener set with setOnScrollListener is told too.
 */
public class ParallaxListView extends ListView {
	private static final float DEFAULT_PARALLAX_FACTOR = 1.9f; // 클수록 느림.

	private ParallaxedView mParallaxedView;
	private OnScrollListener mOnScrollListener;
	private float mParallaxFactor = DEFAULT_PARALLAX_FACTOR;

	public ParallaxListView(Context context) {
		super(context);
		init();
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				parallaxScroll();
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	public void addParallaxedHeaderView(View v) {
		super.addHeaderView(v);
		mParallaxedView = new ParallaxedView(v) {
			@Override
			protected void translatePreICS(View view, float offset) {
				view.offsetTopAndBottom((int) offset - lastOffset);
				lastOffset = (int) offset;
			}
		};
	}

	private void parallaxScroll() {
		if (mParallaxedView == null) {
			return;
		}
		View header = mParallaxedView.view.get();
		if (header == null || header.getParent() != this) {
			return;
		}
		// Once the header leaves the top, it scrolls out at 1 - 1/factor of the list's speed.
		int top = header.getTop();
		mParallaxedView.setOffset(top < 0 ? (float) -top / mParallaxFactor : 0f);
		mParallaxedView.animateNow();
	}
}
