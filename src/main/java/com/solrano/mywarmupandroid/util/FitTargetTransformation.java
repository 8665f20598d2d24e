package com.solrano.mywarmupandroid.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Fits a picked image to the target size (the thermostat screen, e.g. 640 x 480): the image is
 * scaled to fill the whole target, keeping its aspect ratio, and what overflows is cropped evenly
 * from both sides. The result is exactly outWidth x outHeight.
 */
public class FitTargetTransformation extends BitmapTransformation {

    private static final String ID = "com.solrano.mywarmupandroid.util.FitTargetTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public FitTargetTransformation() {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * The transformation has no parameters, so all instances are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FitTargetTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
