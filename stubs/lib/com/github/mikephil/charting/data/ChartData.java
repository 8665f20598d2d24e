/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a chart: the x labels and the series drawn against them.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /**
     * Lowest value of the sets bound to the axis, or of all sets when none is bound to it;
     * +Infinity with no entries.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.POSITIVE_INFINITY;
        for (T set : setsFor(axis)) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    /**
     * Highest value of the sets bound to the axis, or of all sets when none is bound to it;
     * -Infinity with no entries.
     */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NEGATIVE_INFINITY;
        for (T set : setsFor(axis)) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    private List<T> setsFor(YAxis.AxisDependency axis) {
        List<T> result = new ArrayList<>();
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis) {
                result.add(set);
            }
        }
        return result.isEmpty() ? mDataSets : result;
    }
}
