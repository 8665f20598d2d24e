/*
 * Delivers the chosen LanguageType to a listener.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.enums.LanguageType;

public interface OnLanguageSelectedListener {
    void onLanguageSelected(LanguageType type);
}
