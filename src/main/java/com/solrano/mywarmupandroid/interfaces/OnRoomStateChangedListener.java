/*
 * Passes a room id, its new details request data, and whether to show progress.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;

public interface OnRoomStateChangedListener {
    void onRoomStateChanged(int roomId, SetRoomDetailsRequestData requestData, boolean showProgressDialog);
}
