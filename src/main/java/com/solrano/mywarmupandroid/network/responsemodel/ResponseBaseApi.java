/*
 * Generic envelope that holds a response body of an ErrorCodeOnly subtype and a status string.
 */
package com.solrano.mywarmupandroid.network.responsemodel;

import android.text.TextUtils;

public class ResponseBaseApi<T extends ErrorCodeOnly> {

    private T response;
    private transient String status;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    /**
     * A null or empty status gives false. Otherwise "success" in any case, such as SUCCESS, gives
     * true.
     */
    public boolean isServerSideSuccessful() {
        return !TextUtils.isEmpty(status) && status.equalsIgnoreCase("success");
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
