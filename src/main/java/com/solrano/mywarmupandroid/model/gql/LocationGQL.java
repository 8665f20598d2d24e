/*
 * Holds one location as read from a GraphQL response and passes it between Android components as a
 * Parcelable. LocationGQLJsonDeserializer first parses the top-level fields, then copies values
 * from the nested "settings", "address", "geoLocation" and "holiday" objects into flat fields.
 * Holiday dates are kept as the received strings and turned into Calendar values by DateUtils only
 * when read. isHolidaysPlanned combines those dates with the location's time zone and the
 * device's. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because they share that order.
 */
package com.solrano.mywarmupandroid.model.gql;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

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
import com.solrano.mywarmupandroid.model.Mobile;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.util.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LocationGQL implements Parcelable {
    private static final String TAG = "LocationGQL";

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("rooms")
    private ArrayList<RoomGQL> mRooms;
    @SerializedName("mobiles")
    private ArrayList<Mobile> mMobiles;
    @SerializedName("isOwner")
    private boolean mIsOwner;
    @SerializedName("locModeInt")
    private LocationMode mLocMode;
    @SerializedName("zone")
    private Integer mZone;
    @SerializedName("fenceArray")
    private ArrayList<Integer> mFenceArray = null;
    @SerializedName("geoModeInt")
    private GeoMode mGeoMode;

    /**
     * These fields have no SerializedName and are not filled from the top-level JSON; only the
     * deserializer's nested-object step sets them.
     */
    private String mMainRoomId;
    private boolean mIsFahrenheit;
    private Currency4iE mCurrency4iE;
    private String mCountryCode;
    private String mTimezone;
    private String mLatitude;
    private String mLongitude;
    private String mHolStart;
    private String mHolEnd;
    private Temperature mHolTemp;

    public LocationGQL() {
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public Currency4iE getCurrency4iE() {
        return mCurrency4iE;
    }

    /**
     * Returns the stored list itself, which stays null when the JSON gave no fenceArray, except
     * after unparcelling, when it is always a list.
     */
    public List<Integer> getFenceArray() {
        return mFenceArray;
    }

    @Deprecated
    public String getHolEndV1() {
        return mHolEnd != null ? DateUtils.getDateHolV1Format(mHolEnd) : null;
    }

    /**
     * Each call parses mHolStart or mHolEnd again through DateUtils, so callers get a new Calendar
     * they may change.
     */
    public Calendar getHolEnd() {
        return DateUtils.getHolDateFormatted(mHolEnd);
    }

    public void setHolEnd(final String holEndCompression) {
        mHolEnd = holEndCompression;
    }

    public Calendar getHolStart() {
        return DateUtils.getHolDateFormatted(mHolStart);
    }

    public void setHolStart(final String holStartCompression) {
        mHolStart = holStartCompression;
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

    /**
     * Uses this location's time zone, when known, to shift the holiday start.
     *
     * @return true if a holiday is fully set and its start is still in the future.
     */
    public boolean isHolidaysPlanned() {
        // A holiday counts only when start, end and temperature are all present, and an empty
        // string counts as missing.
        if (TextUtils.isEmpty(mHolStart) || TextUtils.isEmpty(mHolEnd) || mHolTemp == null)
            return false;

        // Only whole hours of difference are taken into account
        int timeZoneOffset = !TextUtils.isEmpty(mTimezone)
                ? getTimezoneOffset(System.currentTimeMillis(), TimeZone.getDefault(), TimeZone.getTimeZone(mTimezone))
                : 0;

        // The start is moved by the device-minus-location difference. For a device at UTC+2 and a
        // location at UTC+0 the offset is 2, so a start of 10:00 becomes 12:00 before it is
        // compared.
        Calendar cal = getHolStart();
        cal.add(Calendar.HOUR_OF_DAY, timeZoneOffset);

        // Compares against the current moment, so a holiday already under way returns false even
        // though its end lies ahead.
        return cal.after(Calendar.getInstance(Locale.getDefault()));
    }

    /**
     * @return Hours
     */
    private int getTimezoneOffset(long time, TimeZone tz1, TimeZone tz2) {
        // Offsets are in milliseconds at the given instant, so daylight saving in either zone is
        // already applied.
        int offset1 = tz1.getOffset(time);
        int offset2 = tz2.getOffset(time);
        // Positive when tz1 is ahead of tz2. An unknown ID passed to TimeZone.getTimeZone gives
        // GMT, so tz2 then has offset 0.
        int offset = offset1 - offset2;
        // Integer division truncates toward zero. A difference of 5h30 (19,800,000 ms) gives 5,
        // and -5h30 gives -5.
        return offset / (60 * 60 * 1000);
    }

    public boolean isAtHome() {
        // A null zone is not at home; any zone up to 1, including 0 and negative values, is.
        return mZone != null && mZone <= 1;
    }

    public Integer getZone() {
        return mZone;
    }

    public GeoMode getGeoMode() {
        return mGeoMode;
    }

    /**
     * Always returns a new list, so changing it leaves mRooms as it was.
     */
    public ArrayList<RoomGQL> getRoomsSorted() {
        if (mRooms == null) {
            return new ArrayList<>();
        }
        ArrayList<RoomGQL> rooms = new ArrayList<>();
        for (RoomGQL room : mRooms) {
            // Each main room goes to the front, so several main rooms end up in reverse order. For
            // example, [A, M1, B, M2] becomes [M2, M1, A, B], while the other rooms keep their
            // order.
            if (room.isMainRoom()) rooms.add(0, room);
            else rooms.add(room);
        }
        return rooms;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final LocationGQL that = (LocationGQL) obj;

        // Each reference field is compared null-safely with equals. The enums use ==, and
        // mTimezone takes no part in the comparison.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null)
            return false;
        if (mIsOwner != that.mIsOwner) return false;
        if (mFenceArray != null ? !mFenceArray.equals(that.mFenceArray) : that.mFenceArray != null)
            return false;
        if (mLocMode != that.mLocMode) return false;
        if (mMainRoomId != null ? !mMainRoomId.equals(that.mMainRoomId) : that.mMainRoomId != null)
            return false;
        if (mIsFahrenheit != that.mIsFahrenheit) return false;
        if (mCurrency4iE != that.mCurrency4iE) return false;
        if (mCountryCode != null ? !mCountryCode.equals(that.mCountryCode) : that.mCountryCode != null)
            return false;
        if (mLatitude != null ? !mLatitude.equals(that.mLatitude) : that.mLatitude != null)
            return false;
        if (mLongitude != null ? !mLongitude.equals(that.mLongitude) : that.mLongitude != null)
            return false;
        if (mHolStart != null ? !mHolStart.equals(that.mHolStart) : that.mHolStart != null)
            return false;
        if (mHolEnd != null ? !mHolEnd.equals(that.mHolEnd) : that.mHolEnd != null)
            return false;
        if (mHolTemp != null ? !mHolTemp.equals(that.mHolTemp) : that.mHolTemp != null)
            return false;
        if (mMobiles != null ? !mMobiles.equals(that.mMobiles) : that.mMobiles != null)
            return false;
        if (mRooms != null ? !mRooms.equals(that.mRooms) : that.mRooms != null)
            return false;
        if (mZone != null ? !mZone.equals(that.mZone) : that.mZone != null)
            return false;
        return mGeoMode == that.mGeoMode;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the factor 31, with null counted as 0, so equal
        // objects get equal hashes.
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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        // True is written as byte 0 and false as 1; the constructor reads "== 0" as true to match.
        dest.writeByte(mIsOwner ? (byte) 0 : (byte) 1);
        dest.writeList(mFenceArray);
        dest.writeSerializable(mLocMode);
        dest.writeString(mMainRoomId);
        dest.writeByte(mIsFahrenheit ? (byte) 0 : (byte) 1);
        dest.writeSerializable(mCurrency4iE);
        dest.writeString(mCountryCode);
        dest.writeString(mTimezone);
        dest.writeString(mLatitude);
        dest.writeString(mLongitude);
        dest.writeString(mHolStart);
        dest.writeString(mHolEnd);
        dest.writeParcelable(mHolTemp, flags);
        dest.writeTypedList(mMobiles);
        dest.writeTypedList(mRooms);
        // writeValue also writes null, which a primitive write cannot, so a missing zone comes
        // back as null.
        dest.writeValue(mZone);
        dest.writeSerializable(mGeoMode);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any field added must go into
     * both at the same place.
     */
    protected LocationGQL(final Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mIsOwner = in.readByte() == 0;
        // The list is created before reading, so after unparcelling mFenceArray is never null.
        mFenceArray = new ArrayList<>();
        in.readList(mFenceArray, null);
        mLocMode = (LocationMode) in.readSerializable();
        mMainRoomId = in.readString();
        mIsFahrenheit = in.readByte() == 0;
        mCurrency4iE = (Currency4iE) in.readSerializable();
        mCountryCode = in.readString();
        mTimezone = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        mHolStart = in.readString();
        mHolEnd = in.readString();
        mHolTemp = in.readParcelable(Temperature.class.getClassLoader());
        mMobiles = in.createTypedArrayList(Mobile.CREATOR);
        mRooms = in.createTypedArrayList(RoomGQL.CREATOR);
        mZone = (Integer) in.readValue(Integer.class.getClassLoader());
        mGeoMode = (GeoMode) in.readSerializable();
    }

    /**
     * Android uses this creator to rebuild instances and arrays of instances from a Parcel.
     */
    public static final Parcelable.Creator<LocationGQL> CREATOR = new Parcelable.Creator<LocationGQL>() {
        public LocationGQL createFromParcel(final Parcel source) {
            return new LocationGQL(source);
        }

        public LocationGQL[] newArray(final int size) {
            return new LocationGQL[size];
        }
    };

    public static class LocationGQLJsonDeserializer implements JsonDeserializer<LocationGQL> {
        @Override
        public LocationGQL deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();

            // A new Gson without the adapters of the calling Gson fills the annotated top-level
            // fields, which avoids calling this deserializer on itself again.
            LocationGQL locationGQL = new Gson().fromJson(jsonObject, LocationGQL.class);

            // Nested objects go through the calling context, so any adapters registered there
            // apply. A missing key gives null, and the check leaves the defaults in place.
            Settings settings = context.deserialize(jsonObject.get("settings"), Settings.class);
            if (settings != null) {
                locationGQL.mIsFahrenheit = settings.getIsFahrenheit();
                locationGQL.mMainRoomId = settings.getMainRoomId();
            }

            // Timezone is copied here as well, and isHolidaysPlanned relies on it.
            Address address = context.deserialize(jsonObject.get("address"), Address.class);
            if (address != null) {
                locationGQL.mCurrency4iE = address.getCurrency4iE();
                locationGQL.mCountryCode = address.getCountryCode();
                locationGQL.mTimezone= address.getTimezone();
            }

            GeoLocation geoLocation = context.deserialize(jsonObject.get("geoLocation"), GeoLocation.class);
            if (geoLocation != null) {
                locationGQL.mLatitude = geoLocation.getLatitude();
                locationGQL.mLongitude = geoLocation.getLongitude();
            }

            // The JSON key is "holiday" in the singular, while the inner fields use holStart,
            // holEnd and holTemp.
            Holidays holidays = context.deserialize(jsonObject.get("holiday"), Holidays.class);
            if (holidays != null) {
                locationGQL.mHolStart = holidays.getHolStart();
                locationGQL.mHolEnd = holidays.getHolEnd();
                locationGQL.mHolTemp = holidays.getHolTemp();
            }

            return locationGQL;
        }
    }

    /**
     * Holds the "settings" object only while parsing; its values are copied into the outer flat
     * fields.
     */
    private static class Settings {
        @SerializedName("isFahrenheit")
        private boolean mIsFahrenheit;
        @SerializedName("mainRoom")
        private String mMainRoomId;

        public boolean getIsFahrenheit() {
            return mIsFahrenheit;
        }

        public String getMainRoomId() {
            return mMainRoomId;
        }
    }

    /**
     * Holds the "address" object only while parsing; currency, country code and timezone are
     * copied out.
     */
    private static class Address {
        @SerializedName("currency")
        private Currency4iE mCurrency4iE;
        @SerializedName("countryCode")
        private String mCountryCode;
        @SerializedName("timezone")
        private String mTimezone;

        public Currency4iE getCurrency4iE() {
            return mCurrency4iE;
        }

        public String getCountryCode() {
            return mCountryCode;
        }

        public String getTimezone() {
            return mTimezone;
        }
    }

    private static class GeoLocation {
        @SerializedName("latitude")
        private String mLatitude;
        @SerializedName("longitude")
        private String mLongitude;

        public String getLatitude() {
            return mLatitude;
        }

        public String getLongitude() {
            return mLongitude;
        }
    }

    /**
     * Holds the "holiday" object; the dates stay strings here and are converted only by the outer
     * getters.
     */
    private static class Holidays {
        @SerializedName("holStart")
        private String mHolStart;
        @SerializedName("holEnd")
        private String mHolEnd;
        @SerializedName("holTemp")
        private Temperature mHolTemp;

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
}
