// Stand-in for the Cardboard VR toolkit's com.google.vrtoolkit.cardboard.sensors.SensorConnection (not served):
// joins the viewer's NFC tag and magnet trigger to a listener. Neither is read here, so the listener hears
// nothing.
package com.google.vrtoolkit.cardboard.sensors;

import android.app.Activity;

import com.google.vrtoolkit.cardboard.CardboardDeviceParams;

public class SensorConnection {

    public interface SensorListener {
        void onInsertedIntoCardboard(CardboardDeviceParams params);

        void onRemovedFromCardboard();

        void onCardboardTrigger();
    }

    private final SensorListener listener;
    private final NfcSensor nfcSensor = new NfcSensor();
    private boolean magnetEnabled = true;

    public SensorConnection(SensorListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public NfcSensor getNfcSensor() {
        return nfcSensor;
    }

    public void disableMagnetSensor() {
        magnetEnabled = false;
    }
}
