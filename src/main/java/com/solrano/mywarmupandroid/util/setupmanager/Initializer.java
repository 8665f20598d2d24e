/*
 * Holds one flag per setup screen and turns the set flags into the ordered step list that
 * SetupManager walks. The setters switch groups of flags together, and isSetupRequired tells
 * whether any step is on at all. The class is Parcelable so the flags can travel in an Intent or
 * Bundle. The Parcel constructor and writeToParcel read and write one byte per field in the same
 * order.
 */
package com.solrano.mywarmupandroid.util.setupmanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.mywarmupandroid.enums.SetupStep;

import java.util.ArrayList;
import java.util.List;

public class Initializer implements Parcelable {

    /**
     * Not a step; SetupManager passes it to every step fragment. It is true unless setBackAllowed
     * changes it.
     */
    private boolean mIsBackAllowed;

    private boolean mIsMobileName;

    private boolean mIsLocation;
    private boolean mIsMap;

    private boolean mIsTariffElectChoice;
    private boolean mIsTariffElect;
    private boolean mIsTariffGasChoice;
    private boolean mIsTariffGas;

    private boolean mIsSelectDevice;
    private boolean mIsAddRoom;

    public Initializer() {
        mIsBackAllowed = true;
    }

    /**
     * Must read the bytes in exactly the order writeToParcel writes them; a field added in one
     * place must be added at the same spot in the other.
     */
    protected Initializer(Parcel in) {
        mIsBackAllowed = in.readByte() != 0;
        mIsMobileName = in.readByte() != 0;
        mIsLocation = in.readByte() != 0;
        mIsMap = in.readByte() != 0;
        mIsTariffElectChoice = in.readByte() != 0;
        mIsTariffElect = in.readByte() != 0;
        mIsTariffGasChoice = in.readByte() != 0;
        mIsTariffGas = in.readByte() != 0;
        mIsSelectDevice = in.readByte() != 0;
        mIsAddRoom = in.readByte() != 0;
    }

    public void setBackAllowed(boolean backAllowed) {
        mIsBackAllowed = backAllowed;
    }

    public boolean isBackAllowed() {
        return mIsBackAllowed;
    }

    public void setMobileName(boolean required) {
        mIsMobileName = required;
    }

    /**
     * Example: setLocation(true) on a new instance makes getStepList return LOCATION,
     * LOCATION_MAP, TARIFFS_ELECT, TARIFFS_GAS, SELECT_DEVICE, ADD_ROOM.
     */
    public void setLocation(boolean required) {
        mIsLocation = required;
        mIsMap = required;
        setFullTariff(true);
        mIsSelectDevice = required;
        mIsAddRoom = required;
    }

    public void setRoom(boolean required) {
        mIsSelectDevice = required;
    }

    public void setFullTariff(boolean required) {
        mIsTariffElect = required;
        mIsTariffGas = required;
    }

    /**
     * Same flags as getStepList except mIsBackAllowed, so it is true exactly when that list is not
     * empty.
     */
    public boolean isSetupRequired() {
        return mIsMobileName || mIsLocation || mIsMap || mIsTariffElectChoice || mIsTariffElect ||
                mIsTariffGasChoice || mIsTariffGas || mIsSelectDevice || mIsAddRoom;
    }

    /**
     * The list order comes from the order of these checks, not from the order the setters were
     * called. SetupManager indexes into it by step number.
     */
    public List<SetupStep> getStepList() {
        List<SetupStep> steps = new ArrayList<>();
        if (mIsMobileName) {
            steps.add(SetupStep.STEP_MOBILE_NAME);
        }
        if (mIsLocation) {
            steps.add(SetupStep.STEP_LOCATION);
        }
        if (mIsMap) {
            steps.add(SetupStep.STEP_LOCATION_MAP);
        }
        if (mIsTariffElectChoice) {
            steps.add(SetupStep.STEP_TARIFFS_ELECT_CHOICE);
        }
        if (mIsTariffElect) {
            steps.add(SetupStep.STEP_TARIFFS_ELECT);
        }
        if (mIsTariffGasChoice) {
            steps.add(SetupStep.STEP_TARIFFS_GAS_CHOICE);
        }
        if (mIsTariffGas) {
            steps.add(SetupStep.STEP_TARIFFS_GAS);
        }
        if (mIsSelectDevice) {
            steps.add(SetupStep.STEP_SELECT_DEVICE);
        }
        if (mIsAddRoom) {
            steps.add(SetupStep.STEP_ADD_ROOM);
        }
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsBackAllowed ? 1 : 0));
        dest.writeByte((byte) (mIsMobileName ? 1 : 0));
        dest.writeByte((byte) (mIsLocation ? 1 : 0));
        dest.writeByte((byte) (mIsMap ? 1 : 0));
        dest.writeByte((byte) (mIsTariffElectChoice ? 1 : 0));
        dest.writeByte((byte) (mIsTariffElect ? 1 : 0));
        dest.writeByte((byte) (mIsTariffGasChoice ? 1 : 0));
        dest.writeByte((byte) (mIsTariffGas ? 1 : 0));
        dest.writeByte((byte) (mIsSelectDevice ? 1 : 0));
        dest.writeByte((byte) (mIsAddRoom ? 1 : 0));
    }

    public static final Creator<Initializer> CREATOR = new Creator<Initializer>() {
        @Override
        public Initializer createFromParcel(Parcel in) {
            return new Initializer(in);
        }

        @Override
        public Initializer[] newArray(int size) {
            return new Initializer[size];
        }
    };
}
