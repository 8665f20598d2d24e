/*
 * Reacts to a failed request by recording the code and classifying it through ErrorHelper. It then
 * either fills a TAV in the given TAVContainerFragment or shows a dialog, with retry, report,
 * logout or redirect actions per code. State lives per instance: mLastError counts how many times
 * in a row the same code arrived, which shouldAutoRetry reads to stop automatic retries for the
 * offline code after MAX_AUTO_RETRIES, and mOnResumeEnabled is cleared once a defect is shown.
 * Retry buttons call back into the NetworkActivityInterface given at construction. The static
 * onError uses a throwaway instance, so its repeat count always starts fresh.
 */
package com.solrano.mywarmupandroid.network.errormanager;

import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.DISPLAY_ERROR_TAV;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_1002_OFFLINE;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_1005_LOC_SERVICES_OFF;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_122_NO_LOCATION;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_127_NO_ROOMS;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_129_ROOM_DELETED;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_130_LOCATION;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_TYPE_DEFECT;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_TYPE_NETWORK;
import static com.solrano.mywarmupandroid.network.errormanager.ErrorHelper.ERROR_TYPE_SPECIAL_CASE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.MainActivity;
import com.solrano.mywarmupandroid.activities.SetupActivity;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.EnableLocServicesDialogFragment;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.fragments.room.SelectingRoomInitFrament;
import com.solrano.mywarmupandroid.interfaces.NetworkActivityInterface;
import com.solrano.mywarmupandroid.model.gql.UserGQL;
import com.solrano.mywarmupandroid.network.NetworkUtilities;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.setupmanager.Initializer;
import com.solrano.mywarmupandroid.widgets.TAView;

public class ErrorManager {

    private static final String TAG = "ErrorManager";
    /**
     * Upper bound on consecutive offline errors for which automatic retry stays on; the check is
     * inclusive, so counts 1 to 3 qualify.
     */
    private static final int MAX_AUTO_RETRIES = 3;


    /**
     * Receives retry() from the retry buttons and dialogs built here.
     */
    private final NetworkActivityInterface mNAICallback;
    // [0]: last error code, [1]: number of consecutive occurrences of that code
    private final int[] mLastError;
    /**
     * Starts true and is only ever set false, by disableOnResume when a defect is displayed;
     * callers read it through isOnResumeEnabled.
     */
    private boolean mOnResumeEnabled;

    public ErrorManager(NetworkActivityInterface NAICallback){
        mNAICallback = NAICallback;
        mLastError = new int[]{0, 0};
        mOnResumeEnabled = true;
    }

    /**
     * Passes a null fragment, so the result is always a dialog, and an empty method name for any
     * defect report.
     */
    public static void onError(FragmentActivity activity, NetworkActivityInterface NAICallback, int errorCode){
        ErrorManager errorManager = new ErrorManager(NAICallback);
        errorManager.onError(activity, errorCode, null, 0, "");
    }

    /**
     * Main error management handler. Performs the redirect or displays the corresponding dialogs indicating the
     * error according to the error code.
     * @param errorCode code of the error that is being managed. It is important to recognize them and add a new one
     *                  when a new error is detected.
     * @param fragment is used to decide whether a dialog or a TAV is displayed. In order to display TAV, fragment must be
     *                 valid and either fragment.needsInitialData must return true or the error must be a special case.
     *                 Also, this fragment becomes the container.
     * @param textInfoResId this string is used only in case a TAV is displayed.
     */
    public void onError(FragmentActivity activity, int errorCode, TAVContainerFragment fragment, int textInfoResId, String methodName) {
        // Must run before the helper and display code, because shouldAutoRetry reads the count
        // this updates.
        saveErrorCode(errorCode);

        Context context;
        // The fragment's context is preferred for resolving message strings; the activity is used
        // only when there is no fragment.
        if(fragment != null){
            context = fragment.getContext();
        }else{
            context = activity;
        }
        ErrorHelper eHelper = new ErrorHelper(errorCode, context, fragment);
        // Defects are logged as an exception carrying only the code, before anything is shown.
        if(eHelper.getErrorType() == ERROR_TYPE_DEFECT){
            NetworkUtilities.logExceptionInCrashlytics(new Exception("Error code: " + Integer.toString(eHelper.getErrorCode())));
        }
        // A TAV needs both the display type from ErrorHelper and a real fragment to host it;
        // otherwise the same error falls back to a dialog.
        if(eHelper.getDisplayType() == DISPLAY_ERROR_TAV && fragment != null){
            displayTAV(eHelper, textInfoResId, activity, fragment, methodName);
        }else{
            displayDialog(eHelper, activity, methodName);
        }
    }

    private void saveErrorCode(int errorCode) {
        // Example: codes 1002, 1002, 1002 give a count of 3; a different code in between resets
        // the count to 1 for the new code.
        if(mLastError[0] == errorCode){
            mLastError[1] += 1;
        }else{
            mLastError[0] = errorCode;
            mLastError[1] = 1;
        }
    }

    /**
     * Displays a TAV. It is supposed to be displayed for network errors (those that can be recovered
     * with a retry action), special cases and defects.
     */
    private void displayTAV(final ErrorHelper errorHelper, int textInfoResId, final Activity activity, final TAVContainerFragment fragment, final String methodName){
        TAView.TAVContent tavContent = new TAView.TAVContent();
        tavContent.setTextInfoResId(textInfoResId);
        tavContent.setErrorMsg(errorHelper.getErrorMsg());
        tavContent.setMethodName(methodName);
        // Automatic retry on connectivity is only requested for the offline code within the retry
        // limit.
        tavContent.setConnectivityReceiverNeeded(shouldAutoRetry(errorHelper.getErrorCode()));
        View.OnClickListener listener = null;
        switch(errorHelper.getErrorType()){
            case ERROR_TYPE_NETWORK:
                tavContent.setImageRes(R.drawable.vc_tav_network_error);
                break;
            // Special cases are 122 and 127, so anything other than 127 here gets the no-locations
            // image.
            case ERROR_TYPE_SPECIAL_CASE:
                int res = 0;
                if(errorHelper.getErrorCode() == ERROR_127_NO_ROOMS){
                    res = R.drawable.vc_tav_no_rooms;
                }else{
                    res = R.drawable.vc_tav_no_locations;
                }
                tavContent.setImageRes(res);
                break;
            case ERROR_TYPE_DEFECT:
            default:
                tavContent.setImageRes(R.drawable.vc_tav_defect_error);
        }
        // Defects get a report button rather than retry, and mark onResume as disabled.
        if(errorHelper.getErrorType() == ERROR_TYPE_DEFECT){
            tavContent.setButtonText(R.string.common_report);
            tavContent.setDisableBtnOnClick(false);
            disableOnResume();
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkUtilities.sendDefectReportEmail(activity, methodName, errorHelper.getErrorCode(), true);
                }
            };
        }else{
            // Non-defects reaching a TAV are network errors or special cases; only the default
            // branch offers a retry.
            switch (errorHelper.getErrorCode()) {
                case ERROR_122_NO_LOCATION:
                    // Leaves the listener null, so the TAV gets no button action while setup is
                    // started.
                    redirectToSetup(activity);
                    break;
                case ERROR_127_NO_ROOMS:
                    // Non-owners get neither button text nor listener, only the message chosen in
                    // ErrorHelper.
                    if(SharedPrefsHelper.getIsLocationOwner()){
                        tavContent.setButtonText(R.string.add_room_add_a_room_title);
                        tavContent.setDisableBtnOnClick(false);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The host activity must be a MainActivity for this cast to
                                // succeed.
                                MainActivity mainActivity = (MainActivity) activity;
                                UserGQL user = mainActivity.getUserData();

                                SharedPrefsHelper.storeFromSetup(mainActivity, false);
                                // Empties the whole back stack before the room-selection fragment
                                // is put in place.
                                mainActivity.getSupportFragmentManager().popBackStack(null,
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                new SelectingRoomInitFrament();
                                mainActivity.performReplaceFragmentTransaction(SelectingRoomInitFrament.newInstance(user), true);
                            }
                        };
                    }
                    break;
                default:
                    tavContent.setButtonText(R.string.common_retry);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNAICallback.retry();
                        }
                    };
                    break;
            }
        }
        fragment.displayTAView(tavContent, listener);
    }

    /**
     * Method that displays a dialog indicating the error to the user. Actions performed when dialog
     * is closed depend on specific error that is being handled.
     */
    private void displayDialog(final ErrorHelper errorHelper, final FragmentActivity activity, final String methodName) {
        if(errorHelper.getErrorType() == ERROR_TYPE_NETWORK){ // Certain network error and retry option
            // The fourth argument turns on auto retry only for the offline code while within the
            // limit.
            InfoDialogFragment.showRetryDialog(activity, errorHelper.getErrorMsg(), true, shouldAutoRetry(errorHelper.getErrorCode()),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            mNAICallback.retry();
                        }
                    });
        } else if(errorHelper.getErrorType() == ERROR_TYPE_DEFECT){ // Defect and report option
            // Cleared before the dialog is shown, so isOnResumeEnabled already reports false while
            // it is open.
            disableOnResume();
            InfoDialogFragment.showDialog(activity, errorHelper.getErrorMsg(), R.string.common_report,
                    R.string.common_dismiss, true, false, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            NetworkUtilities.sendDefectReportEmail(activity, methodName, errorHelper.getErrorCode(), false);
                        }
                    }, null, null);
        }else{ // Specific redirects
            // User errors and special cases land here, since network and defect types were handled
            // above.
            switch(errorHelper.getErrorCode()){
                // Reached when 122 is shown as a dialog, i.e. with no host fragment; setup is
                // started with no dialog at all.
                case ERROR_122_NO_LOCATION:
                    redirectToSetup(activity);
                    break;
                case ERROR_129_ROOM_DELETED:
                    InfoDialogFragment.showOkDialog(activity, errorHelper.getErrorMsg(), false, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            redirectToHome(activity);
                        }
                    });
                    break;
                // Both codes log the user out once the dialog is confirmed.
                case 110:
                case 111:
                    InfoDialogFragment.showOkDialog(activity, errorHelper.getErrorMsg(), false, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            CommonMethods.logout(activity);
                        }
                    });
                    break;
                case ERROR_130_LOCATION:
                    InfoDialogFragment.showOkDialog(activity, errorHelper.getErrorMsg(), false, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            redirectToHome(activity);
                        }
                    });
                    break;
                case ERROR_1005_LOC_SERVICES_OFF:
                    EnableLocServicesDialogFragment.show(activity);
                    break;
                // Covers 1006, 127 without a fragment and the remaining user codes with a plain
                // message dialog.
                default:
                    InfoDialogFragment.showOkDialog(activity, errorHelper.getErrorMsg(), true, null);
                    break;
            }
        }
    }

    /**
     * Starts SetupActivity with an Initializer that forbids going back and asks for location, then
     * finishes the caller so it is not returned to.
     */
    public static void redirectToSetup(Activity activity){
        Initializer setupInit = new Initializer();
        setupInit.setBackAllowed(false);
        setupInit.setLocation(true);
        Intent i = new Intent(activity, SetupActivity.class);
        i.putExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_INITIALIZER", setupInit);
        i.putExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_FROM_START", true);
        // CLEAR_TOP removes any activities above an existing SetupActivity in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * Forgets the stored location id and restarts MainActivity as the root of a fresh task;
     * CLEAR_TASK with NEW_TASK removes every activity of the old task.
     */
    private void redirectToHome(Activity activity) {
        SharedPrefsHelper.removeLocId(activity);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void disableOnResume() {
        mOnResumeEnabled = false;
    }

    /**
     * Example: the first offline error gives count 1 and true; the fourth in a row gives 4, which
     * is above MAX_AUTO_RETRIES, and false. Any other code is always false.
     */
    private boolean shouldAutoRetry(int errorCode){
        boolean bool = false;
        if(errorCode == ERROR_1002_OFFLINE){
            if(mLastError[1] <= MAX_AUTO_RETRIES){
                bool = true;
            }
        }

        Log.d(TAG, "shouldAutoRetry() returns ["+bool+"]");

        return bool;
    }

    /**
     * True only for 1001, 1002 and 1007, the codes ErrorHelper classifies as network errors.
     */
    public static boolean isNetworkError(int errorCode){
        int errorType = ErrorHelper.getErrorType(errorCode);
        return errorType == ERROR_TYPE_NETWORK;
    }

    /**
     * Stays false for the rest of this instance's life once a defect has been displayed.
     */
    public boolean isOnResumeEnabled() {
        return mOnResumeEnabled;
    }
}
