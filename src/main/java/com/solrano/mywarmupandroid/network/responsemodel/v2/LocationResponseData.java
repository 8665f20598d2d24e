package com.solrano.mywarmupandroid.network.responsemodel.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

/**
 * Reply of createLocation: the id the server gave the new location.
 */
public class LocationResponseData extends ErrorCodeOnly {
    @SerializedName("id")
    private int mId;

    /**
     * super(in) must read the inherited fields before the id, matching the write order.
     */
    protected LocationResponseData(Parcel in) {
        super(in);
        mId = in.readInt();
    }

    public LocationResponseData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's fields first, then the id.
        super.writeToParcel(dest, flags);
        dest.writeInt(mId);
    }

    public static final Parcelable.Creator<LocationResponseData> CREATOR = new Parcelable.Creator<LocationResponseData>() {
        @Override
        public LocationResponseData createFromParcel(Parcel in) {
            return new LocationResponseData(in);
        }

        @Override
        public LocationResponseData[] newArray(int size) {
            return new LocationResponseData[size];
        }
    };

    public int getId() {
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
