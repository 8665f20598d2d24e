/*
 * Holds a Wi-Fi network name and its password, which starts as an empty string.
 */
package com.solrano.mywarmupandroid.fragments.room;

public class OwnWifiData {

    private String wifiSSID;
    private String wifiPassword;
    private boolean isPresentPassword;

    public OwnWifiData(String wifiSSID) {
        this.wifiSSID = wifiSSID;
        this.wifiPassword = "";
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        // Any call sets the flag, even one with an empty string, so it records that a password was
        // set rather than that it is non-empty.
        isPresentPassword = true;
    }

    public boolean isPresentPassword() {
        return isPresentPassword;
    }
}
