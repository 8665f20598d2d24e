package com.solrano.mywarmupandroid.util;

import android.text.format.DateFormat;

import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.network.NetworkUtilities;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Each getter returns a new SimpleDateFormat, because that class is not thread-safe and must not
 * be shared.
 */
public class DateUtils {

    /**
     * Parses the holiday date as received from the server (yyyy-MM-dd HH:mm:ss) into a Calendar.
     * <p>
     * If there's any exception - log it to Crashlytics and return null.
     *
     * @param holidayDate - the holiday date as received from the server.
     * @return calendar set to the holiday date, or null.
     */
    public static Calendar getHolDateFormatted(String holidayDate) {
        // A null date returns null without logging; only a parse failure is logged. The text is
        // read in the device's time zone, and parse() may stop early, leaving trailing characters
        // unchecked.
        if (holidayDate != null) {
            SimpleDateFormat simpleDateFormat = getHolidaysDateServerFormat();
            try {
                Date holFixedDateToTimeZoneDate = simpleDateFormat.parse(holidayDate);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(holFixedDateToTimeZoneDate);
                return calendar;

            } catch (ParseException e) {
                NetworkUtilities.logExceptionInCrashlytics(e);
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static SimpleDateFormat getHolidaysDateLocationCardFormat() {
        return new SimpleDateFormat("HH:mm, EEEE d MMM yyyy", Locale.getDefault());
    }

    public static SimpleDateFormat getHolidaysDateServerFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static SimpleDateFormat getHolidaysDateServerV1Format() {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
    }

    public static SimpleDateFormat get24HourTimeFormat() {
        // In 24 hour format the hours that are less than 10 hours actually have a '0' before them (not like the 12 hours).
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public static SimpleDateFormat get12HourTimeFormat() {
        // "hh" runs from 01 to 12 with no marker, so 13:05 formats as "01:05". Pair it with
        // getAmOrPM.
        return new SimpleDateFormat("hh:mm", Locale.getDefault());
    }

    public static SimpleDateFormat get12HourOr24HourTimeFormatBasedOnDevice() {
        if (DateFormat.is24HourFormat(CoreApplication.getInstance())) {
            return DateUtils.get24HourTimeFormat();
        }
        else {
            return DateUtils.get12HourTimeFormat();
        }
    }

    public static SimpleDateFormat getDateFormatForShowingSetHoliday() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    }

    /**
     * This is only used by pre-Lollipop devices who cannot show the system DatePicker on device runtime's locale.
     */
    public static SimpleDateFormat getDateFormatForPreLollipopDatePicker() {
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormatFor4iEPreview() {
        return new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
    }

    /**
     * this method will return am or pm of the given date in English.
     *
     * @param date               - the date to return am or pm for.
     * @param shouldBeLowerCased - indicates if the returned value should be lower cased letters or upper cased.
     * @return am or pm in the correct case (explained above) or null (device is in 24h mode so no need for am or pm).
     */
    public static String getAmOrPM(Date date, boolean shouldBeLowerCased) {
        // Locale.ENGLISH keeps the marker as AM or PM in any device language. Callers must handle
        // null in 24-hour mode.
        if (!DateFormat.is24HourFormat(CoreApplication.getInstance())) {
            String amPm = new SimpleDateFormat("a", Locale.ENGLISH).format(date);
            return shouldBeLowerCased ? amPm.toLowerCase() : amPm.toUpperCase();
        } else return null;
    }

    /**
     * Generate first letter of each weekday based on the local.
     *
     * @return array of strings with the upper case letters of each weekday.
     */
    public static String[] generateWeekdayLabelsForDayPicker() {
        // getWeekdays() is indexed from Calendar.SUNDAY (1) to SATURDAY (7), so the labels always
        // start on Sunday, whatever day the locale begins its week on.
        String[] weekdays = new DateFormatSymbols().getWeekdays();
        String[] weekdaysToReturn = new String[7];
        // Don't include the empty String that weekdays[0] is.
        for (int i = 0; i < 7; i++) {
            weekdaysToReturn[i] = weekdays[i + 1].substring(0, 1).toUpperCase();
        }
        return weekdaysToReturn;
    }

    /**
     * Generate a month axis for the yearly energy graph, 12 months starting from the current month.
     *
     * @return list of formatted month dates.
     */
    public static ArrayList<String> generateMonthAxisForEnergyYear() {
        ArrayList<String> months = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MMM", Locale.getDefault());
        for (int i = 0; i < 12; i++) {
            // Each pass starts again from now. On the 31st, adding one month lands on the last day
            // of the next month, so no month is skipped. Index 0 is the current month.
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, i);
            String month = formatter.format(calendar.getTime());
            months.add(month);
        }
        return months;
    }

    /**
     * Generate the week days for the energy week graph, starting from today.
     *
     * @return a list of the current week days (used only for energy week).
     */
    public static ArrayList<String> generateWeekdayAxisForEnergyWeek() {
        ArrayList<String> weekDays = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // When adding, DAY_OF_WEEK moves by whole days, so this gives seven labels from today
            // onward.
            calendar.add(Calendar.DAY_OF_WEEK, i);
            String month = formatter.format(calendar.getTime());
            weekDays.add(month);
        }
        return weekDays;
    }

    /**
     * Used for the energy month graph in order to show the dates of the last 31 days.
     *
     * @return a list of the last 31 days dates.
     */
    public static ArrayList<String> generateDaysOfMonthForEnergyMonth() {
        ArrayList<String> monthsDays = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.getDefault());
        // Counts down from 30 to 0, giving 31 labels, oldest first and ending with today.
        for (int i = 30; i >= 0; i--) {
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            String day = formatter.format(calendar.getTime());
            monthsDays.add(day);
        }
        return monthsDays;
    }

    /**
     * Remove all signs (white spaces, :, -) from the holidays date and receive it in the correct format
     * for version 1 of the API.
     *
     * @param holidayDate - current format (server)
     * @return correct date format for version 1 (v1) of the API.
     */
    @Deprecated
    public static String getDateHolV1Format(String holidayDate) {
        // holidayDate must be non-null. Only spaces, colons and hyphens are removed, so
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMddHHmmss".
        return holidayDate.replaceAll("[ :-]", "");
    }
}
