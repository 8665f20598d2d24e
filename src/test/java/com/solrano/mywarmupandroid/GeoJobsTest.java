package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.dialogs.EnableLocServicesDialogFragment;
import com.solrano.mywarmupandroid.geo.AccurateLocationProvider;
import com.solrano.mywarmupandroid.geo.GeofenceActionBroadcastReceiver;
import com.solrano.mywarmupandroid.geo.GeofenceSetZoneHelper;
import com.solrano.mywarmupandroid.geo.StartGeofencingBroadcastReceiver;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import standin.Model;

/**
 * Smart-Geo jobs against the stand-in server: asking for the location permissions from the home
 * and modes screens, geofence transitions sending the zone, and the connectivity receiver.
 * <p>
 * Play services is not on the Robolectric device, so its location clients answer every call with
 * SERVICE_INVALID. Where they would hand the app something, the test hands it instead: a
 * transition is the app's own fences PendingIntent sent with the extras GeofencingEvent.fromIntent
 * reads (transition, triggering fences, triggering location), and a fix for AccurateLocationProvider
 * is a LocationResult given to the LocationCallback it registered. The user's answer to the
 * system's permission request comes back as the permission screen's result.
 */
public class GeoJobsTest extends AppTestBase {

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void smartGeoHomeAsksForLocationAndStartsGeofencingWhenGranted() throws Exception {
        MainActivity activity = smartGeoHome();

        tap(warning(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[" + Manifest.permission.ACCESS_FINE_LOCATION + "]", answer(activity, true));
        assertEquals("[" + Manifest.permission.ACCESS_BACKGROUND_LOCATION + "]", answer(activity, true));

        assertTrue(mApp.getSharedPreferences("sharedPreferences", 0).getBoolean("geoFenceIsGeoMode", false));
        assertTrue(SharedPrefsHelper.getLocationsJson(mApp).contains("\"fenceArray\":[300,1500,5000]"));
    }

    @Test
    public void withLocationGrantedAFenceTransitionSendsTheZoneAndHomeReloads() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity activity = smartGeoHome();
        assertNull(shownDialog());
        assertTrue(mApp.getSharedPreferences("sharedPreferences", 0).getBoolean("geoFenceIsGeoMode", false));

        // Entering the 5000 m fence 2.5 km north of home: zone 2 (fences 300, 1500, 5000 m).
        int getUsers = callCount("GQL getUser");
        fire(fenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "101|2|5000", at(51.5014 + 0.0225, 10)));
        idleUntil("reload", () -> callCount("GQL getUser") > getUsers);

        assertTrue(mServer.calls().indexOf("v1 setZone") < mServer.calls().lastIndexOf("GQL getUser"));
        assertEquals("2", mServer.mobiles().get(0).zones.get("101"));
        idleUntil("zone shown", () -> "2".equals(activity.getUserData().getCurrLoc().getMobiles().get(0).getZone()));
    }

    @Test
    public void deniedLocationSaysWhySmartGeoNeedsItAndStartsNoFences() throws Exception {
        MainActivity activity = smartGeoHome();

        tap(warning(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        answer(activity, false);

        assertEquals(activity.getString(R.string.permission_location_always_usage_description,
                activity.getString(R.string.smartgeo_name)), dialogMessage(shownDialog()));
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(mApp.getSharedPreferences("sharedPreferences", 0).contains("geoFenceIsGeoMode"));
    }

    @Test
    public void locationServicesOffOpensTheirSettingsInsteadOfStartingFences() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) mApp.getSystemService(LocationManager.class)).setLocationEnabled(false);
        MainActivity activity = smartGeoHome();

        tap(warning(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[" + Manifest.permission.ACCESS_BACKGROUND_LOCATION + "]", answer(activity, true));

        idleUntil("location services dialog", () -> activity.getSupportFragmentManager()
                .findFragmentByTag("EnableLocServicesDialogFragment") != null);
        Dialog dialog = ((EnableLocServicesDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("EnableLocServicesDialogFragment")).getDialog();
        String smartGeo = activity.getString(R.string.smartgeo_name);
        assertEquals(activity.getString(R.string.error_1005, activity.getString(R.string.common_app_name), smartGeo, smartGeo),
                dialogMessage(dialog));
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());
        assertFalse(mApp.getSharedPreferences("sharedPreferences", 0).contains("geoFenceIsGeoMode"));
    }

    @Test
    public void modesSmartGeoWithLocationDeniedLeavesGeoLocationOff() throws Exception {
        MainActivity activity = home();
        RecyclerView list = openModes(activity);

        String smartGeo = activity.getString(R.string.smartgeo_name);
        rowWithText(list, activity.getString(R.string.modes_geo_active, smartGeo)).performClick();
        tap(warning(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        answer(activity, false);

        assertEquals(activity.getString(R.string.permission_location_always_usage_description, smartGeo),
                dialogMessage(shownDialog()));
        View geoLocation = rowWithText(list, activity.getString(R.string.modes_geo_option_geo_location, smartGeo));
        assertFalse(((CompoundButton) geoLocation.findViewById(R.id.modeExtraOptionSwitch)).isChecked());
        assertTrue(mServer.calls().stream().noneMatch(c -> c.contains("setModes")));
    }

    /**
     * Connectivity changes that leave the phone offline: the error screen's receiver does not
     * retry (had it, the offline error would have come a 4th time in a row and the screen would
     * stop waiting for the connection), and it still retries when the connection is back.
     */
    @Test
    public void connectivityReceiverRetriesOnlyOnceTheConnectionIsBack() throws Exception {
        ConnectivityManager connectivity = mApp.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = launchLoggedIn();
        for (int i = 0; i < 3; i++) {
            mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            long flipped = System.currentTimeMillis() + 300;
            idleUntil("a retry's error screen", () -> System.currentTimeMillis() > flipped);
        }
        assertTrue(mServer.calls().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(follow(activity) instanceof MainActivity);
    }

    @Test
    public void fencesAndZonesComeFromTheSmartGeoLocationsFences() throws Exception {
        startGeofencing();
        // What the receiver hands Play services' GeofencingClient is seen only in its log.
        idleUntil("fences added", () -> !fenceIds().isEmpty());
        assertEquals(List.of("101|0|300", "101|1|1500", "101|2|5000", "102|1|1000"), fenceIds());

        // At home: 101 is inside its first fence; 102 (fences 0 and 1000 m) is 700 km away, past
        // its last fence, and a 0 m fence never holds anyone.
        zoneAt(false, 51.5014);
        assertEquals(Map.of("101", "0", "102", "2"), mServer.mobiles().get(0).zones);
        zoneAt(false, 51.5014 + 0.009);
        assertEquals("1", mServer.mobiles().get(0).zones.get("101"));
        zoneAt(false, 51.5014 + 0.09);
        assertEquals("3", mServer.mobiles().get(0).zones.get("101"));
        assertEquals("101=3;102=2", sorted(SharedPrefsHelper.getGeoFences(mApp)));

        // The same zones again are sent only when forced.
        int sent = callCount("v1 setZone");
        new GeofenceSetZoneHelper(mApp).setZoneForLocation(false, at(51.5014 + 0.09, 10));
        zoneAt(true, 51.5014 + 0.09);
        long settled = System.currentTimeMillis() + 500;
        idleUntil("settle", () -> System.currentTimeMillis() > settled);
        assertEquals(sent + 1, callCount("v1 setZone"));
    }

    @Test
    public void onlyAnEnterOrExitWithoutErrorAndWithAFixWithin50mSendsTheZoneStraightAway() throws Exception {
        startGeofencing();
        Location near = at(51.5014 + 0.009, 10);

        fire(fenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "101|1|1500", near)
                .putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        fire(fenceEvent(Geofence.GEOFENCE_TRANSITION_DWELL, "101|1|1500", near));
        // A coarse fix makes the helper ask AccurateLocationProvider, which Play services does not
        // answer here.
        fire(fenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, "101|1|1500", at(51.5014 + 0.009, 50)));
        fire(fenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, "101|1|1500", at(51.5014 + 0.0225, 10)));

        idleUntil("setZone", () -> zoneUpdates() > 0);
        assertEquals("2", mServer.mobiles().get(0).zones.get("101"));
        assertEquals(List.of("v1 setZone"), mServer.calls().stream().filter(c -> c.startsWith("v1")).collect(Collectors.toList()));
    }

    @Test
    public void accurateLocationProviderReportsTheFirstFixWithin50mOrFailsAfterTenUpdates() throws Exception {
        List<String> reports = new ArrayList<>();
        AccurateLocationProvider.OnLocationReadyCallback callback = new AccurateLocationProvider.OnLocationReadyCallback() {
            @Override
            public void onLocationReady(Location location) {
                reports.add("ready " + location.getAccuracy());
            }

            @Override
            public void onLocationFailed() {
                reports.add("failed");
            }
        };
        LocationCallback updates = updatesOf(new AccurateLocationProvider(mApp, callback));
        updates.onLocationResult(LocationResult.create(List.of(at(51.5, 51))));
        updates.onLocationResult(LocationResult.create(List.of(at(51.5, 50))));
        assertEquals(List.of("ready 50.0"), reports);

        reports.clear();
        updates = updatesOf(new AccurateLocationProvider(mApp, callback));
        for (int i = 0; i < 10; i++) {
            assertTrue(reports.isEmpty());
            updates.onLocationResult(LocationResult.create(List.of(at(51.5, 51))));
        }
        assertEquals(List.of("failed"), reports);
    }

    /**
     * Statics outlive a test in this JVM, unlike in the app's process: LocalBroadcastManager would
     * hand HomeFragment's setup broadcast to its receiver with an earlier test's application, and
     * StartGeofencingBroadcastReceiver drops intents while an earlier one still waits for Play
     * services' answer (an earlier test can end before it comes).
     */
    @Before
    public void resetStatics() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field processing = StartGeofencingBroadcastReceiver.class.getDeclaredField("isProcessing");
        processing.setAccessible(true);
        ((AtomicBoolean) processing.get(null)).set(false);
    }

    // ---- helpers ----

    /** Location 101 in Smart-Geo with geo-location on (as a setModes call stores it), then home. */
    private MainActivity smartGeoHome() throws Exception {
        Model.Location location = mServer.location("101");
        location.locModeInt = "0";
        location.geoModeInt = "1";
        return home();
    }

    /**
     * A logged-in phone whose geofencing was set up, as HomeFragment's broadcast does, for 101
     * (Smart-Geo, fences 300, 1500, 5000 m), 102 (Smart-Geo invisible, fences 0 and 1000 m) and
     * 103 (not Smart-Geo).
     */
    private void startGeofencing() {
        Model.User user = user();
        SharedPrefsHelper.storeEmailTokenAndMobileName(mApp, "Demo phone", user.email,
                mServer.newSession(user.email, StartApp.SEEDED_ANDROID_ID));
        Type type = new TypeToken<ArrayList<LocationGQL>>() {
        }.getType();
        ArrayList<LocationGQL> locations = StartGeofencingBroadcastReceiver.initGson().fromJson("["
                + "{id:'101',locModeInt:'0',geoModeInt:'1',fenceArray:[300,1500,5000],geoLocation:{latitude:'51.5014',longitude:'-0.1419'}},"
                + "{id:'102',locModeInt:'0',geoModeInt:'2',fenceArray:[0,1000],geoLocation:{latitude:'53.2707',longitude:'-9.0568'}},"
                + "{id:'103',locModeInt:'1',geoModeInt:'0',fenceArray:[300],geoLocation:{latitude:'51.5014',longitude:'-0.1419'}}]", type);
        new StartGeofencingBroadcastReceiver().onReceive(mApp, new Intent("com.solrano.mywarmupandroid.setUpGeoBroadcastReceiver")
                .putExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_IS_GEO", true)
                .putParcelableArrayListExtra("com.solrano.mywarmupandroid.GEO_RECEIVER_INTENT_LOCATIONS", locations));
    }

    /** Works out and sends the zones for an accurate fix on home's meridian, waiting for the answer. */
    private void zoneAt(boolean force, double latitude) {
        int answered = zoneUpdates();
        new GeofenceSetZoneHelper(mApp).setZoneForLocation(force, at(latitude, 10));
        idleUntil("setZone", () -> zoneUpdates() > answered);
    }

    /** The zone update broadcasts the app sent after setZone succeeded. */
    private int zoneUpdates() {
        return (int) shadowOf(mApp).getBroadcastIntents().stream()
                .filter(i -> "com.solrano.mywarmupandroid.zoneUpdateBroadcastReceiver".equals(i.getAction())).count();
    }

    private static List<String> fenceIds() {
        return ShadowLog.getLogsForTag("StartGeofencingBroadcastReceiver").stream()
                .filter(log -> log.msg.startsWith("Geofence added for id: "))
                .map(log -> log.msg.substring("Geofence added for id: ".length())).collect(Collectors.toList());
    }

    private static String sorted(String zones) {
        return Arrays.stream(zones.split(";")).sorted().collect(Collectors.joining(";"));
    }

    /** The LocationCallback the provider registered with the fused location client. */
    private static LocationCallback updatesOf(AccurateLocationProvider provider) throws Exception {
        Field callback = AccurateLocationProvider.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        return (LocationCallback) callback.get(provider);
    }

    /** The battery warning shown before location permissions are asked for. */
    private static AlertDialog warning(Activity activity) {
        idleUntil("warning", () -> shownDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) shownDialog();
        assertEquals(activity.getString(R.string.new_gps_warning), dialogMessage(dialog));
        return dialog;
    }

    /**
     * Answers the system's permission request as the user would and returns the permissions asked
     * for: the result reaches the activity the way the permission screen's result does.
     */
    private String answer(Activity activity, boolean grant) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PERMISSION_NAMES);
        if (grant) {
            shadowOf(mApp).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? 0 : -1);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idleUntil("permission answer", () -> true);
        return Arrays.toString(names);
    }

    /** A fix on home's meridian with the given accuracy in metres. */
    private static Location at(double latitude, float accuracy) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(-0.1419);
        location.setAccuracy(accuracy);
        return location;
    }

    /** The geofencing event Play services fills the fences' PendingIntent in with. */
    private static Intent fenceEvent(int transition, String fenceId, Location location) {
        Geofence fence = new Geofence.Builder().setRequestId(fenceId)
                .setCircularRegion(51.5014, -0.1419, Integer.parseInt(fenceId.split("\\|")[2]))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    /**
     * Does what Play services does on a fence transition: sends the fences' PendingIntent, made as
     * StartGeofencingBroadcastReceiver makes it, filled in with the event.
     */
    private void fire(Intent event) throws Exception {
        PendingIntent.getBroadcast(mApp, 0, new Intent(mApp, GeofenceActionBroadcastReceiver.class),
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).send(mApp, 0, event);
        idleUntil("transition", () -> true);
    }
}
