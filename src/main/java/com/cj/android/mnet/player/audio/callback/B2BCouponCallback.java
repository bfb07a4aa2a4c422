/*
 * Callback reporting a single boolean result for a B2B coupon operation.
 */
package com.cj.android.mnet.player.audio.callback;

public interface B2BCouponCallback {
    public void onResult(boolean bResult);
}
