/*
 * Holds one room's settings, temperatures, weekly schedule, energy and cost strings, location ids
 * and thermostats, filled from JSON by Gson through the serialized key names and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle fields
 * in the same order, because a Parcel has no field names, only positions. After parsing, a few
 * setters change run mode, target and override values, and two update methods merge in a new name
 * and type. equals and hashCode both cover every serialized field, so they stay consistent with
 * each other.
 */
package com.solrano.mywarmupandroid.model.gql;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.enums.RunMode;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.Thermostat4iE;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.DayScheduleV2;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields are set by Gson or by the Parcel constructor; there is no public constructor, so
 * instances come from JSON parsing or from CREATOR.
 */
public class RoomGQL implements Parcelable {

    /*
     * Tag
     * */
    private static final String TAG = "RoomGQL";

    /*
     * Attributes
     * */
    @SerializedName("id")
    private int mId;
    @SerializedName("roomName")
    private String mRoomName;
    @SerializedName("isMainRoom")
    private boolean mIsMainRoom;
    @SerializedName("isSleepActive")
    private boolean mSleepActive;
    @SerializedName("roomTypeInt")
    private RoomType mRoomType;
    @SerializedName("floorTypeInt")
    private RoomHelper.FloorType mFloorType;
    @SerializedName("roomModeInt")
    private RoomMode mRoomMode;
    @SerializedName("runModeInt")
    private RunMode mRunMode;
    @SerializedName("targetTemp")
    private Temperature mTargetTemp;
    @SerializedName("comfortTemp")
    private Temperature mComfortTemp;
    @SerializedName("sleepTemp")
    private Temperature mSleepTemp;
    @SerializedName("awayTemp")
    private Temperature mAwayTemp;
    @SerializedName("currentTemp")
    private Temperature mCurrentTemp;
    @SerializedName("overrideTemp")
    private Temperature mOverrideTemp;
    @SerializedName("overrideDur")
    private int mOverrideDuration;
    @SerializedName("fixedTemp")
    private Temperature mFixedTemp;

    @SerializedName("schedule")
    private ArrayList<DayScheduleV2> mSchedule;

    @SerializedName("energy")
    private String mEstimatedEnergyUsage;
    @SerializedName("cost")
    private String mEstimatedCost;

    /**
     * Flattened in a Parcel as a count followed by key and value string pairs.
     */
    @SerializedName("availableLocationIds")
    private Map<String, String> mAvailableLocationIds;
    /**
     * Only the first element is exposed, through getThermostat4iE.
     */
    @SerializedName("thermostat4ies")
    private ArrayList<Thermostat4iE> mThermostat4iEs;

    /*
     * Parcelable Functions
     * */
    protected RoomGQL(Parcel in) {
        // Reads each field in exactly the order writeToParcel writes it; adding, removing or
        // moving a field on one side only shifts every later read onto the wrong bytes.
        mId = in.readInt();
        mRoomName = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        mIsMainRoom = in.readByte() != 0;
        mSleepActive = in.readByte() != 0;
        // The enums travel as Serializable objects and are cast back, so a null enum written comes
        // back null.
        mRoomType = (RoomType) in.readSerializable();
        mFloorType = (RoomHelper.FloorType) in.readSerializable();
        mRoomMode = (RoomMode) in.readSerializable();
        mRunMode = (RunMode) in.readSerializable();
        // The class loader lets the Parcel locate Temperature's CREATOR; a null Temperature
        // written comes back null.
        mTargetTemp = in.readParcelable(Temperature.class.getClassLoader());
        mComfortTemp = in.readParcelable(Temperature.class.getClassLoader());
        mSleepTemp = in.readParcelable(Temperature.class.getClassLoader());
        mAwayTemp = in.readParcelable(Temperature.class.getClassLoader());
        mCurrentTemp = in.readParcelable(Temperature.class.getClassLoader());
        mOverrideTemp = in.readParcelable(Temperature.class.getClassLoader());
        mOverrideDuration = in.readInt();
        mFixedTemp = in.readParcelable(Temperature.class.getClassLoader());
        // Rebuilds the schedule list element by element with DayScheduleV2.CREATOR, matching
        // writeTypedList on the write side.
        mSchedule = in.createTypedArrayList(DayScheduleV2.CREATOR);
        mEstimatedEnergyUsage = in.readString();
        mEstimatedCost = in.readString();
        // The map arrives as its size, then that many key and value pairs, for example 2, k1, v1,
        // k2, v2.
        int mapSize = in.readInt();
        // A LinkedHashMap keeps the pairs in the order they were written; a map that was null when
        // written arrives as count 0 and is rebuilt here as an empty map, never null.
        mAvailableLocationIds = new LinkedHashMap<>();
        for (int i = 0; i < mapSize; i++) {
            mAvailableLocationIds.put(in.readString(), in.readString());
        }
        mThermostat4iEs = in.createTypedArrayList(Thermostat4iE.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor's read order field by field.
        dest.writeInt(mId);
        dest.writeString(mRoomName);
        // Booleans become one byte each because the constructor reads them back with readByte.
        dest.writeByte((byte) (mIsMainRoom ? 1 : 0));
        dest.writeByte((byte) (mSleepActive ? 1 : 0));
        dest.writeSerializable(mRoomType);
        dest.writeSerializable(mFloorType);
        dest.writeSerializable(mRoomMode);
        dest.writeSerializable(mRunMode);
        dest.writeParcelable(mTargetTemp, flags);
        dest.writeParcelable(mComfortTemp, flags);
        dest.writeParcelable(mSleepTemp, flags);
        dest.writeParcelable(mAwayTemp, flags);
        dest.writeParcelable(mCurrentTemp, flags);
        dest.writeParcelable(mOverrideTemp, flags);
        dest.writeInt(mOverrideDuration);
        dest.writeParcelable(mFixedTemp, flags);
        dest.writeTypedList(mSchedule);
        dest.writeString(mEstimatedEnergyUsage);
        dest.writeString(mEstimatedCost);

        // Writes a count of 0 for a null map so the reader still finds an int at this position
        // before the thermostat list.
        if (mAvailableLocationIds != null) {
            dest.writeInt(mAvailableLocationIds.size());
            for (Map.Entry<String, String> entry : mAvailableLocationIds.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }

        // Written last, so it is also read last by the constructor.
        dest.writeTypedList(mThermostat4iEs);
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a RoomGQL from a Parcel and to allocate arrays of them.
     */
    public static final Creator<RoomGQL> CREATOR = new Creator<RoomGQL>() {
        @Override
        public RoomGQL createFromParcel(Parcel in) {
            return new RoomGQL(in);
        }

        @Override
        public RoomGQL[] newArray(int size) {
            return new RoomGQL[size];
        }
    };

    /*
     * Getters
     * */
    public Map<String, String> getAvailableLocationIds() {
        // Returns the stored map itself, not a copy, so changes made by a caller alter this room,
        // its equality and its hash.
        return mAvailableLocationIds;
    }

    public Temperature getAwayTemp() {
        return mAwayTemp;
    }

    public Temperature getComfortTemp() {
        return mComfortTemp;
    }

    public Temperature getCurrentTemp() {
        return mCurrentTemp;
    }

    public String getEstimatedCost() {
        return mEstimatedCost;
    }

    public String getEstimatedEnergyUsage() {
        return mEstimatedEnergyUsage;
    }

    public Temperature getFixedTemp() {
        return mFixedTemp;
    }

    public RoomHelper.FloorType getFloorType() {
        return mFloorType;
    }

    public int getId() {
        return mId;
    }

    public boolean isMainRoom() {
        return mIsMainRoom;
    }

    public int getOverrideDuration() {
        return mOverrideDuration;
    }

    public Temperature getOverrideTemp() {
        return mOverrideTemp;
    }

    public RoomMode getRoomMode() {
        return mRoomMode;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public RoomType getRoomType() {
        return mRoomType;
    }

    public RunMode getRunMode() {
        return mRunMode;
    }

    public ArrayList<DayScheduleV2> getSchedule() {
        // Returns the stored list itself, so edits by a caller change this room directly.
        return mSchedule;
    }

    public boolean isSleepActive() {
        return mSleepActive;
    }

    public Temperature getSleepTemp() {
        return mSleepTemp;
    }

    public Temperature getTargetTemp() {
        return mTargetTemp;
    }

    public Thermostat4iE getThermostat4iE() {
        // Returns the first thermostat in the list; callers need the list to be non-null and to
        // hold at least one entry.
        return mThermostat4iEs.get(0);
    }

    /*
     * Setters
     * */
    public void setRunMode(RunMode runMode) {
        // Apart from Gson and the Parcel constructor, only these setters and the update methods
        // change fields after creation.
        mRunMode = runMode;
    }

    public void setTargetTemp(Temperature targetTemp) {
        mTargetTemp = targetTemp;
    }

    public void setOverrideDuration(int overrideDuration) {
        mOverrideDuration = overrideDuration;
    }

    public void setOverrideTemp(Temperature overrideTemp) {
        mOverrideTemp = overrideTemp;
    }

    /*
     * Update Functions
     * */
    // SetRoomDetailsRequestData
    public void update(SetRoomDetailsRequestData setRoomDetailsRequestData) {
        // Copies only a non-null name and a non-null type, so a null in the request means leave
        // that field unchanged; every other field is untouched.
        if (setRoomDetailsRequestData.getRoomName() != null) {
            mRoomName = setRoomDetailsRequestData.getRoomName();
        }
        if (setRoomDetailsRequestData.getRoomType() != null) {
            mRoomType = setRoomDetailsRequestData.getRoomType();
        }
    }

    // RoomGQL
    public void update(RoomGQL roomGQL) {
        // Merges just the name and type from another room under the same non-null rule;
        // temperatures, schedule and all other fields stay as they are.
        if (roomGQL.getRoomName() != null) {
            mRoomName = roomGQL.getRoomName();
        }
        if (roomGQL.getRoomType() != null) {
            mRoomType = roomGQL.getRoomType();
        }
    }

    /*
     * Equality Functions
     * */
    @Override
    public boolean equals(Object o) {
        // Same reference means equal without comparing fields.
        if (this == o) return true;
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // RoomGQL.
        if (o == null || getClass() != o.getClass()) return false;

        RoomGQL roomGQL = (RoomGQL) o;

        // Primitives and enums are compared with != because each enum constant is a single
        // instance.
        if (mId != roomGQL.mId) return false;
        // Each object field uses the same null-safe pattern: both null counts as equal, one null
        // counts as different.
        if (mRoomName != null ? !mRoomName.equals(roomGQL.mRoomName) : roomGQL.mRoomName != null)
            return false;
        if (mIsMainRoom != roomGQL.mIsMainRoom) return false;
        if (mSleepActive != roomGQL.mSleepActive) return false;
        if (mRoomType != roomGQL.mRoomType) return false;
        if (mFloorType != roomGQL.mFloorType) return false;
        if (mRoomMode != roomGQL.mRoomMode) return false;
        if (mRunMode != roomGQL.mRunMode) return false;
        if (mTargetTemp != null ? !mTargetTemp.equals(roomGQL.mTargetTemp) : roomGQL.mTargetTemp
                != null) return false;
        if (mComfortTemp != null ? !mComfortTemp.equals(roomGQL.mComfortTemp) : roomGQL
                .mComfortTemp != null) return false;
        if (mSleepTemp != null ? !mSleepTemp.equals(roomGQL.mSleepTemp) : roomGQL.mSleepTemp !=
                null)
            return false;
        if (mAwayTemp != null ? !mAwayTemp.equals(roomGQL.mAwayTemp) : roomGQL.mAwayTemp != null)
            return false;
        if (mCurrentTemp != null ? !mCurrentTemp.equals(roomGQL.mCurrentTemp) : roomGQL
                .mCurrentTemp != null) return false;
        if (mOverrideTemp != null ? !mOverrideTemp.equals(roomGQL.mOverrideTemp) : roomGQL
                .mOverrideTemp != null) return false;
        if (mOverrideDuration != roomGQL.mOverrideDuration) return false;
        if (mFixedTemp != null ? !mFixedTemp.equals(roomGQL.mFixedTemp) : roomGQL.mFixedTemp !=
                null)
            return false;
        // List equality compares elements pairwise in order, through DayScheduleV2.equals.
        if (mSchedule != null ? !mSchedule.equals(roomGQL.mSchedule) : roomGQL.mSchedule != null)
            return false;
        if (mEstimatedEnergyUsage != null ? !mEstimatedEnergyUsage.equals(roomGQL
                .mEstimatedEnergyUsage) : roomGQL.mEstimatedEnergyUsage != null) return false;
        if (mEstimatedCost != null ? !mEstimatedCost.equals(roomGQL.mEstimatedCost) : roomGQL
                .mEstimatedCost != null) return false;
        // Map equality compares entries and ignores the insertion order kept by LinkedHashMap.
        if (mAvailableLocationIds != null ? !mAvailableLocationIds.equals(roomGQL
                .mAvailableLocationIds) : roomGQL.mAvailableLocationIds != null) return false;
        return mThermostat4iEs != null ? mThermostat4iEs.equals(roomGQL.mThermostat4iEs) :
                roomGQL.mThermostat4iEs == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, multiplying by 31 at each step, so equal rooms hash
        // equally; for id 7, null name and both booleans true, the steps give 7, 217, 6728,
        // 208569, and larger values wrap around in int arithmetic.
        int result = mId;
        result = 31 * result + (mRoomName != null ? mRoomName.hashCode() : 0);
        result = 31 * result + (mIsMainRoom ? 1 : 0);
        result = 31 * result + (mSleepActive ? 1 : 0);
        result = 31 * result + (mRoomType != null ? mRoomType.hashCode() : 0);
        result = 31 * result + (mFloorType != null ? mFloorType.hashCode() : 0);
        result = 31 * result + (mRoomMode != null ? mRoomMode.hashCode() : 0);
        result = 31 * result + (mRunMode != null ? mRunMode.hashCode() : 0);
        result = 31 * result + (mTargetTemp != null ? mTargetTemp.hashCode() : 0);
        result = 31 * result + (mComfortTemp != null ? mComfortTemp.hashCode() : 0);
        result = 31 * result + (mSleepTemp != null ? mSleepTemp.hashCode() : 0);
        result = 31 * result + (mAwayTemp != null ? mAwayTemp.hashCode() : 0);
        result = 31 * result + (mCurrentTemp != null ? mCurrentTemp.hashCode() : 0);
        result = 31 * result + (mOverrideTemp != null ? mOverrideTemp.hashCode() : 0);
        // The int duration is added as is, without a null check.
        result = 31 * result + mOverrideDuration;
        result = 31 * result + (mFixedTemp != null ? mFixedTemp.hashCode() : 0);
        result = 31 * result + (mSchedule != null ? mSchedule.hashCode() : 0);
        result = 31 * result + (mEstimatedEnergyUsage != null ? mEstimatedEnergyUsage.hashCode()
                : 0);
        result = 31 * result + (mEstimatedCost != null ? mEstimatedCost.hashCode() : 0);
        result = 31 * result + (mAvailableLocationIds != null ? mAvailableLocationIds.hashCode() :
                0);
        result = 31 * result + (mThermostat4iEs != null ? mThermostat4iEs.hashCode() : 0);
        return result;
    }
}
