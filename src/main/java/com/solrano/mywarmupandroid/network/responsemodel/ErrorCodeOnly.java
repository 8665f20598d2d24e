package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every response model. Holds only the server's error code, filled by Gson from the
 * "errorCode" key of a "response" object or of a GraphQL "errors" item.
 */
public class ErrorCodeOnly implements Parcelable {
    @SerializedName("errorCode")
    private int mErrorCode;

    public ErrorCodeOnly() {
    }

    /**
     * Subclasses call this first, so the error code is the first value in their parcel.
     */
    protected ErrorCodeOnly(Parcel in) {
        mErrorCode = in.readInt();
    }

    /**
     * Returns 0 when the reply carried no error code.
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor.
        dest.writeInt(mErrorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorCodeOnly> CREATOR = new Creator<ErrorCodeOnly>() {
        @Override
        public ErrorCodeOnly createFromParcel(Parcel in) {
            return new ErrorCodeOnly(in);
        }

        @Override
        public ErrorCodeOnly[] newArray(int size) {
            return new ErrorCodeOnly[size];
        }
    };
}
