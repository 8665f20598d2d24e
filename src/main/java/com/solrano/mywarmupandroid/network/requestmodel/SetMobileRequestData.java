/*
 * Request body for the set-mobile call, wrapping a MobileValues payload.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class SetMobileRequestData extends RequestBaseDataV1
{
    private MobileValues values;

    public SetMobileRequestData(final MobileValues values)
    {
        mMethodName = "setMobile";
        this.values = values;
    }
}
