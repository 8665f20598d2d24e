/*
 * Gson target that adds an integer "status" to the ErrorCodeOnly base fields, with no accessor.
 */
package com.solrano.mywarmupandroid.network.responsemodel.v2;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public class AddRoomWifiResponseData extends ErrorCodeOnly {
    @SerializedName("status")
    private Integer status;
}
