/*
 * Callback reporting a single boolean result after a B2B coupon download.
 */
package com.cj.android.mnet.player.audio.callback;

public interface B2BCouponDownloadCallback {
    public void onResult(boolean bResult);
}
