/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Turns a y-axis value into the label drawn beside the axis.
 */
public interface YAxisValueFormatter {

    /**
     * Returns the label for one value of the given axis.
     */
    String getFormattedValue(float value, YAxis yAxis);
}
