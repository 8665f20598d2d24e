/*
 * Holds one period's chart data per room: a list of Temperature lists, plus energy and cost
 * strings. It is the parent of the day variant, hence the protected fields. The Parcel layout is
 * the nested list, then energy, then cost. The protected Parcel constructor reads in that order so
 * a subclass can call it first and then read its own fields.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class RoomsChartResponseDataChartDataBase implements Parcelable {
	
	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	protected ArrayList<ArrayList<Temperature>> airTemp;
	protected String energy;
	protected String cost;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTORS
	// ---------------------------------------------------------------------------

	public RoomsChartResponseDataChartDataBase() {

	}

	/**
	 * Cost comes before energy here, the reverse of the Parcel order, so arguments must follow the
	 * parameter names.
	 */
	public RoomsChartResponseDataChartDataBase(ArrayList<ArrayList<Temperature>> airTemp, String cost, String energy) {
		super();
		this.airTemp = airTemp;
		this.cost = cost;
		this.energy = energy;
	}

	protected RoomsChartResponseDataChartDataBase(Parcel source) {
		// readArrayList rebuilds the nested lists value by value and needs a class loader that can
		// load the stored element classes. It returns a raw list, so the element types depend on
		// what writeToParcel wrote.
		airTemp = source.readArrayList(RoomsChartResponseDataChartDataBase.class.getClassLoader());
		energy = source.readString();
		cost = source.readString();
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- GETTERS / SETTERS
	// ---------------------------------------------------------------------------

	public ArrayList<ArrayList<Temperature>> getAirTemp() {
		return airTemp;
	}

	public void setAirTemp(ArrayList<ArrayList<Temperature>> airTemp) {
		this.airTemp = airTemp;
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

	// ---------------------------------------------------------------------------
	// ---------------------------- TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public String toString() {
		return "RoomsChartResponseDataChartDataBase{" + "airTemp=" + airTemp + ", energy='" + energy + '\'' + ", cost='" + cost + '\'' + '}';
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CALLBACKS
	// ---------------------------------------------------------------------------

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList writes each element with a type tag, so each inner list is stored as a list
		// along with its elements. A null outer list is written as a null marker and reads back as
		// null.
		dest.writeList(airTemp);
		dest.writeString(energy);
		dest.writeString(cost);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CREATOR
	// ---------------------------------------------------------------------------

	public static final Creator<RoomsChartResponseDataChartDataBase> CREATOR = new Creator<RoomsChartResponseDataChartDataBase>() {

		@Override
		public RoomsChartResponseDataChartDataBase createFromParcel(Parcel in) {
			return new RoomsChartResponseDataChartDataBase(in);
		}

		@Override
		public RoomsChartResponseDataChartDataBase[] newArray(int size) {
			return new RoomsChartResponseDataChartDataBase[size];
		}
	};
}
