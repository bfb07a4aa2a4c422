/*
 * Describes a set of beacons by UUID and an optional major and minor, named by a unique
 * identifier, with options for entry and exit notification and an expiration time. Regions compare
 * and hash by identifier alone, ignoring case, and the manager's region lists rely on this.
 * matches tests one beacon against the filter. writeToParcel and readFromParcel let a region cross
 * process boundaries as an Android Parcelable.
 */
package com.vellatra.recosdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class RECOBeaconRegion implements Parcelable {

    protected RECOBeaconRegion(Parcel in) {
        readFromParcel(in);
    }

    /*
    String proximityUuid : formatted uuid string of the beacon (required)
    Integer major : major number of the beacon (optional)
    Integer minor : minor number of the beacon (optional)
    String uniqueIdentifier : unique identifier for this RECOBeaconRegion (required)
     */
    public RECOBeaconRegion(String proximityUuid, Integer major, Integer minor, String uniqueIdentifier) {
        // A null or empty UUID falls back to a fixed default, hyphens are stripped, and the result
        // must be exactly 32 characters, so a 36-character form with four hyphens passes. The UUID
        // is checked before the identifier, so a bad UUID is reported even when the identifier is
        // null.
        if (proximityUuid == null || proximityUuid.length() == 0) {
            proximityUuid = "24DDF4118CF1440C87CDE368DAF9C93E";
        }
        //formatting the uuid string
        proximityUuid = proximityUuid.replaceAll("-", "");
        if (proximityUuid.length() != 32) {
            throw new RuntimeException("Invalid proximityUUID. Check proximityUUID first.");
        }

        if (uniqueIdentifier == null) {
            throw new NullPointerException("RECOBeaconRegion cannot have null uniqueIdentifier. " +
                "Call with uniqueIdentifier.");
        }

        this.proximityUuid = proximityUuid;
        this.uniqueIdentifier = uniqueIdentifier;
        this.major = major;
        this.minor = minor;
        this.notifyOnEntry = true;
        this.notifyOnExit = true;
    }

    public RECOBeaconRegion(String proximityUuid, Integer major, String uniqueIdentifier) {
        this(proximityUuid, major, null, uniqueIdentifier);
    }

    public RECOBeaconRegion(String proximityUuid, String uniqueIdentifier) {
        this(proximityUuid, null, null, uniqueIdentifier);
    }

    /**
     * A null major or minor matches any value; the UUID comparison ignores case, so lower-case
     * beacon UUIDs still match.
     */
    final boolean matches(RECOBeacon recoBeacon) {
        if (this.minor != null && this.minor != recoBeacon.getMinor()) {
            return false;
        }
        if (this.major != null && this.major != recoBeacon.getMajor()) {
            return false;
        }
        if (this.proximityUuid != null && !this.proximityUuid.toUpperCase().equals(recoBeacon.getProximityUuid().toUpperCase())) {
            return false;
        }
        return true;
    }

    /**
     * Defaults to 60000 ms and travels with the region in the parcel.
     */
    private long regionExpirationTimeMillis = TimeUnit.SECONDS.toMillis(60); // defaultExpire = 60 secs
    private String proximityUuid;
    private String uniqueIdentifier;
    private Integer major;
    private Integer minor;
    private boolean notifyOnEntry = true;
    private boolean notifyOnExit = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Regions with identifiers such as "Store" and "STORE" are equal whatever their UUID,
        // major or minor. hashCode upper-cases the identifier the same way, so equal regions hash
        // alike.
        if (!(other instanceof RECOBeaconRegion)) {
            return false;
        }
        RECOBeaconRegion otherRegion = (RECOBeaconRegion)other;
        if (this.uniqueIdentifier != null && !this.uniqueIdentifier.toUpperCase().equals(otherRegion.getUniqueIdentifier().toUpperCase())) {
            return false;
        }
        return true;
    }

    public Integer getMajor() {
        return this.major;
    }

    public Integer getMinor() {
        return this.minor;
    }

    public boolean getNotifyOnEntry() {
        return this.notifyOnEntry;
    }

    public boolean getNotifyOnExit() {
        return this.notifyOnExit;
    }

    public String getProximityUuid() {
        return this.proximityUuid;
    }

    public long getRegionExpirationTimeMillis() {
        return this.regionExpirationTimeMillis;
    }

    public String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    @Override
    public int hashCode() {
        return this.uniqueIdentifier.toUpperCase().hashCode();
    }

    public void setNotifyOnEntry(boolean notifyOnEntry) {
        this.notifyOnEntry = notifyOnEntry;
    }

    public void setNotifyOnExit(boolean notifyOnExit) {
        this.notifyOnExit = notifyOnExit;
    }

    public void setRegionExpirationTimeMillis(long regionExpirationTimeMillis) {
        this.regionExpirationTimeMillis = regionExpirationTimeMillis;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proximityUuid);
        dest.writeString(this.uniqueIdentifier);
        // A null major or minor is written as -1, and readFromParcel turns -1 back into null, so
        // an actual value of -1 comes back as null.
        dest.writeInt( (this.major == null)? -1: this.major.intValue());
        dest.writeInt( (this.minor == null)? -1: this.minor.intValue());
        dest.writeByte((byte) (this.notifyOnEntry ? 1 : 0));
        dest.writeByte((byte) (this.notifyOnExit ? 1 : 0));
        dest.writeLong(this.regionExpirationTimeMillis);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, since a Parcel has no
     * field names; changing one side alone shifts every later value.
     */
    public void readFromParcel(Parcel in) {
        this.proximityUuid = in.readString();
        this.uniqueIdentifier = in.readString();
        // -1 is written for a missing major/minor
        int major = in.readInt();
        this.major = (major == -1) ? null : major;
        int minor = in.readInt();
        this.minor = (minor == -1) ? null : minor;
        this.notifyOnEntry = in.readByte() != 0;
        this.notifyOnExit = in.readByte() != 0;
        this.regionExpirationTimeMillis = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild regions from a Parcel.
     */
    public static final Creator<RECOBeaconRegion> CREATOR = new RegionCreator();

}
