package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.solrano.mywarmupandroid.adapter.HomeAdapter;
import com.solrano.mywarmupandroid.fragments.EnergyFragment;
import com.solrano.mywarmupandroid.fragments.SelectRoomsFragment;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Model;

/**
 * The energy chart from the home energy card, comparing chosen rooms and the
 * energy-switching offer, against the stand-in server.
 */
public class EnergyJobsTest extends AppTestBase {

    @Test
    public void locationChartTabsAndSwitchingOffer() throws Exception {
        View screen = openEnergy(home());
        LineChart chart = screen.findViewById(R.id.line_chart);
        // The default seeded location is expected to load a whole-location chart, not a per-room
        // one.
        assertTrue(mServer.calls().contains("v1 getLocationChart"));

        // the month first: the 31 days up to today
        assertTrue(screen.findViewById(R.id.nrg_tab_month).isSelected());
        // The month tab gives 31 labels; index 30 is the last and shows today's day of month with
        // two digits, so the 7th would read "07".
        assertLabels(chart, 31, 30, LocalDate.now().format(DateTimeFormatter.ofPattern("dd")));

        // a day: 24 hours, the three rooms' energy and cost in pounds, one air temperature line
        tap(screen.findViewById(R.id.nrg_tab_day));
        assertEquals("7.65 kWh", text(screen, R.id.energy_value));
        assertEquals("\u00A32.15", text(screen, R.id.cost));
        // A day has 24 hour labels, and the last one, at index 23, is "23".
        assertLabels(chart, 24, 23, "23");
        assertEquals(1, chart.getData().getDataSetCount());
        // Index 3 of data set 0 is the 03:00 point, which must be exactly 18 because the tolerance
        // is zero.
        assertEquals(18f, chart.getData().getDataSetByIndex(0).getEntryForIndex(3).getVal(), 0); // 03:00, all asleep
        assertEquals(List.of(screen.getContext().getString(R.string.change_temp_nlp_all_rooms)), legend(screen));
        // The right axis formatter rounds to whole degrees, so 21.6 shows as 22°C.
        assertEquals("22\u00B0C", chart.getAxisRight().getValueFormatter().getFormattedValue(21.6f, chart.getAxisRight()));

        // a week: today and the next six days; a year: twelve months from this one
        tap(screen.findViewById(R.id.nrg_tab_week));
        assertEquals("53.55 kWh", text(screen, R.id.energy_value));
        assertEquals("\u00A315.05", text(screen, R.id.cost));
        // The week tab starts at today, so index 0 is today's short weekday name in the default
        // locale.
        assertLabels(chart, 7, 0, LocalDate.now().format(DateTimeFormatter.ofPattern("EEE", Locale.getDefault())));
        tap(screen.findViewById(R.id.nrg_tab_year));
        assertLabels(chart, 12, 0, LocalDate.now().format(DateTimeFormatter.ofPattern("MMM", Locale.getDefault())));

        // the energy-switching offer of a GB location opens its web page
        String link = screen.getContext().getString(R.string.energy_easy_switch_link_android);
        // Registers an activity that answers the view intent for the link, so tapping the offer
        // can start it and getNextStartedActivity returns it.
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nrg_easy_switch_container).getVisibility());
        tap(screen.findViewById(R.id.nrg_easy_switch_btn));
        Intent web = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(link, web.getDataString());
    }

    @Test
    public void singleRoomChartInEurosWithoutOffer() throws Exception {
        // This is stored before home() so the launch reads it and opens on this location.
        SharedPrefsHelper.storeLocationId(mApp, "102"); // the user last looked at the Cottage (IE, one room)
        View screen = openEnergy(home());

        assertTrue(mServer.calls().contains("v1 getRoomChart"));
        assertFalse(mServer.calls().contains("v1 getLocationChart"));
        assertEquals("55.80 kWh", text(screen, R.id.energy_value));
        assertEquals("\u20AC19.53", text(screen, R.id.cost));
        assertEquals(List.of("Bedroom"), legend(screen));
        // For this location the test expects both the room picker and the offer to be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.selectRoomButton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nrg_easy_switch_container).getVisibility());
    }

    @Test
    public void compareUpToThreeChosenRooms() throws Exception {
        // The room is added before home() so the app loads location 101 with four rooms.
        addRoom("101", 1005, "Study");
        Activity activity = home();
        View screen = openEnergy(activity);
        tap(screen.findViewById(R.id.selectRoomButton));
        SelectRoomsFragment select = waitFor(activity, SelectRoomsFragment.class);
        RecyclerView list = select.getView().findViewById(R.id.list);
        View apply = select.getView().findViewById(R.id.list_fragment_applyButton);

        // none chosen: Apply is off
        tap(rowWithText(list, screen.getContext().getString(R.string.change_temp_nlp_all_rooms)));
        assertFalse(apply.isEnabled());
        // a fourth room is refused
        tap(rowWithText(list, "Living Room"));
        tap(rowWithText(list, "Kitchen"));
        tap(rowWithText(list, "Bathroom"));
        tap(rowWithText(list, "Study"));
        // The fourth tick brings up the limit dialog; shownDialog finds it because it is still
        // showing.
        MaterialDialog limit = (MaterialDialog) shownDialog();
        assertEquals(screen.getContext().getString(R.string.energy_select_rooms_limit_message), dialogMessage(limit));
        // This click does not idle the looper; rowWithText idles it before reading the checkbox.
        limit.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(((CheckBox) rowWithText(list, "Study").findViewById(R.id.roomCheckBox)).isChecked());

        // Unticking Bathroom leaves Living Room and Kitchen, so the chart should end up with two
        // data sets in that order.
        tap(rowWithText(list, "Bathroom"));
        apply.performClick();
        screen = waitFor(activity, EnergyFragment.class).getView();
        // Applying reloads the chart, so this waits for two data sets before reading labels.
        idleUntil("room chart", () -> ((LineChart) activity.findViewById(R.id.line_chart)).getData().getDataSetCount() == 2);
        LineData data = ((LineChart) screen.findViewById(R.id.line_chart)).getData();
        assertEquals("Living Room", data.getDataSetByIndex(0).getLabel());
        assertEquals("Kitchen", data.getDataSetByIndex(1).getLabel());
        assertEquals(List.of("Living Room", "Kitchen"), legend(screen));
        assertTrue(mServer.calls().contains("v1 getRoomChart"));
    }

    /** Taps the energy card on the home screen and returns the energy screen once its chart is in. */
    private static View openEnergy(Activity activity) {
        homeCard(activity, HomeAdapter.HomeEnergyViewHolder.class).itemView.performClick();
        EnergyFragment energy = waitFor(activity, EnergyFragment.class);
        idleUntil("chart", () -> ((LineChart) energy.getView().findViewById(R.id.line_chart)).getData() != null);
        return energy.getView();
    }

    /** A copy of the Kitchen of the stand-in, with another id, name and thermostat. */
    private void addRoom(String locationId, int id, String name) {
        // The Gson round trip makes a separate copy of room 1002, so the edits below do not change
        // the Kitchen itself.
        Model.Room room = new Gson().fromJson(new Gson().toJson(mServer.room(1002)), Model.Room.class);
        room.id = id;
        room.roomName = name;
        // The thermostat id follows the room id, so 1005 gives "th1005".
        room.thermostat4ies.get(0).id = "th" + id;
        room.thermostat4ies.get(0).deviceSN = "0A1B2C3D4E70";
        // Adding the room to the location's list is what lets the app see it when it loads that
        // location.
        mServer.location(locationId).rooms.add(room);
    }

    /** The x labels: how many, and the one at the index; the line has a point per label. */
    private static void assertLabels(LineChart chart, int count, int index, String label) {
        // Checks both the label count and the entry count of data set 0, so every label has
        // exactly one point.
        assertEquals(count, chart.getData().getXValCount());
        assertEquals(label, chart.getData().getXVals().get(index));
        assertEquals(count, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    /**
     * Collects each legend child's text in order; every child is expected to be a text view.
     */
    private static List<String> legend(View screen) {
        ViewGroup legend = screen.findViewById(R.id.nrg_chart_legend);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < legend.getChildCount(); i++) {
            texts.add(((TextView) legend.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
