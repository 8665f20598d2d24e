/*
 * Holds fixed base addresses for the remote API: one for version one, and two for version two, one
 * with a longer path.
 */
package com.solrano.mywarmupandroid;

public class BuildConstants {
    public static final String API_V1_BASE_URL = "https://api.thermo-vendor.example/apps/app/v1";
    public static final String API_V2_BASE_URL = "https://apil.thermo-vendor.example/";
    public static final String API_V2_LONG_URL = "https://apil.thermo-vendor.example/smart-devices/v2/";
}
