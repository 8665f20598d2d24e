package com.solrano.mywarmupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.solrano.mywarmupandroid.activities.DispatcherActivity;
import com.solrano.mywarmupandroid.activities.ForgotPasswordActivity;
import com.solrano.mywarmupandroid.activities.LoginActivity;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.activities.PdfViewerActivity;
import com.solrano.mywarmupandroid.activities.RegisterActivity;
import com.solrano.mywarmupandroid.activities.SetupActivity;
import com.solrano.mywarmupandroid.enums.LanguageType;
import com.solrano.mywarmupandroid.fragments.ChangeLanguageFragment;
import com.solrano.mywarmupandroid.fragments.ChangePasswordFragment;
import com.solrano.mywarmupandroid.fragments.HomeFragment;
import com.solrano.mywarmupandroid.fragments.RegisterConfirmationFragment;
import com.solrano.mywarmupandroid.fragments.RegisterFragment;
import com.solrano.mywarmupandroid.fragments.setup.AddLocationFragment;
import com.solrano.mywarmupandroid.fragments.setup.MobileNameFragment;
import com.solrano.mywarmupandroid.util.Constants;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import standin.Model;

/**
 * The account and session jobs run from the launcher as a user runs
 * them, against the stand-in server.
 */
public class AccountJobsTest extends AppTestBase {

    /** Launch: the launcher, with nothing stored, opens login; a remembered session opens the home screen. */
    @Test
    public void launchRoutesBySession() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mApp.getPackageName());
        assertEquals(DispatcherActivity.class.getName(), mApp.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        assertTrue(StartApp.launch() instanceof LoginActivity);
        assertFalse(mServer.calls().contains("GQL getUser"));

        assertTrue(launchLoggedIn() instanceof MainActivity);
        assertTrue(mServer.calls().contains("GQL getUser"));
    }

    /** Launch: leaving the splash screen and coming back within its 500 ms still opens login only once. */
    @Test
    public void splashLeftAndResumedOpensLoginOnce() {
        Robolectric.buildActivity(DispatcherActivity.class).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /** Launch: without a stored phone name, or without a location (122), the launch goes to setup. */
    @Test
    public void launchGoesToSetupForPhoneNameOrLocation() throws Exception {
        Activity activity = launchWithPhoneName("");
        assertTrue("reached " + activity, activity instanceof SetupActivity);
        assertNotNull(visible(activity, MobileNameFragment.class));

        mServer.locations().forEach(location -> location.members.remove(user().email));
        activity = launchLoggedIn();
        assertTrue("reached " + activity, activity instanceof SetupActivity);
        assertNotNull(visible(activity, AddLocationFragment.class));
    }

    /** Log in: a remembered login survives a relaunch; without remember-me the relaunch asks again. */
    @Test
    public void logInWithRememberMe() throws Exception {
        Model.User user = user();
        Activity login = StartApp.launch();
        ((CheckBox) login.findViewById(R.id.remember_me_checkbox)).setChecked(true);
        assertTrue(StartApp.logIn(login, user.email, user.password) instanceof MainActivity);
        assertTrue(mServer.calls().contains("POST /login"));
        assertTrue(StartApp.launch() instanceof MainActivity);

        SharedPrefsHelper.clearSharedPreferences(mApp);
        login = StartApp.launch();
        ((CheckBox) login.findViewById(R.id.remember_me_checkbox)).setChecked(false);
        assertTrue(StartApp.logIn(login, user.email, user.password) instanceof MainActivity);
        assertTrue(StartApp.launch() instanceof LoginActivity);
        assertNull(SharedPrefsHelper.getToken(mApp, null));
    }

    /** Register: the create-account link opens registration; the new account is stored and can log in. */
    @Test
    public void registerAccountThenLogIn() throws Exception {
        Activity login = StartApp.launch();
        Activity register = openRegister(login);
        fill(register, R.id.reg_firstName, "Ann");
        fill(register, R.id.reg_lastName, "Lee");
        fill(register, R.id.reg_email, "ann@thermo.example");
        fill(register, R.id.reg_password, "Secret123");
        fill(register, R.id.reg_confirmPassword, "Secret123");
        ((CheckBox) register.findViewById(R.id.reg_acceptMarketingCheckbox)).setChecked(true);
        register.findViewById(R.id.reg_register_btn).performClick();
        press(DialogAction.POSITIVE); // "please accept the terms and the privacy policy": Accept ticks both
        assertTrue(((CheckBox) register.findViewById(R.id.reg_acceptTermsOfUseCheckbox)).isChecked());
        register.findViewById(R.id.reg_register_btn).performClick();
        RegisterConfirmationFragment confirmation = waitFor(register, RegisterConfirmationFragment.class);
        assertEquals("ann@thermo.example", confirmation.getArguments().getString("com.solrano.mywarmupandroid.EMAIL"));

        Model.User created = mServer.user("ann@thermo.example");
        assertEquals("Ann Lee Secret123 true", created.firstName + " " + created.lastName + " " + created.password
                + " " + created.optInMarketing);
        register.findViewById(R.id.close).performClick();
        assertTrue(register.isFinishing());
        Activity next = StartApp.logIn(login, "ann@thermo.example", "Secret123");
        assertTrue("reached " + next, next instanceof SetupActivity); // a new account has no location yet
    }

    /** Terms: the terms and the privacy policy are downloaded; Accept ticks the box, Cancel leaves it clear. */
    @Test
    public void readAndAcceptTermsAndPrivacyPolicy() throws Exception {
        Activity register = openRegister(StartApp.launch());
        CheckBox terms = register.findViewById(R.id.reg_acceptTermsOfUseCheckbox);
        CheckBox privacy = register.findViewById(R.id.reg_acceptPrivacyPolicyCheckbox);

        register.findViewById(R.id.reg_acceptTermsOfUseContainer).performClick();
        viewPdf(register, R.id.rightButton);
        assertTrue(mServer.calls().contains("GET /legal/terms-of-use.pdf"));
        assertTrue(terms.isChecked());

        register.findViewById(R.id.reg_acceptPrivacyPolicyContainer).performClick();
        viewPdf(register, R.id.leftButton);
        assertTrue(mServer.calls().contains("GET /legal/privacy-policy.pdf"));
        assertFalse(privacy.isChecked());
    }

    /** Forgotten password: a reset is asked for the typed address; the success dialog closes the screen. */
    @Test
    public void resetForgottenPassword() throws Exception {
        Activity login = StartApp.launch();
        login.findViewById(R.id.forgot_password_imageview).performClick();
        Activity forgot = follow(login);
        assertTrue("reached " + forgot, forgot instanceof ForgotPasswordActivity);
        ((EditText) forgot.findViewById(R.id.email_text)).setText(" demo@thermo.example ");
        forgot.findViewById(R.id.submitButton).performClick();
        idleUntilCall("v1 forgottenPassword");
        idleUntil("success dialog", () -> forgot.getString(R.string.change_password_successful).equals(shownDialogMessage()));
        assertEquals(List.of("demo@thermo.example"), mServer.passwordResets());
        press(DialogAction.POSITIVE);
        assertTrue(forgot.isFinishing());
    }

    /**
     * Change password: the drawer's change-password screen changes the stored password, then logs out; the
     * new password logs in, and another phone's session ends with 110 (logout).
     */
    @Test
    public void changePasswordThenLogOut() throws Exception {
        String otherPhone = mServer.newSession(user().email, "0000000000000002");
        MainActivity home = home();
        openDrawerRow(home, Constants.DrawerItemInfo.ITEM_CHANGE_PASSWORD);
        ChangePasswordFragment form = waitFor(home, ChangePasswordFragment.class);
        changePassword(form, "Demo1234", "Better1234", "Better1234");
        idleUntil("logout dialog", () -> home.getString(R.string.error_110).equals(shownDialogMessage()));
        assertEquals("Better1234", user().password);
        press(DialogAction.POSITIVE);
        Activity login = follow(home);
        assertTrue("reached " + login, login instanceof LoginActivity);
        assertNull(SharedPrefsHelper.getToken(mApp, null));
        assertTrue(StartApp.logIn(login, user().email, "Better1234") instanceof MainActivity);

        SharedPrefsHelper.storeEmailTokenAndMobileName(mApp, "Other phone", user().email, otherPhone);
        SharedPrefsHelper.storeRememberMe(mApp, true);
        Activity other = StartApp.launch();
        assertEquals(other.getString(R.string.error_110), shownDialogMessage());
        press(DialogAction.POSITIVE);
        assertTrue(follow(other) instanceof LoginActivity);
    }

    /** Log out: logout from the drawer, and from the setup toolbar, asks first and then opens login. */
    @Test
    public void logOutFromDrawerAndSetupToolbar() throws Exception {
        MainActivity home = home();
        int calls = mServer.calls().size();
        openDrawerRow(home, Constants.DrawerItemInfo.ITEM_LOGOUT);
        assertEquals(home.getString(R.string.misc_alert_logout_confirmation), shownDialogMessage());
        press(DialogAction.POSITIVE);
        assertTrue(follow(home) instanceof LoginActivity);
        assertNull(SharedPrefsHelper.getEmail(mApp, null));
        assertEquals(calls, mServer.calls().size());

        Activity setup = launchWithPhoneName("");
        assertNotNull(visible(setup, MobileNameFragment.class));
        toolbarNavigationButton(setup).performClick();
        press(DialogAction.POSITIVE);
        assertTrue(follow(setup) instanceof LoginActivity);
        assertNull(SharedPrefsHelper.getToken(mApp, null));
    }

    /** Language: choosing German in the drawer's language screen restarts the home screen in German. */
    @Test
    public void changeLanguage() throws Exception {
        MainActivity home = home();
        openDrawerRow(home, Constants.DrawerItemInfo.ITEM_CHANGE_LANGUAGE);
        RecyclerView languages = (RecyclerView) waitFor(home, ChangeLanguageFragment.class).getView();
        languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1080, 2000);
        TextView german = languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals(home.getString(LanguageType.GERMAN.getStringRes()), german.getText().toString());
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity restarted = follow(home);
        assertTrue("reached " + restarted, restarted instanceof MainActivity && restarted != home);
        assertEquals(new Locale("de", "DE"), SharedPrefsHelper.getAppLanguage(mApp));
        assertEquals("Startseite", drawerRowTitle((MainActivity) restarted, Constants.DrawerItemInfo.ITEM_HOME));
        assertEquals("Abmelden", drawerRowTitle((MainActivity) restarted, Constants.DrawerItemInfo.ITEM_LOGOUT));
    }

    /** Product information: the product-info link opens the web page. */
    @Test
    public void productInfoLinkOpensWebPage() throws Exception {
        Activity login = StartApp.launch();
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse(login.getString(R.string.login_warmup_link))));
        login.findViewById(R.id.login_more_4iE_info).performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(login.getString(R.string.login_warmup_link), started.getDataString());
    }

    /** Reporting a problem: a defect on the home screen offers Report, which picks a mail app for the report to support. */
    @Test
    public void reportProblemByEmail() throws Exception {
        MainActivity home = home();
        // the home screen's data call meets a server defect (the stand-in never answers one)
        home.onError(1008, visible(home, HomeFragment.class), 0, "getUser");
        assertEquals(home.getString(R.string.error_generic), shownDialogMessage());
        installAppFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@thermo.example")));
        press(DialogAction.POSITIVE);

        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, chooser.intent.getAction());
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@thermo.example", mail.getDataString());
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("demo@thermo.example") && report.contains("getUser") && report.contains("1008"));
        shadowOf(mApp).clearNextStartedActivities();
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, mail);
        assertEquals(mail, shadowOf(mApp).getNextStartedActivity());
    }

    /**
     * Retry: an unreachable server shows Retry, which loads once it answers; offline at launch the
     * splash shows the offline notice and retries by itself when the connection returns.
     */
    @Test
    public void retryAfterNetworkError() throws Exception {
        Activity register = openRegister(StartApp.launch());
        System.setProperty("thermo.server.url", "http://127.0.0.1:1");
        register.findViewById(R.id.reg_acceptTermsOfUseContainer).performClick();
        PdfViewerActivity pdf = startedForResult(register, PdfViewerActivity.class);
        idleUntil("network error", () -> tavText(pdf) != null);
        assertEquals(pdf.getString(R.string.error_1007), tavText(pdf));
        System.setProperty("thermo.server.url", mServer.url());
        pdf.findViewById(R.id.tav_action_btn).performClick();
        idleUntil("PDF downloaded", () -> pdf.findViewById(R.id.rightButton).isEnabled());
        assertTrue(mServer.calls().contains("GET /legal/terms-of-use.pdf"));

        setOnline(false);
        Activity splash = launchLoggedIn();
        assertTrue("reached " + splash, splash instanceof DispatcherActivity);
        assertEquals(splash.getString(R.string.error_1002), tavText(splash));
        assertFalse(mServer.calls().contains("GQL getUser"));
        setOnline(true);
        assertTrue(follow(splash) instanceof MainActivity);
    }

    /** Retry: offline, an action on a loaded screen shows Retry, which the connection's return presses once. */
    @Test
    public void retryDialogRetriesWhenTheConnectionReturns() throws Exception {
        MainActivity home = changePasswordOffline();
        assertEquals(home.getString(R.string.error_1002), shownDialogMessage());
        Dialog retry = shownDialog();
        assertFalse(mServer.calls().contains("v1 changeUserPassword"));

        setOnline(true);
        idleUntilCall("v1 changeUserPassword");
        assertFalse(retry.isShowing());
        assertEquals(1, callCount("v1 changeUserPassword"));
        assertEquals("Better1234", user().password);
    }

    /** Retry: a dismissed offline dialog no longer listens, so the connection's return sends nothing. */
    @Test
    public void dismissedRetryDialogIgnoresTheConnection() throws Exception {
        changePasswordOffline();
        press(DialogAction.NEUTRAL);

        setOnline(true);
        assertFalse(mServer.calls().contains("v1 changeUserPassword"));
        assertEquals("Demo1234", user().password);
    }

    // ---- the rules and error paths the jobs rest on ----

    /** Log in rules: each login check shows its message and nothing is sent; a wrong password shows 112. */
    @Test
    public void loginRulesShowTheirMessages() throws Exception {
        Activity login = StartApp.launch();
        String[][] cases = {{"", "Demo1234", "validation_login_email_required"},
                {"demo@thermo", "Demo1234", "validation_login_email_invalid"},
                {"demo@thermo.example", " ", "validation_password_required"},
                {"demo@thermo.example", "DemoDemo", "validation_login_not_recognised"}};
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.email_text)).setText(c[0]);
            ((EditText) login.findViewById(R.id.password_text)).setText(c[1]);
            login.findViewById(R.id.login_btn).performClick();
            assertEquals(c[0] + "/" + c[1], string(c[2]), shownDialogMessage());
            assertFalse(mServer.calls().contains("POST /login"));
        }

        StartApp.logIn(login, "demo@thermo.example", "Wrong1234");
        assertTrue(mServer.calls().contains("POST /login"));
        assertEquals(login.getString(R.string.error_112), shownDialogMessage());
    }

    /**
     * Register rules: every field shows its error and nothing is sent; editing the password clears a
     * checked confirmation; an address already registered is refused with 113.
     */
    @Test
    public void registerFormRules() throws Exception {
        Activity register = openRegister(StartApp.launch());
        fill(register, R.id.reg_password, "secret");
        fill(register, R.id.reg_confirmPassword, "secret1");
        register.findViewById(R.id.reg_register_btn).performClick();
        assertEquals(string("validation_required_field"), fieldError(register, R.id.reg_firstName));
        assertEquals(string("validation_required_field"), fieldError(register, R.id.reg_lastName));
        assertEquals(string("validation_email_incorrect"), fieldError(register, R.id.reg_email));
        assertEquals(string("validation_password_initial") + " " + string("validation_password_needs_length") + " "
                + string("common_and") + " " + string("validation_password_needs_number"), fieldError(register, R.id.reg_password));
        assertEquals(string("validation_password_unmatched"), fieldError(register, R.id.reg_confirmPassword));
        fill(register, R.id.reg_password, "Secret123");
        assertEquals("", ((ValidationInputField) register.findViewById(R.id.reg_confirmPassword)).getText());
        assertNull(shownDialogMessage());

        fill(register, R.id.reg_firstName, "Demo");
        fill(register, R.id.reg_lastName, "Again");
        fill(register, R.id.reg_email, "demo@thermo.example");
        fill(register, R.id.reg_confirmPassword, "Secret123");
        ((CheckBox) register.findViewById(R.id.reg_acceptTermsOfUseCheckbox)).setChecked(true);
        ((CheckBox) register.findViewById(R.id.reg_acceptPrivacyPolicyCheckbox)).setChecked(true);
        register.findViewById(R.id.reg_register_btn).performClick();
        idleUntil("113", () -> register.getString(R.string.error_113).equals(shownDialogMessage()));
        assertEquals(1, mServer.users().size());
    }

    /** Forgotten password rules: empty and malformed addresses are refused before sending; an unknown one gets 114. */
    @Test
    public void forgotPasswordRules() throws Exception {
        Activity login = StartApp.launch();
        login.findViewById(R.id.forgot_password_imageview).performClick();
        Activity forgot = follow(login);
        String[][] cases = {{"", "validation_login_email_required"}, {"demo@thermo", "validation_email_incorrect"}};
        for (String[] c : cases) {
            ((EditText) forgot.findViewById(R.id.email_text)).setText(c[0]);
            forgot.findViewById(R.id.submitButton).performClick();
            assertEquals(string(c[1]), shownDialogMessage());
        }
        assertFalse(mServer.calls().contains("v1 forgottenPassword"));
        ((EditText) forgot.findViewById(R.id.email_text)).setText("nobody@thermo.example");
        forgot.findViewById(R.id.submitButton).performClick();
        idleUntil("114", () -> forgot.getString(R.string.error_114).equals(shownDialogMessage()));
        assertTrue(mServer.passwordResets().isEmpty());
    }

    /** Change password rules: each check of the change-password form shows its message; a wrong current password gets 112. */
    @Test
    public void changePasswordRules() throws Exception {
        MainActivity home = home();
        openDrawerRow(home, Constants.DrawerItemInfo.ITEM_CHANGE_PASSWORD);
        ChangePasswordFragment form = waitFor(home, ChangePasswordFragment.class);
        String[][] cases = {{"", "Better1234", "Better1234", "validation_current_password_required"},
                {"Demo", "Better1234", "Better1234", "validation_current_password_invalid"},
                {"Demo1234", "", "", "validation_new_password_required"},
                {"Demo1234", "Better", "Better", "validation_new_password_invalid"},
                {"Demo1234", "Demo1234", "Demo1234", "validation_current_same_as_new_password"},
                {"Demo1234", "Better1234", "", "validation_new_password_confirmation_required"},
                {"Demo1234", "Better1234", "Better4321", "validation_new_password_unmatched"}};
        for (String[] c : cases) {
            changePassword(form, c[0], c[1], c[2]);
            assertEquals(c[3], string(c[3]), shownDialogMessage());
        }
        assertFalse(mServer.calls().contains("v1 changeUserPassword"));
        changePassword(form, "Wrong1234", "Better1234", "Better1234");
        idleUntil("112", () -> home.getString(R.string.error_112).equals(shownDialogMessage()));
        assertEquals("Demo1234", user().password);
    }

    /** 111: a session the server no longer knows shows the expiry message, then logs out. */
    @Test
    public void expiredSessionLogsOut() throws Exception {
        SharedPrefsHelper.storeEmailTokenAndMobileName(mApp, "Demo phone", user().email, "0123456789abcdef");
        SharedPrefsHelper.storeRememberMe(mApp, true);
        Activity splash = StartApp.launch();
        assertEquals(splash.getString(R.string.error_111), shownDialogMessage());
        press(DialogAction.POSITIVE);
        assertTrue(follow(splash) instanceof LoginActivity);
        assertNull(SharedPrefsHelper.getEmail(mApp, null));
    }

    /**
     * 1002: offline, the terms link shows the offline notice instead of the viewer; the splash
     * retries by itself on reconnection only while offline has come at most 3 times in a row.
     */
    @Test
    public void offlineRules() throws Exception {
        Activity register = openRegister(StartApp.launch());
        setOnline(false);
        register.findViewById(R.id.reg_acceptTermsOfUseContainer).performClick();
        assertEquals(register.getString(R.string.error_1002), shownDialogMessage());
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // still offline: the launch and three retries are four offline errors in a row
        Activity splash = launchLoggedIn();
        for (int i = 0; i < 3; i++) {
            splash.findViewById(R.id.tav_action_btn).performClick();
            idleUntil("TAV flip", () -> true);
        }
        setOnline(true);
        assertTrue(follow(splash) instanceof DispatcherActivity);
        assertFalse(mServer.calls().contains("GQL getUser"));
        splash.findViewById(R.id.tav_action_btn).performClick();
        assertTrue(follow(splash) instanceof MainActivity);
    }

    // ---- helpers ----

    /** Opens registration from the login screen's create-account link. */
    private static Activity openRegister(Activity login) throws Exception {
        login.findViewById(R.id.create_account_textview).performClick();
        Activity register = follow(login);
        assertTrue("reached " + register, register instanceof RegisterActivity);
        waitFor(register, RegisterFragment.class);
        return register;
    }

    /** The error shown under a form field. */
    private static String fieldError(Activity activity, int id) {
        ValidationInputField field = activity.findViewById(id);
        assertTrue(field.isErrorDisplayed());
        return ((TextView) field.findViewWithTag("ahk_guidanceOrError")).getText().toString();
    }

    /** Types into a form field; the keyboard edits the field's text in place. */
    private static void fill(Activity activity, int id, String text) {
        EditText input = ((ValidationInputField) activity.findViewById(id)).getInputField();
        input.getText().replace(0, input.length(), text);
    }

    /** Starts the activity the screen asked for with startActivityForResult. */
    private static <T extends Activity> T startedForResult(Activity activity, Class<T> type) {
        shadowOf(activity.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Waits for the PDF, presses Accept or Cancel and hands the result back to the register screen. */
    private static void viewPdf(Activity register, int button) {
        PdfViewerActivity pdf = startedForResult(register, PdfViewerActivity.class);
        idleUntil("PDF downloaded", () -> pdf.findViewById(R.id.rightButton).isEnabled());
        pdf.findViewById(button).performClick();
        assertTrue(pdf.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).receiveResult(request.intent, shadowOf(pdf).getResultCode(), shadowOf(pdf).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void changePassword(ChangePasswordFragment form, String current, String next, String again) {
        ((TextView) form.getView().findViewById(R.id.currentPassword)).setText(current);
        ((TextView) form.getView().findViewById(R.id.newPassword)).setText(next);
        ((TextView) form.getView().findViewById(R.id.rePassword)).setText(again);
        tap(form.getView().findViewById(R.id.applyButton));
    }

    private static View toolbarNavigationButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The error text of the TAV on screen, or null. */
    private static String tavText(Activity activity) {
        TextView text = activity.findViewById(R.id.tav_text_error);
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    /** Switches the phone's data connection; coming back online is announced as Android does. */
    /** Logs in, goes offline and applies a valid password change, which shows the offline dialog. */
    private MainActivity changePasswordOffline() throws Exception {
        MainActivity home = home();
        openDrawerRow(home, Constants.DrawerItemInfo.ITEM_CHANGE_PASSWORD);
        ChangePasswordFragment form = waitFor(home, ChangePasswordFragment.class);
        setOnline(false);
        changePassword(form, "Demo1234", "Better1234", "Better1234");
        return home;
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        if (online) {
            mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String string(String name) {
        return mApp.getString(mApp.getResources().getIdentifier(name, "string", mApp.getPackageName()));
    }
}
