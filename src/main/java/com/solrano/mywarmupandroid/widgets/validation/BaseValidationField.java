/*
 * Base for input fields that show a single TextView holding either guidance or an error. Focus
 * changes are counted: the first shows guidance, and later ones run validation. Text edits made
 * while focused are trimmed by CommonMethods.trimStart and then validated. isValid builds an error
 * message from the ValidationRule (mandatory, regexes, comparison field, extra check), then
 * decides whether to show it from focus, IME action and rule flags. Subclasses supply the input
 * view, state saving and focus handling through the abstract methods. init is called from every
 * constructor, which runs before the subclass's own field initializers.
 */
package com.solrano.mywarmupandroid.widgets.validation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseValidationField extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    protected final String mTag = getClass().getSimpleName();

    /**
     * 1 means the field has gained focus once, and values above 1 allow errors to be shown;
     * forceFieldToSecondPass jumps straight to 2.
     */
    protected int mTimesFocusedChanged;
    /**
     * Limits the guidance-to-error background crossfade to a single play.
     */
    private boolean mAlreadyAnimatedGuidanceToError;
    /**
     * Until true, updateText replaces only the text and keeps the current background. It is set
     * when validation passes, when an error is shown unfocused, or when display is forced.
     */
    private boolean mShouldShowAsErrorOnNextUpdate;
    /**
     * Set by displayGuidance and never cleared; it decides whether the first error crossfades from
     * the guidance background.
     */
    private boolean mGuidanceIsShowing;

    private String mGuidanceText;
    private ValidationRule mValidationRule;
    /**
     * Subclasses must assign this in init, since it is dereferenced here without null checks.
     */
    protected TextView mGuidanceOrError;

    abstract protected void init(Context context);
    abstract protected Parcelable saveInstanceState(Parcelable superState);
    abstract protected void restoreInstanceState(@NonNull BaseSavedState ss);
    abstract public void onInputFieldFocusChange(View v, boolean hasFocus);
    abstract public void setValidationFieldListener(ValidationFieldListener listener);
    abstract public String getText();
    abstract public int getInputFieldImeOptions();
    abstract public void setInputFieldImeOptions(int imeOptions);
    abstract public boolean isInputFieldFocused();
    abstract public boolean isEmpty();
    abstract public void requestFocusOnNextInputField();
    abstract public void clearFocusOnInputField();

    public BaseValidationField(Context context) {
        super(context);
        init(context);
    }

    public BaseValidationField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseValidationField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    @CallSuper
    protected final Parcelable onSaveInstanceState() {
        // Final, so subclasses save state only through saveInstanceState, which must wrap the
        // given superState.
        return saveInstanceState(super.onSaveInstanceState());
    }

    @Override
    @CallSuper
    protected final void onRestoreInstanceState(Parcelable state) {
        // Foreign state goes to the parent untouched, so restoreInstanceState only sees
        // BaseSavedState.
        if (!(state instanceof BaseSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        BaseSavedState ss = (BaseSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        restoreInstanceState(ss);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both gaining and losing focus count. The first gain gives 1 and shows guidance, and the
        // following loss gives 2 and validates.
        mTimesFocusedChanged++;
        if (mTimesFocusedChanged == 1) {
            // Focus changed for the first time
            displayGuidance();
        } else {
            // Focus changed for the second time or later
            isValid(false);
        }
        // The subclass hook runs after guidance or validation, so it sees the updated count.
        onInputFieldFocusChange(v, hasFocus);
    }

    public void setGuidanceText(String text) {
        mGuidanceText = text;
    }

    public void setGuidanceText(@StringRes int guidanceTextResId) {
        setGuidanceText(getContext().getString(guidanceTextResId));
    }

    /**
     * Before showing any error message or performing any other type of validation
     * and highlights, a {@link ValidationRule} should be established for the Custom Field
     * @param validationRule The validation rule created specifically for this Custom Field
     */
    public void setValidationRule(ValidationRule validationRule) {
        this.mValidationRule = validationRule;
    }

    public boolean isErrorDisplayed() {
        // Before the second focus change the visible text is guidance, so visibility alone does
        // not mean an error.
        return isSecondFocusChangedOrMore() && mGuidanceOrError.getVisibility() == VISIBLE;
    }

    public boolean isSecondFocusChangedOrMore() {
        return mTimesFocusedChanged > 1;
    }

    /**
     * Returns true when no error was built. forceDisplay shows any error immediately, whatever the
     * focus state.
     */
    public boolean isValid(boolean forceDisplay) {
        if (mValidationRule == null) {
            Log.i(mTag, "isValid: There is no validation rule.");
            return true;
        }

        String text = getText();
        StringBuilder error = new StringBuilder("");

        // An empty mandatory field with no comparison field gets only the mandatory message and
        // skips the regexes; with a comparison field set, an empty field falls through to them.
        if (mValidationRule.isMandatory() && TextUtils.isEmpty(text) && mValidationRule.getInputFieldToCompare() == null) {
            error.append(mValidationRule.getMessageForFailedMandatory());
        } else {
            List<String> regexErrors = new ArrayList<>();
            // getRegex and getErrorMessageForFailedRegex are parallel arrays read by the same
            // index, and Pattern.matches requires the whole text to match.
            for (int i = 0; i < mValidationRule.getRegex().length; ++i) {
                String regex = mValidationRule.getRegex()[i];

                if (!Pattern.matches(regex, text)) {
                    regexErrors.add(mValidationRule.getErrorMessageForFailedRegex()[i]);
                }
            }

            if (mValidationRule.getInputFieldToCompare() != null &&
                    !mValidationRule.getInputFieldToCompare().toString().trim().equals(text)) {
                regexErrors.add(mValidationRule.getErrorMessageWhenFieldToCompareDoesNotMatch());
            }
            if (!regexErrors.isEmpty()) {
                error.append(mValidationRule.getStartingMessageForFailedRegex());
            }

            // The space is added only when the starting message is non-empty.
            if (!TextUtils.isEmpty(error.toString()) && regexErrors.size() > 0) {
                error.append(" ");
            }

            // For errors A, B and C this appends "A", then ", B", then " <common_and> C", giving
            // "A, B and C". Two errors give "A and B" with no comma, and one error is appended
            // alone.
            for (int i = 0; i < regexErrors.size(); ++i) {
                boolean addCommasBetweenErrors = regexErrors.size() > 2;

                if (regexErrors.size() > 1) {
                    // If there are more than 1 errors, link last one with the rest
                    final boolean isLastError = i == (regexErrors.size() - 1);
                    final boolean isNextFromFirst = i > 0;
                    if (isLastError) {
                        error.append(" ").append(getContext().getString(R.string.common_and)).append(" ");
                    } else if (isNextFromFirst && addCommasBetweenErrors) {
                        error.append(", ");
                    }
                }
                error.append(regexErrors.get(i));
            }
        }

        // The extra validation runs only when the built-in checks found nothing, so its message is
        // never combined with theirs.
        if (TextUtils.isEmpty(error.toString()) && mValidationRule.getOtherValidation() != null) {
            String otherValidationError = mValidationRule.getOtherValidation().performOtherValidation();
            if (!TextUtils.isEmpty(otherValidationError)) {
                error.append(otherValidationError);
            }
        }

        if (TextUtils.isEmpty(error.toString())) {
            // On success the text is hidden and error styling is armed for the next failure.
            mGuidanceOrError.setVisibility(GONE);
            mShouldShowAsErrorOnNextUpdate = true;
            if (forceDisplay) {
                forceFieldToSecondPass();
                clearFocusOnInputField();
            }
        } else {
            if (mValidationRule.isAppendGuidanceToErrorMessage()) {
                error.append("\n").append(mGuidanceText);
            }
            if (forceDisplay) {
                // A blink marks an error that was already visible. Moving to the second pass sets
                // mAlreadyAnimatedGuidanceToError, so updateText swaps the background directly.
                if (mGuidanceOrError.getVisibility() == VISIBLE) {
                    doBlinkAnimation();
                }
                forceFieldToSecondPass();
                updateText(error.toString());
                clearFocusOnInputField();
            } else if (!isInputFieldFocused()) {
                mShouldShowAsErrorOnNextUpdate = true;
                updateText(error.toString());
            } else if (getInputFieldImeOptions() == EditorInfo.IME_ACTION_DONE && !isSecondFocusChangedOrMore()) {
                updateText(error.toString());
            } else if (mValidationRule.isErrorOnly() && isSecondFocusChangedOrMore()) {
                updateText(error.toString());
            } else if (!mValidationRule.isErrorOnly()) {
                updateText(error.toString());
            } else if (!TextUtils.isEmpty(error) && !isSecondFocusChangedOrMore() && hasGuidance()) {
                displayGuidance();
            }
        }

        return TextUtils.isEmpty(error.toString());
    }

    private void doBlinkAnimation() {
        ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                // The view's animator keeps this listener: drop it, or the fade back loops forever.
                ViewCompat.animate(mGuidanceOrError).setListener(null).alpha(1).setDuration(300L);
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        };

        ViewCompat.animate(mGuidanceOrError).alpha(0.5f)
                .setDuration(300L)
                .setListener(listener);
    }

    protected void displayGuidance() {
        // With empty guidance nothing changes; otherwise any error text and background are
        // replaced by guidance.
        if (hasGuidance()) {
            if (mGuidanceOrError.getVisibility() == GONE) {
                mGuidanceOrError.setVisibility(VISIBLE);
            }
            mGuidanceIsShowing = true;
            mGuidanceOrError.setBackgroundResource(R.drawable.bg_input_guidance);
            mGuidanceOrError.setText(mGuidanceText);
        }
    }

    private void updateText(String errorString) {
        if (mShouldShowAsErrorOnNextUpdate) {
            if (mGuidanceIsShowing && !mAlreadyAnimatedGuidanceToError) {
                mAlreadyAnimatedGuidanceToError = true;
                Drawable guidance = ContextCompat.getDrawable(getContext(), R.drawable.bg_input_guidance);
                Drawable error = ContextCompat.getDrawable(getContext(), R.drawable.bg_input_error);

                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        guidance, error
                });

                // Padding is saved because setting a new background applies that drawable's
                // padding.
                int left = mGuidanceOrError.getPaddingLeft();
                int top = mGuidanceOrError.getPaddingTop();
                int right = mGuidanceOrError.getPaddingRight();
                int bottom = mGuidanceOrError.getPaddingBottom();
                mGuidanceOrError.setBackground(transitionDrawable);
                mGuidanceOrError.setPadding(left, top, right, bottom);
                // Crossfades from the guidance to the error background over 500 ms.
                transitionDrawable.startTransition(500);
            } else {
                mGuidanceOrError.setBackgroundResource(R.drawable.bg_input_error);
            }
        }
        if (mGuidanceOrError.getVisibility() == GONE) {
            mGuidanceOrError.setVisibility(VISIBLE);
        }
        mGuidanceOrError.setText(errorString);
    }

    private boolean hasGuidance() {
        return !TextUtils.isEmpty(mGuidanceText);
    }

    private void forceFieldToSecondPass() {
        // Makes the field act as if focus had already been gained and lost, with error styling on
        // and no crossfade.
        mTimesFocusedChanged = 2;
        mAlreadyAnimatedGuidanceToError = true;
        mShouldShowAsErrorOnNextUpdate = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made while the input is unfocused are neither trimmed nor validated.
        if (isInputFieldFocused()) {
            CommonMethods.trimStart(s);
            isValid(false);
        }
    }
}
