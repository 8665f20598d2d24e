/*
 * Holds the user's current location and list of locations from a parsed response, along with the
 * error code kept by ErrorCodeOnly, and moves them through a Parcel. writeToParcel writes the
 * parent's data, then the current location, then the list, and the Parcel constructor used by the
 * CREATOR reads them back in that same order.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.model.LocationGQL;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

import java.util.ArrayList;

// {
//   currentLocation: { ... }
//   locations: [ ... ]
// }

public class GetUserResponseData extends ErrorCodeOnly implements Parcelable {

    @SerializedName("currentLocation")
    private LocationGQL mCurrLoc;
    @SerializedName("locations")
    private ArrayList<LocationGQL> mLocations;

    public GetUserResponseData() {
    }

    protected GetUserResponseData(Parcel in) {
        super(in);

        // readParcelable needs a class loader that can find LocationGQL, so it is given the loader
        // of that class.
        mCurrLoc = in.readParcelable(LocationGQL.class.getClassLoader());

        // createTypedArrayList builds a new list and returns null when a null list was written.
        mLocations = in.createTypedArrayList(LocationGQL.CREATOR);
    }

    public LocationGQL getCurrLoc() {
        return mCurrLoc;
    }

    public ArrayList<LocationGQL> getLocations() {
        return mLocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeParcelable(mCurrLoc, i);

        parcel.writeTypedList(mLocations);
    }

    public static final Creator<GetUserResponseData> CREATOR = new Creator<GetUserResponseData>() {
        @Override
        public GetUserResponseData createFromParcel(Parcel in) {
            return new GetUserResponseData(in);
        }

        @Override
        public GetUserResponseData[] newArray(int i) {
            return new GetUserResponseData[i];
        }
    };
}
