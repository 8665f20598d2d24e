/*
 * Wraps an Interactive4iE and a progress overlay, inflated together from one layout, and forwards
 * the preview calls to the inner view. After each measure pass the overlay is sized to the inner
 * view's background, so it can cover just the background picture. displayProgress shows or removes
 * the overlay.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.ThermostatStyle;
import com.solrano.mywarmupandroid.util.CurrentTemperatureEvaluator;

public class Interactive4iEWithProgress extends RelativeLayout {


    private static final String TAG = Interactive4iEWithProgress.class.getSimpleName();
    private Interactive4iE mInteractive4iE;
    private RelativeLayout mProgress;

    public Interactive4iEWithProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public Interactive4iEWithProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Interactive4iEWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Interactive4iEWithProgress(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        final View view = inflate(context, R.layout.interactive4ie_with_progress, this);
        mInteractive4iE = view.findViewById(R.id.p4iE_4iE);
        mProgress = view.findViewById(R.id.p4iE_progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so getBackgroundWidth and getBackgroundHeight return this
        // pass's sizes; the overlay's existing params object is changed in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = mProgress.getLayoutParams();
        lp.width = mInteractive4iE.getBackgroundWidth();
        lp.height = mInteractive4iE.getBackgroundHeight();
    }

    public void init4iE(ThermostatStyle thermostatStyle, CurrentTemperatureEvaluator currentTemperatureEvaluator, Interactive4iE.ThermostatFrame thermostatFrame, Drawable customDrawable) {
        mInteractive4iE.init4iE(thermostatStyle, currentTemperatureEvaluator, thermostatFrame, customDrawable);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mInteractive4iE.setOnClickListener(onClickListener);
    }

    public Interactive4iE.ThermostatFrame invertSurroundImg() {
        return mInteractive4iE.invertSurroundImg();
    }

    public void set4iEBackground(Drawable customBgImg) {
        mInteractive4iE.set4iEBackground(customBgImg);
    }

    public void setStyle(ThermostatStyle style) {
        mInteractive4iE.setStyle(style);
    }

    public void displayProgress(boolean directingProgressStatus) {
        // GONE, unlike INVISIBLE, takes the overlay out of layout entirely.
        mProgress.setVisibility(directingProgressStatus ? VISIBLE : GONE);
    }
}
