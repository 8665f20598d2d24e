/*
 * Stand-in for the vendor's cloud API (v2 REST, GraphQL, the app/v1 endpoint) and the thermostat's
 * hotspot API (/sys/...), for tests and the start command. A plain HTTP server on 127.0.0.1 that
 * keeps users, locations, rooms, thermostats and mobiles in memory, seeded from seed.json beside
 * this file, and answers every call from that state and the request. The app reaches it when the
 * system property thermo.server.url names it (see RetrofitClient).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The stand-in server. Start it with {@link #start()} (any free port) or {@link #start(int)}, point
 * the app at {@link #url()}, and read or arrange its state with the methods under "state for
 * tests". Calls are answered one at a time under this object's lock, which the getters take too.
 */
public class ThermoServer {
    private static final DateTimeFormatter HOL_IN = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter HOL_OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final Pattern LOCATIONS_PATH =
            Pattern.compile("^/smart-devices/v2/locations(?:/([^/]+)(?:/rooms(?:/(\\d+)(?:/([^/]+))?)?)?)?$");
    private static final String NOT_REGISTERED = "-error-";

    /** country code -> currency ("0".."6" as the app's enum writes it), centre lat, lng, time zone */
    private static final Map<String, String[]> COUNTRIES = new HashMap<>();

    static {
        for (String row : new String[]{"GB 0 52.3555 -1.1743 Europe/London", "IE 1 53.4129 -8.2439 Europe/Dublin",
                "FR 1 46.2276 2.2137 Europe/Paris", "DE 1 51.1657 10.4515 Europe/Berlin",
                "ES 1 40.4637 -3.7492 Europe/Madrid", "IT 1 41.8719 12.5674 Europe/Rome",
                "NL 1 52.1326 5.2913 Europe/Amsterdam", "BE 1 50.5039 4.4699 Europe/Brussels",
                "AT 1 47.5162 14.5501 Europe/Vienna", "PT 1 39.3999 -8.2245 Europe/Lisbon",
                "US 2 39.8283 -98.5795 America/Chicago", "JP 3 36.2048 138.2529 Asia/Tokyo",
                "PL 4 51.9194 19.1451 Europe/Warsaw", "SE 5 60.1282 18.6435 Europe/Stockholm",
                "HR 6 45.1000 15.2000 Europe/Zagreb"}) {
            String[] cells = row.split(" ");
            COUNTRIES.put(cells[0], new String[]{cells[1], cells[2], cells[3], cells[4]});
        }
    }

    private final Gson mGson = new Gson();
    private final HttpServer mServer;

    private final Model.Version mVersion;
    private final List<Model.User> mUsers;
    private final List<Model.Mobile> mMobiles;
    private final List<Model.Location> mLocations;
    /** token -> {email, appId} */
    private final Map<String, String[]> mSessions = new HashMap<>();
    /** tokens ended by a password change -> email */
    private final Map<String, String> mRevoked = new HashMap<>();
    private final List<Model.Feedback> mFeedbacks = new ArrayList<>();
    private final List<Model.DeviceCall> mDeviceCalls = new ArrayList<>();
    private final Map<String, Model.Shadow> mShadows = new HashMap<>();
    private final Map<String, byte[]> mBackgrounds = new HashMap<>();
    private final List<String> mPasswordResets = new ArrayList<>();
    private final List<String> mCalls = new ArrayList<>();
    private boolean mFwShadowNeverSucceeds;
    private long mSeq;
    private int mNextId = 1;

    /** An error the app receives as an error code (ErrorHelper's meaning). */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mCode;

        ApiError(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    private ThermoServer(int port) throws IOException {
        Model.Seed seed;
        try (InputStream in = ThermoServer.class.getResourceAsStream("/standin/seed.json")) {
            seed = mGson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Model.Seed.class);
        }
        mVersion = seed.version;
        mUsers = seed.users;
        mMobiles = seed.mobiles;
        mLocations = seed.locations;
        for (Model.Location location : mLocations) {
            mNextId = Math.max(mNextId, Integer.parseInt(location.id) + 1);
            for (Model.Room room : location.rooms) {
                mNextId = Math.max(mNextId, room.id + 1);
                room.schedule.forEach(day -> day.node = String.valueOf(day.value.size()));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    public static ThermoServer start() {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1; 0 takes any free port. */
    public static ThermoServer start(int port) {
        try {
            ThermoServer server = new ThermoServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:43210", the value for the property thermo.server.url. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Runs the server alone: java standin.ThermoServer [port] */
    public static void main(String[] args) {
        System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    // ---- state for tests (live objects: change them only while the app is idle) ----

    public synchronized List<Model.User> users() {
        return new ArrayList<>(mUsers);
    }

    public synchronized Model.User user(String email) {
        return mUsers.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    public synchronized List<Model.Location> locations() {
        return new ArrayList<>(mLocations);
    }

    public synchronized Model.Location location(String id) {
        return mLocations.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    public synchronized List<Model.Room> rooms(String locationId) {
        return new ArrayList<>(location(locationId).rooms);
    }

    public synchronized Model.Room room(int id) {
        return mLocations.stream().flatMap(l -> l.rooms.stream()).filter(r -> r.id == id).findFirst().orElse(null);
    }

    public synchronized List<Model.Mobile> mobiles() {
        return new ArrayList<>(mMobiles);
    }

    public synchronized List<Model.Feedback> feedbacks() {
        return new ArrayList<>(mFeedbacks);
    }

    public synchronized Model.Feedback lastFeedback() {
        return mFeedbacks.isEmpty() ? null : mFeedbacks.get(mFeedbacks.size() - 1);
    }

    /** Calls that reached the thermostat's hotspot (/sys/wapinfo, cloudinfo, command), in order. */
    public synchronized List<Model.DeviceCall> deviceCalls() {
        return new ArrayList<>(mDeviceCalls);
    }

    /** Emails that asked for a password reset, in order. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(mPasswordResets);
    }

    /** Every call, as "METHOD /path", followed by "v1 method" or "GQL operation" where it applies. */
    public synchronized List<String> calls() {
        return new ArrayList<>(mCalls);
    }

    public synchronized Model.Version version() {
        return mVersion;
    }

    public synchronized void setVersion(String recommended, String minimum) {
        mVersion.recommended = recommended;
        mVersion.minimum = minimum;
    }

    /** When true, fwShadow keeps answering "-error-" whatever the device received. */
    public synchronized void setFwShadowNeverSucceeds(boolean neverSucceeds) {
        mFwShadowNeverSucceeds = neverSucceeds;
    }

    /** Opens a session as a login does and returns its token, for tests that skip the login screen. */
    public synchronized String newSession(String email, String appId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, new String[]{user(email).email, appId});
        return token;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean graphQL = path.equals("/graphql");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        synchronized (this) {
            mCalls.add(method + " " + path);
            try {
                if (path.endsWith(".pdf")) {
                    type = "application/pdf";
                    reply = pdf(path.substring(path.lastIndexOf('/') + 1));
                } else if (path.startsWith("/backgrounds/") && mBackgrounds.containsKey(path.substring(13))) {
                    type = "image/jpeg";
                    reply = mBackgrounds.get(path.substring(13));
                } else if (path.startsWith("/sys/")) {
                    reply = bytes(device(path.substring(5), new String(body, StandardCharsets.UTF_8)));
                } else if (graphQL) {
                    reply = bytes(obj("status", "success", "data", graphQL(exchange, json(body))));
                } else if (path.equals("/apps/app/v1")) {
                    reply = bytes(success(v1(json(body))));
                } else {
                    reply = bytes(rest(exchange, method, path, body));
                }
            } catch (ApiError e) {
                // GraphQL: {"status":"error","errors":[{errorCode}]}; REST and v1: {"status":"error","response":{errorCode}}
                JsonObject error = obj("errorCode", e.mCode, "message", e.getMessage());
                reply = bytes(graphQL ? obj("status", "error", "errors", List.of(error)) : obj("status", "error", "response", error));
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = e instanceof IllegalArgumentException || e instanceof JsonParseException ? 400 : 500;
                reply = bytes(obj("response", obj("errorCode", 190)));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private byte[] bytes(JsonElement json) {
        return mGson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) object.add((String) pairs[i], mGson.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    private static JsonObject json(byte[] body) {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!element.isJsonObject()) throw new IllegalArgumentException("body is not a JSON object");
        return element.getAsJsonObject();
    }

    private JsonObject success(Object response) {
        return obj("status", "success", "response", response == null ? new JsonObject() : response);
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    // ---- sessions and access ----

    /** {email, appId} of a token; 110 when a password change ended it, 111 when unknown. */
    private String[] session(String token) {
        String[] session = token == null ? null : mSessions.get(token);
        if (session != null) return session;
        if (token != null && mRevoked.containsKey(token)) throw new ApiError(110, "password changed");
        throw new ApiError(111, "session expired");
    }

    private String[] bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return session(header != null && header.startsWith("Bearer ") ? header.substring(7) : null);
    }

    private List<Model.Location> locationsOf(String email) {
        return mLocations.stream().filter(l -> l.members.contains(email)).collect(Collectors.toList());
    }

    /** A location the user sees, else 130. */
    private Model.Location location(String[] session, String id) {
        return locationsOf(session[0]).stream().filter(l -> l.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(130, "location " + id + " not available"));
    }

    /** A location the user owns: 130 when not seen, 128 when not the owner. */
    private Model.Location owned(String[] session, String id) {
        Model.Location location = location(session, id);
        if (!location.owner.equals(session[0])) throw new ApiError(128, "not the owner of location " + id);
        return location;
    }

    /** The location holding a room the user sees, else 129. */
    private Model.Location locationOfRoom(String[] session, int roomId) {
        return locationsOf(session[0]).stream().filter(l -> l.rooms.stream().anyMatch(r -> r.id == roomId)).findFirst()
                .orElseThrow(() -> new ApiError(129, "room " + roomId + " not found"));
    }

    private static Model.Room roomIn(Model.Location location, int roomId) {
        return location.rooms.stream().filter(r -> r.id == roomId).findFirst()
                .orElseThrow(() -> new ApiError(129, "room " + roomId + " not found"));
    }

    /** The phone of the session (its user and appId), made on first use when create is set. */
    private Model.Mobile mobile(String[] session, boolean create) {
        Model.Mobile mobile = mMobiles.stream().filter(m -> m.email.equals(session[0]) && m.appId.equals(session[1]))
                .findFirst().orElse(null);
        if (mobile == null && create) {
            mobile = new Model.Mobile();
            mobile.id = String.valueOf(mNextId++);
            mobile.email = session[0];
            mobile.appId = session[1];
            mMobiles.add(mobile);
        }
        return mobile;
    }

    // ---- v2 REST ----

    private JsonObject rest(HttpExchange exchange, String method, String path, byte[] body) {
        if (method.equals("POST") && path.equals("/login")) return success(login(json(body)));
        if (method.equals("POST") && path.equals("/pub/v2/user")) {
            if (user(str(json(body), "email")) != null) throw new ApiError(113, "account exists");
            Model.User user = mGson.fromJson(json(body), Model.User.class);
            user.email = user.email.trim();
            mUsers.add(user);
            return success(null);
        }
        if (method.equals("GET") && path.equals("/smart-devices/v2/location-resolver")) {
            bearer(exchange);
            return resolveLocation(exchange.getRequestURI().getRawQuery());
        }
        Matcher m = LOCATIONS_PATH.matcher(path);
        if (!m.matches()) throw new ApiError(192, "no such call: " + method + " " + path);
        String[] session = bearer(exchange);
        String locationId = m.group(1);
        Integer roomId = m.group(2) == null ? null : Integer.valueOf(m.group(2));
        JsonObject response = new JsonObject();
        if (method.equals("POST") && locationId == null) {
            response.addProperty("id", createLocation(session, json(body)));
        } else if (method.equals("POST") && roomId == null) {
            createRoom(owned(session, locationId), json(body));
        } else if (method.equals("PATCH") && roomId != null && m.group(3) == null) {
            setRoomDetails(session, location(session, locationId), roomId, json(body));
        } else if (method.equals("POST") && roomId != null && "background".equals(m.group(3))) {
            Model.Room room = roomIn(location(session, locationId), roomId);
            String name = "room" + room.id + "-" + (++mSeq) + ".jpg";
            mBackgrounds.put(name, Base64.getMimeDecoder().decode(str(json(body), "image")));
            // served by this server, at the address the app called
            room.thermostat4ies.get(0).backgroundURL =
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + "/backgrounds/" + name;
            response.addProperty("backgroundUrl", room.thermostat4ies.get(0).backgroundURL);
        } else if (method.equals("DELETE") && roomId == null) {
            // the owner deletes the location; anyone else leaves it
            Model.Location location = location(session, locationId);
            if (location.owner.equals(session[0])) mLocations.remove(location);
            else location.members.remove(session[0]);
        } else if (method.equals("DELETE") && m.group(3) == null) {
            Model.Location location = owned(session, locationId);
            removeRoom(location, roomIn(location, roomId));
        } else {
            throw new ApiError(192, "no such call: " + method + " " + path);
        }
        return success(response);
    }

    private JsonObject login(JsonObject body) {
        Model.User user = user(String.valueOf(str(body, "email")));
        if (user == null || !user.password.equals(str(body, "password"))) {
            throw new ApiError(112, "email or password not recognised");
        }
        String token = newSession(user.email, str(body, "appId"));
        Model.Mobile mobile = mobile(mSessions.get(token), false);
        return obj("token", token, "mobileName", mobile == null ? null : mobile.name);
    }

    /** The country's centre, moved by up to 1 (lat) and 1.5 (lng) degrees by a hash of the address text. */
    private JsonObject resolveLocation(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String[] country = COUNTRIES.get(query.get("countryCode"));
        if (country == null) return obj("status", "success"); // unknown country: no position, which the app allows
        int hash = (query.getOrDefault("address1", "") + "|" + query.getOrDefault("address2", "") + "|"
                + query.getOrDefault("town", "") + "|" + query.getOrDefault("postcode", "")).toLowerCase(Locale.ROOT).hashCode();
        double lat = Double.parseDouble(country[1]) + ((hash & 0xffff) / 65535.0 - 0.5) * 2;
        double lng = Double.parseDouble(country[2]) + (((hash >>> 16) & 0xffff) / 65535.0 - 0.5) * 3;
        return success(obj("geoLocation", obj("latitude", Math.round(lat * 10000) / 10000.0,
                "longitude", Math.round(lng * 10000) / 10000.0), "currency", country[0]));
    }

    private int createLocation(String[] session, JsonObject body) {
        JsonObject newRoom = body.has("newRoom") ? body.getAsJsonObject("newRoom") : null;
        if (newRoom != null) checkSerial(deviceSerial(str(newRoom, "deviceNo")));
        String countryCode = str(body, "countryCode");
        String[] country = COUNTRIES.getOrDefault(countryCode, new String[]{"1", "0", "0", "UTC"});
        Model.Location location = new Model.Location();
        location.id = String.valueOf(mNextId++);
        location.name = str(body, "locationName");
        location.owner = session[0];
        location.members.add(session[0]);
        location.fenceArray.addAll(List.of(300, 1500, 5000));
        location.settings.isFahrenheit = "US".equals(countryCode);
        // countryCode, address1, address2, town, postcode, latitude and longitude carry the same keys
        location.address = mGson.fromJson(body, Model.Address.class);
        location.address.currency = body.has("currencyCode") ? str(body, "currencyCode") : country[0];
        location.address.timezone = country[3];
        location.geoLocation = mGson.fromJson(body, Model.GeoLocation.class);
        location.electricity = mGson.fromJson(body.get("electricity"), Model.Tariff.class);
        location.gas = mGson.fromJson(body.get("gas"), Model.Tariff.class);
        mLocations.add(location);
        if (newRoom != null) createRoom(location, newRoom);
        return Integer.parseInt(location.id);
    }

    /** deviceNo = 12 hex of the serial + 3 hex of the sum of its six bytes; separators are ignored. Else 124. */
    private static String deviceSerial(String deviceNo) {
        String hex = deviceNo == null ? "" : deviceNo.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        if (!hex.matches("^([0-9A-F]{2}){6}[0-9A-F]{3}$")
                || byteSum(hex.substring(0, 12)) != Integer.parseInt(hex.substring(12), 16)) {
            throw new ApiError(124, "device number not valid: " + deviceNo);
        }
        return hex.substring(0, 12);
    }

    private static int byteSum(String hex) {
        int sum = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        return sum;
    }

    /** 123 when a thermostat with this serial already belongs to a room. */
    private void checkSerial(String serial) {
        if (mLocations.stream().flatMap(l -> l.rooms.stream()).flatMap(r -> r.thermostat4ies.stream())
                .anyMatch(t -> serial.equalsIgnoreCase(t.deviceSN))) {
            throw new ApiError(123, "thermostat " + serial + " already registered");
        }
    }

    private void createRoom(Model.Location location, JsonObject body) {
        String serial = deviceSerial(str(body, "deviceNo"));
        checkSerial(serial);
        Model.Room room = addRoom(location, str(body, "roomName"), str(body, "roomType"), str(body, "floorType"), serial);
        room.systemType = str(body, "systemType");
        room.powerSource = str(body, "powerSource");
        room.systemPower = body.has("systemPower") ? body.get("systemPower").getAsInt() : null;
    }

    /** A new room with a default week: weekdays 06:30-08:30 and 17:00-22:30, weekends 08:00-22:30. */
    private Model.Room addRoom(Model.Location location, String name, String roomType, String floorType, String serial) {
        Model.Room room = new Model.Room();
        room.id = mNextId++;
        room.roomName = name;
        room.roomTypeInt = roomType;
        room.floorTypeInt = floorType;
        for (int day = 0; day < 7; day++) {
            Model.DaySchedule daySchedule = day(room, day);
            if (day == 0 || day == 6) {
                daySchedule.value.add(new Model.Period("08:00", "22:30", room.comfortTemp));
            } else {
                daySchedule.value.add(new Model.Period("06:30", "08:30", room.comfortTemp));
                daySchedule.value.add(new Model.Period("17:00", "22:30", room.comfortTemp));
            }
            daySchedule.node = String.valueOf(daySchedule.value.size());
        }
        Model.Thermostat thermostat = new Model.Thermostat();
        thermostat.id = String.valueOf(mNextId++);
        thermostat.deviceSN = serial;
        room.thermostat4ies.add(thermostat);
        location.rooms.add(room);
        if (location.settings.mainRoom == null) location.settings.mainRoom = String.valueOf(room.id);
        return room;
    }

    private static void removeRoom(Model.Location location, Model.Room room) {
        location.rooms.remove(room);
        if (String.valueOf(room.id).equals(location.settings.mainRoom)) {
            location.settings.mainRoom = location.rooms.isEmpty() ? null : String.valueOf(location.rooms.get(0).id);
        }
    }

    /** PATCH room: the keys sent change the room or its thermostat; newLocationId moves it. */
    private void setRoomDetails(String[] session, Model.Location location, int roomId, JsonObject body) {
        Model.Room room = roomIn(location, roomId);
        Model.Thermostat thermostat = room.thermostat4ies.get(0);
        if (body.has("roomName")) room.roomName = str(body, "roomName");
        if (body.has("roomType")) room.roomTypeInt = str(body, "roomType");
        if (body.has("language")) thermostat.language = str(body, "language");
        if (body.has("homeBG")) thermostat.homeBGInt = str(body, "homeBG");
        if (body.has("homeStyle")) thermostat.homeStyleInt = str(body, "homeStyle");
        if (body.has("mainRoom") && body.get("mainRoom").getAsBoolean()) location.settings.mainRoom = String.valueOf(roomId);
        String newLocationId = str(body, "newLocationId");
        if (newLocationId != null && !newLocationId.equals(location.id)) {
            owned(session, location.id);
            Model.Location target = owned(session, newLocationId);
            removeRoom(location, room);
            target.rooms.add(room);
            if (target.settings.mainRoom == null) target.settings.mainRoom = String.valueOf(roomId);
        }
    }

    // ---- v1 app endpoint ----

    private JsonObject v1(JsonObject body) {
        JsonObject request = body.getAsJsonObject("request");
        String method = String.valueOf(str(request, "method"));
        mCalls.add("v1 " + method);
        if (method.equals("forgottenPassword") || method.equals("userRemoval")) {
            Model.User user = user(String.valueOf(str(request, "email")));
            if (user == null) throw new ApiError(114, "no account for " + str(request, "email"));
            if (method.equals("forgottenPassword")) {
                mPasswordResets.add(user.email);
            } else if (!user.password.equals(str(request, "password"))) {
                throw new ApiError(112, "password not recognised");
            } else {
                mUsers.remove(user);
                mSessions.values().removeIf(session -> session[0].equals(user.email));
                mMobiles.removeIf(mobile -> mobile.email.equals(user.email));
                mLocations.removeIf(location -> location.owner.equals(user.email));
                mLocations.forEach(location -> location.members.remove(user.email));
            }
            return null;
        }
        JsonObject account = body.getAsJsonObject("account");
        String[] session = session(str(account, "token"));
        if (!session[0].equalsIgnoreCase(str(account, "email"))) throw new ApiError(111, "token of another account");
        JsonObject response = new JsonObject();
        switch (method) {
            case "changeUserPassword":
                changePassword(user(session[0]), str(request, "password"), str(request, "newPassword"));
                break;
            case "setMobile":
                mobile(session, true).name = str(request.getAsJsonObject("values"), "mobileName");
                break;
            case "setOverride":
                setOverride(session, request);
                break;
            case "setProgramme":
                setProgramme(session, request);
                break;
            case "setModes":
                setModes(session, request.getAsJsonObject("values"));
                break;
            case "cancelLocationHoliday":
                location(session, str(request, "locId")).holiday = null;
                break;
            case "getLocationChart": {
                Model.Location location = location(session, str(request, "locId"));
                response.addProperty("locId", location.id);
                response.add("chart", chart(location, location.rooms, false));
                break;
            }
            case "getRoomChart": {
                List<Model.Room> rooms = new ArrayList<>();
                Model.Location location = null;
                for (JsonElement id : request.getAsJsonArray("rooms")) {
                    location = locationOfRoom(session, id.getAsInt());
                    rooms.add(roomIn(location, id.getAsInt()));
                }
                if (location == null) throw new ApiError(129, "no room given");
                response.add("chart", chart(location, rooms, true));
                break;
            }
            case "setZone":
                for (JsonElement element : request.getAsJsonArray("locations")) {
                    JsonObject zone = element.getAsJsonObject();
                    mobile(session, true).zones.put(location(session, str(zone, "locId")).id, str(zone, "zone"));
                }
                break;
            default:
                throw new ApiError(192, "unknown method " + method);
        }
        return response;
    }

    /** Checks the current password (else 112), stores the new one and ends the user's sessions (then 110). */
    private void changePassword(Model.User user, String password, String newPassword) {
        if (!user.password.equals(password)) throw new ApiError(112, "current password not recognised");
        user.password = newPassword;
        for (Map.Entry<String, String[]> entry : new ArrayList<>(mSessions.entrySet())) {
            if (entry.getValue()[0].equals(user.email)) {
                mRevoked.put(entry.getKey(), user.email);
                mSessions.remove(entry.getKey());
            }
        }
    }

    /** Until "HH:mm" (the next such time) or "NP" (the next programme change); type 0-2 take the room's own temperature. */
    private void setOverride(String[] session, JsonObject request) {
        String type = str(request, "type");
        String until = str(request, "until");
        for (JsonElement id : request.getAsJsonArray("rooms")) {
            Model.Location location = locationOfRoom(session, id.getAsInt());
            Model.Room room = roomIn(location, id.getAsInt());
            ZonedDateTime now = ZonedDateTime.now(zone(location));
            ZonedDateTime end = "NP".equals(until) ? nextPeriodChange(room, now)
                    : now.with(LocalTime.parse(until)).withSecond(0).withNano(0);
            if (!end.isAfter(now)) end = end.plusDays(1);
            room.overrideTemp = "0".equals(type) ? room.comfortTemp : "1".equals(type) ? room.sleepTemp
                    : "2".equals(type) ? room.awayTemp : str(request, "temp");
            room.overrideUntil = end.toInstant().toEpochMilli();
        }
    }

    /** Room mode, fixed temperature, and the schedule's temperatures and periods for the days sent. */
    private void setProgramme(String[] session, JsonObject request) {
        int roomId = Integer.parseInt(str(request, "roomId"));
        Model.Room room = roomIn(locationOfRoom(session, roomId), roomId);
        room.roomModeInt = "fixed".equals(str(request, "roomMode")) ? "3" : "1";
        room.overrideUntil = 0;
        room.overrideTemp = null;
        if (request.has("fixed")) room.fixedTemp = str(request.getAsJsonObject("fixed"), "fixedTemp");
        JsonObject schedule = request.getAsJsonObject("schedule");
        if (schedule == null) return;
        room.comfortTemp = str(schedule, "comfortTemp");
        room.awayTemp = str(schedule, "setbackTemp");
        room.sleepTemp = str(schedule, "sleepTemp");
        room.isSleepActive = "1".equals(str(schedule, "sleepActive"));
        for (JsonElement day : schedule.getAsJsonArray("days")) {
            Model.DaySchedule daySchedule = day(room, day.getAsInt());
            daySchedule.value.clear();
            for (JsonElement element : schedule.getAsJsonArray("nodes")) {
                JsonObject node = element.getAsJsonObject();
                String temp = str(node, "temp");
                daySchedule.value.add(new Model.Period(str(node, "start"), str(node, "end"),
                        temp == null || temp.isEmpty() ? room.comfortTemp : temp));
            }
            daySchedule.node = String.valueOf(daySchedule.value.size());
        }
    }

    /** geoMode for the location and this phone; locMode geo/notgeo/off/frost, or hol with its period (start must be future, else 126). */
    private void setModes(String[] session, JsonObject values) {
        Model.Location location = location(session, str(values, "locId"));
        String geoMode = str(values, "geoMode");
        if (geoMode != null && !geoMode.equals("-")) {
            location.geoModeInt = geoMode;
            Model.Mobile mobile = mobile(session, false);
            if (mobile != null) mobile.geoModeInt = geoMode;
        }
        String locMode = str(values, "locMode");
        if ("hol".equals(locMode)) {
            ZoneId zone = zone(location);
            ZonedDateTime start = LocalDateTime.parse(str(values, "holStart"), HOL_IN).atZone(zone);
            if (!start.isAfter(ZonedDateTime.now(zone))) throw new ApiError(126, "holiday start not in the future");
            location.holiday = new Model.Holiday();
            location.holiday.holStart = start.format(HOL_OUT);
            location.holiday.holEnd = LocalDateTime.parse(str(values, "holEnd"), HOL_IN).format(HOL_OUT);
            location.holiday.holTemp = str(values, "holTemp");
            return;
        }
        int mode = List.of("geo", "notgeo", "off", "frost").indexOf(locMode);
        if (mode < 0) throw new ApiError(125, "unknown location mode " + locMode);
        location.locModeInt = String.valueOf(mode);
    }

    // ---- programme arithmetic ----

    private static ZoneId zone(Model.Location location) {
        try {
            return ZoneId.of(location.address.timezone);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    /** The schedule of a day (0 = Sunday), added empty when missing. */
    private static Model.DaySchedule day(Model.Room room, int day) {
        for (Model.DaySchedule daySchedule : room.schedule) {
            if (daySchedule.day == day) return daySchedule;
        }
        Model.DaySchedule daySchedule = new Model.DaySchedule();
        daySchedule.day = day;
        room.schedule.add(daySchedule);
        return daySchedule;
    }

    /** The programmed temperature at a time: a period's temperature, else sleep (night) or away. */
    private static String scheduled(Model.Room room, ZonedDateTime time) {
        List<Model.Period> periods = day(room, time.getDayOfWeek().getValue() % 7).value;
        String hm = time.format(HM);
        for (Model.Period period : periods) {
            if (hm.compareTo(period.start) >= 0 && hm.compareTo(period.end) < 0) return period.temp;
        }
        boolean night = periods.isEmpty() || hm.compareTo(periods.get(0).start) < 0
                || hm.compareTo(periods.get(periods.size() - 1).end) >= 0;
        return room.isSleepActive && night ? room.sleepTemp : room.awayTemp;
    }

    /** The next period start or end today, else midnight. */
    private static ZonedDateTime nextPeriodChange(Model.Room room, ZonedDateTime now) {
        String hm = now.format(HM);
        String next = day(room, now.getDayOfWeek().getValue() % 7).value.stream()
                .flatMap(p -> List.of(p.start, p.end).stream())
                .filter(t -> t.compareTo(hm) > 0 && t.compareTo("24:00") < 0).min(String::compareTo).orElse(null);
        return next == null ? now.toLocalDate().plusDays(1).atStartOfDay(now.getZone())
                : now.with(LocalTime.parse(next)).withSecond(0).withNano(0);
    }

    /** Brings the holiday, run modes, targets and overrides of a location's rooms up to now. */
    private static void refresh(Model.Location location) {
        ZonedDateTime now = ZonedDateTime.now(zone(location));
        String locMode = location.locModeInt;
        if (location.holiday != null) {
            if (!now.isBefore(LocalDateTime.parse(location.holiday.holEnd, HOL_OUT).atZone(now.getZone()))) {
                location.holiday = null;
            } else if (!now.isBefore(LocalDateTime.parse(location.holiday.holStart, HOL_OUT).atZone(now.getZone()))) {
                locMode = "4";
            }
        }
        for (Model.Room room : location.rooms) {
            long left = room.overrideUntil - now.toInstant().toEpochMilli();
            if (room.overrideUntil != 0 && left <= 0) {
                room.overrideUntil = 0;
                room.overrideTemp = null;
            }
            room.overrideDur = room.overrideUntil != 0 ? (int) ((left + 59999) / 60000) : 0;
            String[] runAndTarget = locMode.equals("2") ? new String[]{"0", "000"}
                    : locMode.equals("3") ? new String[]{"4", "050"}
                    : locMode.equals("4") ? new String[]{"5", location.holiday.holTemp}
                    : room.overrideUntil != 0 ? new String[]{"2", room.overrideTemp}
                    : room.roomModeInt.equals("3") ? new String[]{"3", room.fixedTemp}
                    : new String[]{"1", scheduled(room, now)};
            room.runModeInt = runAndTarget[0];
            room.targetTemp = runAndTarget[1];
        }
    }

    // ---- charts ----

    /**
     * Energy and cost: the rooms' daily values times the days of the range. Temperatures follow the
     * programmes, at the dates the app's x labels name: day = 24 hours, week = today and the next 6
     * days, month = the 31 days up to today, year = 12 months from this one.
     */
    private JsonObject chart(Model.Location location, List<Model.Room> rooms, boolean perRoom) {
        ZoneId zone = zone(location);
        LocalDate today = LocalDate.now(zone);
        double energy = rooms.stream().mapToDouble(r -> Double.parseDouble(r.energy)).sum();
        double cost = rooms.stream().mapToDouble(r -> Double.parseDouble(r.cost)).sum();
        List<ZonedDateTime> day = new ArrayList<>();
        List<ZonedDateTime> week = new ArrayList<>();
        List<ZonedDateTime> month = new ArrayList<>();
        List<ZonedDateTime> year = new ArrayList<>();
        for (int i = 0; i < 24; i++) day.add(today.atTime(i, 0).atZone(zone));
        for (int i = 0; i < 7; i++) week.add(today.plusDays(i).atStartOfDay(zone));
        for (int i = 30; i >= 0; i--) month.add(today.minusDays(i).atStartOfDay(zone));
        for (int i = 0; i < 12; i++) year.add(today.withDayOfMonth(15).plusMonths(i).atStartOfDay(zone));
        JsonArray sun = sun(location, today);
        JsonArray suns = new JsonArray();
        rooms.forEach(r -> suns.add(sun));
        JsonObject dayRange = range(rooms, perRoom, energy, cost, day, true);
        dayRange.add("sun", perRoom ? suns : sun);
        return obj("rooms", rooms.stream().map(r -> String.valueOf(r.id)).collect(Collectors.toList()),
                "day", dayRange,
                "week", range(rooms, perRoom, energy * 7, cost * 7, week, false),
                "month", range(rooms, perRoom, energy * month.size(), cost * month.size(), month, false),
                "year", range(rooms, perRoom, energy * today.lengthOfYear(), cost * today.lengthOfYear(), year, false));
    }

    /** airTemp: per room series, or their mean; a point is an hour's programmed value or a day's mean. */
    private JsonObject range(List<Model.Room> rooms, boolean perRoom, double energy, double cost,
                             List<ZonedDateTime> points, boolean hours) {
        List<List<String>> series = new ArrayList<>();
        List<String> mean = new ArrayList<>();
        int[] sums = new int[points.size()];
        for (Model.Room room : rooms) {
            List<String> values = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                int value = 0;
                for (int h = 0; h < (hours ? 1 : 24); h++) value += Integer.parseInt(scheduled(room, points.get(i).plusHours(h)));
                sums[i] += value / (hours ? 1 : 24);
                values.add(String.format(Locale.ROOT, "%03d", value / (hours ? 1 : 24)));
            }
            series.add(values);
        }
        for (int sum : sums) mean.add(String.format(Locale.ROOT, "%03d", rooms.isEmpty() ? 0 : sum / rooms.size()));
        return obj("airTemp", perRoom ? series : mean, "energy", String.format(Locale.ROOT, "%.2f", energy),
                "cost", String.format(Locale.ROOT, "%.2f", cost));
    }

    /** Sunrise and sunset ("HH:mm", local time) from the location's position and the date. */
    private static JsonArray sun(Model.Location location, LocalDate date) {
        double lat = Double.parseDouble(location.geoLocation.latitude);
        double lng = Double.parseDouble(location.geoLocation.longitude);
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1,
                -Math.tan(Math.toRadians(lat)) * Math.tan(declination))))) / 15.0;
        ZoneId zone = zone(location);
        double noon = 12 - lng / 15.0 + zone.getRules().getOffset(date.atStartOfDay(zone).toInstant()).getTotalSeconds() / 3600.0;
        JsonArray sun = new JsonArray();
        for (double t : new double[]{noon - halfDay, noon + halfDay}) {
            int minutes = (int) Math.round(Math.max(0, Math.min(t, 23.99)) * 60);
            sun.add(String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
        }
        return sun;
    }

    // ---- GraphQL ----

    /** Tells the operations apart by the fields the query text asks for. */
    private JsonObject graphQL(HttpExchange exchange, JsonObject body) {
        String query = str(body, "query");
        JsonObject variables = body.has("variables") ? body.getAsJsonObject("variables") : new JsonObject();
        String[] session = bearer(exchange);
        if (query.contains("initShadow(")) {
            mCalls.add("GQL initShadow");
            return obj("gen2Cvm", initShadow(str(variables, "sn"), str(variables, "to"), str(variables, "ty")),
                    "initShadow", true);
        } else if (query.contains("fwShadow(")) {
            mCalls.add("GQL fwShadow");
            Model.Shadow shadow = mShadows.get(str(variables, "sn"));
            boolean done = !mFwShadowNeverSucceeds && shadow != null && shadow.token.equals(str(variables, "to")) && registered(shadow);
            return obj("fwShadow", done ? "registered" : NOT_REGISTERED);
        } else if (query.contains("addDevice(")) {
            mCalls.add("GQL addDevice");
            return obj("addDevice", obj("id", addDevice(session, variables)));
        } else if (query.contains("addFeedback(")) {
            mCalls.add("GQL addFeedback");
            Model.Feedback feedback = mGson.fromJson(mGson.toJsonTree(arguments(query, "addFeedback")), Model.Feedback.class);
            feedback.email = session[0];
            mFeedbacks.add(feedback);
            return obj("addFeedback", true);
        } else if (query.contains("cancelOverride(")) {
            mCalls.add("GQL cancelOverride");
            Map<String, String> args = arguments(query, "cancelOverride");
            Model.Location location = location(session, args.get("lid"));
            Model.Room room = roomIn(location, Integer.parseInt(args.get("rid")));
            room.overrideUntil = 0;
            room.overrideTemp = null;
            refresh(location);
            return obj("room", obj("runModeInt", room.runModeInt, "targetTemp", room.targetTemp,
                    "overrideTemp", room.overrideTemp, "overrideDur", room.overrideDur));
        } else if (query.matches("(?s).*\\buser\\s*\\{.*")) {
            return user(session, query);
        }
        throw new ApiError(192, "unknown query");
    }

    /** getUser, getRoomDetails and getLocations: version, user.currentLocation (122 when none), user.locations. */
    private JsonObject user(String[] session, String query) {
        Matcher locationId = Pattern.compile("\\blocation\\s*\\(\\s*id\\s*:\\s*(\\d+)").matcher(query);
        Matcher roomId = Pattern.compile("\\brooms\\s*\\(\\s*id\\s*:\\s*(\\d+)").matcher(query);
        boolean current = query.matches("(?s).*\\bcurrentLocation\\s*:.*");
        boolean oneRoom = roomId.find();
        mCalls.add(current ? (oneRoom ? "GQL getRoomDetails" : "GQL getUser") : "GQL getLocations");
        List<Model.Location> locations = locationsOf(session[0]);
        JsonObject user = new JsonObject();
        if (current) {
            if (locations.isEmpty()) throw new ApiError(122, "no location");
            JsonObject json = locationJson(session, locationId.find() ? location(session, locationId.group(1)) : locations.get(0));
            if (oneRoom) {
                JsonArray rooms = new JsonArray();
                json.getAsJsonArray("rooms").forEach(r -> {
                    if (r.getAsJsonObject().get("id").getAsString().equals(roomId.group(1))) rooms.add(r);
                });
                if (rooms.isEmpty()) throw new ApiError(129, "room " + roomId.group(1) + " not found");
                json.add("rooms", rooms);
            }
            user.add("currentLocation", json);
        }
        if (query.matches("(?s).*\\blocations\\s*\\{.*")) {
            JsonArray array = new JsonArray();
            locations.forEach(location -> array.add(locationJson(session, location)));
            user.add("locations", array);
        }
        return obj("version", query.matches("(?s).*\\bversion\\s*\\{.*") ? mVersion : null, "user", user);
    }

    /** The stored location as this user and phone see it: isOwner, zone, mobiles, main room, move targets. */
    private JsonObject locationJson(String[] session, Model.Location location) {
        refresh(location);
        JsonObject json = mGson.toJsonTree(location).getAsJsonObject();
        json.remove("owner");
        json.remove("members");
        json.addProperty("isOwner", location.owner.equals(session[0]));
        Model.Mobile own = mobile(session, false);
        if (own != null && own.zones.containsKey(location.id)) json.addProperty("zone", Integer.parseInt(own.zones.get(location.id)));
        JsonArray mobiles = new JsonArray();
        for (Model.Mobile mobile : mMobiles) {
            if (location.members.contains(mobile.email)) {
                mobiles.add(obj("id", mobile.id, "locationId", location.id, "name", mobile.name, "isCurrent", mobile == own,
                        "geoModeInt", mobile.geoModeInt, "zone", mobile.zones.get(location.id), "isHoming", mobile.isHoming));
            }
        }
        json.add("mobiles", mobiles);
        Map<String, String> available = new LinkedHashMap<>();
        mLocations.stream().filter(l -> l.owner.equals(location.owner)).forEach(l -> available.put(l.id, l.name));
        for (JsonElement room : json.getAsJsonArray("rooms")) {
            JsonObject r = room.getAsJsonObject();
            r.addProperty("isMainRoom", r.get("id").getAsString().equals(location.settings.mainRoom));
            r.add("availableLocationIds", mGson.toJsonTree(available));
        }
        return json;
    }

    /** name:value arguments of a field in the query text; strings unquoted. */
    private static Map<String, String> arguments(String query, String field) {
        Map<String, String> args = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\\s*(\\w+)\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,)\\s]+)\\s*,?").matcher(query);
        m.region(query.indexOf(field + "(") + field.length() + 1, query.length());
        while (m.lookingAt()) {
            // a GraphQL string escapes as a JSON string does
            args.put(m.group(1), m.group(3) != null ? JsonParser.parseString(m.group(2)).getAsString() : m.group(2));
            m.region(m.end(), query.length());
        }
        return args;
    }

    /** sn = the 12 hex digits of the device + the lowercase hex sum of its bytes (else 124); the device serial. */
    private static String shadowSerial(String sn) {
        String serial = sn == null || sn.length() < 12 ? "" : sn.substring(0, 12);
        if (!serial.matches("[0-9A-Fa-f]{12}") || !sn.substring(12).equals(Integer.toHexString(byteSum(serial)))) {
            throw new ApiError(124, "serial not valid: " + sn);
        }
        return serial.toUpperCase(Locale.ROOT);
    }

    /** Starts a registration; the device credentials are derived from serial and token. */
    private JsonObject initShadow(String sn, String token, String type) {
        checkSerial(shadowSerial(sn));
        Model.Shadow shadow = new Model.Shadow();
        shadow.serial = sn;
        shadow.token = token;
        shadow.type = type;
        shadow.devname = type + "-" + sn.toLowerCase(Locale.ROOT);
        shadow.initSeq = ++mSeq;
        mShadows.put(sn, shadow);
        return obj("endpoint", "iot.thermo.example", "environment", "production", "devname", shadow.devname,
                "devcert", pem("CERTIFICATE", digest("cert:" + sn + ":" + token)),
                "privatekey", pem("PRIVATE KEY", digest("key:" + sn + ":" + token)));
    }

    /** The text in PEM form, with its line breaks, as device credentials come. */
    private static String pem(String kind, String base64) {
        return "-----BEGIN " + kind + "-----\n" + base64 + "\n-----END " + kind + "-----\n";
    }

    private static String digest(String text) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True once wapinfo, cloudinfo (with the shadow's devname) and command all came after initShadow. */
    private boolean registered(Model.Shadow shadow) {
        List<String> seen = new ArrayList<>();
        for (Model.DeviceCall call : mDeviceCalls) {
            if (call.seq > shadow.initSeq && (!call.path.equals("cloudinfo")
                    || shadow.devname.equals(str(JsonParser.parseString(call.body).getAsJsonObject(), "devname")))) {
                seen.add(call.path);
            }
        }
        return seen.containsAll(List.of("wapinfo", "cloudinfo", "command"));
    }

    /** A room with the thermostat of serial s in location lid (owner only). */
    private int addDevice(String[] session, JsonObject variables) {
        Model.Location location = owned(session, str(variables, "lid"));
        String sn = str(variables, "s");
        String serial = shadowSerial(sn);
        checkSerial(serial);
        String roomType = String.valueOf(List.of("bathroom", "bedroom", "general", "kitchen", "living_room")
                .indexOf(str(variables, "rt")));
        int floor = List.of("tile_stone", "laminate", "carpet", "wood", "vinyl").indexOf(str(variables, "ft"));
        Model.Room room = addRoom(location, str(variables, "n"), roomType, String.valueOf(floor < 0 ? 5 : floor), serial);
        room.systemType = str(variables, "st");
        room.systemPower = variables.get("sp").getAsInt();
        room.powerSource = str(variables, "ps");
        room.thermostat4ies.get(0).hasPolled = mShadows.containsKey(sn) && registered(mShadows.get(sn));
        return room.id;
    }

    // ---- the thermostat's hotspot ----

    /** /sys/wapinfo, /sys/cloudinfo, /sys/command: a JSON object body, recorded; the reply has no status. */
    private JsonObject device(String name, String body) {
        if (!List.of("wapinfo", "cloudinfo", "command").contains(name)) throw new ApiError(192, "no such device call " + name);
        json(body.getBytes(StandardCharsets.UTF_8));
        mDeviceCalls.add(new Model.DeviceCall(name, body, ++mSeq));
        return obj("success", 1, "error", 0);
    }

    // ---- PDF ----

    /** A one-page PDF showing the file's name. */
    static byte[] pdf(String fileName) {
        String title = fileName.replace(".pdf", "").replaceAll("[^A-Za-z0-9 ._]", " ");
        String content = "BT /F1 20 Tf 72 760 Td (" + title + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
