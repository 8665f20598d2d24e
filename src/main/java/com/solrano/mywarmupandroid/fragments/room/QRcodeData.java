/*
 * Holds the four lines of a thermostat QR code by position: the SSID with device type, the Wi-Fi
 * password, the device number and the CVM token. It derives from them the forms that requests use.
 */
package com.solrano.mywarmupandroid.fragments.room;

import com.solrano.mywarmupandroid.util.Log;

import java.util.ArrayList;
import java.util.List;

public class QRcodeData {
    private String ssidInclDeviceType;
    private String wifiPassword;
    private String deviceNumber;
    private String cvmToken;

    /**
     * The list needs at least four entries; with fewer, get throws IndexOutOfBoundsException.
     */
    public QRcodeData(ArrayList<String> qrCodeLines) {
        ssidInclDeviceType = qrCodeLines.get(0);
        wifiPassword = qrCodeLines.get(1);
        deviceNumber = qrCodeLines.get(2);
        cvmToken = qrCodeLines.get(3);
    }

    public String getSSIDInclDeviceType() {
        // Returns only the first three characters; an SSID shorter than three characters throws.
        return ssidInclDeviceType.substring(0, 3);
    }

    public String getSSID() {
        return ssidInclDeviceType;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getDeviceNumber() {
        // Adds a lower-case hex checksum. For 0A:1B:FF the groups sum to 10 + 27 + 255 = 292,
        // which is 124 in hex, giving 0A1BFF124.
        String crcRemainder = Integer.toString(getDeviceHexValuesAddedTogether(deviceNumber).intValue(), 16);
        return deviceNumber.replaceAll(":", "") + crcRemainder;
    }

    public String getDeviceNumberWithDash() {
        String crcRemainder = Integer.toString(getDeviceHexValuesAddedTogether(deviceNumber).intValue(), 16);
        // Uses the same checksum with dashes, so 0A:1B:FF gives 0A-1B-FF-124.
        return deviceNumber.replaceAll(":", "-") + "-" + crcRemainder;
    }

    public String getCvmToken() {
        return cvmToken;
    }

    private Integer getDeviceHexValuesAddedTogether(String deviceNumberAndPassword) {
        List<String> deviceHex = new ArrayList<>();
        for (String _val : deviceNumberAndPassword.split(":")) {
            deviceHex.add(_val);
            Log.d("Code", _val);
        }

        int crcCount = 0;
        for (int i = 0; i < deviceHex.size(); i++) {
            if (!deviceHex.get(i).isEmpty()) {
                // Each non-empty group is read as hex; a group with a non-hex character throws
                // NumberFormatException.
                crcCount = crcCount + Integer.decode("0x" + deviceHex.get(i));
            }
        }

        Log.d("Code", "CRC = " + crcCount);

        return crcCount;
    }
}
