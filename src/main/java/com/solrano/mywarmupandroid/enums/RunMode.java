/*
 * Nine thermostat run states that Gson reads and writes by number, from "0" for OFF through "8"
 * for RELAY; the enum has no other members.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;

public enum RunMode {
    @SerializedName("0") OFF,
    @SerializedName("1") PROGRAM,
    @SerializedName("2") OVERRIDE,
    @SerializedName("3") FIXED,
    @SerializedName("4") FROST,
    @SerializedName("5") HOLIDAYS,
    @SerializedName("6") FILP,
    @SerializedName("7") GRAD,
    @SerializedName("8") RELAY
}
