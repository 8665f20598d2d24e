package com.solrano.mywarmupandroid.widgets.validation;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.OnKeyPressedListener;
import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.widgets.AutoHideKeyboardEditText;

import java.util.ArrayList;

/**
 * This custom view splits the device number into several input fields and validates it, including its checksum.
 */
public class DeviceNumberInputView extends BaseValidationField implements View.OnFocusChangeListener, LayoutTransition.TransitionListener, OnKeyPressedListener, TextView.OnEditorActionListener, ValidationRule.OtherValidation {
    private static final String TAG = DeviceNumberInputView.class.getSimpleName();
    private LinearLayout mDeviceNumberInputFieldContainer;

    // Variables used when selecting fields.
    private AutoHideKeyboardEditText mCurrentFocusedField;
    private ArrayList<AutoHideKeyboardEditText> mDeviceNumberInputViews;
    private boolean mBlockOnTextChange;
    private boolean mDelegateToValidationInputContainer;
    private int mImeOptionFromValidationInputContainer;
    private boolean mShouldTransformToInputMode = true;
    private int mPositionOfInputtedChar = -1;

    public DeviceNumberInputView(Context context) {
        super(context);
    }

    public DeviceNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceNumberInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the first field gets focus, switch to input mode or show the guidance text.
        if (hasFocus && v.getId() == R.id.device_number_1) {
            // Go to input mode if there's an error, otherwise let the input tapping override the guidance label.
            if (isErrorDisplayed()) transformToInput();
            else displayGuidance();
        }

        // Make it easier to move the cursor around and set focus on the shown field.
        if (hasFocus && v instanceof AutoHideKeyboardEditText) {
            mCurrentFocusedField = (AutoHideKeyboardEditText) v;

            moveCursorToEndOfField(true);
            onInputFieldFocusChange(mDeviceNumberInputFieldContainer, true);

            // Delegate to the parent
            if (mCurrentFocusedField.getValidationFieldListener() != null)
                mCurrentFocusedField.getValidationFieldListener().onChildHasFocus(this);
        }

        // In case the focus on all the input fields changed.
        if (!hasFocus && !isAtLeastOneDeviceNumberFieldFocused()) {
            // When focus moves between fields of this row, the field gaining focus already reports
            // isFocused while the old one loses it. So this branch runs only once focus has left
            // the whole row.
            mTimesFocusedChanged = 2;
            isValid(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For a single typed character, start is that character's index;
        // onExtraCharacterTypedOnCompletedField relies on this. It is reset to -1 at the end of
        // normal handling in afterTextChanged.
        mPositionOfInputtedChar = start;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Block the event if we're calling setText manually.
        if (mBlockOnTextChange) return;

        // If the input length is beyond its normal range, move the typed character on to the next field.
        if (hasInputBeenExceeded()) {
            onExtraCharacterTypedOnCompletedField();
            return;
        }

        // When the input has been completed, move on to the next empty field.
        if (hasInputBeenCompleted(mCurrentFocusedField)) {
            focusNextEmptyFieldIfExists();

            // The action will depend on the amount of input fields that have completed text.
            setImeActionOfAllFields(getAmountOfIncompleteFields() < 2);
        }

        // If the current field was emptied, update the IME keys of all fields.
        if (s.length() == 0) {
            // Emptying a field can push the incomplete count back to two or more, which returns
            // the row to its own NEXT handling.
            setImeActionOfAllFields(getAmountOfIncompleteFields() < 2);
        }

        // The user is no longer inputting.
        mPositionOfInputtedChar = -1;

        super.afterTextChanged(s);
    }

    /**
     * Clear the focus of the currently focused input field.
     */
    @Override
    public void clearFocusOnInputField() {
        if (mCurrentFocusedField != null) mCurrentFocusedField.clearFocus();
    }

    /**
     * This method can be called by the ValidationInputContainer to get the correct action to put on the IME button of Keyboard.
     */
    @Override
    public int getInputFieldImeOptions() {
        return mCurrentFocusedField.getImeOptions();
    }

    /**
     * This method will be called by the ValidationInputContainer in order to set the IME action for this input field.
     */
    @Override
    public void setInputFieldImeOptions(int imeOption) {
        // Opportunity to cache action and set it together with the other input fields.
        mImeOptionFromValidationInputContainer = imeOption;

        // This method can be used to set the whole row of input fields together.
        if (getAmountOfIncompleteFields() == 0) {
            // The cached option is applied at once only when every field is complete. Otherwise
            // setImeActionOfAllFields applies it when the row gets within one field of complete.
            for (AutoHideKeyboardEditText inputField : mDeviceNumberInputViews)
                inputField.setImeOptions(imeOption);
        }
    }

    /**
     * This method allows custom views to place focus on its input fields.
     */
    @Override
    public void requestFocusOnNextInputField() {
        focusFirstIncorrectField(false);
    }

    /**
     * Tells the container view that this view has a focused input field.
     */
    @Override
    public boolean isInputFieldFocused() {
        return isAtLeastOneDeviceNumberFieldFocused();
    }

    /**
     * Forwards the focus change to the currently focused input field.
     */
    @Override
    public void onInputFieldFocusChange(View viewSelected, boolean showField) {
        if (mCurrentFocusedField != null) mCurrentFocusedField.onFocusChange(viewSelected, showField);
    }

    @Override
    protected void init(Context context) {
        // Instantiate the variables.
        mDeviceNumberInputViews = new ArrayList<AutoHideKeyboardEditText>();

        // Inflate the layout with the input fields and the guidance.
        inflate(context, R.layout.partial_device_number_input_view, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        // Skip the rest when shown in the layout editor.
        if (isInEditMode()) return;

        // Get the container with the various input fields.
        mDeviceNumberInputFieldContainer = findViewById(R.id.device_number_container);
        mDeviceNumberInputFieldContainer.setLayoutTransition(CommonMethods.generateLayoutTransition(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (view instanceof AutoHideKeyboardEditText) {
                    AutoHideKeyboardEditText field = (AutoHideKeyboardEditText) view;
                    // Hints are set as each field finishes its transition, and the last field in
                    // the list gets the checksum placeholder.
                    boolean isLastView = field == mDeviceNumberInputViews.get(mDeviceNumberInputViews.size() - 1);
                    field.setHint(isLastView ? R.string.placeholder_device_number_checksum : R.string.placeholder_device_number_field);
                }
            }
        }));

        // Get the reference to the guidance/error field.
        mGuidanceOrError = findViewById(R.id.guidanceOrError);

        // Add a layout transition to make the input fields blend seamlessly.
        setLayoutTransition(CommonMethods.generateLayoutTransition(this));

        // Get the children and set up the properties for each field.
        setupUpDeviceNumberInputFields();

        // Add validation rules
        ValidationRule valrule = new ValidationRule(null, new String[]{"^(([0-9A-F]{2}){6})([0-9A-F]{3})$"},
                new String[]{context.getString(R.string.validation_room_settings_device_number_incomplete)},
                true
        );
        // The pattern above needs 15 uppercase hex characters: six two-character bytes followed by
        // a three-character checksum. The checksum's value is checked separately in
        // performOtherValidation.
        valrule.setIsMandatory(getContext().getString(R.string.validation_required_field));
        valrule.setAppendGuidanceToErrorMessage(true);
        valrule.setOtherValidation(this);
        setValidationRule(valrule);
        setGuidanceText(getContext().getString(R.string.guidance_room_settings_device_number));
    }

    @Override
    public String getText() {
        return getDeviceNumber();
    }

    /**
     * Switches the fields from the initial layout to the input layout. This happens only once.
     */
    public void transformToInput() {
        // The flag is never set back to true, so later errors or focus changes leave the input
        // layout as it is.
        if (mShouldTransformToInputMode) {
            mShouldTransformToInputMode = false;

            final AutoHideKeyboardEditText primaryInputField = getPrimaryInputField();

            primaryInputField.setHint("");
            primaryInputField.setGravity(Gravity.CENTER);

            // Adjust the weight and margin of the remaining fields; the checksum field gets a larger weight.
            for (int i = 1; i < mDeviceNumberInputViews.size(); i++) {
                // Apply the weight and margin to the field.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDeviceNumberInputViews.get(i).getLayoutParams();
                // Index 0 is skipped as the primary field. The checksum field holds three
                // characters against two, hence a weight of 1.5 against 1.
                params.weight = i == mDeviceNumberInputViews.size() - 1 ? 1.5f : 1;
                params.setMargins(CommonMethods.convertDpToPixels(5), 0, 0, 0);
            }

            // Ensure the changes gets applied quickly.
            mDeviceNumberInputFieldContainer.requestLayout();

            // Adjust the padding of the input field.
            post(new Runnable() {
                @Override
                public void run() {
                    int paddingTopBottom = (int) getResources().getDimension(R.dimen.login_editText_padding);
                    primaryInputField.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
                }
            });
        }
    }

    /**
     * Used by the {@link ValidationInputContainer} to set up the listener that will be used to delegate InputField specific events to.
     *
     * @param f The ValidationInputContainer that will assume the InputField's event handling.
     */
    @Override
    public void setValidationFieldListener(ValidationFieldListener f) {
        for (AutoHideKeyboardEditText inputField : mDeviceNumberInputViews)
            inputField.setValidationFieldListener(f);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }

    /**
     * This method is called whenever the user inputs a character to a completed field.
     * This means that the current field will have a character too many.
     * The method will remove the typed character, put it in the next field if that one is empty and set the cursor to the end.
     */
    private void onExtraCharacterTypedOnCompletedField() {
        // Both setText calls below fire afterTextChanged again on this same listener. The flag
        // makes those calls return early, so they neither re-enter this overflow handling nor
        // reach super.afterTextChanged. It is cleared only after the cursor move.
        mBlockOnTextChange = true;

        // Remove the character the user just typed from the current field.
        StringBuilder value = new StringBuilder(mCurrentFocusedField.getText().toString());
        // mPositionOfInputtedChar is the start recorded by onTextChanged, which is where the new
        // character landed. For example, a field holding "AB" with "C" typed at the end gives
        // start 2, so "C" is removed and the field goes back to "AB". If the next field already
        // holds text, the character is dropped.
        String tempString = Character.toString(value.charAt(mPositionOfInputtedChar));
        value.deleteCharAt(mPositionOfInputtedChar);

        mCurrentFocusedField.setText(value.toString());

        // Put the removed character on the next empty field if available.
        if (focusNextEmptyFieldIfExists()) {
            // focusNextEmptyFieldIfExists requested focus on the next field, and onFocusChange ran
            // synchronously and pointed mCurrentFocusedField at it. So this writes the carried
            // character into the next field, not the one just trimmed.
            mCurrentFocusedField.setText(tempString);
        }

        // Add the cursor to the end of the editText.
        moveCursorToEndOfField(false);
        mBlockOnTextChange = false;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {}

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // Switch to input mode once the guidance/error label has appeared while a field is focused.
        if (view.getId() == R.id.guidanceOrError && (transitionType == LayoutTransition.APPEARING) && mCurrentFocusedField != null) {
            transformToInput();
        }
    }

    @Override
    public void onKeyPressed(KeyEvent key) {
        if (mCurrentFocusedField != null) {
            // Go back to the previous field if the user pressed delete and the edit text was empty before valueChange.
            if (key.getKeyCode() == KeyEvent.KEYCODE_DEL && mCurrentFocusedField.getText().length() == 0) {
                goToPreviousField();
            }
        }
    }

    /**
     * Delegates the editor action to the {@link ValidationInputContainer} when needed, otherwise clears the focus on DONE.
     *
     * @param v        The view that spawned the action.
     * @param actionId The action that occured.
     * @return Whether this action has been handled in this field.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean customActionHandled = false;
        // Actions are forwarded when the row is nearly complete, or when an error is shown and the
        // focused field is the last one still incomplete. A DONE the container does not handle
        // clears focus and is consumed here.
        if (mDelegateToValidationInputContainer || (isErrorDisplayed() && isOnLastIncompleteField())) {
            customActionHandled = mCurrentFocusedField.getValidationFieldListener().onChildEditorAction(this, actionId);
        }

        if (actionId == EditorInfo.IME_ACTION_DONE && !customActionHandled) {
            v.clearFocus();
            return true;
        }

        return customActionHandled;
    }

    /**
     * Returns null when the checksum matches, and the invalid-number message otherwise.
     */
    @Override
    public String performOtherValidation() {
        // Check if the embedded crc check sum matches the sum of all bytes
        if (!isCrcCorrect())

            return getContext().getString(R.string.validation_room_settings_device_number_invalid);

        return null;
    }

    /**
     * Focuses the first incomplete field, starting after the current one when givenFocus is true.
     */
    private void focusFirstIncorrectField(boolean givenFocus) {
        boolean hasFocusBeenGiven = false;
        int startIndex = 0;

        if (givenFocus) startIndex = mDeviceNumberInputViews.indexOf(mCurrentFocusedField) + 1;

        for (int i = startIndex; i < mDeviceNumberInputViews.size() && !hasFocusBeenGiven; i++)
            if (!hasInputBeenCompleted(mDeviceNumberInputViews.get(i))) {
                mDeviceNumberInputViews.get(i).requestFocus();
                hasFocusBeenGiven = true;
            }

        // If no incomplete field was found and the checksum is wrong, set the focus on the last field.
        if (!hasFocusBeenGiven && !isCrcCorrect())
            mDeviceNumberInputViews.get(mDeviceNumberInputViews.size() - 1).requestFocus();
    }

    private boolean focusNextEmptyFieldIfExists() {
        // Go to the next view remembering to check the bounds.
        int fieldIndex = mDeviceNumberInputViews.indexOf(mCurrentFocusedField) + 1;
        // On the checksum field the index is clamped to that field itself, which is not empty
        // right after completion, so this returns false there. A current field missing from the
        // list gives index 0.
        if (fieldIndex >= mDeviceNumberInputViews.size()) fieldIndex = mDeviceNumberInputViews.size() - 1;

        AutoHideKeyboardEditText nextField = mDeviceNumberInputViews.get(fieldIndex);
        if (nextField.length() == 0) {
            nextField.requestFocus();
            return true;
        }
        return false;
    }

    private void goToPreviousField() {
        if (mCurrentFocusedField != null) {
            int lastFieldIndex = mDeviceNumberInputViews.indexOf(mCurrentFocusedField) - 1;
            // Delete on the first field clamps to index 0 and refocuses that same field.
            if (lastFieldIndex < 0) lastFieldIndex = 0;
            mDeviceNumberInputViews.get(lastFieldIndex).requestFocus();
        }
    }

    private boolean hasInputBeenCompleted(AutoHideKeyboardEditText inputField) {
        boolean hasCompleted = false;

        // The checksum field holds three characters and must match, the others hold two.
        if (inputField != null) {
            if (inputField.getId() == R.id.device_number_check_sum) {
                // The length test comes first, so isCrcCorrect, which parses the checksum field as
                // hex, only runs once that field holds three characters. A three-character
                // checksum that does not match counts as incomplete.
                hasCompleted = inputField.length() == 3 && isCrcCorrect();
            } else hasCompleted = inputField.length() == 2;
        }

        return hasCompleted;
    }

    private boolean hasInputBeenExceeded() {
        if (mCurrentFocusedField != null) {
            boolean hasExceeded = false;

            if (mCurrentFocusedField.getId() == R.id.device_number_check_sum) {
                hasExceeded = mCurrentFocusedField.length() > 3;
            } else hasExceeded = mCurrentFocusedField.length() > 2;

            return hasExceeded;
        }

        return false;
    }

    private void moveCursorToEndOfField(final boolean checkHasCompleted) {
        // With checkHasCompleted set, only a complete field gets its cursor moved to the end. A
        // partly filled field keeps its cursor.
        if (checkHasCompleted && !hasInputBeenCompleted(mCurrentFocusedField)) return;

        // Set the cursor to the end of the current field.
        if (mCurrentFocusedField != null) post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads mCurrentFocusedField when it runs, so if focus has moved by
                // then, the cursor moves in the newly focused field. Posting defers the move until
                // the current event has been handled.
                mCurrentFocusedField.setSelection(mCurrentFocusedField.length());
            }
        });
    }

    private String getDeviceNumber() {
        StringBuilder deviceNumber = new StringBuilder();
        for (AutoHideKeyboardEditText inputField : mDeviceNumberInputViews) {
            Editable devicePartialValue = inputField.getText();
            deviceNumber.append(devicePartialValue.toString());
        }

        // The pieces are joined with no separator, so all fields empty gives an empty string and
        // isEmpty returns true.
        return deviceNumber.toString().trim();
    }

    private AutoHideKeyboardEditText getPrimaryInputField() {
        return mDeviceNumberInputViews.get(0);
    }

    private void setupUpDeviceNumberInputFields() {
        int itemCount = mDeviceNumberInputFieldContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View viewAtIndex = mDeviceNumberInputFieldContainer.getChildAt(i);

            // Only set up the field if its an EditText.
            if (viewAtIndex instanceof AutoHideKeyboardEditText) {
                AutoHideKeyboardEditText inputField = (AutoHideKeyboardEditText) viewAtIndex;
                inputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                inputField.setOnFocusChangeListener(this);
                inputField.addTextChangedListener(this);
                inputField.setOnKeyPressedListener(this);
                inputField.setOnEditorActionListener(this);
                inputField.disablePaste();

                // The list keeps the container's child order. Index 0 is treated as the primary
                // field and the last entry as the checksum field throughout, so the checksum must
                // stay the last EditText in the layout.
                mDeviceNumberInputViews.add(inputField);
            }
        }
    }

    private boolean isAtLeastOneDeviceNumberFieldFocused() {
        for (AutoHideKeyboardEditText inputField : mDeviceNumberInputViews)
            if (inputField.isFocused()) return true;
        return false;
    }

    private int getAmountOfIncompleteFields() {
        int value = 0;
        for (AutoHideKeyboardEditText inputField : mDeviceNumberInputViews)
            if (!hasInputBeenCompleted(inputField)) value++;
        return value;
    }

    /**
     * True when the focused field is incomplete and either it is the only incomplete field or it
     * is the last field of the row. With two or more incomplete fields, the loop stops after
     * checking the last field.
     */
    private boolean isOnLastIncompleteField() {
        boolean isLastField = false;
        int fieldsEmpty = getAmountOfIncompleteFields();

        // Loop in reverse from the last field and stop iterating once we allow for just one empty field.
        for (int i = mDeviceNumberInputViews.size() - 1; i >= 0; i--) {
            AutoHideKeyboardEditText inputField = mDeviceNumberInputViews.get(i);
            if ((inputField == mCurrentFocusedField) && !hasInputBeenCompleted(inputField)) {
                isLastField = true;
                break;
            } else if (fieldsEmpty > 1) break;
        }

        return isLastField;
    }

    /**
     * True means the row is at most one field short of complete. In that case the container's
     * cached IME option goes on every field and onEditorAction forwards actions to the container.
     * False keeps NEXT so the keyboard steps through this row. restartInput makes the keyboard
     * pick up the new action on the focused field.
     */
    private void setImeActionOfAllFields(boolean stopPassingActionsOnToValidationInputContainer) {
        mDelegateToValidationInputContainer = stopPassingActionsOnToValidationInputContainer;
        InputMethodManager methodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Set the keyboard to show the correct ACTION.
        for (AutoHideKeyboardEditText inputField : mDeviceNumberInputViews) {
            inputField.setImeOptions(stopPassingActionsOnToValidationInputContainer ? mImeOptionFromValidationInputContainer : EditorInfo.IME_ACTION_NEXT);
        }

        // Make sure the IME gets updated.
        methodManager.restartInput(mCurrentFocusedField);
    }

    /**
     * Every field except the last is read as a hex byte and summed, and the sum must equal the
     * last field read as hex. For example, six byte fields 10, 20, 30, 40, 50 and 60 give 0x10 +
     * ... + 0x60 = 336 = 0x150, so the checksum field must read "150". Six fields of FF sum to
     * 0x5FA, which still fits in three digits.
     */
    private boolean isCrcCorrect() {
        int totalFromBytes = getDeviceHexValuesAddedTogether();
        int crcFromRemaining = getCrcFieldAndConvertToDecimal();
        Log.i("Code", totalFromBytes + " " + crcFromRemaining);
        return totalFromBytes == crcFromRemaining;
    }

    private int getDeviceHexValuesAddedTogether() {
        int total = 0;
        for (int i = 0; i < mDeviceNumberInputViews.size() - 1; i++) {
            AutoHideKeyboardEditText inputField = mDeviceNumberInputViews.get(i);

            // This is a hexadecimal string, so parse it as such.
            String hexValue = inputField.getText().toString();
            // Empty fields add nothing, so a partly filled number still produces a sum.
            // Integer.decode also accepts lowercase hex digits.
            if (!TextUtils.isEmpty(hexValue)) total += Integer.decode("0x" + hexValue);
        }

        return total;
    }

    private int getCrcFieldAndConvertToDecimal() {
        AutoHideKeyboardEditText checkSum = mDeviceNumberInputViews.get(mDeviceNumberInputViews.size() - 1);
        return Integer.decode("0x" + checkSum.getText().toString());
    }

    @Override
    protected Parcelable saveInstanceState(Parcelable state) {
        return null;
    }

    @Override
    protected void restoreInstanceState(BaseSavedState ss) {}
}
