package com.solrano.mywarmupandroid.fragments.base;

import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.solrano.mywarmupandroid.activities.base.BaseActivity;

import java.util.List;

/**
 * Base for the app's dialogs. All of them are shown under one shared tag, and the static helpers
 * find whichever one is currently on screen.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Tag for BaseDialog objects and any object that extends it, used when they are shown
     * with displayDialog().
     */
    @Deprecated
    private static final String BASE_DIALOG_TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * TAG for log identification.
     */
    protected final String mTAG = getClass().getSimpleName();

    /**
     * The short version of the positiveActionBtn that will be set if the normal version does not fit.
     */
    private int mPositiveBtnShortRes;

    /**
     * The short version of the negativeActionBtn that will be set if the normal version does not fit.
     */
    private int mNegativeBtnShortRes;

    /**
     * The short version of the neutralActionBtn that will be set if the normal version does not fit.
     */
    private int mNeutralBtnShortRes;

    /**
     * Short labels are swapped in at show time, because button widths are only known after layout.
     * Passing 0 for a button keeps its long label.
     */
    public void setShortActionBtnText(MaterialDialog dialog,
                                      final @StringRes int positiveBtnShortRes,
                                      final @StringRes int negativeBtnShortRes,
                                      final @StringRes int neutralBtnShortRes) {
        this.mPositiveBtnShortRes = positiveBtnShortRes;
        this.mNegativeBtnShortRes = negativeBtnShortRes;
        this.mNeutralBtnShortRes  = neutralBtnShortRes;

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                MaterialDialog dialog = (MaterialDialog) dialogInterface;
                MDButton actionButton = dialog.getActionButton(DialogAction.POSITIVE);

                // If the long button text is going to overflow, set the shorter strings now
                int actionButtonWidth = actionButton.getWidth();
                // Only the positive button is measured. If it is wider than half the window, all
                // three buttons get their short labels, e.g. window 1080 px gives a limit of 540,
                // so a 600 px button triggers the swap.
                int windowHalfWidth = dialog.getWindow().getDecorView().getWidth() / 2;
                if (actionButtonWidth > windowHalfWidth) {
                    if (mPositiveBtnShortRes != 0) {
                        actionButton.setText(mPositiveBtnShortRes);
                    }

                    if (mNegativeBtnShortRes != 0) {
                        dialog.getActionButton(DialogAction.NEGATIVE).setText(negativeBtnShortRes);
                    }

                    if (mNeutralBtnShortRes != 0) {
                        dialog.getActionButton(DialogAction.NEUTRAL).setText(neutralBtnShortRes);
                    }
                }
            }
        });
    }

    /**
     * Will dismiss the dialog if one is currently on the screen.
     * Will do nothing if currently no dialog is showing.
     *
     * @param activity      of the fragment making the call.
     * @param fragmentClass not used.
     */
    public static void dismissIfShowing(FragmentActivity activity, @Deprecated Class<?> fragmentClass) {
        BaseDialogFragment currentDialog = getDisplayedDialog(activity);

        if (currentDialog != null) {
            // Allowing state loss lets this run even after the activity has saved its state,
            // without throwing.
            currentDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Display the dialog fragment.
     * Make sure that the actvity is currently running before displaying!
     *
     * @param activity     from which is making the call
     * @param baseDialog   that will be displayed to the user.
     */
    public static void displayDialog(FragmentActivity activity, BaseDialogFragment baseDialog) {
        // Shows nothing unless the host reports it is running, and the call is then silently
        // dropped. The activity must be a BaseActivity or the cast fails.
        if (((BaseActivity) activity).isRunning()) {
            FragmentManager fragManager = activity.getSupportFragmentManager();
            // Every dialog shares this tag, so lookups go by type and showing state rather than by
            // tag.
            baseDialog.show(fragManager, BASE_DIALOG_TAG);
        }
    }

    /**
     * Will check if a BaseDialogFragment is currently showing in the current activity.
     *
     * @param activity from which the dialog is making the call.
     * @return truth of if a dialog is currently showing.
     */
    public static boolean isADialogShowing(FragmentActivity activity) {
        return (getDisplayedDialog(activity) != null);
    }

    /**
     * Returns the first BaseDialogFragment whose Dialog exists and is showing. Dialog fragments
     * that are added but not showing are ignored, and the result is null when none is showing.
     */
    private static BaseDialogFragment getDisplayedDialog(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if ((fragment instanceof BaseDialogFragment)) {
                    // Check if the dialog is actually really showing or not
                    BaseDialogFragment baseDialog = (BaseDialogFragment) fragment;
                    if (baseDialog.getDialog() != null) {
                        if (baseDialog.getDialog().isShowing()) {
                            return baseDialog;
                        }
                    }
                }
            }
        }
        return null;
    }
}
