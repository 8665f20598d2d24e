/*
 * Gson target whose JSON "success" and "error" integers sit beside the ErrorCodeOnly base fields,
 * with no accessors.
 */
package com.solrano.mywarmupandroid.network.responsemodel.device6ie;

import com.google.gson.annotations.SerializedName;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;

public class Device6ieResponseData extends ErrorCodeOnly {
    @SerializedName("success")
    private Integer success;
    @SerializedName("error")
    private Integer error;
}
