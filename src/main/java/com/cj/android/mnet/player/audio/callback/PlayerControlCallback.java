/*
 * Commands a player view sends to its controller: play by index, seek, toggle, skip, close,
 * booklet query.
 */
package com.cj.android.mnet.player.audio.callback;

public interface PlayerControlCallback {

	public void doPlay(int nIndex);
	public void doSeekTo(int msec);
	public void doTogglePlay();
	public void doNextPlay();
	public void doPrevPlay();
	public void doClosePlayer();
	public boolean isBookletShow();


}
