/*
 * Builds a canned room-details JSON string that simulates a server response, and keeps it current
 * as its settings change. Most fields come from public constants. The room name, room type, floor
 * type, background, style, sensor fault code, background URL, main-room flag and location map come
 * from instance fields. Each setter stores its value and then calls generateJsonResponse, so
 * getJsonResponse reflects every setter call made so far. The constructor must fill the location
 * map before the first build, and two helpers produce the comma-joined language and location
 * sections.
 */
package com.solrano.mywarmupandroid;

import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.enums.ThermostatBackground;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;
import com.solrano.mywarmupandroid.util.helpers.RoomHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimulateRoomDetailsV2JsonResponse {

    /**
     * Although this is a String, it is concatenated without quotes, so it appears in the JSON as a
     * bare number; it is also a quoted key in the default location map.
     */
    public static final String LOCATION_ID = "4659";
    public static final int ROOM_ID = 9611;
    public static final String DEVICE_SN = "98F1705F30A2";
    public static final String DEFAULT_ROOM_NAME = "Smart Living Room";
    public static final String TARGET_TEMP = "180";
    public static final String OVERRIDE_TEMP = "210";
    public static final String OVERRIDE_DURATION = "0";
    public static final String CURRENT_TEMP = "230";
    public static final String AIR_TEMP = "230";
    public static final String FLOOR_1_TEMP = "200";
    public static final String FIXED_TEMP = "210";
    public static final String HEATING_TARGET = "1";
    public static final String SETBACK_TEMP = "160";
    public static final String COMFORT_TEMP = "210";
    public static final String SLEEP_TEMP = "180";
    public static final String ENERGY = "0.00";
    public static final String COST = "0.00";
    /**
     * These int bounds are wrapped in quotes when written, so each value's JSON type follows the
     * surrounding quotes in generateJsonResponse rather than its Java type; MIN_TEMP 180 is
     * emitted as the string "180".
     */
    public static final int MIN_TEMP = 180;
    public static final int MAX_TEMP = 270;
    public static final String LAST_UPDATE_TIME = "1471264083";
    public static final String DEFAULT_BACKGROUND = "http://www.somerandomfacts.com/wp-content/uploads/2013/11/jpg1";
    public static final int LOCATION_MODE = 1;
    public static final int ROOM_MODE = 3;
    public static final int RUN_MODE = 3;
    public static final boolean IS_DEVICE_POLLED = false;
    /**
     * Shared by every instance and mutable, so entries added or removed here reach an instance's
     * JSON only when that instance next rebuilds it.
     */
    public static final ArrayList<String> AVAILABLE_LANGUAGES = new ArrayList<>();

    static {
        AVAILABLE_LANGUAGES.add("en");
        AVAILABLE_LANGUAGES.add("no");
        AVAILABLE_LANGUAGES.add("tr");
        AVAILABLE_LANGUAGES.add("pl");
        AVAILABLE_LANGUAGES.add("ro");
        AVAILABLE_LANGUAGES.add("sk");
        AVAILABLE_LANGUAGES.add("hr");
        AVAILABLE_LANGUAGES.add("sl");
        AVAILABLE_LANGUAGES.add("it");
    }

    /**
     * Cached result of the last build; only the constructor and setters rebuild it, not each call
     * to getJsonResponse.
     */
    private String mJsonResponse;

    private RoomType mRoomType = RoomType.GENERAL;
    private RoomHelper.FloorType mFloorType = RoomHelper.FloorType.CARPET;
    private ThermostatBackground mThermostatBackground = ThermostatBackground.LIGHT;
    private ThermostatStyle mThermostatStyle = ThermostatStyle.LARGE_CLOCK;
    /**
     * There is no setter for the language, so the emitted language field always comes from this
     * initial value.
     */
    private LanguageType mCurrentThermostatLanguage = LanguageType.ITALIAN;
    private Map<String, String> mAvailableLocationIds;
    private String mSensorFaultCode = "011";
    private String mBackgroundUrl = DEFAULT_BACKGROUND;
    private boolean mMainRoom = true;
    private String mRoomName = DEFAULT_ROOM_NAME;

    /**
     * The map must exist before the first build, because addAvailableLocationIdsToFakeJsonResponse
     * calls isEmpty on it and would throw NullPointerException on a null field.
     */
    public SimulateRoomDetailsV2JsonResponse() {
        generateDefaultAvailableLocations();
        generateJsonResponse();
    }

    public String getJsonResponse() {
        return mJsonResponse;
    }

    public RoomType getRoomType() {
        return mRoomType;
    }

    public RoomHelper.FloorType getFloorType() {
        return mFloorType;
    }

    public ThermostatBackground getThermostatBackground() {
        return mThermostatBackground;
    }

    public ThermostatStyle getThermostatStyle() {
        return mThermostatStyle;
    }

    public String getSensorFaultCode() {
        return mSensorFaultCode;
    }

    public boolean isMainRoom() {
        return mMainRoom;
    }

    public void setRoomType(RoomType _roomType) {
        mRoomType = _roomType;
        generateJsonResponse();
    }

    public void setFloorType(RoomHelper.FloorType _floorType) {
        mFloorType = _floorType;
        generateJsonResponse();
    }

    public void setThermostatBackground(ThermostatBackground _themeType) {
        mThermostatBackground = _themeType;
        generateJsonResponse();
    }

    public void setThermostatStyle(ThermostatStyle _styleType) {
        mThermostatStyle = _styleType;
        generateJsonResponse();
    }

    public void setSensorFaultCode(String _sensorFaultCode) {
        mSensorFaultCode = _sensorFaultCode;
        generateJsonResponse();
    }

    public void setBackgroundUrl(String _backgroundUrl) {
        // A null URL is stored as an empty string, so the JSON gets an empty quoted value instead
        // of the text null.
        mBackgroundUrl = _backgroundUrl == null ? "" : _backgroundUrl;
        generateJsonResponse();
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public void setMainRoom(boolean _mainRoom) {
        mMainRoom = _mainRoom;
        generateJsonResponse();
    }

    public void setRoomName(String _roomName) {
        mRoomName = _roomName;
        generateJsonResponse();
    }

    public LanguageType getCurrentThermostatLanguage() {
        return mCurrentThermostatLanguage;
    }

    /**
     * Returns the live map rather than a copy, so edits made through it reach the JSON only after
     * the next setter call rebuilds it.
     */
    public Map<String, String> getAvailableLocationIds() {
        return mAvailableLocationIds;
    }

    public void setAvailableLocationIdsToBeEmpty() {
        // Clears the existing map in place, so any reference obtained earlier from
        // getAvailableLocationIds also becomes empty, and the build then emits an empty object.
        mAvailableLocationIds.clear();
        generateJsonResponse();
    }

    private void generateJsonResponse() {
        // Values are concatenated as they are into one JSON object. The schedule is fixed text
        // holding one entry with two time ranges, so only the fields backed by instance state
        // change between builds.
        mJsonResponse = "{" +
                "    \"locationMode\":" + LOCATION_MODE + "," +
                "    \"locationId\":" + LOCATION_ID + "," +
                "    \"roomId\":" + ROOM_ID + "," +
                "    \"deviceSN\":\"" + DEVICE_SN + "\"," +
                "    \"roomName\":\"" + mRoomName + "\"," +
                "    \"roomType\":" + mRoomType.getValue() + "," +
                "    \"roomMode\":" + ROOM_MODE + "," +
                "    \"runMode\":" + RUN_MODE + "," +
                "    \"targetTemp\":\"" + TARGET_TEMP + "\"," +
                "    \"overrideTemp\":\"" + OVERRIDE_TEMP + "\"," +
                "    \"overrideDur\":\"" + OVERRIDE_DURATION + "\"," +
                "    \"currentTemp\":\"" + CURRENT_TEMP + "\"," +
                "    \"airTemp\": \"" + AIR_TEMP + "\"," +
                "    \"floor1Temp\":\"" + FLOOR_1_TEMP + "\"," +
                "    \"fixedTemp\":\"" + FIXED_TEMP + "\"," +
                "    \"heatingTarget\":\"" + HEATING_TARGET + "\"," +
                "    \"setbackTemp\":\"" + SETBACK_TEMP + "\"," +
                "    \"comfortTemp\":\"" + COMFORT_TEMP + "\"," +
                "    \"sleepTemp\":\"" + SLEEP_TEMP + "\"," +
                "    \"floorType\":" + mFloorType.getId() + "," +
                "    \"minTemp\":\"" + MIN_TEMP + "\"," +
                "    \"maxTemp\":\"" + MAX_TEMP + "\"," +
                "    \"energy\":\"" + ENERGY + "\"," +
                "    \"cost\":\"" + COST + "\"," +
                "    \"mainRoom\":" + mMainRoom + "," +
                "    \"schedule\": [" +
                "      {" +
                "        \"type\": \"0\"," +
                "        \"mode\": \"0\"," +
                "        \"day\": 0," +
                "        \"node\": \"2\"," +
                "        \"value\": [" +
                "          {" +
                "            \"start\": \"06:00\"," +
                "            \"end\": \"08:00\"," +
                "            \"temp\": \"210\"" +
                "          }," +
                "          {" +
                "            \"start\": \"18:00\"," +
                "            \"end\": \"22:00\"," +
                "            \"temp\": \"210\"" +
                "          }" +
                "        ]" +
                "      }" +
                "    ]," +
                "    \"sensorFault\":\"" + mSensorFaultCode + "\"," +
                "    \"backgroundUrl\":\"" + mBackgroundUrl + "\"," +
                "    \"isDevicePolled\":" + IS_DEVICE_POLLED + "," +
                "    \"availableLocationIds\": {" + addAvailableLocationIdsToFakeJsonResponse() + "    }," +
                "    \"availableLanguages\":[" + addAvailableLanguagesToFakeJsonResponse() + "]," +
                "    \"homeBG\":" + mThermostatBackground.getId() + "," +
                "    \"homeStyle\":" + mThermostatStyle.getId() + "," +
                "    \"updated\":" + LAST_UPDATE_TIME +  "," +
                "    \"language\":\"" + mCurrentThermostatLanguage.getISOLanguage() + "\"" +
                "}";
    }

    /**
     * Wraps each language in quotes and puts commas between entries but not after the last; for en
     * and no the result is "en","no", and an empty list yields an empty string.
     */
    private String addAvailableLanguagesToFakeJsonResponse() {
        StringBuilder sbAvailableLanguage = new StringBuilder();
        for (int i = 0; i < AVAILABLE_LANGUAGES.size(); i++) {
            sbAvailableLanguage.append("\"");
            sbAvailableLanguage.append(AVAILABLE_LANGUAGES.get(i));
            sbAvailableLanguage.append("\"");

            if (i != AVAILABLE_LANGUAGES.size() - 1) {
                sbAvailableLanguage.append(",");
            }
        }
        return sbAvailableLanguage.toString();
    }

    private String addAvailableLocationIdsToFakeJsonResponse() {

        // This guard is needed because the trailing-comma trim below would call substring(0, -1)
        // on an empty builder and throw StringIndexOutOfBoundsException; returning empty produces
        // an empty JSON object instead.
        if (mAvailableLocationIds.isEmpty()) {
            return "";
        }

        StringBuilder sbAvailableLocationIds = new StringBuilder();
        // LinkedHashMap keeps insertion order, so entries are written in the order they were put,
        // each as "key":"value" plus a comma, e.g. "4653":"Fake Location 1",.
        for (Map.Entry<String, String> entry : mAvailableLocationIds.entrySet()) {
            sbAvailableLocationIds.append("\"");
            sbAvailableLocationIds.append(entry.getKey());
            sbAvailableLocationIds.append("\"");
            sbAvailableLocationIds.append(":");
            sbAvailableLocationIds.append("\"");
            sbAvailableLocationIds.append(entry.getValue());
            sbAvailableLocationIds.append("\"");
            sbAvailableLocationIds.append(",");
        }

        // drop the trailing comma
        return sbAvailableLocationIds.toString().substring(0, sbAvailableLocationIds.length() - 1);
    }

    private void generateDefaultAvailableLocations() {
        // The second entry uses LOCATION_ID so that the room's own location is among the listed
        // ids.
        mAvailableLocationIds = new LinkedHashMap<>();
        mAvailableLocationIds.put("4653", "Fake Location 1");
        mAvailableLocationIds.put(LOCATION_ID, "Alex's House");
    }

    public void generateOneAvailableLocation() {
        // Replaces the map with a new one instead of clearing it, so a map returned earlier by
        // getAvailableLocationIds keeps its old entries and is no longer the one serialized.
        mAvailableLocationIds = new LinkedHashMap<>();
        mAvailableLocationIds.put(LOCATION_ID, "Alex's House");
        generateJsonResponse();
    }
}
