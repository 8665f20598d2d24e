package com.solrano.customratingbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Helpers of the rating bar. Kept in this package so the rating bar does not depend on the app.
 */
public final class CommonMethods {

    private CommonMethods() {
    }

    /**
     * Size for a view dimension: the desired size when the parent leaves it free, at most the
     * spec's size when it is a maximum, and exactly the spec's size when it is fixed.
     */
    public static int getMeasurement(int measureSpec, int desired) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int result;
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
            default:
                result = desired;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(desired, specSize);
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
        }
        return result;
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
