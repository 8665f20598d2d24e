/*
 * A bitmap is painted through a BitmapShader rather than drawn directly, so that drawRoundRect
 * clips it to rounded corners. onBoundsChange insets the bounds by the margin into mRect and
 * points the shader's matrix at that rect. draw only fills mRect, so it relies on the bounds
 * having been set first.
 */
package com.solrano.mywarmupandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap with rounded corners. The bitmap is scaled to fill the drawable's bounds less the
 * margin on each side, and the corners are cut with the given radius (in pixels).
 */
public class RoundCornersDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final float mCornerRadius;
    private final int mMargin;
    private final Paint mPaint;
    /**
     * Both are recomputed on every bounds change; before the first one mRect is all zeros and draw
     * paints nothing.
     */
    private final RectF mRect = new RectF();
    private final Matrix mShaderMatrix = new Matrix();

    public RoundCornersDrawable(Bitmap bitmap, float cornerRadius, int margin) {
        mBitmap = bitmap;
        mCornerRadius = cornerRadius;
        mMargin = margin;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // With bounds 0,0,100,60 and a margin of 8 the rect is 8,8,92,52.
        mRect.set(bounds.left + mMargin, bounds.top + mMargin, bounds.right - mMargin, bounds.bottom - mMargin);

        // Maps the whole bitmap onto the rounded rectangle.
        mShaderMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mRect, Matrix.ScaleToFit.FILL);
        // FILL stretches each axis on its own, so the aspect ratio is not kept: a 200 x 100 bitmap
        // in an 84 x 44 rect scales by 0.42 across and 0.44 down.
        mPaint.getShader().setLocalMatrix(mShaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // A 100 px wide bitmap with an 8 px margin gives 116, so at its intrinsic size the bitmap
        // draws unscaled.
        return mBitmap.getWidth() + 2 * mMargin;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight() + 2 * mMargin;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the cut corners and the margin are left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
