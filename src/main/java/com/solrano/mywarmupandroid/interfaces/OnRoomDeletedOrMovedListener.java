/*
 * Tells a listener, by room id, that a room was deleted or moved.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface OnRoomDeletedOrMovedListener {
    void onRoomDeletedOrMoved(int roomId);
}
