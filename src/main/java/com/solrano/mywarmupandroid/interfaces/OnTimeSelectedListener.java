/*
 * Delivers a picked hour and minute by request code, or reports a neutral or negative close.
 */
package com.solrano.mywarmupandroid.interfaces;

@Deprecated
public interface OnTimeSelectedListener {
    void onTimeSelected(int requestCode, int hourOfDay, int minute);

    void onTimeNeutralOrNegative(int requestCode, boolean isNegative);
}
