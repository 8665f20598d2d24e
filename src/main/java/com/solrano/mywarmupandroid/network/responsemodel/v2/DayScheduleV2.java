/*
 * Holds one day's schedule: integer type, mode and node, a Day enum, and a list of PeriodV2
 * entries taken from the JSON key "value". It moves across Parcels as three ints around a
 * serialized Day, followed by a typed list rebuilt with PeriodV2.CREATOR. The Parcel constructor
 * and writeToParcel must use the same order. equals and hashCode cover all five fields.
 */
package com.solrano.mywarmupandroid.network.responsemodel.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.Day;
import com.solrano.mywarmupandroid.model.PeriodV2;

import java.util.ArrayList;

public class DayScheduleV2 implements Parcelable {

    @SerializedName("type")
    private int mType;
    @SerializedName("mode")
    private int mMode;
    @SerializedName("day")
    private Day mDay;
    @SerializedName("node")
    private int mNode;
    @SerializedName("value")
    private ArrayList<PeriodV2> mSchedules;

    protected DayScheduleV2(Parcel in) {
        mType = in.readInt();
        mMode = in.readInt();
        // Java enums are Serializable, so Day goes through writeSerializable and comes back
        // through this cast; a null day round-trips as null.
        mDay = (Day) in.readSerializable();
        mNode = in.readInt();
        // The list is rebuilt element by element with PeriodV2.CREATOR; a null list written by
        // writeTypedList reads back as null.
        mSchedules = in.createTypedArrayList(PeriodV2.CREATOR);
    }

    public int getType() {
        return mType;
    }

    public int getMode() {
        return mMode;
    }

    public Day getDay() {
        return mDay;
    }

    public int getNode() {
        return mNode;
    }

    public ArrayList<PeriodV2> getSchedules() {
        return mSchedules;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mMode);
        dest.writeSerializable(mDay);
        dest.writeInt(mNode);
        dest.writeTypedList(mSchedules);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DayScheduleV2 that = (DayScheduleV2) o;

        if (mType != that.mType) return false;
        if (mMode != that.mMode) return false;
        // Enum constants are singletons, so comparing by identity works, and it handles null on
        // either side without a call.
        if (mDay != that.mDay) return false;
        if (mNode != that.mNode) return false;
        // ArrayList.equals compares the elements in order with PeriodV2.equals, so the same
        // periods in a different order are unequal.
        return mSchedules != null ? mSchedules.equals(that.mSchedules) : that.mSchedules == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; for example, type 1, mode 2, null day, node 0 and null
        // list give ((1*31+2)*31+0)*31*31 = 983,223.
        int result = mType;
        result = 31 * result + mMode;
        result = 31 * result + (mDay != null ? mDay.hashCode() : 0);
        result = 31 * result + mNode;
        result = 31 * result + (mSchedules != null ? mSchedules.hashCode() : 0);
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DayScheduleV2> CREATOR = new Creator<DayScheduleV2>() {
        @Override
        public DayScheduleV2 createFromParcel(Parcel in) {
            return new DayScheduleV2(in);
        }

        @Override
        public DayScheduleV2[] newArray(int size) {
            return new DayScheduleV2[size];
        }
    };
}
