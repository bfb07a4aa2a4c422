package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cj.android.mnet.playlist.layout.PlaylistCustomViewPager;

/**
 * The pager of the parallax tab screens whose swiping the pages switch off and on: the playlist's
 * swipe-controlled pager under the name these screens use.
 */
public class SwipeableControlViewPager extends PlaylistCustomViewPager {

    public SwipeableControlViewPager(Context context) {
        super(context);
    }

    public SwipeableControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
