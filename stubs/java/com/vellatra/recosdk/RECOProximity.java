// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECOProximity (the SDK's device side is not served).
package com.vellatra.recosdk;

public enum RECOProximity {
    RECOProximityUnknown, RECOProximityImmediate, RECOProximityNear, RECOProximityFar
}
