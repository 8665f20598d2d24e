/*
 * Location-based heating modes that Gson handles by numbered names, "0" to "4". Each constant also
 * keeps a short lowercase string, such as "notgeo" or "hol".
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;

public enum LocationMode {
    @SerializedName("0") GEO("geo"),

    @SerializedName("1") NOT_GEO("notgeo"),

    @SerializedName("2") OFF("off"),

    @SerializedName("3") FROST("frost"),

    @SerializedName("4") HOLIDAYS("hol");


    /**
     * Deprecated
     */
    @Deprecated
    private String mV1Value;

    LocationMode(String value) {
        this.mV1Value = value;
    }

    /**
     * @return the v1 string converted value of this enum
     */
    @Deprecated
    public String getV1Value() {
        return mV1Value;
    }

    public static LocationMode getLocModeFromValue(String value) {
        try {
            // Matches the constant name, so "FROST" gives FROST, while "3" or "frost" gives null.
            return valueOf(value);
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }
}
