package com.solrano.mywarmupandroid.network.requestmodel;

public class SetRoomDetailsRequestData extends RequestDataBase {

    private String roomId;
    private String image;
    private String mainRoom;

    /**
     * @param roomId The roomid
     * @param image Image name
     * @param mainRoom Main room flag
     */
    public SetRoomDetailsRequestData(String roomId, String image, String mainRoom) {
        super();
        mMethodName = "setRoomDetails";
        this.roomId = roomId;
        this.image = image;
        // All three values are strings, so mainRoom is passed as text, not a boolean.
        this.mainRoom = mainRoom;
    }
}
