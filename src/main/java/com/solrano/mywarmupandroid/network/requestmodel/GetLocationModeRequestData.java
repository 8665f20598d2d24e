/*
 * Request body for the getLocationMode call, with a location id fixed at construction that
 * setLocId can later replace.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class GetLocationModeRequestData extends RequestDataBase {
    private String locId;

    public GetLocationModeRequestData(String locId) {
        super();
        mMethodName = "getLocationMode";
        this.locId = locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }
}
