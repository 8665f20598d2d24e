/*
 * Receives a successful response typed to an ErrorCodeOnly subclass.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public interface RequestSuccessCallback<T extends ErrorCodeOnly> {
    void onSuccess(T responseObject);
}
