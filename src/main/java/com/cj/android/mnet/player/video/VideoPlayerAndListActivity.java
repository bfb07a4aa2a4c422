/*
 * Differs from VideoPlayerActivity only in the layout resource that getContentViewID returns.
 */
package com.cj.android.mnet.player.video;

import android.os.Bundle;

import com.fenretra.app.R;

public class VideoPlayerAndListActivity extends VideoPlayerActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected int getContentViewID() {
		return R.layout.video_playerandlist_activity;
	}

}
