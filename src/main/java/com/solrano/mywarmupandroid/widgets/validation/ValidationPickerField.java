/*
 * Turns a PickerTextView into a single-choice picker that takes part in form validation. Tapping
 * the field, or giving it focus, opens a SingleChoiceListDialogFragment built from the items,
 * title and flag passed to setDialogContent. Accepting a choice stores it, writes its text into
 * the field and reports an IME Next action to the validation listener, so the form can move on.
 * Instance state keeps only the chosen item's id and looks it up again in mItems on restore, so
 * setDialogContent has to be called before a restore or any selection by id or position.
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
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.fragments.dialogs.SingleChoiceListDialogFragment;
import com.solrano.mywarmupandroid.interfaces.OnChoiceSelectedListener;
import com.solrano.mywarmupandroid.interfaces.OnSingleChoiceListDialogListener;
import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.model.SavedState;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;
import com.solrano.mywarmupandroid.widgets.PickerTextView;

import java.util.ArrayList;

public class ValidationPickerField extends BaseValidationField implements View.OnClickListener {

    /**
     * Backing Fields
     */
    private PickerTextView mInputField;
    /**
     * Choices shown in the dialog and searched by id or by position; null until setDialogContent
     * is called.
     */
    private ArrayList<SingleChoiceAdapterItem> mItems;

    private FragmentActivity mActivity;
    /**
     * Item currently chosen, or null. setSelectedChoice keeps the field text equal to its item
     * text, while clearSelectedChoice resets only this reference and leaves the displayed text as
     * it is.
     */
    private SingleChoiceAdapterItem mSelectedChoice;
    private OnChoiceSelectedListener mOnChoiceSelectedListener;
    /**
     * String resource used as the dialog title.
     */
    private int mDialogTitleRes;
    /**
     * Forwarded unchanged to the dialog.
     */
    private boolean mInstantSelection;

    public ValidationPickerField(@NonNull Context context) {
        super(context);
    }

    public ValidationPickerField(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationPickerField(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // region Overrides

    @Override
    protected Parcelable saveInstanceState(Parcelable state) {
        SavedState savedState = new SavedState(state);
        // Only the id is stored. When nothing is chosen, no value is saved and restore leaves the
        // field untouched.
        SingleChoiceAdapterItem selectedChoice = getSelectedChoice();
        if (selectedChoice != null) {
            savedState.setStateToSave(selectedChoice.getId());
        }
        return savedState;
    }

    @Override
    protected void restoreInstanceState(BaseSavedState state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            String text = savedState.getStateToSave();
            if (!TextUtils.isEmpty(text)) {
                // Resolves the saved id back to an item by searching mItems, which must already
                // hold the list by this point.
                setSelectedChoice(text);
            }
        }
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.partial_validation_picker_field, this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setLayoutTransition(CommonMethods.generateLayoutTransition(null));

        mInputField = findViewById(R.id.inputField);
        mGuidanceOrError = findViewById(R.id.guidanceOrError);

        Drawable down = VectorDrawableCompat.create(getResources(), R.drawable.vc_down_arrow, null);
        mInputField.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);

        mInputField.addTextChangedListener(this);
        // Focus and click both lead to displayDialog: the focus path calls performClick, which in
        // turn runs onClick.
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

        // When focus arrives, the soft keyboard is hidden because the value comes from a list.
        // performClick then opens the dialog, so advancing to this field (for example through
        // requestFocusOnNextInputField) shows the choices immediately. Losing focus runs only the
        // base handling.
        if (b) {
            CommonMethods.hideKeyboard(getContext(), ValidationPickerField.this);
            mInputField.performClick();
        }
    }



    @Override
    public String getText() {
        return mInputField.getText().toString().trim();
    }


    // endregion

    // region Callbacks

    @Override
    public void onClick(View view) {
        // Guards on the id so that only clicks on the inner field open the dialog.
        if (view.getId() == R.id.inputField) {
            displayDialog();
        }
    }

    @Override
    public boolean isEmpty() {
        // Tests the untrimmed text, unlike getText, which trims.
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
                                 ArrayList<SingleChoiceAdapterItem> items,
                                 @StringRes int dialogTitleRes, boolean instantSelection) {
        mActivity = activity;
        mItems = items;
        mDialogTitleRes = dialogTitleRes;
        mInstantSelection = instantSelection;
    }

    public PickerTextView getInputField() {
        return mInputField;
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
        mOnChoiceSelectedListener = listener;
    }

    @Nullable
    public SingleChoiceAdapterItem getSelectedChoice() {
        return mSelectedChoice;
    }

    /**
     * Matches ids case-insensitively and takes the first hit, so "abc" selects an item whose id is
     * "ABC". When no item matches, the error is logged and the previous selection is kept.
     */
    public void setSelectedChoice(@NonNull String childId) {
        for (SingleChoiceAdapterItem member : mItems) {
            if (member.getId().equalsIgnoreCase(childId)) {
                setSelectedChoice(member);
                return;
            }
        }

        Log.e(mTag, "setSelectedChoice(): itemId = [" + childId + "] not found");
    }

    /**
     * Sets the selection and the displayed text together so they stay in step.
     */
    private void setSelectedChoice(SingleChoiceAdapterItem member) {
        mSelectedChoice = member;
        mInputField.setText(member.getItemText());
    }

    public void setSelectedChoice(int position) {
        if (mItems != null) {
            // With three items, positions 0 to 2 are accepted; 3 or -1 is only logged and changes
            // nothing.
            if (position >= 0 && position < mItems.size()) {
                setSelectedChoice(mItems.get(position));
            } else {
                Log.e(mTag, "Called setSelectedChoice with a position that is out of bounds. Don't do that please!");
            }
        } else {
            Log.e(mTag, "Called setSelectedChoice but mItems was null! please call setDialogContent");
        }
    }

    /**
     * The field text is left as it is, so isEmpty and getText still reflect the old choice.
     */
    public void clearSelectedChoice() {
        mSelectedChoice = null;
    }

    // endregion

    // region Private methods

    private void displayDialog() {

        // Without setDialogContent the activity is null, so a tap only logs and no dialog appears.
        if (mActivity == null) {
            Log.e(mTag, "displayDialog: The dialog hasn't been set.");
            return;
        }

        // The last argument is the current selection's index in mItems, which is -1 when nothing
        // is selected or the item is not in the list.
        SingleChoiceListDialogFragment.showSingleChoiceListDialog(
                mActivity,
                mItems,
                mDialogTitleRes,
                mInstantSelection,
                new OnSingleChoiceListDialogListener.OnSingleChoiceListDialogWithCancelListener() {
                    @Override
                    public void onChoiceRejected() {
                        // Rejecting the dialog counts as one more focus change and calls the base
                        // isValid with false.
                        ValidationPickerField.this.mTimesFocusedChanged++;
                        ValidationPickerField.this.isValid(false);
                    }

                    @Override
                    public void onChoiceAccepted(SingleChoiceAdapterItem item) {
                        // Accepting stores the item and then reports Next, just as pressing Next
                        // on a keyboard would.
                        setSelectedChoice(item);
                        performEditorAction();
                    }
                }, true, mOnChoiceSelectedListener, mItems.indexOf(mSelectedChoice));
    }

    private void performEditorAction() {
        Log.e("DEVTAG", "performEditorAction");
        // The listener lives on the inner field, set through setValidationFieldListener. When none
        // was set, nothing is reported.
        ValidationFieldListener listener = mInputField.getValidationFieldListener();
        if(listener != null) {
            listener.onChildEditorAction(this, EditorInfo.IME_ACTION_NEXT);
        }
    }

    // endregion
}
