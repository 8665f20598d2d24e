/*
 * Wraps any request payload with optional account credentials, forming the outer body sent to the
 * server.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import android.content.Context;

import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

public class RequestBase<T>
{

    private final AccountData account;

    private final T request;

    public RequestBase ( T inRequest )
    {
        // With this constructor the account is null, for calls made without a signed-in user.
        account = null;
        request = inRequest;
    }

    public RequestBase ( Context context, T inRequest )
    {
        // Email and token come from shared preferences, each defaulting to "" when nothing is
        // stored.
        account = new AccountData( SharedPrefsHelper.getEmail( context, "" ), SharedPrefsHelper.getToken( context, "" ) );
        request = inRequest;
    }
}
