/*
 * Describes a partial update for setRoomDetails. Every field is a nullable reference that stays
 * null until its setter is called, so a caller sets only the values it wants to send.
 * isAllFieldsNull lets a caller check whether anything was set at all before sending the request.
 * Gson writes the set values, including the enums and the Boolean, under the annotated keys.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.enums.ThermostatBackground;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;

public class SetRoomDetailsRequestData extends RequestBaseDataV2 {
    /**
     * The JSON key differs from the field name: the value goes out as newLocationId.
     */
    @SerializedName("newLocationId")
    private String mLocationId;

    @SerializedName("roomName")
    private String mRoomName;

    @SerializedName("roomType")
    private RoomType mRoomType;

    @SerializedName("language")
    private LanguageType mLanguage;

    /**
     * A boxed Boolean keeps three states. Null means not set, while an explicit false counts as a
     * value, so setMainRoom(false) makes isAllFieldsNull return false.
     */
    @SerializedName("mainRoom")
    private Boolean mMainRoom;

    @SerializedName("homeBG")
    private ThermostatBackground mThermostatBg;

    @SerializedName("homeStyle")
    private ThermostatStyle mThermostatStyle;

    public SetRoomDetailsRequestData() {
        super("setRoomDetails");
    }

    /**
     * This checks location, name, type, language, main room, background and style. A request
     * with only a background or style set returns false here.
     */
    public boolean isAllFieldsNull() {
        // For example, a fresh object returns true, while after only setRoomName("Kitchen") this
        // returns false.
        return mLocationId == null
                && mRoomName == null
                && mRoomType == null
                && mLanguage == null
                && mMainRoom == null
                && mThermostatBg == null
                && mThermostatStyle == null
                ;
    }

    public String getLocationId() {
        return mLocationId;
    }

    /**
     * Like every setter here, passing null clears the field, and isAllFieldsNull then treats it as
     * unset again.
     */
    public void setLocationId(String locationId) {
        this.mLocationId = locationId;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomName(String roomName) {
        this.mRoomName = roomName;
    }

    public RoomType getRoomType() {
        return mRoomType;
    }

    public void setRoomType(RoomType roomType) {
        this.mRoomType = roomType;
    }

    public LanguageType getLanguage() {
        return mLanguage;
    }

    public void setLanguage(LanguageType language) {
        this.mLanguage = language;
    }

    public Boolean getMainRoom() {
        return mMainRoom;
    }

    public void setMainRoom(Boolean mainRoom) {
        this.mMainRoom = mainRoom;
    }

    public ThermostatBackground getThermostatBg() {
        return mThermostatBg;
    }

    public void setThermostatBg(ThermostatBackground thermostatBg) {
        this.mThermostatBg = thermostatBg;
    }

    public ThermostatStyle getThermostatStyle() {
        return mThermostatStyle;
    }

    public void setThermostatStyle(ThermostatStyle thermostatStyle) {
        this.mThermostatStyle = thermostatStyle;
    }
}
