/*
 * Callback that hands an album image Bitmap to the listener.
 */
package com.cj.android.mnet.player.audio.callback;

import android.graphics.Bitmap;

public interface AlbumImageCallback {
	public void onAlbumImage(Bitmap bmp);
}
