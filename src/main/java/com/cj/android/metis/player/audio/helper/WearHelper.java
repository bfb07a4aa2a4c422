package com.cj.android.metis.player.audio.helper;

import android.os.Bundle;

/**
 * Utility methods for managing the media session's appearance on Wear OS.
 */
public class WearHelper {

    // Package name of the Wear companion app.
    private static final String WEAR_APP_PACKAGE_NAME = "com.google.android.wearable.app";

    /**
     * Validate that the wear agent is the expected one.
     */
    public static boolean isValidWearCompanionPackage(String callingPackage) {
        // Exact, case-sensitive match against the companion app package; a null or any other
        // package name returns false.
        return WEAR_APP_PACKAGE_NAME.equals(callingPackage);
    }

    /**
     * Currently does nothing; the extras are left unchanged.
     * @param extras the session extras
     */
    public static void setShowCustomActionOnWear(Bundle extras, boolean showOnWear) {
    }

    /**
     * Currently does nothing; the extras are left unchanged.
     * @param extras the session extras
     */
    public static void setSlotReservationFlags(
            Bundle extras, boolean reserveSlotFavorites, boolean reserveSlotFavorites2 ) {
    }

    /**
     * Currently does nothing; the extras are left unchanged.
     * @param extras the session extras
     */
    public static void setUseBackgroundFromTheme(Bundle extras, boolean useTheme) {
    }
}
