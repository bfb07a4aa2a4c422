package com.cj.android.mnet.video.helper;

/***
 * Title MusicFocusable
 * Reason 음악 재생 시 포커스에 대한 처리를 위한 interface.
 */
public interface MusicFocusable {
    public void onGainedAudioFocus();
    /**
     * AudioFocusHelper always passes false here, even for a transient loss.
     */
    public void onLostAudioFocus(boolean canDuck);
}
