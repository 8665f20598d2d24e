package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitHelper;

/**
 * {@link FontTextView} whose text size shrinks so that the text fits its width within its maximum
 * number of lines (through AutofitHelper, which reads its own sizeToFit, minTextSize and precision
 * attributes). The size it shrinks from is the view's text size.
 */
public class AutoResizeTextView extends FontTextView {

    public AutoResizeTextView(Context context) {
        super(context);
        init(null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Skipped in the layout editor, as in TemperatureTextView.
        if (isInEditMode()) {
            return;
        }
        AutofitHelper.create(this, attrs);
    }
}
