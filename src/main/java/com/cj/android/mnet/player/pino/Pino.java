package com.cj.android.mnet.player.pino;

import android.content.Context;

import java.io.File;

/**
 * Pino: the player's store of cached (pre-downloaded) music files, whose size the template
 * settings choose ("PINO_CACHE" preferences) and which the settings can empty.
 */
public class Pino {

	private static final String CACHE_DIR_NAME = "pino";

	/**
	 * The folder holding the cached music files, made on first use.
	 */
	public static String getCacheFileDir(Context context) {
		File dir = new File(context.getFilesDir(), CACHE_DIR_NAME);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
