/*
 * Reads and writes the app's persisted settings through Android SharedPreferences, with each
 * setting tied to a fixed file name and key. Values are spread over several files, such as
 * DEVICE_ID_PREF, GLOBAL_PREFS, HOME_PREF, LOGIN_PREF, MyHeatingPrefs, RATING_PREF and
 * QR_CODE_PREF, and each getter reads the file and key its matching store method writes. Writes
 * use apply(), so in-memory reads see them at once while the disk write finishes later.
 * LocationMode, GeoMode and Currency4iE values are stored as text and parsed back by each enum's
 * own lookup, room frames are stored as ordinals, and sets and network models are stored as Gson
 * JSON. storeLocationData writes the location settings as a group and clearLocationData removes
 * that same group, while clearSharedPreferences wipes the listed files plus the default
 * preferences.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.enums.Currency4iE;
import com.solrano.mywarmupandroid.enums.GeoMode;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.enums.LocationMode;
import com.solrano.mywarmupandroid.fragments.room.OwnWifiData;
import com.solrano.mywarmupandroid.fragments.room.QRcodeData;
import com.solrano.mywarmupandroid.model.RatingPrefs;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetRegisterThermostatResponseData;
import com.solrano.mywarmupandroid.widgets.Interactive4iE;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Locale;

public class SharedPrefsHelper {




    /**
     * Returns null when no id has been stored; the value comes from storeApplicationId under the
     * same file and key.
     */
    public static String getDeviceId(Context context){
        SharedPreferences preferences =  context.getSharedPreferences("DEVICE_ID_PREF", Context.MODE_PRIVATE);
        return preferences.getString("DEVICE_ID", null);
    }

    /**
     * Writes to DEVICE_ID_PREF, which clearSharedPreferences does not clear, so the stored id
     * survives that call.
     */
    public static void storeApplicationId(Context context, String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DEVICE_ID_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("DEVICE_ID", deviceId).apply();
    }

    /**
     * Clears each named file and then the default preferences file. Files not listed here keep
     * their contents, namely DEVICE_ID_PREF, sharedPreferences, QR_CODE_PREF,
     * IS_RETRY_CONNECT_PREF and IS_FROM_SETUP.
     */
    public static void clearSharedPreferences(Context context) {
        context.getSharedPreferences("com.solrano.mywarmupandroid", Context.MODE_PRIVATE).edit().clear().apply();

        context.getSharedPreferences("GLOBAL_PREFS", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("REMEMBERME", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("RATING_PREF", Context.MODE_PRIVATE).edit().clear().apply();

        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();

    }

    /**
     * Takes language and country from the Locale. A Locale with no country stores an empty
     * country, so getAppLanguage later returns null for it; for example, a Locale built from "fr"
     * alone.
     */
    public static void storeAppLanguage(Context context, Locale locale) {
        storeAppLanguage(context, locale.getLanguage(), locale.getCountry());
    }

    /**
     * Uses the enum's ISO language and country, so the same two keys are written as by the Locale
     * overload.
     */
    public static void storeAppLanguage(Context context, LanguageType languageType) {
        storeAppLanguage(context, languageType.getISOLanguage(), languageType.getISOCountry());
    }

    /**
     * Both values go through one editor and are applied together.
     */
    public static void storeAppLanguage(Context context, String language, String country) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GLOBAL_PREFS", Context.MODE_PRIVATE).edit();
        editor.putString("language", language)
                .putString("ISOCountry", country).apply();
    }

    /**
     * Returns null unless both stored parts are non-empty. This covers the never-stored case,
     * since both keys default to "". Example: "en" with "GB" gives Locale en_GB, while "en" with
     * "" gives null.
     */
    public static Locale getAppLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("GLOBAL_PREFS", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "");
        String isoCountry = preferences.getString("ISOCountry", "");

        //check to make sure both strings are not empty
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(isoCountry)) {
            return new Locale(language, isoCountry);
        }
        else {
            return null;
        }
    }

    /**
     * Returns "" rather than null when nothing is stored.
     */
    public static String getGeoFences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        return prefs.getString("fenceidFenceValue", "");
    }

    /**
     * Also defaults to ""; the JSON is written by storeLocationsJson or
     * storeIsGeoAndLocationsJson.
     */
    public static String getLocationsJson(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        return prefs.getString("geoFenceKeyLocationsJson", "");
    }

    public static void storeGeoFences(Context context, String geoFences) {
        // The value is trimmed before storing, so surrounding whitespace never reaches
        // getGeoFences. A null argument fails here before anything is written.
        geoFences = geoFences.trim();
        SharedPreferences.Editor editor = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("fenceidFenceValue", geoFences).apply();
    }

    /**
     * Uses two separate editors and two apply calls, so the mode and the JSON are not written as
     * one unit.
     */
    public static void storeIsGeoAndLocationsJson(Context context, boolean isGeoMode, String locationsJson) {
        storeIsGeoMode(context, isGeoMode);
        storeLocationsJson(context, locationsJson);
    }

    public static void storeIsGeoMode(Context context, boolean isGeoMode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("geoFenceIsGeoMode", isGeoMode).apply();
    }

    public static void storeLocationsJson(Context context, String locationsJson) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("geoFenceKeyLocationsJson", locationsJson).apply();
    }

    /**
     * Defaults to false when never stored.
     */
    public static boolean getIsGeoMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        return prefs.getBoolean("geoFenceIsGeoMode", false);
    }

    /**
     * Defaults to true, so the warning stays on until storeWarnUserAboutDataUsage(false) is
     * called.
     */
    public static boolean getWarnUserAboutDataUsage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE);
        return prefs.getBoolean("warnUserAboutGeoModeResourceUsage", true);
    }

    public static void storeWarnUserAboutDataUsage(Context context, boolean warn) {
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("warnUserAboutGeoModeResourceUsage", warn).apply();
    }

    /**
     * Returns null when unset. The key is written by storeLocationData and removed by
     * clearLocationData.
     */
    public static String getCountryCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE);
        return prefs.getString("location_key_country_code", null);
    }




    /**
     * When no code is stored, the lookup is given the string form of Currency4iE.USD, so the
     * result always comes from Currency4iE.getCurrencyCode.
     */
    public static Currency4iE getCurrency4iE(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE);
        String currencyCode = prefs.getString("CURRENCY_ISO_CODE", Currency4iE.USD.toString());
        return Currency4iE.getCurrencyCode(currencyCode);

    }

    /**
     * The mode is stored as its toString() text and read back by getLocModeFromValue in
     * getLocMode. Both values share one apply.
     */
    public static void storeLocModeAndLocId(Context context, LocationMode locMode, String locId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("LOC_MODE", locMode.toString()).putString("LOC_ID", locId).apply();
    }

    /**
     * Removes only the id; LOC_MODE and the other location keys stay.
     */
    public static void removeLocId(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.remove("LOC_ID").apply();
    }

    /**
     * Returns "" rather than null when no id is stored, unlike getCountryCode.
     */
    public static String getLocationId(Context context) {
        return context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).getString("LOC_ID", "");
    }

    /**
     * When nothing is stored, null is passed to LocationMode.getLocModeFromValue, so the result
     * for that case is decided there.
     */
    public static LocationMode getLocMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE);
        String name = prefs.getString("LOC_MODE", null);
        return LocationMode.getLocModeFromValue(name);
    }

    public static void storeLocMode(Context context, LocationMode locationMode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("LOC_MODE", locationMode.toString()).apply();
    }

    /**
     * Reads from MyHeatingPrefs, not HOME_PREF. When the key is unset, null goes to
     * GeoMode.getGeoModeFromValue.
     */
    public static GeoMode getGeoMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE);
        String name = prefs.getString("loc_geo_mode", null);
        return GeoMode.getGeoModeFromValue(name);
    }

    public static void storeGeoMode(Context context, GeoMode geoMode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("loc_geo_mode", geoMode.toString()).apply();
    }

    /**
     * Removes exactly the keys storeLocationData writes, across both files. Later reads then fall
     * back to each getter's default: "" for the id, false for Fahrenheit and owner, null for the
     * country code, and the USD text for the currency lookup.
     */
    public static void clearLocationData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.remove("CURRENCY_ISO_CODE")
                .remove("LOC_ID")
                .remove("LOC_MODE")
                .remove("isFahrenheit")
                .remove("location_key_country_code")
                .apply();

        editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.remove("loc_geo_mode")
                .remove("isOwner")
                .apply();
    }

    /**
     * toString() is called on the currency, location mode and geo mode, so each must be non-null.
     * Values are split between HOME_PREF and MyHeatingPrefs, and the two files are applied
     * separately.
     */
    public static void storeLocationData(Context context, LocationGQL locationGQL){

        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("CURRENCY_ISO_CODE", locationGQL.getCurrency4iE().toString())
                .putString("LOC_ID", locationGQL.getId())
                .putString("LOC_MODE", locationGQL.getLocMode().toString())
                .putBoolean("isFahrenheit", locationGQL.isFahrenheit())
                .putString("location_key_country_code", locationGQL.getCountryCode())
                .apply();

        editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.putString("loc_geo_mode", locationGQL.getGeoMode().toString())
                .putBoolean("isOwner", locationGQL.isOwner())
                .apply();

    }

    /**
     * Reads through the application instance instead of a Context argument, so it can be called
     * where no Context is at hand. Returns false when never stored.
     */
    public static boolean getIsTemperatureInFahrenheit() {
        Context context = CoreApplication.getInstance();
        return context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).getBoolean("isFahrenheit", false);
    }

    //region general location info

    public static void storeLocationId(Context context, String locationId) {
        // Writes the same LOC_ID key as storeLocModeAndLocId and storeLocationData, so whichever
        // call runs last wins.
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("LOC_ID", locationId).apply();
    }



    //endregion

    //region login

    public static String getMobileName(Context context) {
        // Returns null when no name is stored.
        SharedPreferences prefs = context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE);
        return prefs.getString("MOBILE_NAME", null);
    }

    /**
     * The arguments come in the order mobile name, email, token, not the order in the method name.
     * All three share one apply.
     */
    public static void storeEmailTokenAndMobileName(Context context, String mobileName, String email, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("EMAIL", email).putString("TOKEN", token).putString("MOBILE_NAME", mobileName).apply();
    }

    public static void storeMobileName(Context context, String mobileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("MOBILE_NAME", mobileName).apply();
    }

    /**
     * Returns the caller's default when no email is stored; getToken works the same way.
     */
    public static String getEmail(Context context, String defaultEmail) {
        return context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE).getString("EMAIL", defaultEmail);
    }

    public static String getToken(Context context, String defaultToken) {
        return context.getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE).getString("TOKEN", defaultToken);
    }

    @Deprecated
    public static boolean getRememberMe(Context context) {
        // Uses its own REMEMBERME file, which clearSharedPreferences also clears. Defaults to
        // false.
        return context.getSharedPreferences("REMEMBERME", Context.MODE_PRIVATE).getBoolean("isRememberMeChecked", false);
    }

    @Deprecated
    public static void storeRememberMe(Context context, boolean isChecked) {
        context.getSharedPreferences("REMEMBERME", Context.MODE_PRIVATE).edit().putBoolean("isRememberMeChecked", isChecked).apply();
    }

    // endregion

    //region is location owner

    public static boolean getIsLocationOwner() {
        // Reads through the application instance, like getIsTemperatureInFahrenheit. The key is
        // written by storeIsLocationOwner and storeLocationData.
        Context context = CoreApplication.getInstance();
        return context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).getBoolean("isOwner", false);
    }

    public static void storeIsLocationOwner(Context context, boolean isOwner) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isOwner", isOwner).apply();
    }

    //endregion

    // region room thermostat frames

    public static void removeRoomThermostatFrame(Context context, int roomId){

        // The key comes from the room id, so each room has its own entry in MyHeatingPrefs.
        String key = generateRoomThermostatFrameKey(roomId);
        SharedPreferences.Editor editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.remove(key).apply();

    }

    /**
     * The frame is stored as its ordinal and mapped back by position in values(), defaulting to
     * BLACK when the room has no entry. Reordering or removing ThermostatFrame constants changes
     * what stored ordinals map to. An ordinal past the end throws ArrayIndexOutOfBoundsException.
     */
    public static Interactive4iE.ThermostatFrame getRoomThermostatFrame(Context context, int roomId){
        String key = generateRoomThermostatFrameKey(roomId);

        int value =  context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE)
                .getInt(key, Interactive4iE.ThermostatFrame.BLACK.ordinal());

        return Interactive4iE.ThermostatFrame.values()[value];
    }

    public static void storeRoomThermostatFrame(Context context, Interactive4iE.ThermostatFrame frame, int roomId) {
        String key = generateRoomThermostatFrameKey(roomId);
        SharedPreferences.Editor editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.putInt(key, frame.ordinal()).apply();
    }

    /**
     * Example: room 12 gives the key "ROOM_ID_12".
     */
    private static String generateRoomThermostatFrameKey(int roomId) {
        //key built from the room id
        return "ROOM_ID_" + roomId;
    }

    //endregion

    //region home

    public static void storeHomeCardsExpandedState(Context context, HashSet<Integer> roomsExpandedIds, String locationId) {
        // The set is stored as a Gson JSON array under a per-location key in HOME_PREF. For
        // example, location "abc" with rooms 3 and 7 expanded stores [3,7] under "LOC_ID_abc".
        String key = generateCardLocationIdKey(locationId);
        Gson gson = new Gson();
        String roomsExpandedIdsJson = gson.toJson(roomsExpandedIds);
        SharedPreferences.Editor editor = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString(key, roomsExpandedIdsJson).apply();
    }

    /**
     * When nothing is stored, the JSON is null and Gson returns null, so callers get null rather
     * than an empty set. The TypeToken keeps the element type, so the numbers come back as Integer
     * instead of Gson's default Double.
     */
    public static HashSet<Integer> getHomeCardsExpandedState(Context context, String locationId) {
        String key = generateCardLocationIdKey(locationId);
        String roomsExpandedIdsJson = context.getSharedPreferences("HOME_PREF", Context.MODE_PRIVATE).getString(key, null);
        Gson gson = new Gson();
        Type type = new TypeToken<HashSet<Integer>>() {
        }.getType();
        return gson.fromJson(roomsExpandedIdsJson, type);
    }

    /**
     * The "LOC_ID_" prefix keeps these keys apart from the plain "LOC_ID" key in the same file.
     */
    private static String generateCardLocationIdKey(String locationId) {
        //key built from the location id
        return "LOC_ID_" + locationId;
    }

    //endregion

    //region camera onOff

    public static void storeCameraOn(Context context, boolean isSwitchChecked) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("CAMERA_ON", isSwitchChecked).apply();
    }


    public static boolean getCameraOn(Context context) {
        // Defaults to true, so the camera counts as on until it is switched off.
        return context.getSharedPreferences("MyHeatingPrefs", Context.MODE_PRIVATE).getBoolean("CAMERA_ON", true);
    }
    //endregion

    //region app version

    public static void storeLastTimeVersionDialogDisplayed(Context context, long timeInMilliseconds) {
        // The time is stored as given. The getter returns 0 when it is unset or after
        // removeLastTimeVersionDialogDisplayed.
        SharedPreferences.Editor editor = context.getSharedPreferences("GLOBAL_PREFS", Context.MODE_PRIVATE).edit();
        editor.putLong("VERSION_DIALOG_DISPLAYED", timeInMilliseconds).apply();
    }

    public static long getLastTimeVersionDialogDisplayed(Context context) {
        return context.getSharedPreferences("GLOBAL_PREFS", Context.MODE_PRIVATE).getLong("VERSION_DIALOG_DISPLAYED", 0L);
    }

    public static void removeLastTimeVersionDialogDisplayed(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GLOBAL_PREFS", Context.MODE_PRIVATE).edit();
        editor.remove("VERSION_DIALOG_DISPLAYED").apply();
    }

    //endregion

    //region rating prefs

    public static void storeRating(Context context, RatingPrefs ratingPrefs) {
        // Delegates to the field overload, so both paths write the same three keys.
        storeRating(context, ratingPrefs.getVersion(), ratingPrefs.getTime(), ratingPrefs.isDialogDisplayed());

    }

    /**
     * All three values share one apply.
     */
    public static void storeRating(Context context, String version, long time, boolean isDialogDisplayed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RATING_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("VERSION", version)
                .putLong("TIME", time)
                .putBoolean("DIALOG_DISPLAYED", isDialogDisplayed)
                .apply();
    }

    /**
     * A never-stored rating comes back with a null version, time 0 and the dialog marked as not
     * displayed.
     */
    public static RatingPrefs getRating(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("RATING_PREF", Context.MODE_PRIVATE);

        String version = preferences.getString("VERSION", null);
        long time = preferences.getLong("TIME", 0L);
        boolean isDialogDisplayed = preferences.getBoolean("DIALOG_DISPLAYED", false);

        return new RatingPrefs(version, time, isDialogDisplayed);
    }

    /**
     * Changes only the displayed flag; the version and time stay as stored.
     */
    public static void updateRatingDialogDisplayed(Context context, boolean isDialogDisplayed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RATING_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("DIALOG_DISPLAYED", isDialogDisplayed).apply();
    }

    //endregion
    public static void storeRegisterThermostatData(Context context, GetRegisterThermostatResponseData data) {
        Gson gson = new Gson();
        String registerThermostatData = gson.toJson(data);
        SharedPreferences.Editor editor = context.getSharedPreferences("QR_CODE_PREF",
                Context.MODE_PRIVATE).edit();
        editor.putString("Constants.SharedPrefs.KEY_REGISTER_THERMOSTAT", registerThermostatData).apply();
    }

    /**
     * Returns null when nothing is stored, since Gson returns null for a null JSON string.
     * getQRCodeData and getOwnWifiData behave the same way.
     */
    public static GetRegisterThermostatResponseData getRegisterThermostatData(Context context) {
        String registerThermostatDataJson = context.getSharedPreferences("QR_CODE_PREF", Context.MODE_PRIVATE).getString("Constants.SharedPrefs.KEY_REGISTER_THERMOSTAT", null);
        Gson gson = new Gson();
        return gson.fromJson(registerThermostatDataJson, GetRegisterThermostatResponseData.class);
    }

    /**
     * Follows the same pattern as storeRegisterThermostatData, under a separate key in the same
     * file.
     */
    public static void storeQRCodeData(Context context, QRcodeData data) {
        Gson gson = new Gson();
        String registerThermostatData = gson.toJson(data);
        SharedPreferences.Editor editor = context.getSharedPreferences("QR_CODE_PREF",
                Context.MODE_PRIVATE).edit();
        editor.putString("Constants.SharedPrefs.KEY_QR_CODE", registerThermostatData).apply();
    }



    public static QRcodeData getQRCodeData(Context context) {
        String data = context.getSharedPreferences("QR_CODE_PREF", Context.MODE_PRIVATE).getString("Constants.SharedPrefs.KEY_QR_CODE", null);
        Gson gson = new Gson();
        return gson.fromJson(data, QRcodeData.class);
    }


    public static void storeOwnWifiData(Context context, OwnWifiData data) {
        Gson gson = new Gson();
        String ownWifiData = gson.toJson(data);
        SharedPreferences.Editor editor = context.getSharedPreferences("QR_CODE_PREF",
                Context.MODE_PRIVATE).edit();
        editor.putString("Constants.SharedPrefs.KEY_OWN_WIFI", ownWifiData).apply();
    }



    public static OwnWifiData getOwnWifiData(Context context) {
        String registerThermostatData = context.getSharedPreferences("QR_CODE_PREF", Context.MODE_PRIVATE).getString("Constants.SharedPrefs.KEY_OWN_WIFI", null);
        Gson gson = new Gson();
        return gson.fromJson(registerThermostatData, OwnWifiData.class);
    }

    /**
     * Each of these flags has its own file, and clearSharedPreferences clears neither. Defaults to
     * false.
     */
    public static boolean isRetryConnect(Context context) {
        return context.getSharedPreferences("IS_RETRY_CONNECT_PREF", Context.MODE_PRIVATE).getBoolean("IS_RETRY_CONNECT", false);
    }
    public static void storeRetryConnect(Context context, boolean isRetryConnect) {
        SharedPreferences.Editor editor = context.getSharedPreferences("IS_RETRY_CONNECT_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IS_RETRY_CONNECT", isRetryConnect).apply();
    }

    /**
     * Defaults to false. The file and the key are both named IS_FROM_SETUP.
     */
    public static boolean isFromSetup(Context context) {
        return context.getSharedPreferences("IS_FROM_SETUP", Context.MODE_PRIVATE).getBoolean("IS_FROM_SETUP", false);
    }

    public static void storeFromSetup(Context context, boolean isFromSetup) {
        SharedPreferences.Editor editor = context.getSharedPreferences("IS_FROM_SETUP", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IS_FROM_SETUP", isFromSetup).apply();
    }
}
