package com.solrano.mywarmupandroid.enums;

import com.solrano.mywarmupandroid.R;

/**
 * The three states that a room can be in - HOME, AWAY or SLEEP. For display, use the
 * {@link #getStringRes(boolean) getStringRes} method within this enum.
 */
public enum ScheduleState {
    HOME(R.string.room_card_mode_home, R.string.room_card_mode_eco_away),
    AWAY(R.string.room_card_mode_eco_home, R.string.room_card_mode_away),
    SLEEP(R.string.room_card_mode_sleep, R.string.room_card_mode_eco_away);

    private int mHomeRes;
    private int mAwayRes;

    ScheduleState(int activeResId, int inactiveResId) {
        mHomeRes = activeResId;
        mAwayRes = inactiveResId;
    }

    /**
     * Despite the field names, true gives the first constructor argument. For example, AWAY active
     * yields room_card_mode_eco_home.
     */
    public int getStringRes(boolean activeState) {
        return activeState? mHomeRes : mAwayRes;
    }
}
