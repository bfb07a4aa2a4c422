/*
 * Callbacks for a scroll-view tab holder: ScrollViewX scroll events tagged with their pager page,
 * and alignment using header translation.
 */
package com.cj.android.mnet.common.widget.parallax;

import com.cj.android.mnet.common.widget.ScrollViewX;

public interface ParallaxScrollViewTabHolder extends ScrollTabHolder {

    public void onScroll(ScrollViewX scrollView, int x, int y, int oldx, int oldy, int pagerPosition);

    public void adjustScroll(int scrollHeight, int headerTranslation);
}
