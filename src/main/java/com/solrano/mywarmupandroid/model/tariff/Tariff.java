/*
 * Holds a standard cost, a low cost, and start and end strings for one utility type. It is filled
 * by Gson through the serialized names or by the setters, and passed between components as a
 * Parcelable. Subclasses only choose the type; all fields and the parcel format live here.
 */
package com.solrano.mywarmupandroid.model.tariff;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.model.Cost;

public abstract class Tariff implements Parcelable {

    public enum Type{
        ELECT,
        GAS,
    }

    /**
     * Transient, so Gson neither writes nor reads it; the type comes only from a constructor and
     * travels in parcels explicitly.
     */
    private final transient Type mType;

    @SerializedName("tariff")
    private Cost tariffStd;

    @SerializedName("lowTariff")
    private Cost tariffLow;

    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    public Tariff(Type type){
        mType = type;
    }

    /**
     * Reads in the same order writeToParcel writes: type, standard cost, low cost, start, end.
     * Changing one order without the other corrupts every field after the change.
     */
    protected Tariff(Parcel in) {
        mType = (Type)in.readSerializable();
        tariffStd = in.readParcelable(Cost.class.getClassLoader());
        tariffLow = in.readParcelable(Cost.class.getClassLoader());
        start = in.readString();
        end = in.readString();
    }

    public Type getType(){
        return mType;
    }

    public Cost getTariffStd() {
        return tariffStd;
    }

    public void setTariffStd(Cost tariffStd) {
        this.tariffStd = tariffStd;
    }

    public void setTariffStd(String costStr) {
        // Null or empty text stores null rather than calling the Cost constructor.
        this.tariffStd = TextUtils.isEmpty(costStr)? null : new Cost(costStr);
    }

    public Cost getTariffLow() {
        return tariffLow;
    }

    public void setTariffLow(Cost tariffLow) {
        this.tariffLow = tariffLow;
    }

    public void setTariffLow(String costStr) {
        // Same rule as the standard cost: null or empty text clears the low cost instead of being
        // parsed.
        this.tariffLow = TextUtils.isEmpty(costStr)? null : new Cost(costStr);
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        // Empty strings are normalized to null so both mean unset.
        this.start = TextUtils.isEmpty(start)? null : start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = TextUtils.isEmpty(end)? null : end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mType);
        dest.writeParcelable(tariffStd, flags);
        dest.writeParcelable(tariffLow, flags);
        dest.writeString(start);
        dest.writeString(end);
    }
}
