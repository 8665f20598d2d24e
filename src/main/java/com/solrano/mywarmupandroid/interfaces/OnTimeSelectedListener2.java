/*
 * Delivers a picked time as a Calendar, or reports a neutral or negative close, with no request
 * code.
 */
package com.solrano.mywarmupandroid.interfaces;

import java.util.Calendar;

public interface OnTimeSelectedListener2 {
    @Deprecated
    void onTimeSelected(Calendar calendar);

    void onTimeNeutralOrNegative(boolean isNegative);
}
