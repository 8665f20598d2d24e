/*
 * Request body for the getAutoProgramme call: it sets the inherited method name and carries one
 * room id.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class GetAutoProgramRequestData extends RequestDataBase {

    private String roomId;

    /**
     * @param roomId rooms id
     */
    public GetAutoProgramRequestData(String roomId) {
        super();
        mMethodName = "getAutoProgramme";
        this.roomId = roomId;
    }
}
