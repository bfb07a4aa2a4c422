// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECOBeacon (not served): one beacon heard by the
// scanner, its proximity estimated from the signal strength against the beacon's calibrated 1 m power.
package com.vellatra.recosdk;

public class RECOBeacon {
    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final int txPower;
    private final int rssi;

    public RECOBeacon(String proximityUuid, int major, int minor, int txPower, int rssi) {
        this.proximityUuid = proximityUuid.replaceAll("-", "");
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    /** Estimated distance in metres; -1 when the signal gives none. */
    public double getAccuracy() {
        if (rssi == 0 || txPower == 0) {
            return -1.0;
        }
        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }

    public RECOProximity getProximity() {
        double accuracy = getAccuracy();
        if (accuracy < 0) {
            return RECOProximity.RECOProximityUnknown;
        } else if (accuracy < 0.5) {
            return RECOProximity.RECOProximityImmediate;
        } else if (accuracy <= 4.0) {
            return RECOProximity.RECOProximityNear;
        }
        return RECOProximity.RECOProximityFar;
    }
}
