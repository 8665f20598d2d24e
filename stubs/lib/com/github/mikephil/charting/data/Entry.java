/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil:MPAndroidChart), which the registry does
 * not serve: only the members this app calls, and the getters that read back what it set.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a series, at the x position (index into the chart's x labels) given with it.
 */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val (sum): " + mVal;
    }
}
