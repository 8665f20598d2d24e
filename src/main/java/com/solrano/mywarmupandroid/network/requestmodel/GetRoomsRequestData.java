/*
 * Request body for the getRooms call, naming the method and storing the given location id as
 * locId.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class GetRoomsRequestData extends RequestDataBase {

    private String locId;

    /**
     * @param locationId id of location
     */
    public GetRoomsRequestData(String locationId) {
        super();
        mMethodName = "getRooms";
        locId = locationId;
    }
}
