/*
 * Request body for a password change, sending the current and replacement passwords under their
 * field names, "password" and "newPassword".
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class ChangePasswordRequestData extends RequestBaseDataV1 {

    private String password;

    private String newPassword;

    public ChangePasswordRequestData(String old, String update) {
        mMethodName = "changeUserPassword";
        this.password = old;
        this.newPassword = update;
    }
}
