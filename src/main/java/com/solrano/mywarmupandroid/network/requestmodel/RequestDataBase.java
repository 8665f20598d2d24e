package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the "method" key shared by all requests; subclasses set it in their constructors.
 */
public class RequestDataBase {

    // Variables that all the derived classes will have
    @SerializedName("method")
    protected String mMethodName;


    public String getMethodName() {
        return mMethodName;
    }
}
