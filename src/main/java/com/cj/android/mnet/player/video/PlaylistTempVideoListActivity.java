/*
 * A subclass of PlaylistTempListActivity whose onCreate only delegates to the parent, so it
 * behaves identically under its own activity class.
 */
package com.cj.android.mnet.player.video;

import android.os.Bundle;

import com.cj.android.mnet.playlist.PlaylistTempListActivity;

public class PlaylistTempVideoListActivity extends PlaylistTempListActivity{ 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
