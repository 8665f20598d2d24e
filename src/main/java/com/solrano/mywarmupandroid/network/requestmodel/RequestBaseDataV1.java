/*
 * Shared base for version-one request payloads; each subclass sets the method name, serialized as
 * "method".
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public abstract class RequestBaseDataV1
{
    @SerializedName("method")
    protected String mMethodName;


    public String getMethodName ()
    {
        return mMethodName;
    }

}
