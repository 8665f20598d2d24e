/*
 * Collects a new location's name, address, coordinates, tariffs and an optional first room for a
 * createLocation call, written by Gson under the annotated keys. Callers fill it through the
 * address constructor and the setters, then serialize or parcel it. The temperature-unit flag and
 * the currency enum are transient, so Gson leaves them out, but both are still written to and read
 * from a Parcel, which carries them between Android components with the rest of the data. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, after the base
 * class's method name.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.Currency4iE;
import com.solrano.mywarmupandroid.model.tariff.Tariff;

public class LocationRequestData extends RequestBaseDataV2 implements Parcelable {
    @SerializedName("locationName")
    private String locationName;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("currencyCode")
    private String currencyCode;

    /**
     * The transient modifier makes Gson skip this field despite the key annotation. Its value
     * survives only through the Parcel.
     */
    @SerializedName("isFahrenheit")
    private transient boolean isFahrenheit;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("town")
    private String town;

    @SerializedName("postcode")
    private String postcode;

    /**
     * Both coordinates are primitives that stay 0.0 until setLatLng runs. Gson therefore always
     * writes them, as 0.0 when no position was set.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("electricity")
    private Tariff electricity;

    @SerializedName("gas")
    private Tariff gas;

    /**
     * Gson writes the room's annotated fields as a nested JSON object, without its transient
     * method name. In a Parcel the room travels as a nested Parcelable.
     */
    @SerializedName("newRoom")
    private AddRoomRequestData newRoom;
    /**
     * Kept only for in-app use and the Parcel, because transient keeps it out of the JSON body.
     * The currencyCode string is a separate field that its own setter fills.
     */
    private transient Currency4iE mCurrency4IE;

    public LocationRequestData() {
        super("createLocation");
    }

    protected LocationRequestData(Parcel in) {
        super(in);
        locationName = in.readString();
        countryCode = in.readString();
        currencyCode = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, as written by
        // writeToParcel. Any non-zero byte reads back as true.
        isFahrenheit = in.readByte() != 0;
        address1 = in.readString();
        address2 = in.readString();
        town = in.readString();
        postcode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // readParcelable returns null when null was written, so a missing tariff or room is still
        // null after the round trip.
        electricity = in.readParcelable(Tariff.class.getClassLoader());
        gas = in.readParcelable(Tariff.class.getClassLoader());
        newRoom = in.readParcelable(AddRoomRequestData.class.getClassLoader());
        // The enum is read back through Java serialization as the last value. A null currency
        // comes back as null.
        mCurrency4IE = (Currency4iE) in.readSerializable();
    }

    /**
     * Turns each null or empty argument into null, so a blank form field is stored the same way as
     * a missing one; for example, an address2 of "" is stored as null. Currency, coordinates,
     * tariffs, the Fahrenheit flag and the room are left for the setters.
     */
    public LocationRequestData(String locationName, String address1, String address2, String countryCode, String postcode, String town) {
        this();

        this.locationName = TextUtils.isEmpty(locationName) ? null : locationName;
        this.address1 = TextUtils.isEmpty(address1) ? null : address1;
        this.address2 = TextUtils.isEmpty(address2) ? null : address2;
        this.countryCode = TextUtils.isEmpty(countryCode) ? null : countryCode;
        this.postcode = TextUtils.isEmpty(postcode) ? null : postcode;
        this.town = TextUtils.isEmpty(town) ? null : town;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isIsFahrenheit() {
        return isFahrenheit;
    }

    public void setIsFahrenheit(boolean isFahrenheit) {
        this.isFahrenheit = isFahrenheit;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Copies both coordinates from a map LatLng. A null argument throws NullPointerException
     * before either field changes.
     */
    public void setLatLng(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    public void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Tariff getElectricity() {
        return electricity;
    }

    public void setElectricity(Tariff electricity) {
        this.electricity = electricity;
    }

    public Tariff getGas() {
        return gas;
    }

    public void setGas(Tariff gas) {
        this.gas = gas;
    }

    public AddRoomRequestData getNewRoom() {
        return newRoom;
    }

    public void setNewRoom(AddRoomRequestData newRoom) {
        this.newRoom = newRoom;
    }

    public void setCurrency4IE(Currency4iE currency4iE) {
        this.mCurrency4IE = currency4iE;
    }

    public Currency4iE getCurrency4IE() {
        return mCurrency4IE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes the method name first. Every value after it must match, one for
        // one, the reads in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(locationName);
        dest.writeString(countryCode);
        dest.writeString(currencyCode);
        dest.writeByte((byte) (isFahrenheit ? 1 : 0));
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(town);
        dest.writeString(postcode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The same flags are passed down, so the nested tariffs and room are written under the
        // flags this call received.
        dest.writeParcelable(electricity, flags);
        dest.writeParcelable(gas, flags);
        dest.writeParcelable(newRoom, flags);
        dest.writeSerializable(mCurrency4IE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LocationRequestData> CREATOR = new Parcelable.Creator<LocationRequestData>() {
        @Override
        public LocationRequestData createFromParcel(Parcel in) {
            return new LocationRequestData(in);
        }

        @Override
        public LocationRequestData[] newArray(int size) {
            return new LocationRequestData[size];
        }
    };
}
