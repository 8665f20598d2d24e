/*
 * Plain holder pairing a location id with a zone string; with the no-argument constructor both
 * start null until the setters fill them.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class LocationsData {
    private String locId;
    private String zone;

    /**
     * Default Constructor
     */
    public LocationsData() {

    }

    public LocationsData(String locId, String zone) {
        this.locId = locId;
        this.zone = zone;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String fence) {
        this.zone = fence;
    }
}
