/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend: a coloured square and the label of each series, under the chart.
 */
public class Legend extends ComponentBase {
}
