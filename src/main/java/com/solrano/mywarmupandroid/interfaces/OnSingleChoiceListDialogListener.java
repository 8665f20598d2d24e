/*
 * Receives the item accepted in a single-choice list dialog; the nested sub-interface adds a
 * callback for when the choice is rejected.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;

public interface OnSingleChoiceListDialogListener<T extends SingleChoiceAdapterItemInterface> {

    void onChoiceAccepted(SingleChoiceAdapterItem<T> acceptedType);

    interface OnSingleChoiceListDialogWithCancelListener extends OnSingleChoiceListDialogListener {
        void onChoiceRejected();
    }
}
