/*
 * Room modes offered as single-choice items. Only PROGRAM and FIXED exist, with values and Gson
 * names "1" and "3", so no constant here matches "0" or "2". Each mode also keeps a short string,
 * "prog" or "fixed".
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.SingleChoiceAdapterItemInterface;

public enum RoomMode implements SingleChoiceAdapterItemInterface{
    @SerializedName("1") PROGRAM("1", R.string.room_program_mode, "prog"),
    @SerializedName("3") FIXED("3", R.string.room_fixed_temperature, "fixed");

    private final String mValue;
    private final int mStringRes;
    private final String mModeV1;

    RoomMode(String value, int stringRes, String v1Mode) {
        this.mValue = value;
        mStringRes = stringRes;
        this.mModeV1 = v1Mode;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public int getStringRes() {
        return mStringRes;
    }

    @Deprecated
    public String getModeV1() {
        // Returns "prog" for PROGRAM and "fixed" for FIXED.
        return mModeV1;
    }
}
