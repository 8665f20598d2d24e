/*
 * Carries one thermostat's state as sent by the server. Gson fills the private fields from the
 * JSON keys named in each @SerializedName, with temperatures parsed by Temperature's own adapter.
 * The Parcelable pair copies the same eighteen fields to and from a Parcel in one fixed order. The
 * three fault flags are bundled into a fresh SensorFault on request, and getFormattedDeviceNumber
 * splits the serial into hyphenated groups for display. Only the background, the style and the
 * uploaded background URL have setters. equals and hashCode cover all eighteen fields, so those
 * setters change the hash.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.HeatingTarget;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.enums.ThermostatBackground;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;

import java.util.ArrayList;

public class Thermostat4iE implements Parcelable {

    /**
     * Android calls this to rebuild instances, and it hands each Parcel to the protected
     * constructor.
     */
    public static final Creator<Thermostat4iE> CREATOR = new Creator<Thermostat4iE>() {
        @Override
        public Thermostat4iE createFromParcel(Parcel in) {
            return new Thermostat4iE(in);
        }

        @Override
        public Thermostat4iE[] newArray(int size) {
            return new Thermostat4iE[size];
        }
    };
    private static final String TAG = "Thermostat4iE";

    //Keys MUST be exactly the same as what is being return by the server. Case matters!
    @SerializedName("id") private String mId;
    @SerializedName("deviceSN") private String mDeviceSerialNumber;
    @SerializedName("airTemp") private Temperature mAirTemp;
    @SerializedName("floor1Temp") private Temperature mFloor1Temp;
    @SerializedName("floor2Temp") private Temperature mFloor2Temp;
    @SerializedName("hasPolled") private boolean mHasPolled;
    @SerializedName("lastPoll") private long mLastPoll;
    @SerializedName("minTemp") private Temperature mMinTemp;
    @SerializedName("maxTemp") private Temperature mMaxTemp;
    @SerializedName("language") private LanguageType mCurrentThermostatLanguage;
    @SerializedName("availableLanguages") private ArrayList<LanguageType> mAvailableLanguages;
	@SerializedName("backgroundURL") private String mUploadedThermostatBackgroundUrl;
	@SerializedName("heatingTargetInt") private HeatingTarget mHeatingTarget;
	@SerializedName("homeBGInt") private ThermostatBackground mThermostatBackground;
	@SerializedName("homeStyleInt") private ThermostatStyle mThermostatStyle;
    @SerializedName("isFaultAir") private boolean mIsFaultAir;
    @SerializedName("isFaultFloor1") private boolean mIsFaultFloor1;
    @SerializedName("isFaultFloor2") private boolean mIsFaultFloor2;

    /**
     * Gives Gson a no-argument constructor to create the object with before it fills the fields by
     * reflection.
     */
    public Thermostat4iE() {}

    /**
     * A Parcel has no field names, so fields are read strictly in the order writeToParcel writes
     * them; inserting or moving a field on one side only shifts every later value.
     */
    protected Thermostat4iE(Parcel in) {
        mId = in.readString();
        mDeviceSerialNumber = in.readString();
        // Temperatures go through readParcelable with Temperature's class loader, which pairs with
        // writeParcelable so a null field comes back as null.
        mAirTemp = in.readParcelable(Temperature.class.getClassLoader());
        mFloor1Temp = in.readParcelable(Temperature.class.getClassLoader());
        mFloor2Temp = in.readParcelable(Temperature.class.getClassLoader());
        // Booleans travel as one byte each, 1 for true and 0 for false, matching the byte writes
        // in writeToParcel.
        mHasPolled = in.readByte() != 0;
        mLastPoll = in.readLong();
        mMinTemp = in.readParcelable(Temperature.class.getClassLoader());
        mMaxTemp = in.readParcelable(Temperature.class.getClassLoader());
        mCurrentThermostatLanguage = (LanguageType) in.readSerializable();
        // The language list is rebuilt with LanguageType's own CREATOR, which pairs with
        // writeTypedList on the writing side.
        mAvailableLanguages = in.createTypedArrayList(LanguageType.CREATOR);
        mUploadedThermostatBackgroundUrl = in.readString();
        mHeatingTarget = (HeatingTarget) in.readSerializable();
        mThermostatBackground = (ThermostatBackground) in.readSerializable();
        mThermostatStyle = (ThermostatStyle) in.readSerializable();
        mIsFaultAir = in.readByte() != 0;
        mIsFaultFloor1 = in.readByte() != 0;
        mIsFaultFloor2 = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor; a new field must go in at the
        // same position in both places.
        dest.writeString(mId);
        dest.writeString(mDeviceSerialNumber);
        dest.writeParcelable(mAirTemp, flags);
        dest.writeParcelable(mFloor1Temp, flags);
	    dest.writeParcelable(mFloor2Temp, flags);
	    dest.writeByte((byte) (mHasPolled ? 1 : 0));
        dest.writeLong(mLastPoll);
        dest.writeParcelable(mMinTemp, flags);
        dest.writeParcelable(mMaxTemp, flags);
        dest.writeSerializable(mCurrentThermostatLanguage);
        dest.writeTypedList(mAvailableLanguages);
        dest.writeString(mUploadedThermostatBackgroundUrl);
        dest.writeSerializable(mHeatingTarget);
        dest.writeSerializable(mThermostatBackground);
        dest.writeSerializable(mThermostatStyle);
        dest.writeByte((byte) (mIsFaultAir ? 1 : 0));
        dest.writeByte((byte) (mIsFaultFloor1 ? 1 : 0));
        dest.writeByte((byte) (mIsFaultFloor2 ? 1 : 0));
    }

    public Temperature getAirTemp() {
        return mAirTemp;
    }

    public ArrayList<LanguageType> getAvailableLanguages() {
        return mAvailableLanguages;
    }

    public LanguageType getCurrentThermostatLanguage() {
        return mCurrentThermostatLanguage;
    }

    public String getDeviceSerialNumber() {
        return mDeviceSerialNumber;
    }

    /**
     * Returns the device serial number split into groups.
     * <p>
     * The string returned will be separated by pairs starting from the left. If there is an
     * odd length, the last will be a group of three
     * <p>
     * Example: 11223344556 --> 11-22-33-44-556
     *
     * @return a formatted string such as "99-88-77-66" or "99-88-77-666" E.G.
     */
    public String getFormattedDeviceNumber() {
        // Expects a non-null serial at least two characters long; anything shorter makes the final
        // substring start below zero.
        int length = mDeviceSerialNumber.length();
        int initialSelectionIndex;
        // The last group takes two characters for an even length and three for an odd one, so no
        // single character is ever left on its own.
        if (length % 2 == 0) {
            initialSelectionIndex = length - 2;
        } else {
            initialSelectionIndex = length - 3;
        }
        StringBuilder formattedDeviceNumberBuilder = new StringBuilder();
        // Adds pairs up to where the last group starts: for 11 characters the start is 8, pairs
        // are taken at 0, 2, 4 and 6, and the tail from 8 to 11 gives 11-22-33-44-556; for 8
        // characters the result is 99-88-77-66.
        for (int i = 0; i <= initialSelectionIndex - 2; i += 2) {
            formattedDeviceNumberBuilder
                    .append(mDeviceSerialNumber.substring(i, i + 2))
                    .append("-");
        }
        // The last group is added after the loop, so the result has no trailing hyphen.
        formattedDeviceNumberBuilder
                .append(mDeviceSerialNumber.substring(initialSelectionIndex, length));
        return formattedDeviceNumberBuilder.toString();
    }

    public Temperature getFloor1Temp() {
        return mFloor1Temp;
    }

    public Temperature getFloor2Temp() {
        return mFloor2Temp;
    }

	public boolean hasPolled() {
		return mHasPolled;
	}

	public HeatingTarget getHeatingTarget() {
		return mHeatingTarget;
	}

    public String getId() {
        return mId;
    }

	public boolean isFaultAir() {
		return mIsFaultAir;
	}

	public boolean isFaultFloor1() {
		return mIsFaultFloor1;
	}

	public boolean isFaultFloor2() {
		return mIsFaultFloor2;
	}

	public long getLastPoll() {
		return mLastPoll;
	}

	public Temperature getMaxTemp() {
		return mMaxTemp;
	}

	public Temperature getMinTemp() {
		return mMinTemp;
	}

	public SensorFault getSensorFault() {
		// Builds a new SensorFault on each call from the air, floor 1 and floor 2 flags, so
		// changing it does not alter this thermostat.
		return new SensorFault(mIsFaultAir, mIsFaultFloor1, mIsFaultFloor2);
	}

	public ThermostatBackground getThermostatBackground() {
		return mThermostatBackground;
	}

	/**
	 * This setter and the other two change fields that hashCode reads, so call them only while the
	 * object is not a key in a hash-based collection.
	 */
	public void setThermostatBackground(ThermostatBackground thermostatBackground) {
		mThermostatBackground = thermostatBackground;
	}

	public ThermostatStyle getThermostatStyle() {
		return mThermostatStyle;
	}

	public void setThermostatStyle(ThermostatStyle thermostatStyle) {
		mThermostatStyle = thermostatStyle;
	}

	public String getUploadedThermostatBackgroundUrl() {
		return mUploadedThermostatBackgroundUrl;
	}

	public void setUploadedThermostatBackgroundUrl(String uploadedThermostatBackgroundUrl) {
		mUploadedThermostatBackgroundUrl = uploadedThermostatBackgroundUrl;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Thermostat4iE that = (Thermostat4iE) o;

        // Nullable fields count as equal when both are null; temperatures use Temperature.equals,
        // so a Fahrenheit and a server value with the same whole Fahrenheit reading match.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mDeviceSerialNumber != null ? !mDeviceSerialNumber.equals(that.mDeviceSerialNumber)
                : that.mDeviceSerialNumber != null)
            return false;
        if (mAirTemp != null ? !mAirTemp.equals(that.mAirTemp) : that.mAirTemp != null)
            return false;
        if (mFloor1Temp != null ? !mFloor1Temp.equals(that.mFloor1Temp) : that
                .mFloor1Temp != null)
            return false;
	    if (mFloor2Temp != null ? !mFloor2Temp.equals(that.mFloor2Temp)
			    : that.mFloor2Temp != null) return false;
	    if (mHasPolled != that.mHasPolled) return false;
        if (mLastPoll != that.mLastPoll) return false;
        if (mMinTemp != null ? !mMinTemp.equals(that.mMinTemp) : that.mMinTemp != null)
            return false;
        if (mMaxTemp != null ? !mMaxTemp.equals(that.mMaxTemp) : that.mMaxTemp != null)
            return false;
        // Enums are compared by identity, which is exact because each constant is a single
        // instance.
        if (mCurrentThermostatLanguage != that.mCurrentThermostatLanguage) return false;
        if (mAvailableLanguages != null ? !mAvailableLanguages.equals(that.mAvailableLanguages)
                : that.mAvailableLanguages != null)
            return false;
        if (mUploadedThermostatBackgroundUrl != null ? !mUploadedThermostatBackgroundUrl
                .equals(that.mUploadedThermostatBackgroundUrl)
                : that.mUploadedThermostatBackgroundUrl != null)
            return false;
	    if (mHeatingTarget != that.mHeatingTarget) return false;
	    if (mThermostatBackground != that.mThermostatBackground) return false;
        if (mIsFaultAir != that.mIsFaultAir) return false;
        if (mIsFaultFloor1 != that.mIsFaultFloor1) return false;
        if (mIsFaultFloor2 != that.mIsFaultFloor2) return false;
        return mThermostatStyle == that.mThermostatStyle;

    }

    @Override
    public int hashCode() {
        // Folds every field into a running value that is multiplied by 31 at each step, using 0
        // for null and 1 or 0 for booleans; it covers the same fields equals checks, so equal
        // objects hash alike.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mDeviceSerialNumber != null ? mDeviceSerialNumber.hashCode() : 0);
        result = 31 * result + (mAirTemp != null ? mAirTemp.hashCode() : 0);
        result = 31 * result + (mFloor1Temp != null ? mFloor1Temp.hashCode() : 0);
        result = 31 * result + (mFloor2Temp != null ? mFloor2Temp.hashCode() : 0);
	    result = 31 * result + (mHasPolled ? 1 : 0);
        // XORs the long's high and low halves together so that both halves affect the int hash.
        result = 31 * result + (int) (mLastPoll ^ (mLastPoll >>> 32));
        result = 31 * result + (mMinTemp != null ? mMinTemp.hashCode() : 0);
        result = 31 * result + (mMaxTemp != null ? mMaxTemp.hashCode() : 0);
        result = 31 * result + (mCurrentThermostatLanguage != null ? mCurrentThermostatLanguage
                .hashCode() : 0);
        // The list hash depends on element order, just as ArrayList.equals does in equals.
        result = 31 * result + (mAvailableLanguages != null ? mAvailableLanguages.hashCode() : 0);
        result = 31 * result + (mUploadedThermostatBackgroundUrl != null ? mUploadedThermostatBackgroundUrl
                .hashCode() : 0);
	    result = 31 * result + (mHeatingTarget != null ? mHeatingTarget.hashCode() : 0);
	    result = 31 * result + (mThermostatBackground != null ? mThermostatBackground.hashCode() : 0);
	    result = 31 * result + (mThermostatStyle != null ? mThermostatStyle.hashCode() : 0);
        result = 31 * result + (mIsFaultAir ? 1 : 0);
        result = 31 * result + (mIsFaultFloor1 ? 1 : 0);
        result = 31 * result + (mIsFaultFloor2 ? 1 : 0);
        return result;
    }
}
