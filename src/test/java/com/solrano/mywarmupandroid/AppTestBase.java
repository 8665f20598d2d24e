package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Model;
import standin.ThermoServer;

/**
 * Base of the app's Robolectric tests: each test gets a fresh stand-in server (seeded from
 * stubs/server/standin/seed.json) and the app's network calls go to it through the
 * thermo.server.url setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class AppTestBase {
    protected ThermoServer mServer;
    protected Application mApp;

    @Before
    public void startServer() {
        mServer = ThermoServer.start();
        System.setProperty("thermo.server.url", mServer.url());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty("thermo.server.url");
        mServer.stop();
    }

    /** The seeded user (demo@thermo.example). */
    protected Model.User user() {
        return mServer.users().get(0);
    }

    /**
     * Stores the seeded user's session as a remembered login does, launches the app from the
     * launcher and returns the screen it settles on (the home screen for the seeded data).
     */
    protected Activity launchLoggedIn() throws Exception {
        Model.User user = user();
        String token = mServer.newSession(user.email, StartApp.SEEDED_ANDROID_ID);
        SharedPrefsHelper.storeEmailTokenAndMobileName(mApp, "Demo phone", user.email, token);
        SharedPrefsHelper.storeRememberMe(mApp, true);
        return StartApp.launch();
    }

    /** Logs in and checks the app reached MainActivity. */
    protected MainActivity home() throws Exception {
        Activity activity = launchLoggedIn();
        assertTrue("reached " + activity, activity instanceof MainActivity);
        return (MainActivity) activity;
    }

    /** Runs the main looper (the clock moves on with it) until the condition holds, at most 20 s. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server has seen a call containing the text, e.g. "v1 setModes". */
    protected void idleUntilCall(String call) {
        idleUntil(call, () -> mServer.calls().stream().anyMatch(c -> c.contains(call)));
    }

    /** Follows the app from the activity as StartApp does (new activities, network replies). */
    protected static Activity follow(Activity activity) throws Exception {
        return StartApp.follow(activity);
    }

    /** The visible fragment of the given class, searched through nested fragments too; null if none. */
    protected static <T extends Fragment> T visible(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for a visible fragment of the given class and returns it. */
    protected static <T extends Fragment> T waitFor(Activity activity, Class<T> type) {
        idleUntil(type.getSimpleName(), () -> visible(activity, type) != null);
        return visible(activity, type);
    }

    /** The dialog shown last, if it is still showing; null otherwise. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Installs an app on the phone that answers the intent (a browser, the app store). */
    protected void installAppFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The home screen's card whose view holder is of the given class, scrolled into view; null if none. */
    protected static <T extends RecyclerView.ViewHolder> T homeCard(Activity activity, Class<T> type) {
        RecyclerView list = activity.findViewById(R.id.home_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (type.isInstance(holder)) {
                return type.cast(holder);
            }
        }
        return null;
    }

    /** The row of the list that shows the text (in any of its text views), scrolled into view. */
    protected static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && showsText(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
