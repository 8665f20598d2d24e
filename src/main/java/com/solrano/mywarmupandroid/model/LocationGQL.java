/*
 * Describes a location that Gson parses from JSON and that Android passes between components as a
 * Parcelable. Fields with a serialized name are read directly from top-level JSON keys. The nested
 * deserializer first parses the whole object with a plain Gson, then reads the "settings",
 * "address", "geoLocation" and "holiday" sub-objects and copies their values into flat fields. The
 * parcel constructor and writeToParcel must read and write the same fields in the same order.
 * equals and hashCode cover every field.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.Currency4iE;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LocationMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocationGQL implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this creator, which calls the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LocationGQL> CREATOR = new Parcelable.Creator<LocationGQL>() {
        @Override
        public LocationGQL createFromParcel(Parcel in) {
            return new LocationGQL(in);
        }

        @Override
        public LocationGQL[] newArray(int size) {
            return new LocationGQL[size];
        }
    };
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    /**
     * These fields have no serialized name, so they stay unset on the first Gson pass unless the
     * JSON uses the literal field names. The deserializer then overwrites them from the nested
     * sub-objects.
     */
    private String mMainRoomId;
    private boolean mIsFahrenheit;
    private Currency4iE mCurrency4iE;
    private String mCountryCode;
    private String mLatitude;
    private String mLongitude;
    private String mHolStart;
    private String mHolEnd;
    private Temperature mHolTemp;
    @SerializedName("rooms")
    private ArrayList<RoomGQL> mRooms;
    @SerializedName("mobiles")
    private ArrayList<Mobile> mMobiles;
    @SerializedName("locModeInt")
    private LocationMode mLocMode;
    @SerializedName("geoModeInt")
    private GeoMode mGeoMode;
    @SerializedName("isOwner")
    private boolean mIsOwner;
    /**
     * Nullable on purpose: a missing zone stays null, which isAtHome reports as not at home, and
     * the parcel keeps it as null.
     */
    @SerializedName("zone")
    private Integer mZone;
    @SerializedName("fenceArray")
    private ArrayList<Integer> mFenceArray = null;

    public LocationGQL() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or removing one
     * read without the matching write shifts every later field.
     */
    protected LocationGQL(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        // Booleans use an inverted byte encoding: writeToParcel stores true as 0, so reading 0
        // gives true. Changing either side alone flips the flag.
        mIsOwner = in.readByte() == 0;
        // readList fills an existing list rather than returning one, so a new list must be created
        // first.
        mFenceArray = new ArrayList<>();
        in.readList(mFenceArray, null);
        mLocMode = (LocationMode) in.readSerializable();
        mMainRoomId = in.readString();
        mIsFahrenheit = in.readByte() == 0;
        mCurrency4iE = (Currency4iE) in.readSerializable();
        mCountryCode = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        mHolStart = in.readString();
        mHolEnd = in.readString();
        // The class loader lets the parcel instantiate the Temperature class named in the stream.
        mHolTemp = in.readParcelable(Temperature.class.getClassLoader());
        mMobiles = in.createTypedArrayList(Mobile.CREATOR);
        mRooms = in.createTypedArrayList(RoomGQL.CREATOR);
        // readValue pairs with writeValue, so a null zone comes back as null instead of 0.
        mZone = (Integer) in.readValue(Integer.class.getClassLoader());
        mGeoMode = (GeoMode) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        // Inverted encoding: true is written as 0 and false as 1, matching the reads in the Parcel
        // constructor.
        parcel.writeByte((byte) (mIsOwner ? 0 : 1));
        parcel.writeList(mFenceArray);
        parcel.writeSerializable(mLocMode);
        parcel.writeString(mMainRoomId);
        parcel.writeByte((byte) (mIsFahrenheit ? 0 : 1));
        parcel.writeSerializable(mCurrency4iE);
        parcel.writeString(mCountryCode);
        parcel.writeString(mLatitude);
        parcel.writeString(mLongitude);
        parcel.writeString(mHolStart);
        parcel.writeString(mHolEnd);
        // writeParcelable also records the class name, which readParcelable needs on the way back.
        parcel.writeParcelable(mHolTemp, i);
        parcel.writeTypedList(mMobiles);
        parcel.writeTypedList(mRooms);
        parcel.writeValue(mZone);
        parcel.writeSerializable(mGeoMode);
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public Currency4iE getCurrency4iE() {
        return mCurrency4iE;
    }

    /**
     * Returns the internal list itself, which is null when the JSON had no "fenceArray".
     */
    public List<Integer> getFenceArray() {
        return mFenceArray;
    }

    /**
     * Returns the stripped form, while equals and hashCode use the raw stored string.
     */
    public String getHolEnd() {
        return getDateHolV1Format(mHolEnd);
    }

    public String getHolStart() {
        return getDateHolV1Format(mHolStart);
    }

    /**
     * Removes every space, colon and hyphen and keeps all other characters, so "10-05 14:30"
     * becomes "10051430". A null input returns null.
     */
    @Deprecated
    private String getDateHolV1Format(String holDate) {
        return holDate != null ? holDate.replaceAll("[ :-]", "") : null;
    }

    public Temperature getHolTemp() {
        return mHolTemp;
    }

    @Deprecated
    public String getId() {
        return mId;
    }

    public boolean isOwner() {
        return mIsOwner;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public LocationMode getLocMode() {
        return mLocMode;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getMainRoomId() {
        return mMainRoomId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<Mobile> getMobiles() {
        return mMobiles;
    }

    public ArrayList<RoomGQL> getRooms() {
        return mRooms;
    }

    public boolean isFahrenheit() {
        return mIsFahrenheit;
    }

    public Integer getZone() {
        return mZone;
    }

    public GeoMode getGeoMode() {
        return mGeoMode;
    }

    /**
     * Builds a new list and leaves mRooms unchanged. Each main room is inserted at index 0, so [A,
     * B(main), C] becomes [B, A, C]. With several main rooms, the last one in mRooms ends up
     * first. Returns null when mRooms is null.
     */
    public ArrayList<RoomGQL> getRoomsSorted() {
        ArrayList<RoomGQL> sortedRoomList = null;
        if (mRooms != null) {
            sortedRoomList = new ArrayList<>();
            for (RoomGQL room : mRooms) {
                if (room.isMainRoom()) {
                    sortedRoomList.add(0, room);
                } else {
                    sortedRoomList.add(room);
                }
            }
        }
        return sortedRoomList;
    }

    /**
     * Any zone value of 1 or below counts as home, including 0 and negative values. A null zone
     * counts as not home.
     */
    public boolean isAtHome() {
        return mZone != null && mZone <= 1;
    }

    /**
     * Compares every field null-safely, using the raw holiday strings rather than the stripped
     * ones from the getters. Enums are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationGQL that = (LocationGQL) o;

        return (mId != null ? mId.equals(that.mId) : that.mId == null)
                && (mName != null ? mName.equals(that.mName) : that.mName == null)
                && (mIsOwner == that.mIsOwner)
                && (mFenceArray != null ? mFenceArray.equals(that.mFenceArray) : that.mFenceArray == null)
                && (mLocMode == that.mLocMode)
                && (mMainRoomId != null ? mMainRoomId.equals(that.mMainRoomId) : that.mMainRoomId == null)
                && (mIsFahrenheit == that.mIsFahrenheit)
                && (mCurrency4iE == that.mCurrency4iE)
                && (mCountryCode != null ? mCountryCode.equals(that.mCountryCode) : that.mCountryCode == null)
                && (mLatitude != null ? mLatitude.equals(that.mLatitude) : that.mLatitude == null)
                && (mLongitude != null ? mLongitude.equals(that.mLongitude) : that.mLongitude == null)
                && (mHolStart != null ? mHolStart.equals(that.mHolStart) : that.mHolStart == null)
                && (mHolEnd != null ? mHolEnd.equals(that.mHolEnd) : that.mHolEnd == null)
                && (mHolTemp != null ? mHolTemp.equals(that.mHolTemp) : that.mHolTemp == null)
                && (mMobiles != null ? mMobiles.equals(that.mMobiles) : that.mMobiles == null)
                && (mRooms != null ? mRooms.equals(that.mRooms) : that.mRooms == null)
                && (mZone != null ? mZone.equals(that.mZone) : that.mZone == null)
                && mGeoMode == that.mGeoMode;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, with multiplier 31. A field added
        // to equals must also be added here to keep equal objects hashing alike.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mIsOwner ? 1 : 0);
        result = 31 * result + (mFenceArray != null ? mFenceArray.hashCode() : 0);
        result = 31 * result + (mLocMode != null ? mLocMode.hashCode() : 0);
        result = 31 * result + (mMainRoomId != null ? mMainRoomId.hashCode() : 0);
        result = 31 * result + (mIsFahrenheit ? 1 : 0);
        result = 31 * result + (mCurrency4iE != null ? mCurrency4iE.hashCode() : 0);
        result = 31 * result + (mCountryCode != null ? mCountryCode.hashCode() : 0);
        result = 31 * result + (mLatitude != null ? mLatitude.hashCode() : 0);
        result = 31 * result + (mLongitude != null ? mLongitude.hashCode() : 0);
        result = 31 * result + (mHolStart != null ? mHolStart.hashCode() : 0);
        result = 31 * result + (mHolEnd != null ? mHolEnd.hashCode() : 0);
        result = 31 * result + (mHolTemp != null ? mHolTemp.hashCode() : 0);
        result = 31 * result + (mMobiles != null ? mMobiles.hashCode() : 0);
        result = 31 * result + (mRooms != null ? mRooms.hashCode() : 0);
        result = 31 * result + (mZone != null ? mZone.hashCode() : 0);
        result = 31 * result + (mGeoMode != null ? mGeoMode.hashCode() : 0);
        return result;
    }

    /**
     * Holds the "settings" sub-object. The deserializer copies its values into mIsFahrenheit and
     * mMainRoomId.
     */
    private static class Settings {
        @SerializedName("isFahrenheit")
        private boolean mIsFahrenheit;
        @SerializedName("mainRoom")
        private String mMainRoomId;

        public Settings() {
        }

        public boolean getIsFahrenheit() {
            return mIsFahrenheit;
        }

        public String getMainRoomId() {
            return mMainRoomId;
        }
    }

    /**
     * Holds the "geoLocation" sub-object. Coordinates stay as strings, exactly as they appear in
     * the JSON.
     */
    private static class GeoLocation {
        @SerializedName("latitude")
        private String mLatitude;
        @SerializedName("longitude")
        private String mLongitude;

        public GeoLocation() {
        }

        public String getLatitude() {
            return mLatitude;
        }

        public String getLongitude() {
            return mLongitude;
        }
    }

    /**
     * Holds the "holiday" sub-object. The deserializer copies all three values into the matching
     * outer fields.
     */
    private static class Holidays {
        @SerializedName("holStart")
        private String mHolStart;
        @SerializedName("holEnd")
        private String mHolEnd;
        @SerializedName("holTemp")
        private Temperature mHolTemp;

        public Holidays() {
        }

        public String getHolEnd() {
            return mHolEnd;
        }

        public String getHolStart() {
            return mHolStart;
        }

        public Temperature getHolTemp() {
            return mHolTemp;
        }
    }

    /**
     * Holds the "address" sub-object, which supplies both the country code and the currency.
     */
    private static class Address {
        @SerializedName("countryCode")
        private String mCountryCode;
        @SerializedName("currency")
        private Currency4iE mCurrency4iE;

        public Address() {
        }

        public String getCountryCode() {
            return mCountryCode;
        }

        public Currency4iE getCurrency4iE() {
            return mCurrency4iE;
        }
    }

    /**
     * Reads the flat top-level fields first, then overlays the values from the nested sub-objects.
     */
    public static class LocationGQLJsonDeserializer implements JsonDeserializer<LocationGQL> {
        @Override
        public LocationGQL deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Throws IllegalStateException if the element is not a JSON object.
            final JsonObject jsonObject = json.getAsJsonObject();

            // Uses a fresh Gson rather than the context, so this deserializer is not re-entered
            // for the same type. Nested types such as RoomGQL are therefore parsed with default
            // Gson rules only.
            final LocationGQL location = new Gson().fromJson(jsonObject, LocationGQL.class);

            // Goes through the context so any adapters registered on the outer Gson apply. When
            // the key is absent, the result is null and the fields keep their first-pass values.
            final Settings settings = context.deserialize(jsonObject.get("settings"), Settings.class);
            if (settings != null) {
                location.mIsFahrenheit = settings.getIsFahrenheit();
                location.mMainRoomId = settings.getMainRoomId();
            }

            final Address address = context.deserialize(jsonObject.get("address"), Address.class);
            if (address != null) {
                location.mCurrency4iE = address.getCurrency4iE();
                location.mCountryCode = address.getCountryCode();
            }

            final GeoLocation geoLocation = context.deserialize(jsonObject.get("geoLocation"), GeoLocation.class);
            if (geoLocation != null) {
                location.mLatitude = geoLocation.getLatitude();
                location.mLongitude = geoLocation.getLongitude();
            }

            // The JSON key is singular, "holiday", unlike the class name.
            final Holidays holidays = context.deserialize(jsonObject.get("holiday"), Holidays.class);
            if (holidays != null) {
                location.mHolStart = holidays.getHolStart();
                location.mHolEnd = holidays.getHolEnd();
                location.mHolTemp = holidays.getHolTemp();
            }

            return location;
        }
    }
}
