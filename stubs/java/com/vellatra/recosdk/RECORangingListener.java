// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECORangingListener (not served).
package com.vellatra.recosdk;

import java.util.Collection;

public interface RECORangingListener {
    void didRangeBeaconsInRegion(Collection<RECOBeacon> beacons, RECOBeaconRegion region);

    void rangingBeaconsDidFailForRegion(RECOBeaconRegion region, RECOErrorCode errorCode);
}
