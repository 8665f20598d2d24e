/*
 * Holds four time strings (getUp, leaveHome, goToBed, getHome) and a Temperature, and carries them
 * across Android Parcels. The Parcel constructor and writeToParcel must handle the fields in the
 * same order, and CREATOR rebuilds instances through that constructor. The setters and getters
 * give field-by-field access. equals and hashCode look only at the four strings, so two instances
 * that differ only in temperature count as equal.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.mywarmupandroid.model.Temperature;

@Deprecated
public class ScheduleData implements Parcelable {

    private String getUp;
    private String leaveHome;
    private String goToBed;
    private String getHome;
    private Temperature mTemp;

    /**
     * Must read in the same order writeToParcel writes: getUp, leaveHome, goToBed, getHome and
     * the temperature.
     */
    protected ScheduleData(Parcel in) {
        getUp = in.readString();
        leaveHome = in.readString();
        goToBed = in.readString();
        getHome = in.readString();
        mTemp = in.readParcelable(Temperature.class.getClassLoader());
    }

    public ScheduleData() {

    }

    /**
     * The parameter order (getUp, getHome, leaveHome, goToBed) differs from the field and parcel
     * order, so callers passing positional arguments must follow this signature and not the field
     * layout.
     */
    public ScheduleData(String getUp, String getHome, String leaveHome, String goToBed, Temperature temp) {
        this.getHome = getHome;
        this.getUp = getUp;
        this.goToBed = goToBed;
        this.leaveHome = leaveHome;
        mTemp = temp;
    }

    public void setGetUp(String getUp) {
        this.getUp = getUp;
    }

    public void setLeaveHome(String leaveHome) {
        this.leaveHome = leaveHome;
    }

    public void setGoToBed(String goToBed) {
        this.goToBed = goToBed;
    }

    public void setGetHome(String getHome) {
        this.getHome = getHome;
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type, and it hands
     * each Parcel to the protected constructor.
     */
    public static final Creator<ScheduleData> CREATOR = new Creator<ScheduleData>() {
        @Override
        public ScheduleData createFromParcel(Parcel in) {
            return new ScheduleData(in);
        }

        @Override
        public ScheduleData[] newArray(int size) {
            return new ScheduleData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUp);
        dest.writeString(leaveHome);
        dest.writeString(goToBed);
        dest.writeString(getHome);
        // writeParcelable records the class name before the data, which is what lets
        // readParcelable with Temperature's class loader rebuild it; a null temperature
        // round-trips as null.
        dest.writeParcelable(mTemp, flags);
    }

    /**
     * mTemp is left out of the comparison, which keeps equals consistent with hashCode, which also
     * skips it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScheduleData that = (ScheduleData) o;

        // Each check is null-aware: two nulls match, and a null against a non-null fails the
        // comparison.
        if (getUp != null ? !getUp.equals(that.getUp) : that.getUp != null) return false;
        if (leaveHome != null ? !leaveHome.equals(that.leaveHome) : that.leaveHome != null)
            return false;
        if (goToBed != null ? !goToBed.equals(that.goToBed) : that.goToBed != null)
            return false;
        return getHome != null ? getHome.equals(that.getHome) : that.getHome == null;
    }

    @Override
    public int hashCode() {
        // Nulls contribute 0 and each step multiplies by 31; with all four strings null the result
        // is 0.
        int result = getUp != null ? getUp.hashCode() : 0;
        result = 31 * result + (leaveHome != null ? leaveHome.hashCode() : 0);
        result = 31 * result + (goToBed != null ? goToBed.hashCode() : 0);
        result = 31 * result + (getHome != null ? getHome.hashCode() : 0);
        return result;
    }

    public String getUpTime() {
        return getUp;
    }

    public String getLeaveHomeTime() {
        return leaveHome;
    }

    public String getGoToBedTime() {
        return goToBed;
    }

    public String getHomeTime() {
        return getHome;
    }

    public Temperature getTemperature() {
        return mTemp;
    }

}
