/*
 * Static helpers for networking and support: a connectivity check, wrapping a JSON string as an
 * OkHttp body, and composing a defect report email that the user sends through a chosen app. The
 * email path needs an Activity, because the chooser's result comes back through its
 * onActivityResult under REQUEST_CODE_PICK.
 */
package com.solrano.mywarmupandroid.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.solrano.mywarmupandroid.BuildConfig;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkUtilities {

    /**
     * Request code the calling Activity must match in onActivityResult to receive the app picked
     * for the defect report.
     */
    public static final int REQUEST_CODE_PICK = 42;

    public static boolean isDataConnectionAvailable(Context c) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) c.getSystemService(Activity.CONNECTIVITY_SERVICE);

        // A null active network counts as disconnected; a network that is still connecting counts
        // as connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

    public static RequestBody generateJsonRequestBody(String jsonBody){

        // The string is sent unchanged with content type text/plain; the caller supplies the JSON,
        // e.g. from GraphQLRequests.
        return RequestBody.create(MediaType.parse("text/plain"), jsonBody);
    }

    public static void sendDefectReportEmail(Activity activity, String request, int errorCode, boolean isFromTav) {

        StringBuilder description = new StringBuilder();
        // Each line is a localized label, a space and a value, e.g. the app version label, then
        // VERSION_NAME; the stored email falls back to an empty string.
        description.append(activity.getString(R.string.email_report_app_version)).append(" ").append(BuildConfig.VERSION_NAME).append("\n");
        description.append(activity.getString(R.string.email_report_device)).append(" ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        description.append(activity.getString(R.string.email_report_os_version)).append(" ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")").append("\n");
        description.append(activity.getString(R.string.email_report_email)).append(" ").append(SharedPrefsHelper.getEmail(activity, "")).append("\n");
        description.append(activity.getString(R.string.email_report_request)).append(" ").append(request).append("\n");
        description.append(activity.getString(R.string.email_report_error_code)).append(" ").append(errorCode).append("\n\n");
        // Ten heavy horizontal line characters separate the filled-in details from the description
        // prompt the user completes.
        for (int i = 0; i < 10; ++i) {
            description.append('\u2501');
        }
        description.append("\n\n");
        description.append(activity.getString(R.string.email_report_description)).append("\n\n");

        // SENDTO with a mailto URI limits matches to apps that handle email addresses.
        Intent sendMail = new Intent(Intent.ACTION_SENDTO);
        sendMail.setData(Uri.parse("mailto:support@thermo.example"));
        sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@thermo.example"});
        sendMail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_report_subject,activity.getString(R.string.common_app_name)));
        sendMail.putExtra(Intent.EXTRA_TEXT, description.toString());
        // The IS_FROM_TAV flag travels inside the mail intent, so it is present wherever that
        // intent is read back.
        sendMail.putExtra("com.solrano.mywarmupandroid.IS_FROM_TAV", isFromTav);

        if (sendMail.resolveActivity(activity.getPackageManager()) != null) { // figure out which activities can respond to our intent
            // PICK_ACTIVITY only returns the chosen app to onActivityResult and starts nothing, so
            // the caller must launch the returned intent itself.
            Intent chooserIntent = new Intent();
            chooserIntent.setAction(Intent.ACTION_PICK_ACTIVITY); // set the chooser's action to pick
            chooserIntent.putExtra(
                    Intent.EXTRA_TITLE,
                    activity.getString(R.string.email_report_email_chooser_title)
            ); // set the chooser's title
            chooserIntent.putExtra(Intent.EXTRA_INTENT, sendMail); // set the chooser's list of apps (derived from the default email intent)
            activity.startActivityForResult(chooserIntent, REQUEST_CODE_PICK); // start the chooser activity
        } else {
            Toast.makeText(activity, R.string.email_report_no_email_app, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Throwables passed here are dropped; nothing is logged or rethrown.
     */
    public static void logExceptionInCrashlytics(Throwable throwable) {
        // No-op.
    }

    public static void updateCrashlyticsLogs(String updateMessage){
        // No-op.
    }
}
