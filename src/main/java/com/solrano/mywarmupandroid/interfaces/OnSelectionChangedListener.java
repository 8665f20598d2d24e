/*
 * Reports whether an item has become selected or unselected.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface OnSelectionChangedListener {
    void onSelectionChanged(boolean isSelected);
}
