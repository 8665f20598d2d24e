/*
 * Reports single-choice dialog events: an item picked, the positive button with the chosen item,
 * and dismissal.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

public interface OnChoiceSelectedListener<T extends SingleChoiceAdapterItemInterface> {
    void onChoiceSelected(SingleChoiceAdapterItem<T> type);

    void onPositive(SingleChoiceAdapterItem<T> type);

    void onDialogDismissed();
}
