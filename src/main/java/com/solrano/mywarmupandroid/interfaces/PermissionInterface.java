/*
 * Checks whether a permission is granted, or requests it with a request code, and reports each
 * outcome through its own callback.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface PermissionInterface {

    void checkPermission(String permission, PermissionCheckCallback callback);

    void requestPermission(String permission, int requestCode, PermissionRequestedCallback callback);

    interface PermissionCheckCallback {
        void onPermissionAlreadyGranted();

        void onPermissionRequired();
    }

    interface PermissionRequestedCallback {
        void onGranted();

        /**
         * The default does nothing, so implementers only have to override onGranted.
         */
        default void onDenied() {
        }
    }
}
