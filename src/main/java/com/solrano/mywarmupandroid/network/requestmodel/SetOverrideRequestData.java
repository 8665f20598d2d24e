/*
 * Request body for a room temperature override: the room ids, the override type, the target
 * temperature and an "until" value. The main constructor chains to the no-argument one, so the
 * method name is always set before the fields are filled.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

import com.solrano.mywarmupandroid.enums.OverrideType;
import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class SetOverrideRequestData extends RequestBaseDataV1 {

	private ArrayList<String> rooms;

	private OverrideType type;

	private Temperature temp;

	/**
	 * Filled from the constructor's duration argument and sent as-is under "until".
	 */
	private String until;

	@Deprecated
	public SetOverrideRequestData() {
		mMethodName = "setOverride";
	}

	public SetOverrideRequestData(ArrayList<String> rooms, Temperature temp, String duration) {
		// Chaining here is what sets the "setOverride" method name for this constructor.
		this();
		this.rooms = rooms;
		this.temp = temp;
		this.until = duration;
		// This constructor always builds a specific-temperature override. Another type can be set
		// only through the deprecated setType.
		this.type = OverrideType.SPECIFIC_TEMP;
	}

	public ArrayList<String> getRooms() {
		return rooms;
	}

	@Deprecated
	public void setRooms(ArrayList<String> rooms) {
		this.rooms = rooms;
	}

	public OverrideType getType() {
		return type;
	}

	@Deprecated
	public void setType(OverrideType type) {
		this.type = type;
	}

	public Temperature getTemp() {
		return temp;
	}

	@Deprecated
	public void setTemp(Temperature temp) {
		this.temp = temp;
	}

	public String getUntil() {
		return until;
	}

	public void setUntil(String until) {
		this.until = until;
	}
}
