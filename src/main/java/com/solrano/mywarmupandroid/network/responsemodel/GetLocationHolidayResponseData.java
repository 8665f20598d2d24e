/*
 * Response model for the holiday request that adds a nested location object to what ErrorCodeOnly
 * carries. Its Parcelable support moves only that location: the Parcel constructor reads it and
 * writeToParcel writes it as one value.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to handle the response returned from the getLocationHoliday network request.
 */
public class GetLocationHolidayResponseData extends ErrorCodeOnly implements Parcelable {
    private GetLocationHolidayResponseDataLocationData location;

    protected GetLocationHolidayResponseData(Parcel in) {
        // The nested class's loader lets the Parcel find that type's CREATOR; a null written by
        // writeParcelable comes back as null.
        location = in.readParcelable(GetLocationHolidayResponseDataLocationData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetLocationHolidayResponseDataLocationData getLocation() {
        return location;
    }

    /**
     * Parcelable needs this field so Android can rebuild this response, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<GetLocationHolidayResponseData> CREATOR = new Creator<GetLocationHolidayResponseData>() {
        @Override
        public GetLocationHolidayResponseData createFromParcel(Parcel in) {
            return new GetLocationHolidayResponseData(in);
        }

        @Override
        public GetLocationHolidayResponseData[] newArray(int size) {
            return new GetLocationHolidayResponseData[size];
        }
    };

    @Override
    public String toString() {
        return "GetLocationHolidayResponseData{" +
                "location=" + location +
                '}';
    }
}
