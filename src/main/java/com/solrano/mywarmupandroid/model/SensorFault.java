/*
 * Three fault flags, one for an air sensor and one for each of two floor sensors, built from
 * booleans, from a string of "0"/"1" digits, or from a Parcel. Gson reads and writes the flags
 * through the nested adapter as that digit string: toString produces it and the string constructor
 * parses it. So "101" read from JSON yields air and floor 2 faults and is written back as "101".
 * Parcelling stores one byte per flag in the same order: air, floor 1, floor 2.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(SensorFault.SensorFaultTypeAdapter.class)
public class SensorFault implements Parcelable {

    public static final String ERROR_FLOOR_1 = "er1";

    private boolean mAirSensorHasFault;
    private boolean mFloor1SensorHasFault;
    private boolean mFloor2SensorHasFault;

    @Deprecated
    public SensorFault(String faults) {
        // Splits into single characters: air, floor 1, floor 2
        String[] digits = faults.split("(?!^)");

        // Only the exact digit "1" sets a flag; any other character leaves it false. Characters
        // after the third are ignored, and a string shorter than three characters, including "",
        // throws ArrayIndexOutOfBoundsException.
        if (digits[0].contentEquals("1")) mAirSensorHasFault = true;
        if (digits[1].contentEquals("1")) mFloor1SensorHasFault = true;
        if (digits[2].contentEquals("1")) mFloor2SensorHasFault = true;
    }

    protected SensorFault(Parcel in) {
        mAirSensorHasFault = in.readByte() != 0;
        mFloor1SensorHasFault = in.readByte() != 0;
        mFloor2SensorHasFault = in.readByte() != 0;
    }

    public SensorFault(boolean airSensorHasFault, boolean floor1SensorHasFault, boolean floor2SensorHasFault) {
        mAirSensorHasFault = airSensorHasFault;
        mFloor1SensorHasFault = floor1SensorHasFault;
        mFloor2SensorHasFault = floor2SensorHasFault;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SensorFault that = (SensorFault) o;

        if (mAirSensorHasFault != that.mAirSensorHasFault) return false;
        if (mFloor1SensorHasFault != that.mFloor1SensorHasFault) return false;
        return mFloor2SensorHasFault == that.mFloor2SensorHasFault;

    }

    @Override
    public int hashCode() {
        // With all three flags true the hash starts at 1, becomes 31*1+1 = 32, then 31*32+1 = 993.
        int result = (mAirSensorHasFault ? 1 : 0);
        result = 31 * result + (mFloor1SensorHasFault ? 1 : 0);
        result = 31 * result + (mFloor2SensorHasFault ? 1 : 0);
        return result;
    }

    public boolean isAirSensorHasFault() {
        return mAirSensorHasFault;
    }

    public boolean isFloor1SensorHasFault() {
        return mFloor1SensorHasFault;
    }

    public boolean isFloor2SensorHasFault() {
        return mFloor2SensorHasFault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 for true and 0 for false. The Parcel constructor matches this and treats
        // any non-zero byte as true.
        dest.writeByte((byte) (mAirSensorHasFault ? 1 : 0));
        dest.writeByte((byte) (mFloor1SensorHasFault ? 1 : 0));
        dest.writeByte((byte) (mFloor2SensorHasFault ? 1 : 0));
    }

    public static final Creator<SensorFault> CREATOR = new Creator<SensorFault>() {
        @Override
        public SensorFault createFromParcel(Parcel in) {
            return new SensorFault(in);
        }

        @Override
        public SensorFault[] newArray(int size) {
            return new SensorFault[size];
        }
    };

    @Override
    public String toString() {
        return (mAirSensorHasFault ? "1" : "0") + (mFloor1SensorHasFault ? "1" : "0")
                + (mFloor2SensorHasFault ? "1" : "0");
    }

    public static class SensorFaultTypeAdapter extends TypeAdapter<SensorFault> {

        @Override
        public void write(final JsonWriter out, final SensorFault value) throws IOException {
            out.value(value.toString());
        }

        @Override
        public SensorFault read(final JsonReader in) throws IOException {
            // nextString also accepts a JSON number token, so an unquoted 101 parses the same as
            // "101".
            return new SensorFault(in.nextString());
        }
    }
}
