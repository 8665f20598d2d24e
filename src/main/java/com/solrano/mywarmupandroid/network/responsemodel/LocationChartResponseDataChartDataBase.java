/*
 * Holds one period's chart data: a list of Temperature values plus energy and cost as strings. It
 * is the parent of the day variant, which is why its fields are protected. The Parcel form is the
 * typed list, then energy, then cost. The protected Parcel constructor reads in the same order so
 * a subclass can call it first and then read its own fields.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class LocationChartResponseDataChartDataBase implements Parcelable {

	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	protected ArrayList<Temperature> airTemp;
	protected String energy;
	protected String cost;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTORS
	// ---------------------------------------------------------------------------

	public LocationChartResponseDataChartDataBase() {

	}

	/**
	 * Takes cost before energy, the reverse of the Parcel order, so callers must match arguments
	 * to parameter names and not to the order in writeToParcel.
	 */
	public LocationChartResponseDataChartDataBase(ArrayList<Temperature> airTemp, String cost, String energy) {
		super();
		this.airTemp = airTemp;
		this.cost = cost;
		this.energy = energy;
	}

	protected LocationChartResponseDataChartDataBase(Parcel in) {
		// createTypedArrayList rebuilds each element through Temperature.CREATOR, and it returns
		// null when writeTypedList wrote a null list.
		airTemp = in.createTypedArrayList(Temperature.CREATOR);
		energy = in.readString();
		cost = in.readString();
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public String toString() {
		return "LocationChartResponseDataChartDataBase{" + "airTemp=" + airTemp + ", energy='" + energy + '\'' + ", cost='" + cost + '\'' + '}';
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- GETTERS / SETTERS
	// ---------------------------------------------------------------------------

	public ArrayList<Temperature> getAirTemp() {
		return airTemp;
	}

	public void setAirTemp(ArrayList<Temperature> averageList) {
		this.airTemp = averageList;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getEnergy() {
		return energy;
	}

	public void setEnergy(String energy) {
		this.energy = energy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList stores the elements without their class names, so the reader must know
		// the element type; the constructor supplies it through Temperature.CREATOR.
		dest.writeTypedList(airTemp);
		dest.writeString(energy);
		dest.writeString(cost);
	}

	public static final Creator<LocationChartResponseDataChartDataBase> CREATOR = new Creator<LocationChartResponseDataChartDataBase>() {

		@Override
		public LocationChartResponseDataChartDataBase createFromParcel(Parcel in) {
			return new LocationChartResponseDataChartDataBase(in);
		}

		@Override
		public LocationChartResponseDataChartDataBase[] newArray(int size) {
			return new LocationChartResponseDataChartDataBase[size];
		}
	};
}
