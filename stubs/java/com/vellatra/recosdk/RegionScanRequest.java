// Stand-in for the RECO beacon SDK's region scan request message (com.vellatra.recosdk, not served).
package com.vellatra.recosdk;

class RegionScanRequest {
    final RECOBeaconRegion region;
    final long scanPeriod;
    final long sleepPeriod;

    RegionScanRequest(RECOBeaconRegion region, long scanPeriod, long sleepPeriod) {
        this.region = region;
        this.scanPeriod = scanPeriod;
        this.sleepPeriod = sleepPeriod;
    }
}
