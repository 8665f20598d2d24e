/*
 * Below Android 6.0, reads android:foreground from the layout attributes and keeps that drawable
 * in step with the button: its bounds follow the view size, it is painted after the content, and
 * state, touch hotspot and state jumps are passed on. On 6.0 and later init returns early, the
 * field stays null, and every override only calls super.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

/**
 * {@link FontButton} that draws its android:foreground drawable (e.g. a ripple) over its content.
 * From Android 6.0 every view does this itself; below it this class draws the foreground.
 */
public class ForegroundButton extends FontButton {

    /**
     * Only set below Android 6.0, where the platform ignores android:foreground on a button.
     */
    private Drawable mForegroundCompat;

    public ForegroundButton(Context context) {
        // This constructor skips init, so a button built in code gets no compat foreground.
        super(context);
    }

    public ForegroundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ForegroundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground});
        mForegroundCompat = ta.getDrawable(0);
        ta.recycle();

        if (mForegroundCompat != null) {
            // The callback routes the drawable's invalidations to this view, which accepts them in
            // verifyDrawable.
            mForegroundCompat.setCallback(this);
            if (mForegroundCompat.isStateful()) {
                // The view's state may already be set before the field exists, so the drawable is
                // brought level now.
                mForegroundCompat.setState(getDrawableState());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForegroundCompat != null) {
            // The foreground covers the whole view, e.g. a 200×48 button gives bounds (0, 0, 200,
            // 48).
            mForegroundCompat.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mForegroundCompat != null) {
            // Drawn after super so it lies over the text and background.
            mForegroundCompat.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForegroundCompat != null && mForegroundCompat.isStateful()) {
            mForegroundCompat.setState(getDrawableState());
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mForegroundCompat != null) {
            mForegroundCompat.setHotspot(x, y);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForegroundCompat != null) {
            mForegroundCompat.jumpToCurrentState();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without the second test the foreground's redraw requests, such as ripple frames, would
        // be ignored.
        return super.verifyDrawable(who) || who == mForegroundCompat;
    }
}
