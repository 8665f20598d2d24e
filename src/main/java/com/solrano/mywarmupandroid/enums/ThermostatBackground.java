/*
 * Thermostat background choices, each with an id that doubles as its Gson name, a background
 * resource and a title resource. getBackgroundChoices turns each constant into a single-choice
 * item built from its title and id, and getById maps an id back to its constant.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

import java.util.ArrayList;

public enum ThermostatBackground {
    /**
     * Id is used to serialize and deserialize themes.
     */
    @SerializedName("1") LIGHT("1", R.drawable.thermostat_background_light, R.string.room_settings_thermostat_background_light),
    @SerializedName("2") DARK("2", R.drawable.thermostat_background_dark, R.string.room_settings_thermostat_background_dark),
    /**
     * Unlike the other backgrounds, BLACK points at a platform color resource rather than a
     * drawable.
     */
    @SerializedName("3") BLACK("3", android.R.color.black, R.string.room_settings_thermostat_background_black),
    @SerializedName("4") UPLOADED("4", R.drawable.thermostat_background_uploaded_placeholder, R.string.room_settings_thermostat_background_uploaded);

    private String mId;
    private int mBackgroundRes;
    private int mChoiceTitleRes;

    ThermostatBackground(String id, int bgResId, int inputTitleResId) {
        this.mId = id;
        this.mBackgroundRes = bgResId;
        this.mChoiceTitleRes = inputTitleResId;
    }

    public static ArrayList<SingleChoiceAdapterItem> getBackgroundChoices() {
        ArrayList<SingleChoiceAdapterItem> choices = new ArrayList<>();
        // values() returns declaration order, so the list runs LIGHT, DARK, BLACK, UPLOADED.
        for (ThermostatBackground background : ThermostatBackground.values()) {
            choices.add(new SingleChoiceAdapterItem(background.getChoiceTitleRes(), background.getId()));
        }

        return choices;
    }

    /**
     * This method is deprecated, please find another way to serialize and deserialize themes if possible
     */
    @Deprecated
    public static ThermostatBackground getById(String id) {
        for (ThermostatBackground background : ThermostatBackground.values()) {
            // Compares the id without regard to case, and a null id matches nothing, because
            // equalsIgnoreCase returns false for null.
            if (background.mId.equalsIgnoreCase(id)) {
                return background;
            }
        }

        // Throws rather than returning null, e.g. for "0" or "5".
        throw new IllegalArgumentException("ThermostatBackground enum could not be found for id " + id);
    }

    public String getId() {
        return mId;
    }

    public int getBackgroundRes() {
        return mBackgroundRes;
    }

    public int getChoiceTitleRes() {
        return mChoiceTitleRes;
    }
}
