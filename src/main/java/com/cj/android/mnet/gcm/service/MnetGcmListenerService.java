/*
 * Holds only a private log tag constant and no behavior.
 */
package com.cj.android.mnet.gcm.service;

public class MnetGcmListenerService {

	private static final String TAG = "MnetGcmListenerService";
}
