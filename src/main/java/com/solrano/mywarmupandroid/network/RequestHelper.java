/*
 * Wraps one Retrofit call together with its ServerRequestCallback so that it can be performed,
 * cancelled and retried. perform stores the context, records a log entry and then either enqueues
 * the call or, when there is no active network, reports an OfflineException straight to the
 * callback's onFailure. retry reuses that stored context, so perform must run before retry. The
 * error flag is set from outside through setHasError and is cleared only by retry.
 */
package com.solrano.mywarmupandroid.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.OfflineException;

import retrofit2.Call;

public class RequestHelper<T extends ErrorCodeOnly> {
    private static final String TAG = RequestHelper.class.getSimpleName();
    private final ServerRequestCallback<T> mCallBack;
    private final boolean mRetryOnCancel;
    /**
     * Not final because retry swaps in a clone once the current call has been executed.
     */
    private Call<ResponseBaseApi<T>> mCall;
    private boolean mHasError; //this flag indicates if a request has already encountered an error and is on a retry scenario

    /**
     * Null until perform runs; retry passes this saved value back into perform.
     */
    private Context mContext;

    public RequestHelper(Call<ResponseBaseApi<T>> call, ServerRequestCallback<T> callBack, boolean retryOnCancel) {
        mCall = call;
        mCallBack = callBack;
        mRetryOnCancel = retryOnCancel;
        mHasError = false;
    }

    public boolean hasError() {
        Log.d(TAG, "hasError");
        return mHasError;
    }

    public boolean retryOnCancel() {
        Log.d(TAG, "retryOnCancel");
        return mRetryOnCancel;
    }

    public void cancelRequest() {
        Log.d(TAG, "cancelRequest");
        NetworkUtilities.updateCrashlyticsLogs("INFO: Cancel request (" + mCallBack.getMethodName() + ")");
        mCall.cancel();
    }

    public void retry() {
        Log.d(TAG, "retry");
        NetworkUtilities.updateCrashlyticsLogs("INFO: Request retried (" + mCallBack.getMethodName() + ")");
        // A Retrofit Call can be executed only once, so an executed or finished call is cloned
        // into a fresh call with the same request before it is enqueued again.
        if (mCall.isExecuted()) {
            mCall = mCall.clone();
        }
        // Cleared before perform so that a failure during the new attempt can set it again through
        // setHasError.
        mHasError = false;
        perform(mContext);
    }

    public boolean isCallCancelled() {
        Log.d(TAG, "isCallCancelled");
        return mCall.isCanceled();
    }

    public void perform(Context context) {
        Log.d(TAG, "perform");
        mContext = context; //save context to re-use it for retries
        NetworkUtilities.updateCrashlyticsLogs("Device id: " + CommonMethods.getDeviceId(context) + " | method name: " + mCallBack.getMethodName());
        // Without a connection the call is never enqueued. The failure is delivered synchronously
        // on the calling thread, and ServerRequestCallback maps OfflineException to 1002.
        if (isConnected(context)) {
            mCall.enqueue(mCallBack);
        } else {
            NetworkUtilities.updateCrashlyticsLogs("ERROR: Request not performed. No connection");
            mCallBack.onFailure(mCall, new OfflineException());
        }
    }

    private boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. A network that is
        // still connecting counts as connected here.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        Log.d(TAG, "isConnected: " + isConnected);
        return isConnected;

    }

    /**
     * Only ever sets the flag to true; retry is the sole place that resets it.
     */
    public void setHasError() {
        mHasError = true;
    }
}
