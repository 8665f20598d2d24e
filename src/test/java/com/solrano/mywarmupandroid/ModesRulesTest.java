package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.model.RatingPrefs;
import com.solrano.mywarmupandroid.model.gql.VersionGQL;
import com.solrano.mywarmupandroid.util.helpers.RatingDialogHelper;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.helpers.VersionHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The rules the rating dialog and the update prompt rest on: when the rating is due,
 * and how the app's version 1.9.7 compares with the server's recommended and minimum versions.
 */
public class ModesRulesTest extends AppTestBase {

    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void ratingIsDueSevenDaysIntoAVersionAndOnlyOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        long now = System.currentTimeMillis();

        // another version's record (as after an update) starts the wait again, from now
        SharedPrefsHelper.storeRating(activity, "1.9.6", now - 30 * DAY, true);
        assertFalse(RatingDialogHelper.checkRating(activity));
        RatingPrefs reset = SharedPrefsHelper.getRating(activity);
        assertEquals("1.9.7", reset.getVersion());
        assertFalse(reset.isDialogDisplayed());
        assertTrue(reset.getTime() >= now && reset.getTime() - now < 60000);

        assertFalse(due(activity, now - 7 * DAY + 60000, false));
        assertTrue(due(activity, now - 7 * DAY, false));
        assertFalse(due(activity, now - 30 * DAY, true));
    }

    @Test
    public void updatePromptComparesVersionNumbers() throws Exception {
        MainActivity activity = home();
        String ask = activity.getString(R.string.version_ask_update);
        String force = activity.getString(R.string.version_force_update);

        assertEquals(ask, prompt(activity, "1.10.0", "1.0.0")); // 9 < 10: numbers, not text
        press(DialogAction.NEUTRAL);
        assertNull(prompt(activity, "1.10.0", "1.0.0")); // asked less than a week ago
        SharedPrefsHelper.storeLastTimeVersionDialogDisplayed(activity, System.currentTimeMillis() - 8 * DAY);
        assertEquals(ask, prompt(activity, "1.9.8", "1.9.7")); // a week later; at the minimum: not forced
        press(DialogAction.NEUTRAL);
        assertNull(prompt(activity, "1.9", "1.9")); // equal as far as the shorter one goes
        assertNull(prompt(activity, "1.9.6", "1.0.0"));
        assertEquals(force, prompt(activity, null, "1.9.8")); // no recommended version: the minimum alone
        assertEquals(0, SharedPrefsHelper.getLastTimeVersionDialogDisplayed(activity));
    }

    private static boolean due(FragmentActivity activity, long since, boolean displayed) {
        SharedPrefsHelper.storeRating(activity, "1.9.7", since, displayed);
        return RatingDialogHelper.checkRating(activity);
    }

    /** The prompt's message for these server versions; null when the app carries on without one. */
    private static String prompt(MainActivity activity, String recommended, String minimum) {
        boolean[] carriedOn = {false};
        VersionHelper.testAppVersion(activity, new VersionGQL(recommended, minimum), () -> carriedOn[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        return carriedOn[0] ? null : dialogMessage(shownDialog());
    }
}
