/*
 * Kinds of temperature override offered as single-choice items: the comfort, sleep and away
 * presets or a specific temperature. Each value string matches its Gson name, "0" to "3", and each
 * carries a label resource.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.SingleChoiceAdapterItemInterface;

public enum OverrideType implements SingleChoiceAdapterItemInterface {
    @SerializedName("0") COMFORT_TEMP("0", R.string.common_comfort_temp),
    @SerializedName("1") SLEEP_TEMP("1", R.string.common_sleep_temp),
    @SerializedName("2") AWAY_TEMP("2", R.string.common_away_temp),
    @SerializedName("3") SPECIFIC_TEMP("3", R.string.change_temp_specific_temp);

    private final String mValue;
    private int mStringRes;

    OverrideType(String value, int stringRes) {
        this.mValue = value;
        this.mStringRes = stringRes;
    }

    @Override
    public String getValue() {
        // Returns the same digit Gson uses, e.g. "3" for SPECIFIC_TEMP.
        return mValue;
    }

    @Override
    public int getStringRes() {
        return mStringRes;
    }


}
