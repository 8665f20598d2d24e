package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The account block of a v1 request: the user's email and the token got at login.
 */
public class AccountData {
    @SerializedName("email")
    private String mEmail;
    @SerializedName("token")
    private String mToken;

    public AccountData(String email, String token) {
        mEmail = email;
        mToken = token;
    }
}
