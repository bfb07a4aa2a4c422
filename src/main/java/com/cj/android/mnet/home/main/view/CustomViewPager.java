package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cj.android.mnet.playlist.layout.PlaylistCustomViewPager;

/**
 * ViewPager of the home tabs whose swiping a page can switch off (the web tab while its page
 * scrolls sideways): the playlist's swipe-controlled pager under the name home uses.
 */
public class CustomViewPager extends PlaylistCustomViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        setSwipeable(enabled);
    }
}
