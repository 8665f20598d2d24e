/*
 * Network operations a host provides: running a request, retrying, and showing or hiding a
 * progress dialog. It routes results back to the callback that asked for them, and reports whether
 * fragment resume handling is enabled.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public interface NetworkActivityInterface {

    boolean isFragmentOnResumeEnabled();

    void performRequest(RequestHelper requestHelper);

    void retry();

    void displayProgressDialog();

    void dismissProgressDialog();

    <T extends ErrorCodeOnly> void onSuccess(T responseObject, ServerRequestCallback<T> callback);

    <T extends ErrorCodeOnly> void onError(int errorCode, ServerRequestCallback<T> callback);

    /**
     * Unlike the generic overload, this one sends the error to a given fragment together with its
     * request code and a registration code.
     */
    void onError(int errorCode, TAVContainerFragment fragmentThatReceivedTheError, int requestCode, String registrationCode);
}
