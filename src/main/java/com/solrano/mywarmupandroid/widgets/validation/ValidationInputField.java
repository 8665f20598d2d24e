/*
 * Wraps a single-line AutoHideKeyboardEditText and a guidance/error TextView, both inflated from a
 * layout, into one validation field. Focus, IME-option and listener calls are forwarded to the
 * inner edit text. This view registers itself as that edit text's text watcher and focus listener,
 * so the base class sees every edit and focus change. The raw text is carried across
 * instance-state saves in a SavedState. Each method dereferences mInputField, so init must have
 * run first.
 */
package com.solrano.mywarmupandroid.widgets.validation;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.model.SavedState;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;

public class ValidationInputField extends BaseValidationField {

    /**
     * Backing field
     */
    private AutoHideKeyboardEditText mInputField;

    // region Lifecycle

    public ValidationInputField(Context context) {
        super(context);
    }

    public ValidationInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // endregion

    // region Interface overrides

    @Override
    public String getText() {
        // Trimmed here, and isEmpty() checks this trimmed text, so a field holding only spaces
        // counts as empty.
        return mInputField.getText().toString().trim();
    }



    // endregion

    // region Superclass overrides

    @Override
    protected Parcelable saveInstanceState(Parcelable state) {
        // Saves the raw, untrimmed text, so any leading or trailing spaces survive a restore even
        // though getText trims them.
        SavedState savedState = new SavedState(state);
        savedState.setStateToSave(mInputField.getText().toString());
        return savedState;
    }

    @Override
    protected void restoreInstanceState(BaseSavedState state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            String text = savedState.getStateToSave();
            // An empty saved string skips setText, leaving the field as it is and firing no
            // text-change callback.
            if (!TextUtils.isEmpty(text)) {
                mInputField.setText(text);
            }
        }
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.partial_validation_input_field, this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        // The inner views are found by tag, not by id, so the inflated layout must carry exactly
        // these tags. Otherwise the lookup yields null and the next line throws.
        mInputField = (AutoHideKeyboardEditText) findViewWithTag("ahk_inputField");
        mInputField.setMaxLines(1);
        mGuidanceOrError = (TextView) findViewWithTag("ahk_guidanceOrError");

        // Registering this view as watcher and focus listener routes input events into the base
        // validation logic.
        mInputField.addTextChangedListener(this);
        // Caps input at 25 characters, pasted text included. setFilters replaces any filters the
        // edit text had before, such as ones from XML.
        mInputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        mInputField.setOnFocusChangeListener(this);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }

    // endregion

    // region Interface implementation

    @Override
    public void setValidationFieldListener(ValidationFieldListener listener) {
        mInputField.setValidationFieldListener(listener);
    }

    @Override
    public void requestFocusOnNextInputField() {
        mInputField.requestFocus();
    }

    @Override
    public void clearFocusOnInputField() {
        mInputField.clearFocus();
    }

    @Override
    public boolean isInputFieldFocused() {
        return mInputField.isFocused();
    }

    @Override
    public int getInputFieldImeOptions() {
        return mInputField.getImeOptions();
    }

    /**
     * Only touches the keyboard when the option actually changes. restartInput makes an already
     * open keyboard pick up the new action, for example Next turning into Done, and skipping it
     * when the value is equal avoids a needless restart.
     */
    @Override
    public void setInputFieldImeOptions(int options) {
        if (options != mInputField.getImeOptions()) {
            InputMethodManager irm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputField.setImeOptions(options);
            irm.restartInput(mInputField);
        }
    }

    @Override
    public void onInputFieldFocusChange(View v, boolean hasFocus) {
        // Hands the event to the edit text's own focus handling rather than to the base class.
        mInputField.onFocusChange(v, hasFocus);
    }

    // endregion

    // region Public methods

    public AutoHideKeyboardEditText getInputField() {
        return mInputField;
    }

    // endregion
}
