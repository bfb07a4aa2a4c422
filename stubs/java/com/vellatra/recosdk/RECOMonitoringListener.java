// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECOMonitoringListener (not served).
package com.vellatra.recosdk;

import java.util.Collection;

public interface RECOMonitoringListener {
    void didDetermineStateForRegion(RECOBeaconRegionState regionState, RECOBeaconRegion region);

    void didEnterRegion(RECOBeaconRegion region, Collection<RECOBeacon> beacons);

    void didExitRegion(RECOBeaconRegion region);

    void didStartMonitoringForRegion(RECOBeaconRegion region);

    void monitoringDidFailForRegion(RECOBeaconRegion region, RECOErrorCode errorCode);
}
