/*
 * Response model for the location mode request, adding one GetLocationModeResponseDataLocationData
 * to the ErrorCodeOnly base. Only that nested object goes into the parcel, read and written as a
 * single Parcelable value.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to handle the response returned from the getLocationMode network request.
 */
public class GetLocationModeResponseData extends ErrorCodeOnly implements Parcelable {
    private GetLocationModeResponseDataLocationData location;

    protected GetLocationModeResponseData(Parcel in) {
        // Uses the nested type's class loader to resolve its CREATOR; the result is null if null
        // was written.
        location = in.readParcelable(GetLocationModeResponseDataLocationData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetLocationModeResponseDataLocationData getLocation() {
        return location;
    }

    /**
     * Android uses this field to recreate the response, or arrays of it, from a Parcel.
     */
    public static final Creator<GetLocationModeResponseData> CREATOR = new Creator<GetLocationModeResponseData>() {
        @Override
        public GetLocationModeResponseData createFromParcel(Parcel in) {
            return new GetLocationModeResponseData(in);
        }

        @Override
        public GetLocationModeResponseData[] newArray(int size) {
            return new GetLocationModeResponseData[size];
        }
    };

    @Override
    public String toString() {
        return "GetLocationModeResponseData{" +
                "location=" + location +
                '}';
    }
}
