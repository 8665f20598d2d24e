package com.solrano.mywarmupandroid.interfaces;

/**
 * Lets the caller decide how a request error code is handled.
 */
public interface ManageErrorCallback {

    //return true if OK, false if there was no error, no matter the code
    boolean manageError(int errorCode);
}
