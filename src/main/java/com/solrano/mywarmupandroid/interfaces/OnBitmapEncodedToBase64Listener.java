/*
 * Receives a bitmap after it has been encoded as a Base64 string.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface OnBitmapEncodedToBase64Listener {
    void onBitmapEncoded(String base64);
}
