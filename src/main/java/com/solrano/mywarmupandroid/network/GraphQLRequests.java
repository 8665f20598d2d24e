/*
 * Builds raw JSON bodies for the GraphQL endpoint by string concatenation; each method returns a
 * string with a query field, and some add a variables object. The read queries and cancelOverride
 * splice ids into the query text, while the shadow and add-room mutations pass values as
 * variables. The strings fit the NetworkApi methods that take a RequestBody, such as one made by
 * NetworkUtilities.generateJsonRequestBody. Nothing here performs a network call.
 */
package com.solrano.mywarmupandroid.network;

import android.os.Build;
import android.text.TextUtils;

import com.solrano.mywarmupandroid.BuildConfig;
import com.solrano.mywarmupandroid.util.CommonMethods;

public class GraphQLRequests {

    /**
     * Fixed query with no arguments that lists the user's locations with summary fields only;
     * inner quotes are escaped once, so the whole text is the value of the JSON query field.
     */
    public static final String getLocations =
    "{\"query\":\"query QUERY{ user {    locations {        id        name        isOwner        locModeInt        settings{ isFahrenheit }        address { currency countryCode }        geoModeInt    }}}\"}";

    public static String getUser(String currentLocation){

        // With a null or empty currentLocation the location field gets no argument; with "12" it
        // becomes location (id:12), with the id inserted unquoted.
        String location = "";
        if (!TextUtils.isEmpty(currentLocation) ){
            location = "(id:" +currentLocation +")";
        }

        // Besides the selected location and its rooms, the same request fetches the recommended
        // and minimum version and the summary list of all locations.
        return "{ \"query\":\"query QUERY{version { recommended minimum }user{   currentLocation: location "
                + location + " {        id        name        isOwner        fenceArray        locModeInt        settings { isFahrenheit mainRoom }        address { currency countryCode timezone }        geoLocation { latitude longitude }        holiday { holStart holEnd holTemp }        mobiles { id locationId name isCurrent geoModeInt zone isHoming }        zone        geoModeInt        rooms {            id            roomName            isMainRoom            isSleepActive            roomTypeInt            floorTypeInt            roomModeInt            runModeInt            targetTemp comfortTemp sleepTemp awayTemp            currentTemp overrideTemp overrideDur            fixedTemp            schedule            energy            cost            availableLocationIds            thermostat4ies {                id deviceSN airTemp floor1Temp floor2Temp                hasPolled lastPoll minTemp maxTemp language availableLanguages                backgroundURL heatingTargetInt homeBGInt homeStyleInt                isFaultAir isFaultFloor1 isFaultFloor2            }        }    }    locations {        id        name        isOwner        fenceArray        locModeInt        settings { isFahrenheit }        address { currency countryCode }        geoLocation { latitude longitude }       geoModeInt    }}} \" }";
    }

    public static String getRoomDetails(String currentLocation, int id) {
        return getRoomsGQL(currentLocation, id);
    }
    private static String getRoomsGQL(String currentLocation, int id){

        String idToQuery = "";
        // Only a positive id filters rooms: id 5 yields rooms(id:5){, while 0 or a negative id
        // requests rooms with no argument.
        if (id > 0) {
            idToQuery = "(id:" + id + ")";
        }

        String location = "";
        if (!TextUtils.isEmpty(currentLocation) ){
            location = "(id:" +currentLocation +")";
        }

        return "{ \"query\":\"query QUERY{user{   currentLocation: location "
                + location + " {        id        name        isOwner        rooms"
                + idToQuery + "{            id            roomName            isMainRoom            isSleepActive            roomTypeInt           floorTypeInt           roomModeInt            runModeInt            targetTemp comfortTemp sleepTemp awayTemp            currentTemp overrideTemp overrideDur            fixedTemp            schedule            energy            cost            availableLocationIds            thermostat4ies {                id deviceSN airTemp floor1Temp floor2Temp                hasPolled lastPoll minTemp maxTemp language availableLanguages                backgroundURL heatingTargetInt homeBGInt homeStyleInt                isFaultAir isFaultFloor1 isFaultFloor2            }        }    } }} \" }";
    }

    // CANCEL OVERRIDE GQL
    public static String cancelOverride(int locationId, int roomId){
        // Both ids are inlined as bare numbers, e.g. (3, 7) gives cancelOverride(lid:3,rid:7); the
        // selection returns the room's run mode and temperatures after cancelling.
        return "{ \"query\": \"mutation QUERY{room: cancelOverride(lid:" + locationId + ",rid:" + roomId +"){" +
                "    runModeInt" +
                "    targetTemp" +
                "    overrideTemp overrideDur" +
                " }} \" }";
    }

    // ADD FEEDBACK GQL
    public static String addFeedBack(int rating, String message){

        // A null message becomes empty. The escaping below unwinds twice: a quote becomes
        // backslash-backslash-backslash-quote, which JSON decodes to backslash-quote and GraphQL
        // to a quote; a backslash becomes four, then two, then one; a newline becomes
        // backslash-backslash-n, then backslash-n, then a newline.
        if (message == null) {
            message = "";
        }
        // Escape for a GraphQL string literal nested inside a JSON string
        message = message.replace("\\", "\\\\\\\\")
                .replace("\"", "\\\\\\\"")
                .replace("\n", "\\\\n");

        // Device and OS text sit between escaped quotes that become GraphQL quotes after JSON
        // decoding; e.g. SDK level 30 appears as the suffix (30).
        String operatingDevice = "\\\"" + Build.MANUFACTURER + " " + Build.MODEL + "\\\"";
        String operatingSystem =  "\\\"" +Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")" + "\\\"";

        // Every field is an inline GraphQL argument; the language value is read from
        // CommonMethods.getAppLanguageAndCountry at call time.
        return "{ \"query\": \"mutation QUERY{addFeedback(" +
                "   rating:" + rating +"," +
                "   feedback:\\\""+ message +"\\\"," +
                "   operatingDevice:" + operatingDevice + "," +
                "   operatingSystem:" + operatingSystem +"," +
                "   version:\\\" " + BuildConfig.VERSION_NAME + "\\\","+
                "   language:\\\""+ CommonMethods.getAppLanguageAndCountry() +"\\\""+
                ")}" +
                " \" }";
    }

    //INIT SHADOW GQL
    public static String initShadow(String gwId, String token, String shadowData) {
        // One request runs two mutations, gen2Cvm then initShadow, sharing the sn and to
        // variables. The \n in the text is a JSON escape that decodes to a newline between them.
        // Values go into the variables object as JSON strings, so the query text stays fixed.
        return "{ \"query\": \"mutation($sn:String!,$to:String!,$ty:String!)" +
                "{gen2Cvm(serial:$sn,token:$to)\\n" +
                "initShadow(serial:$sn,token:$to,type:$ty)}\"," +
                "\"variables\":{" +
                "\"sn\":\"" + gwId + "\"," +
                "\"to\":\"" + token + "\"," +
                "\"ty\":\"" + shadowData + "\"" +
                "}}";
    }

    //FW SHADOW GQL
    public static String repeatedlyPollsServer(String gwId,
                                               String token,
                                               String shadowData) {
        // Same variables layout as initShadow but with a single fwShadow mutation; the method only
        // builds the string and sends nothing.
        return "{ \"query\": \"mutation($sn:String!,$to:String!,$ty:String!)" +
                "{fwShadow(serial:$sn,token:$to,type:$ty)}\"," +
                "\"variables\":{" +
                "\"sn\":\"" + gwId + "\"," +
                "\"to\":\"" + token + "\"," +
                "\"ty\":\"" + shadowData + "\"" +
                "}}";
    }

    public static String addRoom(int locationId,
                                 String serial,
                                 String name,
                                 String floortype,
                                 String roomtype,
                                 String devicetype,
                                 String systemtype,
                                 int systempower,
                                 String systemsource){

        // lid and sp are written unquoted to match Int!, the rest as JSON strings. The name passes
        // through String.valueOf, so null becomes the text null, and its backslashes and quotes
        // are escaped for JSON. devicetype gets a d prefix: X becomes dX for the DeviceType
        // variable.
        return "{ \"query\":\"mutation($lid:Int!,$s:String!,$n:String!,$t:DeviceType,$ft:FloorType!,$rt:RoomType!,$st:SystemType!,$sp:Int!,$ps:PowerSource!)" +
                "{addDevice(lid:$lid,serial:$s,name:$n,type:$t,floorType:$ft,roomType:$rt," +
                "systemType:$st,systemPower:$sp,powerSource:$ps) {id}}\"," +
                "\"variables\":{" +
                "\"lid\":" + locationId +"," +
                "\"s\":\"" + serial +"\"," +
                "\"n\":\"" + String.valueOf(name).replace("\\", "\\\\").replace("\"", "\\\"") +"\"," +
                "\"ft\":\"" + floortype +"\"," +
                "\"rt\":\"" + roomtype +"\"," +
                "\"t\":\"d" + devicetype + "\"," +
                "\"st\":\"" + systemtype +"\"," +
                "\"sp\":" + systempower + "," +
                "\"ps\":\"" + systemsource + "\"}}";
    }

}
