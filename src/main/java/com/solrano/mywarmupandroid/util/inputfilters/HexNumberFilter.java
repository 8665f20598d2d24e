/*
 * Rejects an edit whose whole source text has any character other than 0-9, a-f or A-F; an empty
 * source matches and is kept.
 */
package com.solrano.mywarmupandroid.util.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * only hex format
 */

public class HexNumberFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!source.toString().matches("[a-fA-F0-9]*")) {
            return "";
        }
        return null;
    }
}
