/*
 * Callbacks that hand card clicks on a home screen to their handler, passing the clicked view and
 * the full room list, plus the card's location or room where relevant, and a request to scroll a
 * list to a position.
 */
package com.solrano.mywarmupandroid.interfaces;

import android.view.View;

import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.model.gql.RoomGQL;

import java.util.ArrayList;

public interface HomeFragmentCallback {

    void onEnergyCardButtonClicked(View clickedView, ArrayList<RoomGQL> allRooms);

    void onLocationCardButtonClicked(View button, ArrayList<RoomGQL> allRooms, LocationGQL location);

    void onRoomCardButtonClicked(View card, ArrayList<RoomGQL> allRooms, RoomGQL room);

    void scrollToRecyclerItemPos(int position);

    void onHolidaysCardButtonClicked(View buttonClicked, LocationGQL location);
}
