/*
 * Stand-in for the vendor's cloud API and the thermostat's hotspot API, for tests and the start
 * command: the records ThermoServer keeps in memory. Field names are the JSON keys the app reads,
 * so Gson writes a record in the shape the app expects (server-only fields are extra keys).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The records of the stand-in, read from seed.json and changed by the calls. */
public final class Model {
    private Model() {
    }

    /** What seed.json holds. */
    public static class Seed {
        public Version version;
        public List<User> users = new ArrayList<>();
        public List<Mobile> mobiles = new ArrayList<>();
        public List<Location> locations = new ArrayList<>();
    }

    public static class Version {
        public String recommended, minimum;
    }

    public static class User {
        public String email, password, firstName, lastName, preferredLanguage;
        public boolean optInMarketing;
    }

    /** A phone of a user, known by the appId it logs in with. */
    public static class Mobile {
        public String id, email, appId, name;
        public String geoModeInt = "0";
        public boolean isHoming;
        /** location id -> zone last reported by setZone */
        public Map<String, String> zones = new LinkedHashMap<>();
    }

    public static class Location {
        public String id, name;
        /** email of the owner, and of everyone who sees the location (owner included) */
        public String owner;
        public List<String> members = new ArrayList<>();
        public List<Integer> fenceArray = new ArrayList<>();
        public String locModeInt = "1";
        public String geoModeInt = "0";
        public Settings settings = new Settings();
        public Address address = new Address();
        public GeoLocation geoLocation = new GeoLocation();
        /** null when no holiday is set */
        public Holiday holiday;
        public Tariff electricity, gas;
        public List<Room> rooms = new ArrayList<>();
    }

    public static class Settings {
        public boolean isFahrenheit;
        public String mainRoom;
    }

    public static class Address {
        /** "0" GBP .. "6" HRK, as the app's currency enum writes it */
        public String currency;
        public String countryCode, timezone, address1, address2, town, postcode;
    }

    public static class GeoLocation {
        public String latitude, longitude;
    }

    public static class Holiday {
        /** "yyyy-MM-dd HH:mm:ss" and a temperature */
        public String holStart, holEnd, holTemp;
    }

    public static class Tariff {
        public String tariff, lowTariff, start, end;
    }

    /** Temperatures are tenths of a degree Celsius as strings, e.g. "215". */
    public static class Room {
        public int id;
        public String roomName;
        public boolean isMainRoom;
        public boolean isSleepActive = true;
        public String roomTypeInt = "2";
        public String floorTypeInt = "0";
        /** "1" program, "3" fixed */
        public String roomModeInt = "1";
        public String runModeInt = "1";
        public String targetTemp;
        public String comfortTemp = "210", sleepTemp = "180", awayTemp = "160";
        public String currentTemp = "200";
        public String overrideTemp;
        public int overrideDur;
        public String fixedTemp = "200";
        /** seven days, 0 = Sunday */
        public List<DaySchedule> schedule = new ArrayList<>();
        /** energy used in a day (kWh), and its cost */
        public String energy = "0.00", cost = "0.00";
        public String systemType, powerSource;
        public Integer systemPower;
        public List<Thermostat> thermostat4ies = new ArrayList<>();
        /** end of a running override, epoch millis; 0 = none */
        public transient long overrideUntil;
    }

    public static class DaySchedule {
        public String type = "0", mode = "0";
        public int day;
        public String node;
        public List<Period> value = new ArrayList<>();
    }

    public static class Period {
        public String start, end, temp;

        public Period() {
        }

        public Period(String start, String end, String temp) {
            this.start = start;
            this.end = end;
            this.temp = temp;
        }
    }

    public static class Thermostat {
        public String id, deviceSN;
        public String airTemp = "200", floor1Temp = "210", floor2Temp;
        public boolean hasPolled;
        public long lastPoll;
        public String minTemp = "050", maxTemp = "300";
        public String language = "en";
        public List<String> availableLanguages = new ArrayList<>(List.of("en", "de", "fr", "nl", "pl", "sv", "es", "pt"));
        public String backgroundURL;
        public String heatingTargetInt = "1", homeBGInt = "1", homeStyleInt = "0";
        public boolean isFaultAir, isFaultFloor1, isFaultFloor2;
    }

    /** One rating or message sent with addFeedback. */
    public static class Feedback {
        public String email;
        public int rating;
        public String feedback, operatingDevice, operatingSystem, version, language;
    }

    /** One call to the thermostat's hotspot: path "wapinfo", "cloudinfo" or "command". */
    public static class DeviceCall {
        public final String path, body;
        public final long seq;

        public DeviceCall(String path, String body, long seq) {
            this.path = path;
            this.body = body;
            this.seq = seq;
        }
    }

    /** A thermostat whose registration was started with initShadow. */
    public static class Shadow {
        public String serial, token, type, devname;
        public long initSeq;
    }
}
