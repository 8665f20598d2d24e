package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.room.AddRoomWifiFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationMapFragment;
import com.solrano.mywarmupandroid.fragments.setup.TariffElectGasFragment;
import com.solrano.mywarmupandroid.fragments.room.PasswordConfigWifiFrament;
import com.solrano.mywarmupandroid.fragments.room.QRcodeData;
import com.solrano.mywarmupandroid.fragments.room.RulesConfigWifiFrament;
import com.solrano.mywarmupandroid.fragments.room.ScanFrament;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.util.Constants;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Model;

/**
 * Adding a Wi-Fi thermostat by its QR code, from the add-room screen, against the stand-in
 * server (which also answers the thermostat's hotspot calls). The phone's camera is the code
 * scanner stand-in; its Wi-Fi is driven through Robolectric's WifiManager and ConnectivityManager.
 */
public class WifiRoomJobTest extends AppTestBase {
    private static final String HOME_WIFI = "HomeNet";
    private static final String HOTSPOT = "6IE-3456";
    /** SSID | hotspot password | device MAC | token; the bytes of the MAC add up to 0x246. */
    private static final String QR = HOTSPOT + "|hotspot1|5C:CF:7F:12:34:56|c2VjcmV0dG9rZW4==";

    @Test
    public void addWifiThermostatByQrCode() throws Exception {
        MainActivity activity = scanFromDrawer();
        configureThermostat(activity);

        AddRoomWifiFragment form = waitFor(activity, AddRoomWifiFragment.class);
        fillRoomForm(form.getView(), "Study", "5C", "CF", "7F", "12", "34", "56", "246");
        form.getView().findViewById(R.id.ar_add_btn).performClick();
        waitFor(activity, HomeFragment.class);
        idleUntil("the new room on the home screen", () -> roomCardNames(activity).contains("Study"));

        List<Model.DeviceCall> device = mServer.deviceCalls();
        assertEquals("{\"ssid\":\"HomeNet\",\"passphrase\":\"homepass1\",\"channel\":0,\"dhcp\":1}", device.get(0).body);
        JSONObject cloudinfo = new JSONObject(device.get(1).body);
        assertEquals("6ie-5ccf7f123456246", cloudinfo.getString("devname"));
        assertTrue(cloudinfo.getString("devcert").startsWith("-----BEGIN CERTIFICATE-----\n"));
        assertFalse("line breaks escaped, as JSON has them", device.get(1).body.contains("\n"));
        assertEquals("{\"wmode\":1}", device.get(2).body);
        // one poll, though the home network was announced both by broadcast and to its request
        assertEquals(1, callCount("GQL fwShadow"));
        Model.Room room = mServer.rooms("101").stream().filter(r -> r.roomName.equals("Study")).findFirst().get();
        assertEquals("1", room.roomTypeInt);
        assertEquals("gas", room.powerSource);
        assertEquals(Integer.valueOf(1500), room.systemPower);
        // the network requests of the hotspot and home screens are released with them
        assertNull(networkRequest(RulesConfigWifiFrament.class));
        assertNull(networkRequest(PasswordConfigWifiFrament.class));
        assertNull(connectivity().getBoundNetworkForProcess());
        assertEquals("5CCF7F123456", room.thermostat4ies.get(0).deviceSN);
        assertTrue(room.thermostat4ies.get(0).hasPolled);
    }

    /** Adding a Wi-Fi thermostat goes on after a visit to the system's Wi-Fi settings from the hotspot screen. */
    @Test
    public void hotspotScreenGoesOnAfterTheSystemSettings() throws Exception {
        MainActivity activity = scanFromDrawer();
        configureThermostat(activity, true);
        waitFor(activity, AddRoomWifiFragment.class);
    }

    /** The Wi-Fi screens are instrumented so that their System.currentTimeMillis() follows Robolectric's clock. */
    @Test
    @Config(instrumentedPackages = "com.solrano.mywarmupandroid.fragments.room")
    public void thermostatThatNeverRegistersLeadsBackToRetry() throws Exception {
        mServer.location("101").rooms.clear();
        mServer.setFwShadowNeverSucceeds(true);
        MainActivity activity = home();
        phoneOn(HOME_WIFI);
        // error 127 (no rooms) offers the owner an add-room button
        activity.findViewById(R.id.tav_action_btn).performClick();
        waitFor(activity, SelectingRoomInitFrament.class).getView().findViewById(R.id.btQRcode).performClick();
        configureThermostat(activity);

        idleUntilCall("GQL fwShadow");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        RulesConfigWifiFrament rules = waitFor(activity, RulesConfigWifiFrament.class);
        assertTrue(SharedPrefsHelper.isRetryConnect(activity));
        assertNull("the waiting dialog is closed", shownDialog());
        assertEquals(activity.getString(R.string.common_retry),
                ((TextView) rules.getView().findViewById(R.id.connect_btn)).getText().toString());
        assertTrue(((TextView) rules.getView().findViewById(R.id.tvMessage)).getText().toString()
                .startsWith("We were unable to set up your thermostat."));
        assertTrue(mServer.rooms("101").isEmpty());
    }

    /** In setup (after error 122, no location) the Wi-Fi room, with the chosen floor, system and power, goes into the new location's createLocation. */
    @Test
    public void wifiRoomJoinsTheNewLocationInSetup() throws Exception {
        for (Model.Location location : mServer.locations()) {
            location.members.remove(user().email);
        }
        Activity setup = launchLoggedIn();
        phoneOn(HOME_WIFI);
        waitFor(setup, AddLocationFragment.class);
        ((ValidationInputField) setup.findViewById(R.id.al_loc_name)).getInputField().setText("Mill House");
        setup.findViewById(R.id.al_next_btn).performClick();
        waitFor(setup, AddLocationMapFragment.class).getView().findViewById(R.id.al_next_btn).performClick();
        for (int tariff = 0; tariff < 2; tariff++) {
            waitFor(setup, TariffElectGasFragment.class);
            ((Toolbar) setup.findViewById(R.id.toolbar)).getMenu().findItem(R.id.skip).getActionView().performClick();
            settle();
        }
        waitFor(setup, SelectingRoomInitFrament.class).getView().findViewById(R.id.btQRcode).performClick();
        configureThermostat(setup);
        View form = waitFor(setup, AddRoomWifiFragment.class).getView();
        fillRoomForm(form, "Study", "5C", "CF", "7F", "12", "34", "56", "246");
        form.findViewById(R.id.ar_add_btn).performClick();
        Activity main = follow(setup);

        assertTrue("reached " + main, main instanceof MainActivity);
        Model.Location added = mServer.locations().get(2);
        assertEquals("Mill House", added.name);
        Model.Room room = added.rooms.get(0);
        assertEquals(Arrays.asList("Study", "1", "0", "5CCF7F123456", "2", "0", 1500),
                Arrays.asList(room.roomName, room.roomTypeInt, room.powerSource, room.thermostat4ies.get(0).deviceSN,
                        room.floorTypeInt, room.systemType, room.systemPower));
        idleUntil("the new room on the home screen", () -> roomCardNames(main).contains("Study"));
    }

    /** After a denial the scan screen asks again only while the system would still ask the user. */
    @Test
    public void scanScreenStopsAskingAfterAPermanentDenial() throws Exception {
        MainActivity activity = home();
        openDrawerRow(activity, Constants.DrawerItemInfo.ITEM_ADD_ROOM);
        waitFor(activity, SelectingRoomInitFrament.class).getView().findViewById(R.id.btQRcode).performClick();
        waitFor(activity, ScanFrament.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        settle();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    /** Codes without four filled fields or without "==" in the token are refused; scanning goes on. */
    @Test
    public void badQrCodesAreRefused() throws Exception {
        MainActivity activity = scanFromDrawer();
        CodeScanner scanner = scanner(waitFor(activity, ScanFrament.class));
        for (String bad : new String[]{"6IE-3456|hotspot1|5C:CF:7F:12:34:56", "6IE-3456|hotspot1|5C:CF:7F:12:34:56|token",
                "6IE-3456||5C:CF:7F:12:34:56|token==", "6IE-3456|hotspot1|5C:CF:7F:12:34:56|token==|extra"}) {
            assertTrue(bad, scanner.decode(bad));
            idleUntil("refusal of " + bad, () -> shownDialog() != null);
            assertEquals(activity.getString(R.string.qr_code_is_not_valid), dialogMessage(shownDialog()));
            ((MaterialDialog) shownDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            settle();
        }
        assertFalse(mServer.calls().contains("GQL initShadow"));
        assertTrue(scanner.decode(" 6IE-3456 | hotspot1 | 5C:CF:7F:12:34:56 | c2VjcmV0dG9rZW4== "));
        waitFor(activity, RulesConfigWifiFrament.class);
        QRcodeData stored = SharedPrefsHelper.getQRCodeData(activity);
        assertEquals(Arrays.asList(HOTSPOT, "hotspot1", "5CCF7F123456246", "c2VjcmV0dG9rZW4=="),
                Arrays.asList(stored.getSSID(), stored.getWifiPassword(), stored.getDeviceNumber(), stored.getCvmToken()));
    }

    /** QRcodeData: the serial sent to the cloud and the dashed device number carry the byte sum. */
    @Test
    public void qrSerialCarriesTheSumOfItsBytes() {
        QRcodeData short2 = new QRcodeData(new ArrayList<>(Arrays.asList("6IEabc", "pw", "0A:1B", "t==")));
        assertEquals("0A1B25", short2.getDeviceNumber());
        assertEquals("0A-1B-25", short2.getDeviceNumberWithDash());
        assertEquals("6IE", short2.getSSIDInclDeviceType());
        QRcodeData mac = new QRcodeData(new ArrayList<>(Arrays.asList(HOTSPOT, "pw", "FF:FF:FF:FF:FF:FF", "t==")));
        assertEquals("FFFFFFFFFFFF5fa", mac.getDeviceNumber());
        assertEquals("FF-FF-FF-FF-FF-FF-5fa", mac.getDeviceNumberWithDash());
    }

    /** The room form's device number needs six bytes and a checksum equal to their sum. */
    @Test
    public void roomFormChecksTheDeviceNumber() throws Exception {
        MainActivity activity = home();
        SharedPrefsHelper.storeQRCodeData(activity, new QRcodeData(new ArrayList<>(Arrays.asList(QR.split("\\|")))));
        activity.performReplaceFragmentTransaction(new AddRoomWifiFragment(), true);
        View form = waitFor(activity, AddRoomWifiFragment.class).getView();
        TextView error = form.findViewById(R.id.ar_room_device_number).findViewById(R.id.guidanceOrError);

        fillRoomForm(form, "Study", "5C", "CF", "7F", "12", "34", "56", "245");
        form.findViewById(R.id.ar_add_btn).performClick();
        settle();
        assertTrue(error.getText().toString().startsWith(activity.getString(R.string.validation_room_settings_device_number_invalid)));

        fillRoomForm(form, "Study", "5C", "CF", "7F", "12", "34", "", "246");
        form.findViewById(R.id.ar_add_btn).performClick();
        settle();
        assertTrue(error.getText().toString().startsWith(activity.getString(R.string.validation_room_settings_device_number_incomplete)));
        assertFalse(mServer.calls().contains("GQL addDevice"));
    }

    /**
     * From the add-room choice: scans the code, joins the thermostat's hotspot, gives the home
     * network's password and returns to the home network, where the app polls the cloud.
     */
    private void configureThermostat(Activity activity) throws Exception {
        configureThermostat(activity, false);
    }

    /** On the home Wi-Fi, opens the drawer's add room and picks the QR code path. */
    private MainActivity scanFromDrawer() throws Exception {
        MainActivity activity = home();
        phoneOn(HOME_WIFI);
        openDrawerRow(activity, Constants.DrawerItemInfo.ITEM_ADD_ROOM);
        waitFor(activity, SelectingRoomInitFrament.class).getView().findViewById(R.id.btQRcode).performClick();
        return activity;
    }

    /** With visitSettings, the user leaves the hotspot screen for the system's settings and returns. */
    private void configureThermostat(Activity activity, boolean visitSettings) throws Exception {
        scanner(waitFor(activity, ScanFrament.class)).decode(QR);
        View rules = waitFor(activity, RulesConfigWifiFrament.class).getView();
        if (visitSettings) {
            leaveAndReturn(activity);
        }
        rules.findViewById(R.id.connect_btn).performClick();
        clickPositive(activity.getString(R.string.wants_to_join_wifi_network, HOTSPOT));
        networkAvailable(RulesConfigWifiFrament.class, HOTSPOT);
        clickPositive(activity.getString(R.string.would_like_to_find_and_connect_to_devices));
        View password = waitFor(activity, PasswordConfigWifiFrament.class).getView();
        assertEquals(HOME_WIFI, ((TextView) password.findViewById(R.id.tvNetName)).getText().toString());
        ((TextView) password.findViewById(R.id.tvPassword)).setText("homepass1");
        password.findViewById(R.id.next_btn).performClick();
        idleUntil("the three device calls", () -> mServer.deviceCalls().size() == 3);
        networkAvailable(PasswordConfigWifiFrament.class, HOME_WIFI);
    }

    /** The activity stops and starts again, as when the user goes to the system's settings and back. */
    private static void leaveAndReturn(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillRoomForm(View form, String name, String... deviceNumber) {
        ((ValidationInputField) form.findViewById(R.id.ar_room_name)).getInputField().setText(name);
        ((ValidationPickerField) form.findViewById(R.id.ar_room_type)).setSelectedChoice("1");
        int[] fields = {R.id.device_number_1, R.id.device_number_2, R.id.device_number_3, R.id.device_number_4,
                R.id.device_number_5, R.id.device_number_6, R.id.device_number_check_sum};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(deviceNumber[i]);
        }
        ((ValidationPickerField) form.findViewById(R.id.ar_room_system_type)).setSelectedChoice("0");
        ((ValidationPickerField) form.findViewById(R.id.ar_room_floor_type)).setSelectedChoice("2");
        ((ValidationPickerField) form.findViewById(R.id.ar_room_power_source)).setSelectedChoice("0");
        ((ValidationInputField) form.findViewById(R.id.ar_system_power)).getInputField().setText("1500");
    }

    /** Waits for the dialog with the message and presses its positive button. */
    private static void clickPositive(String message) {
        idleUntil(message, () -> shownDialog() instanceof MaterialDialog
                && message.equals(dialogMessage(shownDialog())));
        ((MaterialDialog) shownDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Grants the permissions the flow asks for, turns GPS and Wi-Fi on and joins the network. */
    private void phoneOn(String ssid) {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(wifi()).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        join(ssid);
    }

    /**
     * The phone is on the network the fragment asked for (a WifiNetworkSpecifier request), and the
     * system hands it to the request's callback after its broadcasts.
     */
    private void networkAvailable(Class<?> fragment, String ssid) {
        idleUntil("a network request from " + fragment.getSimpleName(), () -> networkRequest(fragment) != null);
        ConnectivityManager.NetworkCallback callback = networkRequest(fragment);
        join(ssid);
        settle();
        callback.onAvailable(ShadowNetwork.newInstance(ssid.hashCode()));
    }

    private ConnectivityManager.NetworkCallback networkRequest(Class<?> fragment) {
        return shadowOf(connectivity()).getNetworkCallbacks().stream()
                .filter(c -> c.getClass().getEnclosingClass() == fragment).findFirst().orElse(null);
    }

    /** The phone is on the network: its connection info and the system's broadcasts. */
    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
        mApp.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private WifiManager wifi() {
        return (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
    }

    /** Runs the main looper for a moment (bare idle() never ends while an animation repeats). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The camera side of the scan screen's code scanner. */
    private static CodeScanner scanner(ScanFrament fragment) throws ReflectiveOperationException {
        Field field = ScanFrament.class.getDeclaredField("mCodeScanner");
        field.setAccessible(true);
        return (CodeScanner) field.get(fragment);
    }
}
