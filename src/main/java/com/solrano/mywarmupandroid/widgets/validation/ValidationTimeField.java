/*
 * Turns a PickerTextView into a time field that takes part in form validation. Tapping or focusing
 * the field opens a TimePickerDialogFragment2 seeded with mTime and an Initializer. A confirmed
 * time is stored in mTime, shown as Time.getTimeForServer text and reported to the validation
 * listener as an IME Next action. The Calendar itself, not the text, is saved in a
 * SavedStateCalendar and restored through the same setter that updates the display.
 * setDialogContent must supply the activity before the dialog can open.
 */
package com.solrano.mywarmupandroid.widgets.validation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.TimePickerDialogFragment2;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnTimeSelectedListener2;
import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.model.SavedStateCalendar;
import com.solrano.mywarmupandroid.model.Time;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.util.TimePickerDialogInitBuilder;
import com.solrano.mywarmupandroid.util.TimePickerDialogInitBuilder.Initializer;
import com.solrano.mywarmupandroid.widgets.PickerTextView;

import java.util.Calendar;

public class ValidationTimeField extends BaseValidationField implements View.OnClickListener {

    /**
     * Backing Fields
     */
    private PickerTextView mInputField;

    private FragmentActivity mActivity;
    /**
     * Current time value. When a time is picked or restored, the field shows it formatted by
     * Time.getTimeForServer.
     */
    private Calendar mTime;
    /**
     * Configuration passed to the dialog. When it is null, displayDialog builds and keeps a
     * default one.
     */
    private Initializer mInitializer;
    private OnChoiceSelectedListener mOnChoiceSelectedListener;

    public ValidationTimeField(@NonNull Context context) {
        super(context);
    }

    public ValidationTimeField(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationTimeField(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // region Overrides

    @Override
    protected Parcelable saveInstanceState(Parcelable state) {
        SavedStateCalendar savedState = new SavedStateCalendar(state);
        // Stores mTime even when it is null; restore ignores a null value.
        savedState.setStateToSave(mTime);
        return savedState;
    }

    @Override
    protected void restoreInstanceState(BaseSavedState state) {
        if (state instanceof SavedStateCalendar) {
            SavedStateCalendar savedState = (SavedStateCalendar) state;
            Calendar restoredTime = savedState.getStateToSave();
            if (restoredTime != null) {
                // Restoring goes through setSelectedTime, so both mTime and the displayed text
                // come back.
                setSelectedTime(restoredTime);
            }
        }
    }

    @Override
    protected void init(Context context) {
        // Reuses the picker layout, so the same inputField and guidanceOrError ids apply.
        inflate(context, R.layout.partial_validation_picker_field, this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        mInputField = findViewById(R.id.inputField);
        mGuidanceOrError = findViewById(R.id.guidanceOrError);

        Drawable down = VectorDrawableCompat.create(getResources(), R.drawable.vc_down_arrow, null);
        mInputField.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);

        mInputField.addTextChangedListener(this);
        mInputField.setOnFocusChangeListener(this);
        mInputField.setOnClickListener(this);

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
    public void onFocusChange(View view, boolean b) {
        super.onFocusChange(view, b);

        // When focus arrives, the keyboard is hidden and performClick opens the time dialog
        // through onClick. Losing focus runs only the base handling.
        if (b) {
            CommonMethods.hideKeyboard(getContext(), ValidationTimeField.this);
            mInputField.performClick();
        }
    }

    /**
     * Returns the displayed text. getSelectedTime formats mTime directly instead.
     */
    @Override
    @Deprecated
    public String getText() {
        return mInputField.getText().toString().trim();
    }


    // endregion

    // region Callbacks

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.inputField) {
            displayDialog();
        }
    }

    @Override
    public boolean isEmpty() {
        // Tests the untrimmed text. A time given only through setDialogContent leaves the field
        // empty.
        return TextUtils.isEmpty(mInputField.getText());
    }

    @Override
    public int getInputFieldImeOptions() {
        return mInputField.getImeOptions();
    }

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
        mInputField.onFocusChange(v, hasFocus);
    }

    // endregion

    // region Public methods

    public void setDialogContent(FragmentActivity activity,
                                 Calendar time,
                                 Initializer initializer) {
        mActivity = activity;
        mTime = time;
        mInitializer = initializer;
    }

    public PickerTextView getInputField() {
        return mInputField;
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
        mOnChoiceSelectedListener = listener;
    }

    public String getSelectedTime() {
        return Time.getTimeForServer(mTime);
    }

    private void setSelectedTime(Calendar time) {
        mTime = time;
        mInputField.setText(Time.getTimeForServer(time));
    }

    // endregion

    // region Private methods

    private void displayDialog() {
        if (mActivity == null) {
            Log.e(mTag, "displayDialog: The dialog hasn't been set.");
            return;
        }

        // The default initializer is built at most once and then reused by later dialogs.
        if (mInitializer == null) {
            mInitializer = new TimePickerDialogInitBuilder()
                    .build();
        }

        // The dialog starts from the current mTime, which may be the seed, the last pick or a
        // restored value.
        TimePickerDialogFragment2.showTimePickerDialog(mActivity, mTime, mInitializer, new OnTimeSelectedListener2() {
            @Override
            public void onTimeSelected(Calendar time) {
                // A confirmed time updates the value and the text, then reports Next.
                setSelectedTime(time);
                performEditorAction();
            }

            @Override
            public void onTimeNeutralOrNegative(boolean hasClickedOnIt) {
                // Cancelling or choosing neutral only increments the focus counter; this path does
                // not call isValid.
                ValidationTimeField.this.mTimesFocusedChanged++;
            }
        });
    }

    private void performEditorAction() {
        Log.d(mTag, "performEditorAction");
        // The listener is held by the inner field. When none was set, nothing is reported.
        ValidationFieldListener listener = mInputField.getValidationFieldListener();
        if(listener != null) {
            listener.onChildEditorAction(this, EditorInfo.IME_ACTION_NEXT);
        }
    }

    // endregion
}
