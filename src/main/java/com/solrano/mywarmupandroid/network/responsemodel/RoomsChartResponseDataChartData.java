/*
 * Groups room names with per-room chart data for four periods: a day block of its own type, and
 * week, month and year blocks that share the per-room base type. The five values go through a
 * Parcel in a fixed order: rooms, day, week, month, year. The Parcel constructor reads them back
 * in that order and rebuilds each nested block through the CREATOR of the class whose name was
 * stored with it.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomsChartResponseDataChartData implements Parcelable {
	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	private ArrayList<String> rooms;
	private RoomsChartResponseDataChartDataDay day;
	private RoomsChartResponseDataChartDataBase week;
	private RoomsChartResponseDataChartDataBase month;
	private RoomsChartResponseDataChartDataBase year;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTORS
	// ---------------------------------------------------------------------------

	public RoomsChartResponseDataChartData() {

	}

	/**
	 * Keeps the given references, so the caller's room list and blocks are shared with this object
	 * and not copied.
	 */
	public RoomsChartResponseDataChartData(ArrayList<String> rooms, RoomsChartResponseDataChartDataDay day,
										   RoomsChartResponseDataChartDataBase week, RoomsChartResponseDataChartDataBase month,
										   RoomsChartResponseDataChartDataBase year) {
		super();

		this.rooms = rooms;
		this.day = day;
		this.week = week;
		this.month = month;
		this.year = year;
	}

	/**
	 * A null room list written by writeStringList comes back as null from createStringArrayList.
	 * One class loader serves every block read because readParcelable chooses the concrete type
	 * from the stored class name. As a result, the day block comes back as the Day subclass.
	 */
	public RoomsChartResponseDataChartData(Parcel source) {

		rooms = source.createStringArrayList();
		day = source.readParcelable(RoomsChartResponseDataChartData.class.getClassLoader());
		week = source.readParcelable(RoomsChartResponseDataChartData.class.getClassLoader());
		month = source.readParcelable(RoomsChartResponseDataChartData.class.getClassLoader());
		year = source.readParcelable(RoomsChartResponseDataChartData.class.getClassLoader());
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

	public RoomsChartResponseDataChartDataDay getDay() {
		return day;
	}

	public void setDay(RoomsChartResponseDataChartDataDay day) {
		this.day = day;
	}

	public RoomsChartResponseDataChartDataBase getWeek() {
		return week;
	}

	public void setWeek(RoomsChartResponseDataChartDataBase week) {
		this.week = week;
	}

	public RoomsChartResponseDataChartDataBase getMonth() {
		return month;
	}

	public void setMonth(RoomsChartResponseDataChartDataBase month) {
		this.month = month;
	}

	public RoomsChartResponseDataChartDataBase getYear() {
		return year;
	}

	public void setYear(RoomsChartResponseDataChartDataBase year) {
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

		// Must mirror the read order in the Parcel constructor, since adding or reordering a write
		// shifts every later value. The flags go unchanged to each nested block.
		dest.writeStringList(rooms);
		dest.writeParcelable(day, i);
		dest.writeParcelable(week, i);
		dest.writeParcelable(month, i);
		dest.writeParcelable(year, i);
	}

	/**
	 * Zero means no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CREATOR
	// ---------------------------------------------------------------------------

	public static final Creator<RoomsChartResponseDataChartData> CREATOR = new Creator<RoomsChartResponseDataChartData>() {

		// readParcelable reaches this when the stored class name is this class.
		@Override
		public RoomsChartResponseDataChartData createFromParcel(Parcel source) {
			return new RoomsChartResponseDataChartData(source);
		}

		@Override
		public RoomsChartResponseDataChartData[] newArray(int size) {
			return new RoomsChartResponseDataChartData[size];
		}
	};
}
