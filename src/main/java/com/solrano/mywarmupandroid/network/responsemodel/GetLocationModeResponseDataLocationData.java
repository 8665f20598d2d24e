/*
 * Parcelable location record holding an id, a location mode and a geo mode as strings. It can be
 * filled by setters, by the three-argument constructor or from a Parcel. writeToParcel together
 * with CREATOR carries it across Android components.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to handle the response returned from the getLocationMode network request.
 */
public class GetLocationModeResponseDataLocationData implements Parcelable {
    private String id;
    private String locMode;
    private String geoMode;

    public GetLocationModeResponseDataLocationData() {

    }

    /**
     * Arguments come in the order geoMode, id, locMode, which differs from the parcel order, so
     * callers must not assume the two match.
     */
    public GetLocationModeResponseDataLocationData(String geoMode, String id, String locMode) {
        this.geoMode = geoMode;
        this.id = id;
        this.locMode = locMode;
    }

    /**
     * The parcel order is id, locMode, geoMode and must stay identical to writeToParcel.
     */
    protected GetLocationModeResponseDataLocationData(Parcel in) {
        id = in.readString();
        locMode = in.readString();
        geoMode = in.readString();
    }

    public String getGeoMode() {
        return geoMode;
    }

    public void setGeoMode(String geoMode) {
        this.geoMode = geoMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocMode() {
        return locMode;
    }

    public void setLocMode(String locMode) {
        this.locMode = locMode;
    }

    public static final Creator<GetLocationModeResponseDataLocationData> CREATOR = new Creator<GetLocationModeResponseDataLocationData>() {
        @Override
        public GetLocationModeResponseDataLocationData createFromParcel(Parcel in) {
            return new GetLocationModeResponseDataLocationData(in);
        }

        @Override
        public GetLocationModeResponseDataLocationData[] newArray(int size) {
            return new GetLocationModeResponseDataLocationData[size];
        }
    };

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "GetLocationModeResponseDataLocationData{" +
                "geoMode='" + geoMode + '\'' +
                ", id='" + id + '\'' +
                ", locMode='" + locMode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the sequence the Parcel constructor reads; changing one side alone swaps
        // values between fields.
        dest.writeString(id);
        dest.writeString(locMode);
        dest.writeString(geoMode);
    }
}
