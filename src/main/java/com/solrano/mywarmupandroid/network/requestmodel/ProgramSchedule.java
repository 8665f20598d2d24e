/*
 * Schedule part of a programme request, holding the comfort, setback and sleep temperatures plus
 * the days and the time nodes the schedule covers. Callers fill it through setters after the
 * no-argument constructor, and it is passed to SetProgramRequestData alongside or instead of a
 * ProgramFixed.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.solrano.mywarmupandroid.enums.Day;
import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class ProgramSchedule {

	private Temperature comfortTemp;

	private Temperature setbackTemp;

	private Temperature sleepTemp;

	/**
	 * Kept as a String rather than a boolean, so it goes to the server exactly as set.
	 */
	private String sleepActive;

	private ArrayList<Day> days;

	private ArrayList<ProgramScheduleNode> nodes;

	public ProgramSchedule() {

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
	 * The setback temperature has no getter in this class; once set, it is only carried into the
	 * request.
	 */
	public void setSetbackTemp(Temperature setbackTemperature) {
		setbackTemp = setbackTemperature;
	}

}
