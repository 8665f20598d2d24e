/*
 * Stand-in for Code Scanner (com.budiyev.android:code-scanner), which the registry does not
 * serve: only the members this app calls. See CodeScanner for the stand-in's camera entry point.
 */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Receives each code the scanner decodes.
 */
public interface DecodeCallback {

    /**
     * Called with a decoded code.
     *
     * @param result the decoding result; {@link Result#getText()} is the code's text.
     */
    void onDecoded(@NonNull Result result);
}
