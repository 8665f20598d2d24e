/*
 * Thermostat reading states, from never polled through valid data to sensor error.
 */
package com.solrano.mywarmupandroid.enums;

public enum ThermostatState {
    NEVER_POLLED,
    NOT_POLLED,
    VALID,
    SENSOR_ERROR;
}
