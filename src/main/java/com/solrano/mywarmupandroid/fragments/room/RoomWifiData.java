/*
 * A plain data holder for one room's setup values (room name and type, floor type, device number,
 * system type and power, power source and a type string). Gson maps each field to the JSON key in
 * its @SerializedName. There are no setters, so values come from the constructor or from Gson.
 */
package com.solrano.mywarmupandroid.fragments.room;

import com.google.gson.annotations.SerializedName;

public class RoomWifiData {

    @SerializedName("roomName")
    private String mRoomName;

    @SerializedName("roomType")
    private String mRoomType;

    @SerializedName("floorType")
    private Integer mFloorType;

    @SerializedName("deviceNo")
    private String mDeviceNo;

    @SerializedName("systemType")
    private Integer mSystemType;

    @SerializedName("systemPower")
    private Integer mSystemPower;

    @SerializedName("powerSource")
    private String mPowerSource;

    @SerializedName("type")
    private String mType;

    /**
     * Stores every argument as given, with no null or range checks, so any of the three Integer
     * fields may hold null.
     */
    public RoomWifiData(String roomName, String roomType, Integer floorType, String deviceNo, Integer systemType, Integer systemPower, String powerSource, String type) {
        mRoomName = roomName;
        mRoomType = roomType;
        mFloorType = floorType;
        mDeviceNo = deviceNo;
        mSystemType = systemType;
        mSystemPower = systemPower;
        mPowerSource = powerSource;
        mType = type;
    }

    /**
     * Returns the field serialized under the key "type"; there is no separate device-type key.
     */
    public String getDeviceType() { return mType; }
    public String getDeviceNo() {return  mDeviceNo; }
    public Integer getFloorType() { return mFloorType; }
    public String getPowerSource() {return  mPowerSource; }
    public String getRoomName() { return mRoomName; }
    public String getRoomType() { return mRoomType; }
    public Integer getSystemPower() {return mSystemPower; }
    public Integer getSystemType() {return mSystemType; }


}
