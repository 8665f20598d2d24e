/*
 * Delivers a picked date, as a Calendar or as year, month and day strings, tagged by request code.
 */
package com.solrano.mywarmupandroid.interfaces;

import java.util.Calendar;

public interface OnDateSelectedListener {
    @Deprecated
    void onDateSelected(int requestCode, Calendar calendar);

    void onDateSelectedFormattedForSever(int requestCode, String year, String month, String day);

    /**
     * isNegative tells the negative button apart from the neutral one.
     */
    void onDateNeutralOrNegative(int requestCode, boolean isNegative);
}
