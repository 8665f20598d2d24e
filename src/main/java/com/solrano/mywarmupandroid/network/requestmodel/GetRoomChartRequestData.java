/*
 * Request body asking for room charts, sending the given list of room ids as "rooms".
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import java.util.ArrayList;

public class GetRoomChartRequestData extends RequestBaseDataV1 {

	private ArrayList<String> rooms;

	public GetRoomChartRequestData(ArrayList<String> rooms) {
		mMethodName = "getRoomChart";
		this.rooms = rooms;
	}
}
