/*
 * Obtains location permission in two stages, reporting the outcome through OnLocationPermission:
 * fine location first, then background location from Android Q on. PermissionInterface does the
 * actual checks and requests. Each check answers through an already-granted or a
 * permission-required callback, and each request through granted or denied. Every branch ends in
 * one call to onGranted or onDenied, and each denial also shows a dialog built from the permission
 * description text with R.string.smartgeo_name inserted.
 */
package com.solrano.mywarmupandroid.util.helpers;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.interfaces.PermissionInterface;

public class LocationPermissionHelper {
    public interface OnLocationPermission {
        void onGranted();

        void onDenied();
    }

    /**
     * Private, so the class is used only through its static method.
     */
    private LocationPermissionHelper() {
    }

    public static void accessLocation(final PermissionInterface permissionCallback,
                                      final FragmentActivity activity,
                                      final OnLocationPermission callback) {

        final String FINE_LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
        final String BACKGROUND_LOCATION_PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;

        permissionCallback.checkPermission(FINE_LOCATION_PERMISSION,
                new PermissionInterface.PermissionCheckCallback() {
                    @Override
                    public void onPermissionAlreadyGranted() {
                        // From Q on, a granted fine permission is not enough, because background
                        // location is a separate permission that must be checked next. Before Q,
                        // fine location alone completes the flow.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //Access background location for Geofencing
                            permissionCallback.checkPermission(BACKGROUND_LOCATION_PERMISSION,
                                    new PermissionInterface.PermissionCheckCallback() {
                                        @Override
                                        public void onPermissionAlreadyGranted() {
                                            callback.onGranted();
                                        }

                                        @Override
                                        public void onPermissionRequired() {
                                            // The request code 16 differs from the 12 used for
                                            // fine location.
                                            permissionCallback.requestPermission(BACKGROUND_LOCATION_PERMISSION,
                                                    16,
                                                    new PermissionInterface.PermissionRequestedCallback() {
                                                        @Override
                                                        public void onGranted() {
                                                            callback.onGranted();
                                                        }

                                                        @Override
                                                        public void onDenied() {
                                                            // The caller is told of the denial first; then the
                                                            // explanation dialog is shown on the activity.
                                                            callback.onDenied();
                                                            final String smartGEOX = activity.getString(R.string.smartgeo_name);
                                                            final String permissionDialogMsg = activity
                                                                    .getString(R.string.permission_location_always_usage_description,
                                                                            smartGEOX);
                                                            InfoDialogFragment.showOkDialog(activity, permissionDialogMsg, true);
                                                        }
                                                    });
                                        }
                                    });
                        } else {
                            callback.onGranted();
                        }
                    }


                    @Override
                    public void onPermissionRequired() {
                        permissionCallback.requestPermission(FINE_LOCATION_PERMISSION,
                                12,
                                new PermissionInterface.PermissionRequestedCallback() {
                                    @Override
                                    public void onGranted() {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // background location still has to be checked
                                            accessLocation(permissionCallback, activity, callback);
                                        } else {
                                            callback.onGranted();
                                        }
                                    }


                                    @Override
                                    public void onDenied() {
                                        // A denied fine permission ends the flow without asking
                                        // for background location.
                                        callback.onDenied();
                                        final String smartGEOX = activity.getString(R.string.smartgeo_name);
                                        final String permissionDialogMsg = activity
                                                .getString(R.string.permission_location_always_usage_description,
                                                        smartGEOX);
                                        InfoDialogFragment.showOkDialog(activity, permissionDialogMsg, true);
                                    }
                                });

                    }
                });
    }
}
