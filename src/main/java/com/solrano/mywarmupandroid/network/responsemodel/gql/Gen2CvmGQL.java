/*
 * Holds five strings from JSON: endpoint, environment, devname, devcert and privatekey. They are
 * read through plain getters. Across Parcels they travel as five strings in a fixed order, which
 * the Parcel constructor and writeToParcel must keep identical. CREATOR rebuilds instances through
 * the Parcel constructor.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Gen2CvmGQL implements Parcelable {
    @SerializedName("endpoint")
    private String endpoint;
    @SerializedName("environment")
    private String environment;
    @SerializedName("devname")
    private String devname;
    @SerializedName("devcert")
    private String devcert;
    @SerializedName("privatekey")
    private String privatekey;

    protected Gen2CvmGQL(Parcel in) {
        endpoint = in.readString();
        environment = in.readString();
        devname = in.readString();
        devcert = in.readString();
        privatekey = in.readString();
    }

    /**
     * With a no-argument constructor Gson can build the object without Parcel input; every field
     * stays null until JSON fills it.
     */
    public Gen2CvmGQL() {
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getDevname() {
        return devname;
    }

    public String getDevcert() {
        return devcert;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; inserting or moving a field here without the same
        // change there mixes up values such as devcert and privatekey.
        dest.writeString(endpoint);
        dest.writeString(environment);
        dest.writeString(devname);
        dest.writeString(devcert);
        dest.writeString(privatekey);
    }

    public static final Creator<Gen2CvmGQL> CREATOR = new Creator<Gen2CvmGQL>() {
        @Override
        public Gen2CvmGQL createFromParcel(Parcel in) {
            return new Gen2CvmGQL(in);
        }

        @Override
        public Gen2CvmGQL[] newArray(int size) {
            return new Gen2CvmGQL[size];
        }
    };
}
