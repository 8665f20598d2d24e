/*
 * Time span with start and end strings and a Temperature, read by Gson from the keys "start",
 * "end" and "temp" or restored from a Parcel; only getters are exposed. The Parcel constructor
 * reads the three fields in the same order writeToParcel writes them. equals and hashCode compare
 * all three fields with null-safe checks, so equality of the Temperature part depends on
 * Temperature's own equals.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PeriodV2 implements Parcelable {

    @SerializedName("start")
    private String mStartTime;
    @SerializedName("end")
    private String mEndTime;
    @SerializedName("temp")
    private Temperature mTemperature;

    protected PeriodV2(Parcel in) {
        mStartTime = in.readString();
        mEndTime = in.readString();
        // writeParcelable stores the Temperature's class name ahead of its data, and this class
        // loader is used to find that class again on reading. A null Temperature comes back as
        // null.
        mTemperature = in.readParcelable(Temperature.class.getClassLoader());
    }

    public static final Creator<PeriodV2> CREATOR = new Creator<PeriodV2>() {
        @Override
        public PeriodV2 createFromParcel(Parcel in) {
            return new PeriodV2(in);
        }

        @Override
        public PeriodV2[] newArray(int size) {
            return new PeriodV2[size];
        }
    };

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Temperature getTemperature() {
        return mTemperature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeParcelable(mTemperature, flags);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeriodV2 periodV2 = (PeriodV2) o;

        if (mStartTime != null ? !mStartTime.equals(periodV2.mStartTime) : periodV2.mStartTime != null) return false;
        if (mEndTime != null ? !mEndTime.equals(periodV2.mEndTime) : periodV2.mEndTime != null) return false;
        return mTemperature != null ? mTemperature.equals(periodV2.mTemperature) : periodV2.mTemperature == null;

    }

    @Override
    public int hashCode() {
        int result = mStartTime != null ? mStartTime.hashCode() : 0;
        result = 31 * result + (mEndTime != null ? mEndTime.hashCode() : 0);
        result = 31 * result + (mTemperature != null ? mTemperature.hashCode() : 0);
        return result;
    }
}
