/*
 * Request body for the forgotten-password call, carrying the account email and the device
 * identifier.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequestData extends RequestBaseDataV1
{
    @SerializedName("email")
    private String mEmail;

    /**
     * The device id goes out under the key "appId", not "deviceId".
     */
    @SerializedName("appId")
    private String mDeviceId;


    public ForgotPasswordRequestData ( final String email, final String deviceId )
    {
        mMethodName = "forgottenPassword";
        mEmail = email;
        mDeviceId = deviceId;
    }
}
