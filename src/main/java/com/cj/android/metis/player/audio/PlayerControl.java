/*
 * Common control surface for both audio players: load or play a path at an offset, transport
 * controls, status and buffering queries, and release.
 */
package com.cj.android.metis.player.audio;

public interface PlayerControl {
	void relaxResource();
	void release();

	void start();

	void pause();

	int getDuration();

	int getCurrentPosition();

	void seekTo(int i);

	boolean isPlaying();

	int getBufferPercentage();

	void playRequest(String path, int seek);
	void loadRequest(String path, int seek);

	String getPlayPath();
	void setVolume(float volume);
	int getStatus();
	void setStatus(int status);
}
