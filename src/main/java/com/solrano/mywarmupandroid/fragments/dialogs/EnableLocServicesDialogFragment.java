/*
 * Prompts the user to turn on location services and, on the positive button, opens the system
 * location settings screen. show adds the dialog only while the hosting BaseActivity reports it is
 * running, and onCreateDialog builds the message from the app and feature names.
 */
package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseActivity;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;

public class EnableLocServicesDialogFragment extends BaseDialogFragment implements MaterialDialog.SingleButtonCallback {


    /**
     * Show the error dialog with application  related data
     *
     * @param context
     */
    public static void show(FragmentActivity context) {
        // The activity is cast to BaseActivity, so any other FragmentActivity passed here fails
        // the cast.
        if (((BaseActivity) context).isRunning()) {
            new EnableLocServicesDialogFragment()
                    .show(context.
                            getSupportFragmentManager(), "EnableLocServicesDialogFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        String appName = getString(R.string.common_app_name);
        String smartGeo = getString(R.string.smartgeo_name);

        // The feature name fills two placeholders in the error message, after the app name.
        final String msg =
                getString(R.string.error_1005, appName, smartGeo, smartGeo);

        final MaterialDialog enableLocDialog = new MaterialDialog.Builder(getActivity())
                .positiveText(R.string.misc_alert_location_services)
                .neutralText(R.string.common_dismiss)
                .title(R.string.common_app_name)
                .content(msg)
                .cancelable(true)
                .onPositive(this)
                .build();

        return enableLocDialog;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        // This callback is registered only through onPositive, so reaching it always means the
        // positive button was pressed.
        final Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getActivity().startActivity(locationIntent);
    }
}
