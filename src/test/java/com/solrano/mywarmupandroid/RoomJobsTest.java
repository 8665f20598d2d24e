/*
 * Exercises the room screens of MainActivity, each opened from a room card: details with day
 * timelines, mode switching, fixed temperature, program editing, room settings, deletion and
 * thermostat display customisation. Each test acts through views, menu items and dialogs. It then
 * checks the room mServer stores and what the screens show after reloading. The tests use ids
 * 1001, 1002 and 1003 for Living Room, Kitchen and Bathroom. Server calls are awaited by name with
 * idleUntilCall, and screens that refresh later are polled with idleUntil. The helpers find the
 * timeline page the ViewPager shows for a day, count its icons and temperature bubbles, and set
 * pickers by displayed text.
 */
package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.tabs.TabLayout;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.EditProgramFragment;
import com.solrano.mywarmupandroid.fragments.EditProgramSelectedDaysFragment;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.RoomDetailsFragment;
import com.solrano.mywarmupandroid.fragments.SetFixedTemperatureFragment;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.HeatingTimelineView;
import com.solrano.mywarmupandroid.widgets.Interactive4iE;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Model;

/**
 * Room jobs, each started from the room's card on the home screen, against the
 * stand-in server.
 */
public class RoomJobsTest extends AppTestBase {

    @Test
    public void j17DetailsShowModeTemperaturesAndTheWeek() throws Exception {
        MainActivity activity = home();
        View details = openRoomDetails(activity, "Living Room");
        // Living Room runs its program, so details show the program description, the measured
        // 20.5°C and an Edit program button.
        assertEquals(mApp.getString(R.string.room_program), text(details, R.id.currentModeDescription));
        assertEquals("20.5°C", text(details, R.id.airOrFloorTempValue));
        assertEquals(mApp.getString(R.string.title_edit_program), text(details, R.id.edit_program_button));
        TabLayout days = details.findViewById(R.id.days_tab_layout);
        // One tab per weekday, indexed from Sunday as day() expects.
        assertEquals(7, days.getTabCount());
        // Sunday: up and bed; Monday: up, leave, home, bed
        assertEquals(2, icons(day(details, 0)));
        assertEquals(4, icons(day(details, 1)));
        // The details come from the GraphQL getRoomDetails call.
        assertTrue(mServer.calls().contains("GQL getRoomDetails"));
    }

    @Test
    public void j18SwitchBetweenFixedAndProgram() throws Exception {
        MainActivity activity = home();
        View details = openRoomDetails(activity, "Kitchen");
        details.findViewById(R.id.changeModeButton).performClick();
        choose(mApp.getString(R.string.room_fixed_temperature));
        // choose() picks the list entry by its text; the description changes only after the server
        // replies, so it is polled.
        idleUntil("fixed mode shown", () -> text(details, R.id.currentModeDescription).equals(mApp.getString(R.string.room_fixed_temp)));
        // Kitchen is room 1002; its mode string changes on the server.
        assertEquals("3", mServer.room(1002).roomModeInt);
        // In fixed mode the same button becomes Set fixed temperature.
        assertEquals(mApp.getString(R.string.room_set_fixed_temp), text(details, R.id.edit_program_button));
        activity.onBackPressed();
        waitFor(activity, HomeFragment.class);
        // Back on home, the expanded Kitchen card shows the fixed-temperature note once the list
        // has reloaded.
        idleUntil("home card in fixed mode", () -> text(expand(activity, "Kitchen"), R.id.ihc_room_extra_info)
                .equals(mApp.getString(R.string.room_fixed_temperature)));

        View again = openRoomDetails(activity, "Kitchen");
        again.findViewById(R.id.changeModeButton).performClick();
        choose(mApp.getString(R.string.room_program_mode));
        idleUntil("program mode shown", () -> text(again, R.id.currentModeDescription).equals(mApp.getString(R.string.room_program)));
        assertEquals("1", mServer.room(1002).roomModeInt);
    }

    @Test
    public void j19SetTheFixedTemperature() throws Exception {
        // Puts Bathroom in the mode value j18 saw stored for fixed before home loads, so its
        // details offer the fixed-temperature screen.
        mServer.room(1003).roomModeInt = "3";
        MainActivity activity = home();
        View details = openRoomDetails(activity, "Bathroom");
        details.findViewById(R.id.edit_program_button).performClick();
        waitFor(activity, SetFixedTemperatureFragment.class);
        // pickTemperature selects by displayed text, not by picker index.
        pickTemperature("24.5");
        activity.findViewById(R.id.room_details_saveButton).performClick();
        idleUntilCall("v1 setProgramme");
        RoomDetailsFragment shown = waitFor(activity, RoomDetailsFragment.class);
        // The server keeps tenths of a degree: 24.5 on screen is stored as 245.
        assertEquals("245", mServer.room(1003).fixedTemp);
        idleUntil("target shown", () -> text(shown.getView(), R.id.targetTempValue).startsWith("24.5"));
        activity.onBackPressed();
        // The expanded home card's target line must show the new 24.5 after returning.
        idleUntil("home card targets it", () -> text(expand(activity, "Bathroom"), R.id.ihc_room_target_info).contains("24.5"));
    }

    @Test
    public void j20EditTheProgramOfSelectedDays() throws Exception {
        MainActivity activity = home();
        View details = openRoomDetails(activity, "Living Room");
        // Monday's tab is selected before editing; the checks below expect Monday and Wednesday
        // (tag "3") changed while Tuesday keeps its two periods.
        day(details, 1);
        details.findViewById(R.id.edit_program_button).performClick();
        EditProgramFragment days = waitFor(activity, EditProgramFragment.class);
        View wednesday = days.getView().findViewWithTag("3");
        wednesday.performClick();
        days.getView().findViewById(R.id.epf_edit_selected_days_btn).performClick();
        EditProgramSelectedDaysFragment edit = waitFor(activity, EditProgramSelectedDaysFragment.class);
        ListView list = edit.getView().findViewById(R.id.edit_schedule_listView);
        // Monday's four rows: up, leave, home, bed.
        assertEquals(4, list.getAdapter().getCount());

        // add a leave/return pair after the last return (17:00): 19:00 - 20:00
        shadowOf(activity).clickMenuItem(R.id.add_schedule);
        pickTime(waitForDialog(), 19, 0);
        // The add menu asks for a leave time and then a return time, and the pair adds two rows.
        pickTime(waitForDialog(), 20, 0);
        assertEquals(6, list.getAdapter().getCount());
        // delete the first pair (leave 08:30, return 17:00)
        ((ViewGroup) ((ViewGroup) row(list, 1)).getChildAt(1)).getChildAt(0).performClick();
        // Idles so the adapter has refreshed before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());
        // get up: past the first leave (19:00) is refused, 07:00 is taken
        list.performItemClick(row(list, 0), 0, 0);
        pickTime(waitForDialog(), 19, 30);
        // A get-up time later than the first leave is refused with a message dialog, dismissed
        // before the retry.
        assertEquals(mApp.getString(R.string.validation_selected_time_invalid), dialogMessage(waitForDialog()));
        press(waitForDialog(), DialogAction.POSITIVE);
        list.performItemClick(row(list, 0), 0, 0);
        pickTime(waitForDialog(), 7, 0);
        // comfort, away, sleep
        edit.getView().findViewById(R.id.edit_schedule_sleepAwayAndComfortTemperature).performClick();
        pickTemperature("22.0");
        pickTemperature("15.0");
        pickTemperature("17.0");

        // Records the call count before Save so that only getRoomDetails calls after it count as a
        // reload.
        int calls = mServer.calls().size();
        edit.getView().findViewById(R.id.edit_schedule_saveButton).performClick();
        idleUntilCall("v1 setProgramme");
        RoomDetailsFragment shown = waitFor(activity, RoomDetailsFragment.class);
        Model.Room room = mServer.room(1001);
        // Tenths again: 22.0, 15.0 and 17.0 are stored as 220, 150 and 170.
        assertEquals(Arrays.asList("220", "150", "170"), Arrays.asList(room.comfortTemp, room.awayTemp, room.sleepTemp));
        for (int day : new int[]{1, 3}) {
            List<String> periods = new ArrayList<>();
            // Each selected day's periods run up to leave and return to bed: 07:00–19:00 and
            // 20:00–22:30.
            room.schedule.stream().filter(d -> d.day == day).findFirst().get().value.forEach(p -> periods.add(p.start + "-" + p.end));
            assertEquals(Arrays.asList("07:00-19:00", "20:00-22:30"), periods);
        }
        // Tuesday was not selected, so it keeps its two periods.
        assertEquals(2, room.schedule.stream().filter(d -> d.day == 2).findFirst().get().value.size());
        // Wednesday again in the reloaded details: two periods at the new comfort temperature
        idleUntil("details reloaded", () -> mServer.calls().subList(calls, mServer.calls().size()).contains("GQL getRoomDetails")
                && bubbles(day(shown.getView(), 3)).contains("22.0"));
        // Wednesday now shows the same four icons as Monday.
        assertEquals(4, icons(day(shown.getView(), 3)));
    }

    @Test
    public void j21RoomSettingsAreSavedAndARoomMovesToAnotherLocation() throws Exception {
        MainActivity activity = home();
        View settings = openRoomSettings(activity, "Kitchen");
        ((ValidationInputField) settings.findViewById(R.id.er_room_name)).getInputField().setText("Pantry");
        ((ValidationPickerField) settings.findViewById(R.id.er_room_type)).getInputField().performClick();
        choose(mApp.getString(R.string.room_settings_room_type_bedroom));
        ((ValidationPickerField) settings.findViewById(R.id.er_thermostat_language)).getInputField().performClick();
        choose(mApp.getString(R.string.language_german));
        // Besides the name, type and thermostat language, tapping the main-room container makes
        // Kitchen the location's main room.
        settings.findViewById(R.id.er_main_room_container).performClick();
        settings.findViewById(R.id.button_save_room_settings).performClick();
        idleUntilCall("PATCH /smart-devices/v2/locations/101/rooms/1002");
        waitFor(activity, HomeFragment.class);
        Model.Room room = mServer.room(1002);
        // The language is read from the room's first thermostat.
        assertEquals(Arrays.asList("Pantry", "1", "de"), Arrays.asList(room.roomName, room.roomTypeInt, room.thermostat4ies.get(0).language));
        assertEquals("1002", mServer.location("101").settings.mainRoom);
        // back from the server: the main room's card comes first
        idleUntil("renamed main room first",
                () -> roomCardNames(activity).equals(Arrays.asList("Pantry", "Living Room", "Bathroom")));

        View bathroom = openRoomSettings(activity, "Bathroom");
        ((ValidationPickerField) bathroom.findViewById(R.id.er_location)).getInputField().performClick();
        // The location picker lists the user's other locations by name.
        choose("Cottage");
        bathroom.findViewById(R.id.button_save_room_settings).performClick();
        idleUntilCall("PATCH /smart-devices/v2/locations/101/rooms/1003");
        waitFor(activity, HomeFragment.class);
        // The moved room is now in location 102's list, and its card leaves location 101's home
        // list.
        assertTrue(mServer.rooms("102").contains(mServer.room(1003)));
        idleUntil("card gone", () -> roomCardNames(activity).equals(Arrays.asList("Pantry", "Living Room")));
    }

    @Test
    public void j22DeleteARoomAsOwnerButNotAsMember() throws Exception {
        MainActivity activity = home();
        openRoomSettings(activity, "Kitchen");
        // Delete is a menu item on room settings, confirmed with the dialog's POSITIVE button.
        shadowOf(activity).clickMenuItem(R.id.delete_room);
        press(waitForDialog(), DialogAction.POSITIVE);
        idleUntilCall("DELETE /smart-devices/v2/locations/101/rooms/1002");
        waitFor(activity, HomeFragment.class);
        // mServer.room returns null once the id has been removed.
        assertEquals(null, mServer.room(1002));
        idleUntil("card gone", () -> roomCardNames(activity).equals(Arrays.asList("Living Room", "Bathroom")));

        // someone else owns the location now: the next load says so, and deleting is refused
        mServer.location("101").owner = "owner@thermo.example";
        openRoomSettings(activity, "Bathroom");
        int calls = mServer.calls().size();
        activity.onBackPressed();
        // Leaving settings reloads home; waiting for a fresh getUser call makes sure the new owner
        // has been fetched before settings open again.
        idleUntil("home reloaded", () -> mServer.calls().subList(calls, mServer.calls().size()).contains("GQL getUser"));
        openRoomSettings(activity, "Bathroom");
        shadowOf(activity).clickMenuItem(R.id.delete_room);
        // Without ownership, delete shows a refusal instead of a confirmation, and the room stays
        // on location 101.
        assertEquals(mApp.getString(R.string.room_settings_delete_not_owner), dialogMessage(waitForDialog()));
        assertTrue(mServer.rooms("101").contains(mServer.room(1003)));
    }

    @Test
    public void j23CustomiseTheDisplayWithOwnPicture() throws Exception {
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The feature flag, camera and storage permissions and one back-facing camera in
        // ShadowCamera are set before home loads, so the live preview can start.
        ShadowCamera.addCameraInfo(0, back);
        MainActivity activity = home();
        View style = openRoomCustomisation(activity, "Living Room");
        ViewGroup camera = style.findViewById(R.id.thermostat_camera_preview);
        // The preview is ready once it is visible and holds a single child view.
        idleUntil("camera preview", () -> camera.getVisibility() == View.VISIBLE && camera.getChildCount() == 1);
        // the menu switch hides it, and a tap on the preview swaps the frame, both kept on the phone
        shadowOf(activity).clickMenuItem(R.id.disable_camera);
        assertEquals(View.INVISIBLE, camera.getVisibility());
        assertFalse(SharedPrefsHelper.getCameraOn(mApp));
        style.findViewById(R.id.p4iE_4iE).performClick();
        // One tap on the thermostat preview stores the white frame for room 1001.
        assertEquals(Interactive4iE.ThermostatFrame.WHITE, SharedPrefsHelper.getRoomThermostatFrame(mApp, 1001));

        View preview = style.findViewById(R.id.thermostat_preview);
        ((ValidationPickerField) style.findViewById(R.id.thermostat_set_background)).getInputField().performClick();
        choose(mApp.getString(R.string.room_settings_thermostat_background_black));
        // pixels counts pixels of the colour in the preview's drawing; more than 1000 means the
        // black background took effect.
        idleUntil("black preview", () -> pixels(preview, Color.BLACK) > 1000);
        ((ValidationPickerField) style.findViewById(R.id.thermostat_set_style)).getInputField().performClick();
        choose(mApp.getString(R.string.room_settings_thermostat_style_minimalist));

        // own picture: the gallery opens, and a picture comes back
        ((ValidationPickerField) style.findViewById(R.id.thermostat_set_background)).getInputField().performClick();
        choose(mApp.getString(R.string.room_settings_thermostat_background_uploaded));
        // Choosing an uploaded background starts a pick activity for result, which Robolectric
        // records instead of running.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a file URI to a 320×240 magenta PNG from picture().
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.MAGENTA))));
        idleUntil("picture previewed", () -> pixels(preview, Color.MAGENTA) > 1000);
        style.findViewById(R.id.thermostat_button_save).performClick();
        idleUntilCall("PATCH /smart-devices/v2/locations/101/rooms/1001");
        waitFor(activity, HomeFragment.class);

        Model.Thermostat thermostat = mServer.room(1001).thermostat4ies.get(0);
        // Background and style are stored as strings on the room's first thermostat.
        assertEquals(Arrays.asList("4", "3"), Arrays.asList(thermostat.homeBGInt, thermostat.homeStyleInt));
        // The picture itself goes up in a separate background POST.
        assertTrue(mServer.calls().contains("POST /smart-devices/v2/locations/101/rooms/1001/background"));
        // the stored picture comes back with the room and is shown again
        View again = openRoomCustomisation(activity, "Living Room");
        // Reopening reads the saved choices back from the reloaded room.
        assertEquals(mApp.getString(R.string.room_settings_thermostat_background_uploaded),
                ((ValidationPickerField) again.findViewById(R.id.thermostat_set_background)).getText());
        assertEquals(mApp.getString(R.string.room_settings_thermostat_style_minimalist),
                ((ValidationPickerField) again.findViewById(R.id.thermostat_set_style)).getText());
        View shown = again.findViewById(R.id.thermostat_preview);
        idleUntil("stored picture previewed", () -> pixels(shown, Color.MAGENTA) > 1000);
    }

    /** Customise: Save waits for a change, so Back with nothing changed leaves without asking. */
    @Test
    public void customiseBackWithoutChangesLeaves() throws Exception {
        MainActivity activity = home();
        View style = openRoomCustomisation(activity, "Living Room");
        assertFalse(style.findViewById(R.id.thermostat_button_save).isEnabled());
        activity.onBackPressed();
        waitFor(activity, HomeFragment.class);
        // No dialog message showed on the way out.
        assertNull(shownDialogMessage());
    }

    // ---- helpers ----

    /** A PNG of one colour, as a picked picture. */
    private File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(mApp.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each call overwrites the same cache file; PNG is lossless, so the quality argument
            // has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Selects the day's tab (0 = Sunday) and returns the timeline the pager shows for it. */
    private static HeatingTimelineView day(View details, int day) {
        ((TabLayout) details.findViewById(R.id.days_tab_layout)).getTabAt(day).select();
        // Idles a second so the tab change can scroll the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = details.findViewById(R.id.viewPager);
        // computeScroll applies any pending scroll so getScrollX is settled.
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (HeatingTimelineView) pager.getChildAt(i);
            }
        }
        // Reached when no child is aligned, e.g. while the pager still rests between two pages.
        throw new AssertionError("no page for day " + day);
    }

    private static int icons(HeatingTimelineView timeline) {
        ViewGroup plots = timeline.findViewById(R.id.schedule_container);
        int icons = 0;
        for (int i = 0; i < plots.getChildCount(); i++) {
            // Every non-TextView child of the schedule container counts as an icon; TextViews are
            // the temperature bubbles.
            icons += plots.getChildAt(i) instanceof TextView ? 0 : 1;
        }
        return icons;
    }

    private static List<String> bubbles(HeatingTimelineView timeline) {
        ViewGroup plots = timeline.findViewById(R.id.schedule_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < plots.getChildCount(); i++) {
            if (plots.getChildAt(i) instanceof TextView) {
                // Strips °C or a bare ° so the bubbles compare as numbers such as 22.0.
                texts.add(((TextView) plots.getChildAt(i)).getText().toString().replace("°C", "").replace("°", ""));
            }
        }
        return texts;
    }

    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView only holds views for visible rows, so the adapter position is offset by the
        // first visible one; idling first lets the list lay out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Sets the temperature picker shown to the displayed value and presses Done. */
    private static void pickTemperature(String display) {
        NumberPicker picker = waitForDialog().getCustomView().findViewById(R.id.temperature);
        // The picker's value is an index into its displayed strings, so the text's index is the
        // value to set.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(display);
        // Fails with the text when the picker does not offer it.
        assertTrue(display + " offered", index >= 0);
        picker.setValue(index);
        press(waitForDialog(), DialogAction.POSITIVE);
    }
}
