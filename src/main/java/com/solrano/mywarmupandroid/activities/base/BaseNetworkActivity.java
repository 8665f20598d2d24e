/*
 * Tracks one server request at a time through a RequestHelper and routes its outcome to progress
 * dialogs, the ErrorManager and the caller's success or error callbacks. performRequest stores the
 * helper and starts it. onPause cancels an unfinished request, and onResume retries it when the
 * helper asks for a retry on cancel. The ErrorManager exists from onResume to onPause and is
 * rebuilt whenever tracking is reset. Back presses and most fragment transactions reset tracking
 * first, cancelling the request, while a success resets it without cancelling.
 */
package com.solrano.mywarmupandroid.activities.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.ProgressDialogFragment;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.interfaces.RequestErrorCallback;
import com.solrano.mywarmupandroid.interfaces.RequestSuccessCallback;
import com.solrano.mywarmupandroid.network.RequestHelper;
import com.solrano.mywarmupandroid.network.ServerRequestCallback;
import com.solrano.mywarmupandroid.network.errormanager.ErrorManager;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.util.AnalyticsUtils;
import com.solrano.mywarmupandroid.util.Log;

public abstract class BaseNetworkActivity
        extends BaseActivity
        implements NetworkActivityInterface
{
    /**
     * The request most recently passed to performRequest, or null after a reset.
     */
    private RequestHelper mRequestHelper;
    /**
     * Null while paused; set in onResume and on each reset.
     */
    private ErrorManager mErrorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        // A request that already failed is left alone, so its error handling is not disturbed.
        if (mRequestHelper != null && !mRequestHelper.hasError())
        {
            mRequestHelper.cancelRequest();

            // If the helper will retry on resume, the progress dialog stays up for it. This runs
            // before super.onPause clears the running flag that dismissProgressDialog checks.
            if (!mRequestHelper.retryOnCancel())
            {
                dismissProgressDialog();
            }
        }

        mErrorManager = null;

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // super.onResume sets the running flag first, so a retry started here can show its dialog.
        mErrorManager = new ErrorManager(this);

        if (mRequestHelper != null && mRequestHelper.isCallCancelled() && mRequestHelper.retryOnCancel())
        {
            mRequestHelper.retry();
        }
    }

    @Override
    public void performRequest(RequestHelper requestHelper)
    {
        // Only the latest helper is tracked for pause, resume, retry and error handling.
        mRequestHelper = requestHelper;
        mRequestHelper.perform(this);
    }

    @Override
    public void retry()
    {
        if (mRequestHelper != null)
        {
            mRequestHelper.retry();
        }
    }

    @Override
    public void displayProgressDialog()
    {
        // Dialogs are touched only while the activity is running.
        if (isRunning())
        {
            ProgressDialogFragment.show(this);
        }
    }

    @Override
    public void dismissProgressDialog()
    {
        if (isRunning())
        {
            ProgressDialogFragment.dismissDialog();
        }
    }

    @Override
    public void onError(int error, TAVContainerFragment fragment, int textPageRes, String methodName)
    {
        // The guard also keeps the call away from mErrorManager while it is null during a pause.
        if (isRunning())
        {
            mErrorManager.onError(this, error, fragment, textPageRes, methodName);
        }
    }

    @Override
    public <T extends ErrorCodeOnly> void onError(int error, ServerRequestCallback<T> serverRequestCallback)
    {
        Log.d(mTAG, "onError");

        // Non-network errors are sent to analytics even while the activity is paused.
        if (!ErrorManager.isNetworkError(error))
        {
            AnalyticsUtils.sendErrorCodeEvent(error, serverRequestCallback.getCallerName());
        }

        if (isRunning() && mRequestHelper != null)
        {
            // Marks the helper so that onPause leaves it alone.
            mRequestHelper.setHasError();

            if (serverRequestCallback.shouldShowProgressDialog())
            {
                dismissProgressDialog();
            }

            // manageError lets the caller decide whether the ErrorManager handles the error; the
            // caller's own error callback runs either way.
            if (serverRequestCallback.getManageErrorCallback().manageError(error))
            {
                mErrorManager.onError(this,
                        error,
                        serverRequestCallback.getTAVContainerFragment(),
                        serverRequestCallback.getTextPageRes(),
                        serverRequestCallback.getMethodName());
            }

            RequestErrorCallback requestErrorCallback = serverRequestCallback.getRequestErrorCallback();
            if (requestErrorCallback != null)
            {
                requestErrorCallback.onError(error);
            }
        }
    }

    @Override
    public <T extends ErrorCodeOnly> void onSuccess(T response, ServerRequestCallback<T> serverRequestCallback)
    {
        Log.d(mTAG, "onSuccess");

        // Tracking is cleared without cancelling, before any callback, so a later pause neither
        // cancels nor retries the finished call.
        resetRequestManagement(false);

        // A response that arrives while paused skips the dialog, the view removal and the success
        // callback.
        if (isRunning())
        {
            if (serverRequestCallback.shouldShowProgressDialog())
            {
                dismissProgressDialog();
            }

            // The TAV view is removed only when asked for and when its fragment is still attached
            // while running.
            if (serverRequestCallback.shouldRemoveTAVIfExist() && isFragmentAvailable(serverRequestCallback))
            {
                serverRequestCallback.getTAVContainerFragment().removeTAView();
            }

            RequestSuccessCallback<T> requestSuccessCallback = serverRequestCallback.getRequestSuccessCallback();
            if (requestSuccessCallback != null)
            {
                requestSuccessCallback.onSuccess(response);
            }
        }
    }

    @Override
    public boolean isFragmentOnResumeEnabled()
    {
        return mErrorManager.isOnResumeEnabled();
    }

    private <T extends ErrorCodeOnly> boolean isFragmentAvailable(ServerRequestCallback<T> serverRequestCallback)
    {
        TAVContainerFragment containerFragment = serverRequestCallback.getTAVContainerFragment();
        return isRunning() && containerFragment != null && containerFragment.isAdded();
    }

    @Override
    public void onBackPressed()
    {
        // Leaving a screen cancels its request first.
        resetRequestManagement(true);
        super.onBackPressed();
    }

    @Override
    public void performAddFragmentTransaction(Fragment fragment, boolean addToBackstack)
    {
        resetRequestManagement(true);
        super.performAddFragmentTransaction(fragment, addToBackstack);
    }

    @Override
    public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack)
    {
        resetRequestManagement(true);
        super.performReplaceFragmentTransaction(fragment, addToBackstack);
    }

    @Override
    public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack, boolean allowStateLoss)
    {
        resetRequestManagement(true);
        super.performReplaceFragmentTransaction(fragment, addToBackstack, allowStateLoss);
    }

    @Override
    public void performReplaceFragmentTransaction(Fragment fragment, boolean addToBackstack, int enterAnim, int exitAnim)
    {
        resetRequestManagement(true);
        super.performReplaceFragmentTransaction(fragment, addToBackstack, enterAnim, exitAnim);
    }

    /**
     * Only the overloads overridden here reset tracking; the six-argument replace overload goes
     * straight to BaseActivity.
     */
    private void resetRequestManagement(boolean cancelRequest)
    {
        if (cancelRequest && mRequestHelper != null)
        {
            mRequestHelper.cancelRequest();
        }

        // A fresh ErrorManager is built on every reset, even while paused, replacing the null set
        // in onPause.
        mErrorManager = new ErrorManager(this);
        mRequestHelper = null;
    }
}
