// Stand-in for the old GCM client library's com.google.android.gcm.GCMRegistrar and the messaging service behind
// it (neither is served). Registering gives the device a registration id, kept in the library's own preferences
// file, and delivers it as the service does: a com.google.android.c2dm.intent.REGISTRATION intent to the app's
// <package>.GCMIntentService. It also keeps whether the id has been sent to the app's server.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_ON_SERVER = "onServer";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static synchronized void register(Context context, String... senderIds) {
        String registrationId = getRegistrationId(context);
        if (registrationId.length() == 0) {
            registrationId = UUID.randomUUID().toString();
            getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
        }
        Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
        context.startService(intent);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }
}
