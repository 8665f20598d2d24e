/*
 * Receives the integer error code of a failed request.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface RequestErrorCallback {
    void onError(int errorCode);
}
