/*
 * Retrofit callback that turns every outcome of a request into one integer code, where 0 means
 * success. It forwards that code to a NetworkActivityInterface and passes itself along, so the
 * receiver can read this request's settings through the getters. Failures are mapped by
 * getErrorCodeFromThrowable, and those coded 1011 are dropped. For responses, the code comes from
 * the body, from the parsed error body, or from a fixed default. The interface is held weakly, so
 * once it has been collected, results are silently discarded. When the progress flag is set, the
 * dialog is shown as soon as the object is constructed.
 */
package com.solrano.mywarmupandroid.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.interfaces.ManageErrorCallback;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.interfaces.RequestErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.gql.ErrorResponseGQL;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.OfflineException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerRequestCallback<T extends ErrorCodeOnly> implements Callback<ResponseBaseApi<T>> {
    private static final String TAG = ServerRequestCallback.class.getSimpleName();
    private final boolean mShouldShowProgressDial;
    private final ManageErrorCallback mManageErrorCallback;
    private final boolean mShouldRemoveTAVIfExist;
    private final int mTextPageRes;
    private final String mMethodName;
    private final TAVContainerFragment mTAVContainerFragment;
    private final RequestSuccessCallback<T> mRequestSuccessCallback;
    private final RequestErrorCallback mRequestErrorCallback;
    /**
     * Held weakly so a pending request does not keep the receiver alive.
     */
    private final WeakReference<NetworkActivityInterface> mNAIWeakReference;
    private final String mCallerName;

    public ServerRequestCallback(boolean mShowProgressDial, ManageErrorCallback manageErrorCallback,
                                 boolean shouldRemoveTAVIfExist, int textPageRes, String methodName,
                                 TAVContainerFragment tavContainerFragment, RequestSuccessCallback<T> requestSuccessCallback,
                                 RequestErrorCallback errorCallback, NetworkActivityInterface networkActivityInterface,
                                 String callerName) {
        mShouldShowProgressDial = mShowProgressDial;
        mManageErrorCallback = manageErrorCallback;
        mShouldRemoveTAVIfExist = shouldRemoveTAVIfExist;
        mTextPageRes = textPageRes;
        mMethodName = methodName;
        mTAVContainerFragment = tavContainerFragment;
        mRequestSuccessCallback = requestSuccessCallback;
        mRequestErrorCallback = errorCallback;
        mNAIWeakReference = new WeakReference<>(networkActivityInterface);
        mCallerName = callerName;

        // Uses the strong constructor argument, so the dialog appears when the callback is built,
        // before any request is performed.
        if (mShouldShowProgressDial) {
            networkActivityInterface.displayProgressDialog();
        }
    }

    public String getCallerName() {
        return mCallerName;
    }

    public int getTextPageRes() {
        return mTextPageRes;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public boolean shouldRemoveTAVIfExist() {
        return mShouldRemoveTAVIfExist;
    }

    public boolean shouldShowProgressDialog() {
        return mShouldShowProgressDial;
    }

    public ManageErrorCallback getManageErrorCallback() {
        return mManageErrorCallback;
    }

    public TAVContainerFragment getTAVContainerFragment() {
        return mTAVContainerFragment;
    }

    public RequestErrorCallback getRequestErrorCallback() {
        return mRequestErrorCallback;
    }

    public RequestSuccessCallback<T> getRequestSuccessCallback() {
        return mRequestSuccessCallback;
    }

    @Override
    public void onFailure(Call<ResponseBaseApi<T>> call, Throwable t) {
        Log.e(TAG, "onFailure", false);
        t.printStackTrace();
        int errorCode = getErrorCodeFromThrowable(t);
        // cancelled requests are not reported to the NetworkActivityInterface
        if (errorCode != 1011) {
            callNAICallback(errorCode, null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBaseApi<T>> call, Response<ResponseBaseApi<T>> response) {
        // The code comes from the body's own code (1008 if it has none) when an HTTP success is
        // marked unsuccessful by the server, from the parsed error body when there is one, and is
        // 1004 when neither body exists, e.g. an HTTP success with an empty body.
        int errorCode = response.isSuccessful() && response.body() != null ?
                (!response.body().isServerSideSuccessful() ? (response.body().getResponse() != null ?
                        response.body().getResponse().getErrorCode() : 1008) :
                        0) :
                (response.errorBody() != null ? getErrorFromErrorBody(response.errorBody()) :
                        1004);
        // For example, an HTTP 200 reply whose body is server-side successful gives 0 and leads to
        // onSuccess. An HTTP error whose body carries a code forwards that code to onError.
        callNAICallback(errorCode, response);
    }

    private int getErrorFromErrorBody(ResponseBody responseBody) {
        // This guard returns 1003; onResponse only calls the method with a non-null error body.
        if (responseBody == null) {
            /* we did not receive body to know what was the error */
            return 1003;
        }
        // This stays 1008 when the body is empty, cannot be read or cannot be parsed.
        int errorCode = 1008;
        try {
            // string() consumes the body, so it can be read only once.
            String stringResponse = responseBody.string();
            if (!TextUtils.isEmpty(stringResponse)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the full generic type, so Gson builds
                // the nested ErrorCodeOnly payload.
                Type type = new TypeToken<ResponseBaseApi<ErrorCodeOnly>>() {
                }.getType();
                ResponseBaseApi<ErrorCodeOnly> response = gson.fromJson(stringResponse, type);
                if (response.getResponse() != null) {
                    errorCode = response.getResponse().getErrorCode();
                } else {
                    // When the wrapper has no response object, the same text is parsed again in
                    // the ErrorResponseGQL shape.
                    ErrorResponseGQL errorGQL = gson.fromJson(stringResponse, ErrorResponseGQL.class);
                    errorCode = errorGQL.getErrorCode();
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    public static int getErrorCodeFromThrowable(Throwable t) {
        int errorCode;
        // Order matters. A throwable whose message is "Canceled" gets 1011 even if it is an
        // IOException. SocketTimeoutException subclasses IOException, so it must be tested before
        // the generic IOException branch, or it would get 1007. A null throwable falls through to
        // 1008.
        if (t != null && t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled")) {
            errorCode = 1011;
        } else if (t instanceof JsonSyntaxException) {
            errorCode = 1009;
        } else if (t instanceof SocketTimeoutException) {
            errorCode = 1001;
        } else if (t instanceof OfflineException) {
            errorCode = 1002;
        } else if (t instanceof IOException) {
            errorCode = 1007;
        } else {
            errorCode = 1008;
        }
        Log.d(TAG, "onError code is " + errorCode, false);
        return errorCode;
    }

    private void callNAICallback(int errorCode, Response<ResponseBaseApi<T>> response) {
        NetworkActivityInterface naiCallback = mNAIWeakReference.get();
        if (naiCallback != null) {
            // Failures pass a null response, so only a real response with code 0 reaches
            // onSuccess. It receives the inner payload, not the ResponseBaseApi wrapper.
            if (errorCode == 0 && response != null) {
                naiCallback.onSuccess(response.body().getResponse(), this);
            } else {
                naiCallback.onError(errorCode, this);
            }
        }
    }
}
