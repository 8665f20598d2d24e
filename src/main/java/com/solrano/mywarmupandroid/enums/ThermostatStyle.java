/*
 * Thermostat face styles, each with an id that doubles as its Gson name, "0" to "3", and a title
 * resource. getStylesChoices lists them as single-choice items in declaration order, and getById
 * maps an id back to its constant.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

import java.util.ArrayList;

public enum ThermostatStyle {
    /**
     * Id is used to serialize and deserialize themes.
     */
    @SerializedName("0") TEMPERATURE("0", R.string.room_settings_thermostat_style_temperature),
    @SerializedName("1") LARGE_CLOCK("1", R.string.room_settings_thermostat_style_clock),
    @SerializedName("2") FLIPPING_CLOCK("2", R.string.room_settings_thermostat_style_flipping),
    @SerializedName("3") MINIMALIST("3", R.string.room_settings_thermostat_style_minimalist);

    private final String mId;
    private final int mChoiceTitleRes;

    ThermostatStyle(String id, int inputTitleResId) {
        this.mId = id;
        this.mChoiceTitleRes = inputTitleResId;
    }

    public static ArrayList<SingleChoiceAdapterItem> getStylesChoices() {
        ArrayList<SingleChoiceAdapterItem> choices = new ArrayList<>();
        for (ThermostatStyle style : ThermostatStyle.values()) {
            // Each item takes the title resource and the id, the same id that getById accepts.
            choices.add(new SingleChoiceAdapterItem(style.getChoiceTitleRes(), style.getId()));
        }

        return choices;
    }

    /**
     * This method is deprecated, please find another way to serialize and deserialize themes if possible
     */
    @Deprecated
    public static ThermostatStyle getById(String id) {
        for (ThermostatStyle style : ThermostatStyle.values()) {
            // Compares without regard to case, and a null id never matches, because
            // equalsIgnoreCase returns false for null.
            if (style.mId.equalsIgnoreCase(id)) {
                return style;
            }
        }

        // Throws instead of returning null for any id that does not match, such as "4".
        throw new IllegalArgumentException("ThermostatStyle enum could not be found for id " + id);
    }

    public String getId() {
        return mId;
    }

    public int getChoiceTitleRes() {
        return mChoiceTitleRes;
    }
}
