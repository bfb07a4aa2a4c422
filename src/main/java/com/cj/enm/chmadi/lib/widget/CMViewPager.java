/*
 * View pager whose swipe interception can be switched off and on; while disabled,
 * onInterceptTouchEvent returns false, so touches are left to the child views.
 */
package com.cj.enm.chmadi.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cj.enm.chmadi.lib.util.CMLog;

public class CMViewPager extends ViewPager {

    private boolean enabled = true;

    public CMViewPager(Context context) {
        super(context);
    }

    public CMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (enabled) {
                return super.onInterceptTouchEvent(ev);
            }
            return false;
        } catch (IllegalArgumentException e) {
            CMLog.e("CMViewPager onInterceptTouchEvent", e);
            return false;
        }
    }

    public void setPagingEnabled() {
        enabled =true;
    }

    public void setPagingDisabled() {
        enabled =false;
    }
}
