/*
 * Maps a numeric error code to a localized message, a category and a way of showing it. The
 * constructor resolves all three once and keeps them in final fields. The category must be worked
 * out before the display choice, which depends on it and on whether the given fragment still needs
 * its initial data. getErrorType is static, so callers can classify a code without a Context.
 */
package com.solrano.mywarmupandroid.network.errormanager;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.base.TAVContainerFragment;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorHelper {
    public static final int ERROR_1001_TIMEOUT = 1001;
    public static final int ERROR_1002_OFFLINE = 1002;
    public static final int ERROR_1003_SERVER = 1003;
    public static final int ERROR_1004_DATA_NOT_FOUND = 1004;
    public static final int ERROR_127_NO_ROOMS = 127;
    public static final int ERROR_1005_LOC_SERVICES_OFF = 1005;
    public static final int ERROR_1006_LOC_SERVICES_NO_PERMISSION = 1006;
    public static final int ERROR_1007_NETWORK = 1007;
    public static final int ERROR_1008_UNKNOWN = 1008;
    public static final int ERROR_1009_JSON_PARSE_ERROR = 1009;
    public static final int ERROR_1011_CANCELLED = 1011;
    public static final int ERROR_129_ROOM_DELETED = 129;
    public static final int ERROR_122_NO_LOCATION = 122;
    public static final int ERROR_192_NOT_FOUND = 192;
    public static final int ERROR_130_LOCATION = 130;

    /**
     * Categories returned by getErrorType; code in this document compares them by equality, so
     * each error code belongs to exactly one of them.
     */
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_DEFECT = 2;
    public static final int ERROR_TYPE_USER = 4;
    public static final int ERROR_TYPE_SPECIAL_CASE = 8;
    /**
     * The code as passed in, unchanged even when the message falls back to the generic text.
     */
    private final int mErrorCode;
    @NonNull
    private final String mErrorMsg;
    private final int mErrorType;
    @ErrorDisplayType
    private final int mErrorDisplayType;

    /**
     * Source retention means the IntDef only guides lint checks; at run time these are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR_TYPE_NETWORK, ERROR_TYPE_DEFECT, ERROR_TYPE_USER, ERROR_TYPE_SPECIAL_CASE})
    public @interface ErrorType{}

    /**
     * Display choices: a dialog, or a TAV shown inside a TAVContainerFragment.
     */
    public static final int DISPLAY_ERROR_DIAL = 2;
    public static final int DISPLAY_ERROR_TAV = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DISPLAY_ERROR_DIAL, DISPLAY_ERROR_TAV})
    public @interface ErrorDisplayType{}

    /**
     * The fragment may be null; it is only used to ask needsInitialData when the display type is
     * chosen.
     */
    public ErrorHelper(int errorCode, Context context, @Nullable TAVContainerFragment fragment){
        mErrorCode = errorCode;
        mErrorMsg = getErrorMsgRes(errorCode, context);
        mErrorType = getErrorType(errorCode);
        // Depends on mErrorType, which the previous line sets, so these two assignments must keep
        // this order.
        mErrorDisplayType = getDisplayType(mErrorType, fragment);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @ErrorDisplayType
    public int getDisplayType() {
        return mErrorDisplayType;
    }

    @NonNull
    public String getErrorMsg(){
        return mErrorMsg;
    }

    @ErrorType
    public int getErrorType() {
        return mErrorType;
    }

    @ErrorDisplayType
    private int getDisplayType(int errorType, @Nullable TAVContainerFragment fragment) {
        // User errors always become dialogs, whatever the fragment needs.
        if(errorType == ERROR_TYPE_USER){
            return DISPLAY_ERROR_DIAL;
        }

        boolean needsInitialData = false;
        if(fragment != null){
            needsInitialData = fragment.needsInitialData();
        }

        // Example: offline (1002) is a network error, so with a null fragment, or one not needing
        // initial data, it becomes a dialog; if the fragment needs initial data it becomes a TAV.
        // Special cases such as 122 become a TAV even with a null fragment.
        if(!needsInitialData && errorType != ERROR_TYPE_SPECIAL_CASE){
            return DISPLAY_ERROR_DIAL;
        }

        return DISPLAY_ERROR_TAV;
    }

    @NonNull
    private String getErrorMsgRes(int errorCode, Context context){
        // Both names are read on every call, although only codes 1005, 1006 and 125 put them into
        // the message.
        String appName = context.getString(R.string.common_app_name);
        String smartgeoName = context.getString(R.string.smartgeo_name);
        switch(errorCode){
            case ERROR_1001_TIMEOUT:
                return context.getString(R.string.error_1001);
            case ERROR_1002_OFFLINE:
                return context.getString(R.string.error_1002);
            case ERROR_1005_LOC_SERVICES_OFF:
                // smartgeoName is passed twice, as the second and third format arguments after
                // appName.
                return context.getString(R.string.error_1005, appName, smartgeoName, smartgeoName);
            case ERROR_1006_LOC_SERVICES_NO_PERMISSION:
                return context.getString(R.string.error_1006, appName, smartgeoName, smartgeoName);
            case ERROR_1007_NETWORK:
                return context.getString(R.string.error_1007);
            case 110:
                return context.getString(R.string.error_110);
            case 111:
                return context.getString(R.string.error_111);
            case 112:
                return context.getString(R.string.error_112);
            case 113:
                return context.getString(R.string.error_113);
            case 114:
                return context.getString(R.string.error_114);
            case ERROR_122_NO_LOCATION:
                return context.getString(R.string.error_122);
            case 123:
                return context.getString(R.string.error_123);
            case 124:
                return context.getString(R.string.error_124);
            case 125:
                return context.getString(R.string.error_125, smartgeoName);
            case 126:
                return context.getString(R.string.error_126);
            case ERROR_127_NO_ROOMS:
                // The text depends on the stored location-owner flag, read at the moment the
                // helper is built.
                if(SharedPrefsHelper.getIsLocationOwner()){
                    return context.getString(R.string.error_127);
                }else{
                    return context.getString(R.string.error_127_not_owner);
                }
            case 128:
                return context.getString(R.string.error_128);
            case ERROR_129_ROOM_DELETED:
                return context.getString(R.string.error_129);
            case ERROR_130_LOCATION:
                if (SharedPrefsHelper.getIsLocationOwner()) {
                    return context.getString(R.string.error_130);
                }else {
                    return context.getString(R.string.error_130_not_owner);
                }
            case 190:
            case 191:
            case ERROR_192_NOT_FOUND:
            case ERROR_1003_SERVER:
            case ERROR_1004_DATA_NOT_FOUND:
            case ERROR_1008_UNKNOWN:
            case ERROR_1009_JSON_PARSE_ERROR:
            // Every code not listed above, including 1011 cancelled and the server and parse
            // codes, gets the generic message.
            default:
                return context.getString(R.string.error_generic);
        }
    }

    @ErrorType
    public static int getErrorType(int errorCode){
        switch(errorCode){
            case ERROR_1001_TIMEOUT:
            case ERROR_1002_OFFLINE:
            case ERROR_1007_NETWORK:
                // Only 1001, 1002 and 1007 are network errors; ErrorManager.isNetworkError relies
                // on this set.
                return ERROR_TYPE_NETWORK;
            case ERROR_1005_LOC_SERVICES_OFF:
            case ERROR_1006_LOC_SERVICES_NO_PERMISSION:
                return ERROR_TYPE_USER;
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                return ERROR_TYPE_USER;
            case ERROR_122_NO_LOCATION:
            case ERROR_127_NO_ROOMS:
                return ERROR_TYPE_SPECIAL_CASE;
            case 123:
            case 124:
            case 125:
            case 126:
            case 128:
            case ERROR_129_ROOM_DELETED:
            case ERROR_130_LOCATION:
                return ERROR_TYPE_USER;
            case 190:
            case 191:
            case ERROR_192_NOT_FOUND:
            case ERROR_1008_UNKNOWN:
            case ERROR_1003_SERVER:
            case ERROR_1009_JSON_PARSE_ERROR:
            case ERROR_1004_DATA_NOT_FOUND:
            case ERROR_1011_CANCELLED:
            default:
                return ERROR_TYPE_DEFECT;
        }
    }
}
