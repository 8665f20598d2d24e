/*
 * Fluent builder that collects the settings for a ServerRequestCallback. The constructor takes the
 * receiving interface, the caller name and the method name, and it sets defaults: progress dialog
 * on, TAV removal on, text resource 0, no callbacks. Each setter returns the builder so calls can
 * be chained, and build creates the callback. Because ServerRequestCallback shows its progress
 * dialog while it is being constructed, the dialog appears when build is called if that option is
 * enabled.
 */
package com.solrano.mywarmupandroid.network;

import android.text.TextUtils;

import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.interfaces.RequestErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.util.Log;

public class ServerRequestCallbackBuilder<T extends ErrorCodeOnly> {
    private static final String TAG = ServerRequestCallbackBuilder.class.getSimpleName();
    private final NetworkActivityInterface mNetworkActivityInterface;
    private final String mCallerName;
    private final String mMethodName;

    private boolean mShowProgressDial; // optional. Default is true
    private ManageErrorCallback mManageErrorCallback; // optional. Default is null
    private RequestErrorCallback mRequestErrorCallback;
    private RequestSuccessCallback<T> mRequestSuccessCallback;
    private TAVContainerFragment mTAVContainerFragment;
    /**
     * Defaults to true in the constructor and is handed over as shouldRemoveTAVIfExist.
     */
    private boolean mRemoveTAV;
    private int mTextPageRes; // optional. Default is 0


    public ServerRequestCallbackBuilder(NetworkActivityInterface networkActivityInterface,
                                        String callerName, String methodName) {
        mShowProgressDial = true;
        mManageErrorCallback = null;
        mRemoveTAV = true;
        mTextPageRes = 0;
        mMethodName = methodName;
        mNetworkActivityInterface = networkActivityInterface;
        mCallerName = callerName;
        // Empty names are only logged. The builder still works, and the empty value is passed
        // through to the callback.
        if (TextUtils.isEmpty(callerName)) {
            Log.e(TAG, "mCallerName is not defined", false);
        }
        if (TextUtils.isEmpty(methodName)) {
            Log.e(TAG, "mMethodName is not defined", false);
        }
    }

    public ServerRequestCallbackBuilder<T> setShowProgressDial(boolean mShowProgressDial) {
        this.mShowProgressDial = mShowProgressDial;
        return this;
    }

    public ServerRequestCallbackBuilder<T> setManageErrorCallback(ManageErrorCallback mManageErrorCallback) {
        this.mManageErrorCallback = mManageErrorCallback;
        return this;
    }

    public ServerRequestCallbackBuilder<T> setRemoveTAV(boolean removeTAV) {
        mRemoveTAV = removeTAV;
        return this;
    }


    /**
     * The container and the text resource are always set together. Unless this is called, the
     * container stays null and the text stays 0.
     */
    public ServerRequestCallbackBuilder<T> setTAVContainerAndText(TAVContainerFragment mTAVContainerFragment,
                                                                  int mTextPageRes) {
        this.mTextPageRes = mTextPageRes;
        this.mTAVContainerFragment = mTAVContainerFragment;
        return this;
    }

    public ServerRequestCallbackBuilder<T> setRequestSuccessCallback(RequestSuccessCallback<T> requestSuccessCallback) {
        mRequestSuccessCallback = requestSuccessCallback;
        return this;
    }

    public ServerRequestCallbackBuilder<T> setRequestErrorCallback(RequestErrorCallback requestErrorCallback) {
        mRequestErrorCallback = requestErrorCallback;
        return this;
    }

    /**
     * Builds the callback; without a ManageErrorCallback every error is treated as managed.
     * @return built request callback
     */
    public ServerRequestCallback<T> build() {
        // The default is stored in the field, so later build calls on the same builder reuse the
        // same instance.
        if (mManageErrorCallback == null) {
            mManageErrorCallback = new ManageErrorCallback() {
                @Override
                public boolean manageError(int errorCode) {
                    return true;
                }
            };
        }
        // Only the receiving interface is passed to the callback strongly; the callback keeps it
        // through a weak reference.
        return new ServerRequestCallback<T>(mShowProgressDial, mManageErrorCallback, mRemoveTAV, mTextPageRes,
                mMethodName, mTAVContainerFragment, mRequestSuccessCallback, mRequestErrorCallback,
                    mNetworkActivityInterface, mCallerName);
    }
}
