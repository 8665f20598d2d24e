/*
 * Bundles what a day timeline needs for drawing: a schedule, a temperature to show by default,
 * away and comfort temperatures, and two display flags. The constructor is private, so callers go
 * through the two static factories. The fixed-temperature factory leaves the schedule, away and
 * comfort temperatures null and turns the temperature display on.
 */
package com.solrano.mywarmupandroid.model;

import com.solrano.mywarmupandroid.model.gql.RoomGQL;

import java.util.ArrayList;

public class TimelineData {
    private ArrayList<ScheduleItem> mDayProgram;
    private Temperature mComfortTemp;
    private Temperature mAwayTemp;
    private Temperature mDefaultTempToDisplay;
    private boolean mDisplayCurrTime;
    private boolean mDisplayTemp;

    private TimelineData(ArrayList<ScheduleItem> dayProgram,
                         Temperature defaultTempToDisplay,
                         Temperature awayTemp,
                         Temperature comfortTemp,
                         boolean displayTemp,
                         boolean displayCurrTime) {
        mDayProgram = dayProgram;
        mDefaultTempToDisplay = defaultTempToDisplay;
        mAwayTemp = awayTemp;
        mComfortTemp = comfortTemp;
        mDisplayTemp = displayTemp;
        mDisplayCurrTime = displayCurrTime;
    }

    public static TimelineData getInstanceForProgram(ArrayList<ScheduleItem> dayProgram,
                                                     Temperature tempToDisplay,
                                                     Temperature awayTemp,
                                                     Temperature comfortTemp,
                                                     boolean displayTemp,
                                                     boolean displayCurrTime) {
        // Passes tempToDisplay into the default-temperature slot; the constructor takes it second,
        // ahead of away and comfort.
        return new TimelineData(dayProgram, tempToDisplay, awayTemp, comfortTemp, displayTemp, displayCurrTime);
    }

    public static TimelineData getInstanceForFixedTemp(Temperature fixedTemp,
                                                       boolean displayCurrTime) {
        // An instance built here returns null from the schedule, away and comfort getters, so
        // callers must check before use.
        return new TimelineData(null, fixedTemp, null, null, true, displayCurrTime);
    }

    public Temperature getDefaultTempToDisplay() {
        return mDefaultTempToDisplay;
    }

    public ArrayList<ScheduleItem> getDayProgram() {
        return mDayProgram;
    }

    public Temperature getComfortTemp() {
        return mComfortTemp;
    }

    public Temperature getAwayTemp() {
        return mAwayTemp;
    }

    public boolean isDisplayTemp() {
        return mDisplayTemp;
    }

    public boolean isDisplayCurrTime() {
        return mDisplayCurrTime;
    }

    public static Temperature getDefaultTemp(RoomGQL currentRoom) {
        // Returns the sleep temperature while sleep is active on the room and the away temperature
        // otherwise; a null room throws.
        return currentRoom.isSleepActive() ? currentRoom.getSleepTemp() : currentRoom
                .getAwayTemp();
    }
}
