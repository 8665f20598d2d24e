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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.adapter.HomeAdapter;
import com.solrano.mywarmupandroid.fragments.Customise4iEFragment;
import com.solrano.mywarmupandroid.fragments.ModesFragment;
import com.solrano.mywarmupandroid.fragments.RoomDetailsFragment;
import com.solrano.mywarmupandroid.fragments.RoomSettingsFragment;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.util.Constants;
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
import java.util.ArrayList;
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
        return launchWithPhoneName("Demo phone");
    }

    /** Launches as a remembered login of the seeded user whose stored phone name is the given one. */
    protected Activity launchWithPhoneName(String name) throws Exception {
        String token = mServer.newSession(user().email, StartApp.SEEDED_ANDROID_ID);
        SharedPrefsHelper.storeEmailTokenAndMobileName(mApp, name, user().email, token);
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

    /** How many calls the server has seen that are exactly the text, e.g. "GQL getUser". */
    protected int callCount(String call) {
        return (int) mServer.calls().stream().filter(call::equals).count();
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

    /** The material dialog on top, once there is one. */
    protected static MaterialDialog waitForDialog() {
        idleUntil("a dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing()) {
                return (MaterialDialog) shown.get(i);
            }
        }
    }

    /** The message of the dialog (a material dialog's content, an alert dialog's message); null if it has none. */
    protected static String dialogMessage(Dialog dialog) {
        TextView text = dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getContentView()
                : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the dialog on screen once the app has run what is due; null if none shows. */
    protected static String shownDialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = shownDialog();
        return dialog == null ? null : dialogMessage(dialog);
    }

    /** Presses a button of the dialog and lets the app run. */
    protected static void press(MaterialDialog dialog, DialogAction which) {
        dialog.getActionButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog on screen once the app has run what is due, and lets the app run. */
    protected static void press(DialogAction which) {
        shadowOf(Looper.getMainLooper()).idle();
        press((MaterialDialog) shownDialog(), which);
    }

    /** Picks the entry with this text in the single-choice dialog shown, and confirms it. */
    protected static void choose(String label) {
        MaterialDialog dialog = waitForDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(((SingleChoiceAdapterItem<?>) items.getAdapter().getItem(i)).getItemText())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                if (dialog.getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE) {
                    press(waitForDialog(), DialogAction.POSITIVE);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /** Sets the dialog's time picker (its minutes go in 5-minute steps) and presses its positive button. */
    protected static void pickTime(MaterialDialog dialog, int hour, int minute) {
        TimePicker picker = dialog.getCustomView().findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute / 5);
        press(dialog, DialogAction.POSITIVE);
    }

    /** Clicks the view as a tap does and lets the app run. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the text view with the id inside the parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view, or the view inside it, that is a text view showing exactly the text; null if none. */
    protected static View viewShowingText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewShowingText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many pixels of the view, as drawn, are near the colour. */
    protected static int pixels(View view, int color) {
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

    /** Taps the drawer row of the item and lets the app run. */
    protected static void openDrawerRow(MainActivity activity, Constants.DrawerItemInfo item) {
        ListView list = activity.getDrawerListView();
        int position = drawerRowPosition(list, item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title the drawer row of the item shows. */
    protected static String drawerRowTitle(MainActivity activity, Constants.DrawerItemInfo item) {
        ListView list = activity.getDrawerListView();
        return text(list.getAdapter().getView(drawerRowPosition(list, item), null, list), R.id.drawer_row_title);
    }

    /** The drawer row is found by its title's tag, as MainActivity dispatches it. */
    private static int drawerRowPosition(ListView list, Constants.DrawerItemInfo item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View title = list.getAdapter().getView(i, null, list).findViewById(R.id.drawer_row_title);
            if (title != null && title.getTag() == item) {
                return i;
            }
        }
        throw new AssertionError("no drawer row " + item);
    }

    /** Installs an app on the phone that answers the intent (a browser, the app store, a mail app). */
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
            RecyclerView.ViewHolder holder = homeCardAt(list, i);
            if (type.isInstance(holder)) {
                return type.cast(holder);
            }
        }
        return null;
    }

    /** The room card with this name, scrolled into view. */
    protected static View roomCard(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.home_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = homeCardAt(list, i);
            TextView room = holder == null ? null : holder.itemView.findViewById(R.id.ihc_room_name);
            if (room != null && name.equals(room.getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no card for " + name);
    }

    /** The room's card, expanded by a tap when it is collapsed. */
    protected static View expand(Activity activity, String name) {
        View card = roomCard(activity, name);
        if (card.findViewById(R.id.ihc_room_override_btn) == null) {
            card.performClick();
            card = roomCard(activity, name);
        }
        return card;
    }

    /** The names on the home screen's room cards, in their order; none while the screen has no list. */
    protected static List<String> roomCardNames(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.home_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = homeCardAt(list, i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.ihc_room_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Scrolls the home list to the position and returns the card's view holder there; null if not laid out. */
    private static RecyclerView.ViewHolder homeCardAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The row of the list that shows the text (in any of its text views), scrolled into view. */
    protected static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && viewShowingText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Opens the modes screen from the home screen's location card and returns its list. */
    protected static RecyclerView openModes(Activity activity) {
        homeCard(activity, HomeAdapter.HomeLocInfoViewHolder.class).itemView.performClick();
        return waitFor(activity, ModesFragment.class).getView().findViewById(R.id.modes_list);
    }

    /** Opens the room's details from its home card and waits for them to load. */
    protected static View openRoomDetails(Activity activity, String room) {
        expand(activity, room).findViewById(R.id.ihc_room_programme_btn).performClick();
        RoomDetailsFragment fragment = waitFor(activity, RoomDetailsFragment.class);
        idleUntil("details", () -> !fragment.needsInitialData());
        return fragment.getView();
    }

    /** Opens the room's settings from its home card. */
    protected static View openRoomSettings(Activity activity, String room) {
        expand(activity, room).findViewById(R.id.ihc_room_settings_btn).performClick();
        return waitFor(activity, RoomSettingsFragment.class).getView();
    }

    /** Opens the customisation of the room's thermostat display from its home card. */
    protected static View openRoomCustomisation(Activity activity, String room) {
        expand(activity, room).findViewById(R.id.ihc_room_customise_btn).performClick();
        return waitFor(activity, Customise4iEFragment.class).getView();
    }
}
