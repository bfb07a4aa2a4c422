/*
 * Callback asking the implementer to show the full lyrics view.
 */
package com.cj.android.mnet.player.audio.callback;

public interface LyricsCallback {
    public void showFullLyrics();
}
