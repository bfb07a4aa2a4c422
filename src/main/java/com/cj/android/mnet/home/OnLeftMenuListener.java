package com.cj.android.mnet.home;

/**
 * Callback for toggling the left menu from elsewhere in the home screen.
 */
public interface OnLeftMenuListener {

    /**
     * 왼쪽 메뉴를 토글한다.
     */
    public void onLeftMenuToggle();
}
