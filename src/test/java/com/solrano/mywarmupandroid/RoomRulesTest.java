/*
 * Checks, with Robolectric, the temperature and room rules that the home and room screens depend
 * on. These cover unit conversion and rounding, picker value lists, the override dialog's ranges,
 * schedule editing, which sensor reading is displayed, when room settings may be saved, and
 * refused background pictures. Each UI test first edits the server model held in mServer, then
 * launches the home screen with home(), so the app loads the changed data. Afterwards the same
 * model and its recorded calls show what the app sent. The private helpers at the end build
 * server-unit temperatures, find a room in the activity's current location and find a schedule day
 * by its index.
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
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.EditProgramFragment;
import com.solrano.mywarmupandroid.fragments.EditProgramSelectedDaysFragment;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.RoomDetailsFragment;
import com.solrano.mywarmupandroid.fragments.RoomSettingsFragment;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.CurrentTemperatureEvaluator;
import com.solrano.mywarmupandroid.util.helpers.TemperaturePickerHelper;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.Model;

/**
 * The rules the home and room jobs rest on: temperature units and picker limits, the override
 * dialog's choices, schedule pairing, the sensor the thermostat display shows, the room-settings
 * save rules and the refused pictures of the display customisation.
 */
public class RoomRulesTest extends AppTestBase {

    @Test
    public void temperatureRoundingOffWordJsonAndPickerSteps() {
        // Celsius drops to the half degree below before converting: 21.7 and 21.5 are 71 °F, 21.4 is 70 °F
        assertEquals(71, new Temperature(217, Temperature.Type.SERVER).getFahrenheit());
        assertEquals(70, new Temperature(214, Temperature.Type.SERVER).getFahrenheit());
        // The other way, 70 °F is (70 − 32) × 5/9 = 21.1 °C, held as server value 211 in tenths of
        // a degree.
        assertEquals(211, new Temperature(70, Temperature.Type.FAHRENHEIT).getServerTemp());
        // Equality compares the values after conversion, so 71 °F matches server value 215.
        assertEquals(new Temperature(215, Temperature.Type.SERVER), new Temperature(71, Temperature.Type.FAHRENHEIT));
        String off = mApp.getString(R.string.common_off);
        // Server 0, and 32 °F (which is 0 °C), both show the common_off word when the second flag
        // is true.
        assertEquals(off, new Temperature(0, Temperature.Type.SERVER).getDisplay(true, true));
        assertEquals(off, new Temperature(32, Temperature.Type.FAHRENHEIT).getDisplay(false, true));
        // With that flag false a zero value shows as a number, and the decimal separator follows
        // the Locale passed in.
        assertEquals("0.0", new Temperature(0, Temperature.Type.SERVER).getDisplay(true, false, Locale.UK));
        assertEquals("21,5", new Temperature(215, Temperature.Type.SERVER).getDisplay(true, false, Locale.GERMANY));
        Gson gson = new Gson();
        // Gson writes a Temperature as a quoted server value padded to three digits. A Fahrenheit
        // one is written after conversion, and an empty string reads back as null.
        assertEquals("\"050\"", gson.toJson(new Temperature(50, Temperature.Type.SERVER)));
        assertEquals("\"211\"", gson.toJson(new Temperature(70, Temperature.Type.FAHRENHEIT)));
        assertNull(gson.fromJson("\"\"", Temperature.class));

        // 0.5 °C steps from the thermostat's minimum to its maximum, "off" put first when asked
        List<Temperature> celsius = TemperaturePickerHelper.generateCelsiusValues(temp(50), temp(300), true);
        // 5.0 to 30.0 °C in 0.5 steps gives (300 − 50) / 5 + 1 = 51 values; the leading off entry
        // makes 52.
        assertEquals(52, celsius.size());
        assertEquals(Arrays.asList(temp(0), temp(50), temp(55)), celsius.subList(0, 3));
        // 0 to 1.0 °C would be three steps plus off, yet only three entries come back, so off and
        // a zero minimum are not both listed.
        assertEquals(3, TemperaturePickerHelper.generateCelsiusValues(temp(0), temp(10), true).size());
        List<Temperature> fahrenheit = TemperaturePickerHelper.generateFahrenheitValues(temp(50), temp(300), false);
        // The Fahrenheit list steps one whole degree from 5 °C = 41 °F to 30 °C = 86 °F, giving 86
        // − 41 + 1 = 46 entries. It has no off entry because the flag is false.
        assertEquals(Arrays.asList(41, 86), Arrays.asList(fahrenheit.get(0).getFahrenheit(), fahrenheit.get(45).getFahrenheit()));
        assertEquals(46, fahrenheit.size());
        // Rounding goes to the nearest half degree: 16.2 becomes 16.0 and 16.3 becomes 16.5.
        assertEquals(temp(160), TemperaturePickerHelper.roundTemperature(temp(162)));
        assertEquals(temp(165), TemperaturePickerHelper.roundTemperature(temp(163)));
    }

    @Test
    public void fahrenheitLocationShowsPicksAndSendsConvertedTemperatures() throws Exception {
        // Setting isFahrenheit on location 101 before launch switches the card, the evaluator and
        // the override picker to °F, while the server still receives Celsius tenths.
        mServer.location("101").settings.isFahrenheit = true;
        MainActivity activity = home();
        View kitchen = expand(activity, "Kitchen");
        assertEquals("67", text(kitchen, R.id.ihc_room_temp_current));
        assertEquals("°F", text(kitchen, R.id.ihc_room_temp_unit));
        assertEquals("67", new CurrentTemperatureEvaluator(activity, room(activity, 1002), Locale.UK).getTargetTemp());

        kitchen.findViewById(R.id.ihc_room_override_btn).performClick();
        NumberPicker temps = waitForDialog().getCustomView().findViewById(R.id.od_temp_picker);
        List<String> shown = Arrays.asList(temps.getDisplayedValues());
        // The dialog's picker holds the same 46 whole-degree values that generateFahrenheitValues
        // gives, from 41 to 86.
        assertEquals(Arrays.asList("41", "86", 46), Arrays.asList(shown.get(0), shown.get(shown.size() - 1), shown.size()));
        temps.setValue(shown.indexOf("75"));
        press(waitForDialog(), DialogAction.POSITIVE);
        idleUntilCall("v1 setOverride");
        idleUntil("override stored", () -> mServer.room(1002).overrideTemp != null);
        // 75 °F is (75 − 32) × 5/9 = 23.9 °C, sent as 239.
        assertEquals("239", mServer.room(1002).overrideTemp);
    }

    @Test
    public void overrideDialogRangeWidensForAllRoomsAndNextPeriodNeedsNoFixedRoom() throws Exception {
        mServer.room(1002).roomModeInt = "3";
        // The kitchen gets maxTemp 350, so another room now reaches higher than the living room
        // shown.
        mServer.room(1002).thermostat4ies.get(0).maxTemp = "350";
        MainActivity activity = home();
        expand(activity, "Living Room").findViewById(R.id.ihc_room_override_btn).performClick();
        View dialog = waitForDialog().getCustomView();
        NumberPicker temps = dialog.findViewById(R.id.od_temp_picker);
        NumberPicker times = dialog.findViewById(R.id.od_time_picker);
        // 8 presets and 96 quarter hours; no "next period" while a room is fixed
        assertEquals(104, times.getDisplayedValues().length);
        assertFalse(Arrays.asList(times.getDisplayedValues()).contains(mApp.getString(R.string.change_temp_next_period)));
        String target = temps.getDisplayedValues()[temps.getValue()];
        // 51 entries match the living room's own 5.0–30.0 range, without off.
        assertEquals(51, temps.getDisplayedValues().length);
        dialog.findViewById(R.id.od_all_rooms_btn).performClick();
        // For all rooms the list reaches the kitchen's 35.0, since (350 − 50) / 5 + 1 = 61, and
        // the selected temperature stays selected across the switch.
        assertEquals(61, temps.getDisplayedValues().length);
        assertEquals(target, temps.getDisplayedValues()[temps.getValue()]);
        // Index 60 is 35.0, the top of the widened list. Back on the current room it is clamped to
        // that room's top, 30.0.
        temps.setValue(60);
        dialog.findViewById(R.id.od_curr_room_btn).performClick();
        assertEquals("30.0", temps.getDisplayedValues()[temps.getValue()]);
    }

    @Test
    public void scheduleItemsPairIntoPeriodsAndUnsetTimesAreRefused() throws Exception {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so today is 0–6 and tomorrow wraps
        // from 6 to 0. The model's schedule days are matched on these indexes.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int tomorrow = (today + 1) % 7;
        Model.Room room = mServer.room(1002);
        // Clearing today leaves no period for the rest of the day, which is what makes the card
        // look ahead to tomorrow.
        day(room, today).value.clear();
        day(room, tomorrow).value = new ArrayList<>(Arrays.asList(new Model.Period("07:15", "08:00", "200"),
                new Model.Period("12:00", "13:00", "200"), new Model.Period("18:00", "21:00", "200")));
        MainActivity activity = home();
        // nothing more today: the card looks ahead to tomorrow's first period
        assertEquals(mApp.getString(R.string.room_card_mode_sleep) + " " + mApp.getString(R.string.common_until) + " 07:15",
                text(expand(activity, "Kitchen"), R.id.ihc_room_extra_info));

        openRoomDetails(activity, "Kitchen").findViewById(R.id.edit_program_button).performClick();
        EditProgramFragment days = waitFor(activity, EditProgramFragment.class);
        days.getView().findViewById(R.id.epf_edit_selected_days_btn).performClick();
        EditProgramSelectedDaysFragment edit = waitFor(activity, EditProgramSelectedDaysFragment.class);
        // Saving the editor as first opened, with no times set, is refused with the invalid-time
        // message.
        edit.getView().findViewById(R.id.edit_schedule_saveButton).performClick();
        assertEquals(mApp.getString(R.string.validation_selected_time_invalid), dialogMessage(waitForDialog()));
        press(waitForDialog(), DialogAction.POSITIVE);

        activity.onBackPressed();
        days = waitFor(activity, EditProgramFragment.class);
        // The day buttons are found by their day index, used as the view tag.
        days.getView().findViewWithTag(String.valueOf(today)).performClick();
        days.getView().findViewWithTag(String.valueOf(tomorrow)).performClick();
        days.getView().findViewById(R.id.epf_edit_selected_days_btn).performClick();
        edit = waitFor(activity, EditProgramSelectedDaysFragment.class);
        ListView items = edit.getView().findViewById(R.id.edit_schedule_listView);
        List<String> lines = new ArrayList<>();
        // Each row's text ends with its HH:mm time, so the last five characters are taken; the
        // rows list the three periods' starts and ends in order.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            String line = text(items.getAdapter().getView(i, null, items), R.id.getupTextView);
            lines.add(line.substring(line.length() - 5));
        }
        assertEquals(Arrays.asList("07:15", "08:00", "12:00", "13:00", "18:00", "21:00"), lines);
        edit.getView().findViewById(R.id.edit_schedule_saveButton).performClick();
        idleUntilCall("v1 setProgramme");
        waitFor(activity, RoomDetailsFragment.class);
        List<String> periods = new ArrayList<>();
        // After saving, the six times are paired back into three start-end periods for tomorrow,
        // and today stays empty.
        day(mServer.room(1002), tomorrow).value.forEach(p -> periods.add(p.start + "-" + p.end));
        assertEquals(Arrays.asList("07:15-08:00", "12:00-13:00", "18:00-21:00"), periods);
        assertTrue(day(mServer.room(1002), today).value.isEmpty());
    }

    @Test
    public void displayShowsTheHeatingTargetSensorOrItsFault() throws Exception {
        Model.Thermostat living = mServer.room(1001).thermostat4ies.get(0);
        living.heatingTargetInt = "0";
        Model.Thermostat kitchen = mServer.room(1002).thermostat4ies.get(0);
        // Both thermostats get the same heatingTargetInt. The kitchen's also reports a
        // floor-sensor fault, so its target shows the code er1 instead of a reading.
        kitchen.heatingTargetInt = "0";
        kitchen.isFaultFloor1 = true;
        MainActivity activity = home();
        CurrentTemperatureEvaluator floor = new CurrentTemperatureEvaluator(activity, room(activity, 1001), Locale.UK);
        assertEquals(Arrays.asList("22.0", "20.5", "floor", "air"), Arrays.asList(floor.getTargetTemp(),
                floor.getNonTargetTemp(), floor.getTargetSensorTypeText(), floor.getNonTargetSensorTypeText()));
        assertEquals("er1", new CurrentTemperatureEvaluator(activity, room(activity, 1002), Locale.UK).getTargetTemp());
        // Room 1003 keeps the model's data, and its target is the air sensor; Locale.GERMANY makes
        // the separator a comma.
        CurrentTemperatureEvaluator air = new CurrentTemperatureEvaluator(activity, room(activity, 1003), Locale.GERMANY);
        assertEquals(Arrays.asList("21,2", "22,7", "air"), Arrays.asList(air.getTargetTemp(), air.getNonTargetTemp(),
                air.getTargetSensorTypeText()));
    }

    @Test
    public void roomSettingsSaveOnlyValidChangesAndAskBeforeDiscarding() throws Exception {
        // With hasPolled false on the living room's thermostat, the thermostat language row stays
        // hidden.
        mServer.room(1001).thermostat4ies.get(0).hasPolled = false;
        MainActivity activity = home();
        View settings = openRoomSettings(activity, "Living Room");
        View save = settings.findViewById(R.id.button_save_room_settings);
        assertEquals(View.GONE, settings.findViewById(R.id.er_thermostat_language).getVisibility());
        // Save is enabled only while some field differs from the stored value and every field is
        // valid. Typing the old name back disables it again, and so does an empty name, even with
        // the new room type picked.
        assertFalse(save.isEnabled());
        // the main room stays the main room
        settings.findViewById(R.id.er_main_room_container).performClick();
        // Tapping the main-room row of the room that already is the main room shows the failure
        // message and changes nothing.
        assertEquals(mApp.getString(R.string.room_settings_main_room_set_failed), dialogMessage(waitForDialog()));
        press(waitForDialog(), DialogAction.POSITIVE);
        EditText name = ((ValidationInputField) settings.findViewById(R.id.er_room_name)).getInputField();
        name.setText("Lounge");
        assertTrue(save.isEnabled());
        name.setText("Living Room");
        assertFalse(save.isEnabled());
        ((ValidationPickerField) settings.findViewById(R.id.er_room_type)).getInputField().performClick();
        choose(mApp.getString(R.string.room_settings_room_type_bedroom));
        assertTrue(save.isEnabled());
        name.setText("");
        assertFalse(save.isEnabled());

        // back with changes asks first; "no" stays, "yes" leaves without saving
        activity.onBackPressed();
        assertEquals(mApp.getString(R.string.common_discard_changes), dialogMessage(waitForDialog()));
        press(waitForDialog(), DialogAction.NEGATIVE);
        assertTrue(visible(activity, RoomSettingsFragment.class) != null);
        activity.onBackPressed();
        press(waitForDialog(), DialogAction.POSITIVE);
        waitFor(activity, HomeFragment.class);
        // Leaving with "yes" discards the changes, so no PATCH call reached the server.
        assertFalse(mServer.calls().stream().anyMatch(c -> c.startsWith("PATCH")));
    }

    @Test
    public void ownPictureIsNeededAndAPictureThatFailsToLoadIsRefused() throws Exception {
        // Read permission is granted so that choosing the uploaded-picture option goes straight to
        // the picker.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = home();
        View style = openRoomCustomisation(activity, "Living Room");
        ((ValidationPickerField) style.findViewById(R.id.thermostat_set_background)).getInputField().performClick();
        choose(mApp.getString(R.string.room_settings_thermostat_background_uploaded));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick leaves no picture, so save asks for one; pressing OK in that dialog
        // starts the picker again.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        style.findViewById(R.id.thermostat_button_save).performClick();
        assertEquals(mApp.getString(R.string.room_settings_thermostat_choose_image_message), dialogMessage(waitForDialog()));
        press(waitForDialog(), DialogAction.POSITIVE);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A text file with a .png name cannot be decoded as an image, which brings up the
        // load-failure dialog.
        File notAPicture = new File(mApp.getCacheDir(), "notes.png");
        try (FileWriter out = new FileWriter(notAPicture)) {
            out.write("not a picture");
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        idleUntil("load failure",
                () -> mApp.getString(R.string.room_settings_image_load_failed).equals(dialogMessage(waitForDialog())));
        // Neither a background upload nor a PATCH was sent for the refused file.
        assertFalse(mServer.calls().stream().anyMatch(c -> c.contains("background") || c.startsWith("PATCH")));
    }

    /**
     * Builds a Temperature from a server value in tenths of a degree Celsius; for example, 50 is
     * 5.0 °C.
     */
    private static Temperature temp(int server) {
        return new Temperature(server, Temperature.Type.SERVER);
    }

    /**
     * Finds the room with this id among the rooms of the activity's current location; get() throws
     * NoSuchElementException when none matches.
     */
    private static RoomGQL room(MainActivity activity, int id) {
        return activity.getUserData().getCurrLoc().getRooms().stream().filter(r -> r.getId() == id).findFirst().get();
    }

    /**
     * Finds the room's schedule entry for a 0–6 day index, as computed in the schedule test; get()
     * throws when that day is absent.
     */
    private static Model.DaySchedule day(Model.Room room, int day) {
        return room.schedule.stream().filter(d -> d.day == day).findFirst().get();
    }
}
