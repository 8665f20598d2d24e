/*
 * Gson target for a JSON body whose "errors" array becomes a list of ErrorGQL, each with an
 * integer code and a message. getErrorCode exposes only the code of the first entry. Both the
 * outer type and ErrorGQL write themselves to Parcels, the list as a typed list that
 * createTypedArrayList rebuilds with ErrorGQL.CREATOR.
 */
package com.solrano.mywarmupandroid.network.responsemodel.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponseGQL implements Parcelable {
    @SerializedName("errors")
    private List<ErrorGQL> mErrors;

    protected ErrorResponseGQL(Parcel in) {
        mErrors = in.createTypedArrayList(ErrorGQL.CREATOR);
    }

    /**
     * Reads the first error only, so later entries are ignored; an empty list throws
     * IndexOutOfBoundsException, and a null list, as when the JSON lacks "errors", throws
     * NullPointerException.
     */
    public int getErrorCode() {
        return mErrors.get(0).mErrorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList pairs with createTypedArrayList in the constructor; a null list is
        // written as null and read back as null.
        dest.writeTypedList(mErrors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorResponseGQL> CREATOR = new Creator<ErrorResponseGQL>() {
        @Override
        public ErrorResponseGQL createFromParcel(Parcel in) {
            return new ErrorResponseGQL(in);
        }

        @Override
        public ErrorResponseGQL[] newArray(int size) {
            return new ErrorResponseGQL[size];
        }
    };

    public static class ErrorGQL implements Parcelable {
        @SerializedName("errorCode")
        private int mErrorCode;
        /**
         * Gson fills this field only from the exact JSON key "mMessage", not from "message".
         */
        @SerializedName("mMessage")
        private String mMessage;

        protected ErrorGQL(Parcel in) {
            // Code then message, matching the write order below.
            mErrorCode = in.readInt();
            mMessage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mErrorCode);
            dest.writeString(mMessage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ErrorGQL> CREATOR = new Creator<ErrorGQL>() {
            @Override
            public ErrorGQL createFromParcel(Parcel in) {
                return new ErrorGQL(in);
            }

            @Override
            public ErrorGQL[] newArray(int size) {
                return new ErrorGQL[size];
            }
        };
    }
}
