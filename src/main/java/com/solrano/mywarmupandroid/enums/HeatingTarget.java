/*
 * Chooses whether a room's heating targets floor or air temperature. Each option is offered as a
 * choice item, with a string value that matches its Gson name and a label resource.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.SingleChoiceAdapterItemInterface;

public enum HeatingTarget implements SingleChoiceAdapterItemInterface {
    @SerializedName("0") FLOOR("0", R.string.room_floor),
    @SerializedName("1") AIR("1", R.string.room_air);

    private final String mValue;
    private final int mTextRes;

    HeatingTarget(String value, int textRes) {
        this.mValue = value;
        this.mTextRes = textRes;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public int getStringRes() {
        // Android string resource id for the label.
        return mTextRes;
    }
}
