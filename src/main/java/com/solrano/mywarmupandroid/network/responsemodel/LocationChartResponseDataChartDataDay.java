/*
 * Extends the base period block with a string list named sun for the day period. Its Parcel form
 * is the base block's fields followed by the sun list. writeToParcel calls the parent's writer
 * first and the Parcel constructor calls the parent's reader first, so both sides stay aligned.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class LocationChartResponseDataChartDataDay extends LocationChartResponseDataChartDataBase implements Parcelable {

	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	private ArrayList<String> sun;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTORS
	// ---------------------------------------------------------------------------

	public LocationChartResponseDataChartDataDay() {

	}

	/**
	 * Passes cost before energy, matching the parameter order of the parent constructor.
	 */
	public LocationChartResponseDataChartDataDay(ArrayList<Temperature> airTemp, String cost, String energy, ArrayList<String> sun) {
		super(airTemp, cost, energy);
		this.sun = sun;
	}

	/**
	 * super(in) reads airTemp, energy and cost before sun is read. Reading sun first would misread
	 * every value that follows.
	 */
	protected LocationChartResponseDataChartDataDay(Parcel in) {
		super(in);
		this.sun = in.createStringArrayList();
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- GETTERS / SETTERS
	// ---------------------------------------------------------------------------

	public ArrayList<String> getSun() {
		return sun;
	}

	public void setSun(ArrayList<String> sun) {
		this.sun = sun;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public String toString() {
		return "LocationChartResponseDataChartDataDay [airTemp=" + airTemp + ", energy=" + energy + ", cost=" + cost + ", sun=" + sun + "]";
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CALLBACKS
	// ---------------------------------------------------------------------------

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing the parent fields first puts them at the front of the layout, where super(in)
		// expects them.
		super.writeToParcel(dest, flags);
		dest.writeStringList(sun);
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CREATOR
	// ---------------------------------------------------------------------------

	public static final Creator<LocationChartResponseDataChartDataDay> CREATOR = new Creator<LocationChartResponseDataChartDataDay>() {

		// This CREATOR hides the parent's. readParcelable finds it from the stored class name, so
		// a day block written with writeParcelable is rebuilt as this subclass and keeps its sun
		// list.
		@Override
		public LocationChartResponseDataChartDataDay createFromParcel(Parcel in) {
			return new LocationChartResponseDataChartDataDay(in);
		}

		@Override
		public LocationChartResponseDataChartDataDay[] newArray(int size) {
			return new LocationChartResponseDataChartDataDay[size];
		}
	};
}
