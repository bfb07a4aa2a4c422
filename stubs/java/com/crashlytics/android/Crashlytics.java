// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, not served): there is no crash report server
// here, so logged exceptions go to the device log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
