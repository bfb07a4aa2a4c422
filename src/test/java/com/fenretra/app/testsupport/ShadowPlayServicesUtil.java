package com.fenretra.app.testsupport;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host device has Google Play services (as ShadowPlayServices), asked through the static
 * GooglePlayServicesUtil check the push registration (gcm.GCMRegister) uses. Registered for every
 * test in robolectric.properties.
 */
@Implements(GooglePlayServicesUtilLight.class)
public class ShadowPlayServicesUtil {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
