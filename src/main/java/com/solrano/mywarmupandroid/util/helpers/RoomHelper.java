/*
 * Builds the option lists that single-choice pickers show for room settings, one
 * SingleChoiceAdapterItem per option. Room mode and room type items are built directly from enum
 * constants. Floor type, system type and power source items come from the nested enums here, each
 * pairing a numeric string code with a string resource id for its label. The @SerializedName codes
 * let Gson read and write these enums as the same strings the items carry, so each constant's code
 * and its annotation must stay equal. Every call builds a new list.
 */
package com.solrano.mywarmupandroid.util.helpers;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.RoomMode;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

import java.util.ArrayList;

public class RoomHelper {

    /**
     * Lists only FIXED and then PROGRAM, in that fixed order, rather than every RoomMode constant.
     */
    public static ArrayList<SingleChoiceAdapterItem> getRoomModeChoices() {
        ArrayList<SingleChoiceAdapterItem> roomModeChoices = new ArrayList<>();

        roomModeChoices.add(new SingleChoiceAdapterItem(RoomMode.FIXED));
        roomModeChoices.add(new SingleChoiceAdapterItem(RoomMode.PROGRAM));

        return roomModeChoices;
    }

    /**
     * Adds one item per RoomType constant, in declaration order, so adding a constant adds a
     * choice with no change here.
     */
    public static ArrayList<SingleChoiceAdapterItem> getRoomTypeChoices() {
        ArrayList<SingleChoiceAdapterItem> roomTypeChoices = new ArrayList<>();

        for (RoomType roomType : RoomType.values()) {
            roomTypeChoices.add(new SingleChoiceAdapterItem(roomType));
        }

        return roomTypeChoices;
    }

    /**
     * Each item carries the label resource and the floor code, and its position follows
     * declaration order; for example, CARPET is third with code "2".
     */
    public static ArrayList<SingleChoiceAdapterItem> getFloorTypeChoices() {
        ArrayList<SingleChoiceAdapterItem> floorTypeChoices = new ArrayList<>();

        for (FloorType floorType : FloorType.values()) {
            floorTypeChoices.add(new SingleChoiceAdapterItem(floorType.getTextResId(), floorType.getId()));
        }

        return floorTypeChoices;
    }

    public static ArrayList<SingleChoiceAdapterItem> getSystemTypeChoices() {
        ArrayList<SingleChoiceAdapterItem> systemTypeChoices = new ArrayList<>();

        for (SystemType systemType : SystemType.values()) {
            systemTypeChoices.add(new SingleChoiceAdapterItem(systemType.getTextResId(),
                    systemType.getId()));
        }

        return systemTypeChoices;
    }

    /**
     * Unlike the other nested enums, the code is read through getValue, but it plays the same role
     * as an id in the item.
     */
    public static ArrayList<SingleChoiceAdapterItem> getPowerSourceChoices() {
        ArrayList<SingleChoiceAdapterItem> powerSourceChoices = new ArrayList<>();

        for (PowerSource powerSource : PowerSource.values()) {
            powerSourceChoices.add(new SingleChoiceAdapterItem(powerSource.getTextResId(),
                    powerSource.getValue()));
        }

        return powerSourceChoices;
    }


    public enum FloorType {
        @SerializedName("0")
        TILE_OR_STONE("0", R.string.room_settings_floor_type_tile_or_stone),
        @SerializedName("1")
        LAMINATE("1", R.string.room_settings_floor_type_laminate),
        @SerializedName("2")
        CARPET("2", R.string.room_settings_floor_type_carpet),
        @SerializedName("3")
        WOOD("3", R.string.room_settings_floor_type_wood),
        @SerializedName("4")
        VINYL("4", R.string.room_settings_floor_type_vinyl),
        @SerializedName("5")
        USER_DEFINED("5", R.string.room_settings_floor_type_user_defined);

        private final String mId;
        private final int mTextResId;

        FloorType(String id, int textResId) {
            this.mId = id;
            this.mTextResId = textResId;
        }

        public int getTextResId() {
            return this.mTextResId;
        }

        public String getId() {
            return this.mId;
        }

    }

    /**
     * Heating system codes "0" to "3", built the same way as FloorType.
     */
    public enum SystemType {
        @SerializedName("0")
        ELECTRIC("0", R.string.room_settings_system_type_electric_underfloor),
        @SerializedName("1")
        HYDRONIC("1", R.string.room_settings_system_type_hydronic),
        @SerializedName("2")
        CENTRAL_HEATING("2", R.string.room_settings_system_type_central_heating),
        @SerializedName("3")
        ELECTRIC_PLUS_RELAY("3", R.string.room_settings_system_type_electric_plus_relay);

        private final String mId;
        private final int mTextResId;

        SystemType(String id, int textResId) {
            this.mId = id;
            this.mTextResId = textResId;
        }

        public int getTextResId() {
            return this.mTextResId;
        }

        public String getId() {
            return this.mId;
        }

    }

    /**
     * Power source codes "0" and "1"; the constructor value matches the serialized name.
     */
    public enum PowerSource {
        @SerializedName("0")
        GAS("0", R.string.room_settings_power_source_gas),
        @SerializedName("1")
        ELECTRICITY("1", R.string.room_settings_power_source_electricity);

        private final String mValue;
        private final int mTextResId;

        PowerSource(String value, int textResId) {
            this.mValue = value;
            this.mTextResId = textResId;
        }

        public int getTextResId() {
            return this.mTextResId;
        }

        public String getValue() {
            return this.mValue;
        }
    }

}
