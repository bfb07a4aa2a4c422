package com.cj.android.metis.player.audio;

/**
 * Player status values shared by the PlayerControl implementations: 0 idle, 1 initialized (a
 * request is being prepared), 2 started, 3 paused. STATUS_TEXT is indexed by them.
 */
public class BasePlayerConst {
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_INITIALIZED = 1;
	public static final int STATUS_STARTED = 2;
	public static final int STATUS_PAUSED = 3;

	public static final String[] STATUS_TEXT = {"STATUS_IDLE", "STATUS_INITIALIZED", "STATUS_STARTED", "STATUS_PAUSED"};
}
