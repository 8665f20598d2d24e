/*
 * Gson target for a response holding a Gen2CvmGQL under "gen2Cvm", a nullable Boolean "initShadow"
 * and a string "fwShadow", beside the ErrorCodeOnly base fields. isFwError checks fwShadow against
 * a fixed sentinel. Over a Parcel the base fields go first, then the nested object, the Boolean
 * and the string, in that order on both sides.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public class GetRegisterThermostatResponseData extends ErrorCodeOnly implements Parcelable {

    /**
     * Sentinel matched against fwShadow without regard to case.
     */
    private static final String ERROR_VAL = "-error-";

    @SerializedName("gen2Cvm")
    private Gen2CvmGQL mGen2CvmGQL;
    @SerializedName("initShadow")
    private Boolean mInitShadow;
    @SerializedName("fwShadow")
    private String fwShadow;

    protected GetRegisterThermostatResponseData(Parcel in) {
        super(in);
        mGen2CvmGQL = in.readParcelable(Gen2CvmGQL.class.getClassLoader());
        // readValue and writeValue tag the value's type, so a null Boolean comes back as null
        // rather than false.
        mInitShadow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fwShadow = in.readString();
    }

    public Gen2CvmGQL getGen2CvmGQL() {
        return mGen2CvmGQL;
    }

    public Boolean getInitShadow() {
        return mInitShadow;
    }

    /**
     * Case-insensitive: "-ERROR-" returns true; a null fwShadow, as when the JSON omits it, throws
     * NullPointerException.
     */
    public boolean isFwError() {
        return fwShadow.equalsIgnoreCase(ERROR_VAL);
    }

    public String getFwShadow() {
        return fwShadow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mGen2CvmGQL, flags);
        dest.writeValue(mInitShadow);
        dest.writeString(fwShadow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetRegisterThermostatResponseData> CREATOR =
            new Parcelable.Creator<GetRegisterThermostatResponseData>() {
        @Override
        public GetRegisterThermostatResponseData createFromParcel(Parcel in) {
            return new GetRegisterThermostatResponseData(in);
        }

        @Override
        public GetRegisterThermostatResponseData[] newArray(int size) {
            return new GetRegisterThermostatResponseData[size];
        }
    };

}
