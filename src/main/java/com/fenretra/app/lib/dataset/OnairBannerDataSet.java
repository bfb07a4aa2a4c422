/*
 * A banner record that Android can pass between components as a Parcel. writeToParcel writes nine
 * strings: the seven banner fields inherited from BannerDataSet, then bannerSeq and displayFlg.
 * The Parcel constructor reads them back in that same order, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.fenretra.app.lib.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * OnairBanner DataSet<br><br>
 *
 */
public class OnairBannerDataSet extends BannerDataSet implements MSBaseDataSet, Parcelable {

    /** 프리비디오 배너 일련 번호  **/
    public String bannerSeq = null;
    /** 프리비디오 배너 뮤비 수급 여부  **/
    public String displayFlg = null;

    public OnairBannerDataSet() {
    }

    public OnairBannerDataSet(Parcel source) {
        super(source);
        // A null source skips every read in this class, so the nine string fields keep their
        // defaults.
        if (source != null) {
            // The reads must match the write order in writeToParcel exactly. Swapping or inserting
            // one read shifts every later string into the wrong field.
            this.title = source.readString();
            this.imgurl = source.readString();
            this.bgImgurl = source.readString();
            this.specialType = source.readString();
            this.specialImgurl = source.readString();
            this.linkurl = source.readString();
            this.type = source.readString();
            this.bannerSeq = source.readString();
            this.displayFlg = source.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding a write here and a read at the same position in the Parcel
        // constructor.
        dest.writeString(title);
        dest.writeString(imgurl);
        dest.writeString(bgImgurl);
        dest.writeString(specialType);
        dest.writeString(specialImgurl);
        dest.writeString(linkurl);
        dest.writeString(type);
        dest.writeString(bannerSeq);
        dest.writeString(displayFlg);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<OnairBannerDataSet> CREATOR = new Parcelable.Creator<OnairBannerDataSet>() {

        @Override
        public OnairBannerDataSet[] newArray(int size) {
            // The array comes back filled with nulls; Android fills the slots itself.
            return new OnairBannerDataSet[size];
        }

        @Override
        public OnairBannerDataSet createFromParcel(Parcel source) {
            return new OnairBannerDataSet(source);
        }
    };
}
