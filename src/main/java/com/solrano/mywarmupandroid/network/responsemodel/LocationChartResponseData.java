/*
 * Pairs a location identifier with its chart data for a chart response, extends ErrorCodeOnly, and
 * carries both values through Android Parcels. writeToParcel writes locId and then the chart. The
 * protected Parcel constructor reads them back in the same order, and CREATOR is the entry point
 * for unmarshalling.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationChartResponseData extends ErrorCodeOnly implements Parcelable {

	// ---------------------------------------------------------------------------
	// ---------------------------- VARIABLES
	// ---------------------------------------------------------------------------

	private String locId;
	private LocationChartResponseDataChartData chart;

	// ---------------------------------------------------------------------------
	// ---------------------------- CONSTRUCTOR
	// ---------------------------------------------------------------------------

	public LocationChartResponseData() {

	}

	/**
	 * Protected, so outside code rebuilds instances only through CREATOR. readParcelable needs a
	 * class loader that can find the chart class, and it returns null when null was written.
	 */
	protected LocationChartResponseData(Parcel in) {
		locId = in.readString();
        chart = in.readParcelable(LocationChartResponseDataChartData.class.getClassLoader());
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(locId);
		// writeParcelable stores the chart's class name before its contents, and readParcelable
		// uses that name to pick the matching CREATOR.
		dest.writeParcelable(chart, flags);
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- GETTERS
	// ---------------------------------------------------------------------------

	public String getLocId() {
		return locId;
	}

	public LocationChartResponseDataChartData getChart() {
		return chart;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public String toString() {
		return "LocationChartResponseData{" + "locId='" + locId + '\'' + ", chart=" + chart + '}';
	}

	// ---------------------------------------------------------------------------
	// ---------------------------- PARCELABLE CREATOR
	// ---------------------------------------------------------------------------

	public static final Creator<LocationChartResponseData> CREATOR = new Creator<LocationChartResponseData>() {
		@Override
		public LocationChartResponseData createFromParcel(Parcel in) {
			return new LocationChartResponseData(in);
		}

		@Override
		public LocationChartResponseData[] newArray(int size) {
			return new LocationChartResponseData[size];
		}
	};

	/**
	 * Zero means the parcelled form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
