/*
 * Delivers a picked Temperature by request code, or reports a neutral or negative close.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.model.Temperature;

public interface OnTemperatureSelectedListener {
    void onTemperatureSelected(int requestCode, Temperature temperature);

    void onTemperatureNeutralOrNegative(int requestCode, boolean isNegative);
}
