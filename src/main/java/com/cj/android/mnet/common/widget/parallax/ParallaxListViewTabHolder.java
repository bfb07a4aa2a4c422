/*
 * Callbacks for a list-based tab holder: list scroll events tagged with their pager page, and
 * scroll-height alignment requests.
 */
package com.cj.android.mnet.common.widget.parallax;

import android.widget.AbsListView;

public interface ParallaxListViewTabHolder extends ScrollTabHolder {
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition);
	public void adjustScroll(int scrollHeight);
}
