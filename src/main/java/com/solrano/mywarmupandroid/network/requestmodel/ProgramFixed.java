/*
 * Fixed-temperature part of a programme request: it holds one Temperature for a room that is not
 * following a schedule.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.solrano.mywarmupandroid.model.Temperature;

public class ProgramFixed {

	private Temperature fixedTemp;

	public ProgramFixed() {

	}

	public ProgramFixed(Temperature temp) {
		fixedTemp = temp;
	}

	public Temperature getFixedTemp() {
		return fixedTemp;
	}

	public void setFixedTemp(Temperature fixedTemp) {
		this.fixedTemp = fixedTemp;
	}

}
