/*
 * Mode values for a location, sent as the payload of a set-modes request. The holiday fields start
 * as "-" so an unset field still serializes to a marker rather than being left out. The holiday
 * temperature is held as the server's string form: setHolTemp converts a Temperature to it, and
 * getHolTemp rebuilds a Temperature from it.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import android.text.TextUtils;

import com.solrano.mywarmupandroid.model.Temperature;

public class ModeSettings
{

    /**
     * Marker for "no value". getHolTemp treats it, like an empty string, as no temperature.
     */
    private static final String DEFAULT_VALUE = "-";

    private String geoMode;

    private String locId;

    private String locMode;

    private String holStart = DEFAULT_VALUE;

    private String holEnd = DEFAULT_VALUE;

    private String holTemp = DEFAULT_VALUE;

    private Temperature fixedTemp;

    public String getGeoMode ()
    {
        return geoMode;
    }

    public void setGeoMode ( String geoMode )
    {
        this.geoMode = geoMode;
    }

    public String getLocId ()
    {
        return locId;
    }

    public void setLocId ( String locId )
    {
        this.locId = locId;
    }

    public String getLocMode ()
    {
        return locMode;
    }

    public void setLocMode ( String locMode )
    {
        this.locMode = locMode;
    }

    public String getHolStart ()
    {
        return holStart;
    }

    public void setHolStart ( String holStart )
    {
        this.holStart = holStart;
    }

    public String getHolEnd ()
    {
        return holEnd;
    }

    public void setHolEnd ( String holEnd )
    {
        this.holEnd = holEnd;
    }

    public Temperature getHolTemp ()
    {
        Temperature holidayTemp = null;

        // Returns null for "-" or empty. For example, setHolTemp(null) stores "-", so a later
        // getHolTemp gives null back rather than a Temperature built from "-".
        if ( !TextUtils.isEmpty( holTemp ) && !holTemp.equals( DEFAULT_VALUE ) )
        {
            holidayTemp = new Temperature( holTemp );
        }

        return holidayTemp;
    }

    public void setHolTemp ( Temperature holTemp )
    {
        // A null argument is stored as the "-" marker, not as null, so the field keeps a value on
        // the wire.
        this.holTemp = (holTemp == null) ? DEFAULT_VALUE : holTemp.getServerTempInString();
    }

    public Temperature getFixedTemp ()
    {
        return fixedTemp;
    }

    public void setFixedTemp ( Temperature fixedTemp )
    {
        this.fixedTemp = fixedTemp;
    }

}
