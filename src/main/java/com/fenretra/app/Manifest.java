/*
 * Holds permission and service name strings as constants under Manifest.permission, so they can be
 * referenced instead of retyped.
 */
package com.fenretra.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fenretra.app.permission.C2D_MESSAGE";
        public static final String GCMIntentService = "com.fenretra.app.GCMIntentService";
        public static final String RemoteControlService = "com.fenretra.permission.RemoteControlService";
    }
}
