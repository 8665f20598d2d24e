package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in one of the app's fonts, chosen with the customFont attribute as for
 * {@link FontTextView} (Open Sans Regular when absent).
 */
public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
        FontTextView.applyCustomFont(this, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyCustomFont(this, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextView.applyCustomFont(this, attrs);
    }
}
