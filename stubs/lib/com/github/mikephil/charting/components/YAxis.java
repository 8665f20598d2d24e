/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * A vertical axis, on the left or the right of the chart. The data sets bound to it are scaled
 * into its range; its labels are written with its value formatter.
 */
public class YAxis extends AxisBase {

    /**
     * The axis a data set is scaled against.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Number of labels aimed at when the label values are worked out. */
    private static final int LABEL_COUNT = 6;

    private final AxisDependency mAxisDependency;
    private YAxisValueFormatter mValueFormatter;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mCustomAxisMin = Float.NaN;

    /** Range worked out by {@link #calculate(float, float)}. */
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;
    /** Label values worked out by {@link #calculate(float, float)}, from the bottom up. */
    public float[] mEntries = new float[0];

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /**
     * Sets the space left above the highest value, in percent of the value range.
     */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /**
     * Fixes the bottom of the axis at the given value instead of below the lowest value.
     */
    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        mValueFormatter = f;
    }

    /**
     * Returns the formatter set with {@link #setValueFormatter}, or a plain one (at most one
     * decimal) when none was set.
     */
    public YAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("###,###,##0.#");
            return new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return format.format(value);
                }
            };
        }
        return mValueFormatter;
    }

    /**
     * Works out the axis range and label values from the lowest and highest data values.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomAxisMin) ? dataMin : mCustomAxisMin;
        float max = dataMax;
        if (max - min <= 0) {
            // A flat or inverted range still gets a height to draw in.
            max = Math.max(max, min) + 1;
            if (Float.isNaN(mCustomAxisMin)) {
                min = min - 1;
            }
        }
        float range = max - min;
        mAxisMaximum = max + range / 100f * mSpacePercentTop;
        mAxisMinimum = Float.isNaN(mCustomAxisMin) ? min - range / 100f * mSpacePercentBottom : min;
        mAxisRange = mAxisMaximum - mAxisMinimum;

        // Label step: the raw step rounded up to 1, 2, 3, 4, 5 or 10 times a power of ten.
        double rawInterval = mAxisRange / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double interval = Math.ceil(rawInterval / magnitude) * magnitude;
        if (interval / magnitude > 5) {
            interval = 10 * magnitude;
        }
        double first = Math.ceil(mAxisMinimum / interval) * interval;
        int count = 0;
        for (double v = first; v <= mAxisMaximum; v += interval) {
            count++;
        }
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mEntries[i] = (float) (first + i * interval);
        }
    }
}
