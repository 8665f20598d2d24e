package com.solrano.mywarmupandroid.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.base.BaseActivity;
import com.solrano.mywarmupandroid.broadcastreceivers.ConnectivityReceiver;
import com.solrano.mywarmupandroid.fragments.base.BaseDialogFragment;

/**
 * DialogFragment that is used throughout the app to display various info to the user. It essentially
 * consists of a {@link MaterialDialog} instance being used by a {@link Builder} to customize
 * and display it's message.
 */
public class InfoDialogFragment extends BaseDialogFragment {


    /**
     * Set by showDialog before the fragment is shown; onCreateDialog builds the dialog from it.
     */
    private Builder mBuilder;

    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * Only when true does onResume register the connectivity receiver.
     */
    private boolean mIsReceiverNeeded;

    /**
     * Used to know if the a  network or wifi connectivity is present
     */
    private final ConnectivityReceiver mReceiver =
            new ConnectivityReceiver(new ConnectivityReceiver.OnConnectivityChangeCallback() {
                @Override
                public void onConnectivityRestored() {
                    // As on the error screens, the positive (retry) button is pressed once and the
                    // receiver unregisters itself.
                    unregisterReceiver();
                    ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
                }
            });

    public static void showOkDialog(final FragmentActivity activity, final int messageId,
                                     final boolean isCancelable) {

        showOkDialog(activity, activity.getString(messageId), isCancelable, null);
    }

    public static void showOkDialog(final FragmentActivity activity, final String message,
                                     final boolean isCancelable) {
        showOkDialog(activity, message, isCancelable, null);
    }

    public static void showOkDialog(final FragmentActivity activity, final String message,
                                     final boolean isCancelable, final MaterialDialog.SingleButtonCallback callback) {

        // OK as the positive label, with no neutral button.
        showDialog(activity, message, android.R.string.ok, 0, isCancelable, false, callback, null, null);
    }

    /**
     * Displays an info dialog with custom any of these parameters. Note that it will dismiss any
     * existing visible dialog that originated from this method.
     *
     * @param activity
     * @param messageId
     * @param isCancelable
     * @param callback             to that called if a callback is present
     * @param additionalBtnLblId   label of the positive button; if this is not a positive number
     *                             then "Ok" is used
     * @param cancelBtnCallback
     */
    public static void showDialog(final FragmentActivity activity, final int messageId, final boolean isCancelable,
                                   final MaterialDialog.SingleButtonCallback callback, final int additionalBtnLblId,
                                   final DialogInterface.OnCancelListener cancelBtnCallback) {

        showDialog(activity, messageId, additionalBtnLblId, 0, isCancelable, false, callback, null,
                cancelBtnCallback);
    }

    public static void showRetryDialog(final FragmentActivity activity, final String message, final boolean isCancelable,
                                       final boolean isReceiverNeeded, final MaterialDialog.SingleButtonCallback callback) {

        showDialog(activity, message, R.string.common_retry, R.string.common_dismiss, isCancelable,
                isReceiverNeeded, callback, null, null);
    }


    // CSOFF: ParameterNumber
    public static void showDialog(final FragmentActivity activity, final int messageId, final int posBtnLblId,
                                  final int neutralBtnLblId, final boolean isCancelable, final boolean isReceiverNeeded,
                                  final MaterialDialog.SingleButtonCallback positiveCallback,
                                  final MaterialDialog.SingleButtonCallback neutralCallback,
                                  final DialogInterface.OnCancelListener cancelCallback) {

        InfoDialogFragment.showDialog(activity, activity.getString(messageId), posBtnLblId, neutralBtnLblId, isCancelable,
                isReceiverNeeded, positiveCallback, neutralCallback, cancelCallback);
    }

    public static void showDialog(final FragmentActivity activity, final String message, final int posBtnLblId,
                                   final int additionalBtnLblId, final boolean isCancelable, final boolean isReceiverNeeded,
                                   final MaterialDialog.SingleButtonCallback positiveCallback,
                                   final MaterialDialog.SingleButtonCallback cancelCallback,
                                   final DialogInterface.OnCancelListener cancelBtnCallback) {

        // An earlier dialog from these methods is dismissed first, so a new call replaces it.
        dismissIfShowing(activity, InfoDialogFragment.class);

        final InfoDialogFragment infoDialog = new InfoDialogFragment();
        final Builder builder = new Builder(activity)
                .title(R.string.common_app_name)
                .positiveText(posBtnLblId > 0 ? posBtnLblId : android.R.string.ok)
                .cancelable(isCancelable)
                .content(message);

        // Set any neutral button
        if (additionalBtnLblId > 0 && isCancelable) {
            builder.neutralText(additionalBtnLblId);
        }

        // Set any positive callback
        if (positiveCallback != null) {
            builder.onPositive(positiveCallback);
        }

        // Set any neutral callback
        if (cancelCallback != null) {
            builder.onNeutral(cancelCallback);
        }

        // These are set directly on the new instance before show, not passed through arguments.
        infoDialog.mIsReceiverNeeded = isReceiverNeeded;
        infoDialog.setBuilder(builder);
        infoDialog.setOnCancelListener(cancelBtnCallback);
        infoDialog.setCancelable(isCancelable);
        // If the activity is not running nothing is shown, although any earlier dialog has already
        // been dismissed.
        if (((BaseActivity) activity).isRunning()) {
            infoDialog.show(activity.getSupportFragmentManager(), "InfoDialogFragment");
        }
    }
// CSON: ParameterNumber

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    private void unregisterReceiver() {
        try {
            getContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers again on every resume while mIsReceiverNeeded is true.
     */
    private void registerReceiver() {
        if (mIsReceiverNeeded) {
            getContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return mBuilder.build();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsReceiverNeeded) {
            unregisterReceiver();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    private void setOnCancelListener(final DialogInterface.OnCancelListener cancelBtnCallback) {
        mOnCancelListener = cancelBtnCallback;
    }

    private void setBuilder(final Builder builder) {
        mBuilder = builder;
    }

}
