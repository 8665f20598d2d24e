/*
 * Gson target that pairs a RoomGQL read from the JSON key "room" with the ErrorCodeOnly base
 * fields. It travels between Android components as a Parcel, where the base fields come first and
 * the room follows. CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public class CancelOverrideResponseData extends ErrorCodeOnly implements Parcelable {

    @SerializedName("room")
    private RoomGQL mRoom;

    protected CancelOverrideResponseData(Parcel in) {
        // The base class must read first because writeToParcel calls super before writing the
        // room; reordering either side shifts every later read.
        super(in);
        mRoom = in.readParcelable(RoomGQL.class.getClassLoader());
    }

    public RoomGQL getRoom() {
        return mRoom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mRoom, flags);
    }

    public static final Creator<CancelOverrideResponseData> CREATOR = new Creator<CancelOverrideResponseData>() {
        @Override
        public CancelOverrideResponseData createFromParcel(Parcel in) {
            return new CancelOverrideResponseData(in);
        }

        @Override
        public CancelOverrideResponseData[] newArray(int size) {
            return new CancelOverrideResponseData[size];
        }
    };
}
