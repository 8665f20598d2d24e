/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The data of a {@link com.github.mikephil.charting.charts.LineChart}.
 */
public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
