/*
 * Checks user-entered fields for login, forgot-password and change-password before they are used.
 * Each method tests its fields in a fixed order and stops at the first failure. A failure shows
 * one OK dialog through InfoDialogFragment.showOkDialog, with a message chosen for that check, and
 * returns false. True means every check passed and no dialog was shown.
 */
package com.solrano.mywarmupandroid.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;

public class Validation {
    public static final int CURRENT_PASSWORD_MIN_LENGTH = 6;
    public static final int DEVICE_NAME_MAX_LENGTH = 32;
    public static final int NEW_ACCOUNT_FIRST_AND_LAST_NAME_MAX_LENGTH = 64;
    public static final int NEW_ACCOUNT_PASSWORD_MAX_LENGTH = 30;
    public static final int EMAIL_MAX_LENGTH = 75;
    public static final int ADDRESS_MAX_LENGTH = 64;
    public static final int ROOM_NAME_MAX_LENGTH = 64;

    public static boolean loginActivityValidation(final FragmentActivity activity,
                                                  String email,
                                                  String password) {
        if (TextUtils.isEmpty(email)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_login_email_required, true);
            return false;
        }

        if (!email.matches("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,24}$")) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_login_email_invalid, true);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_password_required, true);
            return false;
        }

        // Both conditions give the same not-recognised message. The trimmed length must reach 6,
        // and the whole string must hold a digit and a letter and be 6 to 15 characters long.
        // "abc123" passes and "abcdef" fails for lacking a digit. "  a1   " fails on its trimmed
        // length of 2 even though it is 7 characters long.
        if ((password.trim().length() < CURRENT_PASSWORD_MIN_LENGTH) || (!password.matches("((?=.*\\d)(?=.*[a-zA-Z]).{6,15})"))) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_login_not_recognised, true);
            return false;
        }

        return true;
    }

    public static boolean forgotPasswordValidation(final FragmentActivity activity,
                                                   final String email) {
        if (TextUtils.isEmpty(email)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_login_email_required, true);
            return false;
        } else if (!email.matches("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,24}$")) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_email_incorrect, true);
            return false;
        }

        return true;
    }

    public static boolean changePasswordValidation(final FragmentActivity activity,
                                                   final String currentPassword,
                                                   final String newPassword,
                                                   final String newPasswordConfirmation) {
        if (TextUtils.isEmpty(currentPassword)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_current_password_required, true);
            return false;
        }
        // The current password follows the login rule of 6 to 15 characters with a digit and a
        // letter. The new password below needs 8 to 15, so "abc123" is accepted here but rejected
        // as a new password.
        if (!currentPassword.matches("((?=.*\\d)(?=.*[a-zA-Z]).{6,15})")) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_current_password_invalid, true);
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_new_password_required, true);
            return false;
        }

        if (!newPassword.matches("^(?=.*\\d)(?=.*[a-zA-Z]).{8,15}$")) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_new_password_invalid, true);
            return false;
        }

        // This runs only after both passwords are well formed, so a malformed new password reports
        // its format error first. The comparison is case-sensitive.
        if (currentPassword.equals(newPassword)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_current_same_as_new_password, true);
            return false;
        }

        if (TextUtils.isEmpty(newPasswordConfirmation)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_new_password_confirmation_required, true);
            return false;
        }

        if (!newPassword.equals(newPasswordConfirmation)) {
            InfoDialogFragment.showOkDialog(activity, R.string.validation_new_password_unmatched, true);
            return false;
        }

        return true;
    }

}
