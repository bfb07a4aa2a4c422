// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECOBeaconRegionState (not served).
package com.vellatra.recosdk;

public enum RECOBeaconRegionState {
    RECOBeaconRegionUnknown, RECOBeaconRegionInside, RECOBeaconRegionOutside
}
