/*
 * Request body for removing a user, carrying the device id, email and password.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class UserRemovalRequestData extends RequestBaseDataV1
{

    private String appId;

    private String email;

    private String password;

    public UserRemovalRequestData ( final String appId, final String email, final String password )
    {
        mMethodName = "userRemoval";
        this.appId = appId;
        this.email = email;
        this.password = password;
    }
}
