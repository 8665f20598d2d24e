/*
 * Request body that only sets the method name to getLocations and has no fields of its own.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class GetUserRequestData extends RequestDataBase {

    public GetUserRequestData() {
        super();
        mMethodName = "getLocations";
    }
}
