/*
 * Carries the email, password and device id for a userLogin call. Gson sends the device id under
 * the key appId, and the inherited method name is transient, so it stays out of the JSON.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import com.google.gson.annotations.SerializedName;

public class LoginRequestData extends RequestBaseDataV2 {
    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("appId")
    private String mDeviceId;

    public LoginRequestData(String email, String password, String deviceId) {
        super("userLogin");
        this.mEmail = email;
        this.mPassword = password;
        this.mDeviceId = deviceId;
    }
}
