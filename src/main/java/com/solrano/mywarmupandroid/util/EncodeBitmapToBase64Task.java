/*
 * Compresses a bitmap to JPEG on AsyncTask's background thread and Base64-encodes the bytes;
 * onPostExecute, which AsyncTask runs on the main thread, then hands the string to the listener.
 * Base64 resolves from this package, since no import names another.
 */
package com.solrano.mywarmupandroid.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.solrano.mywarmupandroid.interfaces.OnBitmapEncodedToBase64Listener;

import java.io.ByteArrayOutputStream;

public class EncodeBitmapToBase64Task extends AsyncTask<Void, Void, String> {

    private static final String TAG = EncodeBitmapToBase64Task.class.getSimpleName();

    private final OnBitmapEncodedToBase64Listener mListener;
    private final Bitmap mBitmap;

    public EncodeBitmapToBase64Task(Bitmap bitmap, OnBitmapEncodedToBase64Listener listener) {
        mListener = listener;
        mBitmap = bitmap;
    }

    @Override
    protected String doInBackground(Void... params) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return Base64.encode(byteArray);
    }

    @Override
    protected void onPostExecute(String byteSource) {
        mListener.onBitmapEncoded(byteSource);
    }
}
