/*
 * Days of the week, which Gson reads and writes from "0" for Sunday through "6" for Saturday, and
 * which can pass through a Parcel as a serialized enum constant.
 */
package com.solrano.mywarmupandroid.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum Day implements Parcelable {
    @SerializedName("0") SUNDAY(1),
    @SerializedName("1") MONDAY(2),
    @SerializedName("2") TUESDAY(3),
    @SerializedName("3") WEDNESDAY(4),
    @SerializedName("4") THURSDAY(5),
    @SerializedName("5") FRIDAY(6),
    @SerializedName("6") SATURDAY(7);

    /**
     * Runs from 1 for Sunday to 7 for Saturday, the same numbering as java.util.Calendar's day
     * constants.
     */
    private final int mCalendarDay;
    Day(int day) {
        this.mCalendarDay = day;
    }

    public int getCalendarDay() {
        return this.mCalendarDay;
    }

    /**
     * This method is deprecated, man. Do NOT use it!
     */
    @Deprecated
    public static Day getDay(String day) {
        // Text that is not a number throws NumberFormatException here.
        int dayNum = Integer.parseInt(day);
        for (Day d : values()) {
            // Ordinals match the serialized names, so "2" gives TUESDAY, and any number outside 0
            // to 6 leaves the loop and returns null.
            if (d.ordinal() == dayNum) {
                return d;
            }
        }
        return null;
    }

    /**
     * Parcelable stuff
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enum serialization restores the same constant, which createFromParcel then casts back.
        dest.writeSerializable(this);
    }

    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel source) {
            return (Day) source.readSerializable();
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}
