package com.cj.android.metis;

import android.app.Application;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.MSNetworkManager;

/**
 * Base application of the metis framework: sets up the request queue, the image loader and
 * Picasso (MSNetworkManager) before any request is made.
 */
public class MSBaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			MSNetworkManager.getInstance().initManager(this);
		} catch (IllegalStateException e) {
			// Picasso keeps one singleton per process: a second Application in the same process
			// (a test host) keeps the Picasso made first.
			MSMetisLog.e(getClass().getName(), e);
		}
	}
}
