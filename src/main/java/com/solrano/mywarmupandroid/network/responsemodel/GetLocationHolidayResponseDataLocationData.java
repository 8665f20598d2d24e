package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to handle the location part of the response returned from the getLocationHoliday network
 * request.
 */
public class GetLocationHolidayResponseDataLocationData implements Parcelable {
    private String id;
    private String holStart;
    private String holEnd;
    private String holTemp;

    /**
     * Leaves all four fields null until Gson fills them.
     */
    public GetLocationHolidayResponseDataLocationData() {

    }

    protected GetLocationHolidayResponseDataLocationData(Parcel in) {
        // Must read in the order writeToParcel writes: id, holStart, holEnd, holTemp.
        id = in.readString();
        holStart = in.readString();
        holEnd = in.readString();
        holTemp = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getHolStart() {
        return holStart;
    }

    public String getHolEnd() {
        return holEnd;
    }

    public String getHolTemp() {
        return holTemp;
    }

    public static final Creator<GetLocationHolidayResponseDataLocationData> CREATOR = new Creator<GetLocationHolidayResponseDataLocationData>() {
        @Override
        public GetLocationHolidayResponseDataLocationData createFromParcel(Parcel in) {
            return new GetLocationHolidayResponseDataLocationData(in);
        }

        @Override
        public GetLocationHolidayResponseDataLocationData[] newArray(int size) {
            return new GetLocationHolidayResponseDataLocationData[size];
        }
    };

    @Override
    public String toString() {
        return "GetLocationHolidayResponseDataLocationData{" +
                "id='" + id + '\'' +
                ", holStart='" + holStart + '\'' +
                ", holEnd='" + holEnd + '\'' +
                ", holTemp='" + holTemp + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(id);
        dest.writeString(holStart);
        dest.writeString(holEnd);
        dest.writeString(holTemp);
    }
}
