/*
 * Base of the request bodies in this package, where each subclass passes its own method name, such
 * as createRoom or userLogin. The field is transient, so Gson leaves it out of the JSON body. In a
 * Parcel it is written first, so a subclass's Parcel constructor can call super(in) before reading
 * its own fields.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestBaseDataV2 implements Parcelable {
    /**
     * Final, so each object gets its name once, either from the constructor argument or from the
     * Parcel.
     */
    public final transient String mMethodName;

    public RequestBaseDataV2(String methodName) {
        this.mMethodName = methodName;
    }

    protected RequestBaseDataV2(Parcel in) {
        mMethodName = in.readString();
    }

    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMethodName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds only the base type. Subclasses that add parcelled fields declare their own CREATOR
     * so that unparcelling yields the subtype.
     */
    public static final Creator<RequestBaseDataV2> CREATOR = new Creator<RequestBaseDataV2>() {
        @Override
        public RequestBaseDataV2 createFromParcel(Parcel in) {
            return new RequestBaseDataV2(in);
        }

        @Override
        public RequestBaseDataV2[] newArray(int size) {
            return new RequestBaseDataV2[size];
        }
    };
}
