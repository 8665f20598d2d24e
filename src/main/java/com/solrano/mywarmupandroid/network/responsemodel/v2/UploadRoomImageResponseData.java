/*
 * Gson target that adds a URL string from "backgroundUrl" to the ErrorCodeOnly base fields. It
 * moves across Parcels with the base fields first and the URL after them. CREATOR rebuilds
 * instances through the protected Parcel constructor.
 */
package com.solrano.mywarmupandroid.network.responsemodel.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public class UploadRoomImageResponseData extends ErrorCodeOnly {
    @SerializedName("backgroundUrl")
    private String mBackgroundUrl;

    protected UploadRoomImageResponseData(Parcel in) {
        // Base fields must be read before the URL, matching super.writeToParcel coming first
        // below.
        super(in);
        mBackgroundUrl = in.readString();
    }

    /**
     * Lets Gson create the object from JSON; the URL stays null until JSON fills it.
     */
    public UploadRoomImageResponseData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mBackgroundUrl);
    }

    public static final Parcelable.Creator<UploadRoomImageResponseData> CREATOR = new Parcelable.Creator<UploadRoomImageResponseData>() {
        @Override
        public UploadRoomImageResponseData createFromParcel(Parcel in) {
            return new UploadRoomImageResponseData(in);
        }

        @Override
        public UploadRoomImageResponseData[] newArray(int size) {
            return new UploadRoomImageResponseData[size];
        }
    };

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
