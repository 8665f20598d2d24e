/*
 * Extends the per-room period block with sun, a list of string lists, for the day period. Its
 * Parcel layout is the parent's fields followed by sun. writeToParcel runs the parent's writer
 * first and the Parcel constructor runs the parent's reader first, so both sides stay aligned.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class RoomsChartResponseDataChartDataDay extends RoomsChartResponseDataChartDataBase implements Parcelable {
	
	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	private ArrayList<ArrayList<String>> sun;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTORS
	// ---------------------------------------------------------------------------

	public RoomsChartResponseDataChartDataDay() {

	}

	/**
	 * Passes cost before energy, matching the parameter order of the parent constructor.
	 */
	public RoomsChartResponseDataChartDataDay(ArrayList<ArrayList<Temperature>> airTemp, String cost, String energy, ArrayList<ArrayList<String>> sun) {
		super(airTemp, cost, energy);
		this.sun = sun;
	}

	protected RoomsChartResponseDataChartDataDay(Parcel source) {
		super(source);
		// Runs only after super(source) has read airTemp, energy and cost. readArrayList rebuilds
		// each inner string list from the type tags that writeList stored, and returns null for a
		// null list.
		sun = source.readArrayList(RoomsChartResponseDataChartDataDay.class.getClassLoader());
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- GETTERS / SETTERS
	// ---------------------------------------------------------------------------

	public ArrayList<ArrayList<String>> getSun() {
		return sun;
	}

	public void setSun(ArrayList<ArrayList<String>> sun) {
		this.sun = sun;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CALLBACKS
	// ---------------------------------------------------------------------------

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent fields go first, where super(source) expects them, and sun is appended after
		// them.
		super.writeToParcel(dest, flags);
		dest.writeList(sun);
	}
	
	// ---------------------------------------------------------------------------
	// ---------------------------- TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public String toString() {
		return "RoomsChartResponseDataChartDataDay [airTemp=" + airTemp + ", energy=" + energy + ", cost=" + cost + ", sun=" + sun + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CREATOR
	// ---------------------------------------------------------------------------

	public static final Creator<RoomsChartResponseDataChartDataDay> CREATOR = new Creator<RoomsChartResponseDataChartDataDay>() {

		// This CREATOR hides the parent's. Because writeParcelable stores the runtime class name,
		// a day block is rebuilt here and keeps its sun lists.
		@Override
		public RoomsChartResponseDataChartDataDay createFromParcel(Parcel in) {
			return new RoomsChartResponseDataChartDataDay(in);
		}

		@Override
		public RoomsChartResponseDataChartDataDay[] newArray(int size) {
			return new RoomsChartResponseDataChartDataDay[size];
		}
	};
}
