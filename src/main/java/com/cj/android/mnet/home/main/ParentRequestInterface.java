/*
 * Package-private callback that takes one Boolean view pager state.
 */
package com.cj.android.mnet.home.main;

interface ParentRequestInterface {
    void setViewPagerStatus(Boolean state);
}
