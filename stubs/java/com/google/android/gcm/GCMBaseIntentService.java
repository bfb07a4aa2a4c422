// Stand-in for the old GCM client library's com.google.android.gcm.GCMBaseIntentService (not served). It takes
// the intents the GCM service delivers (com.google.android.c2dm.intent.REGISTRATION and RECEIVE) and hands them
// to the subclass.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
        this.senderIds = senderIds;
    }

    protected abstract void onMessage(Context context, Intent intent);

    /** true lets the library retry the registration. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action)) {
            String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
            String error = intent.getStringExtra(EXTRA_ERROR);
            String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
                // The return value is ignored: the GCM library schedules a registration retry when
                // onRecoverableError returns true, but this stub never retries.
                onRecoverableError(context, error);
            } else if (error != null) {
                onError(context, error);
            }
        } else if (INTENT_FROM_GCM_MESSAGE.equals(action)) {
            // Every RECEIVE intent reaches onMessage here; the library sends deleted-messages
            // notices to onDeletedMessages instead.
            onMessage(context, intent);
        }
    }
}
