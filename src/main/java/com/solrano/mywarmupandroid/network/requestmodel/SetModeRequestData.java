/*
 * Request body for the set-modes call, carrying one ModeSettings as its values.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class SetModeRequestData extends RequestBaseDataV1
{

    private ModeSettings values;

    public SetModeRequestData ( final ModeSettings modeValues )
    {
        mMethodName = "setModes";
        values = modeValues;
    }

    public ModeSettings getValues ()
    {
        return values;
    }

}
