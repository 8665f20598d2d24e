/*
 * Pair of a location id and a zone name; a list of these forms the locations sent in a set-fence
 * request.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class UserZone
{

    private String locId;

    private String zone;

    public UserZone ( String locationId, String zoneName )
    {
        locId = locationId;
        zone = zoneName;
    }

    public String getLocId ()
    {
        return locId;
    }

    public void setLocId ( String locId )
    {
        this.locId = locId;
    }

    public String getZone ()
    {
        return zone;
    }

    public void setZone ( String zone )
    {
        this.zone = zone;
    }

}
