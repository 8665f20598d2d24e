/*
 * Setup steps in declaration order, so values() and ordinal() follow that sequence.
 */
package com.solrano.mywarmupandroid.enums;

public enum SetupStep {

    STEP_MOBILE_NAME,
    STEP_LOCATION,
    STEP_LOCATION_MAP,
    STEP_TARIFFS_ELECT_CHOICE,
    STEP_TARIFFS_ELECT,
    STEP_TARIFFS_GAS_CHOICE,
    STEP_TARIFFS_GAS,
    STEP_SELECT_DEVICE,
    STEP_ADD_ROOM,
}
