package com.solrano.mywarmupandroid.widgets.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;

import com.solrano.mywarmupandroid.util.Log;

/**
 * Camera checks and set-up for the thermostat style camera preview (the old android.hardware.Camera
 * API, back camera).
 */
@SuppressWarnings("deprecation")
public final class CameraUtils {

    private static final String TAG = "CameraUtils";

    private CameraUtils() {
    }

    /**
     * True when the device has a back camera.
     */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * True when the device's camera can focus automatically.
     */
    public static boolean checkCameraHasAutoFocus(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    /**
     * Clockwise rotation in degrees (0, 90, 180 or 270) to pass to Camera.setDisplayOrientation so
     * that the preview of the given camera is upright for the activity's current screen rotation.
     */
    public static int getCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // A front camera's preview is mirrored.
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Opens the first back camera. Returns null when there is none, or when it is in use or can't
     * be opened.
     */
    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, "getCameraInstance(): camera not available: " + e.getMessage());
        }
        return camera;
    }
}
