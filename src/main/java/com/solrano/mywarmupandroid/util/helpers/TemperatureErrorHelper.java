/*
 * Turns a thermostat's poll and sensor status into a ThermostatState, and turns that state into
 * the text shown for a room's temperature.
 */
package com.solrano.mywarmupandroid.util.helpers;

import com.solrano.mywarmupandroid.enums.HeatingTarget;
import com.solrano.mywarmupandroid.enums.ThermostatState;
import com.solrano.mywarmupandroid.model.SensorFault;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.Thermostat4iE;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.CommonMethods;

public class TemperatureErrorHelper {

    private static final String ER1 = "er1";

    /**
     * Only VALID shows the formatted current temperature. SENSOR_ERROR shows "er1", and any other
     * state, such as NEVER_POLLED or NOT_POLLED, shows "--".
     */
    public static CharSequence getTemperatureValue (RoomGQL room, boolean isTemperatureFahrenheit, ThermostatState state) {
        Temperature currentTemperature = room.getCurrentTemp();
        switch (state) {
            case VALID:
                return CommonMethods.getFormattedTemperature(currentTemperature, false, false, isTemperatureFahrenheit);
            case SENSOR_ERROR:
                return ER1;
            default:
                return "--";

        }
    }

    /**
     * The checks run in order and the first match wins: never polled, then a last-poll value above
     * 30, then a floor-sensor fault, which counts only when heating targets the floor. Example: a
     * last poll of 45 with a floor fault gives NOT_POLLED. A last poll of 30 is not above 30, so
     * it goes on to the fault check.
     */
    public static ThermostatState getThermostatState(Thermostat4iE thermostat4iE){
        boolean isHasBeenPolled = thermostat4iE.hasPolled();
        long timePolled = thermostat4iE.getLastPoll();
        HeatingTarget heatingTarget = thermostat4iE.getHeatingTarget();
        SensorFault sensorFault = thermostat4iE.getSensorFault();

        if (!isHasBeenPolled)
        {
            return ThermostatState.NEVER_POLLED;
        }
        //thermostat offline
        else if (timePolled > 30)
        {
            return ThermostatState.NOT_POLLED;
        }
        //floor sensor error
        else if (heatingTarget == HeatingTarget.FLOOR && sensorFault.isFloor1SensorHasFault())
        {
            return ThermostatState.SENSOR_ERROR;
        }
        else {
            return ThermostatState.VALID;
        }

    }
}
