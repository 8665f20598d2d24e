package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.RoomSettingsFragment;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.geo.GeoDiagramView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import standin.Model;

/**
 * Home screen jobs (JOBS.md J14-J16), run from the home screen against the stand-in server.
 */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void j14HomeShowsDrawerLocationHolidayEnergyAndRoomCards() throws Exception {
        int year = LocalDate.now().getYear() + 1;
        Model.Holiday holiday = new Model.Holiday();
        holiday.holStart = year + "-05-01 10:00:00";
        holiday.holEnd = year + "-05-08 18:30:00";
        holiday.holTemp = "120";
        mServer.location("101").holiday = holiday;
        MainActivity activity = home();
        ListView drawer = activity.findViewById(R.id.drawer_list_view);
        assertEquals("Home", ((TextView) drawer.getChildAt(0)).getText().toString());
        assertEquals("Home", text(card(activity, R.id.ihc_loc_name), R.id.ihc_loc_name));
        assertEquals(mApp.getString(R.string.modes_geo_inactive, "Smart Geo"), text(card(activity, R.id.ihc_loc_mode), R.id.ihc_loc_mode));
        View holidays = card(activity, R.id.ihc_hol_start);
        assertEquals(Arrays.asList("01 May " + year + " 10:00", "08 May " + year + " 18:30", "12.0°C"), Arrays.asList(
                text(holidays, R.id.ihc_hol_start), text(holidays, R.id.ihc_hol_end), text(holidays, R.id.ihc_hol_temp)));
        View energy = card(activity, R.id.ihc_energy_usage);
        assertEquals("7.65 kWh", text(energy, R.id.ihc_energy_usage));
        assertEquals("£2.15", text(energy, R.id.ihc_energy_cost));
        // the main room first, each card with its temperature and target
        assertEquals(Arrays.asList("Living Room", "Kitchen", "Bathroom"), rooms(activity));
        View kitchen = roomCard(activity, "Kitchen");
        assertEquals("19.8", text(kitchen, R.id.ihc_room_temp_current));
        assertEquals("°C", text(kitchen, R.id.ihc_room_temp_unit));
        assertTrue(text(kitchen, R.id.ihc_room_target_info).startsWith(mApp.getString(R.string.home_targeting)));
        View living = expand(activity, "Living Room");
        assertEquals("20.5", text(living, R.id.ihc_room_temp_current));
        assertEquals(View.VISIBLE, living.findViewById(R.id.ihc_room_timeline).getVisibility());
        assertTrue(text(living, R.id.ihc_room_extra_info).contains(mApp.getString(R.string.common_until)));

        // a drawer row opens its screen by the tag on its title: Home again, from room settings
        living.findViewById(R.id.ihc_room_settings_btn).performClick();
        waitFor(activity, RoomSettingsFragment.class);
        reloadHome(activity);
        assertEquals("Living Room", text(expand(activity, "Living Room"), R.id.ihc_room_name));
    }

    @Test
    public void j14GeoCardDrawsThePhoneAndNoRoomsOffersAddRoom() throws Exception {
        mServer.location("101").locModeInt = "0";
        MainActivity activity = home();
        GeoDiagramView diagram = card(activity, R.id.ihc_loc_geo_diagram).findViewById(R.id.ihc_loc_geo_diagram);
        idleUntil("geo animation", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return pixels(diagram, Color.rgb(229, 57, 53)) > 20;
        });
        activity.finish();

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
        assertEquals("230", living.overrideTemp);
        long minutes = (living.overrideUntil - System.currentTimeMillis()) / 60000;
        assertTrue("ends in " + minutes + " min", minutes >= 118 && minutes <= 120);
        assertEquals(mApp.getString(R.string.home_targeting) + " 23.0°C", text(roomCard(activity, "Living Room"), R.id.ihc_room_target_info));

        // Kitchen: until the next period; the other rooms keep theirs
        assertEquals(mApp.getString(R.string.change_temp_next_period), setOverride(activity, "Kitchen", "18.5", 8, false));
        assertEquals("185", mServer.room(1002).overrideTemp);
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
        room.overrideTemp = "250";
        room.overrideUntil = System.currentTimeMillis() + 3600000;
        MainActivity activity = home();
        View card = expand(activity, "Living Room");
        assertEquals(mApp.getString(R.string.home_override), text(card, R.id.ihc_room_extra_info));
        card.findViewById(R.id.ihc_room_override_btn).performClick();
        button(DialogAction.POSITIVE);
        idleUntilCall("GQL cancelOverride");
        idleUntil("card redrawn", () -> !text(roomCard(activity, "Living Room"), R.id.ihc_room_extra_info)
                .equals(mApp.getString(R.string.home_override)));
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
        long loads = getUserCalls();
        expand(activity, roomName).findViewById(R.id.ihc_room_override_btn).performClick();
        Dialog dialog = dialog();
        if (allRooms) {
            dialog.findViewById(R.id.od_all_rooms_btn).performClick();
        }
        NumberPicker temps = dialog.findViewById(R.id.od_temp_picker);
        temps.setValue(Arrays.asList(temps.getDisplayedValues()).indexOf(temp));
        NumberPicker times = dialog.findViewById(R.id.od_time_picker);
        times.setValue(duration);
        button(DialogAction.POSITIVE);
        idleUntil("card shows the override", () -> getUserCalls() > loads
                && text(roomCard(activity, roomName), R.id.ihc_room_extra_info).equals(mApp.getString(R.string.home_override)));
        return times.getDisplayedValues()[duration];
    }

    /** Opens Home from the drawer's Home row and waits for the new getUser. */
    private void reloadHome(MainActivity activity) {
        long loads = getUserCalls();
        ListView drawer = activity.findViewById(R.id.drawer_list_view);
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        waitFor(activity, HomeFragment.class);
        idleUntil("home reloaded", () -> getUserCalls() > loads && card(activity, R.id.ihc_loc_name) != null);
    }

    private long getUserCalls() {
        return mServer.calls().stream().filter(c -> c.equals("GQL getUser")).count();
    }

    // ---- helpers, also used by RoomJobsTest ----

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The material dialog on top, once there is one. */
    static MaterialDialog dialog() {
        idleUntil("a dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing()) {
                return (MaterialDialog) shown.get(i);
            }
        }
    }

    /** Presses a button of the material dialog shown. */
    static void button(DialogAction which) {
        dialog().getActionButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home card (scrolled into view) that holds a view with this id; null if none. */
    static View card(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.home_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = cardAt(list, i);
            if (card != null && card.findViewById(id) != null) {
                return card;
            }
        }
        return null;
    }

    /** The names on the room cards, in their order. */
    static List<String> rooms(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.home_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = cardAt(list, i);
            if (card != null && card.findViewById(R.id.ihc_room_name) != null) {
                names.add(text(card, R.id.ihc_room_name));
            }
        }
        return names;
    }

    /** The room card with this name, scrolled into view. */
    static View roomCard(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.home_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = cardAt(list, i);
            if (card != null && card.findViewById(R.id.ihc_room_name) != null && name.equals(text(card, R.id.ihc_room_name))) {
                return card;
            }
        }
        throw new AssertionError("no card for " + name);
    }

    /** The room's card, expanded by a tap when it is collapsed. */
    static View expand(Activity activity, String name) {
        View card = roomCard(activity, name);
        if (card.findViewById(R.id.ihc_room_override_btn) == null) {
            card.performClick();
            card = roomCard(activity, name);
        }
        return card;
    }

    /** How many pixels of the view, as drawn, are near the colour. */
    static int pixels(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                count += Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                        + Math.abs(Color.blue(pixel) - Color.blue(color)) < 30 ? 1 : 0;
            }
        }
        return count;
    }

    private static View cardAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
