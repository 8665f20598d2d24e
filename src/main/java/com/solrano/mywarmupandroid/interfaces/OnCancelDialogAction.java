/*
 * Single callback invoked when a dialog is cancelled.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface OnCancelDialogAction {
    void onCancelDialog();
}
