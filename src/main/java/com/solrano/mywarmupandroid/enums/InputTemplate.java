/*
 * Kinds of text input, each with a numeric id, and the ids run from 0 to 12 in declaration order.
 */
package com.solrano.mywarmupandroid.enums;

public enum InputTemplate {
    EMAIL(0),
    PERSON_NAME(1),
    PASSWORD(2),
    ROOM_NAME(3),
    SYSTEM_POWER(4),
    HEX_NUMBER(5),
    ALPHANUMERIC_ONLY(6),
    DEVICE_NAME(7),
    POSTCODE(8),
    TARIFF_COST(9),
    POSTAL_ADDRESS(10),
    TOWN(11),
    LOCATION_NAME(12);

    private final int mId;

    InputTemplate(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    public static InputTemplate getTemplateFromId(int id) {
        // Searches the constants one by one for the id, so 5 gives HEX_NUMBER, and an id with no
        // match, such as 13, returns null.
        for (InputTemplate template : values()) {
            if (template.getId() == id) {
                return template;
            }
        }

        return null;
    }
}
