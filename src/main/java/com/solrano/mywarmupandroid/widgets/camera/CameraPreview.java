/*
 * Shows a camera preview in a SurfaceView that registers itself as its holder's callback. It binds
 * the camera to the surface when the surface is created and rebinds it on each size change. When
 * the device supports autofocus, it keeps a CameraSensorHelper whose change callback runs
 * autoFocus, retries until focus succeeds, then records the success time. onMeasure sizes the view
 * to the preview's aspect ratio so it covers the parent, and onLayout computes offsets from the
 * parent's size. The camera is never released here; its owner releases it.
 */
package com.solrano.mywarmupandroid.widgets.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.solrano.mywarmupandroid.util.Log;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final SurfaceHolder mHolder;
    private final Camera mCamera;
    /**
     * Null when the device lacks autofocus, which turns setFocus, registerListener and
     * unregisterListener into no-ops.
     */
    private final CameraSensorHelper mSensorHelper;
    private final Activity mActivity;

    /**
     * Marks focusing before calling autoFocus; a failed focus calls this method again, so focusing
     * repeats until success, and only then is the flag cleared and the timestamp stored.
     */
    private final CameraSensorHelper.CameraSensorListener mSensorListener = new CameraSensorHelper.CameraSensorListener() {
        @Override
        public void onCameraSensorChanged() {
            Log.d(TAG, "onCameraSensorChanged() called");
            mSensorHelper.setIsFocusing(true);
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        Log.d(TAG, "onAutoFocus() called with: success = [" + success + "]");
                        if (success) {
                            mSensorHelper.setIsFocusing(false);
                            mSensorHelper.setLastFocusSuccess(System.currentTimeMillis());
                        } else {
                            onCameraSensorChanged();
                        }
                    }
                });
            } catch (Exception e) {
                // An exception from autoFocus is only logged; the focusing flag set above then
                // stays true.
                Log.e(TAG, "onCameraSensorChanged(): can't do autoFocus(...)");
            }
        }
    };

    @SuppressWarnings("deprecation")
    public CameraPreview(Activity context, Camera camera) {
        super(context);
        mActivity = context;
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(CameraPreview.this);
        // A deprecated surface type that the platform needs only on old API levels and ignores on
        // newer ones.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (CameraUtils.checkCameraHasAutoFocus(getContext())) {
            mSensorHelper = new CameraSensorHelper(context, mSensorListener);
        } else {
            mSensorHelper = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            // The rotation is always computed for the back-facing camera, whichever camera was
            // opened.
            int rotation = CameraUtils.getCameraDisplayOrientation(mActivity, Camera.CameraInfo.CAMERA_FACING_BACK);
            mCamera.setDisplayOrientation(rotation);
            // Focus mode is applied before the preview starts, and only on autofocus devices (see
            // setFocus).
            setFocus(mCamera, Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released by CameraHelper
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mHolder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            mCamera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }


        // start preview with new settings
        try {
            // The holder is re-bound after stopping, so a resized surface gets a fresh preview.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();

        } catch (Exception e){
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    private void setFocus (Camera camera, String focusMode) {
        if (null != mSensorHelper) {
            Camera.Parameters p = camera.getParameters();
            p.setFocusMode(focusMode);
            camera.setParameters(p);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG , "onMeasure(): sWidth = [" + sWidth + "], sHeight = [" +
                sHeight + "]");

        int tW, tH;

        Camera.Parameters params = mCamera.getParameters();
        Camera.Size pSize = params.getPreviewSize();
        Log.d(TAG, "onMeasure() pSize: width = [" + pSize.width + "], height = [" + pSize.height + "]");

        // Preview sizes are landscape, so width over height is above 1, and multiplying the view
        // width by it gives a portrait height. For example, with preview 1920x1080 and parent
        // 1080x2340, the ratio is 1.778, tW=1080 and tH=1920. Because 1920 < 2340, tH becomes 2340
        // and tW becomes 2340*1080/1920=1316, so the view overflows the parent's width instead of
        // leaving bars.
        float cameraRatio = (float) pSize.width / (float) pSize.height;

        tW = sWidth;
        tH = (int) (tW * (cameraRatio));

        // scale to fill height when the width-based size is too short
        if (tH < sHeight) {
            tH = sHeight;
            tW = (int) (tH * ((float) pSize.height / pSize.width));
        }

        Log.d(TAG , "onMeasure(): tW = [" + tW + "], tH = [" + tH + "]");
        setMeasuredDimension(
                tW,
                tH
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG , "onLayout() called with: " + "changed = [" + changed + "], left = [" + l + "], top = [" + t + "], right = [" + r + "], bottom = [" + b + "]");
        // center horizontally and vertically
        View v = (View)getParent();
        int vh = v.getHeight();
        int vw = v.getWidth();
        // The offsets are half of how far this view exceeds the parent; a 1316-wide view in a
        // 1080-wide parent gives ml=(1316-1080)/2=118.
        int mt = (b - t - vh)/2;
        int ml = (r - l - vw)/2;

        super.onLayout(changed, ml, mt, r, b);
    }

    /**
     * CameraHelper calls this after construction and on restart; unregisterListener is its
     * counterpart on pause and release.
     */
    public void registerListener() {
        if (null != mSensorHelper) {
            mSensorHelper.registerListener();
        }
    }

    public void unregisterListener() {
        if (null != mSensorHelper) {
            mSensorHelper.unregisterListener();
        }
    }
}
