/*
 * Carries room chart data for a chart response, extends ErrorCodeOnly, and passes the data through
 * Android Parcels as a single nested Parcelable.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomChartResponseData extends ErrorCodeOnly implements Parcelable {
	private RoomsChartResponseDataChartData chart;

	public RoomChartResponseData(){}

	public RoomChartResponseData(Parcel in) {
		// readParcelable uses the class name stored by writeParcelable to pick the chart's
		// CREATOR, and it returns null if null was written.
		chart = in.readParcelable(RoomChartResponseData.class.getClassLoader());
	}

	public RoomsChartResponseDataChartData getChart() {
		return chart;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(chart, i);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "RoomChartResponseData{" + "chart=" + chart + '}';
	}

	public static final Creator<RoomChartResponseData> CREATOR = new Creator<RoomChartResponseData>() {
		@Override
		public RoomChartResponseData createFromParcel(Parcel in) {
			return new RoomChartResponseData(in);
		}

		@Override
		public RoomChartResponseData[] newArray(int size) {
			return new RoomChartResponseData[size];
		}
	};
}
