package com.solrano.mywarmupandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ThermoServer;

/**
 * The start command: runs the app under Robolectric against the stand-in server and shows where it
 * gets to. It starts standin.ThermoServer, points the app at it with the system property
 * thermo.server.url, launches the manifest's launcher activity, lets the app run, prints the screen
 * reached (activity and visible fragments) and saves a screenshot under target/screenshots/.
 * <p>
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * <br>
 * With -Dstart.login=email:password it then types those into the login screen, presses log in and
 * reports the next screen too. The seeded user is demo@thermo.example / Demo1234; the phone is the
 * seeded "Demo phone" (its ANDROID_ID is set to the appId in seed.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    /** The appId of the seeded phone in stubs/server/standin/seed.json. */
    public static final String SEEDED_ANDROID_ID = "00000000c0ffee01";

    @Test
    public void start() throws Exception {
        ThermoServer server = ThermoServer.start();
        System.setProperty("thermo.server.url", server.url());
        try {
            Activity activity = launch();
            report("start", activity);
            String login = System.getProperty("start.login");
            if (login != null && !login.isEmpty()) {
                int colon = login.indexOf(':');
                activity = logIn(activity, login.substring(0, colon), login.substring(colon + 1));
                report("login", activity);
            }
            System.out.println("Server calls: " + server.calls());
        } finally {
            System.clearProperty("thermo.server.url");
            server.stop();
        }
    }

    /** Sets the phone's id, starts the launcher activity and follows the app until it settles. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, SEEDED_ANDROID_ID);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        return follow(Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get());
    }

    /** Types the credentials into LoginActivity, presses log in and follows the app. */
    public static Activity logIn(Activity activity, String email, String password) throws ClassNotFoundException {
        ((EditText) activity.findViewById(R.id.email_text)).setText(email);
        ((EditText) activity.findViewById(R.id.password_text)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return follow(activity);
    }

    /**
     * Runs the main looper (the clock moves on with it) and starts each activity the app asks for,
     * until nothing new happened for 3 s of real time, or 60 s in all. Returns the last activity.
     */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis();
        long lastChange = start;
        while (System.currentTimeMillis() - lastChange < 3000 && System.currentTimeMillis() - start < 60000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                lastChange = System.currentTimeMillis();
            } else if (next != null) {
                System.out.println("Outside the app: " + next);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity's visible fragments, nested ones after their parent. */
    public static List<String> visibleFragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            addVisible(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), names);
        }
        return names;
    }

    private static void addVisible(List<Fragment> fragments, List<String> names) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
                addVisible(fragment.getChildFragmentManager().getFragments(), names);
            }
        }
    }

    /** Prints the screen and saves target/screenshots/startapp-&lt;step&gt;.png. */
    public static void report(String step, Activity activity) throws IOException {
        System.out.println("Screen after " + step + ": " + activity.getClass().getSimpleName()
                + " " + visibleFragments(activity) + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/startapp-" + step + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
