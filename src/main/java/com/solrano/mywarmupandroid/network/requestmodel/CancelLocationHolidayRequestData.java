/*
 * Request body that asks the server to cancel a location's holiday, serialized with the method
 * name and the location id under "locId".
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class CancelLocationHolidayRequestData extends RequestBaseDataV1
{

    @SerializedName("locId")
    private String mLocId;

    public CancelLocationHolidayRequestData ( final String locId )
    {
        mMethodName = "cancelLocationHoliday";
        mLocId = locId;
    }

}
