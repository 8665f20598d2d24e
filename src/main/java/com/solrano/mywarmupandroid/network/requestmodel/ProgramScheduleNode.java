package com.solrano.mywarmupandroid.network.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One period of a program schedule: start and end times ("HH:mm") and its temperature.
 */
public class ProgramScheduleNode {
    @SerializedName("start")
    private String mStart;
    @SerializedName("end")
    private String mEnd;
    @SerializedName("temp")
    private String mTemp;

    public ProgramScheduleNode() {
    }

    public void setStart(String start) {
        mStart = start;
    }

    public void setEnd(String end) {
        mEnd = end;
    }

    public void setTemp(String temp) {
        mTemp = temp;
    }
}
