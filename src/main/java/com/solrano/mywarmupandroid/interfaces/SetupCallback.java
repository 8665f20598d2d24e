/*
 * Drives a setup flow: it skips or advances to the next view, identified by its class, sends
 * add-room and create-location requests, and finishes the setup.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;

public interface SetupCallback {

    <T> void skipNext(T skippedFragment, Class<T> tClass);

    <T> void goToNextView(T fragment, Class<T> nextClass);

    void performAddRoomRequest(AddRoomRequestData requestData);

    void performCreateLocationRequest(LocationRequestData newLoc);

    void finishSetup();
}
