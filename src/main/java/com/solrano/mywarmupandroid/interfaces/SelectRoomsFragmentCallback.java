/*
 * Returns the rooms picked for a request code, and whether select-all produced them.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.model.gql.RoomGQL;

import java.util.ArrayList;

public interface SelectRoomsFragmentCallback {
    void onRoomsSelected(int requestCode, ArrayList<RoomGQL> selectedRooms, boolean fromSelectAll);
}
