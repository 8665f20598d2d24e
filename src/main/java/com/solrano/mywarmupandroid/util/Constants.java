/*
 * Central store of the app's constants: request-kind names, REST and GraphQL endpoint URLs with
 * {placeholder} path segments, device endpoints, picker-purpose codes, permission request codes,
 * SharedPreferences file and key names, Intent and Bundle extra keys, and validation regexes.
 * Nested interfaces only group the names, and their fields are implicitly public static final.
 * Each value is a compile-time constant, so it is inlined into every class that uses it, and a
 * changed value only reaches callers once they are recompiled.
 */
package com.solrano.mywarmupandroid.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Constants {

    /**
     * Each value is a distinct string name for a kind of request, so a new entry needs a value not
     * already used here.
     */
    interface RequestMethod {
        String USER_REGISTRATION = "userRegistration";
        String FORGOT_PASSWORD = "forgottenPassword";
        String CHANGE_PASSWORD = "changeUserPassword";
        String USER_LOGIN = "userLogin";
        String GET_USER_METHOD = "getUser";
        String SEND_CLOUDINFO = "sendCloudinfo";
        String SEND_WAPINFO = "sendWapinfo";
        String CREATE_ROOM = "createRoom";
        String CREATE_ROOM_WIFI = "createRoomWifi";
        String SEND_COMMAND = "sendCommand";
        String USER_REMOVAL = "userRemoval";
        String GET_TERMOSTAT_METHOD = "getTermostat";
        String CANCEL_HOLIDAY = "cancelLocationHoliday";
        String CREATE_LOCATION = "createLocation";
        String SET_ZONE = "setZone";
        String SET_MOBILE_NAME = "setMobile";
        String LOCATION_RESOLVER = "locationResolver";
        String UPLOAD_ROOM_IMAGE = "uploadRoomImage";
        String SET_ROOM_DETAILS = "setRoomDetails";
        String GET_ROOM_CHART= "getRoomChart";
        String GET_ROOM_DETAILS = "getRoomDetails";
        String SET_MODES = "setModes";
        String SET_OVERRIDE = "setOverride";
        String GET_LOCATION_CHART = "getLocationChart";
        String SET_PROGRAM = "setProgramme";
    }

    String API_V2_REGISTER = "https://api.vendor.example/pub/v2/user";
    String API_V2_LOGIN = "https://api.vendor.example/login";
    String API_V2_LOCATION_RESOLVER = "https://api.vendor.example/smart-devices/v2/location-resolver";
    /**
     * Holds the same URL as API_V2_LOCATIONS, but as a separate constant, so changing one does not
     * change the other.
     */
    String API_V2_CREATE_ROOM_WIFI = "https://api.vendor.example/smart-devices/v2/locations";
    String API_V2_LOCATIONS = "https://api.vendor.example/smart-devices/v2/locations";
    /**
     * Braced segments such as {locationId}, {roomId} and {image} are placeholders whose names
     * equal the API_V2_PATH_* values below, so a placeholder and its matching name must be changed
     * together.
     */
    String API_V2_LOCATIONS_ACTION = "https://api.vendor.example/smart-devices/v2/locations/{locationId}";
    String API_V2_CREATE_ROOM = "https://api.vendor.example/smart-devices/v2/locations/{locationId}/rooms";
    String API_V2_ROOM_ACTION = "https://api.vendor.example/smart-devices/v2/locations/{locationId}/rooms/{roomId}";
    String API_V2_IMAGE_ACTION = "https://api.vendor.example/smart-devices/v2/locations/{locationId}/rooms/{roomId}/{image}";
    String API_V2_PATH_LOCATION_ID = "locationId";
    String API_V2_PATH_ROOM_ID = "roomId";
    String API_V2_PATH_IMAGE = "image";
    String API_GQL = "https://api.vendor.example/graphql";

    String FLAVOR_WARMUP = "warmup";
    /**
     * Retrofit's builder refuses to build without a base URL, and an absolute request URL replaces
     * it for that call.
     */
    String RETROFIT_FAKE_BASE_URL = "https://fake.com/";
    String SET_UP_GEO_BROADCAST_RECEIVER = "com.solrano.mywarmupandroid.setUpGeoBroadcastReceiver";
    String ZONE_UPDATE_BROADCAST_RECEIVER = "com.solrano.mywarmupandroid.zoneUpdateBroadcastReceiver";
    String REQUEST_RESULT_ERROR = "error";
    String REQUEST_RESULT_SUCCESS = "success";

    /**
     * The base ends with a slash, so the device paths below are appended without a leading one.
     */
    String API_DEVICE_6IE = "https://192.168.60.1/";
    String API_DEVICE_6IE_SEND_CLOUDINFO = API_DEVICE_6IE + "sys/cloudinfo";
    String API_DEVICE_6IE_SEND_WAPINFO = API_DEVICE_6IE + "sys/wapinfo";
    String API_DEVICE_6IE_SEND_COMMAND = API_DEVICE_6IE + "sys/command";

    /**
     * Codes 1 to 15, one per purpose and all distinct, so a new purpose needs an unused number to
     * stay distinguishable.
     */
    int FOR_HOL = 1;
    int FOR_HOL_START = 2;
    int FOR_HOL_END = 3;
    int FOR_COMFORT = 4;
    int FOR_SLEEP = 5;
    int FOR_OVERRIDE = 6;
    int FOR_FIXED = 7;
    int FOR_AWAY_AND_SETBACK = 8;
    int FOR_EDIT_SCHEDULE = 9;
    int FOR_I_GET_UP_TIME = 10;
    int FOR_I_GO_TO_BED_TIME = 11;
    int FOR_I_LEAVE_HOME_TIME = 12;
    int FOR_I_GET_HOME_TIME = 13;
    int FOR_ADD_I_LEAVE_HOME_TIME = 14;
    int FOR_ADD_I_GET_HOME_TIME = 15;

    int MAX_POLLING_GAP = 30;
    String NO_TEMPERATURE_AVAILABLE = "--";
    /**
     * The value is in seconds, so an API that takes milliseconds needs it multiplied by 1000.
     */
    int REQUEST_TIMEOUT_DELAY_IN_SECONDS = 10;

    String DEFAULT_LOCATION = "";
    /**
     * Already includes the percent sign, so this is display text rather than a number to parse.
     */
    String ENERGY_USED_LOWERED_PERCENTAGE = "25%";
    String NEXT_PERIOD = "NP";
    String TECHNICAL_SUPPORT_EMAIL = "technicalsupport@vendor.example";

    /**
     * The four codes 12, 42, 16 and 24 are distinct, so a permission result can be matched back to
     * its request.
     */
    interface PermissionCodes {
        int PERMISSIONS_REQUEST_CODE_ACCESS_LOCATION = 12;
        int PERMISSIONS_REQUEST_CODE_READ_EXTERNAL_STORAGE = 42;
        int PERMISSIONS_REQUEST_CODE_ACCESS_BACKGROUND_LOCATION = 16;
        int PERMISSIONS_REQUEST_CODE_CAMERA = 24;
    }

    @Deprecated
    String LOC_MODE_HEATING_OFF = "off";
    @Deprecated
    String LOC_MODE_HOLIDAY = "hol";
    @Deprecated
    String LOC_MODE_FROST = "frost";
    // geo
    // yes, not undefined, geo can be on or off
    @Deprecated
    String LOC_MODE_GEO = "geo";
    // no, manually controlled
    @Deprecated
    String LOC_MODE_NOT_GEO = "notgeo";

    @Deprecated
    String ROOM_MODE_PROGRAM= "prog";
    @Deprecated
    String ROOM_MODE_FIXED = "fixed";

    /**
     * Declaration order fixes ordinal(): ITEM_HOME is 0 and ITEM_LOGOUT is 5, so reordering
     * changes any value derived from ordinal().
     */
    enum DrawerItemInfo {
        ITEM_HOME,
        ITEM_ADD_ROOM,
        ITEM_CHANGE_LOCATION,
        ITEM_CHANGE_PASSWORD,
        ITEM_CHANGE_LANGUAGE,
        ITEM_LOGOUT
    }

    /**
     * These values are the names under which data is stored on the device, so changing a file or
     * key value leaves data saved under the old name unread on existing installs.
     */
    interface SharedPrefs {
        // LOGIN PREFS
        String PREFS_FILE_LOGIN = "LOGIN_PREF";
        String KEY_LOGIN_EMAIL = "EMAIL";
        String KEY_LOGIN_TOKEN = "TOKEN";
        String KEY_LOGIN_MOBILE_NAME = "MOBILE_NAME";

        // GLOBAL PREFS
        String PREFS_FILE_GLOBAL = "GLOBAL_PREFS";
        String KEY_GLOBAL_LANGUAGE = "language";
        String KEY_GLOBAL_COUNTRY = "ISOCountry";

        // HEATING
        String PREFS_FILE_HEATING = "MyHeatingPrefs";
        String KEY_HEATING_ROOM_ID = "ROOM_ID_";
        String KEY_HEATING_CAMERA_ON = "CAMERA_ON";
        String KEY_HEATING_IS_LOCATION_OWNER = "isOwner";
        String KEY_HEATING_LOC_GEO_MODE = "loc_geo_mode";

        // QR_CODE
        String PREFS_FILE_QR_CODE = "QR_CODE_PREF";
        String KEY_QR_CODE = "QR_CODE";

        // Home
        String PREFS_FILE_HOME = "HOME_PREF";
        String KEY_HOME_LOC_ID = "LOC_ID";
        String KEY_HOME_LOC_MODE = "LOC_MODE";
        String KEY_HOME_IS_FAHRENHEIT = "isFahrenheit";
        String KEY_HOME_CURRENCY_4IE = "CURRENCY_ISO_CODE";
        String KEY_HOME_COUNTRY_CODE = "location_key_country_code";
        String KEY_HOME_GEO_DATA_USAGE_WARNING = "warnUserAboutGeoModeResourceUsage";

        String PREFS_FILE_FIRST_RUN = "com.solrano.mywarmupandroid";
        String KEY_OWN_WIFI = "OWN_WIFI";
        String KEY_REGISTER_THERMOSTAT = "REGISTER_THERMOSTAT";
        String KEY_CARD_LOC = "LOC_ID_";
        /**
         * The file and the key share one string, which is allowed because a key is only looked up
         * inside its own file.
         */
        String PREFS_FILE_IS_FROM_SETUP = "IS_FROM_SETUP";
        String KEY_IS_FROM_SETUP = "IS_FROM_SETUP";
        String PREFS_FILE_IS_RETRY_CONNECT = "IS_RETRY_CONNECT_PREF";
        String KEY_IS_RETRY_CONNECT = "IS_RETRY_CONNECT";
        String PREFS_FILE_DEVICE_ID = "DEVICE_ID_PREF";
        String KEY_DEVICE_ID_APP_ID = "DEVICE_ID";

        String PREFS_FILE_GEO_FENCE = "sharedPreferences";
        String KEY_GEO_FENCE_FENCE_ID_FENCE_VALUE = "fenceidFenceValue";
        String KEY_GEO_FENCE_LOCATIONS_JSON = "geoFenceKeyLocationsJson";
        String KEY_GEO_FENCE_IS_GEO_MODE = "geoFenceIsGeoMode";

        @Deprecated
        String PREFS_FILE_REMEMBER_ME = "REMEMBERME";
        @Deprecated
        String KEY_REMEMBER_ME = "isRememberMeChecked";

        String PREFS_FILE_RATING = "RATING_PREF";
        String KEY_RATING_TIME = "TIME";
        String KEY_RATING_VERSION = "VERSION";
        String KEY_RATING_DIALOG_DISPLAYED = "DIALOG_DISPLAYED";
        String KEY_VERSION_DIALOG_DISPLAYED = "VERSION_DIALOG_DISPLAYED";
    }

    /**
     * Every value is prefixed with the package name, which keeps these extras apart from keys
     * other components put in the same Intent or Bundle.
     */
    interface BundleKeys {

        String COME_FROM_LOGIN_SCREEN = "com.solrano.mywarmupandroid.COME_FROM_LOGIN_SCREEN";

        String URL = "com.solrano.mywarmupandroid.URL";
        String EMAIL = "com.solrano.mywarmupandroid.EMAIL";
        String USER = "com.solrano.mywarmupandroid.USER";
        String PASSWORD = "com.solrano.mywarmupandroid.PASSWORD";

        String DEVICE_ID = "com.solrano.mywarmupandroid.DEVICE_ID";
        String SETUP_ACTIVITY_INITIALIZER = "com.solrano.mywarmupandroid.SETUP_ACTIVITY_INITIALIZER";
        String TIME_PICKER_INITIALIZER = "com.solrano.mywarmupandroid.TIME_PICKER_INITIALIZER";
        String SETUP_ACTIVITY_FROM_START = "com.solrano.mywarmupandroid.SETUP_ACTIVITY_FROM_START";

        String PURPOSE = "com.solrano.mywarmupandroid.PURPOSE";
        String CURRENT_SELECTION = "com.solrano.mywarmupandroid.CURRENT_SELECTION";
        String MIN_TEMP = "com.solrano.mywarmupandroid.MIN_TEMP";
        String MAX_TEMP = "com.solrano.mywarmupandroid.MAX_TEMP";
        String START_DATE = "com.solrano.mywarmupandroid.START_DATE";
        String END_DATE = "com.solrano.mywarmupandroid.END_DATE";
        String DATE_TO_COMPARE = "com.solrano.mywarmupandroid.DATE_TO_COMPARE";
        String LAST_SELECTED_TEMP = "com.solrano.mywarmupandroid.LAST_SELECTED_TEMP";
        String I_LEAVE_HOME = "com.solrano.mywarmupandroid.I_LEAVE_HOME";
        String I_GET_HOME = "com.solrano.mywarmupandroid.I_GET_HOMe";
        String I_GET_UP_TIME = "com.solrano.mywarmupandroid.I_GET_UP_TIME";
        String I_GO_TO_BED_TIME = "com.solrano.mywarmupandroid.I_GO_TO_BED_TIME";
        // durations
        String PREVIOUS_SELECTED_TIME = "com.solrano.mywarmupandroid.PREVIOUS_SELECTED_TIME";

        // room selection
        String SELECTED_DAYS_FOR_PROGRAM = "com.solrano.mywarmupandroid.SELECTED_DAYS_FOR_PROGRAM";
        String SELECT_ROOMS_FUNC = "com.solrano.mywarmupandroid.SELECT_ROOMS_FUNC";
        String SELECTED_ROOMS = "com.solrano.mywarmupandroid.SELECT_ROOMS_SELECTED_ROOMS";
        String IS_ALL_ROOMS = "com.solrano.mywarmupandroid.IS_ALL_ROOMS";

        // GEO RECEIVER
        String GEO_RECEIVER_INTENT_IS_GEO = "com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_IS_GEO";
        String GEO_RECEIVER_INTENT_LOCATIONS = "com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_LOCATIONS";

        String LOCATION_DATA = "com.solrano.mywarmupandroid.LOCATION_DATA";
        String ROOMS_DATA = "com.solrano.mywarmupandroid.ROOMS_DATA";
        String LOCATION_MODE = "com.solrano.mywarmupandroid.LOCATION_MODE";

        String IS_FROM_TAV = "com.solrano.mywarmupandroid.IS_FROM_TAV";
        String IS_ON_NAV_DRAWER = "com.solrano.mywarmupandroid.IS_ON_NAV_DRAWER";
        String IS_SETUP = "com.solrano.mywarmupandroid.IS_SETUP";
    }

    /**
     * SOURCE retention means the compiler drops this annotation, so it is not visible at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickerPurpose {}

    interface Regex {

        /**
         * The * quantifier lets an empty string match, and digits are outside the class, so "Ann2"
         * fails while "O’Neil-Smith, Jr." passes.
         */
        String USER_NAME = "[\\p{L} ,.’'-]*";

        /**
         * Has no ^ or $, so the 6 to 15 length limit only holds when the whole input must match,
         * as with String.matches(). "abc123" passes, and "abcdef" fails for lacking a digit.
         */
        String CURRENT_PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-zA-Z]).{6,15})";
        /**
         * These three checks together accept the same strings as NEW_PASSWORD_PATTERN, which lets
         * each rule be tested on its own: "abcdefg1" passes all three, and "abc1" fails only the
         * length check.
         */
        String NEW_ACCOUNT_PASSWORD_CONTAIN_AT_LEAST_ONE_NUMBER = ".*\\d.*";
        String NEW_ACCOUNT_PASSWORD_CONTAIN_AT_LEAST_ONE_LETTER = "^.*[a-zA-Z].*";
        String NEW_ACCOUNT_PASSWORD_BETWEEN_EIGHT_AND_FIFTEEN_CHARACTERS = "^.{8,15}$";
        String NEW_PASSWORD_PATTERN = "^(?=.*\\d)(?=.*[a-zA-Z]).{8,15}$";

        String EMAIL_PATTERN = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,24}$";
        /**
         * Matches exactly 15 uppercase hex characters, twelve as six pairs and then three more, so
         * lowercase "a" fails. Group 1 holds the first twelve, group 3 holds the last three, and
         * group 2 holds only the final pair.
         */
        String DEVICE_NUMBER_PATTERN = "^(([0-9A-F]{2}){6})([0-9A-F]{3})$";
        /**
         * Accepts 0 to 40000 in up to five digits: a five-digit value must start with 0 to 3, so
         * "39999" and "00012" pass, "50000" fails, and "40000" passes only through the literal
         * alternative.
         */
        String SYSTEM_POWER_PATTERN = "^([0-3]?[0-9]?[0-9]?[0-9]?[0-9]|40000)$";
        /**
         * The dot excludes line terminators, so a name must be 3 to 32 characters on one line, and
         * "ab" fails.
         */
        String DEVICE_NAME_PATTERN = "^.{3,32}$";
        /**
         * Acceptable cost values are: 2, 2.2 and 2,2
         */
        String COST_PATTERN = "^\\d{1,6}+([\\.,]{1}\\d{0,10})?$";
        /**
         * A negated class with +, so each run of characters other than digits, letters, space,
         * comma, period, hyphen and the two apostrophes is one match; in "Room #1!" both "#" and
         * "!" match.
         */
        String ROOM_NAME_INVALID_CHARS = "[^0-9\\p{L} ,.’'-]+";
    }
}
