package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class LoginRequestData extends RequestDataBase {

    //Request Parameters
    @SerializedName("email")
    private String mEmail;
    @SerializedName("password")
    private String mPassword;
    /**
     * The constructor's notificationId is sent under the key "appId".
     */
    @SerializedName("appId")
    private String mDeviceId;


    /**
     * C'tor
     *
     * @param email          - users email
     * @param password       - users password
     * @param notificationId - unique id
     */
    public LoginRequestData(String email, String password, String notificationId) {
        super();
        mMethodName = "userLogin";
        // Credentials are stored as given, with no checks.
        mEmail = email;
        mPassword = password;
        mDeviceId = notificationId;
    }
}
