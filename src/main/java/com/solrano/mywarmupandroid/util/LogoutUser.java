package com.solrano.mywarmupandroid.util;

import android.app.Activity;
import android.content.Intent;

import com.solrano.mywarmupandroid.activities.LoginActivity;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

/*
This class logs a user out, by clearing the shared preferences and moving to the login screen.
 */

public class LogoutUser {
    private LogoutUser() {}

    public static void logout(Activity activity) {
        Intent loginActivity = new Intent(activity, LoginActivity.class);

        // Clears the back stack so the user cannot go back to signed-in screens.
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Preferences are cleared before the login screen starts.
        SharedPrefsHelper.clearSharedPreferences(activity);

        activity.startActivity(loginActivity);
        activity.finish();
    }
}
