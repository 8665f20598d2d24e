/*
 * Holds one room's schedule as five strings and carries them through Android Parcels, with
 * equality and hashing over all five fields. The Parcel constructor reads the strings in the order
 * writeToParcel writes them, and CREATOR sends unmarshalling to that constructor.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLocationResponseRoomScheduleData implements Parcelable {

	private String getUp;
	private String leaveHome;
	private String targetTemp;
	private String goToBed;
	private String getHome;

	/**
	 * Leaves every field null until the setters fill them in.
	 */
	public GetLocationResponseRoomScheduleData() {
	}

	public GetLocationResponseRoomScheduleData(String getUp, String leaveHome, String targetTemp, String goToBed, String getHome) {

		this.getUp = getUp;
		this.leaveHome = leaveHome;
		this.targetTemp = targetTemp;
		this.goToBed = goToBed;
		this.getHome = getHome;
	}

	/**
	 * Reads the five strings in exactly the order writeToParcel writes them. A Parcel carries no
	 * field names, so reordering either side moves each value into the wrong field. A null written
	 * by writeString reads back as null.
	 */
	public GetLocationResponseRoomScheduleData(Parcel parcel) {
		getUp = parcel.readString();
		leaveHome = parcel.readString();
		targetTemp = parcel.readString();
		goToBed = parcel.readString();
		getHome = parcel.readString();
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
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(getUp);
		dest.writeString(leaveHome);
		dest.writeString(targetTemp);
		dest.writeString(goToBed);
		dest.writeString(getHome);
	}

	/**
	 * Android finds this public static CREATOR by reflection when unmarshalling, and it passes the
	 * Parcel to the Parcel constructor.
	 */
	public static final Creator<GetLocationResponseRoomScheduleData> CREATOR = new Creator<GetLocationResponseRoomScheduleData>() {

		@Override
		public GetLocationResponseRoomScheduleData createFromParcel(Parcel source) {
			return new GetLocationResponseRoomScheduleData(source);
		}

		@Override
		public GetLocationResponseRoomScheduleData[] newArray(int size) {
			return new GetLocationResponseRoomScheduleData[size];
		}
	};

	/**
	 * Zero means the parcelled form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "GetLocationResponseRoomScheduleData [getUp=" + getUp + ", leaveHome=" + leaveHome + ", targetTemp=" + targetTemp
				+ ", goToBed=" + goToBed + ", getHome=" + getHome + "]";
	}

	/**
	 * Two objects are equal only when their classes match exactly and each field is either equal
	 * or null on both sides.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GetLocationResponseRoomScheduleData that = (GetLocationResponseRoomScheduleData) o;

		if (getUp != null ? !getUp.equals(that.getUp) : that.getUp != null) return false;
		if (leaveHome != null ? !leaveHome.equals(that.leaveHome) : that.leaveHome != null) return false;
		if (targetTemp != null ? !targetTemp.equals(that.targetTemp) : that.targetTemp != null) return false;
		if (goToBed != null ? !goToBed.equals(that.goToBed) : that.goToBed != null) return false;
		return getHome != null ? getHome.equals(that.getHome) : that.getHome == null;

	}

	/**
	 * Combines the fields in declaration order with multiplier 31 and counts a null as 0, so equal
	 * objects get equal hashes. For example, all fields null gives 0, and with only getHome set
	 * the result is getHome.hashCode(), because the earlier zeros stay zero when multiplied.
	 */
	@Override
	public int hashCode() {
		int result = getUp != null ? getUp.hashCode() : 0;
		result = 31 * result + (leaveHome != null ? leaveHome.hashCode() : 0);
		result = 31 * result + (targetTemp != null ? targetTemp.hashCode() : 0);
		result = 31 * result + (goToBed != null ? goToBed.hashCode() : 0);
		result = 31 * result + (getHome != null ? getHome.hashCode() : 0);
		return result;
	}
}
