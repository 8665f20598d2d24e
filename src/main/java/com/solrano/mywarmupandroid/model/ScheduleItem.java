/*
 * Mutable schedule row that pairs a fixed integer type with a time string and an optional
 * Temperature, which stays null until setTemperature is called. The constants give a placeholder
 * text and default times in HH:mm form.
 */
package com.solrano.mywarmupandroid.model;

public class ScheduleItem {

    public static final String NO_TIME_SET = "No time set";
    public static final String DEFAULT_GO_TO_BED_TIME = "22:00";
    public static final String DEFAULT_GET_UP_TIME = "08:00";

    private final int mNLPType;
    private String mTime;
    private Temperature mTemperature;

    public ScheduleItem(int NLPType, String time) {
        mNLPType = NLPType;
        mTime = time;
    }

    public int getNLPType() {
        return mNLPType;
    }

    public String getTime() {
        return mTime;
    }

    public Temperature getTemperature() {
        return mTemperature;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setTemperature(Temperature temperature) {
        mTemperature = temperature;
    }
}
