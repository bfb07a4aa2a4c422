// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECOErrorCode (not served).
package com.vellatra.recosdk;

public enum RECOErrorCode {
    RECO_MANAGER_NOT_BIND, RECO_NULL_MONITORING_LISTENER, RECO_NULL_RANGING_LISTENER, RECO_NULL_REGION
}
