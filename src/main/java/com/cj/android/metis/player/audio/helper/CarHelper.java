package com.cj.android.metis.player.audio.helper;

import android.os.Bundle;

/**
 * Utility methods for the media session's appearance on Android Auto.
 */
public class CarHelper {

    private static final String SLOT_RESERVATION_QUEUE =
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE";
    private static final String SLOT_RESERVATION_SKIP_TO_NEXT =
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT";
    private static final String SLOT_RESERVATION_SKIP_TO_PREV =
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS";

    /**
     * Asks Android Auto to keep the queue, next and previous slots for the session's own
     * buttons even when no such action is currently available.
     *
     * @param extras the session extras
     */
    public static void setSlotReservationFlags(Bundle extras, boolean reservePlayingQueueSlot,
            boolean reserveSkipToNextSlot, boolean reserveSkipToPrevSlot) {
        setFlag(extras, SLOT_RESERVATION_QUEUE, reservePlayingQueueSlot);
        setFlag(extras, SLOT_RESERVATION_SKIP_TO_NEXT, reserveSkipToNextSlot);
        setFlag(extras, SLOT_RESERVATION_SKIP_TO_PREV, reserveSkipToPrevSlot);
    }

    private static void setFlag(Bundle extras, String key, boolean value) {
        if (value) {
            extras.putBoolean(key, true);
        } else {
            extras.remove(key);
        }
    }
}
