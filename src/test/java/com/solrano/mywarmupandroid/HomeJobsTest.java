/*
 * Drives the home screen of a logged-in MainActivity against the test server (mServer), checking
 * the drawer, location, holiday, energy, geo and room cards, then setting and cancelling
 * overrides. Each test changes the server's model before home() so that the first load returns the
 * changed data. The helpers setOverride and reloadHome count "GQL getUser" calls before acting and
 * then wait until the count grows. Every later assertion therefore reads a screen redrawn from a
 * fresh load, not the previous one.
 */
package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.adapter.HomeAdapter;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.RoomSettingsFragment;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.geo.GeoDiagramView;
import com.solrano.mywarmupandroid.util.Constants;

import org.junit.Test;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.TimeZone;

import standin.Model;

/**
 * Home screen jobs (view, set and cancel an override), run from the home screen against the stand-in server.
 */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void j14HomeShowsDrawerLocationHolidayEnergyAndRoomCards() throws Exception {
        // Next year's dates keep the holiday ahead of today whenever the test runs.
        int year = LocalDate.now().getYear() + 1;
        Model.Holiday holiday = new Model.Holiday();
        holiday.holStart = year + "-05-01 10:00:00";
        holiday.holEnd = year + "-05-08 18:30:00";
        // Temperatures are stored in tenths of a degree: "120" must be shown as "12.0°C".
        holiday.holTemp = "120";
        mServer.location("101").holiday = holiday;
        MainActivity activity = home();
        ListView drawer = activity.findViewById(R.id.drawer_list_view);
        assertEquals("Home", ((TextView) drawer.getChildAt(0)).getText().toString());
        assertEquals("Home", text(homeCard(activity, HomeAdapter.HomeLocNameViewHolder.class).itemView, R.id.ihc_loc_name));
        assertEquals(mApp.getString(R.string.modes_geo_inactive, "Smart Geo"),
                text(homeCard(activity, HomeAdapter.HomeLocInfoViewHolder.class).itemView, R.id.ihc_loc_mode));
        View holidays = homeCard(activity, HomeAdapter.HomeHolidaysViewHolder.class).itemView;
        // The server's "yyyy-MM-dd HH:mm:ss" strings are expected back as day, short month, year
        // and 24-hour time, e.g. "2025-05-01 10:00:00" becomes "01 May 2025 10:00".
        assertEquals(Arrays.asList("01 May " + year + " 10:00", "08 May " + year + " 18:30", "12.0°C"), Arrays.asList(
                text(holidays, R.id.ihc_hol_start), text(holidays, R.id.ihc_hol_end), text(holidays, R.id.ihc_hol_temp)));
        View energy = homeCard(activity, HomeAdapter.HomeEnergyViewHolder.class).itemView;
        assertEquals("7.65 kWh", text(energy, R.id.ihc_energy_usage));
        assertEquals("£2.15", text(energy, R.id.ihc_energy_cost));
        // the main room first, each card with its temperature and target
        assertEquals(Arrays.asList("Living Room", "Kitchen", "Bathroom"), roomCardNames(activity));
        View kitchen = roomCard(activity, "Kitchen");
        assertEquals("19.8", text(kitchen, R.id.ihc_room_temp_current));
        assertEquals("°C", text(kitchen, R.id.ihc_room_temp_unit));
        assertTrue(text(kitchen, R.id.ihc_room_target_info).startsWith(mApp.getString(R.string.home_targeting)));
        // expand returns the card's view, which the next checks read for the timeline and the
        // "until" text.
        View living = expand(activity, "Living Room");
        assertEquals("20.5", text(living, R.id.ihc_room_temp_current));
        assertEquals(View.VISIBLE, living.findViewById(R.id.ihc_room_timeline).getVisibility());
        assertTrue(text(living, R.id.ihc_room_extra_info).contains(mApp.getString(R.string.common_until)));

        // a drawer row opens its screen by the tag on its title: Home again, from room settings
        living.findViewById(R.id.ihc_room_settings_btn).performClick();
        // The settings screen must be showing before Home is reopened from the drawer; reopening
        // it must bring the Living Room card back.
        waitFor(activity, RoomSettingsFragment.class);
        reloadHome(activity);
        assertEquals("Living Room", text(expand(activity, "Living Room"), R.id.ihc_room_name));
    }

    @Test
    public void j14GeoCardDrawsThePhoneAndNoRoomsOffersAddRoom() throws Exception {
        mServer.location("101").locModeInt = "0";
        MainActivity activity = home();
        GeoDiagramView diagram = homeCard(activity, HomeAdapter.HomeGeoViewHolder.class).itemView
                .findViewById(R.id.ihc_loc_geo_diagram);
        // Each poll moves the main looper on 2 s so the diagram's animation advances. The check
        // passes once more than 20 pixels in the red rgb(229, 57, 53) have been drawn.
        idleUntil("geo animation", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return pixels(diagram, Color.rgb(229, 57, 53)) > 20;
        });
        // The first activity is finished before the second home() opens a new one on the room-less
        // data.
        activity.finish();

        // With no rooms in the load, home shows the error_127 text and an add-room button, and
        // that button must open the room selection screen.
        mServer.location("101").rooms.clear();
        MainActivity empty = home();
        idleUntil("no-rooms view", () -> empty.findViewById(R.id.tav_text_error) != null);
        assertEquals(mApp.getString(R.string.error_127), text(empty.getWindow().getDecorView(), R.id.tav_text_error));
        TextView add = empty.findViewById(R.id.tav_action_btn);
        assertEquals(mApp.getString(R.string.add_room_add_a_room_title), add.getText().toString());
        add.performClick();
        waitFor(empty, SelectingRoomInitFrament.class);
    }

    @Test
    public void j15OverrideOneRoomOrAllForPresetNextPeriodOrClockTime() throws Exception {
        // the phone is where the location is: the clock times it sends are the location's
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to London so the clock times the app sends line up with the
        // London conversion in override(). The finally block restores it, so later tests in the
        // same JVM keep their own zone even if an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            override(home());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void override(MainActivity activity) {
        // Living Room: 23.0 for 2 hours
        assertEquals("2 hours", setOverride(activity, "Living Room", "23.0", 3, false));
        Model.Room living = mServer.room(1001);
        // 23.0 is sent in tenths, so the server stores "230".
        assertEquals("230", living.overrideTemp);
        long minutes = (living.overrideUntil - System.currentTimeMillis()) / 60000;
        assertTrue("ends in " + minutes + " min", minutes >= 118 && minutes <= 120);
        assertEquals(mApp.getString(R.string.home_targeting) + " 23.0°C", text(roomCard(activity, "Living Room"), R.id.ihc_room_target_info));

        // Kitchen: until the next period; the other rooms keep theirs
        assertEquals(mApp.getString(R.string.change_temp_next_period), setOverride(activity, "Kitchen", "18.5", 8, false));
        assertEquals("185", mServer.room(1002).overrideTemp);
        // Room 1003 was not touched, so its override must still be null.
        assertEquals(null, mServer.room(1003).overrideTemp);

        // Bathroom, all rooms: until a clock time
        String until = setOverride(activity, "Bathroom", "25.0", 12, true);
        for (int id : new int[]{1001, 1002, 1003}) {
            Model.Room room = mServer.room(id);
            assertEquals("250", room.overrideTemp);
            ZonedDateTime end = ZonedDateTime.ofInstant(Instant.ofEpochMilli(room.overrideUntil), ZoneId.of("Europe/London"));
            assertEquals(LocalTime.parse(until), end.toLocalTime());
        }
        assertEquals(mApp.getString(R.string.home_targeting) + " 25.0°C", text(roomCard(activity, "Kitchen"), R.id.ihc_room_target_info));
    }

    @Test
    public void j16CancelOverrideShowsTheRoomsProgramAgain() throws Exception {
        Model.Room room = mServer.room(1001);
        // An override one hour ahead is stored before loading, so the card opens in its override
        // state.
        room.overrideTemp = "250";
        room.overrideUntil = System.currentTimeMillis() + 3600000;
        MainActivity activity = home();
        View card = expand(activity, "Living Room");
        assertEquals(mApp.getString(R.string.home_override), text(card, R.id.ihc_room_extra_info));
        card.findViewById(R.id.ihc_room_override_btn).performClick();
        // Confirms cancelling in the dialog the override button opens.
        press(waitForDialog(), DialogAction.POSITIVE);
        idleUntilCall("GQL cancelOverride");
        idleUntil("card redrawn", () -> !text(roomCard(activity, "Living Room"), R.id.ihc_room_extra_info)
                .equals(mApp.getString(R.string.home_override)));
        // After cancelOverride the server has overrideUntil 0 and runModeInt "1", and the card
        // shows the room's program with an "until" time again.
        assertEquals(0, mServer.room(1001).overrideUntil);
        assertEquals("1", mServer.room(1001).runModeInt);
        reloadHome(activity);
        assertTrue(text(expand(activity, "Living Room"), R.id.ihc_room_extra_info).contains(mApp.getString(R.string.common_until)));
    }

    /**
     * Opens the override dialog from the room's card, picks the temperature and the duration
     * entry at the index, optionally for all rooms, applies, and waits for the reloaded home
     * screen. Returns the duration entry picked.
     */
    private String setOverride(MainActivity activity, String roomName, String temp, int duration, boolean allRooms) {
        // The load count is taken first, so the wait below only ends on a getUser made after this
        // override.
        int loads = callCount("GQL getUser");
        expand(activity, roomName).findViewById(R.id.ihc_room_override_btn).performClick();
        Dialog dialog = waitForDialog();
        if (allRooms) {
            dialog.findViewById(R.id.od_all_rooms_btn).performClick();
        }
        NumberPicker temps = dialog.findViewById(R.id.od_temp_picker);
        // setValue takes an index into the displayed values. indexOf gives -1 if the temperature
        // is not among them.
        temps.setValue(Arrays.asList(temps.getDisplayedValues()).indexOf(temp));
        NumberPicker times = dialog.findViewById(R.id.od_time_picker);
        times.setValue(duration);
        // The dialog is fetched again before pressing, so the positive button is pressed on
        // whichever dialog is showing now.
        press(waitForDialog(), DialogAction.POSITIVE);
        // Both conditions are needed: a new load alone could be checked against a card that has
        // not yet been redrawn.
        idleUntil("card shows the override", () -> callCount("GQL getUser") > loads
                && text(roomCard(activity, roomName), R.id.ihc_room_extra_info).equals(mApp.getString(R.string.home_override)));
        // The text at the picked index is returned so callers can check the label, e.g. "2 hours"
        // for index 3.
        return times.getDisplayedValues()[duration];
    }

    /** Opens Home from the drawer's Home row and waits for the new getUser. */
    private void reloadHome(MainActivity activity) {
        // As in setOverride, only a getUser after the drawer tap ends the wait, and the name card
        // must exist again.
        int loads = callCount("GQL getUser");
        openDrawerRow(activity, Constants.DrawerItemInfo.ITEM_HOME);
        waitFor(activity, HomeFragment.class);
        idleUntil("home reloaded", () -> callCount("GQL getUser") > loads
                && homeCard(activity, HomeAdapter.HomeLocNameViewHolder.class) != null);
    }
}
