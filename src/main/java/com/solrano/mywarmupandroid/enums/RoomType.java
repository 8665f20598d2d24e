/*
 * Room types, each bundling a value digit, a label string and three drawables: a small background,
 * a large background and a selection icon. Gson reads either the numbered name or its letter
 * alternate, so both "0" and "a" give BATHROOM. By default Gson writes the digit as a string. The
 * nested RoomTypeJsonSerializer, once registered with Gson, writes the same digit as a JSON number
 * instead.
 */
package com.solrano.mywarmupandroid.enums;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.SingleChoiceAdapterItemInterface;

import java.lang.reflect.Type;

public enum RoomType implements SingleChoiceAdapterItemInterface {
    @SerializedName(alternate="a", value="0") BATHROOM("0", R.string.room_settings_room_type_bathroom, R.drawable.bg_room_bathroom_small, R.drawable.bg_room_bathroom, R.drawable.vc_select_room_bathroom),
    @SerializedName(alternate="b", value="1") BEDROOM("1", R.string.room_settings_room_type_bedroom, R.drawable.bg_room_bedroom_small, R.drawable.bg_room_bedroom, R.drawable.vc_select_room_bedroom),
    @SerializedName(alternate="c", value="2") GENERAL("2", R.string.room_settings_room_type_general, R.drawable.bg_room_general_small, R.drawable.bg_room_general, R.drawable.vc_select_room_general),
    @SerializedName(alternate="d", value="3") KITCHEN("3", R.string.room_settings_room_type_kitchen, R.drawable.bg_room_kitchen_small, R.drawable.bg_room_kitchen, R.drawable.vc_select_room_kitchen),
    @SerializedName(alternate="e", value="4") LIVING_ROOM("4", R.string.room_settings_room_type_living, R.drawable.bg_room_living_room_small, R.drawable.bg_room_living_room, R.drawable.vc_select_room_living_room);

    private final String mValue;
    /**
     * Returned by both getTextResId and getStringRes.
     */
    private final int mTextResId;
    private final int mSmallBgResId;
    private final int mBgResId;
    private final int mIconResId;

    RoomType(String value, int textResId, int smallBgResId, int largeBgResId, int iconResId) {
        this.mValue = value;
        this.mTextResId = textResId;
        this.mSmallBgResId = smallBgResId;
        // Holds the constructor argument largeBgResId, which getBgResId returns.
        this.mBgResId = largeBgResId;
        this.mIconResId = iconResId;
    }

    public int getSmallBgResId() {
        return mSmallBgResId;
    }

    public int getTextResId() {
        return mTextResId;
    }

    public int getBgResId() {
        return mBgResId;
    }

    public int getIconResId() {
        return mIconResId;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public int getStringRes() {
        // Returns the same resource as getTextResId, as SingleChoiceAdapterItemInterface requires.
        return mTextResId;
    }

    /**
     * Serialises this enum as an int instead of its string value.
     */
    public static class RoomTypeJsonSerializer implements JsonSerializer<RoomType> {
        @Override
        public JsonElement serialize(RoomType src, Type typeOfSrc, JsonSerializationContext context) {
            // Parses the value string, so KITCHEN's "3" is written as the number 3. Every
            // constant's value is a digit, so the parse succeeds for all of them.
            return new JsonPrimitive(Integer.parseInt(src.getValue()));
        }
    }
}
