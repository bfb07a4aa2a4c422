/*
 * Single-method callback that receives a vertical scroll offset as scrollY.
 */
package com.cj.android.mnet.home;

public interface OnMainScrollListener {

    public void onMainScroll(int scrollY);
}
