package com.solrano.mywarmupandroid.util;

import com.solrano.mywarmupandroid.network.NetworkUtilities;

/**
 * The app's logger. Every call goes to {@link android.util.Log} with the same tag and level. The
 * forms that take a boolean also hand the message, prefixed with its tag, to
 * {@link NetworkUtilities#updateCrashlyticsLogs(String)} when the flag is true, so that the steps
 * worth seeing in a crash report (geofencing, zone updates) are kept there too.
 * A null message is logged as "null".
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, boolean sendToCrashLogs) {
        d(tag, msg);
        sendToCrashLogs(tag, msg, sendToCrashLogs);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, boolean sendToCrashLogs) {
        e(tag, msg);
        sendToCrashLogs(tag, msg, sendToCrashLogs);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, boolean sendToCrashLogs) {
        i(tag, msg);
        sendToCrashLogs(tag, msg, sendToCrashLogs);
    }

    public static void v(String tag, String msg, boolean sendToCrashLogs) {
        android.util.Log.v(tag, String.valueOf(msg));
        sendToCrashLogs(tag, msg, sendToCrashLogs);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    private static void sendToCrashLogs(String tag, String msg, boolean sendToCrashLogs) {
        if (sendToCrashLogs) {
            NetworkUtilities.updateCrashlyticsLogs(tag + ": " + msg);
        }
    }
}
