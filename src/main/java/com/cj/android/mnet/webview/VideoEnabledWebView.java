package com.cj.android.mnet.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view: tells a listener whether the page is scrolled up or down (the screens slide
 * their bottom menu with it), and lets its VideoEnabledWebChromeClient show page videos full screen.
 */
public class VideoEnabledWebView extends WebView {

    public static final int SCROLL_NONE = 0;
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 2;

    public interface OnScrollChangeEventListener {
        void onChangeScroll(int scrollState);
    }

    private OnScrollChangeEventListener mOnScrollChangeEventListener;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangeEventListener(OnScrollChangeEventListener listener) {
        mOnScrollChangeEventListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeEventListener != null) {
            int state = t < oldt ? SCROLL_UP : (t > oldt ? SCROLL_DOWN : SCROLL_NONE);
            mOnScrollChangeEventListener.onChangeScroll(state);
        }
    }
}
