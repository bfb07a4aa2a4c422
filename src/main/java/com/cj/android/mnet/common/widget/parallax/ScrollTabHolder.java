/*
 * Empty marker interface that both parallax tab-holder interfaces extend.
 */
package com.cj.android.mnet.common.widget.parallax;

public interface ScrollTabHolder {
}
