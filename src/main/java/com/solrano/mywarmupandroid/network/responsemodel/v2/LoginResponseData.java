package com.solrano.mywarmupandroid.network.responsemodel.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

/**
 * Reply of the v2 login: the session token and the name stored for this phone, if any.
 */
public class LoginResponseData extends ErrorCodeOnly {
    @SerializedName("token")
    private String mToken;
    @SerializedName("mobileName")
    private String mMobileName;

    /**
     * super(in) must read the inherited fields before the token and the mobile name.
     */
    protected LoginResponseData(Parcel in) {
        super(in);
        mToken = in.readString();
        mMobileName = in.readString();
    }

    public LoginResponseData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's fields first, then the token and the mobile name.
        super.writeToParcel(dest, flags);
        dest.writeString(mToken);
        dest.writeString(mMobileName);
    }

    public static final Parcelable.Creator<LoginResponseData> CREATOR = new Parcelable.Creator<LoginResponseData>() {
        @Override
        public LoginResponseData createFromParcel(Parcel in) {
            return new LoginResponseData(in);
        }

        @Override
        public LoginResponseData[] newArray(int size) {
            return new LoginResponseData[size];
        }
    };

    public String getToken() {
        return mToken;
    }

    /**
     * Null or empty when no name was set for this phone yet.
     */
    public String getMobileName() {
        return mMobileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
