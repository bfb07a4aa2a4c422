// Stand-in for the Cardboard VR toolkit's com.google.vrtoolkit.cardboard.CardboardDeviceParams (not served): the
// viewer's lens parameters; a viewer's NFC tag is not read here, so every viewer gets the default parameters.
package com.google.vrtoolkit.cardboard;

import android.nfc.NdefMessage;

public class CardboardDeviceParams {
    private final float interLensDistance;
    private final float fieldOfViewDegrees;

    public CardboardDeviceParams() {
        this(0.06f, 40.0f);
    }

    private CardboardDeviceParams(float interLensDistance, float fieldOfViewDegrees) {
        this.interLensDistance = interLensDistance;
        this.fieldOfViewDegrees = fieldOfViewDegrees;
    }

    public static CardboardDeviceParams createFromNfcContents(NdefMessage tagContents) {
        return tagContents == null ? null : new CardboardDeviceParams();
    }

    public float getInterLensDistance() {
        return interLensDistance;
    }

    public float getFieldOfViewDegrees() {
        return fieldOfViewDegrees;
    }
}
