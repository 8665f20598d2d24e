/*
 * Request body for the getLocationHoliday call; the constructor's locationId is stored in locId
 * beside the method name.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class GetLocationHolidayRequestData extends RequestDataBase {
    private String locId;

    /**
     * @param locationId id of location
     */
    public GetLocationHolidayRequestData(String locationId) {
        super();
        mMethodName = "getLocationHoliday";
        locId = locationId;
    }
}
