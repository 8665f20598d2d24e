/*
 * Holds the user's current location and list of locations, filled by Gson from the serialized
 * keys, and carries them as a Parcelable; the Parcel constructor reads the two fields in the same
 * order writeToParcel writes them.
 */
package com.solrano.mywarmupandroid.model.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserGQL implements Parcelable {

    /**
     * Leaves both fields null until Gson fills them.
     */
    public UserGQL(){}

    @SerializedName("currentLocation")
    private LocationGQL mCurrLoc;
    @SerializedName("locations")
    private ArrayList<LocationGQL> mLocations;

    /*
     * Getters
     * */
    public LocationGQL getCurrLoc() {
        return mCurrLoc;
    }

    public ArrayList<LocationGQL> getLocations() {
        return mLocations;
    }

    /*
     * Parcelable
     * */
    protected UserGQL(Parcel in) {
        // Current location comes first and the list second, matching writeToParcel.
        mCurrLoc = in.readParcelable(LocationGQL.class.getClassLoader());
        mLocations = in.createTypedArrayList(LocationGQL.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCurrLoc, flags);
        dest.writeTypedList(mLocations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserGQL> CREATOR = new Creator<UserGQL>() {
        @Override
        public UserGQL createFromParcel(Parcel in) {
            return new UserGQL(in);
        }

        @Override
        public UserGQL[] newArray(int size) {
            return new UserGQL[size];
        }
    };
}
