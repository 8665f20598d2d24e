/*
 * Version-two payload that sends a mode value to a device as "wmode" under the "sendCommand"
 * method.
 */
package com.solrano.mywarmupandroid.network.requestmodel.device6ie;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.requestmodel.v2.RequestBaseDataV2;

public class CommandRequestData extends RequestBaseDataV2 {
	@SerializedName("wmode")
	private Integer wmode;

	public CommandRequestData(Integer mode) {
		super("sendCommand");
		wmode = mode;
	}
}
