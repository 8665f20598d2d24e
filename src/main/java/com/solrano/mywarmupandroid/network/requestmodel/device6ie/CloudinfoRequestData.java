/*
 * Version-two payload that sends cloud connection details to a device under the "sendCloudinfo"
 * method. It carries the endpoint, device name, device certificate, private key and environment,
 * and the getters return them unchanged.
 */
package com.solrano.mywarmupandroid.network.requestmodel.device6ie;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.requestmodel.v2.RequestBaseDataV2;

public class CloudinfoRequestData extends RequestBaseDataV2 {

	/**
	 * Expose matters only when the Gson instance is built with
	 * excludeFieldsWithoutExposeAnnotation; in that case, fields without it would be dropped.
	 */
	@Expose
	@SerializedName("endpoint")
	private String endpoint;
	@Expose
	@SerializedName("devname")
	private String devname;
	@Expose
	@SerializedName("devcert")
	private String devcert;
	@Expose
	@SerializedName("privatekey")
	private String privatekey;
	@Expose
	@SerializedName("environment")
	private String environment;

	public CloudinfoRequestData(String endpoint, String devname, String devcert, String privatekey, String environment) {
		// The method name goes to the version-two base class through its constructor, not through
		// a field set here.
		super("sendCloudinfo");
		this.endpoint = endpoint;
		this.devname = devname;
		this.devcert = devcert;
		this.privatekey = privatekey;
		this.environment = environment;
	}

	public String getEndpoint() {
		return this.endpoint;
	}

	public String getDevname() {
		return this.devname;
	}

	public String getDevcert() {
		return this.devcert;
	}

	public String getPrivatekey() {
		return this.privatekey;
	}

	public String getEnvironment() {
		return this.environment;
	}
}
