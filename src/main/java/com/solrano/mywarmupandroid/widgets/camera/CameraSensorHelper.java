package com.solrano.mywarmupandroid.widgets.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the camera preview is shown and tells the listener when the
 * camera should focus: on the first reading after {@link #registerListener()}, and then each time
 * the phone has moved enough since the last focus request. Nothing is reported while a focus is
 * running, nor shortly after a focus succeeded.
 */
public class CameraSensorHelper implements SensorEventListener {

    public interface CameraSensorListener {
        void onCameraSensorChanged();
    }

    /**
     * Change of acceleration on any axis, in m/s², that counts as a move.
     */
    private static final float MOVEMENT_THRESHOLD = 0.8f;
    /**
     * Time after a successful focus during which moves are ignored.
     */
    private static final long DELAY_AFTER_FOCUS_SUCCESS_MS = 1000;

    private final SensorManager mSensorManager;
    private final Sensor mAccelerometer;
    private final CameraSensorListener mListener;

    private final float[] mLastFocusValues = new float[3];
    private boolean mHasLastFocusValues;
    private boolean mIsFocusing;
    private long mLastFocusSuccess;

    public CameraSensorHelper(Context context, CameraSensorListener listener) {
        mListener = listener;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Starts watching. The first reading asks for a focus. A device without an accelerometer
     * never asks.
     */
    public void registerListener() {
        mHasLastFocusValues = false;
        if (mAccelerometer != null) {
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListener() {
        mSensorManager.unregisterListener(this);
    }

    public void setIsFocusing(boolean isFocusing) {
        mIsFocusing = isFocusing;
    }

    /**
     * @param lastFocusSuccess time of the last successful focus, in milliseconds since the epoch
     */
    public void setLastFocusSuccess(long lastFocusSuccess) {
        mLastFocusSuccess = lastFocusSuccess;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mIsFocusing) {
            return;
        }

        boolean shouldFocus;
        if (!mHasLastFocusValues) {
            shouldFocus = true;
        } else {
            boolean hasMoved = Math.abs(event.values[0] - mLastFocusValues[0]) > MOVEMENT_THRESHOLD
                    || Math.abs(event.values[1] - mLastFocusValues[1]) > MOVEMENT_THRESHOLD
                    || Math.abs(event.values[2] - mLastFocusValues[2]) > MOVEMENT_THRESHOLD;
            shouldFocus = hasMoved
                    && System.currentTimeMillis() - mLastFocusSuccess > DELAY_AFTER_FOCUS_SUCCESS_MS;
        }

        if (shouldFocus) {
            System.arraycopy(event.values, 0, mLastFocusValues, 0, 3);
            mHasLastFocusValues = true;
            mListener.onCameraSensorChanged();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes don't affect the focus.
    }
}
