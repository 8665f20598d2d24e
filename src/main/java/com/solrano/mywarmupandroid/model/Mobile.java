/*
 * Parcelable model of a device entry with id, location id, name, zone, geo mode and two flags,
 * filled by Gson through the @SerializedName keys or rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order: id, location id, name, current flag, geo
 * mode, zone, homing flag. equals and hashCode cover all seven fields, so two entries match only
 * when every field matches, nulls included.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.GeoMode;

public class Mobile implements Parcelable {

    @SerializedName("id")
    private String mId;
    @SerializedName("locationId")
    private String mLocationId;
    @SerializedName("name")
    private String mName;
    @SerializedName("isCurrent")
    private boolean mIsCurrent;
    @SerializedName("geoModeInt")
    private GeoMode mGeoMode;
    @SerializedName("zone")
    private String mZone;
    @SerializedName("isHoming")
    private boolean mIsHoming;

    public Mobile() {
    }

    /**
     * Only name and zone are set here. Id, location id and geo mode stay null and both flags stay
     * false, and no setters exist to change them later.
     */
    public Mobile(String name, String zone) {
        mName = name;
        mZone = zone;
    }

    protected Mobile(Parcel in) {
        mId = in.readString();
        mLocationId = in.readString();
        mName = in.readString();
        // The flags use an inverted byte code: writeToParcel writes 0 for true and 1 for false,
        // and this read treats 0 as true, so both sides must change together.
        mIsCurrent = in.readByte() == 0;
        // Read back as a Serializable, so a null geo mode written by writeSerializable comes back
        // as null.
        mGeoMode = (GeoMode) in.readSerializable();
        mZone = in.readString();
        mIsHoming = in.readByte() == 0;
    }

    public static final Creator<Mobile> CREATOR = new Creator<Mobile>() {
        @Override
        public Mobile createFromParcel(Parcel in) {
            return new Mobile(in);
        }

        @Override
        public Mobile[] newArray(int size) {
            return new Mobile[size];
        }
    };

    public GeoMode getGeoMode() {
        return mGeoMode;
    }

    public boolean isCurrent() {
        return mIsCurrent;
    }

    public boolean isHoming() {
        return mIsHoming;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getZone() {
        return mZone;
    }

    public void setZone(String zone) {
        this.mZone = zone;
    }

    public String getLocationId() {
        return mLocationId;
    }

    public String getId() {
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLocationId);
        dest.writeString(mName);
        dest.writeByte((byte) (mIsCurrent ? 0 : 1));
        dest.writeSerializable(mGeoMode);
        dest.writeString(mZone);
        dest.writeByte((byte) (mIsHoming ? 0 : 1));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Mobile mobile = (Mobile) o;

        if (mId != null ? !mId.equals(mobile.mId) : mobile.mId != null) return false;
        if (mLocationId != null ? !mLocationId.equals(mobile.mLocationId) : mobile.mLocationId != null)
            return false;
        if (mName != null ? !mName.equals(mobile.mName) : mobile.mName != null) return false;
        if (mIsCurrent != mobile.mIsCurrent) return false;
        if (mGeoMode != mobile.mGeoMode) return false;
        if (mIsHoming != mobile.mIsHoming) return false;
        return mZone != null ? mZone.equals(mobile.mZone) : mobile.mZone == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 chain over the same fields that equals compares, with 0
        // for nulls and 1 or 0 for the flags, so equal objects get equal hashes.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mLocationId != null ? mLocationId.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mIsCurrent ? 1 : 0);
        result = 31 * result + (mGeoMode != null ? mGeoMode.hashCode() : 0);
        result = 31 * result + (mZone != null ? mZone.hashCode() : 0);
        result = 31 * result + (mIsHoming ? 1 : 0);
        return result;
    }
}
