// Stand-in for the RECO beacon SDK's com.vellatra.recosdk.RECOServiceConnectListener (not served).
package com.vellatra.recosdk;

public interface RECOServiceConnectListener {
    void onServiceConnect();

    void onServiceFail(RECOErrorCode errorCode);
}
