/*
 * Holds the single mobile name given to its constructor and has no getter or setter.
 */
package com.solrano.mywarmupandroid.network.requestmodel;

public class SetMobileRequestDataValues {
    private String mobileName;

    public SetMobileRequestDataValues(String mobileName) {
        this.mobileName = mobileName;
    }
}
