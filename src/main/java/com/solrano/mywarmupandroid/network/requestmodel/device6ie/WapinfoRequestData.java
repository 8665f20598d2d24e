/*
 * Version-two payload that sends wireless access point settings to a device under "sendWapinfo":
 * the SSID, the passphrase, the channel and the DHCP value.
 */
package com.solrano.mywarmupandroid.network.requestmodel.device6ie;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.requestmodel.v2.RequestBaseDataV2;

public class WapinfoRequestData extends RequestBaseDataV2 {
	@SerializedName("ssid")
	private String ssid;
	@SerializedName("passphrase")
	private String passphrase;
	/**
	 * Channel and dhcp are boxed Integers, so they may be null.
	 */
	@SerializedName("channel")
	private Integer channel;
	@SerializedName("dhcp")
	private Integer dhcp;

	public WapinfoRequestData(String ssid, String passphrase, Integer channel, Integer dhcp) {

		super("sendWapinfo");
		this.ssid = ssid;
		this.passphrase = passphrase;
		this.channel = channel;
		this.dhcp = dhcp;
	}
}
