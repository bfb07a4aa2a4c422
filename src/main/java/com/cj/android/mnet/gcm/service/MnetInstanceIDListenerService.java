/*
 * Declares only a private log tag; the class has no other members.
 */
package com.cj.android.mnet.gcm.service;

public class MnetInstanceIDListenerService {

	private static final String TAG = "MyInstanceIDLS";
}
