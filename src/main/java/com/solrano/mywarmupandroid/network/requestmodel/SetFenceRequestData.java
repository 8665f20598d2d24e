/*
 * Request body that sends a list of location and zone pairs, with "setZone" as its default method.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import java.util.ArrayList;

public class SetFenceRequestData extends RequestBaseDataV1 {

    private ArrayList<UserZone> locations;

    public SetFenceRequestData(ArrayList<UserZone> userZones) {
        mMethodName = "setZone";
        locations = userZones;
    }

    /**
     * Replaces the "setZone" name set by the constructor, so the same zone list can be sent under
     * another method.
     */
    public void setMethod(String string)
    {
        mMethodName = string;
    }

    public ArrayList<UserZone> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<UserZone> locations) {
        this.locations = locations;
    }

}
