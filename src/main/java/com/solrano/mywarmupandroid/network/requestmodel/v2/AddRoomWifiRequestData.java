package com.solrano.mywarmupandroid.network.requestmodel.v2;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.fragments.room.RoomWifiData;

/**
 * Request body for the "createRoomWifi" call: a location with its position and the Wi-Fi room to
 * create in it. Gson sends only the annotated fields, under their JSON keys.
 */
public class AddRoomWifiRequestData extends RequestBaseDataV2 {
    @SerializedName("locationName")
    private String mLocationName;

    @SerializedName("latitude")
    private String mLatitude;

    @SerializedName("longitude")
    private String mLongitude;

    @SerializedName("newRoom")
    private RoomWifiData mNewRoom;

    public AddRoomWifiRequestData(String locationName, String latitude, String longitude, RoomWifiData newRoom) {
        // The method name is transient in the base class, so it never appears in the JSON body.
        super("createRoomWifi");
        mLocationName = locationName;
        mLatitude = latitude;
        mLongitude = longitude;
        mNewRoom = newRoom;
    }

    public RoomWifiData getNewRoom() {
        return mNewRoom;
    }
}
