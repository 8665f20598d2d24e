/*
 * Stand-in for Code Scanner (com.budiyev.android:code-scanner), which the registry does not
 * serve: only the members this app calls. There is no camera: the camera's side is the method
 * decode(String), the stand-in's entry point for a code the camera would have read. A test calls
 * it with the QR text; it is delivered to the decode callback while the preview runs, as a real
 * read would be.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

/**
 * Scans codes for a {@link CodeScannerView}. After a code is decoded the preview stops, and
 * {@link #startPreview()} starts it again.
 */
public final class CodeScanner {

    private final CodeScannerView mScannerView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DecodeCallback mDecodeCallback;
    private boolean mPreviewActive;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        mScannerView = view;
    }

    /**
     * Sets the callback that receives each decoded code.
     */
    public void setDecodeCallback(@Nullable DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    /**
     * Starts the preview, and with it decoding.
     */
    public void startPreview() {
        mPreviewActive = true;
        mScannerView.setPreviewActive(true);
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void releaseResources() {
        mPreviewActive = false;
        mScannerView.setPreviewActive(false);
    }

    /**
     * The stand-in's entry point for the camera: hands over a QR code with the given text, as the
     * camera would on reading one. While the preview runs, the preview stops and the decode
     * callback receives the result on the main thread (posted to the main looper). With the
     * preview stopped nothing is read, as with a real camera.
     *
     * @param text the text encoded in the QR code.
     * @return true if the code was taken for delivery, false if the preview was not running.
     */
    public boolean decode(@NonNull String text) {
        if (!mPreviewActive) {
            return false;
        }
        mPreviewActive = false;
        mScannerView.setPreviewActive(false);
        final Result result = new Result(text, null, new ResultPoint[0], BarcodeFormat.QR_CODE);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDecodeCallback != null) {
                    mDecodeCallback.onDecoded(result);
                }
            }
        });
        return true;
    }
}
