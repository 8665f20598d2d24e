/*
 * Drives the location-mode, holiday, rating and update-prompt screens of MainActivity through
 * taps, pickers and dialogs, then checks what mServer received and what the home screen shows
 * afterwards. A typical test starts from home() and opens a screen. It then waits with
 * idleUntilCall for the named server call, and most tests pick up the next activity with follow().
 * Checks on mServer.calls() made before Save show that nothing was sent early. planHoliday seeds
 * holidays straight into mServer.location("101"), and SharedPrefsHelper seeds the rating and
 * version timestamps, because both dialogs decide from stored times whether to appear.
 */
package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.adapter.HomeAdapter;
import com.solrano.mywarmupandroid.fragments.HolidayFragment;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import standin.Model;

/**
 * Location modes and holidays, rating the app and the update prompt, run
 * from the screens the user uses against the stand-in server.
 */
public class ModesJobsTest extends AppTestBase {

    /**
     * Milliseconds in a day, 24 × 3600 × 1000 = 86,400,000, used to backdate stored timestamps by
     * whole days, e.g. 8 × DAY for a rating record eight days old.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void heatingOffWithFrostProtectionFromLocationCard() throws Exception {
        MainActivity activity = home();
        RecyclerView list = openModes(activity);
        View apply = activity.findViewById(R.id.modes_apply_btn);
        // Apply starts disabled on the modes list; this pins that state before any row is tapped.
        assertFalse(apply.isEnabled());

        // Choosing Off leaves the frost protection option switched on without a separate tap,
        // which the assertion reads from that row's switch.
        tap(rowWithText(list, activity.getString(R.string.modes_off)));
        assertTrue(((CompoundButton) rowWithText(list, activity.getString(R.string.modes_frost_protection))
                .findViewById(R.id.modeExtraOptionSwitch)).isChecked());
        apply.performClick();
        // Blocks until mServer logs setModes, so the location and card read below already reflect
        // the saved mode.
        idleUntilCall("v1 setModes");
        Activity next = follow(activity);

        // Both the server's stored mode and the location card's title are checked, so the change
        // must reach the server and come back to the screen.
        assertEquals("3", mServer.location("101").locModeInt);
        assertEquals(next.getString(R.string.location_card_mode_frost_protection),
                homeCard(next, HomeAdapter.HomeLocInfoViewHolder.class).mModeTitleText.getText().toString());
    }

    @Test
    public void smartGeoWithoutSharingAfterGrantingLocation() throws Exception {
        MainActivity activity = home();
        // Enables the GPS provider on Robolectric's LocationManager shadow before Smart-Geo is
        // chosen, so the app finds location switched on.
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RecyclerView list = openModes(activity);
        // The Smart-Geo row label is the active-geo format string filled with the Smart-Geo name;
        // the same text is expected later as the card's mode title.
        String smartGeo = activity.getString(R.string.modes_geo_active, activity.getString(R.string.smartgeo_name));
        tap(rowWithText(list, smartGeo));

        // the battery warning, then the system asks for location, which the user allows
        tap(((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Robolectric records the permission request instead of showing a system dialog; its
        // request code and permission list are passed back by hand below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Grants fine and background location in the shadow application, so permission checks made
        // after the result callback also see them as granted.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Delivers the grant straight to the activity's result handler, since no system dialog
        // runs under Robolectric.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Smart-Geo comes with sharing on; the user keeps only "use my location"
        tap(rowWithText(list, activity.getString(R.string.modes_geo_option_share_location)));
        activity.findViewById(R.id.modes_apply_btn).performClick();
        idleUntilCall("v1 setModes");
        Activity next = follow(activity);

        assertEquals("0", mServer.location("101").locModeInt);
        // Smart-Geo sets two server fields, the location mode and the geo mode, both compared as
        // the strings mServer stores.
        assertEquals("2", mServer.location("101").geoModeInt);
        assertEquals(smartGeo, homeCard(next, HomeAdapter.HomeLocInfoViewHolder.class).mModeTitleText.getText().toString());
        // With Smart-Geo active, the home list also gains a geo card, found by its view holder
        // type.
        assertNotNull(homeCard(next, HomeAdapter.HomeGeoViewHolder.class));
    }

    @Test
    public void setHolidayThroughThePickers() throws Exception {
        MainActivity activity = home();
        tap(rowWithText(openModes(activity), activity.getString(R.string.modes_holiday)));
        // waitFor idles until a HolidayFragment is attached and returns it.
        HolidayFragment holiday = waitFor(activity, HolidayFragment.class);
        // The cancel button is hidden while no holiday exists; cancelHolidayFromHolidayScreen
        // relies on it being shown for a planned one.
        assertEquals(View.GONE, holiday.getView().findViewById(R.id.holidays_cancelButton).getVisibility());

        // leaving the first picker: all five values are needed
        press(DialogAction.NEUTRAL);
        // Saving with nothing picked brings up the required-fields dialog instead of a server
        // call.
        tap(holiday.getView().findViewById(R.id.holidays_save_btn));
        assertEquals(activity.getString(R.string.validation_required_various_fields), dialogMessage(shownDialog()));
        // Dismisses the validation dialog so that the next shownDialog() returns the date picker.
        press(DialogAction.POSITIVE);

        // start date (from today), start time, end date, end time, temperature
        tap(holiday.getView().findViewById(R.id.holidays_startDate));
        // With no start chosen, the start date picker's earliest day is today, read through
        // minDate.
        assertEquals(LocalDate.now(), minDate());
        // Starts tomorrow and ends three days later. Each date picker's Next opens the matching
        // time picker, which pickTime fills and confirms.
        LocalDate start = LocalDate.now().plusDays(1);
        LocalDate end = start.plusDays(3);
        pickDate(start);
        pickTime((MaterialDialog) shownDialog(), 10, 30);
        pickDate(end);
        pickTime((MaterialDialog) shownDialog(), 18, 0);
        // After the end time, the chain goes straight on to the temperature picker.
        MaterialDialog temperature = (MaterialDialog) shownDialog();
        ((NumberPicker) temperature.getCustomView().findViewById(R.id.temperature)).setValue(14);
        press(temperature, DialogAction.POSITIVE);
        // Finishing all five pickers sends nothing; only the Save button calls setModes.
        assertFalse(mServer.calls().contains("v1 setModes"));
        holiday.getView().findViewById(R.id.holidays_save_btn).performClick();
        idleUntilCall("v1 setModes");
        Activity next = follow(activity);

        Model.Holiday stored = mServer.location("101").holiday;
        // The server keeps each bound as an ISO date plus HH:mm:ss; LocalDate.toString supplies
        // the yyyy-MM-dd part.
        assertEquals(start + " 10:30:00", stored.holStart);
        assertEquals(end + " 18:00:00", stored.holEnd);
        assertEquals("120", stored.holTemp);
        View card = homeCard(next, HomeAdapter.HomeHolidaysViewHolder.class).itemView;
        // The card prints day, short month, year and time with UK month names, so the expected
        // text is built with the same pattern and Locale.UK rather than the device locale.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.UK);
        assertEquals(start.atTime(10, 30).format(shown), ((TextView) card.findViewById(R.id.ihc_hol_start)).getText().toString());
        assertEquals(end.atTime(18, 0).format(shown), ((TextView) card.findViewById(R.id.ihc_hol_end)).getText().toString());
    }

    @Test
    public void holidayMustStartInTheFutureAndBeforeItsEnd() throws Exception {
        // planHoliday(-1) puts the stored start at 10:00 yesterday and returns the end date, two
        // days from today.
        LocalDate end = planHoliday(-1);
        MainActivity activity = home();
        tap(rowWithText(openModes(activity), activity.getString(R.string.modes_holiday)));
        HolidayFragment holiday = waitFor(activity, HolidayFragment.class);
        View save = holiday.getView().findViewById(R.id.holidays_save_btn);

        // the holiday has started
        tap(save);
        // The stored holiday has already begun, so Save is refused with error_126 before anything
        // is edited.
        assertEquals(activity.getString(R.string.error_126), dialogMessage(shownDialog()));
        press(DialogAction.POSITIVE);

        // a start on the end's day after the end's time; the end can only be picked from the next day
        tap(holiday.getView().findViewById(R.id.holidays_startDate));
        // Picks the end's own day as the start, at 18:00, which is later than the end's 10:00.
        pickDate(end);
        pickTime((MaterialDialog) shownDialog(), 18, 0);
        // Once the start falls on that day, the end date picker only offers days from end + 1.
        assertEquals(end.plusDays(1), minDate());
        // NEUTRAL leaves the chain at the end date picker, so the stored end stays and Save
        // compares the new start against it.
        press(DialogAction.NEUTRAL);
        tap(save);
        assertEquals(activity.getString(R.string.holiday_validation_start_date_invalid), dialogMessage(shownDialog()));
        // Neither refusal sends setModes.
        assertFalse(mServer.calls().contains("v1 setModes"));
    }

    /** Holiday: a holiday moved to start after its end is refused, though the end picker was cancelled. */
    @Test
    public void holidayStartMovedPastItsEndIsRefused() throws Exception {
        // planHoliday(1) starts tomorrow and returns an end four days from today; end + 2 moves
        // the start past that unchanged end.
        LocalDate end = planHoliday(1);
        MainActivity activity = home();
        HolidayFragment holiday = openPlannedHoliday(activity);
        tap(holiday.getView().findViewById(R.id.holidays_startDate));
        pickDate(end.plusDays(2));
        pickTime((MaterialDialog) shownDialog(), 10, 0);
        // Cancelling at the end date picker keeps the old end, yet Save still refuses the start
        // that now follows it.
        press(DialogAction.NEUTRAL);
        tap(holiday.getView().findViewById(R.id.holidays_save_btn));
        assertEquals(activity.getString(R.string.holiday_validation_start_date_invalid), dialogMessage(shownDialog()));
        assertFalse(mServer.calls().contains("v1 setModes"));
    }

    /** Holiday: a holiday that starts on a later day takes any start time, even one before today's clock. */
    @Test
    public void laterHolidayTakesAnyStartTime() throws Exception {
        LocalDate end = planHoliday(1);
        MainActivity activity = home();
        HolidayFragment holiday = openPlannedHoliday(activity);
        tap(holiday.getView().findViewById(R.id.holidays_startTime));
        MaterialDialog picker = (MaterialDialog) shownDialog();
        ((TimePicker) picker.getCustomView().findViewById(R.id.timePicker)).setMinute(1);
        pickTime(picker, 0, 0);
        press(DialogAction.NEUTRAL);
        tap(holiday.getView().findViewById(R.id.holidays_save_btn));
        idleUntilCall("v1 setModes");
        // The stored start date minus nothing: end − 3 is tomorrow, planHoliday's start, now
        // paired with 00:00, earlier than the current clock, and still accepted.
        assertEquals(end.minusDays(3) + " 00:00:00", mServer.location("101").holiday.holStart);
    }

    /** Holiday: a planned afternoon holiday keeps its start time when its start time or only its start date is opened. */
    @Test
    public void plannedHolidayKeepsItsStartTime() throws Exception {
        // planHoliday(5) returns an end eight days away; three days back is the start, five days
        // from today, whose time is then set to 18:45 on the server.
        LocalDate start = planHoliday(5).minusDays(3);
        mServer.location("101").holiday.holStart = start + " 18:45:00";
        MainActivity activity = home();
        HolidayFragment holiday = openPlannedHoliday(activity);
        tap(holiday.getView().findViewById(R.id.holidays_startTime));
        TimePicker picker = ((MaterialDialog) shownDialog()).getCustomView().findViewById(R.id.timePicker);
        // The minute field holds five-minute steps, so step 9 reads as 9 × 5 = 45 and the check
        // reads 18:45.
        assertEquals("18:45", picker.getHour() + ":" + picker.getMinute() * 5);
        press(DialogAction.NEUTRAL);

        // only the start date moves; every later step is passed with Next
        tap(holiday.getView().findViewById(R.id.holidays_startDate));
        pickDate(start.plusDays(1));
        // Four Next presses pass the start time, end date, end time and temperature pickers
        // unchanged.
        for (int step = 0; step < 4; step++) {
            press(DialogAction.POSITIVE);
        }
        tap(holiday.getView().findViewById(R.id.holidays_save_btn));
        idleUntilCall("v1 setModes");
        // Only the date moved a day; the stored time is still 18:45.
        assertEquals(start.plusDays(1) + " 18:45:00", mServer.location("101").holiday.holStart);
    }

    @Test
    public void cancelHolidayFromHolidayScreen() throws Exception {
        planHoliday(1);
        MainActivity activity = home();
        HolidayFragment holiday = openPlannedHoliday(activity);
        // The cancel button shows for a planned holiday; POSITIVE confirms the question that
        // follows.
        tap(holiday.getView().findViewById(R.id.holidays_cancelButton));
        press(DialogAction.POSITIVE);
        // Cancelling uses its own cancelLocationHoliday call, not setModes.
        idleUntilCall("v1 cancelLocationHoliday");
        waitFor(activity, HomeFragment.class);

        assertNull(mServer.location("101").holiday);
        assertEquals(activity.getString(R.string.holiday_cancelled_successful), ShadowToast.getTextOfLatestToast());
        // The card leaves only once the home list has reloaded, so the test polls instead of
        // checking once.
        idleUntil("card gone", () -> homeCard(activity, HomeAdapter.HomeHolidaysViewHolder.class) == null);
    }

    @Test
    public void cancelHolidayBySwipingItsCard() throws Exception {
        planHoliday(1);
        MainActivity activity = home();
        // swipeLeft drags the holiday card past the list's left edge, which brings up the same
        // confirmation accepted next.
        swipeLeft(activity.findViewById(R.id.home_recycler_view),
                homeCard(activity, HomeAdapter.HomeHolidaysViewHolder.class).itemView);
        press(DialogAction.POSITIVE);
        idleUntilCall("v1 cancelLocationHoliday");

        idleUntil("card gone", () -> homeCard(activity, HomeAdapter.HomeHolidaysViewHolder.class) == null);
        assertNull(mServer.location("101").holiday);
    }

    @Test
    public void highRatingGoesToTheStore() throws Exception {
        // Stores a rating record for the app's version, started eight days ago and not yet shown,
        // so the home screen finds the rating due; ModesRulesTest pins seven days as the
        // threshold.
        SharedPrefsHelper.storeRating(mApp, "1.9.7", System.currentTimeMillis() - 8 * DAY, false);
        // The store intent is registered before the rating dialog opens; its data string is later
        // expected as the next started activity.
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solrano.mywarmupandroid&hl=en")));
        MaterialDialog rating = ratingDialog(home());
        rate(rating, 5);
        // With five stars, a single POSITIVE press sends the rating with empty feedback and opens
        // the store.
        press(rating, DialogAction.POSITIVE);
        idleUntilCall("GQL addFeedback");

        assertEquals(5, mServer.lastFeedback().rating);
        assertEquals("", mServer.lastFeedback().feedback);
        // The record is marked displayed, so the dialog is not due again for this version.
        assertTrue(SharedPrefsHelper.getRating(mApp).isDialogDisplayed());
        assertEquals("market://details?id=com.solrano.mywarmupandroid&hl=en", shadowOf(mApp).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingSendsFeedback() throws Exception {
        SharedPrefsHelper.storeRating(mApp, "1.9.7", System.currentTimeMillis() - 8 * DAY, false);
        MaterialDialog rating = ratingDialog(home());
        rate(rating, 2);
        // For two stars, the first POSITIVE turns the dialog into a feedback box and the second
        // sends it.
        press(rating, DialogAction.POSITIVE);
        ((EditText) rating.findViewById(R.id.prf_edit_text)).setText("Where is the \"away\" time?");
        press(rating, DialogAction.POSITIVE);
        idleUntilCall("GQL addFeedback");

        assertEquals(2, mServer.lastFeedback().rating);
        assertEquals("Where is the \"away\" time?", mServer.lastFeedback().feedback);
        assertEquals(mApp.getString(R.string.rate_our_app_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefsHelper.getRating(mApp).isDialogDisplayed());
    }

    @Test
    public void updatePromptAsksWeeklyAndForcesBelowMinimum() throws Exception {
        // setVersion takes recommended then minimum: 1.9.8 is newer than the app's 1.9.7 and 1.0.0
        // is below it, so the prompt asks rather than forces.
        mServer.setVersion("1.9.8", "1.0.0");
        home();
        assertEquals(mApp.getString(R.string.version_ask_update), dialogMessage(shownDialog()));
        // NEUTRAL dismisses the prompt, and the time it was shown is stored, checked here as
        // within the last minute.
        press(DialogAction.NEUTRAL);
        assertTrue(System.currentTimeMillis() - SharedPrefsHelper.getLastTimeVersionDialogDisplayed(mApp) < 60000);

        // asked less than a week ago: the home screen opens without asking
        assertNotNull(homeCard(launchLoggedIn(), HomeAdapter.HomeEnergyViewHolder.class));
        assertNull(shownDialog());

        // A minimum of 1.9.8 is above the app's 1.9.7, so the prompt forces an update although it
        // was shown less than a week ago.
        mServer.setVersion("2.0.0", "1.9.8");
        launchLoggedIn();
        assertEquals(mApp.getString(R.string.version_force_update), dialogMessage(shownDialog()));
        press(DialogAction.POSITIVE);
        // The forced prompt's store link carries only the package id.
        assertEquals("market://details?id=com.solrano.mywarmupandroid", shadowOf(mApp).getNextStartedActivity().getDataString());
    }

    // ---- helpers ----

    /** A holiday in the stand-in at 12 °C from 10:00 the given number of days from today, for three days. */
    private LocalDate planHoliday(int startInDays) {
        // Returns the end date, startInDays + 3 days from today; e.g. planHoliday(1) starts
        // tomorrow at 10:00 and ends four days from now at 10:00.
        Model.Holiday holiday = new Model.Holiday();
        LocalDate start = LocalDate.now().plusDays(startInDays);
        holiday.holStart = start + " 10:00:00";
        holiday.holEnd = start.plusDays(3) + " 10:00:00";
        holiday.holTemp = "120";
        // Replaces any holiday already on location 101, the location whose cards and calls these
        // tests check.
        mServer.location("101").holiday = holiday;
        return start.plusDays(3);
    }

    /** Opens the planned holiday from its home card. */
    private static HolidayFragment openPlannedHoliday(MainActivity activity) {
        // Tapping the holiday card opens HolidayFragment on the existing holiday, with its cancel
        // button shown.
        homeCard(activity, HomeAdapter.HomeHolidaysViewHolder.class).itemView.performClick();
        return waitFor(activity, HolidayFragment.class);
    }

    /** The lowest date the date picker shown last offers. */
    private static LocalDate minDate() {
        DatePicker picker = ((MaterialDialog) shownDialog()).getCustomView().findViewById(R.id.datePicker);
        // getMinDate is epoch milliseconds; converting in the system zone gives the calendar day
        // the picker offers first.
        return Instant.ofEpochMilli(picker.getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Sets the date picker shown last to the date and presses Next. */
    private static void pickDate(LocalDate date) {
        MaterialDialog dialog = (MaterialDialog) shownDialog();
        ((DatePicker) dialog.getCustomView().findViewById(R.id.datePicker))
                .updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        press(dialog, DialogAction.POSITIVE);
    }

    /** Waits for the rating dialog the home screen shows 2 s after it starts. */
    private static MaterialDialog ratingDialog(Activity activity) {
        // Polls until a dialog carrying the rating bar shows, so an update prompt showing first is
        // not taken for it.
        idleUntil("rating dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.prs_rating_bar) != null);
        return (MaterialDialog) shownDialog();
    }

    /** Touches the given star of the rating bar and lifts the finger; the bar draws in between. */
    private static void rate(MaterialDialog dialog, int stars) {
        View bar = dialog.findViewById(R.id.prs_rating_bar);
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Touches the middle of the chosen star: five equal slots across the padded width put star
        // n's centre at (n − 0.5)/5, e.g. 5 stars on a 500 px inner width lands 450 px past the
        // left padding.
        float x = bar.getPaddingLeft() + width * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Runs queued main-thread work so the rating bar's result is in place when the caller
        // presses a button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the item of the list from its right side to beyond its left edge, as a finger does. */
    private static void swipeLeft(RecyclerView list, View item) {
        float y = item.getTop() + item.getHeight() / 2f;
        // Starts at 80% of the item's width and moves left by x/8 in each of ten 10 ms steps,
        // ending at x − 10x/8 = −x/4, past the left edge.
        float x = item.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 8, y, 0));
        }
        // The UP comes 20 ms after the last move, at that move's −x/4.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, -x / 4, y, 0));
        // Idles a second so the swipe animation finishes and the confirmation dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
