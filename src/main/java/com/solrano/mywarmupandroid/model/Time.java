package com.solrano.mywarmupandroid.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times of day in the server's form.
 */
public final class Time {

    private Time() {
    }

    /**
     * The calendar's time of day as the server writes it: 24-hour "HH:mm", e.g. "23:00" or
     * "06:30". The digits are always ASCII, whatever the device's language.
     */
    public static String getTimeForServer(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
