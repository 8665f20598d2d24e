/*
 * Item for a single-choice list: a string resource id and a string value.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface SingleChoiceAdapterItemInterface {
    int getStringRes();

    String getValue();
}
