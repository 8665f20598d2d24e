/*
 * Request body asking for the chart of one location, identified by its id.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class GetLocationChartRequestData extends RequestBaseDataV1 {

	private String locId;

	public GetLocationChartRequestData(String locId) {
		mMethodName = "getLocationChart";
		this.locId = locId;
	}
}
