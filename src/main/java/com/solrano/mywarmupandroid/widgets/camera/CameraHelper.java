/*
 * Opens a camera on a background task, then on the UI thread wraps it in a CameraPreview, adds
 * that view to the given layout and reports the outcome to the caller's listener. mIsCameraInit
 * records whether a camera and preview are attached. pauseCamera, restartCamera and the full
 * teardown in releaseCamera act only while it is set. Before that, releaseCamera only cancels a
 * pending open, so initCamera must succeed before the other calls affect the camera.
 */
package com.solrano.mywarmupandroid.widgets.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import com.solrano.mywarmupandroid.util.Log;

public class CameraHelper {

    private static final String TAG = "CameraHelper";

    /**
     * Called on the UI thread after each initCamera task completes, with true only when a camera
     * was obtained and its preview attached.
     */
    public interface OnCameraInitializedListener {
        void onCameraInitialized(boolean isInitializedSuccessfully);
    }

    private final Activity mActivity;
    private final FrameLayout mPreviewLayout;
    /**
     * Kept so that releaseCamera can cancel an open that has not yet delivered its camera.
     */
    private AsyncTask<Void, Void, Camera> mAsyncTack;
    private Camera mCamera;
    private CameraPreview mCameraPreview;
    /**
     * True from a successful onPostExecute until releaseCamera; every method that dereferences
     * mCamera or mCameraPreview checks it first.
     */
    private boolean mIsCameraInit;

    public CameraHelper(Activity activity, FrameLayout preview) {
        this.mActivity = activity;
        this.mPreviewLayout = preview;
        this.mIsCameraInit = false;
    }

    /**
     * Each call starts a new task and replaces mAsyncTack; the listener is invoked without a null
     * check, so it must not be null.
     */
    public void initCamera(final OnCameraInitializedListener listener) {
        mAsyncTack = new AsyncTask<Void, Void, Camera>() {
            @Override
            protected Camera doInBackground(Void... params) {
                // Runs off the UI thread; a null result is treated as failure in onPostExecute.
                return CameraUtils.getCameraInstance();
            }

            @Override
            protected void onPostExecute(Camera camera) {
                Log.d(TAG, "onPostExecute(Camera)");
                if (camera != null) {
                    mCamera = camera;
                    // The sensor listener is registered before the view is added, so the preview's
                    // surface callbacks find a ready camera.
                    mCameraPreview = new CameraPreview(mActivity, mCamera);
                    mCameraPreview.registerListener();
                    mPreviewLayout.addView(mCameraPreview);
                    mIsCameraInit = true;
                } else {
                    mIsCameraInit = false;
                }
                listener.onCameraInitialized(mIsCameraInit);
            }

            @Override
            protected void onCancelled(Camera camera) {
                Log.d(TAG, "onCancelled(Camera)");
                if (null != camera) {
                    camera.release();
                }
                super.onCancelled(camera);
            }

            @Override
            protected void onCancelled() {
                Log.d(TAG, "onCancelled()");
                super.onCancelled();
            }
        }.execute();
    }

    private void clearAsyncTask() {
        Log.d(TAG, "clearAsyncTask()");
        if (null != mAsyncTack) {
            // Only a task not already cancelled is cancelled (with interrupt); the reference is
            // dropped either way.
            if (!mAsyncTack.isCancelled()) {
                mAsyncTack.cancel(true);
            }
            mAsyncTack = null;
        }
    }

    public boolean isCameraLoading() {
        // A pending or finished task counts as not loading.
        return null != mAsyncTack && mAsyncTack.getStatus() == AsyncTask.Status.RUNNING;
    }

    public boolean isCameraInit() {
        return mIsCameraInit;
    }

    public void releaseCamera() {
        if (!mIsCameraInit) {
            clearAsyncTask();
        } else {
            // Teardown order: stop the preview, detach the surface callback so later surface
            // events no longer reach the camera, stop sensor listening, remove the view, then
            // release the camera.
            mCamera.stopPreview();
            mCameraPreview.getHolder().removeCallback(mCameraPreview);
            mCameraPreview.unregisterListener();
            mPreviewLayout.removeAllViews();
            mCamera.release();
            mCamera = null;
            mCameraPreview = null;
            mIsCameraInit = false;
        }
    }

    public void pauseCamera() {
        if (!mIsCameraInit) {
            return;
        }
        // The camera stays open, so restartCamera can resume the preview without reopening it.
        mCamera.stopPreview();
        mCameraPreview.unregisterListener();
    }

    public void restartCamera() {
        if (!mIsCameraInit) {
            return;
        }
        mCamera.startPreview();
        mCameraPreview.registerListener();
    }
}
