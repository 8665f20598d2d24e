/*
 * Applies a heating temperature override to a list of rooms, with the end time given as a
 * millisecond string.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;

import java.util.ArrayList;

public interface OnOverrideSetListener {
    void setOverride(Temperature temperatureHeating, String endMillis, ArrayList<RoomGQL> rooms);
}
