/*
 * Holds a minimum and a recommended version string, filled by Gson from JSON or set through the
 * constructor, and carries them as a Parcelable with minimum always written and read first.
 */
package com.solrano.mywarmupandroid.model.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionGQL implements Parcelable {

    @SerializedName("minimum")
    private String mMinimum;
    @SerializedName("recommended")
    private String mRecommended;

    public VersionGQL() {}

    /**
     * The parameters take the recommended version first and the minimum second, the reverse of the
     * field and parcel order, so callers must pass them in that order.
     */
    public VersionGQL(String mRecommended, String mMinimum) {
        this.mMinimum = mMinimum;
        this.mRecommended = mRecommended;
    }

    /*
     * Getters
     * */
    public String getMinimum() {
        return mMinimum;
    }

    public String getRecommended() {
        return mRecommended;
    }

    /*
     * Parcelable
     * */
    protected VersionGQL(Parcel in) {
        // Minimum is read before recommended to match the order writeToParcel writes them.
        mMinimum = in.readString();
        mRecommended = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMinimum);
        dest.writeString(mRecommended);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VersionGQL> CREATOR = new Creator<VersionGQL>() {
        @Override
        public VersionGQL createFromParcel(Parcel in) {
            return new VersionGQL(in);
        }

        @Override
        public VersionGQL[] newArray(int size) {
            return new VersionGQL[size];
        }
    };
}
