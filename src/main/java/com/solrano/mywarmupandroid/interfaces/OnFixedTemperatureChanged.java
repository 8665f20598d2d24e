/*
 * Notifies a listener that a fixed temperature value has changed.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface OnFixedTemperatureChanged {
    void onFixedTemperatureChanged();
}
