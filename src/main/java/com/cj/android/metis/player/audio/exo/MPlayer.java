package com.cj.android.metis.player.audio.exo;

import android.content.Context;

import com.cj.android.metis.player.audio.BaseMediaPlayer;
import com.cj.android.metis.player.audio.service.PlayerService;

/**
 * The player PlayerService uses by default. It was built on ExoPlayer, which is not available
 * here, so it plays through the platform MediaPlayer of BaseMediaPlayer.
 */
public class MPlayer extends BaseMediaPlayer {

	public MPlayer(Context context, PlayerService playerService) {
		super(context, playerService);
	}
}
