/*
 * Mutable schedule section of a set-program request: comfort, setback and sleep temperatures, a
 * sleep-active flag kept as a string, the days covered and a list of ProgramScheduleNode. The
 * lists are stored and returned as the same references, so later changes made by callers show
 * through.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.solrano.mywarmupandroid.enums.Day;
import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class SetProgramRequestDataScheduleData {
    private Temperature comfortTemp;
    private Temperature setbackTemp;
    private Temperature sleepTemp;
    private String sleepActive;
    private ArrayList<Day> days;
    private ArrayList<ProgramScheduleNode> nodes;

    public SetProgramRequestDataScheduleData() {
        super();
    }

    public Temperature getComfortTemp() {
        return comfortTemp;
    }

    public void setComfortTemp(Temperature comfortTemp) {
        this.comfortTemp = comfortTemp;
    }

    public Temperature getSleepTemp() {
        return sleepTemp;
    }

    public void setSleepTemp(Temperature sleepTemp) {
        this.sleepTemp = sleepTemp;
    }

    public String getSleepActive() {
        return sleepActive;
    }

    public void setSleepActive(String sleepActive) {
        this.sleepActive = sleepActive;
    }

    public ArrayList<Day> getDays() {
        return days;
    }

    public void setDays(ArrayList<Day> days) {
        this.days = days;
    }

    public ArrayList<ProgramScheduleNode> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<ProgramScheduleNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * setbackTemp can be set here but this class has no getter for it.
     */
    public void setSetbackTemp(Temperature setbackTemp) {
        this.setbackTemp = setbackTemp;
    }
}
