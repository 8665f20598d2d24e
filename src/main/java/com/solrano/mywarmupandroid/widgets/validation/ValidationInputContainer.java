package com.solrano.mywarmupandroid.widgets.validation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.util.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * This container collects the validation fields among its descendants and handles their focus, IME actions and validation.
 */
public class ValidationInputContainer extends LinearLayout implements ValidationFieldListener {

    private static final String TAG = ValidationInputContainer.class.getSimpleName();
    private ArrayList<BaseValidationField> mInputFields;
    private ScrollView mScrollView;

    public ValidationInputContainer(Context context) {
        super(context);
        mInputFields = new ArrayList<>();
    }

    public ValidationInputContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputFields = new ArrayList<>();
    }

    public ValidationInputContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInputFields = new ArrayList<>();
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Skip the analysis when shown in the layout editor.
        if (isInEditMode()) return;

        // Perform the special handling for custom fields.
        analyseChild(child);
    }

    /**
     * Fields are registered depth-first in the order views are added, and selectNext walks them in
     * that order. A nested ValidationInputContainer is not searched, so its fields stay with it.
     * Views added to a nested group after it was analysed are not picked up.
     */
    private void analyseChild(View child) {
        if (child instanceof BaseValidationField) {
            BaseValidationField validationChild = (BaseValidationField) child;

            // Register this container as listener so the child's focus and IME events get delegated here.
            validationChild.setValidationFieldListener(ValidationInputContainer.this);
            mInputFields.add(validationChild);
        } else if (child instanceof ViewGroup && !(child instanceof ValidationInputContainer)) {
            // Check if the child contains validatable input views that we can analyse as well.
            analyseGrandchild((ViewGroup) child);
        }
    }

    /**
     * Handles the IME action delegated by a child field: NEXT moves to the next focusable field, DONE validates the field.
     */
    @Override
    public boolean onChildEditorAction(BaseValidationField editorView, int actionId) {
        // NEXT while an error is displayed returns true without moving, so focus stays on the
        // erroring field. Actions other than NEXT and DONE are also reported as handled.
        boolean customActionHandled = true;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Only move to the next field when no error is displayed on this one.
            if (!editorView.isErrorDisplayed()) customActionHandled = selectNext(editorView, true);
        } else if (actionId == EditorInfo.IME_ACTION_DONE)
            customActionHandled = !editorView.isValid(false); // Reporting errors will result in an erroring display, which we do not want onDoneTap.

        return customActionHandled;
    }

    /**
     * This will be called when a child view has focus and needs to set the IME actions
     */
    @Override
    public void onChildHasFocus(BaseValidationField focusedChild) {
        // Ask the focused field to check if whether there's anything that still needs filling.
        focusedChild.setInputFieldImeOptions(getIMEActionButton(focusedChild));
    }

    public void setIMEActionButtonToField(BaseValidationField focusedChild) {
        focusedChild.setInputFieldImeOptions(getIMEActionButton(focusedChild));
    }

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    private void analyseGrandchild(ViewGroup child) {
        int amountOfGrandchildren = child.getChildCount();
        for (int i = 0; i < amountOfGrandchildren; i++) {
            View grandchild = child.getChildAt(i);
            analyseChild(grandchild);
        }

    }

    /**
     * The result is NEXT when any other visible field is still empty or showing an error, and DONE
     * when this child is the last one left.
     */
    private int getIMEActionButton(BaseValidationField child) {
        int imeOptions = EditorInfo.IME_ACTION_DONE;

        int childrenWithoutErrorsInThisView = 0;
        for (BaseValidationField inputField : mInputFields)
            if (isInputFieldVisible(inputField) && inputField != child && isFieldFocusable(inputField))
                childrenWithoutErrorsInThisView++;

        // Show NEXT if any other visible field still needs input, otherwise DONE.
        if (childrenWithoutErrorsInThisView > 0) imeOptions = EditorInfo.IME_ACTION_NEXT;


        return imeOptions;
    }


    /**
     * The search runs after the current index first, then wraps from 0 up to but excluding it, so
     * the current field is never chosen. It returns false when no other field needs input.
     */
    private boolean selectNext(BaseValidationField currentInputField, boolean performAction) {
        int selectedInputFieldIndex = mInputFields.indexOf(currentInputField);

        // Search for the next visible focusable field after this field.
        boolean actionHandled = false;
        BaseValidationField nextFocusableField = getNextFocusableFieldBetweenBounds(selectedInputFieldIndex + 1, mInputFields.size(), mInputFields);

        // Otherwise search from the start of the list and the finish where we began.
        if (nextFocusableField == null)
            nextFocusableField = getNextFocusableFieldBetweenBounds(0, selectedInputFieldIndex, mInputFields);

        // Move the focus to the next field if one is available.
        if (nextFocusableField != null && performAction) {
            nextFocusableField.requestFocusOnNextInputField();
            if (currentInputField instanceof ValidationPickerField && mScrollView != null) {
                final BaseValidationField finalNextFocusableField = nextFocusableField;
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only picker fields scroll here. The 5dp keeps a small gap above the next
                        // field, and the scroll is posted so it runs after the focus request.
                        Rect fieldRect = new Rect();
                        mScrollView.offsetDescendantRectToMyCoords(finalNextFocusableField, fieldRect);
                        mScrollView.smoothScrollTo(0, fieldRect.top - CommonMethods.convertDpToPixels(5));
                    }
                });
            }
            // Inform the parent we handled the action and not to submit.
            actionHandled = true;
        }

        return actionHandled;
    }

    private BaseValidationField getNextFocusableFieldBetweenBounds(int fromIndex, int toIndex, List<BaseValidationField> searchList) {
        BaseValidationField nextFocusableField = null;
        int viewsSearched = fromIndex;
        // toIndex is exclusive.
        while (nextFocusableField == null && viewsSearched < toIndex) {
            BaseValidationField nextEditText = searchList.get(viewsSearched);
            if (isInputFieldVisible(nextEditText)) {
                if (isFieldFocusable(nextEditText)) nextFocusableField = nextEditText;
            }

            viewsSearched++;
        }
        return nextFocusableField;
    }

    private boolean isFieldFocusable(BaseValidationField field) {
        // A field is a focus target only while it is empty or showing an error, so a filled, valid
        // field is skipped.
        return (field.isErrorDisplayed() || field.isEmpty()) && field.getVisibility() == VISIBLE;
    }

    public int validateAll(boolean showError) {

        int invalidItem = -1;

        // Every visible field is validated rather than stopping at the first failure, so with
        // showError all errors show at once. The result is the list index of the first invalid
        // field, or -1 when all are valid.
        for (int i = 0; i < mInputFields.size(); i++) {
            BaseValidationField currentChild = mInputFields.get(i);
            if (isInputFieldVisible(currentChild)) {
                // Remember the index of the first invalid field.
                if (!currentChild.isValid(showError) && invalidItem == -1) invalidItem = i;
            }
        }

        return invalidItem;
    }

    private boolean isInputFieldVisible(View item) {
        if (item.getVisibility() == VISIBLE) {
            if (item == this) {
                // Reached this container, stop walking up the hierarchy.
                if (getVisibility() == VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }
        } else return false;

        // A field is only visible if all its parents up to this container are visible. One that
        // was removed from the container reaches no parent and is not visible.
        return item.getParent() instanceof View && isInputFieldVisible((View) item.getParent());
    }

    public BaseValidationField getValidationInputItem(int index) {
        return mInputFields.get(index);
    }

    // Returns true only if none of the fields contain any input.
    public boolean areAllFieldsEmpty() {
        // Hidden fields are included, and with no fields this returns true.
        for (BaseValidationField v : mInputFields) {
            if (!v.isEmpty())
                return false;
        }
        return true;
    }

    public void clearFocusOnFocusedValidationField() {
        // Only the first focused field found is cleared.
        for (BaseValidationField v : mInputFields) {
            if (v.isInputFieldFocused()) {
                v.clearFocusOnInputField();
                break;
            }
        }
    }
}
