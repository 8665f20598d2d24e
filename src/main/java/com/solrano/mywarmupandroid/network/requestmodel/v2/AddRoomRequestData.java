/*
 * Holds the fields of a createRoom call, which Gson writes under the JSON keys in the annotations,
 * and which can also travel through an Android Parcel. Both public constructors fill the same
 * seven fields, and the longer one also replaces the device type, which otherwise stays "6ie".
 * Parcel support builds on the base class, which writes and reads the method name before this
 * class handles its own fields.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class AddRoomRequestData extends RequestBaseDataV2 {
    @SerializedName("roomName")
    private String mRoomName;

    @SerializedName("roomType")
    private String mRoomType;

    @SerializedName("floorType")
    private String mFloorType;

    @SerializedName("deviceNo")
    private String mDeviceNo;

    @SerializedName("systemType")
    private String mSystemType;

    /**
     * This is the default kept by the seven-argument constructor. The Parcel constructor
     * overwrites it with whatever was written, so a parcelled object keeps the device type it was
     * sent with.
     */
    @SerializedName("type")
    private String mDeviceType = "6ie";

    /**
     * The field is boxed so that writeValue and readValue can carry a null through a Parcel. The
     * constructors take an int, so an object built by them always holds a value.
     */
    @SerializedName("systemPower")
    private Integer mSystemPower;

    @SerializedName("powerSource")
    private String mPowerSource;

    public AddRoomRequestData(
            String roomName,
            String roomType,
            String floorType,
            String deviceNo,
            String systemType,
            int systemPower,
            String powerSource
    ) {
        super("createRoom");
        this.mRoomName = roomName;
        this.mRoomType = roomType;
        this.mFloorType = floorType;
        this.mDeviceNo = deviceNo;
        this.mSystemType = systemType;
        this.mSystemPower = systemPower;
        this.mPowerSource = powerSource;
    }

    /**
     * This works like the seven-argument form but also sets the device type. Passing null here
     * stores null rather than keeping the "6ie" default.
     */
    public AddRoomRequestData(
            String roomName,
            String roomType,
            String floorType,
            String deviceNo,
            String systemType,
            int systemPower,
            String powerSource,
            String deviceType
    ) {
        super("createRoom");
        this.mRoomName = roomName;
        this.mRoomType = roomType;
        this.mFloorType = floorType;
        this.mDeviceNo = deviceNo;
        this.mSystemType = systemType;
        this.mSystemPower = systemPower;
        this.mPowerSource = powerSource;
        this.mDeviceType = deviceType;

    }


    /**
     * The read order must match writeToParcel, after the base class's method name.
     */
    protected AddRoomRequestData(Parcel in) {
        super(in);
        mRoomName = in.readString();
        mRoomType = in.readString();
        mFloorType = in.readString();
        mDeviceNo = in.readString();
        mSystemType = in.readString();
        mDeviceType = in.readString();
        // readValue returns whatever writeValue stored, so the cast receives either null or an
        // Integer. The class loader lets the boxed value be rebuilt.
        mSystemPower = (Integer) in.readValue(Integer.class.getClassLoader());
        mPowerSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mRoomName);
        dest.writeString(mRoomType);
        dest.writeString(mFloorType);
        dest.writeString(mDeviceNo);
        dest.writeString(mSystemType);
        // The device type is written before the system power, unlike the declaration order of the
        // fields. The Parcel constructor reads in this same sequence.
        dest.writeString(mDeviceType);
        dest.writeValue(mSystemPower);
        dest.writeString(mPowerSource);
    }

    /**
     * Lets Android rebuild this subtype from a Parcel. This includes the case where
     * LocationRequestData reads its nested room through readParcelable, which finds this creator
     * from the class name that writeParcelable stored.
     */
    public static final Creator<AddRoomRequestData> CREATOR = new Creator<AddRoomRequestData>() {
        @Override
        public AddRoomRequestData createFromParcel(Parcel in) {
            return new AddRoomRequestData(in);
        }

        @Override
        public AddRoomRequestData[] newArray(int size) {
            return new AddRoomRequestData[size];
        }
    };

    public String getDeviceNo() {
        return mDeviceNo;
    }

    public String getFloorType() {
        return mFloorType;
    }

    public String getPowerSource() {
        return mPowerSource;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public String getRoomType() {
        return mRoomType;
    }

    public Integer getSystemPower() {
        return mSystemPower;
    }

    public String getSystemType() {
        return mSystemType;
    }
}
