package com.solrano.mywarmupandroid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.activities.SetupActivity;
import com.solrano.mywarmupandroid.fragments.AddRoomNotOwnerFragment;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.LocationsFragment;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationMapFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddRoomFragment;
import com.solrano.mywarmupandroid.fragments.setup.MobileNameFragment;
import com.solrano.mywarmupandroid.fragments.setup.TariffElectGasFragment;
import com.solrano.mywarmupandroid.interfaces.SetupCallback;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.tariff.ElectTariff;
import com.solrano.mywarmupandroid.model.tariff.Tariff;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;
import com.solrano.mywarmupandroid.util.Constants.DrawerItemInfo;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.setupmanager.Initializer;
import com.solrano.mywarmupandroid.util.setupmanager.SetupManager;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationTimeField;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Model;

/**
 * The setup wizard and the locations screen, run as a user runs them against the stand-in server:
 * naming the phone, adding a location with its tariffs and first room, switching, deleting and
 * leaving locations, and adding a room by device number.
 */
public class SetupJobsTest extends AppTestBase {

    /** Naming the phone: with no phone name stored, setup asks for one first and sends it with setMobile. */
    @Test
    public void nameThisPhone() throws Exception {
        Activity activity = launchWithPhoneName("");
        assertTrue("reached " + activity, activity instanceof SetupActivity);
        waitFor(activity, MobileNameFragment.class);
        Button save = activity.findViewById(R.id.mn_login_btn);
        type(activity, R.id.mn_device_name, "Hall tablet");
        assertTrue(save.isEnabled());
        save.performClick();
        activity = follow(activity);

        assertTrue("reached " + activity, activity instanceof MainActivity);
        assertEquals("Hall tablet", mServer.mobiles().get(0).name);
        assertEquals("Hall tablet", SharedPrefsHelper.getMobileName(mApp));
    }

    /**
     * Adding a location with its tariffs after error 122: a user without locations is sent to setup from the start (no
     * way back, logout instead), enters the address, keeps the resolved position, a single-rate
     * electricity tariff, skips gas, adds the first room, and lands on the new home.
     */
    @Test
    public void addFirstLocationAfterNoLocation() throws Exception {
        Activity setup = setupWithoutLocations();
        assertEquals(R.drawable.vc_logout, shadowOf(toolbar(setup).getNavigationIcon()).getCreatedFromResId());

        enterAddress(setup, "Mill House", "GB");
        setup.findViewById(R.id.al_next_btn).performClick();
        waitFor(setup, TariffElectGasFragment.class);
        type(setup, R.id.tariff_cost_std, "0.31");
        setup.findViewById(R.id.tariff_btn).performClick();
        settle();
        toolbar(setup).getMenu().findItem(R.id.skip).getActionView().performClick();
        waitFor(setup, SelectingRoomInitFrament.class);
        setup.findViewById(R.id.bt4iE).performClick();
        waitFor(setup, AddRoomFragment.class);
        fillRoom(setup, "Study", "0A1B2C3D4E70", "14C");
        setup.findViewById(R.id.ar_add_btn).performClick();
        Activity main = follow(setup);

        assertTrue("reached " + main, main instanceof MainActivity);
        Model.Location added = mServer.locations().get(2);
        assertEquals(List.of("POST /smart-devices/v2/locations"), callsTo("/smart-devices/v2/locations"));
        assertEquals("Mill House", added.name);
        assertInCountry(added, 52.3555, -1.1743);
        assertEquals("0.31", added.electricity.tariff);
        assertNull(added.electricity.lowTariff);
        assertNull(added.gas);
        Model.Room room = added.rooms.get(0);
        assertEquals(List.of("Study", "4", "3", "0", 1500, "1", "0A1B2C3D4E70"), List.of(room.roomName, room.roomTypeInt,
                room.floorTypeInt, room.systemType, room.systemPower, room.powerSource, room.thermostat4ies.get(0).deviceSN));
        assertEquals(added.id, SharedPrefsHelper.getLocationId(mApp));
        waitFor(main, HomeFragment.class);
        idleUntil("drawer header", () -> "Mill House".equals(drawerHeader((MainActivity) main)));
    }

    /**
     * Adding a location with its tariffs from the locations list (back allowed): back on the map returns to the address,
     * electricity is dual rate with both times from the pickers, gas single rate; setup then
     * returns to the list.
     */
    @Test
    public void addLocationFromLocationsListWithDualTariff() throws Exception {
        MainActivity main = home();
        LocationsFragment list = openLocations(main);
        main.findViewById(R.id.locs_add_loc_btn).performClick();
        Activity setup = follow(main);
        assertTrue("reached " + setup, setup instanceof SetupActivity);
        waitFor(setup, AddLocationFragment.class);
        assertEquals(R.drawable.vc_arrow_back_black, shadowOf(toolbar(setup).getNavigationIcon()).getCreatedFromResId());
        enterAddress(setup, "Flat", "IE");
        setup.onBackPressed();
        waitFor(setup, AddLocationFragment.class);
        assertEquals("Flat", ((ValidationInputField) setup.findViewById(R.id.al_loc_name)).getText());
        setup.findViewById(R.id.al_next_btn).performClick();
        waitFor(setup, AddLocationMapFragment.class);
        setup.findViewById(R.id.al_next_btn).performClick();

        waitFor(setup, TariffElectGasFragment.class);
        type(setup, R.id.tariff_cost_std, "0.28");
        setup.findViewById(R.id.tariff_dual_toggle_container).performClick();
        type(setup, R.id.tariff_cost_low, "0.12");
        pickTime(setup.findViewById(R.id.tariff_time_start), 0, 30);
        pickTime(setup.findViewById(R.id.tariff_time_end), 7, 0);
        setup.findViewById(R.id.tariff_btn).performClick();
        settle();
        type(setup, R.id.tariff_cost_std, "0.09");
        setup.findViewById(R.id.tariff_btn).performClick();
        waitFor(setup, SelectingRoomInitFrament.class);
        setup.findViewById(R.id.bt4iE).performClick();
        waitFor(setup, AddRoomFragment.class);
        fillRoom(setup, "Study", "0A1B2C3D4E70", "14C");
        setup.findViewById(R.id.ar_add_btn).performClick();
        idleUntil("setup closed", setup::isFinishing);

        Model.Location added = mServer.locations().get(2);
        assertEquals("Flat", added.name);
        assertInCountry(added, 53.4129, -8.2439);
        assertEquals(List.of("0.28", "0.12", "00:30", "07:00"), List.of(added.electricity.tariff, added.electricity.lowTariff,
                added.electricity.start, added.electricity.end));
        assertEquals("0.09", added.gas.tariff);
        assertNull(added.gas.start);
        assertEquals(mApp.getString(R.string.add_location_request_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(added.id, SharedPrefsHelper.getLocationId(mApp));
        assertTrue(list.isVisible());
    }

    /** Switching location: the locations list marks the current location; tapping another one makes it current. */
    @Test
    public void switchLocation() throws Exception {
        MainActivity main = home();
        openLocations(main);
        ListView list = main.findViewById(R.id.locs_list);
        assertEquals(List.of("Home", "Cottage"), rowNames(list));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity restarted = follow(main);

        assertTrue("reached " + restarted, restarted instanceof MainActivity && restarted != main);
        assertEquals("102", SharedPrefsHelper.getLocationId(mApp));
        waitFor(restarted, HomeFragment.class);
        idleUntil("drawer header", () -> "Cottage".equals(drawerHeader((MainActivity) restarted)));
    }

    /**
     * Leaving or deleting a location: a shared location offers Leave and the owned one Delete, each after a confirmation; the
     * server drops the user from the shared one and deletes the owned one; with none left the app
     * goes to setup.
     */
    @Test
    public void leaveSharedAndDeleteLastLocation() throws Exception {
        mServer.location("102").owner = "friend@thermo.example";
        MainActivity main = home();
        openLocations(main);
        ListView list = main.findViewById(R.id.locs_list);

        swipeMenu(list, 1, mApp.getString(R.string.common_leave));
        confirm(R.string.common_leave);
        idleUntil("Cottage left", () -> rowNames(list).equals(List.of("Home")));
        assertFalse(mServer.location("102").members.contains(user().email));
        assertEquals("101", SharedPrefsHelper.getLocationId(mApp));

        swipeMenu(list, 0, mApp.getString(R.string.common_delete));
        confirm(R.string.common_delete);
        Activity setup = follow(main);
        assertNull(mServer.location("101"));
        assertTrue(main.isFinishing());
        assertTrue("reached " + setup, setup instanceof SetupActivity);
        waitFor(setup, AddLocationFragment.class);
    }

    /**
     * Adding a room by device number through the 127 screen: a location with no rooms offers its owner "Add a room", the
     * 4iE path opens the one-step form and createRoom adds the room; then home shows it.
     */
    @Test
    public void addRoomFromNoRoomsScreen() throws Exception {
        mServer.location("101").rooms.clear();
        mServer.location("101").settings.mainRoom = null;
        MainActivity main = home();
        waitFor(main, HomeFragment.class);
        idleUntil("add room button", () -> main.findViewById(R.id.tav_action_btn) != null
                && main.findViewById(R.id.tav_action_btn).isShown());
        main.findViewById(R.id.tav_action_btn).performClick();
        waitFor(main, SelectingRoomInitFrament.class);
        main.findViewById(R.id.bt4iE).performClick();
        waitFor(main, AddRoomFragment.class);
        assertEquals(mApp.getString(R.string.add_room_add_room_title),
                ((Button) main.findViewById(R.id.ar_add_btn)).getText().toString());
        fillRoom(main, "Hall", "0A1B2C3D4E70", "14C");
        main.findViewById(R.id.ar_add_btn).performClick();
        idleUntilCall("POST /smart-devices/v2/locations/101/rooms");

        idleUntil("home again", () -> visible(main, HomeFragment.class) != null);
        assertEquals(mApp.getString(R.string.add_room_request_successful), ShadowToast.getTextOfLatestToast());
        Model.Room room = mServer.rooms("101").get(0);
        assertEquals(List.of("Hall", "0A1B2C3D4E70"), List.of(room.roomName, room.thermostat4ies.get(0).deviceSN));
        idleUntil("room card", () -> viewShowingText(main.findViewById(R.id.home_recycler_view), "Hall") != null);
    }

    /** Adding a room by device number to a location shared with the user: the 4iE path only says the owner adds rooms. */
    @Test
    public void addRoomNotOwner() throws Exception {
        mServer.location("101").owner = "friend@thermo.example";
        MainActivity main = addRoomByDeviceNumber();
        waitFor(main, AddRoomNotOwnerFragment.class);
        assertEquals(mApp.getString(R.string.add_room_not_owner),
                ((TextView) main.findViewById(R.id.tav_text_error)).getText().toString());
        assertEquals(3, mServer.rooms("101").size());
    }

    // ---- rules the jobs rest on ----

    /** The phone name's rule: at least 3 characters, checked as typed; a longer name is cut, never over 32. */
    @Test
    public void phoneNameLength() throws Exception {
        Activity activity = launchWithPhoneName("");
        waitFor(activity, MobileNameFragment.class);
        Button save = activity.findViewById(R.id.mn_login_btn);
        type(activity, R.id.mn_device_name, "ab");
        assertFalse(save.isEnabled());
        type(activity, R.id.mn_device_name, "abc");
        assertTrue(save.isEnabled());
        type(activity, R.id.mn_device_name, "x".repeat(33));
        assertTrue(((ValidationInputField) activity.findViewById(R.id.mn_device_name)).getText().length() <= 32);
        assertTrue(save.isEnabled());
    }

    /**
     * The add-room form's rules, from the drawer's add room (owner): a wrong checksum and an incomplete
     * number each stop the request with their message; the power field refuses more than 40000;
     * 40000 and the right checksum go through.
     */
    @Test
    public void deviceNumberAndSystemPowerRules() throws Exception {
        MainActivity main = addRoomByDeviceNumber();
        waitFor(main, AddRoomFragment.class);
        fillRoom(main, "Hall", "0A1B2C3D4E70", "14D");
        main.findViewById(R.id.ar_add_btn).performClick();
        settle();
        assertTrue(errorText(main, R.id.ar_room_device_number).startsWith(
                mApp.getString(R.string.validation_room_settings_device_number_invalid)));

        EditText sum = main.findViewById(R.id.device_number_check_sum);
        sum.requestFocus();
        sum.setText("14");
        main.findViewById(R.id.ar_add_btn).performClick();
        settle();
        assertTrue(errorText(main, R.id.ar_room_device_number).startsWith(
                mApp.getString(R.string.validation_room_settings_device_number_incomplete)));
        assertTrue(callsTo("/rooms").isEmpty());

        type(main, R.id.ar_system_power, "40001");
        assertEquals("", ((ValidationInputField) main.findViewById(R.id.ar_system_power)).getText());
        type(main, R.id.ar_system_power, "40000");
        sum.setText("14C");
        main.findViewById(R.id.ar_add_btn).performClick();
        idleUntil("room stored", () -> mServer.rooms("101").size() == 4);
        assertEquals(Integer.valueOf(40000), mServer.rooms("101").get(3).systemPower);
    }

    /** The add-room form: a floor type picked before the system type stays picked and is sent. */
    @Test
    public void floorTypePickedBeforeSystemTypeStays() throws Exception {
        MainActivity main = addRoomByDeviceNumber();
        waitFor(main, AddRoomFragment.class);
        fillRoom(main, "Hall", "0A1B2C3D4E70", "14C");
        pick(main.findViewById(R.id.ar_room_floor_type), "2");
        pick(main.findViewById(R.id.ar_room_system_type), "1");
        main.findViewById(R.id.ar_add_btn).performClick();
        idleUntil("room stored", () -> mServer.rooms("101").size() == 4);
        Model.Room room = mServer.rooms("101").get(3);
        assertEquals(List.of("2", "1"), List.of(room.floorTypeInt, room.systemType));
    }

    /** Adding a location on a turned screen: setup stays on its step and goes on with the address entered before. */
    @Test
    public void recreatedSetupKeepsItsStep() throws Exception {
        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class,
                setupWithoutLocations().getIntent()).setup();
        enterAddress(controller.get(), "Mill House", "GB");
        controller.get().findViewById(R.id.al_next_btn).performClick();
        waitFor(controller.get(), TariffElectGasFragment.class);

        SetupActivity setup = controller.recreate().get();
        waitFor(setup, TariffElectGasFragment.class);
        toolbar(setup).getMenu().findItem(R.id.skip).getActionView().performClick();
        settle();
        assertEquals(Tariff.Type.GAS, visible(setup, TariffElectGasFragment.class).getArguments()
                .getSerializable(SetupManager.ARG_TARIFF_TYPE));
    }

    /**
     * The tariff rules: the cost takes up to 6 digits before the point; with dual rate on, the low rate
     * and both times are required too; turning it off again lets the standard rate through alone.
     */
    @Test
    public void tariffRules() throws Exception {
        Activity setup = setupWithoutLocations();
        enterAddress(setup, "Mill House", "GB");
        setup.findViewById(R.id.al_next_btn).performClick();
        TariffElectGasFragment electricity = waitFor(setup, TariffElectGasFragment.class);
        type(setup, R.id.tariff_cost_std, "1234567");
        setup.findViewById(R.id.tariff_btn).performClick();
        settle();
        assertEquals(mApp.getString(R.string.validation_tariff_data_rate_invalid), errorText(setup, R.id.tariff_cost_std));

        type(setup, R.id.tariff_cost_std, "123456,5");
        setup.findViewById(R.id.tariff_dual_toggle_container).performClick();
        setup.findViewById(R.id.tariff_btn).performClick();
        settle();
        String required = mApp.getString(R.string.validation_required_field);
        assertEquals(List.of("", required, required, required), List.of(errorText(setup, R.id.tariff_cost_std),
                errorText(setup, R.id.tariff_cost_low), errorText(setup, R.id.tariff_time_start),
                errorText(setup, R.id.tariff_time_end)));
        assertTrue(electricity.isVisible());

        setup.findViewById(R.id.tariff_dual_toggle_container).performClick();
        setup.findViewById(R.id.tariff_btn).performClick();
        idleUntil("gas step", () -> visible(setup, TariffElectGasFragment.class) != electricity);
    }

    /**
     * The wizard's order (Initializer, carried in the Intent, and SetupManager): phone name, then
     * address, map, both tariffs, device choice and room; the last step sends one createLocation
     * with the room and tariffs, a room alone is added to the current location, else setup ends.
     */
    @Test
    public void setupStepOrder() {
        Initializer initializer = new Initializer();
        assertFalse(initializer.isSetupRequired());
        initializer.setLocation(true);
        initializer.setMobileName(true);
        Parcel parcel = Parcel.obtain();
        initializer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        List<String> sent = new ArrayList<>();
        SetupManager manager = new SetupManager(Initializer.CREATOR.createFromParcel(parcel), recorder(sent));
        LocationRequestData location = new LocationRequestData("Flat", null, null, "GB", null, null);
        List<Class<?>> screens = new ArrayList<>();
        for (int step = 0; step < manager.getNumberOfSteps(); step++) {
            Fragment screen = manager.getStep(step, location, LocationRequestData.class);
            assertEquals(step, screen.getArguments().getInt(SetupManager.ARG_PROGRESS_CURR_STEP));
            screens.add(screen.getClass());
        }
        assertEquals(List.of(MobileNameFragment.class, AddLocationFragment.class, AddLocationMapFragment.class,
                TariffElectGasFragment.class, TariffElectGasFragment.class, SelectingRoomInitFrament.class,
                AddRoomFragment.class), screens);

        ElectTariff tariff = new ElectTariff();
        tariff.setTariffStd("0.2");
        manager.getStep(4, tariff, ElectTariff.class);
        AddRoomRequestData room = new AddRoomRequestData("Hall", "4", "3", "0A1B2C3D4E7014C", "0", 1500, "1");
        manager.finalStep(room, AddRoomRequestData.class);
        assertEquals(List.of("performCreateLocationRequest"), sent);
        assertEquals(room, location.getNewRoom());
        assertEquals(tariff, location.getElectricity());
        // kept with the location when setup is recreated after the last step
        Bundle state = new Bundle();
        manager.saveState(state);
        Parcel saved = Parcel.obtain();
        saved.writeBundle(state);
        saved.setDataPosition(0);
        manager.restoreState(saved.readBundle(getClass().getClassLoader()));
        Fragment addressStep = manager.getStep(1, null, null);
        AddRoomRequestData kept = ((LocationRequestData) addressStep.getArguments().getParcelable(SetupManager.ARG_LOCATION_DATA)).getNewRoom();
        assertEquals(List.of("Hall", "0A1B2C3D4E7014C", 1500), List.of(kept.getRoomName(), kept.getDeviceNo(), kept.getSystemPower()));

        Initializer roomOnly = new Initializer();
        roomOnly.setRoom(true);
        new SetupManager(roomOnly, recorder(sent)).finalStep(room, AddRoomRequestData.class);
        Initializer nameOnly = new Initializer();
        nameOnly.setMobileName(true);
        new SetupManager(nameOnly, recorder(sent)).finalStep(null, null);
        assertEquals(List.of("performCreateLocationRequest", "performAddRoomRequest", "finishSetup"), sent);
    }

    // ---- helpers ----

    /** Takes the user out of every location and launches: error 122 opens setup at the address. */
    private Activity setupWithoutLocations() throws Exception {
        for (Model.Location location : mServer.locations()) {
            location.members.remove(user().email);
        }
        Activity setup = launchLoggedIn();
        assertTrue("reached " + setup, setup instanceof SetupActivity);
        waitFor(setup, AddLocationFragment.class);
        return setup;
    }

    /** A SetupCallback that notes the name of each method SetupManager calls on it. */
    private static SetupCallback recorder(List<String> sent) {
        return (SetupCallback) Proxy.newProxyInstance(SetupCallback.class.getClassLoader(), new Class<?>[]{SetupCallback.class},
                (proxy, method, args) -> {
                    sent.add(method.getName());
                    return null;
                });
    }

    private List<String> callsTo(String path) {
        List<String> calls = new ArrayList<>();
        for (String call : mServer.calls()) {
            if (call.contains(path)) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** The stand-in resolves an address to its country's centre, moved by at most 1 and 1.5 degrees. */
    private static void assertInCountry(Model.Location location, double lat, double lng) {
        assertEquals(lat, Double.parseDouble(location.geoLocation.latitude), 1);
        assertEquals(lng, Double.parseDouble(location.geoLocation.longitude), 1.5);
        assertNotEquals(lat, Double.parseDouble(location.geoLocation.latitude), 0);
    }

    /** Opens the drawer's add room on the home screen and picks the device-number path. */
    private MainActivity addRoomByDeviceNumber() throws Exception {
        MainActivity main = home();
        openDrawerRow(main, DrawerItemInfo.ITEM_ADD_ROOM);
        waitFor(main, SelectingRoomInitFrament.class);
        main.findViewById(R.id.bt4iE).performClick();
        return main;
    }

    /** Fills the address step and goes on to the map step. */
    private static void enterAddress(Activity setup, String name, String country) {
        type(setup, R.id.al_loc_name, name);
        type(setup, R.id.al_address_1, "4 Mill Lane");
        type(setup, R.id.al_town, "Springfield");
        pick(setup.findViewById(R.id.al_country), country);
        setup.findViewById(R.id.al_next_btn).performClick();
        waitFor(setup, AddLocationMapFragment.class);
    }

    /** Fills the add-room form: name, living room, electric underfloor on wood, 1500 W, electricity. */
    private static void fillRoom(Activity activity, String name, String serial, String checksum) {
        type(activity, R.id.ar_room_name, name);
        pick(activity.findViewById(R.id.ar_room_type), "4");
        int[] fields = {R.id.device_number_1, R.id.device_number_2, R.id.device_number_3, R.id.device_number_4,
                R.id.device_number_5, R.id.device_number_6};
        for (int i = 0; i < fields.length; i++) {
            EditText field = activity.findViewById(fields[i]);
            field.requestFocus();
            field.setText(serial.substring(2 * i, 2 * i + 2));
        }
        EditText sum = activity.findViewById(R.id.device_number_check_sum);
        sum.requestFocus();
        sum.setText(checksum);
        pick(activity.findViewById(R.id.ar_room_system_type), "0");
        pick(activity.findViewById(R.id.ar_room_floor_type), "3");
        type(activity, R.id.ar_system_power, "1500");
        pick(activity.findViewById(R.id.ar_room_power_source), "1");
    }

    private static void type(Activity activity, int fieldId, String text) {
        ((ValidationInputField) activity.findViewById(fieldId)).getInputField().setText(text);
    }

    /** The message shown under a field, "" if none (device number: by id, other fields: by tag). */
    private static String errorText(Activity activity, int fieldId) {
        View field = activity.findViewById(fieldId);
        TextView text = field.findViewById(R.id.guidanceOrError);
        text = text != null ? text : field.findViewWithTag("ahk_guidanceOrError");
        return text.isShown() ? text.getText().toString() : "";
    }

    /** Runs the main looper for half a second (animations may run on and on). */
    private static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Toolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    private static String drawerHeader(MainActivity activity) {
        ListView drawer = activity.findViewById(R.id.drawer_list_view);
        return ((TextView) drawer.getAdapter().getView(0, null, drawer)).getText().toString();
    }

    /** Opens Locations from the drawer and waits for its list. */
    private static LocationsFragment openLocations(MainActivity main) {
        openDrawerRow(main, DrawerItemInfo.ITEM_CHANGE_LOCATION);
        LocationsFragment fragment = waitFor(main, LocationsFragment.class);
        ListView list = main.findViewById(R.id.locs_list);
        idleUntil("locations list", () -> list.getChildCount() > 0);
        return fragment;
    }

    private static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Swipes the row's menu open and taps its item with the title. */
    private static void swipeMenu(ListView list, int position, String title) {
        ((com.baoyz.swipemenulistview.SwipeMenuListView) list).smoothOpenMenu(position);
        settle();
        View item = viewShowingText(list.getChildAt(position), title);
        assertNotNull("menu item " + title, item);
        item.performClick();
        settle();
    }

    /** Presses the shown dialog's positive button, checking its label. */
    private void confirm(int label) {
        idleUntil("dialog", () -> shownDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) shownDialog();
        assertEquals(mApp.getString(label), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** Opens the picker's dialog, taps the choice with the id and presses Select. */
    private static void pick(ValidationPickerField field, String id) {
        field.getInputField().performClick();
        idleUntil("choice dialog", () -> shownDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) shownDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SingleChoiceAdapterItem) list.getAdapter().getItem(i)).getId().equals(id)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                dialog.getActionButton(DialogAction.POSITIVE).performClick();
                idleUntil("choice made", () -> shownDialog() == null);
                return;
            }
        }
        throw new AssertionError("no choice " + id);
    }

    /** Opens the time field's picker (30-minute steps), turns it to the time and presses Done. */
    private static void pickTime(ValidationTimeField field, int hour, int minute) {
        field.getInputField().performClick();
        idleUntil("time dialog", () -> shownDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) shownDialog();
        TimePicker picker = dialog.getCustomView().findViewById(R.id.timePicker);
        picker.setHour(hour);
        NumberPicker minutes = picker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        minutes.setValue(minute / 30);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil("time set", () -> shownDialog() == null);
    }
}
