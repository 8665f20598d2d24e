/*
 * Holds one room's state, filled by Gson from the JSON keys named in each SerializedName
 * annotation, and carries it between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so any field added or moved must
 * change in both places together. Getters return the stored references directly. A few setters and
 * the two update methods change run mode, target and override temperature, override duration, name
 * and type in place. equals and hashCode both cover every serialized field.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.enums.RunMode;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.DayScheduleV2;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson assigns these fields by reflection, so the IDE sees fields that are only read.
 */
@SuppressWarnings("FieldCanBeLocal") // Fields are filled by GSON
public class RoomGQL implements Parcelable {

    @SuppressWarnings("unused")
    private static final String TAG = RoomGQL.class.getSimpleName();
    
    @SerializedName("id")
    private int mId;

    @SerializedName("roomName")
    private String mRoomName;

    @SerializedName("isMainRoom")
    private boolean mIsMainRoom;

    @SerializedName("isSleepActive")
    private boolean mSleepActive;

    /**
     * The JSON value under this key has to become a RoomType constant through Gson's enum
     * handling; the same holds for the floor type, room mode and run mode fields below.
     */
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
     * After a Parcel round trip this is always a LinkedHashMap that keeps the order the entries
     * were written in, whatever map type Gson created.
     */
    @SerializedName("availableLocationIds")
    private Map<String, String> mAvailableLocationIds;

    // Only the first thermostat4IE of the room is exposed by getThermostat4iE()
    @SerializedName("thermostat4ies")
    private ArrayList<Thermostat4iE> mThermostat4iEs;

    /**
     * Reads must follow writeToParcel's order one for one, because Parcel values carry no names;
     * one read out of step shifts every later field and can fail on the casts below.
     */
    protected RoomGQL(Parcel in) {
        mId = in.readInt();
        mRoomName = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        mIsMainRoom = in.readByte() != 0;
        mSleepActive = in.readByte() != 0;
        // Enums go through Java serialization, which restores the same constant by name, so the ==
        // comparisons in equals still hold after unparcelling; a null written here reads back as
        // null.
        mRoomType = (RoomType) in.readSerializable();
        mFloorType = (RoomHelper.FloorType) in.readSerializable();
        mRoomMode = (RoomMode) in.readSerializable();
        mRunMode = (RunMode) in.readSerializable();
        // writeParcelable records the class name, so a null temperature comes back null and the
        // Temperature class loader is needed to rebuild non-null ones.
        mTargetTemp = in.readParcelable(Temperature.class.getClassLoader());
        mComfortTemp = in.readParcelable(Temperature.class.getClassLoader());
        mSleepTemp = in.readParcelable(Temperature.class.getClassLoader());
        mAwayTemp = in.readParcelable(Temperature.class.getClassLoader());
        mCurrentTemp = in.readParcelable(Temperature.class.getClassLoader());
        mOverrideTemp = in.readParcelable(Temperature.class.getClassLoader());
        mOverrideDuration = in.readInt();
        mFixedTemp = in.readParcelable(Temperature.class.getClassLoader());
        // A null list written by writeTypedList reads back as null, and an empty list as an empty
        // list.
        mSchedule = in.createTypedArrayList(DayScheduleV2.CREATOR);
        mEstimatedEnergyUsage = in.readString();
        mEstimatedCost = in.readString();

        // The map is stored as its size followed by each key and value.
        int sizeOfAvailableLocationsMap = in.readInt();
        // The map is always created here, so a room whose map was null when written (size 0)
        // arrives with an empty map rather than null.
        mAvailableLocationIds = new LinkedHashMap<>();
        for (int i = 0; i < sizeOfAvailableLocationsMap; i++) {
            mAvailableLocationIds.put(in.readString(), in.readString());
        }

        // Read last because writeToParcel writes the thermostat list last.
        mThermostat4iEs = in.createTypedArrayList(Thermostat4iE.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mRoomName);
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
        // A null map is written as size 0 so the reader's loop runs zero times and stays in step
        // with the rest of the stream.
        if (mAvailableLocationIds != null) {
            dest.writeInt(mAvailableLocationIds.size());
            for (Map.Entry<String, String> entry : mAvailableLocationIds.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeTypedList(mThermostat4iEs);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild rooms and arrays of rooms from
     * a Parcel.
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

    public Map<String, String> getAvailableLocationIds() {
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

    /**
     * The list must be non-null and hold at least one entry; an empty list throws
     * IndexOutOfBoundsException and a null list throws NullPointerException.
     */
    public Thermostat4iE getThermostat4iE() {
        return mThermostat4iEs.get(0);
    }

    /**
     * Setters only change this object; nothing here sends the change anywhere.
     */
    public void setRunMode(RunMode runMode) {
        mRunMode = runMode;
    }

    public void setTargetTemp(Temperature targetTemp) {
        mTargetTemp = targetTemp;
    }

    /**
     * Stored as given with no range check.
     */
    public void setOverrideDuration(int overrideDuration) {
        mOverrideDuration = overrideDuration;
    }

    public void setOverrideTemp(Temperature overrideTemp) {
        mOverrideTemp = overrideTemp;
    }

    /**
     * Updates any properties given in the new room object based on a SetRoomDetailsRequestData obj.
     * If any params within the new room are null, it's assumed that no new value has been given
     * for them.
     *
     * @param room The room to change properties to.
     */
    public void update(SetRoomDetailsRequestData room) {
        // A null name or type means "no change", so the current value stays; every other field is
        // left untouched by this method.
        if (room.getRoomName() != null) {
            mRoomName = room.getRoomName();
        }
        if (room.getRoomType() != null) {
            mRoomType = room.getRoomType();
        }
    }

    /**
     * Updates any properties given in the new room object based on a RoomGQL obj.
     * If any params within the new room are null, it's assumed that no new value has been given
     * for them.
     *
     * @param room The room to change properties to.
     */
    public void update(RoomGQL room) {
        // Only name and type are copied from the other room, and only when non-null; its
        // temperatures, modes, schedule and thermostats are ignored even when they differ.
        if (room.getRoomName() != null) {
            mRoomName = room.getRoomName();
        }
        if (room.getRoomType() != null) {
            mRoomType = room.getRoomType();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Self check
        if (this == o)
            return true;

        // Null and type check
        if (o == null || getClass() != o.getClass())
            return false;

        // The class check above rules out subclasses, so this cast cannot fail.
        RoomGQL roomGQL = (RoomGQL) o;
        // Enums are compared with == since each constant is unique; every other reference field
        // uses equals with a null-on-both-sides case, and the schedule, map and thermostat lists
        // compare element by element.
        return mId == roomGQL.mId
                && (mRoomName != null ? mRoomName.equals(roomGQL.mRoomName) : roomGQL.mRoomName == null)
                && mIsMainRoom == roomGQL.mIsMainRoom
                && mSleepActive == roomGQL.mSleepActive
                && mRoomType == roomGQL.mRoomType
                && mFloorType == roomGQL.mFloorType
                && mRoomMode == roomGQL.mRoomMode
                && mRunMode == roomGQL.mRunMode
                && (mTargetTemp != null ? mTargetTemp.equals(roomGQL.mTargetTemp) : roomGQL.mTargetTemp == null)
                && (mComfortTemp != null ? mComfortTemp.equals(roomGQL.mComfortTemp) : roomGQL.mComfortTemp == null)
                && (mSleepTemp != null ? mSleepTemp.equals(roomGQL.mSleepTemp) : roomGQL.mSleepTemp == null)
                && (mAwayTemp != null ? mAwayTemp.equals(roomGQL.mAwayTemp) : roomGQL.mAwayTemp == null)
                && (mCurrentTemp != null ? mCurrentTemp.equals(roomGQL.mCurrentTemp) : roomGQL.mCurrentTemp == null)
                && (mOverrideTemp != null ? mOverrideTemp.equals(roomGQL.mOverrideTemp) : roomGQL.mOverrideTemp == null)
                && mOverrideDuration == roomGQL.mOverrideDuration
                && (mFixedTemp != null ? mFixedTemp.equals(roomGQL.mFixedTemp) : roomGQL.mFixedTemp == null)
                && (mSchedule != null ? mSchedule.equals(roomGQL.mSchedule) : roomGQL.mSchedule == null)
                && (mEstimatedEnergyUsage != null ? mEstimatedEnergyUsage.equals(roomGQL.mEstimatedEnergyUsage) : roomGQL.mEstimatedEnergyUsage == null)
                && (mEstimatedCost != null ? mEstimatedCost.equals(roomGQL.mEstimatedCost) : roomGQL.mEstimatedCost == null)
                && (mAvailableLocationIds != null ? mAvailableLocationIds.equals(roomGQL.mAvailableLocationIds) : roomGQL.mAvailableLocationIds == null)
                && (mThermostat4iEs != null ? mThermostat4iEs.equals(roomGQL.mThermostat4iEs) : roomGQL.mThermostat4iEs == null);

    }

    @Override
    public int hashCode() {
        // Each field folds in as result = 31 * result + fieldHash, with 0 for null and 1 or 0 for
        // booleans; for example id 5, null name and main room true give 5, then 155, then 4806.
        // Int overflow simply wraps.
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
        // The int duration is added as is, so it contributes its own value as the hash.
        result = 31 * result + mOverrideDuration;
        result = 31 * result + (mFixedTemp != null ? mFixedTemp.hashCode() : 0);
        result = 31 * result + (mSchedule != null ? mSchedule.hashCode() : 0);
        result = 31 * result + (mEstimatedEnergyUsage != null ? mEstimatedEnergyUsage.hashCode() : 0);
        result = 31 * result + (mEstimatedCost != null ? mEstimatedCost.hashCode() : 0);
        result = 31 * result + (mAvailableLocationIds != null ? mAvailableLocationIds.hashCode() : 0);
        result = 31 * result + (mThermostat4iEs != null ? mThermostat4iEs.hashCode() : 0);
        return result;
    }
}
