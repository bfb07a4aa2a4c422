/*
 * Receives the parsed BeaconDataSet when a beacon request succeeds or fails.
 */
package com.cj.android.mnet.beacon.transaction;

public interface BeaconTransactionListener {
    public void onTransactionSuccess(BeaconDataSet result);
    public void onTransactionError(BeaconDataSet result);
}
