/*
 * Request body for the set-programme call on one room. It carries a type, a room mode and a fixed
 * or a scheduled programme, and either may be null.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class SetProgramRequestData extends RequestBaseDataV1 {

	private String roomId;

	private String type;

	private String roomMode;

	private ProgramSchedule schedule;

	private ProgramFixed fixed;

	@Deprecated
	public SetProgramRequestData(String roomId, String type, String roomMode, ProgramFixed fixed, ProgramSchedule schedule) {
		mMethodName = "setProgramme";
		this.roomId = roomId;
		this.type = type;
		this.roomMode = roomMode;
		this.fixed = fixed;
		this.schedule = schedule;
	}

	public SetProgramRequestData(int roomId, String type, String roomMode, ProgramFixed fixed, ProgramSchedule schedule) {
		mMethodName = "setProgramme";
		// The int overload converts the id to text, so both constructors send roomId as a string.
		// For example, 12 becomes "12".
		this.roomId = Integer.toString(roomId);
		this.type = type;
		this.roomMode = roomMode;
		this.fixed = fixed;
		this.schedule = schedule;
	}
}
