/*
 * Gson target that pairs a VersionGQL from "version" and a UserGQL from "user" with the
 * ErrorCodeOnly base fields. Over a Parcel the base fields go first, then the version, then the
 * user. CREATOR rebuilds instances through the protected Parcel constructor, which reads in that
 * same order.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.model.gql.VersionGQL;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public class GetGlobalResponseData extends ErrorCodeOnly implements Parcelable {
    @SerializedName("version")
    private VersionGQL mVersionGQL;
    @SerializedName("user")
    private UserGQL mUser;

    protected GetGlobalResponseData(Parcel in) {
        // super(in) consumes the base fields first, mirroring super.writeToParcel, so the two
        // nested parcelables are read from the right position.
        super(in);
        mVersionGQL = in.readParcelable(VersionGQL.class.getClassLoader());
        mUser = in.readParcelable(UserGQL.class.getClassLoader());
    }

    public static final Creator<GetGlobalResponseData> CREATOR = new Creator<GetGlobalResponseData>() {
        @Override
        public GetGlobalResponseData createFromParcel(Parcel in) {
            return new GetGlobalResponseData(in);
        }

        @Override
        public GetGlobalResponseData[] newArray(int size) {
            return new GetGlobalResponseData[size];
        }
    };

    public VersionGQL getVersionGQL() {
        return mVersionGQL;
    }

    public UserGQL getUser() {
        return mUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order base, version, user must match the constructor exactly; each nested object
        // carries its class name so the matching class loader can restore it.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mVersionGQL, flags);
        dest.writeParcelable(mUser, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
