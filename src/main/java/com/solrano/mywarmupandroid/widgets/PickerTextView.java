/*
 * A text view that watches its own focus and, when it gains focus inside a ValidationPickerField,
 * reports that parent to the listener set through setValidationFieldListener.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.interfaces.ValidationInterface;
import com.solrano.mywarmupandroid.widgets.validation.ValidationPickerField;

public class PickerTextView extends FontTextView implements OnFocusChangeListener, ValidationInterface {

    private ValidationFieldListener mValidationFieldListener;

    public PickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerTextView(Context context) {
        super(context);
        init();
    }

    public ValidationFieldListener getValidationFieldListener() {
        return mValidationFieldListener;
    }

    @Override
    public void setValidationFieldListener(ValidationFieldListener validationFieldListener) {
        this.mValidationFieldListener = validationFieldListener;
    }

    private void init() {
        // Registers itself as its own focus listener; any later setOnFocusChangeListener call
        // would replace it and stop the reports.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires only when focus is gained, a listener is set and the direct parent is a
        // ValidationPickerField; in every other case nothing happens.
        if (mValidationFieldListener != null && v.getParent() instanceof ValidationPickerField && hasFocus) {
            mValidationFieldListener.onChildHasFocus((ValidationPickerField) v.getParent());
        }
    }
}
