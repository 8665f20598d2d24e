/*
 * Decides whether to show the rating prompt, using RatingPrefs stored through SharedPrefsHelper
 * that hold a version, a time and a displayed flag. checkRating only reads these values, and
 * resets them when the version changes. recordDialogHasBeenDisplayed must be called once the
 * dialog is shown; otherwise checkRating keeps returning true.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.BuildConfig;
import com.solrano.mywarmupandroid.model.RatingPrefs;
import com.solrano.mywarmupandroid.util.AnalyticsUtils;

import java.util.Calendar;

public class RatingDialogHelper {

    public static final int DIALOG_DELTA = 2 * 1000;
    /**
     * Seven days in milliseconds is 604,800,000, which fits in an int before it widens to long.
     */
    private static final long RATING_DELTA_TIME = 7 * 24 * 60 * 60 * 1000;

    public static boolean checkRating(FragmentActivity ctx) {
        // check rating
        // should happen ~7 days after the stored time (per release version)
        // dialog should show once during a release
        final long currTime = Calendar.getInstance().getTimeInMillis();
        String currVersion = VersionHelper.getAppVersion(ctx);
        if (currVersion == null) currVersion = BuildConfig.VERSION_NAME;
        final RatingPrefs r = SharedPrefsHelper.getRating(ctx);
        return isRatingNeeded(ctx, r, currVersion, currTime);
    }

    public static void recordDialogHasBeenDisplayed(FragmentActivity ctx){
        SharedPrefsHelper.updateRatingDialogDisplayed(ctx, true);

        // analytics
        AnalyticsUtils.sendScreenName("RatingDialogFragment");
    }

    private static boolean isRatingNeeded(Context ctx, @NonNull RatingPrefs r, String currVersion,
                                          long currTime) {
        // The version match ignores case. A stored null version never matches, so a first run
        // takes the reset branch.
        if (currVersion.equalsIgnoreCase(r.getVersion())) {
            if (!r.isDialogDisplayed()) {
                final long deltaTime = currTime - r.getTime();
                final boolean elapsedEnough = deltaTime >= RATING_DELTA_TIME;
                if (elapsedEnough) return true;
            }
        } else {
            // update shared prefs
            SharedPrefsHelper.storeRating(ctx, currVersion, currTime, false);
        }
        return false;
    }
}
