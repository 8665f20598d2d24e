package com.solrano.mywarmupandroid.util;

/**
 * Stand-in for an analytics service: no analytics service is built into this app, so each event
 * is only written to the log through {@link Log}, with its name and values.
 */
public final class AnalyticsUtils {

    private static final String TAG = AnalyticsUtils.class.getSimpleName();

    private AnalyticsUtils() {
    }

    /**
     * A screen (fragment or dialog) has been shown.
     */
    public static void sendScreenName(String screenName) {
        Log.i(TAG, "Screen: " + screenName);
    }

    /**
     * A user action, e.g. a button press, in the given category.
     */
    public static void sendActionEvent(String category, String action, String label) {
        Log.i(TAG, "Action: category = [" + category + "], action = [" + action + "], label = [" + label + "]");
    }

    /**
     * A server or app error code reported to the user by the given caller.
     */
    public static void sendErrorCodeEvent(int errorCode, String callerName) {
        Log.i(TAG, "Error code: " + errorCode + ", caller = [" + callerName + "]");
    }

    /**
     * The rating, in stars, that the user gave in the rating dialog.
     */
    public static void sendRatingEvent(int rating) {
        Log.i(TAG, "Rating: " + rating);
    }
}
