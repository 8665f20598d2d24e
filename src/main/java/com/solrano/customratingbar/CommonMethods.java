package com.solrano.customratingbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Helpers of the rating bar, which calls them by this package's name.
 */
public final class CommonMethods {

    private CommonMethods() {
    }

    /**
     * Size for a view dimension, resolved as the app's views resolve theirs.
     */
    public static int getMeasurement(int measureSpec, int desired) {
        return com.solrano.mywarmupandroid.util.CommonMethods.getMeasurement(measureSpec, desired);
    }

    /**
     * Draws the drawable (vector or bitmap) into a new square bitmap of sizePx by sizePx.
     */
    public static Bitmap getIcon(Context context, @DrawableRes int drawableRes, int sizePx) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, sizePx, sizePx);
        drawable.draw(canvas);
        return bitmap;
    }
}
