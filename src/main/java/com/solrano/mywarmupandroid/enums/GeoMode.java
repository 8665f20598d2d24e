/*
 * Three geolocation settings whose string values repeat their Gson names, "0" to "2".
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;

public enum GeoMode {
    @SerializedName("0") OFF("0"),
    @SerializedName("1") ON_AND_VISIBLE_TO_OTHERS("1"),
    @SerializedName("2") ON_INVISIBLE("2");

    private String mValue;

    GeoMode(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public static GeoMode getGeoModeFromValue(String value) {
        try {
            // Looks up by constant name, so "ON_INVISIBLE" gives ON_INVISIBLE, but "2" gives null.
            return valueOf(value);
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }
}
