/*
 * Parcelable holder of five strings from auto program responses: get-up, leave-home, get-home and
 * go-to-bed values plus a target temperature. It can be built empty, from all five values, or from
 * a Parcel. writeToParcel and CREATOR let Android pass it between components.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
* structure for auto program data coming in responses
*/
public class AutoProgramData implements Parcelable {
    private String getUp;
    private String leaveHome;
    private String targetTemp;
    private String goToBed;
    private String getHome;

    public AutoProgramData() {

    }

    public AutoProgramData(String getUp, String leaveHome, String targetTemp, String goToBed, String getHome) {
        this.getUp = getUp;
        this.leaveHome = leaveHome;
        this.targetTemp = targetTemp;
        this.goToBed = goToBed;
        this.getHome = getHome;
    }

    /**
     * Reads the strings in the exact order that writeToParcel writes them; reordering either side
     * shifts every value into the wrong field.
     */
    public AutoProgramData(Parcel in) {
        getUp = in.readString();
        leaveHome = in.readString();
        targetTemp = in.readString();
        goToBed = in.readString();
        getHome = in.readString();
    }

    public String getGetUp() {
        return getUp;
    }

    public void setGetUp(String getUp) {
        this.getUp = getUp;
    }

    public String getLeaveHome() {
        return leaveHome;
    }

    public void setLeaveHome(String leaveHome) {
        this.leaveHome = leaveHome;
    }

    public String getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(String targetTemp) {
        this.targetTemp = targetTemp;
    }

    public String getGoToBed() {
        return goToBed;
    }

    public void setGoToBed(String goToBed) {
        this.goToBed = goToBed;
    }

    public String getGetHome() {
        return getHome;
    }

    public void setGetHome(String getHome) {
        this.getHome = getHome;
    }

    @Override
    public String toString() {
        // Lists all five fields; any unset field prints as null.
        return "AutoProgramData [getUp=" + getUp + ", leaveHome=" + leaveHome + ", targetTemp=" + targetTemp +
                ", goToBed=" + goToBed + ", getHome=" + getHome + "]";
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: getUp, leaveHome, targetTemp, goToBed,
        // getHome.
        dest.writeString(getUp);
        dest.writeString(leaveHome);
        dest.writeString(targetTemp);
        dest.writeString(goToBed);
        dest.writeString(getHome);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
     * make typed arrays.
     */
    public static final Creator<AutoProgramData> CREATOR = new Creator<AutoProgramData>() {
        @Override
        public AutoProgramData createFromParcel(Parcel in) {
            return new AutoProgramData(in);
        }

        @Override
        public AutoProgramData[] newArray(int size) {
            return new AutoProgramData[size];
        }
    };
}
