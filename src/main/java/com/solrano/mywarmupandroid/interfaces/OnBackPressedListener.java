package com.solrano.mywarmupandroid.interfaces;

/**
 * Lets the current screen allow leaving on back press or ask for confirmation first.
 */
public interface OnBackPressedListener {

    //should return true if should go back with no exit warning, false otherwise.
    boolean shouldGoBack();

    //return 0 to NOT display the dialog.
    int getTextForBackDialog();
}
