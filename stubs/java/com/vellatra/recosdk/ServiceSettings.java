// Stand-in for the RECO beacon SDK's service settings message (com.vellatra.recosdk, not served).
package com.vellatra.recosdk;

class ServiceSettings {
    final boolean rangingEnabled;
    final boolean monitoringEnabled;
    final int bindCount;

    ServiceSettings(boolean rangingEnabled, boolean monitoringEnabled, int bindCount) {
        this.rangingEnabled = rangingEnabled;
        this.monitoringEnabled = monitoringEnabled;
        this.bindCount = bindCount;
    }
}
