/*
 * Describes how one text input is checked: a list of regular expressions, each paired with its own
 * error message, plus a shared starting message and an error-only flag, all fixed at construction.
 * Setters add three further checks: a second field the input must match, a mandatory flag with its
 * message, and an OtherValidation callback. The class only holds these settings and never runs a
 * check itself. Code elsewhere reads them through the getters and applies them to the input.
 */
package com.solrano.mywarmupandroid.model;

import android.text.Editable;

/**
 * Holds the rules used to validate a text input: regular expressions with their error messages,
 * an optional field whose value must match, an optional mandatory flag and an optional extra check.
 */
public class ValidationRule {
    /**
     * Stays an empty string rather than null when the constructor receives null, so callers can
     * append to it directly.
     */
    private String mStartingMessageForFailedRegex;
    /**
     * Regex i is paired with error message i, so both arrays keep the same length.
     */
    private String[] mRegex;
    private String[] mErrorMessageForFailedRegex;
    private boolean mIsErrorOnly;

    private boolean mAppendGuidanceToErrorMessage;
    private Editable mInputFieldToCompare;
    private String mErrorMessageWhenFieldToCompareDoesNotMatch;
    private boolean mIsMandatory;
    private String mMessageForFailedMandatory;

    private OtherValidation mOtherValidation;

    /**
     * A null regex or error message array is treated as empty; both arrays must have the same length.
     * A null starting message is treated as an empty string.
     */
    public ValidationRule(String startingMessageForFailedRegex, String[] regex, String[] errorMessageForFailedRegex, boolean isErrorOnly) {
        // These replacements run before the length check, so null plus an empty array is accepted,
        // while arrays of lengths 2 and 1 throw.
        if (regex == null) regex = new String[]{};
        if (errorMessageForFailedRegex == null) errorMessageForFailedRegex = new String[]{};

        if (regex.length != errorMessageForFailedRegex.length)
            throw new IllegalStateException("mRegex must be the same length as mErrorMessageForFailedRegex!");

        if (startingMessageForFailedRegex == null) startingMessageForFailedRegex = "";

        mStartingMessageForFailedRegex = startingMessageForFailedRegex;
        // Both arrays are stored as passed, and the getters return these same array objects.
        mRegex = regex;
        mErrorMessageForFailedRegex = errorMessageForFailedRegex;
        mIsErrorOnly = isErrorOnly;
    }

    public String getStartingMessageForFailedRegex() {
        return mStartingMessageForFailedRegex;
    }

    public String[] getRegex() {
        return mRegex;
    }

    public String[] getErrorMessageForFailedRegex() {
        return mErrorMessageForFailedRegex;
    }

    public boolean isErrorOnly() {
        return mIsErrorOnly;
    }

    public Editable getInputFieldToCompare() {
        return mInputFieldToCompare;
    }

    public String getErrorMessageWhenFieldToCompareDoesNotMatch() {
        return mErrorMessageWhenFieldToCompareDoesNotMatch;
    }

    public boolean isMandatory() {
        return mIsMandatory;
    }

    public String getMessageForFailedMandatory() {
        return mMessageForFailedMandatory;
    }

    /**
     * The Editable is held by reference, so a later check sees the other field's current text
     * rather than a copy taken at this call.
     */
    public void setInputFieldToCompare(final Editable fieldToCompare, final String errMsgMustMatchFieldBelow) {
        mInputFieldToCompare = fieldToCompare;
        mErrorMessageWhenFieldToCompareDoesNotMatch = errMsgMustMatchFieldBelow;
    }

    /**
     * The only way to set the mandatory flag; nothing shown here clears it once set.
     */
    public void setIsMandatory(final String messageForFailedMandatory) {
        mIsMandatory = true;
        mMessageForFailedMandatory = messageForFailedMandatory;
    }

    public boolean isAppendGuidanceToErrorMessage() {
        return mAppendGuidanceToErrorMessage;
    }

    public void setAppendGuidanceToErrorMessage(boolean appendGuidanceToErrorMessage) {
        mAppendGuidanceToErrorMessage = appendGuidanceToErrorMessage;
    }

    public OtherValidation getOtherValidation() {
        return mOtherValidation;
    }

    public void setOtherValidation(final OtherValidation otherValidation) {
        mOtherValidation = otherValidation;
    }

    /**
     * Single-method callback for a check that patterns and field comparison cannot express; it
     * returns a String.
     */
    public interface OtherValidation {
        String performOtherValidation();
    }
}
