package com.solrano.mywarmupandroid.util;

/**
 * Base64 encoding on top of {@link android.util.Base64}, without line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes the bytes as one line of standard Base64 (with padding, no line wraps).
     */
    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
