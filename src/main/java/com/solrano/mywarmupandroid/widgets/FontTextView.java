package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.util.helpers.TypefaceHelper;

/**
 * Text view in one of the app's fonts, chosen with the customFont attribute (a TypefaceHelper id).
 * Without the attribute, also when built in code, it uses Open Sans Regular (id 2).
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        applyCustomFont(this, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(this, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(this, attrs);
    }

    /**
     * Sets the typeface named by the view's customFont attribute, or id 2 when it is absent. A
     * typeface that can't be loaded leaves the current one.
     */
    static void applyCustomFont(TextView textView, AttributeSet attrs) {
        TypedArray ta = textView.getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        int typefaceToUseId = ta.getInt(R.styleable.FontTextView_customFont, -1);
        ta.recycle();
        if (typefaceToUseId == -1) {
            typefaceToUseId = TypefaceHelper.OPEN_SANS_REGULAR;
        }

        Typeface tf = TypefaceHelper.get(textView.getContext(), typefaceToUseId);
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }
}
