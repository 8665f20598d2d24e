/*
 * Works out, once in the constructor, the display texts for a room's two temperatures: the one the
 * thermostat heats to (floor or air, per its heating target) and the other, plus lowercase labels
 * for each sensor. Temperatures are formatted with getDisplay using mLocale, and the getters only
 * return the cached strings.
 */
package com.solrano.mywarmupandroid.util;

import android.content.Context;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.HeatingTarget;
import com.solrano.mywarmupandroid.model.Thermostat4iE;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.util.Locale;

/**
 * Main responsibility of this class is to help us to understand what temperature is target and
 * for which sensor to show on the Room Heating screen.
 * It also gets the text for the sensor.
 *
 * Depends on 4iE settings and room sensor type.
 */
@SuppressWarnings("checkstyle:hiddenfield")
public class CurrentTemperatureEvaluator {

    private final Locale mLocale;
    private String mTargetTemp;
    private String mNonTargetTemp;
    private String mTargetSensorTypeText;
    private String mNonTargetSensorTypeText;

    public CurrentTemperatureEvaluator(Context context, RoomGQL roomGQL, Locale locale) {
        mLocale = locale;
        initTargetAndNonTargetTemps(roomGQL, context);
    }

    private void initTargetAndNonTargetTemps(RoomGQL roomGQL, Context context) {
        Thermostat4iE thermostat4iE = roomGQL.getThermostat4iE();
        // Any other target, null included, counts as air.
        boolean isFloorSelected = thermostat4iE.getHeatingTarget() == HeatingTarget.FLOOR;
        // The unit is read only here, so a later unit switch needs a new evaluator.
        boolean isCelsius = !SharedPrefsHelper.getIsTemperatureInFahrenheit();
        // toLowerCase() without an argument uses the default locale, not mLocale.
        mTargetSensorTypeText = context.getResources().getString(isFloorSelected ? R.string.room_floor : R.string.room_air).toLowerCase();
        mNonTargetSensorTypeText = context.getResources().getString(isFloorSelected ? R.string.room_air : R.string.room_floor).toLowerCase();

        if (isFloorSelected) {
            mTargetTemp = handleFloorTemperature(thermostat4iE, isCelsius);
            mNonTargetTemp = handleAirTemperature(roomGQL, isCelsius);
        } else {
            mTargetTemp = handleAirTemperature(roomGQL, isCelsius);
            mNonTargetTemp = handleFloorTemperature(thermostat4iE, isCelsius);
        }
    }

    private String handleAirTemperature(RoomGQL roomGQL, boolean isCelsius) {
        return roomGQL.getCurrentTemp().getDisplay(isCelsius, false, mLocale);
    }

    private String handleFloorTemperature(Thermostat4iE thermostat4iE, boolean isCelsius) {
        // Only the first floor sensor is checked, and on its fault the literal "er1" replaces the
        // value whether floor is the target or not; the air path has no such check.
        if (thermostat4iE.getSensorFault().isFloor1SensorHasFault()) {
            return "er1";
        } else {
            return thermostat4iE.getFloor1Temp().getDisplay(isCelsius, false, mLocale);
        }
    }

    public String getTargetTemp() {
        return mTargetTemp;
    }

    public String getNonTargetTemp() {
        return mNonTargetTemp;
    }

    public String getTargetSensorTypeText() {
        return mTargetSensorTypeText;
    }

    public String getNonTargetSensorTypeText() {
        return mNonTargetSensorTypeText;
    }
}
