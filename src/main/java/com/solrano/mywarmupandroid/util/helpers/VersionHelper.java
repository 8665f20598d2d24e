/*
 * Decides whether the installed app must or may be updated by comparing its version name with the
 * minimum and recommended versions in a VersionGQL. testAppVersion reads the installed version,
 * getAction turns the two comparisons into an Action, and the switch shows the matching dialog.
 * compareVersions does the dotted-number comparison that getAction relies on. A timestamp in
 * SharedPrefsHelper limits the optional-update prompt to once a week, and the forced path clears
 * that timestamp. Every path that neither shows a dialog nor forces an update hands control back
 * through the OnCancelDialogAction callback.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnCancelDialogAction;
import com.solrano.mywarmupandroid.model.gql.VersionGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.util.Calendar;
import java.util.Locale;

public class VersionHelper {

    /**
     * 7 × 86,400,000 = 604,800,000 ms; isMoreThanAWeek compares against this with a strict
     * greater-than.
     */
    private static final long ONE_WEEK_IN_MILLISECONDS = DateUtils.DAY_IN_MILLIS * 7;

    /**
     * Result of compareVersions, read from the first argument's side; UNKNOWN is returned only
     * when the compared-to version is null or empty.
     */
    enum VersionStatus {
        ABOVE,
        EQUALS,
        UNDER,
        UNKNOWN
    }

    /**
     * Outcome of getAction; testAppVersion switches on it and treats NOTHING and any other value
     * the same way.
     */
    enum Action {
        ASK_UPDATE,
        FORCE_UPDATE,
        NOTHING
    }

    /**
     * Compares numeric dot-separated parts left to right and stops at the shorter list, so "1.2"
     * against "1.2.5" is EQUALS, and "2.10.1" against "2.9" is ABOVE because 10 > 9. A part that
     * is not a plain integer, such as "3-beta", makes Integer.parseInt throw
     * NumberFormatException.
     */
    static VersionStatus compareVersions(String currentVersion, String comparedToVersion) {
        if (TextUtils.isEmpty(comparedToVersion)) {
            return VersionStatus.UNKNOWN;
        }
        String[] currentElements = currentVersion.split("\\.");
        String[] comparedToElements = comparedToVersion.split("\\.");

        int shortest = currentElements.length < comparedToElements.length
                ? currentElements.length
                : comparedToElements.length;

        for (int i = 0; i < shortest; i++) {
            int currentVersionEl = Integer.parseInt(currentElements[i]);
            int comparedVersionEl = Integer.parseInt(comparedToElements[i]);
            if (currentVersionEl < comparedVersionEl) {
                return VersionStatus.UNDER;
            } else if (currentVersionEl > comparedVersionEl) {
                return VersionStatus.ABOVE;
            }
        }
        return VersionStatus.EQUALS;
    }

    /**
     * Example: with current 1.4 and recommended 1.6, a minimum of 1.5 gives FORCE_UPDATE and a
     * minimum of 1.3 gives ASK_UPDATE. An empty minimum compares as UNKNOWN, not UNDER, so in that
     * case an older app gets ASK_UPDATE.
     */
    static Action getAction(String currentVersion, VersionGQL versionToCompare) {
        if (versionToCompare == null) {
            return Action.NOTHING;
        }
        VersionStatus versionStatus = compareVersions(currentVersion, versionToCompare.getRecommended());
        if (versionStatus == VersionStatus.UNDER) {
            if (compareVersions(currentVersion, versionToCompare.getMinimum()) == VersionStatus.UNDER) {
                return Action.FORCE_UPDATE;
            } else {
                return Action.ASK_UPDATE;
            }
        } else if (versionStatus == VersionStatus.UNKNOWN) { //in case of recommended field == null (i.e is not available in GQL)
            // With no recommended version only the minimum matters, and being at or above it gives
            // NOTHING.
            if (compareVersions(currentVersion, versionToCompare.getMinimum()) == VersionStatus.UNDER) {
                return Action.FORCE_UPDATE;
            }
        }
        return Action.NOTHING;
    }

    public static void testAppVersion(final FragmentActivity activity, VersionGQL version, final OnCancelDialogAction onCancelDialogAction) {
        String appVersion = getAppVersion(activity);
        // A null version name skips the comparison, because compareVersions splits currentVersion
        // without a null check.
        Action action = appVersion == null ? Action.NOTHING : getAction(appVersion, version);
        switch (action) {
            case ASK_UPDATE:
                // The prompt is suppressed for a week after the user last pressed either button,
                // and the caller still gets its callback so its flow goes on.
                if (isMoreThanAWeek(activity)) {
                    InfoDialogFragment.showDialog(activity, R.string.version_ask_update, R.string.common_update, R.string.common_later,
                            true, false, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    updateLastTimeDialogDisplayed(activity);
                                    CommonMethods.redirectToPlayStore(activity);
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    updateLastTimeDialogDisplayed(activity);
                                    onCancelDialog(onCancelDialogAction);
                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Dismissing without a button records no time, so the prompt
                                    // can appear again on the next check.
                                    onCancelDialog(onCancelDialogAction);
                                }
                            });
                } else {
                    onCancelDialog(onCancelDialogAction);
                }
                break;
            case FORCE_UPDATE:
                // The stored time is cleared, so the weekly limit starts over once the app is back
                // in the ask-update range.
                SharedPrefsHelper.removeLastTimeVersionDialogDisplayed(activity);
                InfoDialogFragment.showDialog(activity, R.string.version_force_update, true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        CommonMethods.redirectToPlayStore(activity);
                    }
                }, R.string.common_update, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the forced dialog closes the activity, and
                        // onCancelDialogAction is never called on this path, so the caller does
                        // not go on.
                        activity.finish();
                    }
                });
                break;
            case NOTHING:
            default:
                onCancelDialog(onCancelDialogAction);
                break;
        }
    }

    /**
     * The installed app's version name, or null when the package manager cannot say.
     */
    static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void updateLastTimeDialogDisplayed(Context context) {
        Calendar phoneCalendar = Calendar.getInstance(Locale.getDefault());
        long phoneCurrentTime = phoneCalendar.getTimeInMillis();
        SharedPrefsHelper.storeLastTimeVersionDialogDisplayed(context, phoneCurrentTime);
    }

    private static void onCancelDialog(OnCancelDialogAction onCancelDialogAction) {
        if (onCancelDialogAction != null) {
            onCancelDialogAction.onCancelDialog();
        }
    }

    private static boolean isMoreThanAWeek(Context context) {
        Calendar phoneCalendar = Calendar.getInstance(Locale.getDefault());
        long phoneCurrentTime = phoneCalendar.getTimeInMillis();
        long lastTimeDialogDisplayed = SharedPrefsHelper.getLastTimeVersionDialogDisplayed(context);
        // The difference is negative if the device clock moved back, which suppresses the prompt
        // until the clock passes the stored time plus a week.
        return phoneCurrentTime - lastTimeDialogDisplayed > ONE_WEEK_IN_MILLISECONDS;
    }
}
