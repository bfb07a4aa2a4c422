// Stand-in for the Cardboard VR toolkit's com.google.vrtoolkit.cardboard.sensors.NfcSensor (not served): the
// viewer's NFC tag is not read here, so no viewer is ever detected.
package com.google.vrtoolkit.cardboard.sensors;

import android.nfc.NdefMessage;

public class NfcSensor {
    public NdefMessage getTagContents() {
        return null;
    }

    public boolean isDeviceInCardboard() {
        return false;
    }
}
