package com.solrano.mywarmupandroid.util;

import java.io.IOException;

/**
 * Passed to a request's onFailure when the request was not sent because the device has no data
 * connection. ServerRequestCallback maps it to the offline error code.
 */
public class OfflineException extends IOException {

    public OfflineException() {
        super("No data connection");
    }
}
