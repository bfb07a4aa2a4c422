// Stand-in for the old Google Analytics v3 API's com.google.analytics.tracking.android.EasyTracker (not served).
// There is no analytics server here: hits go to the device log.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> params) {
        Log.d("EasyTracker", "hit " + params);
    }
}
