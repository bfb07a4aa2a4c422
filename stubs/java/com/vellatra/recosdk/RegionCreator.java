// Stand-in for the RECO beacon SDK's region parcel creator (com.vellatra.recosdk, not served).
package com.vellatra.recosdk;

import android.os.Parcel;
import android.os.Parcelable;

class RegionCreator implements Parcelable.Creator<RECOBeaconRegion> {
    @Override
    public RECOBeaconRegion createFromParcel(Parcel in) {
        return new RECOBeaconRegion(in);
    }

    @Override
    public RECOBeaconRegion[] newArray(int size) {
        return new RECOBeaconRegion[size];
    }
}
