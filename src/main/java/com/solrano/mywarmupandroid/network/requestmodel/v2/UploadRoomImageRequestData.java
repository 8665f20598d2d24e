/*
 * Wraps one image string, sent under the key image, for an uploadRoomImage call. The method name
 * stays out of the JSON.
 */
package com.solrano.mywarmupandroid.network.requestmodel.v2;

import com.google.gson.annotations.SerializedName;

public class UploadRoomImageRequestData extends RequestBaseDataV2 {
    @SerializedName("image")
    private String mImageBase64;

    public UploadRoomImageRequestData(String imageBase64) {
        super("uploadRoomImage");
        this.mImageBase64 = imageBase64;
    }
}
