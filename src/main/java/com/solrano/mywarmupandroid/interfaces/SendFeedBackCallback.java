/*
 * Submits feedback text with its category and an advanced-feedback flag.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface SendFeedBackCallback {
    void performAddFeedback(int feedbackCategory, String text, boolean isAdvancedFeedback);
}
