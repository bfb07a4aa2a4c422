package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cj.android.mnet.home.main.WebViewFragment;

/**
 * WebView of a home web tab. While a finger is on the page the tab pager stops swiping, so the
 * page can scroll sideways; once the page reaches its side edge the pager swipes again.
 */
public class CustomWebView extends WebView {

    private WebViewFragment mFragment;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(WebViewFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFragment != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFragment.setViewPager(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mFragment.setViewPager(true);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedX && mFragment != null) {
            mFragment.setViewPager(true);
        }
    }
}
