/*
 * Groups a list of room names with chart data for four periods: a day block with its own type, and
 * week, month and year blocks that share the base type. All five values go through a Parcel in a
 * fixed order: rooms, then day, week, month and year. The Parcel constructor must read them in
 * that same order, and each nested block is rebuilt through its own CREATOR.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationChartResponseDataChartData implements Parcelable {

	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	private ArrayList<String> rooms;
	private LocationChartResponseDataChartDataDay day;
	private LocationChartResponseDataChartDataBase week;
	private LocationChartResponseDataChartDataBase month;
	private LocationChartResponseDataChartDataBase year;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTORS
	// ---------------------------------------------------------------------------

	public LocationChartResponseDataChartData() {

	}

	/**
	 * Keeps the given references rather than copying them, so later changes to the caller's room
	 * list show through getRooms.
	 */
	public LocationChartResponseDataChartData(ArrayList<String> rooms, LocationChartResponseDataChartDataDay day,
											  LocationChartResponseDataChartDataBase week, LocationChartResponseDataChartDataBase month,
											  LocationChartResponseDataChartDataBase year) {
		super();

		this.rooms = rooms;
		this.day = day;
		this.week = week;
		this.month = month;
		this.year = year;
	}

	/**
	 * createStringArrayList returns null when writeStringList wrote a null list, so a null room
	 * list survives the round trip. One class loader serves all four block reads because
	 * readParcelable picks the concrete class from the name stored with each block. As a result,
	 * the day block comes back as the Day subclass and the others come back as the base type.
	 */
	public LocationChartResponseDataChartData(Parcel source) {

		rooms = source.createStringArrayList();
		day = source.readParcelable(LocationChartResponseDataChartData.class.getClassLoader());
		week = source.readParcelable(LocationChartResponseDataChartData.class.getClassLoader());
		month = source.readParcelable(LocationChartResponseDataChartData.class.getClassLoader());
		year = source.readParcelable(LocationChartResponseDataChartData.class.getClassLoader());
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- GETTERS / SETTERS
	// ---------------------------------------------------------------------------

	public ArrayList<String> getRooms() {
		return rooms;
	}

	public void setRooms(ArrayList<String> rooms) {
		this.rooms = rooms;
	}

	public LocationChartResponseDataChartDataDay getDay() {
		return day;
	}

	public void setDay(LocationChartResponseDataChartDataDay day) {
		this.day = day;
	}

	public LocationChartResponseDataChartDataBase getWeek() {
		return week;
	}

	public void setWeek(LocationChartResponseDataChartDataBase week) {
		this.week = week;
	}

	public LocationChartResponseDataChartDataBase getMonth() {
		return month;
	}

	public void setMonth(LocationChartResponseDataChartDataBase month) {
		this.month = month;
	}

	public LocationChartResponseDataChartDataBase getYear() {
		return year;
	}

	public void setYear(LocationChartResponseDataChartDataBase year) {
		this.year = year;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public String toString() {
		return "LocationChartResponseDataChartData [rooms=" + rooms + ", day=" + day + ", week=" + week + ", month=" + month
				+ ", year=" + year + "]";
	};

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CALLBACKS
	// ---------------------------------------------------------------------------

	@Override
	public void writeToParcel(Parcel dest, int i) {

		// The write order here must match the read order in the Parcel constructor, or every later
		// value shifts. The flags value goes unchanged to each nested block.
		dest.writeStringList(rooms);
		dest.writeParcelable(day, i);
		dest.writeParcelable(week, i);
		dest.writeParcelable(month, i);
		dest.writeParcelable(year, i);
	}

	/**
	 * Zero means nothing here carries file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CREATOR
	// ---------------------------------------------------------------------------

	public static final Creator<LocationChartResponseDataChartData> CREATOR = new Creator<LocationChartResponseDataChartData>() {

		// readParcelable calls this when the stored class name is this class, and it rebuilds the
		// object through the Parcel constructor.
		@Override
		public LocationChartResponseDataChartData createFromParcel(Parcel source) {
			return new LocationChartResponseDataChartData(source);
		}

		@Override
		public LocationChartResponseDataChartData[] newArray(int size) {
			return new LocationChartResponseDataChartData[size];
		}
	};
}
