/*
 * Request body for the getRoomChart call, holding the method name and the caller's room list by
 * reference, without a copy.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import java.util.ArrayList;

public class GetLocationChartRoomRequestData extends RequestDataBase {

    private ArrayList<String> rooms;

    /**
     * @param rooms list of rooms
     */
    public GetLocationChartRoomRequestData(ArrayList<String> rooms) {
        super();
        mMethodName = "getRoomChart";
        this.rooms = rooms;
    }
}
