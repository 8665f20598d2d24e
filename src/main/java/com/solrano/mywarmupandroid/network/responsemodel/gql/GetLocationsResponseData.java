/*
 * Holds the "mobile" and "locations" arrays of a parsed response, along with the error code kept
 * by ErrorCodeOnly, and moves the whole object through a Parcel. Gson fills the fields through the
 * no-argument constructor. writeToParcel writes the parent's data, then the mobiles, then the
 * locations, and the CREATOR rebuilds the object through the Parcel constructor.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.model.LocationGQL;
import com.solrano.mywarmupandroid.model.Mobile;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

import java.util.ArrayList;

// {
//  "mobile": [ ... ],
//  "locations": [ ... ]
// }

public class GetLocationsResponseData extends ErrorCodeOnly implements Parcelable {
    @SerializedName("mobile")
    private ArrayList<Mobile> mMobiles;
    @SerializedName("locations")
    private ArrayList<LocationGQL> mLocations;

    public GetLocationsResponseData() {}

    /**
     * The read order must mirror writeToParcel exactly; swapping steps would decode one list's
     * entries with the other type's CREATOR.
     */
    protected GetLocationsResponseData(Parcel in) {
        super(in);

        // readTypedList fills a list it is given, so a new one is made before each read.
        mMobiles = new ArrayList<>();
        in.readTypedList(mMobiles, Mobile.CREATOR);

        mLocations = new ArrayList<>();
        in.readTypedList(mLocations, LocationGQL.CREATOR);
    }

    public ArrayList<Mobile> getMobiles() {
        return mMobiles;
    }

    public ArrayList<LocationGQL> getLocations() { return mLocations; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeTypedList(mMobiles);

        parcel.writeTypedList(mLocations);
    }

    public static final Creator<GetLocationsResponseData> CREATOR = new Creator<GetLocationsResponseData>() {
        @Override
        public GetLocationsResponseData createFromParcel(Parcel in) {
            return new GetLocationsResponseData(in);
        }

        @Override
        public GetLocationsResponseData[] newArray(int i) {
            return new GetLocationsResponseData[i];
        }
    };
}
