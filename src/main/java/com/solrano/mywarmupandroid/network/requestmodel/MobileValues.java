/*
 * Single-field payload naming the mobile device; it is wrapped as the values of a set-mobile
 * request.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class MobileValues
{
    @SerializedName("mobileName")
    private String mobileName;

    public MobileValues(String string)
    {
        mobileName = string;
    }

}
